/*
 * Wraps a successful bind result so that posting it to a Handler delivers it to
 * bindAccountListener later.
 */
package com.ixraro.newsdk.game.dispatcher;

import com.ixraro.newsdk.game.bean.BindResult;

public class BindAccountSuccessRunnable implements Runnable {
    public final SdkCallbackDispatcher dispatcher;
    public final BindResult result;

    public BindAccountSuccessRunnable(SdkCallbackDispatcher dispatcher, BindResult result) {
        this.dispatcher = dispatcher;
        this.result = result;
    }

    @Override
    public void run() {
        // Reads the listener at run time and passes the stored result through unchanged.
        dispatcher.bindAccountListener.onSuccess(result);
    }
}
