/*
 * Reports a successful init to initListener when a Handler runs it.
 */
package com.ixraro.newsdk.game.dispatcher;

public class InitSuccessRunnable implements Runnable {
    public final SdkCallbackDispatcher dispatcher;

    public InitSuccessRunnable(SdkCallbackDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        // Reads initListener at run time and passes no data.
        dispatcher.initListener.onSuccess();
    }
}
