/*
 * Wraps a queried yjcode so a Handler can deliver it to queryYjcodeListener later.
 */
package com.ixraro.newsdk.game.dispatcher;

public class QueryYjcodeSuccessRunnable implements Runnable {
    public final SdkCallbackDispatcher dispatcher;
    public final String yjcode;

    public QueryYjcodeSuccessRunnable(SdkCallbackDispatcher dispatcher, String yjcode) {
        this.dispatcher = dispatcher;
        this.yjcode = yjcode;
    }

    @Override
    public void run() {
        // Passes the stored yjcode unchanged to the listener set when this runs.
        dispatcher.queryYjcodeListener.onSuccess(yjcode);
    }
}
