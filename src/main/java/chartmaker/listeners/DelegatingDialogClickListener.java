/*
 * Forwards a dialog click to a RatingDialogClickListener, or dismisses the dialog itself when that
 * delegate is null; both action values take the same path.
 */
package chartmaker.listeners;

import android.content.DialogInterface;

public final class DelegatingDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    /**
     * Typed as the general interface but filled only from the constructor's
     * RatingDialogClickListener.
     */
    public final DialogInterface.OnClickListener delegate;

    public DelegatingDialogClickListener(RatingDialogClickListener delegate, int action) {
        this.action = action;
        this.delegate = delegate;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                // The delegate gets the original dialog and which values unchanged.
                if (delegate != null) {
                    delegate.onClick(dialog, which);
                } else {
                    dialog.dismiss();
                }
                break;
            default:
                if (delegate != null) {
                    delegate.onClick(dialog, which);
                } else {
                    dialog.dismiss();
                }
                break;
        }
    }
}
