/*
 * Launches a VIEW intent for a URL.
 */
package com.bumptech.glide;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class BrowserUtils {

    /**
     * Opens url in a browser. NEW_TASK lets the application's context start it.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no app can handle the URL, this throws ActivityNotFoundException.
        context.startActivity(intent);
    }
}
