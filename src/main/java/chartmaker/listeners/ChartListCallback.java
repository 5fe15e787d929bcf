package chartmaker.listeners;

import chartmaker.callbacks.ListCallback;

import com.quavitra.chartmaker.createchart.echartgenerator.ChartListActivity;

/**
 * Holds the list screen for the list callback.
 */
public final class ChartListCallback implements ListCallback {
    public final ChartListActivity activity;

    public ChartListCallback(ChartListActivity activity) {
        this.activity = activity;
    }

}
