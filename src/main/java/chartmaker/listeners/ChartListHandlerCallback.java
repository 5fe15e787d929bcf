/*
 * Applies refresh results of the kind ChartListCallback posts to the list screen's handler: what
 * 200 carrying a list replaces the shown charts, and anything else ends the refresh as failed.
 */
package chartmaker.listeners;

import android.os.Handler;
import android.os.Message;

import chartmaker.model.ChartRecord;
import chartmaker.util.EmptyItems;

import com.quavitra.chartmaker.createchart.echartgenerator.ChartListActivity;
import com.quavitra.chartmaker.createchart.echartgenerator.adapters.ChatListAdapter;

import java.util.List;

public final class ChartListHandlerCallback implements Handler.Callback {
    public final ChartListActivity activity;

    public ChartListHandlerCallback(ChartListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A 200 message with a null obj also counts as a failure.
        if (msg.what == 200 && msg.obj != null) {
            activity.refreshLayout.finishRefresh(true); // succeed
            List<ChartRecord> items = (List<ChartRecord>) msg.obj;
            // Clearing and refilling keeps the same items object, which the adapter is then
            // pointed at.
            activity.items.clear();
            activity.items.addAll(items);
            ChatListAdapter adapter = activity.adapter;
            List current = activity.items;
            List list = current == null ? EmptyItems.INSTANCE : current;
            adapter.items = list;
            adapter.notifyDataSetChanged();
        } else {
            activity.refreshLayout.finishRefresh(false); // fail
        }
        // Returning false leaves the message unconsumed, so the Handler's own handleMessage still
        // runs.
        return false;
    }
}
