// Stand-in for the ad SDK's entry point: serves no ads, and init reports that it could not start.
package com.quavitra.ads.core;

import android.content.Context;

import com.quavitra.ads.core.managers.BannerManager;
import com.quavitra.ads.core.managers.InterstitialManager;
import com.quavitra.ads.core.managers.SplashManager;
import com.quavitra.ads.requests.InitRequest;
import com.quavitra.ads.requests.callbacks.InitCallback;

public final class GAD {

    private GAD() {
    }

    /** Nothing to switch: the stand-in has no test servers. */
    public static void setDev(boolean isDev) {
    }

    /** Nothing to prepare: the stand-in keeps no SDK state. */
    public static void preInit(Context ctx, String id, String channel) {
    }

    /** Asks the ad server through InitRequest; its failure reaches callback.onFail. */
    public static void init(Context ctx, String id, String channel, InitCallback callback) {
        new InitRequest().setInitRequestCallback(callback::onFail).request();
    }

    public static InterstitialManager createInterstitialManager() {
        return new InterstitialManager();
    }

    public static BannerManager createBannerManager() {
        return new BannerManager();
    }

    public static SplashManager createSplashManager() {
        return new SplashManager();
    }
}
