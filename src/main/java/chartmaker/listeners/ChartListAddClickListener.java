/*
 * Handles two click roles on the chart list screen: action 0 opens a dialog that lists the four
 * chart types for the user to pick, and any other action closes the screen.
 */
package chartmaker.listeners;

import android.view.View;
import android.widget.SimpleAdapter;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.quavitra.chartmaker.createchart.echartgenerator.ChartListActivity;
import com.quavitra.chartmaker.createchart.echartgenerator.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ChartListAddClickListener implements View.OnClickListener {
    public final int action;
    public final ChartListActivity activity;

    public ChartListAddClickListener(ChartListActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        switch (action) {
            case 0:
                // The icon, title and type arrays are parallel, and index i is one dialog row, so
                // all three must keep the same length and order. For example, row 2 shows the pie
                // icon and the type_pie title and passes pie on.
                int[] imagesResId = new int[]{R.drawable.ic_timeline_black_24dp, R.drawable.ic_insert_chart_black_24dp, R.drawable.ic_pie_chart_black_24dp, R.drawable.ic_filter_black_24dp};
                String[] titles = new String[]{activity.getString(R.string.type_line), activity.getString(R.string.type_bar), activity.getString(R.string.type_pie), activity.getString(R.string.type_funnel)};
                String[] types = new String[]{"line", "bar", "pie", "funnel"};
                List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
                for (int i = 0; i < imagesResId.length; i++) {
                    Map<String, Object> listItem = new HashMap<String, Object>();
                    listItem.put("image", imagesResId[i]);
                    listItem.put("title", titles[i]);
                    listItems.add(listItem);
                }
                // SimpleAdapter binds each map's title key to txt_type and its image key to
                // img_type inside the view_grid_add row layout.
                SimpleAdapter adapter = new SimpleAdapter(activity, listItems, R.layout.view_grid_add,
                    new String[]{"title", "image"}, new int[]{R.id.txt_type, R.id.img_type});
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                builder.setTitle(R.string.select_chart);
                // ChartTypePickListener receives titles and types so it can turn the picked row
                // index into the editor's title and chart type.
                builder.setAdapter(adapter, new ChartTypePickListener(activity, titles, types));
                // The close button uses rating action 0, which only dismisses the dialog.
                builder.setNegativeButton(R.string.close, new RatingDialogClickListener(activity, 0));
                builder.show();
                break;
            default:
                activity.finish();
                break;
        }
    }
}
