/*
 * One listener class serves three buttons of a text-input dialog, chosen by action when it is
 * built. It reads or writes the layout's EditText and reports problems through the activity's
 * toast.
 */
package chartmaker.dialogs;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.quavitra.chartmaker.createchart.echartgenerator.AddEditChartActivity;
import com.quavitra.chartmaker.createchart.echartgenerator.BaseActivity;
import com.quavitra.chartmaker.createchart.echartgenerator.R;

/**
 * Action 0 clears the field. Action 1 gives the editor's chart the typed name, which the next save
 * stores. Action 2 pastes the clipboard's text into the field.
 */
public final class InputClickListener implements View.OnClickListener {
    public final BaseActivity activity;
    public final TextInputLayout inputLayout;
    public final int action;

    public InputClickListener(BaseActivity activity, TextInputLayout inputLayout, int action) {
        this.activity = activity;
        this.inputLayout = inputLayout;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        EditText input = inputLayout.getEditText();
        switch (action) {
            case 0:
                input.setText("");
                break;
            case 1:
                String name = input.getText().toString();
                // An empty name shows the key_input_title toast and changes neither the title nor
                // the toolbar.
                if (TextUtils.isEmpty(name)) {
                    activity.showToast(R.string.key_input_title);
                    return;
                }
                // Action 1 requires the activity to be an AddEditChartActivity; any other activity
                // makes this cast throw ClassCastException.
                AddEditChartActivity editor = (AddEditChartActivity) activity;
                editor.titleInput.setText(name);
                editor.toolbar.setTitle(name);
                break;
            // Every action other than 0 and 1 lands here, not just 2.
            default:
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = clipboard.getPrimaryClip();
                // A null clip, or one with no items, leaves the field unchanged.
                if (clip != null && clip.getItemCount() > 0) {
                    // coerceToText also turns a URI or intent item into text, so non-text clips
                    // still paste something.
                    input.setText(clip.getItemAt(0).coerceToText(activity));
                }
                break;
        }
    }
}
