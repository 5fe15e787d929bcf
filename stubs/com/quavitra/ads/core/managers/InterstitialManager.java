// Stand-in for the ad SDK's interstitial manager: serves no ads.
package com.quavitra.ads.core.managers;

import android.app.Activity;

import com.quavitra.ads.listeners.InterstitialListener;

public class InterstitialManager {

    /** There is no ad: reports a failure at once. */
    public void loadInterstitial(Activity activity, String unitId, InterstitialListener listener) {
        listener.onFailure(-1, "no ad");
    }

    public boolean isReady() {
        return false;
    }

    public void showInterstitial(Activity activity) {
    }

    public void destroyInterstitial() {
    }
}
