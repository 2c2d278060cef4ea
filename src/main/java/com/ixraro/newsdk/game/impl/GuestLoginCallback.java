/*
 * Forwards a guest login result to the SDK's dispatcher. Success casts the data and reports a
 * login, and failure passes on the exception's mapped code and its Throwable message.
 */
package com.ixraro.newsdk.game.impl;

import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.bean.LoginResult;
import com.ixraro.newsdk.game.http.exception.ApiException;

/**
 * Reports through the same login success and failure notifications as LoginCallback. The data
 * must be a LoginResult.
 */
public class GuestLoginCallback implements OnResultCallback {
    public final GameSdkImpl sdk;

    public GuestLoginCallback(GameSdkImpl sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onSuccess(Object data) {
        LoginResult result = (LoginResult) data;
        sdk.dispatcher.notifyLoginSuccess(result);
    }

    @Override
    public void onError(ApiException error) {
        // getMessage comes from Throwable rather than getError, so a null message stays null here.
        sdk.dispatcher.notifyLoginFailed(error.getCode(), error.getMessage());
    }
}
