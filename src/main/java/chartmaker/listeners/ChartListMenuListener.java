/*
 * Handles the chart list toolbar: the settings item opens SettingsActivity, and the edit item
 * opens a bottom sheet for importing a chart through an input field.
 */
package chartmaker.listeners;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import chartmaker.dialogs.DismissClickListener;
import chartmaker.dialogs.ImportClickListener;
import chartmaker.dialogs.InputClickListener;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.quavitra.chartmaker.createchart.echartgenerator.ChartListActivity;
import com.quavitra.chartmaker.createchart.echartgenerator.R;
import com.quavitra.chartmaker.createchart.echartgenerator.SettingsActivity;

public final class ChartListMenuListener implements Toolbar.OnMenuItemClickListener {
    public final ChartListActivity activity;

    public ChartListMenuListener(ChartListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            Intent intent = new Intent(activity, SettingsActivity.class);
            activity.startActivity(intent);
        } else if (item.getItemId() == R.id.action_edit) {
            BottomSheetDialog dialog = new BottomSheetDialog(activity);
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_import_chart, null);
            TextInputLayout et_import = view.findViewById(R.id.et_input);
            // Paste uses InputClickListener action 2 on the same field that the import button
            // reads.
            view.findViewById(R.id.btn_paste).setOnClickListener(new InputClickListener(activity, et_import, 2));
            view.findViewById(R.id.btn_import).setOnClickListener(new ImportClickListener(activity, et_import, dialog));
            // Close uses DismissClickListener action 1, unlike the rename sheet's action 0.
            view.findViewById(R.id.btn_close).setOnClickListener(new DismissClickListener(dialog, 1));
            dialog.setContentView(view);
            // Not cancelable, so back presses and outside taps do not close the sheet.
            dialog.setCancelable(false);
            dialog.show();
        }
        // Returns false for every item, handled or not; other items are ignored.
        return false;
    }
}
