/*
 * Completes the server login step. The server's LoginResult supplies the account id and token,
 * which are written into the third-party LoginResult that already holds the profile data. That
 * merged object is then passed to the caller. For Facebook logins the open id and union id are
 * saved in AccountStore afterwards, and errors pass through unchanged.
 */
package com.ixraro.newsdk.game.manager.thirdaccount;

import android.content.Context;

import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.bean.LoginResult;
import com.ixraro.newsdk.game.config.SDKLoginType;
import com.ixraro.newsdk.game.http.exception.ApiException;
import com.ixraro.newsdk.game.utils.AccountStore;

public class LoginSuccessCallback implements OnResultCallback {

    public final LoginResult loginResult;
    public final OnResultCallback callback;
    public final Context context;

    public LoginSuccessCallback(ThirdAccountManager thirdAccountManager, LoginResult loginResult, OnResultCallback callback, Context context) {
        this.loginResult = loginResult;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(Object data) {
        LoginResult result = (LoginResult) data;
        // The provider's object is changed and forwarded rather than the server's, so the name,
        // email and open id from the provider stay in the result.
        loginResult.setId(result.getId());
        loginResult.setToken(result.getToken());
        callback.onSuccess(loginResult);
        if (loginResult.getLoginType().equals(SDKLoginType.TYPE_FACEBOOK.getLoginTypeName())){
            AccountStore.getInstance(context).saveFacebookOpenId(loginResult.getOpenId());
            AccountStore.getInstance(context).saveFacebookUnionId(loginResult.getUnionId());
        }
    }

    @Override
    public void onError(ApiException error) {
        callback.onError(error);
    }
}
