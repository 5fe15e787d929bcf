// Stand-in for the ad SDK's display helper (the SDK serves no ads); this part works.
package com.quavitra.ads.utils;

import android.content.Context;

public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** Converts dp to whole pixels, rounded. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
