/*
 * Handles the chart editor toolbar: saving the chart opens its view screen, and the rename item
 * opens a bottom sheet whose buttons pass the input field to InputClickListener or close the
 * sheet.
 */
package chartmaker.listeners;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import chartmaker.dialogs.DismissClickListener;
import chartmaker.dialogs.InputClickListener;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.quavitra.chartmaker.createchart.echartgenerator.AddEditChartActivity;
import com.quavitra.chartmaker.createchart.echartgenerator.ChartViewActivity;
import com.quavitra.chartmaker.createchart.echartgenerator.R;

public final class AddEditMenuListener implements Toolbar.OnMenuItemClickListener {
    public final AddEditChartActivity activity;

    public AddEditMenuListener(AddEditChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            // The view screen opens only when saveChart reports success, and it receives chartId
            // under the extra key id, read after the save has run.
            if (activity.saveChart()) {
                Intent intent = new Intent(activity, ChartViewActivity.class);
                intent.putExtra("id", activity.chartId);
                activity.startActivity(intent);
            }
        } else if (item.getItemId() != R.id.action_edit && item.getItemId() == R.id.action_edit_name) {
            BottomSheetDialog dialog = new BottomSheetDialog(activity);
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_rename_chart, null);
            TextInputLayout et_rename = view.findViewById(R.id.et_input);
            // The field starts with the editor's current title text.
            et_rename.getEditText().setText(activity.titleInput.getText());
            view.findViewById(R.id.btn_cancel).setOnClickListener(new InputClickListener(activity, et_rename, 0));
            view.findViewById(R.id.btn_ok).setOnClickListener(new InputClickListener(activity, et_rename, 1));
            view.findViewById(R.id.btn_close).setOnClickListener(new DismissClickListener(dialog, 0));
            dialog.setContentView(view);
            // Not cancelable, so back presses and outside taps do not close the sheet.
            dialog.setCancelable(false);
            dialog.show();
        }
        // Returns false for every item, including the ones it handled.
        return false;
    }
}
