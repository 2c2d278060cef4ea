/*
 * Passes the reply to a send-code request made for a PasswordResetModel on to the caller on the
 * main thread. Errors are logged and then posted as a NotifyErrorTask. A successful reply is
 * logged and posted unchanged.
 */
package com.ixraro.newsdk.game.model;

import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.bean.StringBuilderUtil;
import com.ixraro.newsdk.game.http.exception.ApiException;
import com.ixraro.newsdk.game.utils.CyLog;

public class ForwardResultCallback implements OnResultCallback {

    public final PasswordResetModel model;
    public final OnResultCallback callback;

    public ForwardResultCallback(PasswordResetModel model, OnResultCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onError(ApiException error) {
        CyLog.e(StringBuilderUtil.newBuilder("发送验证码失败：").append(error.toString()).toString());
        model.mainHandler.post(new NotifyErrorTask(model, callback, error));
    }

    @Override
    public void onSuccess(Object o) {
        // The success value must be a String. A reply of any other type throws ClassCastException
        // before anything is posted.
        String response = (String) o;
        CyLog.i("发送验证码成功：" + response);
        model.mainHandler.post(new NotifySuccessTask(model, callback, response));
    }
}
