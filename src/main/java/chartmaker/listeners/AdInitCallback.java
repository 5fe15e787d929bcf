/*
 * Reports ad library initialization to the log and supplies the identifiers the library asks for:
 * no user id, and the advertising id that OaidFetchTask stores under key_oaid.
 */
package chartmaker.listeners;

import com.quavitra.ads.requests.callbacks.InitCallback;
import com.quavitra.ads.utils.Log;
import com.quavitra.ads.utils.PreferenceUtils;
import com.quavitra.chartmaker.createchart.echartgenerator.App;

import java.util.List;

public final class AdInitCallback implements InitCallback {
    public final App app;

    public AdInitCallback(App app) {
        this.app = app;
    }

    @Override
    public void onSuccess(List resultList, boolean isAsync) {
        Log.i("GAD.init onSuccess isCache = " + isAsync);
    }

    @Override
    public void onFail(int code, String msg) {
        Log.e("GAD.init onFail code = " + code + " msg = " + msg);
    }

    @Override
    public String getUserId() {
        return null;
    }

    @Override
    public String getOaid() {
        // Returns an empty string until OaidFetchTask has saved a non-empty id.
        return PreferenceUtils.getPrefString(app.getApplicationContext(), "key_oaid", "");
    }
}
