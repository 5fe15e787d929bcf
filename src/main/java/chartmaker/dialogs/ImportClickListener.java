/*
 * Validates pasted text as chart JSON and saves it through ChartStore. Only on success does it
 * close the import sheet and trigger a list refresh.
 */
package chartmaker.dialogs;

import android.app.Dialog;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.quavitra.chartmaker.createchart.echartgenerator.ChartListActivity;
import com.quavitra.chartmaker.createchart.echartgenerator.R;

import db.ChartStore;

import org.json.JSONObject;

/**
 * Stores the pasted chart JSON, as the editor's saveChart writes it, as a new chart whose id is
 * the current time in milliseconds, then closes the sheet and refreshes the list. Text without a
 * title, chart_type and cols stores nothing.
 */
public final class ImportClickListener implements View.OnClickListener {
    public final ChartListActivity activity;
    public final TextInputLayout inputLayout;
    public final Dialog dialog;

    public ImportClickListener(ChartListActivity activity, TextInputLayout inputLayout, Dialog dialog) {
        this.activity = activity;
        this.inputLayout = inputLayout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ChartStore store = null;
        try {
            String text = inputLayout.getEditText().getText().toString();
            // A parse error, a missing or non-array cols, or a missing title or chart_type throws
            // into the catch. The catch shows the failure toast and returns before the sheet
            // closes.
            JSONObject json = new JSONObject(text);
            json.getJSONArray("cols");
            // Opened only after validation passes; the finally block closes it on both outcomes.
            store = new ChartStore(activity, 21);
            // The id is in milliseconds, while ChartStore stamps create_time in seconds. The raw
            // pasted text is stored, not the reparsed JSON.
            store.save(String.valueOf(System.currentTimeMillis()), json.getString("title"),
                    json.getString("chart_type"), text);
        } catch (Exception e) {
            e.printStackTrace();
            activity.showToast(R.string.toast_failed_to_save);
            return;
        } finally {
            if (store != null) {
                store.release();
            }
        }
        activity.showToast(R.string.toast_success_to_save);
        dialog.dismiss();
        activity.refreshLayout.autoRefresh();
    }
}
