/*
 * An AlertDialog that shows the progress_dialog_bg layout, set in onCreate after super. It can be
 * cancelled with back but not by a tap outside it.
 */
package com.quavitra.commonlib.widgets;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.quavitra.commonlib.R;

public class LoadingDialog extends AlertDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	    setContentView(R.layout.progress_dialog_bg);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

}
