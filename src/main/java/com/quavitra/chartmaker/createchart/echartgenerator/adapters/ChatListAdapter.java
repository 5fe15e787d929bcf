/*
 * Binds each ChartItem to a row inflated from the item_chart layout, showing its title, its
 * creation time and an icon chosen by its chart type. createItemViewHolder builds the row, and
 * bindItem fills it again each time the list shows or reuses that row. Every row shares the single
 * date formatter field.
 */
package com.quavitra.chartmaker.createchart.echartgenerator.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.quavitra.chartmaker.createchart.echartgenerator.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import model.ChartItem;

// 历史图表记录适配器
public class ChatListAdapter extends BaseQuickAdapter<ChartItem, QuickViewHolder> {
    /**
     * Built without a locale or time zone, so it uses the device defaults for both.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    public final void bindItem(RecyclerView.ViewHolder viewHolder, Object obj) {
        int i;
        QuickViewHolder quickViewHolder = (QuickViewHolder) viewHolder;
        // The time line below multiplies by 1000L, so the seconds-to-milliseconds product is
        // computed as a long: 1700000000 seconds becomes 1700000000000 milliseconds.
        ChartItem chartItem = (ChartItem) obj;
        ((TextView) quickViewHolder.getView(R.id.title)).setText(chartItem.title);
        // 时间以秒存储
        ((TextView) quickViewHolder.getView(R.id.tv_time)).setText(dateFormat.format(new Date(chartItem.createTime * 1000L)));
        ImageView imageView = (ImageView) quickViewHolder.getView(R.id.imageView);
        // Any other type, including null, clears the icon, so a recycled row drops the last one.
        if ("line".equals(chartItem.type)) {
            i = R.drawable.ic_line;
        } else if ("bar".equals(chartItem.type)) {
            i = R.drawable.ic_column;
        } else if ("pie".equals(chartItem.type)) {
            i = R.drawable.ic_pie;
        } else if (!"funnel".equals(chartItem.type)) {
            i = 0;
        } else {
            i = R.drawable.ic_funnel;
        }
        imageView.setImageResource(i);
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int i, Context context) {
        // Passing false for attachToRoot gives the row the parent's layout params but leaves
        // attaching it to the RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chart, viewGroup, false);
        return new QuickViewHolder(view);
    }
    
}
