/*
 * Runs one of two splash steps: action 0 makes sure ads are initialized and shows a splash ad in
 * the rl_container view with ChartActions code 20 as its listener, and any other action opens the
 * chart list and finishes the splash screen.
 */
package chartmaker.listeners;

import android.content.Intent;

import chartmaker.common.ChartActions;

import com.quavitra.ads.core.GAD;
import com.quavitra.chartmaker.createchart.echartgenerator.App;
import com.quavitra.chartmaker.createchart.echartgenerator.ChartListActivity;
import com.quavitra.chartmaker.createchart.echartgenerator.R;
import com.quavitra.chartmaker.createchart.echartgenerator.SplashActivity;

public final class SplashRunnable implements Runnable {
    public final SplashActivity activity;
    public final int action;

    public SplashRunnable(SplashActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                App app = App.instance;
                // initAds runs only when App reports adsReady as false, so a repeat run does not
                // initialize again.
                if (!app.adsReady) {
                    app.initAds();
                }
                activity.container = activity.findViewById(R.id.rl_container);
                activity.splashManager = GAD.createSplashManager();
                activity.splashManager.showSplash(activity, activity.container, "YOUR_SPLASH_UNIT_ID",
                    new ChartActions(activity, 20));
                break;
            default:
                activity.startActivity(new Intent(activity, ChartListActivity.class));
                // Finishing removes the splash screen from the back stack.
                activity.finish();
                break;
        }
    }
}
