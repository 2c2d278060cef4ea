/*
 * Carries the code and message of a failed bind-info request so a Handler can later deliver them
 * to bindAccountInfoListener.
 */
package com.ixraro.newsdk.game.dispatcher;

public class BindAccountInfoFailRunnable implements Runnable {
    public final SdkCallbackDispatcher dispatcher;
    public final int code;
    public final String message;

    public BindAccountInfoFailRunnable(SdkCallbackDispatcher dispatcher, int code, String message) {
        this.dispatcher = dispatcher;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        // Reads bindAccountInfoListener at run time, so replacing it before this runs changes
        // which listener receives the failure.
        dispatcher.bindAccountInfoListener.onFail(code, message);
    }
}
