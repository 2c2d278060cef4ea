/*
 * Relays the outcome of a login request to the dispatcher. A success is cast to LoginResult and
 * reported as a login success, and an error's code and message are reported as a login failure.
 */
package com.ixraro.newsdk.game.impl;

import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.bean.LoginResult;
import com.ixraro.newsdk.game.http.exception.ApiException;

/**
 * 登录回调
 */
public class LoginCallback implements OnResultCallback {
    public final GameSdkImpl sdk;

    public LoginCallback(GameSdkImpl sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onSuccess(Object data) {
        LoginResult result = (LoginResult) data;
        sdk.dispatcher.notifyLoginSuccess(result);
    }

    @Override
    public void onError(ApiException error) {
        sdk.dispatcher.notifyLoginFailed(error.getCode(), error.getMessage());
    }

}
