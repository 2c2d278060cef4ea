/*
 * Signals a successful logout to logoutListener when a Handler runs it.
 */
package com.ixraro.newsdk.game.dispatcher;

public class LogoutSuccessRunnable implements Runnable {
    public final SdkCallbackDispatcher dispatcher;

    public LogoutSuccessRunnable(SdkCallbackDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        // Reads the listener at run time and passes no arguments.
        dispatcher.logoutListener.onSuccess();
    }
}
