// Stand-in for the list adapter library's base adapter.
package com.chad.library.adapter4;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.chart.listener.ChartClickListener;
import chartmaker.listeners.ChartListCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The items, one per row. */
    public List items = new ArrayList();

    /** Row taps go to this callback's activity. */
    public ChartListCallback onItemClickListener;

    /** Child view actions by view id. */
    public SparseArray childClickListeners;

    /** Binds item to holder. */
    public abstract void bindItem(RecyclerView.ViewHolder holder, Object item);

    /** Creates a holder for viewType. */
    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType, Context context);

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(holder, items.get(position));
    }

    /**
     * The row gets kind 0 and each child view whose id is a key of childClickListeners gets kind 1.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = createItemViewHolder(parent, viewType, parent.getContext());
        holder.itemView.setOnClickListener(new ChartClickListener(holder, this, 0));
        for (int i = 0; childClickListeners != null && i < childClickListeners.size(); i++) {
            View child = holder.itemView.findViewById(childClickListeners.keyAt(i));
            if (child != null) {
                child.setOnClickListener(new ChartClickListener(holder, this, 1));
            }
        }
        return holder;
    }
}
