// Stand-in for the refresh layout library's layout: a plain layout holding the list, with no pull
// gesture.
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import chartmaker.callbacks.ListCallback;
import refresh.RefreshPhase;

public class SmartRefreshLayout extends FrameLayout {

    /** Called when a refresh starts. */
    public ListCallback refreshListener;

    /** The refresh phase. */
    public RefreshPhase state = RefreshPhase.NONE;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts a refresh. */
    public void autoRefresh() {
        state = RefreshPhase.REFRESHING;
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /** Ends the refresh, whether it succeeded or not. */
    public void finishRefresh(boolean success) {
        // success is ignored here; the library uses it to show a success or failure result on the
        // header.
        state = RefreshPhase.NONE;
    }
}
