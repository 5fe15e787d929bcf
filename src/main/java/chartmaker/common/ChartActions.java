/*
 * Splash ad listener whose failure and close callbacks both go straight to the splash screen's
 * navigation; load, show and click events are ignored.
 */
package chartmaker.common;

import com.quavitra.ads.listeners.SplashListener;
import com.quavitra.chartmaker.createchart.echartgenerator.SplashActivity;

/**
 * Kind 20: the splash ad's listener, target being the SplashActivity. When the ad ends or fails,
 * the splash moves on to the chart list.
 */
public final class ChartActions implements SplashListener {
    public final Object target;
    public final int kind;

    public ChartActions(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void onFailure(int code, String msg) {
        // A failed ad ends the wait at once instead of leaving the splash showing until the
        // fallback runs.
        next();
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onClose() {
        next();
    }

    private void next() {
        // target must be the SplashActivity, otherwise this cast throws ClassCastException.
        SplashActivity activity = (SplashActivity) target;
        // The pending fallback is removed first, so the list opens only once.
        activity.handler.removeCallbacks(activity.navigateRunnable);
        activity.navigateRunnable.run();
    }
}
