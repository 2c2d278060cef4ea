package com.ixraro.newsdk.game.dispatcher;

public class QueryYjcodeSuccessRunnable implements Runnable {
    public final SdkCallbackDispatcher dispatcher;
    public final String value;

    public QueryYjcodeSuccessRunnable(SdkCallbackDispatcher dispatcher, String value) {
        this.dispatcher = dispatcher;
        this.value = value;
    }

    @Override
    public void run() {
        dispatcher.queryYjcodeListener.onSuccess(value);
    }
}
