/*
 * Holds the openId and unionId of a Facebook user-info result until a Handler runs it on the
 * dispatcher's thread.
 */
package com.ixraro.newsdk.game.dispatcher;

public class FacebookUserInfoSuccessRunnable implements Runnable {
    public final SdkCallbackDispatcher dispatcher;
    public final String openId;
    public final String unionId;

    public FacebookUserInfoSuccessRunnable(SdkCallbackDispatcher dispatcher, String openId, String unionId) {
        this.dispatcher = dispatcher;
        this.openId = openId;
        this.unionId = unionId;
    }

    @Override
    public void run() {
        // The arguments are passed in order, openId first and then unionId, so a swap here would
        // reach listeners silently.
        dispatcher.facebookUserInfoListener.onSuccess(openId, unionId);
    }
}
