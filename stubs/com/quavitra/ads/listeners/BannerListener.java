// Stand-in for the ad SDK's banner ad listener (the SDK serves no ads).
package com.quavitra.ads.listeners;

public interface BannerListener {
    void onLoad();

    void onFailure(int code, String msg);

    void onShow();

    void onClick();

    void onClose();
}
