/*
 * Wraps the LoginResult of a successful account switch so a Handler can later hand it to
 * switchAccountListener.
 */
package com.ixraro.newsdk.game.dispatcher;

import com.ixraro.newsdk.game.bean.LoginResult;

public class SwitchAccountSuccessRunnable implements Runnable {
    public final SdkCallbackDispatcher dispatcher;
    public final LoginResult result;

    public SwitchAccountSuccessRunnable(SdkCallbackDispatcher dispatcher, LoginResult result) {
        this.dispatcher = dispatcher;
        this.result = result;
    }

    @Override
    public void run() {
        // Passes the same result object it was built with. The listener sees any changes made to
        // it before this runs.
        dispatcher.switchAccountListener.onSuccess(result);
    }
}
