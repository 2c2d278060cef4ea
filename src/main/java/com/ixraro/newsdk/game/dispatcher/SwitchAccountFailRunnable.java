/*
 * Carries a failed account switch's code and message for later delivery to switchAccountListener
 * through a Handler.
 */
package com.ixraro.newsdk.game.dispatcher;

public class SwitchAccountFailRunnable implements Runnable {
    public final SdkCallbackDispatcher dispatcher;
    public final int code;
    public final String message;

    public SwitchAccountFailRunnable(SdkCallbackDispatcher dispatcher, int code, String message) {
        this.dispatcher = dispatcher;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        // Reads switchAccountListener at run time, so the listener set at that moment receives the
        // failure.
        dispatcher.switchAccountListener.onFail(code, message);
    }
}
