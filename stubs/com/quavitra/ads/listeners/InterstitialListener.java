// Stand-in for the ad SDK's interstitial ad listener (the SDK serves no ads).
package com.quavitra.ads.listeners;

public interface InterstitialListener {
    void onLoad();

    void onFailure(int code, String msg);

    void onShow();

    void onClick();

    void onClose();
}
