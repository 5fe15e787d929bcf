/*
 * Connects the ad library's interstitial and banner callbacks to one BaseActivity. It reads the
 * activity's interstitialManager when an interstitial finishes loading, and it logs every failure
 * and show event with a prefix for the ad type.
 */
package chartmaker.listeners;

import com.quavitra.ads.listeners.BannerListener;
import com.quavitra.ads.listeners.InterstitialListener;
import com.quavitra.ads.utils.Log;
import com.quavitra.chartmaker.createchart.echartgenerator.BaseActivity;

/**
 * One listener serves both interstitial and banner ads. Type 0 marks interstitial; besides the log
 * text, only an interstitial load shows the interstitial.
 */
public final class AdEventListener implements InterstitialListener, BannerListener {
    public final BaseActivity activity;
    public final int type;

    public AdEventListener(BaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        // Banner loads return before logging, so only interstitial loads are logged.
        if (type != 0) {
            return;
        }
        Log.i("插屏广告加载成功");
        // A load that the manager does not report as ready is logged but never shown.
        if (activity.interstitialManager.isReady()) {
            activity.interstitialManager.showInterstitial(activity);
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        if (type == 0) {
            Log.e("插屏广告加载失败：" + code + "," + msg);
        } else {
            Log.e("Banner广告加载失败：" + code + "," + msg);
        }
    }

    @Override
    public void onShow() {
        if (type == 0) {
            Log.i("插屏广告展示");
        } else {
            Log.i("Banner广告展示");
        }
    }

    /**
     * Clicks and closes are ignored for both types.
     */
    @Override
    public void onClick() {
    }

    @Override
    public void onClose() {
    }
}
