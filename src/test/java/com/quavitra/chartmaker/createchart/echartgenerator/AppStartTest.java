/*
 * Drives a cold start as the launcher would and checks each hand-off along the way. Robolectric
 * creates App before the test body runs, so the test first checks the launch counters and
 * preferences that start-up recorded. It then seeds agreement and one stored chart through
 * TestSupport and launches the package's launcher intent into the splash screen. It checks that
 * the splash consumes back and starts the chart list only after two seconds of main-looper time,
 * finishing itself. Finally it builds the list from the splash's captured intent, lays it out by
 * hand and prints its rows.
 */
package com.quavitra.chartmaker.createchart.echartgenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.AppUtils;
import com.quavitra.ads.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app as Android does: App from the manifest, then the launcher SplashActivity, which
 * opens the chart list after 2 s. Prints what the list screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashOpensTheChartList() throws Exception {
        App app = App.instance;
        // Only the single application start has been counted at this point, both in AppUtils and
        // in the stored launcher preference; a positive first-launch time shows the first run was
        // stamped.
        assertEquals(1, AppUtils.launchCount);
        assertEquals(1, PreferenceUtils.getPrefInt(app, "gk_launcher_num", 0));
        assertTrue(PreferenceUtils.getPrefLong(app, "first_launch_time", 0) > 0);
        // Agreement and one chart are stored before anything launches, so the list that opens
        // later has exactly one row to show.
        TestSupport.agree();
        TestSupport.store("1", "Monthly sales", "bar", "{\"cols\":[[\"\",\"Jan\"],[\"Sales\",\"3\"]]}");

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // A true return means the splash consumed back instead of closing during its delay.
        assertTrue(splash.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // One second of the two-second delay starts nothing; the second idle crosses the mark and
        // the list intent appears.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(ChartListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        // Robolectric never starts the next activity itself, so the list is built from the intent
        // the splash sent.
        ChartListActivity list = Robolectric.buildActivity(ChartListActivity.class, next).setup().get();
        TestSupport.awaitRefresh(list);
        RecyclerView rows = list.recyclerView;
        // RecyclerView creates child views only on layout, which Robolectric does not run
        // unprompted; 1080 by 1920 leaves room for every row.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        System.out.println("Screen: " + list.toolbar.getTitle());
        for (int i = 0; i < rows.getChildCount(); i++) {
            System.out.println("  row: " + ((TextView) rows.getChildAt(i).findViewById(R.id.title)).getText()
                    + " | " + ((TextView) rows.getChildAt(i).findViewById(R.id.tv_time)).getText());
        }
        // One row, matching the single chart stored above.
        assertEquals(1, rows.getChildCount());
    }
}
