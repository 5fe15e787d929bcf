// Stand-in for the ad SDK's log helper (the SDK serves no ads); this part works: it writes to
// android.util.Log under one tag.
package com.quavitra.ads.utils;

public final class Log {

    private static final String TAG = "GAD";

    private Log() {
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
    }

    public static void i(String msg) {
        android.util.Log.i(TAG, msg);
    }
}
