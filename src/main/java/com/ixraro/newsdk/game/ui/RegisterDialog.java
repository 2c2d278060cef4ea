/*
 * Shows an email sign-up form that also serves as an email-binding form when its arguments carry
 * the bind-email action. initData sets bindMode and creates the EmailCodeModel that handleClick
 * relies on. initViews finds the widgets, and initListeners routes their clicks into handleClick.
 * Requesting a code checks the email, posts a send-code request and, on success, locks the code
 * button for a 60 second countdown. Registering needs the terms box ticked and the fields to pass
 * validation, then posts to the register path. The dialog itself is the final result callback, and
 * finishWithLoginResult hands either a login or a bind result back through finishWithResult.
 */
package com.ixraro.newsdk.game.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixraro.common.basesdk.httptools.http.Request;
import com.ixraro.common.basesdk.mbi.MbiCore;
import com.ixraro.newsdk.game.R;
import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.bean.BindResult;
import com.ixraro.newsdk.game.bean.LoginResult;
import com.ixraro.newsdk.game.bean.StringBuilderUtil;
import com.ixraro.newsdk.game.config.CYouConstants;
import com.ixraro.newsdk.game.http.EmailCodeHttp;
import com.ixraro.newsdk.game.http.EmailLoginResultCallback;
import com.ixraro.newsdk.game.http.GameHttp;
import com.ixraro.newsdk.game.http.exception.ApiException;
import com.ixraro.newsdk.game.manager.LoginLogger;
import com.ixraro.newsdk.game.model.EmailCodeModel;
import com.ixraro.newsdk.game.model.RegisterEmailCallback;
import com.ixraro.newsdk.game.model.SendCodeCallback;
import com.ixraro.newsdk.game.ui.baseview.RichTextView;
import com.ixraro.newsdk.game.utils.AccountStore;
import com.ixraro.newsdk.game.utils.GameUtils;
import com.ixraro.newsdk.game.utils.CyLog;
import com.ixraro.newsdk.game.utils.ResourceUtils;

/**
 * 邮箱注册界面
 */
public class RegisterDialog extends BaseDialogFragment implements OnResultCallback<LoginResult> {
    /**
     * Widgets found by name in the cy_dialog_register layout by initViews; they are null until it
     * runs.
     */
    public ImageView closeIcon;
    public ImageView checkboxIcon;
    public TextView registerButton;
    public RichTextView privacyText;
    public EditText emailInput;
    public EditText verifyCodeInput;
    public EditText passwordInput;
    public Button getCodeButton;
    //记录是否同意用户协议
    public boolean agreedToTerms;
    //记录是否是绑定界面
    public boolean bindMode;

    /**
     * Created in initData; handles validation and the loading dialog, and is passed into the
     * send-code and register callbacks.
     */
    public EmailCodeModel registerModel;

    //定义60s的倒计时
    public CountDownTimer codeCountDown = new CountDownTimer(60 * 1000, 1000) {

        // Runs every 1000 ms and shows the whole seconds left, e.g. 45200 ms left gives 45200 /
        // 1000 = 45 and the label "45s". The label is only updated while activity is set.
        @Override
        public void onTick(long millisUntilFinished) {
            if(activity != null) {
                getCodeButton.setText(millisUntilFinished / 1000 + "s");
            }
        }

        // Undoes what the send-code success handler did: re-enables the button, shows the "get
        // code again" text and restores the normal background.
        @Override
        public void onFinish() {
            getCodeButton.setEnabled(true);
            getCodeButton.setText(ResourceUtils.getStringId("cy_string_btn_get_verifycode_again"));
            getCodeButton.setBackgroundResource(ResourceUtils.getDrawableId("cy_drawable_btn_bg"));
        }
    };

    /**
     * Each branch compares the clicked view's id with an id looked up by resource name at runtime,
     * so each branch matches one widget from initViews.
     */
    @Override
    public void handleClick(View v) {
        if (v.getId() == ResourceUtils.getIdResId("register_iv_close")) {
            //关闭弹窗
            dismissSafely();
        } else if (v.getId() == ResourceUtils.getIdResId("register_iv_checkbox")) {
            // Flips the agreement flag and swaps the checkbox image to match; the register branch
            // reads this flag before doing anything.
            if (agreedToTerms) {
                checkboxIcon.setImageResource(ResourceUtils.getMipmapId("cy_mipmap_icon_checkbox"));
                agreedToTerms = false;
            } else {
                checkboxIcon.setImageResource(ResourceUtils.getMipmapId("cy_mipmap_icon_checkbox_p"));
                agreedToTerms = true;
            }
        } else if (v.getId() == ResourceUtils.getIdResId("register_btn_getVerifyCode")) {
            // The email is read as typed, without trimming.
            String email = emailInput.getText().toString();
            // Used both by validation and by the send-code request. An error goes to handleError.
            // On success the dialog shows a toast, starts the countdown, and disables and greys
            // the button until onFinish re-enables it.
            OnResultCallback<String> sendCodeCallback = new OnResultCallback<String>() {
                @Override
                public void onError(ApiException exception) {
                    handleError(exception);
                }

                @Override
                public void onSuccess(String data) {
                    GameUtils.showToast(activity, getString(ResourceUtils.getStringId("cy_string_tip_sendcode_success")));
                    //开启倒计时防止频繁点击
                    codeCountDown.start();
                    getCodeButton.setEnabled(false);
                    getCodeButton.setBackgroundResource(ResourceUtils.getDrawableId("cy_drawable_btn_code_bg_p"));
                }
            };
            // The request goes out only when validateEmail returns false. In that case the loading
            // dialog is shown and both log events are sent before the code request with the
            // register send type.
            if (!registerModel.validateEmail(activity, email, sendCodeCallback)) {
                //获取验证码
                registerModel.showLoadingDialog(activity);
                MbiCore.printPageButLog(activity, "sign_up_membership", "get_verification", email, "-1");
                LoginLogger.sendLoginEvent(activity, "registerEmail", true, "");
                EmailCodeHttp.sendEmailCode(activity, email, CYouConstants.SEND_CODE_TYPE_REGISTER, new SendCodeCallback(registerModel, sendCodeCallback, activity));
            }
        } else if (v.getId() == ResourceUtils.getIdResId("register_tv_register")) {
            // Without agreement, the dialog shows a toast and stops before any validation or
            // network call.
            if (!agreedToTerms) {
                //未同意协议时提示
                GameUtils.showToast(activity, getString(ResourceUtils.getStringId("cy_string_tip_agree_privacy")));
                return;
            }
            //邮箱注册 绑定邮箱
            //校验参数
            String email = emailInput.getText().toString();
            String verifycode = verifyCodeInput.getText().toString();
            String passwd = passwordInput.getText().toString();
            // bindMode is copied once, so the request parameters and both callbacks see the same
            // mode. In bind mode the request sends "cyid" with the stored user id; otherwise it
            // sends "version" with "v3". EmailLoginResultCallback wraps a RegisterEmailCallback
            // that reports back to this dialog's onSuccess or onError.
            boolean isBind = bindMode;
            // Same convention as validateEmail: a true result stops the click, and the request is
            // built only on false.
            if (registerModel.validateEmailAndCode(activity, email, verifycode, passwd, this)) {
                return;
            }
            //展示加载弹框
            registerModel.showLoadingDialog(activity);
            //埋点
            MbiCore.printPageButLog(activity, "sign_up_membership", "register", email, "-1");
            //注册
            GameHttp.requestWithDevice(activity,
                    new Request.Builder().setPath("/foreign/V3/register/email")
                            .setMethod("POST")
                            .addParam("email", email)
                            .addParam("verifycode", verifycode)
                            .addParam("password", passwd)
                            .addParam(isBind ? "cyid" : "version",
                                    isBind ? AccountStore.getInstance(activity).getUserId() : "v3").Build(),
                    new EmailLoginResultCallback(isBind, activity, email, new RegisterEmailCallback(registerModel, isBind, this, activity, email)));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A countdown still running would keep the closed dialog and touch its views.
        codeCountDown.cancel();
    }

    /**
     * logoView is an inherited field; it is filled here like the other widgets.
     */
    @Override
    public void initViews() {
        logoView = rootView.findViewById(ResourceUtils.getIdResId("register_iv_logo"));
        closeIcon = rootView.findViewById(ResourceUtils.getIdResId("register_iv_close"));
        checkboxIcon = rootView.findViewById(ResourceUtils.getIdResId("register_iv_checkbox"));
        registerButton = rootView.findViewById(ResourceUtils.getIdResId("register_tv_register"));
        privacyText = rootView.findViewById(ResourceUtils.getIdResId("register_tv_privacy"));
        emailInput = rootView.findViewById(ResourceUtils.getIdResId("register_edit_email"));
        verifyCodeInput = rootView.findViewById(ResourceUtils.getIdResId("register_edit_verifyCode"));
        passwordInput = rootView.findViewById(ResourceUtils.getIdResId("register_edit_password"));
        getCodeButton = rootView.findViewById(ResourceUtils.getIdResId("register_btn_getVerifyCode"));
        //设置密码输入框时修正字体并隐藏明文
        passwordInput.setTypeface(Typeface.DEFAULT);
        passwordInput.setTransformationMethod(new PasswordTransformationMethod());
        //设置富文本
        privacyText.setRichText(ResourceUtils.getStringId("cy_string_text_agree"), new RichTextView.RichText[]{
                RichTextView.RichText.newInstance().setResValue(ResourceUtils.getStringId("cy_string_text_agree_useragreement"))
                        .setColor(R.color.cy_color_orange).setUnderline(true),
                RichTextView.RichText.newInstance().setResValue(ResourceUtils.getStringId("cy_string_text_agree_privacy"))
                        .setColor(R.color.cy_color_orange).setUnderline(true)
        });
        // Index 0 is the first rich span, the user agreement, and index 1 is the second, privacy.
        // Each opens a PrivacyDialog whose arguments carry the matching action; any other index
        // returns silently.
        privacyText.setOnRichTextClickListener(new RichTextView.OnRichTextClickListener() {
            @Override
            public void onNoItemClick(View view) {

            }

            @Override
            public void onItemClick(int index) {
                if (index == 0) {
                    //用户协议
                    Bundle bundle = new Bundle();
                    bundle.putString(CYouConstants.INTENT_ACTION, CYouConstants.INTENT_ACTION_USER_AGREEMENT);
                    FragmentManager fragmentManager = getParentFragmentManager();
                    if (fragmentManager != null) {
                        CyLog.i("PrivacyDialog show");
                        DialogFragment fragment = new PrivacyDialog();
                        fragment.setArguments(bundle);
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // The PrivacyDialog is added under the tag "RegisterDialog".
                        // commitAllowingStateLoss lets the transaction commit even after state has
                        // been saved, accepting that it may be lost.
                        transaction.add(fragment, "RegisterDialog");
                        transaction.show(fragment);
                        transaction.commitAllowingStateLoss();
                        return;
                    }
                } else if (index == 1) {
                    //隐私协议
                    Bundle bundle = new Bundle();
                    bundle.putString(CYouConstants.INTENT_ACTION, CYouConstants.INTENT_ACTION_PRIVACY);
                    FragmentManager fragmentManager = getParentFragmentManager();
                    if (fragmentManager != null) {
                        CyLog.i("PrivacyDialog show");
                        DialogFragment fragment = new PrivacyDialog();
                        fragment.setArguments(bundle);
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.add(fragment, "RegisterDialog");
                        transaction.show(fragment);
                        transaction.commitAllowingStateLoss();
                        return;
                    }
                } else {
                    return;
                }
                // Reached only when index is 0 or 1 and the parent fragment manager was null,
                // because every other path returns earlier.
                CyLog.e("FragmentManager is null");
            }
        });
    }

    /**
     * In bind mode the bound account is first added to the stored historical accounts; a plain
     * registration skips this and goes straight to finishing.
     */
    @Override
    public void onSuccess(LoginResult result) {
        CyLog.i("register onSuccess result = " + result);
        if (bindMode) {
            AccountStore.getInstance(activity).addHistoricalAccount(result);
        }
        finishWithLoginResult(result);
    }

    /**
     * The host gets exactly one extra. In bind mode it is a new BindResult carrying only id, email
     * and token, under the bind key. Otherwise it is the unchanged result under the login key.
     */
    public final void finishWithLoginResult(LoginResult result) {
        Intent intent = new Intent();
        if (bindMode) {
            LoginResult bindResult = new BindResult();
            bindResult.setId(result.getId());
            bindResult.setEmail(result.getEmail());
            bindResult.setToken(result.getToken());
            intent.putExtra(CYouConstants.INTENT_RESULT_BIND, bindResult);
        } else {
            intent.putExtra(CYouConstants.INTENT_RESULT_LOGIN, result);
        }
        finishWithResult(intent);
    }

    @Override
    public String getLayoutName() {
        return "cy_dialog_register";
    }

    @Override
    public void initData() {
        // With no arguments, bindMode keeps its default false and the form acts as plain
        // registration.
        registerModel = new EmailCodeModel();
        if (getArguments() != null) {
            // True only when the INTENT_ACTION argument equals the bind-email action; any other
            // action means registration.
            bindMode = getArguments().getString(CYouConstants.INTENT_ACTION).equals(CYouConstants.INTENT_ACTION_BIND_EMAIL);
        }
    }

    @Override
    public void initListeners() {
        closeIcon.setOnClickListener(this);
        checkboxIcon.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        privacyText.setOnClickListener(this);
    }

    /**
     * Logs the exception text, then shows it through the same handleError used for send-code
     * failures.
     */
    @Override
    public void onError(ApiException exception) {
        CyLog.e(StringBuilderUtil.newBuilder("register fail: ").append(exception.toString()).toString());
        handleError(exception);
    }
}
