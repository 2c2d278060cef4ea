/*
 * Wraps a yjcode value so a Handler can hand it to getYjcodeListener later.
 */
package com.ixraro.newsdk.game.dispatcher;

public class GetYjcodeSuccessRunnable implements Runnable {
    public final SdkCallbackDispatcher dispatcher;
    public final String yjcode;

    public GetYjcodeSuccessRunnable(SdkCallbackDispatcher dispatcher, String yjcode) {
        this.dispatcher = dispatcher;
        this.yjcode = yjcode;
    }

    @Override
    public void run() {
        // Passes the stored yjcode unchanged to whichever listener is set when this runs.
        dispatcher.getYjcodeListener.onSuccess(yjcode);
    }
}
