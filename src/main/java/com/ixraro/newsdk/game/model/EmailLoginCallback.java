/*
 * Handles the reply to an email login for a LoginModel. It posts the result or error to the caller
 * on the main thread. On success it also remembers the email and saves the login result. Both
 * paths log to CyLog, to MbiCore under the newemail_login page, and through
 * LoginLogger.sendLoginEvent.
 */
package com.ixraro.newsdk.game.model;

import android.content.Context;

import com.ixraro.common.basesdk.mbi.MbiCore;
import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.bean.LoginResult;
import com.ixraro.newsdk.game.bean.StringBuilderUtil;
import com.ixraro.newsdk.game.config.SDKLoginType;
import com.ixraro.newsdk.game.http.exception.ApiException;
import com.ixraro.newsdk.game.manager.LoginLogger;
import com.ixraro.newsdk.game.utils.AccountStore;
import com.ixraro.newsdk.game.utils.CyLog;

public class EmailLoginCallback implements OnResultCallback {

    public final LoginModel model;
    public final OnResultCallback callback;
    public final Context context;
    public final String email;

    public EmailLoginCallback(LoginModel model, OnResultCallback callback, Context context, String email) {
        this.model = model;
        this.callback = callback;
        this.context = context;
        this.email = email;
    }

    @Override
    public void onError(ApiException error) {
        CyLog.e(StringBuilderUtil.newBuilder("邮箱账户登录失败： ").append(error.toString()).toString());
        // The posted task closes the loading dialog and then calls the caller's onError.
        model.mainHandler.post(new NotifyErrorTask(model, callback, error));
        MbiCore.printPageButLog(context, "newemail_login", "fail", email, error.toString());
        LoginLogger.sendLoginEvent(context, SDKLoginType.TYPE_EMAIL.getLoginTypeName(), false, error.toString());
    }

    @Override
    public void onSuccess(Object o) {
        // The success object must be a LoginResult, or the cast throws before anything is posted
        // or saved.
        LoginResult loginResult = (LoginResult) o;
        CyLog.i("邮箱账户登录成功：" + loginResult);
        model.mainHandler.post(new NotifySuccessTask(model, callback, loginResult));
        // The email is stored under the "email" key with apply, which writes asynchronously.
        // saveLoginResult then stores the result and the user id.
        AccountStore.getInstance(context).prefs.edit().putString("email", email).apply();
        model.saveLoginResult(context, loginResult);
        MbiCore.printPageButLog(context, "newemail_login", "success", email, "-1");
        LoginLogger.sendLoginEvent(context, SDKLoginType.TYPE_EMAIL.getLoginTypeName(), false, "");
    }

}
