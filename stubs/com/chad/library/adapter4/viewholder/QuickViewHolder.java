// Stand-in for the list adapter library's view holder.
package com.chad.library.adapter4.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class QuickViewHolder extends RecyclerView.ViewHolder {

    public QuickViewHolder(View view) {
        super(view);
    }

    /** Finds the row's view with this id, or null. */
    public View getView(int id) {
        // Gives null for a missing id, unlike the library's getView, which throws.
        return itemView.findViewById(id);
    }
}
