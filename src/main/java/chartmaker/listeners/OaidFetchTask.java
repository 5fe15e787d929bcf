/*
 * Fetches the Google advertising id and stores it under key_oaid for AdInitCallback.getOaid to
 * return.
 */
package chartmaker.listeners;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.quavitra.ads.utils.PreferenceUtils;

public final class OaidFetchTask implements Runnable {
    public final Context context;
    public final AdInitCallback callback;

    public OaidFetchTask(Context context, AdInitCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
            try {

                // getAdvertisingIdInfo blocks and throws if called on the main thread, so this
                // task must run on a background thread.
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                String gaid = "";
                // When the user limits ad tracking, the id stays empty and nothing is stored.
                if (!info.isLimitAdTrackingEnabled()) {
                    gaid = info.getId();
                }


                if (callback != null && !TextUtils.isEmpty(gaid)) {
                    PreferenceUtils.setPrefString(callback.app.getApplicationContext(), "key_oaid", gaid);
                }
            } catch (Exception e) {

                // Failures are swallowed, and the stack trace is printed only when a callback
                // exists.
                if (callback != null) {
                    e.printStackTrace();
                }
            }

    }
}
