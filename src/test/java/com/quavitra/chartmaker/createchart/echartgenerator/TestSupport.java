/*
 * Helpers that the app's Robolectric tests share: they seed stored state before an activity is
 * built, and they wait for the chart list's background load to end.
 */
package com.quavitra.chartmaker.createchart.echartgenerator;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quavitra.ads.utils.PreferenceUtils;

import db.ChartStore;
import refresh.RefreshPhase;

/** Shared steps of the app's tests. */
final class TestSupport {

    /** Stores the privacy agreement, as the terms dialog's OK does. */
    static void agree() {
        PreferenceUtils.setPrefBoolean(App.instance, "isAgreed", true);
    }

    /** Stores a chart through the app's store, as the editor's save does. */
    static void store(String id, String title, String type, String json) {
        ChartStore store = new ChartStore(App.instance, 21);
        store.save(id, title, type, json);
        store.release();
    }

    /** Waits until the list's background load has reached the main thread and ended the refresh. */
    static void awaitRefresh(ChartListActivity activity) throws InterruptedException {
        // Up to 500 rounds with 10 ms sleeps, about five seconds in all. Each round first runs the
        // main thread's queued tasks, where the load's result ends the refresh, and only then
        // checks the state.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (activity.refreshLayout.state != RefreshPhase.REFRESHING) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the list did not finish loading");
    }
}
