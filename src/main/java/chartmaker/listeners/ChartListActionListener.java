/*
 * Carries the chart list screen and an integer type code for use as an ActionCallback, both fixed
 * at construction.
 */
package chartmaker.listeners;

import chartmaker.callbacks.ActionCallback;

import com.quavitra.chartmaker.createchart.echartgenerator.ChartListActivity;

public final class ChartListActionListener implements ActionCallback {
    public final ChartListActivity activity;
    public final int type;

    public ChartListActionListener(ChartListActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }


}
