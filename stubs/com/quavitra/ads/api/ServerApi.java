// Stand-in for the ad SDK's server API: there is no server to ask, so every call fails.
package com.quavitra.ads.api;

import android.os.Handler;

public final class ServerApi {

    private ServerApi() {
    }

    /** Posts a failure to handler: what -1, obj the message. */
    public static void init(Handler handler) {
        handler.obtainMessage(-1, "no ad server").sendToTarget();
    }
}
