/*
 * Turns the result of a bind-account-info request into dispatcher events. A success casts the
 * payload to BindAccountInfo and posts a success runnable, and an error posts a failure runnable
 * with the exception's code and message, so both outcomes are queued rather than delivered
 * directly.
 */
package com.ixraro.newsdk.game.impl;

import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.bean.BindAccountInfo;
import com.ixraro.newsdk.game.dispatcher.BindAccountInfoFailRunnable;
import com.ixraro.newsdk.game.dispatcher.BindAccountInfoSuccessRunnable;
import com.ixraro.newsdk.game.http.exception.ApiException;

public class BindAccountInfoCallback implements OnResultCallback {
    public final GameSdkImpl sdk;

    public BindAccountInfoCallback(GameSdkImpl sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onSuccess(Object obj) {
        BindAccountInfo data = (BindAccountInfo) obj;
        sdk.dispatcher.post(new BindAccountInfoSuccessRunnable(sdk.dispatcher, data));
    }

    @Override
    public void onError(ApiException error) {
        sdk.dispatcher.post(new BindAccountInfoFailRunnable(sdk.dispatcher, error.getCode(), error.getMessage()));
    }
}
