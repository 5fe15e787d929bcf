/*
 * Receives the outcome of a PixelCopy request and passes the filled bitmap to the chart view
 * screen. Action 0 saves it as a chart image and shows a failure toast on error; any other action
 * saves it as a screenshot and drops a failed copy silently.
 */
package chartmaker.listeners;

import android.graphics.Bitmap;
import android.view.PixelCopy;

import com.quavitra.chartmaker.createchart.echartgenerator.ChartViewActivity;
import com.quavitra.chartmaker.createchart.echartgenerator.R;

public final class ChartCaptureListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final ChartViewActivity activity;
    /**
     * This is the same bitmap given to PixelCopy.request, which the copy fills before this
     * callback runs.
     */
    public final Bitmap bitmap;
    public final int action;

    public ChartCaptureListener(ChartViewActivity activity, Bitmap bitmap, int action) {
        this.action = action;
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void onPixelCopyFinished(int copyResult) {
        switch (action) {
            case 0:
                if (copyResult == PixelCopy.SUCCESS) {
                    activity.saveChartImage(bitmap);
                } else {
                    activity.showToast(R.string.image_fail);
                }
                break;
            default:
                if (copyResult == PixelCopy.SUCCESS) {
                    activity.saveScreenshot(bitmap);
                }
                break;
        }
    }
}
