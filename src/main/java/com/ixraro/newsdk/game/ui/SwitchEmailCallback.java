/*
 * Handles the result of a switch-to-email-account request for SwitchEmailDialog. A successful
 * LoginResult is saved through AccountStore as it arrives and returned to the dialog in an Intent
 * under INTENT_RESULT_SWITCH. An ApiException is logged and passed on to the dialog's handleError.
 */
package com.ixraro.newsdk.game.ui;

import android.content.Intent;

import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.bean.LoginResult;
import com.ixraro.newsdk.game.bean.StringBuilderUtil;
import com.ixraro.newsdk.game.config.CYouConstants;
import com.ixraro.newsdk.game.http.exception.ApiException;
import com.ixraro.newsdk.game.utils.AccountStore;
import com.ixraro.newsdk.game.utils.CyLog;

public class SwitchEmailCallback implements OnResultCallback {
    public final SwitchEmailDialog dialog;

    public SwitchEmailCallback(SwitchEmailDialog switchEmailDialog) {
        this.dialog = switchEmailDialog;
    }

    @Override
    public void onSuccess(Object obj) {
        // The cast expects the request to report a LoginResult; any other type throws
        // ClassCastException before anything is saved.
        LoginResult loginResult = (LoginResult) obj;

        AccountStore.getInstance(this.dialog.activity).saveLoginResult(loginResult);

        Intent intent = new Intent();
        intent.putExtra(CYouConstants.INTENT_RESULT_SWITCH, loginResult);
        this.dialog.finishWithResult(intent);
    }

    @Override
    public void onError(ApiException apiException) {
        CyLog.e(StringBuilderUtil.newBuilder("switchEmail fail: ").append(apiException.toString()).toString());

        this.dialog.handleError(apiException);
    }
}
