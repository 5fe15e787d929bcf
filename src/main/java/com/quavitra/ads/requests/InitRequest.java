/*
 * Starts the server init call by handing ServerApi a Handler whose messages go to an
 * InitHandlerCallback bound to this request. The setter stores the callback in a public field and
 * returns this, so calls can be chained before request().
 */
package com.quavitra.ads.requests;

import android.os.Handler;

import com.quavitra.ads.api.ServerApi;
import com.quavitra.ads.requests.callbacks.InitRequestCallback;

public class InitRequest extends BaseRequest {

    public final Handler handler = new Handler(new InitHandlerCallback(this));

    public InitRequestCallback initRequestCallback;

    @Override
    public InitRequest request() {
        ServerApi.init(handler);
        return this;
    }

    public InitRequest setInitRequestCallback(InitRequestCallback initRequestCallback) {
        this.initRequestCallback = initRequestCallback;
        return this;
    }
}
