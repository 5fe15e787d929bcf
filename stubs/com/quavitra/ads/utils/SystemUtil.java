// Stand-in for the ad SDK's system helper (the SDK serves no ads); this part works.
package com.quavitra.ads.utils;

import android.content.Context;

public final class SystemUtil {

    private SystemUtil() {
    }

    /** The app's version code, or 0 when it cannot be read. */
    public static int getLocalVersion(Context context) {
        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
