/*
 * Takes over back presses in the chart editor and closes it the same way as ActionClickListener
 * role 0, reporting RESULT_OK only when the chart was saved.
 */
package chartmaker.listeners;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

import com.quavitra.chartmaker.createchart.echartgenerator.AddEditChartActivity;

public final class AddEditBackCallback extends OnBackPressedCallback {
    public final AddEditChartActivity activity;

    public AddEditBackCallback(AddEditChartActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        if (activity.saved) activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
