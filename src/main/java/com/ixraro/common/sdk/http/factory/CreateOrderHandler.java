/*
 * Main-looper Handler that moves order-creation results onto the main thread before passing them
 * to its listener. It also carries the context, game info, pay info and config that
 * CreateOrderFactory reads when building the request.
 */
package com.ixraro.common.sdk.http.factory;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixraro.common.sdk.api.OnHttpCoreListener;
import com.ixraro.common.sdk.bean.GameInfo;
import com.ixraro.common.sdk.bean.PayInfo;
import com.ixraro.common.sdk.config.PlatformConfig;

public class CreateOrderHandler extends Handler implements OnHttpCoreListener<String> {

    public final OnHttpCoreListener<String> listener;

    public final Context context;
    public final GameInfo gameInfo;
    public final PayInfo payInfo;
    public final PlatformConfig config;

    public CreateOrderHandler(Context context,
                              GameInfo gameInfo,
                              PayInfo payInfo,
                              PlatformConfig config,
                              OnHttpCoreListener<String> listener) {
        super(Looper.getMainLooper());
        this.context = context;
        this.gameInfo = gameInfo;
        this.payInfo = payInfo;
        this.config = config;
        this.listener = listener;
    }

    @Override
    public void onError(final String errorMsg) {
        // post queues the call on the main looper, so the listener runs later even when this
        // method is already called on the main thread.
        post(new Runnable() {
            @Override
            public void run() {
                listener.onError(errorMsg);
            }
        });
    }

    @Override
    public void onSuccess(final String message) {
        post(new StringSuccessRunnable(this, message));
    }
}
