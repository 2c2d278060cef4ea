/*
 * Switches accounts by email and password login. handleClick trims both fields, validates them
 * through SwitchAccountModel and posts them to the switch path. The response passes through
 * EmailLoginCallback into a SwitchAccountCallback that wraps a SwitchEmailCallback bound to this
 * dialog. Close either dismisses this dialog or finishes the activity, depending on CYConfig's
 * pre-version flag. The forgot-password link opens UpdatePasswordDialog.
 */
package com.ixraro.newsdk.game.ui;

import android.graphics.Typeface;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraro.common.basesdk.httptools.http.Request;
import com.ixraro.common.basesdk.mbi.MbiCore;
import com.ixraro.newsdk.game.config.CYConfig;
import com.ixraro.newsdk.game.http.EmailLoginCallback;
import com.ixraro.newsdk.game.http.GameHttp;
import com.ixraro.newsdk.game.model.SwitchAccountCallback;
import com.ixraro.newsdk.game.model.SwitchAccountModel;
import com.ixraro.newsdk.game.utils.ResourceUtils;

/**
 * 邮箱登录切换界面
 */
public class SwitchEmailDialog extends BaseDialogFragment {
    public TextView loginText;
    public TextView forgetPasswordText;
    public ImageView closeIcon;
    public EditText emailInput;
    public EditText passwordInput;

    /**
     * Created in initData; does validation and the loading dialog, and is passed into the response
     * callback.
     */
    public SwitchAccountModel switchModel;

    @Override
    public void initData() {
        switchModel = new SwitchAccountModel();
    }

    @Override
    public void initListeners() {
        closeIcon.setOnClickListener(this);
        loginText.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
    }

    @Override
    public void handleClick(View v) {
        if (v.getId() == ResourceUtils.getIdResId("switchemail_iv_close")) {
            //关闭弹窗
            if (CYConfig.getInstance().isPreVersion()) {
                super.dismissSafely();
            } else {
                finishActivity();
            }
        } else if (v.getId() == ResourceUtils.getIdResId("switchemail_tv_switchemail")) {
            // Both values are trimmed, unlike the register form.
            String email = emailInput.getText().toString().trim();
            String password = passwordInput.getText().toString().trim();
            final SwitchEmailCallback callback = new SwitchEmailCallback(this);
            //校验邮箱和密码
            if (switchModel.validateEmail(activity, email, callback) || switchModel.validatePassword(activity, password, callback)) {
                return;
            }
            //展示加载框
            switchModel.showLoadingDialog(activity);
            //埋点
            MbiCore.printPageButLog(activity, "switch_account_login", "login", "-1", "-1");
            GameHttp.requestWithDevice(activity,
                    new Request.Builder().setPath("/foreign/V3/switch/email")
                            .setMethod("POST")
                            .addParam("email", email)
                            .addParam("password", password).Build(),
                    new EmailLoginCallback(email, new SwitchAccountCallback(switchModel, activity, callback, email), activity));
        } else if (v.getId() == ResourceUtils.getIdResId("switchemail_tv_forgetPasswd")) {
            // The password dialog is opened on the parent fragment manager with null as its second
            // argument.
            UpdatePasswordDialog.showDialog(getParentFragmentManager(), null);
        }
    }

    @Override
    public void initViews() {
        logoView = rootView.findViewById(ResourceUtils.getIdResId("switchemail_iv_logo"));
        closeIcon = rootView.findViewById(ResourceUtils.getIdResId("switchemail_iv_close"));
        loginText = rootView.findViewById(ResourceUtils.getIdResId("switchemail_tv_switchemail"));
        forgetPasswordText = rootView.findViewById(ResourceUtils.getIdResId("switchemail_tv_forgetPasswd"));
        emailInput = rootView.findViewById(ResourceUtils.getIdResId("switchemail_edit_email"));
        passwordInput = rootView.findViewById(ResourceUtils.getIdResId("switchemail_edit_password"));
        //设置输入框修正字体并隐藏明文密码
        passwordInput.setTypeface(Typeface.DEFAULT);
        passwordInput.setTransformationMethod(new PasswordTransformationMethod());
    }

    @Override
    public String getLayoutName() {
        return "cy_dialog_switchemail";
    }

    /**
     * Only calls the base version, so super.dismissSafely() in the close branch behaves the same
     * as calling this method.
     */
    @Override
    public void dismissSafely() {
        super.dismissSafely();
    }
}
