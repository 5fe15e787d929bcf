/*
 * Handles a cancel by calling dismiss, which tears down the cancelled dialog.
 */
package chartmaker.widgets;

import android.content.DialogInterface;

/**
 * Cancel listener of the loading dialog: a cancelled dialog is closed; the task behind it goes on.
 */
public final class LoadingCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
