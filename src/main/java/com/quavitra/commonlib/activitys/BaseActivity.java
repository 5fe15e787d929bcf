/*
 * Base activity holding a loading dialog slot that starts as null, plus a helper that shows a
 * short toast for a string resource and skips empty strings.
 */
package com.quavitra.commonlib.activitys;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quavitra.commonlib.widgets.LoadingDialog;

public class BaseActivity extends AppCompatActivity {
    public LoadingDialog loadingDialog = null;

    public final void showToast(int stringRes) {
        String string = getString(stringRes);
        if (!TextUtils.isEmpty(string)) {
            Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
        }
    }
}
