/*
 * Handles the reply to an email registration made through an EmailCodeModel. In bind mode the new
 * LoginResult is posted to the caller and logged as an email bind. Otherwise it is posted, and the
 * email, login result and user id are stored in AccountStore just as after a login. Both modes log
 * the sign_up_membership page to MbiCore.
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

public class RegisterEmailCallback implements OnResultCallback {

    public final Context context;
    public final OnResultCallback callback;
    public final EmailCodeModel model;
    public final String email;
    public final boolean isBindMode;

    public RegisterEmailCallback(EmailCodeModel model, boolean isBindMode, OnResultCallback callback, Context context, String email) {
        this.model = model;
        this.isBindMode = isBindMode;
        this.callback = callback;
        this.context = context;
        this.email = email;
    }

    @Override
    public void onError(ApiException error) {
        CyLog.e(StringBuilderUtil.newBuilder("registerEmail：").append(error.toString()).toString());
        // Errors are posted and logged the same way in both modes, and no LoginLogger event is
        // sent on failure.
        model.mainHandler.post(new NotifyErrorTask(model, callback, error));
        MbiCore.printPageButLog(context, "sign_up_membership", "fail", email, error.toString());
    }

    @Override
    public void onSuccess(Object o) {
        // The success object must be a LoginResult, or the cast throws before anything is posted.
        LoginResult loginResult = (LoginResult) o;
        CyLog.i("registerEmail：loginResult = " + loginResult);

        // Bind mode leaves the stored account untouched, so the current login stays as it was.
        if (isBindMode) {
            model.mainHandler.post(new NotifySuccessTask(model, callback, loginResult));
            LoginLogger.logBindAccount(context, SDKLoginType.TYPE_EMAIL, true, loginResult.getId(), loginResult.getName(), loginResult.getEmail(), loginResult.getGender(), loginResult.getAgerange());
        } else {
            model.mainHandler.post(new NotifySuccessTask(model, callback, loginResult));
            AccountStore.getInstance(context).prefs.edit().putString("email", email).apply();
            // These are the same two writes as BaseAccountModel.saveLoginResult, made directly on
            // AccountStore.
            AccountStore.getInstance(context).saveLoginResult(loginResult);
            AccountStore.getInstance(context).saveUserId(loginResult.getId());
        }
        MbiCore.printPageButLog(context, "sign_up_membership", "success", email, "-1");
    }
}
