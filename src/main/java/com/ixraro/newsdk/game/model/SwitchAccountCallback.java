/*
 * Handles the reply to an email login made while switching accounts for a SwitchAccountModel. On
 * success it saves the new LoginResult, replacing the stored account, and then posts it to the
 * caller. On failure it posts the error. Both outcomes are logged through
 * LoginLogger.logSwitchAccount as an email switch and to MbiCore under switch_account_login.
 */
package com.ixraro.newsdk.game.model;

import android.content.Context;

import com.ixraro.common.basesdk.mbi.MbiCore;
import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.bean.LoginResult;
import com.ixraro.newsdk.game.config.SDKLoginType;
import com.ixraro.newsdk.game.http.exception.ApiException;
import com.ixraro.newsdk.game.manager.LoginLogger;

public class SwitchAccountCallback implements OnResultCallback {

    public final SwitchAccountModel model;
    public final Context context;
    public final OnResultCallback callback;
    public final String email;

    public SwitchAccountCallback(SwitchAccountModel model, Context context, OnResultCallback callback, String email) {
        this.model = model;
        this.context = context;
        this.callback = callback;
        this.email = email;
    }

    @Override
    public void onError(ApiException error) {
        model.mainHandler.post(new NotifyErrorTask(model, callback, error));
        LoginLogger.logSwitchAccount(context, SDKLoginType.TYPE_EMAIL, false);
        MbiCore.printPageButLog(context, "switch_account_login", "fail", email, error.toString());
    }

    @Override
    public void onSuccess(Object o) {
        LoginResult loginResult = (LoginResult) o;
        // Saved before posting, unlike EmailLoginCallback, so the new user id is already stored by
        // the time the success task is queued.
        model.saveLoginResult(context, loginResult);
        model.mainHandler.post(new NotifySuccessTask(model, callback, loginResult));
        LoginLogger.logSwitchAccount(context, SDKLoginType.TYPE_EMAIL, true);
        MbiCore.printPageButLog(context, "switch_account_login", "success", email, "-1");

    }
}
