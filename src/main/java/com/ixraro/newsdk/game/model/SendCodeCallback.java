/*
 * Forwards the reply to a verification-code request made for an EmailCodeModel to the caller on
 * the main thread. A successful reply must be a String and is posted unchanged. Both outcomes also
 * send a LoginLogger event under the fixed name registerEmail, with the error text on failure and
 * "" on success.
 */
package com.ixraro.newsdk.game.model;

import android.content.Context;

import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.bean.StringBuilderUtil;
import com.ixraro.newsdk.game.http.exception.ApiException;
import com.ixraro.newsdk.game.manager.LoginLogger;
import com.ixraro.newsdk.game.utils.CyLog;

public class SendCodeCallback implements OnResultCallback {

    public final Context context;
    public final OnResultCallback callback;
    public final EmailCodeModel model;

    public SendCodeCallback(EmailCodeModel model, OnResultCallback callback, Context context) {
        this.model = model;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onError(ApiException error) {
        CyLog.e(StringBuilderUtil.newBuilder("发送验证码失败：").append(error.toString()).toString());
        model.mainHandler.post(new NotifyErrorTask(model, callback, error));
        LoginLogger.sendLoginEvent(context, "registerEmail", false, error.toString());
    }

    @Override
    public void onSuccess(Object o) {
        // A reply that is not a String throws ClassCastException before anything is posted or
        // logged.
        String response = (String) o;
        CyLog.i("发送验证码成功：" + response);
        model.mainHandler.post(new NotifySuccessTask(model, callback, response));
        LoginLogger.sendLoginEvent(context, "registerEmail", false, "");
    }
}
