/*
 * Null checks that throw NullPointerException, plus a one-call builder for a confirmation dialog.
 */
package com.bumptech.glide;

import android.app.Activity;
import android.content.DialogInterface;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.quavitra.chartmaker.createchart.echartgenerator.R;

public final class Utils {

    /** Throws when a parameter named name is null. */
    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            // The message carries the parameter's name so the failing argument can be found.
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    /** Throws when value is null. */
    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /**
     * Asks for confirmation with messageId; OK calls listener, cancel only closes the dialog.
     */
    public static void showConfirmDialog(Activity activity, int messageId, boolean cancelable, DialogInterface.OnClickListener listener) {
        // With cancelable false, back presses and outside taps cannot close the dialog; only OK or
        // cancel do. The null negative listener still dismisses the dialog on click.
        new MaterialAlertDialogBuilder(activity)
                .setMessage(messageId)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.key_ok, listener)
                .setNegativeButton(R.string.key_cancel, null)
                .show();
    }
}
