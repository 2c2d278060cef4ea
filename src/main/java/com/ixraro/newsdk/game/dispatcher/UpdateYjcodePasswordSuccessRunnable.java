/*
 * Signals a successful yjcode password update to updateYjcodePasswordListener when a Handler runs
 * it.
 */
package com.ixraro.newsdk.game.dispatcher;

public class UpdateYjcodePasswordSuccessRunnable implements Runnable {
    public final SdkCallbackDispatcher dispatcher;

    public UpdateYjcodePasswordSuccessRunnable(SdkCallbackDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        // Reads the listener at run time and passes no data.
        dispatcher.updateYjcodePasswordListener.onSuccess();
    }
}
