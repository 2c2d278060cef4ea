/*
 * Runnable that CreateOrderHandler posts to the main looper so a successful response body reaches
 * the handler's listener on the main thread.
 */
package com.ixraro.common.sdk.http.factory;

public class StringSuccessRunnable implements Runnable {

    public final CreateOrderHandler owner;
    public final String message;

    public StringSuccessRunnable(CreateOrderHandler owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.listener.onSuccess(message);
    }
}
