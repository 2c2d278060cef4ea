package com.ixraro.newsdk.game.dispatcher;

public class GetYjcodeSuccessRunnable implements Runnable {
    public final SdkCallbackDispatcher dispatcher;
    public final String value;

    public GetYjcodeSuccessRunnable(SdkCallbackDispatcher dispatcher, String value) {
        this.dispatcher = dispatcher;
        this.value = value;
    }

    @Override
    public void run() {
        dispatcher.getYjcodeListener.onSuccess(value);
    }
}
