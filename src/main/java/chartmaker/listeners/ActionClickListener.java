/*
 * Handles clicks for two button roles chosen by actionType: role 0 closes the chart editor and
 * passes RESULT_OK back only after a save, and any other value opens a help web page through
 * BrowserUtils.
 */
package chartmaker.listeners;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.quavitra.chartmaker.createchart.echartgenerator.AddEditChartActivity;
import com.quavitra.chartmaker.createchart.echartgenerator.BaseActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final int actionType;
    public final BaseActivity activity;

    public ActionClickListener(BaseActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (actionType) {
            case 0:
                // Role 0 requires activity to be an AddEditChartActivity; any other BaseActivity
                // throws ClassCastException here.
                AddEditChartActivity act = (AddEditChartActivity) activity;
                if (act.saved) act.setResult(Activity.RESULT_OK);
                act.finish();
                break;
            default:
                // Any exception from opening the page is printed, and the click otherwise does
                // nothing.
                try {
                    Context applicationContext = activity.getApplicationContext();
                    com.bumptech.glide.BrowserUtils.openUrl(applicationContext,
                            "https://www.chartapp.example/topic_detail/0633.html?showmode=simple");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
