/*
 * Collects a code and a password, then sends them to YjCodeLoginModel.loginByYjCode with this
 * dialog as the callback. On success the LoginResult is returned in an Intent through
 * finishWithResult; on failure handleError is called. The close icon dismisses the dialog without
 * returning a result.
 */
package com.ixraro.newsdk.game.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.bean.LoginResult;
import com.ixraro.newsdk.game.bean.StringBuilderUtil;
import com.ixraro.newsdk.game.config.CYouConstants;
import com.ixraro.newsdk.game.http.exception.ApiException;
import com.ixraro.newsdk.game.model.YjCodeLoginModel;
import com.ixraro.newsdk.game.utils.CyLog;
import com.ixraro.newsdk.game.utils.ResourceUtils;

/**
 * The callback is the raw OnResultCallback type, so onSuccess receives an Object and has to cast
 * it.
 */
public class LoginYjcodeDialog extends BaseDialogFragment implements OnResultCallback {
    public ImageView closeButton;
    public TextView loginButton;
    public EditText codeEdit;
    public EditText passwordEdit;

    public YjCodeLoginModel loginModel;

    @Override
    public void initData() {
        // loginModel is created in initData, and a login click uses it.
        loginModel = new YjCodeLoginModel();
    }

    @Override
    public void initListeners() {
        closeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        closeButton = rootView.findViewById(ResourceUtils.getIdResId("loginyjcode_iv_close"));
        loginButton = rootView.findViewById(ResourceUtils.getIdResId("loginyjcode_tv_login"));
        codeEdit = rootView.findViewById(ResourceUtils.getIdResId("loginyjcode_edit_code"));
        passwordEdit = rootView.findViewById(ResourceUtils.getIdResId("loginyjcode_edit_password"));
    }

    @Override
    public void handleClick(View v) {
        if(v.getId() == ResourceUtils.getIdResId("loginyjcode_iv_close")) {
            super.dismissSafely();
        }else if (v.getId() == ResourceUtils.getIdResId("loginyjcode_tv_login")) {
            // Both inputs are trimmed and passed to the model unchanged, even when empty. No
            // validation happens in this dialog.
            String code = codeEdit.getText().toString().trim();
            String password = passwordEdit.getText().toString().trim();
            loginModel.loginByYjCode(activity, code, password, this);
        }
    }

    @Override
    public void dismissSafely() {
        super.dismissSafely();
    }

    @Override
    public String getLayoutName() {
        return "cy_dialog_loginyjcode";
    }

    @Override
    public void onSuccess(Object result) {
        // The cast assumes the model delivers a LoginResult; any other type throws a
        // ClassCastException here.
        LoginResult loginResult = (LoginResult) result;
        CyLog.i("login success result = " + result);
        Intent intent = new Intent();
        intent.putExtra(CYouConstants.INTENT_RESULT_LOGIN, loginResult);
        finishWithResult(intent);
    }

    @Override
    public void onError(ApiException exception) {
        CyLog.e(StringBuilderUtil.newBuilder("login fail: ").append(exception.toString()).toString());
        // The dialog stays open after a failure, so the user can correct the inputs and try again.
        handleError(exception);
    }
}
