/*
 * Wraps a bind-info result so that, when posted to a Handler, it reaches the dispatcher's
 * bindAccountInfoListener later.
 */
package com.ixraro.newsdk.game.dispatcher;

import com.ixraro.newsdk.game.bean.BindAccountInfo;

public class BindAccountInfoSuccessRunnable implements Runnable {
    public final SdkCallbackDispatcher dispatcher;
    public final BindAccountInfo info;

    public BindAccountInfoSuccessRunnable(SdkCallbackDispatcher dispatcher, BindAccountInfo info) {
        this.dispatcher = dispatcher;
        this.info = info;
    }

    @Override
    public void run() {
        // Passes the info object through as it was given. Nothing is checked or converted on the
        // way.
        dispatcher.bindAccountInfoListener.onSuccess(info);
    }
}
