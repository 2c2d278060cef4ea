/*
 * Handles the result of an email-bind request for BindEmailDialog. On success it copies the email,
 * id and token from the BindResult into a new LoginResult and saves it through AccountStore. It
 * then hands the BindResult back to the dialog in an Intent under INTENT_RESULT_BIND. On failure
 * it logs the exception and leaves the user-facing error to the dialog's handleError.
 */
package com.ixraro.newsdk.game.ui;

import android.content.Intent;

import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.bean.BindResult;
import com.ixraro.newsdk.game.bean.LoginResult;
import com.ixraro.newsdk.game.bean.StringBuilderUtil;
import com.ixraro.newsdk.game.config.CYouConstants;
import com.ixraro.newsdk.game.http.exception.ApiException;
import com.ixraro.newsdk.game.utils.AccountStore;
import com.ixraro.newsdk.game.utils.CyLog;

public class BindEmailCallback implements OnResultCallback {

    public final BindEmailDialog dialog;

    public BindEmailCallback(BindEmailDialog bindEmailDialog) {
        this.dialog = bindEmailDialog;
    }

    @Override
    public void onSuccess(Object obj) {
        BindResult bindResult = (BindResult) obj;
        CyLog.i("bindemail onSuccess result = " + bindResult);
        // Only these three fields are copied from the bind result; no other LoginResult field is
        // set here.
        LoginResult loginResult = new LoginResult();
        loginResult.setEmail(bindResult.getEmail());
        loginResult.setId(bindResult.getId());
        loginResult.setToken(bindResult.getToken());
        AccountStore.getInstance(this.dialog.activity).saveLoginResult(loginResult);

        Intent intent = new Intent();
        intent.putExtra(CYouConstants.INTENT_RESULT_BIND, bindResult);
        this.dialog.finishWithResult(intent);
    }

    @Override
    public void onError(ApiException apiException) {
        CyLog.e(StringBuilderUtil.newBuilder("bindemail fail: ").append(apiException.toString()).toString());

        this.dialog.handleError(apiException);
    }
}
