/*
 * Holds the code and message of a failed Facebook user-info request until a Handler runs it and
 * calls facebookUserInfoListener.
 */
package com.ixraro.newsdk.game.dispatcher;

public class FacebookUserInfoFailRunnable implements Runnable {
    public final SdkCallbackDispatcher dispatcher;
    public final int code;
    public final String message;

    public FacebookUserInfoFailRunnable(SdkCallbackDispatcher dispatcher, int code, String message) {
        this.dispatcher = dispatcher;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        // Looks up facebookUserInfoListener only when run executes, so it reaches the listener
        // that is set at that time.
        dispatcher.facebookUserInfoListener.onFail(code, message);
    }
}
