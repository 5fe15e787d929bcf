package chartmaker.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.quavitra.chartmaker.createchart.echartgenerator.AddEditChartActivity;
import com.quavitra.chartmaker.createchart.echartgenerator.ChartListActivity;

public final class ChartTypePickListener implements DialogInterface.OnClickListener {
    public final ChartListActivity activity;
    public final String[] titles;
    public final String[] types;

    public ChartTypePickListener(ChartListActivity activity, String[] titles, String[] types) {
        this.activity = activity;
        this.titles = titles;
        this.types = types;
    }

    /**
     * which indexes titles and types in parallel, so both arrays must match the dialog rows in
     * order and length. The intent goes through resultLauncher so the result returns to the list
     * screen.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, AddEditChartActivity.class);
        intent.putExtra("title", titles[which]);
        intent.putExtra("chart_type", types[which]);
        activity.resultLauncher.launch(intent);
    }
}
