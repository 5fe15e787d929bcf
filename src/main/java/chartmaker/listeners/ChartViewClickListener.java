/*
 * Handles three click roles on the chart view screen: action 0 closes it, action 1 asks for
 * privacy consent with PrivacyDialogClickListener action 2, and any other action captures the
 * chart WebView as a bitmap and saves it. Capture uses PixelCopy with ChartCaptureListener on API
 * 26 and above, and draws into a canvas below that.
 */
package chartmaker.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.view.PixelCopy;
import android.view.View;

import com.quavitra.chartmaker.createchart.echartgenerator.ChartViewActivity;
import com.quavitra.chartmaker.createchart.echartgenerator.R;

public final class ChartViewClickListener implements View.OnClickListener {
    public final ChartViewActivity activity;
    public final int action;

    public ChartViewClickListener(ChartViewActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                activity.finish();
                break;
            case 1:
                com.bumptech.glide.Utils.showConfirmDialog(activity, R.string.agree_privacy_protocol, true, new PrivacyDialogClickListener(this, 2));
                break;
            default:
                final View view = activity.webView;
                // A missing view, or one not yet laid out with zero width or height, cannot back a
                // bitmap, so the failure toast shows instead.
                if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
                    try {
                        // API 26 及以上使用 PixelCopy
                        int width = view.getWidth();
                        int height = view.getHeight();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                            final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            final int[] locationOfViewInWindow = new int[2];
                            view.getLocationInWindow(locationOfViewInWindow);
                            // The rectangle is in window coordinates; for example, a 1080 by 800
                            // view at window position (0, 120) gives Rect(0, 120, 1080, 920).
                            Rect viewRect = new Rect(locationOfViewInWindow[0], locationOfViewInWindow[1],
                                    locationOfViewInWindow[0] + width, locationOfViewInWindow[1] + height);
                            // The result arrives on the main looper so that ChartCaptureListener
                            // can update the UI; saving happens there, not here.
                            PixelCopy.request(activity.getWindow(), viewRect, bitmap, new ChartCaptureListener(activity, bitmap, 0),
                                new Handler(activity.getMainLooper()));

                        } else {
                            // RGB_565 stores two bytes per pixel with no alpha, half the size of
                            // ARGB_8888, and here the view is drawn and saved synchronously.
                            final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                            Canvas canvas = new Canvas(bitmap);
                            view.draw(canvas);
                            activity.saveChartImage(bitmap);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        activity.showToast(R.string.image_fail);
                    }
                } else {
                    activity.showToast(R.string.image_fail);
                }
                break;
        }
    }
}
