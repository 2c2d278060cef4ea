/*
 * Handles the server's switch-account reply by copying its id and token into the third-party
 * LoginResult and passing that object on. Unlike LoginSuccessCallback, it stores no Facebook ids.
 * Errors are forwarded unchanged.
 */
package com.ixraro.newsdk.game.manager.thirdaccount;

import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.bean.LoginResult;
import com.ixraro.newsdk.game.http.exception.ApiException;

public class SwitchCallback implements OnResultCallback {

    public final LoginResult loginResult;
    public final OnResultCallback callback;

    public SwitchCallback(ThirdAccountManager thirdAccountManager, LoginResult loginResult, OnResultCallback callback) {
        this.loginResult = loginResult;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data) {
        // Only id and token are taken from the server reply. Every other field keeps the
        // provider's values.
        LoginResult result = (LoginResult) data;
        loginResult.setId(result.getId());
        loginResult.setToken(result.getToken());
        callback.onSuccess(loginResult);

    }

    @Override
    public void onError(ApiException error) {
        callback.onError(error);
    }
}
