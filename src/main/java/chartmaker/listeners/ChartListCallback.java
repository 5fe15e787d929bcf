package chartmaker.listeners;

import android.os.Message;

import chartmaker.callbacks.ListCallback;
import db.ChartStore;

import com.quavitra.chartmaker.createchart.echartgenerator.ChartListActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the list screen for the list callback. A refresh loads every stored chart off the main
 * thread and hands the list to the activity's handler as what 200; a failure sends what 500.
 */
public final class ChartListCallback implements ListCallback {
    public final ChartListActivity activity;

    public ChartListCallback(ChartListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            Message msg;
            ChartStore store = null;
            try {
                store = new ChartStore(activity.getApplicationContext(), 21);
                msg = activity.handler.obtainMessage(200, store.queryAll());
            } catch (Exception e) {
                e.printStackTrace();
                msg = activity.handler.obtainMessage(500);
            } finally {
                if (store != null) {
                    store.release();
                }
            }
            activity.handler.sendMessage(msg);
        });
        executor.shutdown();
    }
}
