/*
 * Forwards the result of binding a third-party account of the given loginType to the caller on the
 * main thread. Each attempt is logged with LoginLogger.logBindAccount. Unlike the email bind, the
 * result object is passed on as it is and no MbiCore page log is written.
 */
package com.ixraro.newsdk.game.model;

import android.content.Context;

import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.bean.BindResult;
import com.ixraro.newsdk.game.bean.LoginResult;
import com.ixraro.newsdk.game.config.SDKLoginType;
import com.ixraro.newsdk.game.http.exception.ApiException;
import com.ixraro.newsdk.game.manager.LoginLogger;

public class BindThirdAccountCallback implements OnResultCallback {

    public final BindInfoModel model;
    public final OnResultCallback callback;
    public final Context context;
    public final SDKLoginType loginType;

    public BindThirdAccountCallback(BindInfoModel model, OnResultCallback callback, Context context, SDKLoginType loginType) {
        this.model = model;
        this.callback = callback;
        this.context = context;
        this.loginType = loginType;
    }

    @Override
    public void onError(ApiException error) {
        model.mainHandler.post(new NotifyErrorTask(model, callback, error));
        // A failure logs "-1" for each user field because there is no result.
        LoginLogger.logBindAccount(context, loginType, false, "-1", "-1", "-1", "-1","-1");
    }

    @Override
    public void onSuccess(Object o) {
        // The object must be a BindResult, or the cast throws before anything is posted.
        LoginResult loginResult = (BindResult) o;
        model.mainHandler.post(new NotifySuccessTask(model, callback, loginResult));
        // Logs the openId in the slot where the email bind logs the id.
        LoginLogger.logBindAccount(context, loginType, true, loginResult.getOpenId(), loginResult.getName(), loginResult.getEmail(), loginResult.getGender(), loginResult.getAgerange());
    }
}
