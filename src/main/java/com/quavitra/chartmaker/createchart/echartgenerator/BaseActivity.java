/*
 * Base for the app's screens. It holds optional interstitial and banner managers and, when the
 * activity is destroyed, destroys whichever ones a subclass created.
 */
package com.quavitra.chartmaker.createchart.echartgenerator;

import com.quavitra.ads.core.managers.BannerManager;
import com.quavitra.ads.core.managers.InterstitialManager;

public class BaseActivity extends com.quavitra.commonlib.activitys.BaseActivity {

    public InterstitialManager interstitialManager;

    public BannerManager bannerManager;

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (interstitialManager != null) {
            interstitialManager.destroyInterstitial();
        }

        if (bannerManager != null) {
            bannerManager.destroyBanner();
        }
    }

}
