/*
 * Logs in with a yjcode and password. It records the login attempt, then posts the request with a
 * device string. When the reply comes back, the caller's callback is run through the model's
 * mainHandler. On success the LoginResult is also saved and a success event is logged. On failure
 * the ApiException is forwarded and the failure is logged with its text. LoginResponseCallback
 * sits between the HTTP call and the inner callback.
 */
package com.ixraro.newsdk.game.model;

import android.content.Context;

import com.ixraro.common.basesdk.httptools.http.Request;
import com.ixraro.common.basesdk.mbi.MbiCore;
import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.bean.LoginResult;
import com.ixraro.newsdk.game.config.CYConfig;
import com.ixraro.newsdk.game.config.SDKLoginType;
import com.ixraro.newsdk.game.http.GameHttp;
import com.ixraro.newsdk.game.http.LoginResponseCallback;
import com.ixraro.newsdk.game.http.exception.ApiException;
import com.ixraro.newsdk.game.manager.LoginLogger;
import com.ixraro.newsdk.game.utils.AccountStore;
import com.ixraro.newsdk.game.utils.CyLog;

/**
 * 引继码登录的实现类
 */
public class YjCodeLoginModel extends BaseAccountModel {

    public void loginByYjCode(final Context context, String yjcode, String password, final OnResultCallback<LoginResult> callback) {

        LoginLogger.logLoginButton(context, SDKLoginType.TYPE_YJCODE);
        LoginLogger.sendLoginEvent(context, SDKLoginType.TYPE_YJCODE.getLoginTypeName(), true, "");

        // This inner callback receives what LoginResponseCallback turns the reply into: a
        // LoginResult or an ApiException. Both branches post a task instead of calling the
        // caller's callback directly.
        OnResultCallback<LoginResult> loginCallback = new OnResultCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                CyLog.i("引继码登录成功：" + loginResult);

                mainHandler.post(new NotifySuccessTask(YjCodeLoginModel.this, callback, loginResult));
                // The success task is only queued above, so saving is not guaranteed to have
                // finished by the time the caller's callback runs.
                saveLoginResult(context, loginResult);
                MbiCore.printPageButLog(context, "newemail_login", "success", "-1", "-1");
                LoginLogger.sendLoginEvent(context, SDKLoginType.TYPE_YJCODE.getLoginTypeName(), false, "");
            }

            @Override
            public void onError(ApiException error) {
                CyLog.e("引继码登录失败：" + error.toString());

                mainHandler.post(new NotifyErrorTask(YjCodeLoginModel.this, callback, error));
                MbiCore.printPageButLog(context, "newemail_login", "fail", "-1", error.toString());
                LoginLogger.sendLoginEvent(context, SDKLoginType.TYPE_YJCODE.getLoginTypeName(), false, error.toString());

            }
        };

        final String deviceId = AccountStore.getInstance(context).getDeviceId();
        // Joins the stored device id and the app id with '#'; for example, device id abc and app
        // id 100 give abc#100.
        String device = deviceId + "#" + CYConfig.getInstance().getAppId();

        Request request = new Request.Builder()
                .setPath("/foreign/V3/yjcode/login")
                .setMethod("POST")
                .addParam("yjcode", yjcode)
                .addParam("password", password)
                .addParam("device", device)
                .addParam("system", "android")
                .Build();

        GameHttp.requestWithDevice(context, request, new LoginResponseCallback(loginCallback, context));
    }
}
