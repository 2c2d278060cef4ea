/*
 * Resets an account password by email in a dialog fragment, in two steps. Get-code validates the
 * email through PasswordResetModel, shows its loading dialog and sends an update-password code; on
 * success a 60-second countdown locks the button until onFinish restores it. Change-password
 * validates email, code and new password, then posts them to the no-binding password-update path,
 * with this fragment handed to ResetPasswordCallback. initViews binds the views before
 * initListeners makes this fragment their click listener, and handleClick routes each click by
 * view id.
 */
package com.ixraro.newsdk.game.ui;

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
import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.bean.StringBuilderUtil;
import com.ixraro.newsdk.game.config.CYouConstants;
import com.ixraro.newsdk.game.http.EmailCodeHttp;
import com.ixraro.newsdk.game.http.GameHttp;
import com.ixraro.newsdk.game.http.SuccessOnlyCallback;
import com.ixraro.newsdk.game.http.exception.ApiException;
import com.ixraro.newsdk.game.model.ForwardResultCallback;
import com.ixraro.newsdk.game.model.PasswordResetModel;
import com.ixraro.newsdk.game.model.ResetPasswordCallback;
import com.ixraro.newsdk.game.utils.GameUtils;
import com.ixraro.newsdk.game.utils.CyLog;
import com.ixraro.newsdk.game.utils.ResourceUtils;

public class UpdatePasswordDialog extends BaseDialogFragment implements OnResultCallback {
    public EditText emailInput, verifyCodeInput, passwordInput;
    public ImageView closeButton;
    public TextView changePasswordText;
    public Button getVerifyCodeButton;
    public PasswordResetModel accountModel;
    /**
     * Counts down 60 000 ms in 1 000 ms steps; onTick shows whole seconds left, so 59 400 ms left
     * shows as 59s.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (activity != null) {
                getVerifyCodeButton.setText(millisUntilFinished / 1000 + "s");
            }
        }

        @Override
        public void onFinish() {
            // Re-enables the button that a successful send disabled, and restores its label and
            // normal background.
            getVerifyCodeButton.setEnabled(true);
            getVerifyCodeButton.setText(ResourceUtils.getStringId("cy_string_btn_get_verifycode"));
            getVerifyCodeButton.setBackgroundResource(ResourceUtils.getDrawableId("cy_drawable_btn_bg"));
        }
    };

    @Override
    public String getLayoutName() {
        return "cy_dialog_updatepasswd";
    }


    @Override
    public void initData() {
        // handleClick uses accountModel, so it must be set before any click can arrive.
        accountModel = new PasswordResetModel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A countdown still running would keep the closed dialog and touch its views.
        countDownTimer.cancel();
    }

    @Override
    public void initViews() {
        // logoView is inherited rather than declared here, and rootView must already be inflated
        // when this runs.
        logoView = rootView.findViewById(ResourceUtils.getIdResId("updatepasswd_iv_logo"));
        closeButton = rootView.findViewById(ResourceUtils.getIdResId("updatepasswd_iv_close"));
        changePasswordText = rootView.findViewById(ResourceUtils.getIdResId("updatepasswd_tv_changepassword"));
        emailInput = rootView.findViewById(ResourceUtils.getIdResId("updatepasswd_edit_email"));
        verifyCodeInput = rootView.findViewById(ResourceUtils.getIdResId("updatepasswd_edit_verifyCode"));
        passwordInput = rootView.findViewById(ResourceUtils.getIdResId("updatepasswd_edit_password"));
        getVerifyCodeButton = rootView.findViewById(ResourceUtils.getIdResId("updatepasswd_btn_getVerifyCode"));
        passwordInput.setTypeface(Typeface.DEFAULT);
        passwordInput.setTransformationMethod(new PasswordTransformationMethod());

    }

    @Override
    public void initListeners() {
        closeButton.setOnClickListener(this);
        getVerifyCodeButton.setOnClickListener(this);
        changePasswordText.setOnClickListener(this);

    }

    @Override
    public void handleClick(View view) {
        // Each id is looked up again at click time; a view matching none of the three ids does
        // nothing.
        if(view.getId() == ResourceUtils.getIdResId("updatepasswd_iv_close")){
            dismissSafely();
        }else if(view.getId() == ResourceUtils.getIdResId("updatepasswd_btn_getVerifyCode")){
            //获取验证码
            String email = emailInput.getText().toString();
            // This callback belongs to the get-code click only: success starts the countdown and
            // locks the button with the pressed background, while failure goes to the shared
            // handleError.
            OnResultCallback callback = new OnResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    GameUtils.showToast(activity,getString(ResourceUtils.getStringId("cy_string_tip_sendcode_success")));
                    countDownTimer.start();
                    getVerifyCodeButton.setEnabled(false);
                    getVerifyCodeButton.setBackgroundResource(ResourceUtils.getDrawableId("cy_drawable_btn_code_bg_p"));
                }

                @Override
                public void onError(ApiException error) {
                    handleError(error);
                }
            };
            // The model reports invalid input itself; only a valid email starts the request
            if (!accountModel.validateEmail(activity, email, callback)) {
                accountModel.showLoadingDialog(activity);
                // Records the get-code tap in the MBI page log with the entered email before the
                // request is sent.
                MbiCore.printPageButLog(activity, "reset_password", "get_verification", email, "-1");
                // The code is sent with the update-password type, and the reply reaches callback
                // through ForwardResultCallback, which also holds the model.
                EmailCodeHttp.sendEmailCode(activity, email, CYouConstants.SEND_CODE_TYPE_UPDATE_PASSWORD, new ForwardResultCallback(accountModel, callback));
            }
        }else if(view.getId() == ResourceUtils.getIdResId("updatepasswd_tv_changepassword")){
            String email = emailInput.getText().toString();
            String verifyCode = verifyCodeInput.getText().toString();
            String password = passwordInput.getText().toString();
            // validateEmailAndCode receives this fragment as its callback, and as with
            // validateEmail only a false result lets the request go ahead.
            if (!accountModel.validateEmailAndCode(activity, email, verifyCode, password, this)) {
                accountModel.showLoadingDialog(activity);
                MbiCore.printPageButLog(activity, "reset_password", "reset_password", email, "-1");
                ResetPasswordCallback resetCallback = new ResetPasswordCallback(accountModel, this, activity, email);
                // POSTs email, verifycode and newPassword; SuccessOnlyCallback wraps
                // resetCallback, which holds the model, this fragment, the activity and the email.
                GameHttp.requestPlain(activity,
                        new Request.Builder().setPath("/foreign/V3/update/emailpwdNobinding").setMethod("POST")
                        .addParam("email", email).addParam("verifycode", verifyCode).addParam("newPassword", password).Build(),
                        new SuccessOnlyCallback(resetCallback, activity));
            }
        }
    }

    /**
     * On success the user gets a toast and the dialog closes.
     */
    @Override
    public void onSuccess(Object result) {
        CyLog.i("update password onSuccess");
        GameUtils.showToast(activity,getString(ResourceUtils.getStringId("cy_string_tip_update_password_success")));
        dismissSafely();
    }

    /**
     * Logs the failure and leaves the user-facing error to handleError, as the get-code path does.
     */
    @Override
    public void onError(ApiException error) {
        CyLog.e(StringBuilderUtil.newBuilder("update password fail: ").append(error.toString()).toString());
        handleError(error);
    }

    /**
     * Creates a new instance and adds it under the tag UpdatePasswordDialog, shown in one
     * transaction.
     */
    public static void showDialog(FragmentManager fm, Bundle args) {
        DialogFragment fragment = new UpdatePasswordDialog();
        fragment.setArguments(null);

        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(fragment, "UpdatePasswordDialog");
        transaction.show(fragment);
        // commitAllowingStateLoss lets the commit proceed after the host's state is saved, though
        // the dialog can be lost if that state is later restored.
        transaction.commitAllowingStateLoss();
    }
}
