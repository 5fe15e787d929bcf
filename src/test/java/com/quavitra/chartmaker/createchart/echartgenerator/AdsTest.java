/*
 * Robolectric tests of when the app creates splash, interstitial and banner ads. The conditions
 * are the agreement, the stored first launch time, firstRunTime and lastAdTime. No ad is ever
 * served, so each check looks at whether a manager object was created and where navigation goes.
 */
package com.quavitra.chartmaker.createchart.echartgenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bumptech.glide.AppUtils;
import com.quavitra.ads.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The ad hooks, through the stand-in ad service, which serves no ads. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private final App app = App.instance;

    @Before
    public void reset() {
        // Each test starts with no previous interstitial time and with firstRunTime two hours
        // back.
        ChartListActivity.lastAdTime = 0;
        AppUtils.firstRunTime = System.currentTimeMillis() - 2 * 3600_000L;
    }

    private void firstLaunch(long agoMs) {
        // Backdates the stored first launch time by agoMs.
        PreferenceUtils.setSettingLong(app, "firstLaunchTime", System.currentTimeMillis() - agoMs);
    }

    private ChartListActivity list() throws InterruptedException {
        ChartListActivity list = Robolectric.buildActivity(ChartListActivity.class).setup().get();
        // Returns only after the list's first refresh has finished.
        TestSupport.awaitRefresh(list);
        return list;
    }

    private BaseActivity editor() {
        Intent add = new Intent(app, AddEditChartActivity.class).putExtra("chart_type", "bar");
        return Robolectric.buildActivity(AddEditChartActivity.class, add).setup().get();
    }

    @Test
    public void adsAfterAgreementAndAnHour() throws Exception {
        TestSupport.agree();
        firstLaunch(2 * 3600_000L);
        app.initAds();
        assertTrue(app.adsReady);
        ShadowLooper.idleMainLooper();
        // Initialisation fails because no ad server answers, and it logs exactly this message.
        assertTrue(ShadowLog.getLogsForTag("GAD").stream()
                .anyMatch(l -> l.msg.equals("GAD.init onFail code = -1 msg = no ad server")));
        assertEquals("", PreferenceUtils.getPrefString(app, "key_oaid", ""));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing has started at 900 ms. By 1100 ms the splash has created its ad manager, opened
        // the chart list and begun finishing.
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertNotNull(splash.splashManager);
        assertEquals(ChartListActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Ten more seconds start nothing else, so the list opens only once.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());

        assertNotNull(list().interstitialManager);
        // A second list built straight after the first gets no interstitial.
        assertNull(list().interstitialManager);
        ChartListActivity.lastAdTime = 0;
        // With lastAdTime cleared but firstRunTime set to now, the list still gets no
        // interstitial, while the editor still gets a banner.
        AppUtils.firstRunTime = System.currentTimeMillis();
        assertNull(list().interstitialManager);
        assertNotNull(editor().bannerManager);
    }

    @Test
    public void noAdsBeforeAgreementOrWithinTheHour() throws Exception {
        firstLaunch(2 * 3600_000L);
        app.initAds();
        // Without the agreement, initAds leaves adsReady false and the list gets no interstitial.
        assertFalse(app.adsReady);
        assertNull(list().interstitialManager);
        TestSupport.agree();
        // After agreeing, a first launch only 30 minutes ago still blocks every ad kind, including
        // the splash ad after 2 seconds.
        firstLaunch(1800_000L);
        ChartListActivity.lastAdTime = 0;
        app.initAds();
        assertFalse(app.adsReady);
        assertNull(list().interstitialManager);
        assertNull(editor().bannerManager);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(splash.splashManager);
    }

    @Test
    public void versionRiseResetsFirstTime() {
        PreferenceUtils.setSettingLong(app, "gk_first_time", 5);
        app.onCreate();
        // The stored first time of 5 is kept while the version code is unchanged.
        assertEquals(5, AppUtils.firstRunTime);
        // Storing version code 0 makes the next onCreate reset gk_first_time to now (checked
        // within 60 seconds) and store code 1.
        PreferenceUtils.setPrefInt(app, "gk_last_version_code", 0);
        app.onCreate();
        assertEquals(System.currentTimeMillis(), PreferenceUtils.getPrefLong(app, "gk_first_time", 0), 60_000);
        assertEquals(1, PreferenceUtils.getPrefInt(app, "gk_last_version_code", 0));
        assertEquals(3, AppUtils.launchCount);
    }
}
