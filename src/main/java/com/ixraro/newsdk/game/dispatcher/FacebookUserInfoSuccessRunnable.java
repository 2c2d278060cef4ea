package com.ixraro.newsdk.game.dispatcher;

public class FacebookUserInfoSuccessRunnable implements Runnable {
    public final SdkCallbackDispatcher dispatcher;
    public final String first;
    public final String second;

    public FacebookUserInfoSuccessRunnable(SdkCallbackDispatcher dispatcher, String first, String second) {
        this.dispatcher = dispatcher;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        dispatcher.facebookUserInfoListener.onSuccess(first, second);
    }
}
