// Stand-in for the ad SDK's handler of the init answer: hands the server's failure to the request's
// callback.
package com.quavitra.ads.requests;

import android.os.Handler;
import android.os.Message;

public class InitHandlerCallback implements Handler.Callback {

    public final InitRequest request;

    public InitHandlerCallback(InitRequest request) {
        this.request = request;
    }

    /** msg.what is the error code and msg.obj its message. */
    @Override
    public boolean handleMessage(Message msg) {
        if (request.initRequestCallback != null) {
            request.initRequestCallback.onFail(msg.what, String.valueOf(msg.obj));
        }
        return true;
    }
}
