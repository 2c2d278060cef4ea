/*
 * Dialog where the user enters an email and password to link an email login to the current
 * account. The bind button validates both fields through BindInfoModel, shows loading and sends an
 * email login request in bind mode. Register opens RegisterDialog, and forgot-password opens
 * UpdatePasswordDialog. When the register flow reports FRAGMENT_RESULT_BIND_REGISTER, this dialog
 * posts a success result under FRAGMENT_RESULT_BIND, which BindAccountDialog listens for, and then
 * closes itself.
 */
package com.ixraro.newsdk.game.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.FragmentTransaction;

import com.ixraro.common.basesdk.mbi.MbiCore;
import com.ixraro.newsdk.game.config.CYouConstants;
import com.ixraro.newsdk.game.http.EmailLoginHttp;
import com.ixraro.newsdk.game.model.BindInfoModel;
import com.ixraro.newsdk.game.utils.CyLog;
import com.ixraro.newsdk.game.utils.ResourceUtils;

public class BindEmailDialog extends BaseDialogFragment implements FragmentResultListener {

    public BindInfoModel accountModel;
    public ImageView closeIcon;
    public TextView bindButton, registerText, forgetPasswordText;
    public EditText emailEdit, passwordEdit;
    @Override
    public String getLayoutName() {
        return "cy_dialog_bindemail";
    }

    @Override
    public void initViews() {
        // Assigning logoView here makes the base class apply the configured logo to this dialog.
        logoView = rootView.findViewById(ResourceUtils.getIdResId("bindemail_iv_logo"));
        closeIcon = rootView.findViewById(ResourceUtils.getIdResId("bindemail_iv_close"));
        bindButton = rootView.findViewById(ResourceUtils.getIdResId("bindemail_tv_bindemail"));
        registerText = rootView.findViewById(ResourceUtils.getIdResId("bindemail_tv_register"));
        forgetPasswordText = rootView.findViewById(ResourceUtils.getIdResId("bindemail_tv_forgetPasswd"));
        emailEdit = rootView.findViewById(ResourceUtils.getIdResId("bindemail_edit_email"));
        passwordEdit = rootView.findViewById(ResourceUtils.getIdResId("bindemail_edit_password"));
        // Forces the default typeface so the masked field looks like the other fields; the
        // transformation then shows dots in place of the characters.
        passwordEdit.setTypeface(Typeface.DEFAULT);
        passwordEdit.setTransformationMethod(new PasswordTransformationMethod());
    }

    @Override
    public void initData() {
        // A fresh model for this dialog. It does validation, the loading dialog and the request
        // callback for the bind.
        accountModel = new BindInfoModel();
    }

    @Override
    public void initListeners() {
        closeIcon.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
        // Listens on the parent manager, where RegisterDialog is added, for the key it posts when
        // registration completes.
        getParentFragmentManager().setFragmentResultListener(CYouConstants.FRAGMENT_RESULT_BIND_REGISTER, this, this);
    }

    @Override
    public void handleClick(View v) {
        if(v.getId() == ResourceUtils.getIdResId("bindemail_iv_close")){
            // Close finishes the whole host activity, not only this dialog.
            super.finishActivity();
        }
        else  if(v.getId() == ResourceUtils.getIdResId("bindemail_tv_bindemail")){
            bindEmailToAccount();
        } else if (v.getId() == ResourceUtils.getIdResId("bindemail_tv_register")) {
            Bundle bundle = new Bundle();
            bundle.putString(CYouConstants.INTENT_ACTION, CYouConstants.INTENT_ACTION_BIND_EMAIL);
            FragmentManager fragmentManager = getParentFragmentManager();
            if (fragmentManager == null) {
                CyLog.e("FragmentManager is null");
            } else {
                // Opened as its own dialog over this one. Its completion comes back through
                // onFragmentResult.
                DialogFragment fragment = new RegisterDialog();
                fragment.setArguments(bundle);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(fragment, "RegisterDialog");
                transaction.show(fragment);
                transaction.commitAllowingStateLoss();
            }
        } else if (v.getId() == ResourceUtils.getIdResId("bindemail_tv_forgetPasswd")) {
            UpdatePasswordDialog.showDialog(getParentFragmentManager(),null);
        }
    }

    /**
     * Both inputs are trimmed, so leading or trailing spaces in a password are dropped before it
     * is validated and sent.
     */
    public void bindEmailToAccount(){
        String account = emailEdit.getText().toString().trim();
        String passwd = passwordEdit.getText().toString().trim();

        BindInfoModel model = accountModel;
        Activity activity = this.activity;
        BindEmailCallback callback = new BindEmailCallback(this);
        // stops when a check rejects the input
        if (model.validateEmail(activity, account, callback))  return;
        // The password is checked only after the email passes, so each tap reports at most one
        // rejection.
        if (model.validatePassword(activity, passwd, callback))  return;

        model.showLoadingDialog(activity);
        // Analytics event for the submit, logged with the entered email before the request is
        // sent.
        MbiCore.printPageButLog(activity,"bind_email", "submit", account, "-1" );
        // The fully qualified name is needed because the simple name BindEmailCallback in this
        // file refers to the class in this ui package.
        EmailLoginHttp.loginByEmail(activity, account, passwd, true, new com.ixraro.newsdk.game.model.BindEmailCallback(model, callback, activity, account));
    }

    @Override
    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        CyLog.e("onFragmentResult requestKey = "+requestKey);
        // Turns the register result into the success result BindAccountDialog waits for, without
        // reading the register bundle's contents, and then closes this dialog.
        if(requestKey.equals(CYouConstants.FRAGMENT_RESULT_BIND_REGISTER)){
            Bundle bundle = new Bundle();
            bundle.putBoolean("BindAccountResultIsSuccess", true);
            getParentFragmentManager().setFragmentResult(CYouConstants.FRAGMENT_RESULT_BIND, bundle);
            super.dismissSafely();
        }
    }

    @Override
    public void dismissSafely() {
        super.dismissSafely();
    }
}
