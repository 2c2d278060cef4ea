/*
 * Receives the outcome of an email bind request for a BindInfoModel and forwards it to the
 * caller's callback on the main thread. Each attempt is logged through LoginLogger and MbiCore. On
 * success the LoginResult is copied field by field into a new BindResult, so the caller receives a
 * BindResult.
 */
package com.ixraro.newsdk.game.model;

import android.content.Context;

import com.ixraro.common.basesdk.mbi.MbiCore;
import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.bean.BindResult;
import com.ixraro.newsdk.game.bean.LoginResult;
import com.ixraro.newsdk.game.config.SDKLoginType;
import com.ixraro.newsdk.game.http.exception.ApiException;
import com.ixraro.newsdk.game.manager.LoginLogger;

public class BindEmailCallback implements OnResultCallback {

    public final BindInfoModel model;
    public final OnResultCallback callback;
    public final Context context;
    public final String email;

    public BindEmailCallback(BindInfoModel model, OnResultCallback callback, Context context, String email) {
        this.model = model;
        this.callback = callback;
        this.context = context;
        this.email = email;

    }

    @Override
    public void onError(ApiException error) {
        // The posted task dismisses the model's loading dialog before calling onError. The logs
        // that follow use "-1" for every user field because no result exists.
        model.mainHandler.post(new NotifyErrorTask(model, callback, error));
        LoginLogger.logBindAccount(context, SDKLoginType.TYPE_EMAIL, false, "-1", "-1", "-1","-1","-1");
        MbiCore.printPageButLog(context, "bind_email", "fail", email, error.toString());
    }

    @Override
    public void onSuccess(Object o) {
        // The success object must be a LoginResult. Any other type throws ClassCastException here,
        // before anything is posted.
        LoginResult loginResult = (LoginResult) o;
        // Only id, email, token, name, openId, gender and agerange are copied. Any other field
        // keeps its BindResult default.
        LoginResult bindResult = new BindResult();
        bindResult.setId(loginResult.getId());
        bindResult.setEmail(loginResult.getEmail());
        bindResult.setToken(loginResult.getToken());
        bindResult.setName(loginResult.getName());
        bindResult.setOpenId(loginResult.getOpenId());
        bindResult.setGender(loginResult.getGender());
        bindResult.setAgerange(loginResult.getAgerange());

        // The caller receives the copy, while the bind log below reads the values from the source
        // result.
        model.mainHandler.post(new NotifySuccessTask(model, callback, bindResult));
        LoginLogger.logBindAccount(context, SDKLoginType.TYPE_EMAIL,
                true, loginResult.getId(), loginResult.getName(), loginResult.getEmail(), loginResult.getGender(), loginResult.getAgerange());
        MbiCore.printPageButLog(context, "bind_email", "success", email, "-1");
    }
}
