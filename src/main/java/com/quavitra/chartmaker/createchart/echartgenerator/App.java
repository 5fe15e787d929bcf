/*
 * Keeps process-wide launch records and the consent and timing checks that decide whether ads
 * start. onCreate stores the instance in the static field, records first-launch and version data
 * in preferences, and then calls initAds. initAds pre-initialises the ads library but starts it
 * only once consent is stored and shouldShowAd passes. The activities call initAds again later
 * while adsReady is still false.
 */
package com.quavitra.chartmaker.createchart.echartgenerator;

import android.app.Application;
import android.content.Context;

import com.bumptech.glide.AppUtils;
import com.quavitra.ads.core.GAD;
import com.quavitra.ads.utils.Log;
import com.quavitra.ads.utils.PreferenceUtils;
import com.quavitra.ads.utils.SystemUtil;

import chartmaker.listeners.AdInitCallback;
import chartmaker.listeners.OaidFetchTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class App extends Application {

    /**
     * Set first in onCreate so that activities can reach this object.
     */
    public static App instance;
    /**
     * Becomes true only on the path that calls GAD.init; until then, callers retry initAds.
     */
    public boolean adsReady = false;
    /**
     * Caches consent; once true, it is never read from preferences again.
     */
    public boolean agreed = false;

    /**
     * preInit runs on every call, even without consent. The full init and the fetch task run only
     * after both checks pass.
     */
    public final void initAds() {
        try {

            GAD.setDev(false);

            GAD.preInit(this, "YOUR_APP_ID", "honor");

            if (!isAgreed()) {
                Log.e("initAds: isAgreed 判断 不显示广告");
                return;
            }

            if (!shouldShowAd()) {
                Log.e("initAds: showAd 判断 不显示广告");
                return;
            }

            adsReady = true;
            GAD.init(this, "YOUR_APP_ID", "honor", new AdInitCallback(this));

            AdInitCallback initCallback = new AdInitCallback(this);
            // A single-thread executor runs the fetch task off the calling thread; shutdown lets
            // the queued task finish and then ends the thread.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new OaidFetchTask(this, initCallback));
            executor.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * While consent is false, this reads the stored flag on every call, so a later agreement is
     * picked up. A read failure leaves the answer false.
     */
    public final boolean isAgreed() {
        if (agreed) {
            return true;
        }

        try {
            agreed = PreferenceUtils.getPrefBoolean(getApplicationContext(), "isAgreed", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return agreed;
    }

    /**
     * Ads wait one hour (3,600,000 ms) after the first call that finds no stored time; that call
     * stores the current time and returns false. With the time stored at T, a call at T + 30 min
     * returns false and one at T + 61 min returns true. Math.abs makes a clock set backwards also
     * count toward the hour. A preference failure falls through to true.
     */
    public final boolean shouldShowAd() {
        if (!isAgreed()) {
            return false;
        }

        try {
            Context context = getApplicationContext();
            long firstLaunch = PreferenceUtils.getPrefLong(context, "firstLaunchTime", 0);
            long currentTime = System.currentTimeMillis();
            if (firstLaunch == 0) {
                PreferenceUtils.setSettingLong(context, "firstLaunchTime", currentTime);
                return false;
            } else {
                long duration = Math.abs(currentTime - firstLaunch);
                if (duration < 60 * 60 * 1000) {
                    return false;
                }
            }
        } catch (Exception e) {
            Log.e("LaunchCheck: Failed to check launch time");
        }
        return true;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;

        Context context = getApplicationContext();
        if (context != null) {
            try {
                // Launch Time
                long firstTime = PreferenceUtils.getPrefLong(context, "first_launch_time", 0L);
                if (firstTime == 0L) {
                    firstTime = System.currentTimeMillis();
                    PreferenceUtils.setSettingLong(context, "first_launch_time", firstTime);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                AppUtils.firstRunTime = PreferenceUtils.getPrefLong(context, "gk_first_time", 0);
                int lastVersionCode = PreferenceUtils.getPrefInt(context, "gk_last_version_code", 0);
                int versionCode = SystemUtil.getLocalVersion(context);
                // gk_first_time is reset on the first run and whenever the version code rises.
                // gk_launcher_num counts every launch, the first included, and the count is copied
                // into AppUtils.launchCount.
                if (AppUtils.firstRunTime == 0 || versionCode > lastVersionCode) {
                    AppUtils.firstRunTime = System.currentTimeMillis();

                    PreferenceUtils.setSettingLong(context, "gk_first_time", AppUtils.firstRunTime);
                    PreferenceUtils.setPrefInt(context, "gk_last_version_code", versionCode);
                }
                int times = PreferenceUtils.getPrefInt(context, "gk_launcher_num", 0);
                times += 1;
                AppUtils.launchCount = times;

                PreferenceUtils.setPrefInt(context, "gk_launcher_num", times);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs on every process start; without stored consent, only the pre-init step happens.
        initAds();
    }
}
