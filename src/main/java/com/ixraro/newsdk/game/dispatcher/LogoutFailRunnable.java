/*
 * Keeps a logout failure's code and message so that a Handler can later pass them to
 * logoutListener.
 */
package com.ixraro.newsdk.game.dispatcher;

public class LogoutFailRunnable implements Runnable {
    public final SdkCallbackDispatcher dispatcher;
    public final int code;
    public final String message;

    public LogoutFailRunnable(SdkCallbackDispatcher dispatcher, int code, String message) {
        this.dispatcher = dispatcher;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        // Reads logoutListener only when run executes, so a listener set after posting still
        // receives the call.
        dispatcher.logoutListener.onFail(code, message);
    }
}
