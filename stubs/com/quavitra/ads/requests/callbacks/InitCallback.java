// Stand-in for the ad SDK's init callback (the SDK serves no ads).
package com.quavitra.ads.requests.callbacks;

import java.util.List;

public interface InitCallback {
    void onSuccess(List result, boolean isCache);

    void onFail(int code, String msg);

    String getUserId();

    String getOaid();
}
