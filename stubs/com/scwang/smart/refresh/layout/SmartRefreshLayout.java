// Stand-in for the refresh layout library's layout, under the shortened names the app calls: a
// plain layout holding the list, with no pull gesture.
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import chartmaker.callbacks.ListCallback;
import refresh.RefreshPhase;

public class SmartRefreshLayout extends FrameLayout {

    /** Called when a refresh starts. */
    public ListCallback k0;

    /** The refresh phase. */
    public RefreshPhase H0 = RefreshPhase.NONE;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts a refresh. */
    public void h() {
        H0 = RefreshPhase.REFRESHING;
        if (k0 != null) {
            k0.onRefresh();
        }
    }

    /** Ends the refresh, whether it succeeded or not. */
    public void j(boolean success) {
        H0 = RefreshPhase.NONE;
    }
}
