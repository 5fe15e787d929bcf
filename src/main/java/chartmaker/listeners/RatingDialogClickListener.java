/*
 * Handles the store rating dialog buttons on the list screen: action 0 only dismisses, action 1
 * moves market_next_time a year ahead and opens the app's store page, and any other action moves
 * it thirty days ahead.
 */
package chartmaker.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.quavitra.ads.utils.PreferenceUtils;
import com.quavitra.chartmaker.createchart.echartgenerator.ChartListActivity;

public final class RatingDialogClickListener implements DialogInterface.OnClickListener {
    public final ChartListActivity activity;
    public final int action;

    public RatingDialogClickListener(ChartListActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                // 24L keeps the product long: 24 × 60 × 60000 × 365 = 31,536,000,000 ms, one year,
                // which would overflow an int.
                PreferenceUtils.setSettingLong(activity.getApplicationContext(), "market_next_time", System.currentTimeMillis() + (24L * 60 * 60000 * 365));
                Context applicationContext = activity.getApplicationContext();
                try {
                    Uri uri = Uri.parse("market://details?id=" + applicationContext.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                    // application context rather than an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    applicationContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                dialog.dismiss();
                // (long) 24 makes the product long: 2,592,000,000 ms is 30 days and exceeds the
                // int maximum of 2,147,483,647.
                PreferenceUtils.setSettingLong(activity.getApplicationContext(), "market_next_time", System.currentTimeMillis() + ((long) 24 * 60 * 60000 * 30));
                break;
        }
    }
}
