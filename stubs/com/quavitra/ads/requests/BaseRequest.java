// Stand-in for the ad SDK's server request base (the SDK serves no ads).
package com.quavitra.ads.requests;

public abstract class BaseRequest {
    /** Sends the request; returns this request. */
    public abstract BaseRequest request();
}
