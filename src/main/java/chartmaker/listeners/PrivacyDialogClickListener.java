/*
 * Handles the buttons of privacy consent dialogs, and action decides what target is. Action 0
 * records agreement in App.instance and in preferences, and action 1 finishes target as a
 * BaseActivity. Any other value treats target as a ChartViewClickListener, shows a loading dialog
 * on its activity and starts a background task.
 */
package chartmaker.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.text.TextUtils;

import chartmaker.widgets.LoadingCancelListener;

import com.quavitra.ads.utils.PreferenceUtils;
import com.quavitra.chartmaker.createchart.echartgenerator.App;
import com.quavitra.chartmaker.createchart.echartgenerator.BaseActivity;
import com.quavitra.commonlib.widgets.LoadingDialog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PrivacyDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    /**
     * Typed as Object because its class depends on action; action 0 does not read it.
     */
    public final Object target;

    public PrivacyDialogClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                try {
                    // A null App.instance makes this throw, and the outer catch then leaves the
                    // dialog open.
                    App app = App.instance;
                    // 同步内存变量
                    app.agreed = true;
                    // 持久化到磁盘，保存用户协议同意状态
                    try {
                        // The write has its own catch, so a failed save still reaches dismiss,
                        // with agreed already true in memory for this process.
                        Context applicationContext = app.getApplicationContext();
                        PreferenceUtils.setPrefBoolean(applicationContext, "isAgreed", true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    dialog.dismiss();
                } catch (final Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                // 结束当前界面
                ((BaseActivity) target).finish();
                break;
            default:

                // The cast sits outside the try, so a target of another type throws out of
                // onClick.
                ChartViewClickListener listener = (ChartViewClickListener) target;
                com.quavitra.commonlib.activitys.BaseActivity host = listener.activity;
                try {
                    Dialog current = host.loadingDialog;
                    // A new dialog is built when there is no old one, when the old one's base
                    // context is not an Activity, or when that Activity is neither finishing nor
                    // destroyed; an old dialog from a finishing Activity skips the whole block.
                    Context baseContext;
                    // 旧加载框所属界面已结束时不再显示
                    if (current == null || !((baseContext = ((ContextWrapper) current.getContext()).getBaseContext()) instanceof Activity)
                            || !((Activity) baseContext).isFinishing() && !((Activity) baseContext).isDestroyed()) {
                        host.loadingDialog = new LoadingDialog(host);
                        if (!TextUtils.isEmpty(null)) {
                            host.loadingDialog.setMessage(null);
                        }
                        host.loadingDialog.setOnCancelListener(new LoadingCancelListener());
                        host.loadingDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The task is submitted whether or not the dialog was shown. Each click gets a new
                // single-thread executor, so the work stays off the main thread; it shuts down once
                // the task ends.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                // BackgroundTask receives this listener and the code 6.
                executor.submit(new com.bumptech.glide.BackgroundTask(this, 6));
                executor.shutdown();
                break;
        }
    }


}
