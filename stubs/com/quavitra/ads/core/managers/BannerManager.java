// Stand-in for the ad SDK's banner manager: serves no ads.
package com.quavitra.ads.core.managers;

import android.app.Activity;
import android.view.ViewGroup;

import com.quavitra.ads.listeners.BannerListener;

public class BannerManager {

    /** There is no ad: reports a failure at once and leaves container empty. */
    public void showBanner(Activity activity, ViewGroup container, String unitId,
            BannerListener listener) {
        listener.onFailure(-1, "no ad");
    }

    public void destroyBanner() {
    }
}
