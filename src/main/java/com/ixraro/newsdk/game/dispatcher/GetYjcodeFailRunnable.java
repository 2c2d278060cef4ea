/*
 * Stores a failed yjcode request's code and message for later delivery to getYjcodeListener
 * through a Handler.
 */
package com.ixraro.newsdk.game.dispatcher;

public class GetYjcodeFailRunnable implements Runnable {
    public final SdkCallbackDispatcher dispatcher;
    public final int code;
    public final String message;

    public GetYjcodeFailRunnable(SdkCallbackDispatcher dispatcher, int code, String message) {
        this.dispatcher = dispatcher;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        // Reads getYjcodeListener at run time, so the listener set at that moment receives the
        // failure.
        dispatcher.getYjcodeListener.onFail(code, message);
    }
}
