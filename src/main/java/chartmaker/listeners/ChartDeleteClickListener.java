/*
 * Deletes the chart at a list position when a confirmation dialog button is clicked, removing it
 * first from ChartStore and then from the list screen's items and adapter.
 */
package chartmaker.listeners;

import android.content.DialogInterface;

import db.ChartStore;
import chartmaker.model.ChartRecord;

import com.quavitra.chartmaker.createchart.echartgenerator.ChartListActivity;

public final class ChartDeleteClickListener implements DialogInterface.OnClickListener {
    public final ChartListActivity activity;
    public final int position;

    public ChartDeleteClickListener(ChartListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ChartStore db = null;
        try {
            ChartRecord chartRecord = (ChartRecord) activity.items.get(position);
            db = new ChartStore(activity.getApplicationContext(), 21);
            // The record is removed from the database before the list, so a failed delete or an
            // out-of-range position leaves the list unchanged; the store is closed in every case.
            db.deleteChart(chartRecord.id);
            activity.items.remove(position);
            activity.adapter.notifyItemRemoved(position);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }
}
