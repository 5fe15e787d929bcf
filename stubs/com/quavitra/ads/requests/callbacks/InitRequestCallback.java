// Stand-in for the ad SDK's init request callback: the stand-in server only ever fails.
package com.quavitra.ads.requests.callbacks;

public interface InitRequestCallback {
    void onFail(int code, String msg);
}
