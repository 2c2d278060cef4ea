/*
 * Wraps the caller's callback for the bind request. Before passing the server's BindResult on, it
 * fills it with the third-party profile data held in loginResult. For Facebook binds it also saves
 * the Facebook open id and union id to AccountStore, after the caller has been notified. Errors
 * are logged and forwarded unchanged.
 */
package com.ixraro.newsdk.game.manager.thirdaccount;

import android.content.Context;

import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.bean.BindResult;
import com.ixraro.newsdk.game.bean.LoginResult;
import com.ixraro.newsdk.game.bean.StringBuilderUtil;
import com.ixraro.newsdk.game.config.SDKLoginType;
import com.ixraro.newsdk.game.http.exception.ApiException;
import com.ixraro.newsdk.game.utils.AccountStore;
import com.ixraro.newsdk.game.utils.CyLog;

public class BindCallback implements OnResultCallback {

    public final LoginResult loginResult;
    public final OnResultCallback callback;
    public final Context context;

    public BindCallback(ThirdAccountManager thirdAccountManager, LoginResult loginResult, OnResultCallback callback, Context context) {
        this.loginResult = loginResult;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(Object data) {
        // data is expected to be a BindResult. The server reply supplies its other fields, while
        // email, gender, age range and login type are overwritten from the third-party login.
        BindResult bindResult = (BindResult) data;
        CyLog.i(StringBuilderUtil.newBuilder("bindThirdAccount onSuccess; bindResult = ").append(bindResult.toString()).toString());

        // 补全第三方账号信息
        bindResult.setEmail(loginResult.getEmail());
        bindResult.setGender(loginResult.getGender());
        bindResult.setAgerange(loginResult.getAgerange());
        bindResult.setLoginType(loginResult.getLoginType());
        callback.onSuccess(bindResult);
        // The ids are saved after onSuccess returns, so the caller's handler runs before the
        // Facebook ids are stored.
        if (loginResult.getLoginType().equals(SDKLoginType.TYPE_FACEBOOK.getLoginTypeName())){
            AccountStore.getInstance(context).saveFacebookOpenId(loginResult.getOpenId());
            AccountStore.getInstance(context).saveFacebookUnionId(loginResult.getUnionId());
        }
    }

    @Override
    public void onError(ApiException error) {
        // The error is logged and passed on as the same object, so its code and message reach the
        // caller unchanged.
        CyLog.e(StringBuilderUtil.newBuilder("bindThirdAccount onError; error = ").append(error.toString()).toString());

        callback.onError(error);
    }
}
