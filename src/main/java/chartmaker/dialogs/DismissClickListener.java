/*
 * Click handler that dismisses its dialog; kind is stored, but every click does the same thing
 * whatever its value.
 */
package chartmaker.dialogs;

import android.app.Dialog;
import android.view.View;

/**
 * Closes a sheet. kind tells the sheets apart (0 rename, 1 import); both only dismiss.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DismissClickListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
