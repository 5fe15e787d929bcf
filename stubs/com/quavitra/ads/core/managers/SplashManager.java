// Stand-in for the ad SDK's splash manager: serves no ads.
package com.quavitra.ads.core.managers;

import android.app.Activity;
import android.view.ViewGroup;

import com.quavitra.ads.listeners.SplashListener;

public class SplashManager {

    /** There is no ad: reports a failure at once and leaves container empty. */
    public void showSplash(Activity activity, ViewGroup container, String unitId,
            SplashListener listener) {
        listener.onFailure(-1, "no ad");
    }

    public void destroySplash() {
    }
}
