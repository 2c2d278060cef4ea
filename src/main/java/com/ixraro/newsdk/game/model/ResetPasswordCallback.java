/*
 * Relays the outcome of a password-reset request to the caller's callback through
 * PasswordResetModel, and records each outcome with MbiCore under the "reset_password" page.
 * Success is reported with a null result, so the caller learns only that it succeeded. Failure
 * passes the ApiException on through the model's mainHandler, and the log line carries the
 * exception text.
 */
package com.ixraro.newsdk.game.model;

import android.content.Context;

import com.ixraro.common.basesdk.mbi.MbiCore;
import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.http.exception.ApiException;

public class ResetPasswordCallback implements OnResultCallback {

    public final PasswordResetModel model;

    public final OnResultCallback callback;

    public final Context context;

    public final String account;

    public ResetPasswordCallback(PasswordResetModel model, OnResultCallback callback, Context context, String account) {
        this.model = model;
        this.callback = callback;
        this.context = context;
        this.account = account;
    }

    @Override
    public void onSuccess(Object result) {
        model.notifySuccess(null, callback);
        MbiCore.printPageButLog(context, "reset_password", "success", account, "-1");
    }

    @Override
    public void onError(ApiException e) {
        model.mainHandler.post(new NotifyErrorTask(model, callback, e));
        MbiCore.printPageButLog(context, "reset_password", "fail", account, e.toString());
    }
}
