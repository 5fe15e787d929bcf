/*
 * Runnable whose behaviour is chosen by kind. For the share case it unwraps a chain of listeners
 * to reach the chart view activity and then switches to the main thread.
 */
package com.bumptech.glide;

import com.quavitra.chartmaker.createchart.echartgenerator.ChartViewActivity;

import chartmaker.listeners.ChartViewClickListener;
import chartmaker.listeners.PrivacyDialogClickListener;

/**
 * A task submitted off the main thread. Kind 6 (the chart view's share button, target a
 * PrivacyDialogClickListener) captures the chart on the main thread and closes the loading dialog.
 */
public final class BackgroundTask implements Runnable {
    public final Object target;
    public final int kind;

    public BackgroundTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6:
                // target must be a PrivacyDialogClickListener whose target is a
                // ChartViewClickListener, otherwise a cast throws.
                ChartViewActivity activity = ((ChartViewClickListener) ((PrivacyDialogClickListener) target).target).activity;
                // Views may only be touched on the main thread, so the capture and the dismissal
                // are posted there.
                activity.runOnUiThread(() -> {
                    ChartViewActivity.captureView(activity, activity.webView);
                    if (activity.loadingDialog != null) {
                        activity.loadingDialog.dismiss();
                    }
                });
                break;
        }
    }
}
