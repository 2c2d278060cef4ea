/*
 * Shared base for the account models: input checks that report failures through an
 * OnResultCallback, a loading dialog kept in a field, storing a login result, and posting results
 * to the main thread. Each validate method returns true when its check fails, after it has already
 * sent a GenericApiException with a localized tip to the callback, so callers stop on true. The
 * dialog shown by showLoadingDialog is closed later by NotifySuccessTask or NotifyErrorTask
 * through dismissLoadingDialog, and both tasks are posted on mainHandler.
 */
package com.ixraro.newsdk.game.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.bean.LoginResult;
import com.ixraro.newsdk.game.http.exception.ApiException;
import com.ixraro.newsdk.game.http.exception.GenericApiException;
import com.ixraro.newsdk.game.ui.LoadingDialog;
import com.ixraro.newsdk.game.utils.AccountStore;
import com.ixraro.newsdk.game.utils.ResourceUtils;

import java.util.regex.Pattern;

/**
 * 抽象类
 * 共有的验证，弹窗之类的
 */
public abstract class BaseAccountModel {

    /**
     * Bound to the main looper. The callback classes post NotifySuccessTask and NotifyErrorTask
     * here, so caller callbacks and dialog dismissal run on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** 邮箱格式的正则验证 */
    private final String emailFormat = "[\\w!#$%&'*+/=?^_`{|}~-]+(?:\\.[\\w!#$%&'*+/=?^_`{|}~-]+)*@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?";
    /**
     * Holds the dialog created by the latest showLoadingDialog call. Each call replaces it, so
     * only the newest dialog can be dismissed through this field.
     */
    public LoadingDialog loadingDialog;

    /** 验证邮箱格式是否正确 */
    public <T> boolean validateEmail(Context context, String email, OnResultCallback<T> callback) {
        if (!Pattern.matches(emailFormat, email)) {
            String tip = context.getString(ResourceUtils.getStringId("cy_string_tip_email_format_error"));
            ApiException apiException = new GenericApiException(tip);
            callback.onError(apiException);
            // True means the email is invalid and the error has already been sent to the callback.
            return true;
        }
        return false;
    }

    /** 验证密码格式是否正确 */
    public <T> boolean validatePassword(Context context, String password, OnResultCallback<T> callback) {
        // Only the length is checked, from 6 to 18 inclusive: "abc12" (5 characters) fails and
        // "abc123" (6) passes. The password must not be null.
        boolean foundGoodPassword = password.length() >= 6 && password.length() <= 18;
        if (!foundGoodPassword) {
            String tip = context.getString(ResourceUtils.getStringId("cy_string_tip_password_format_error"));
            ApiException apiException = new GenericApiException(tip);
            callback.onError(apiException);
            return true;
        }
        return false;
    }

    /** 验证邮箱、验证码和密码格式 */
    public boolean validateEmailAndCode(Context context, String email, String code, String password, OnResultCallback<LoginResult> callback) {
        /** 验证邮箱格式是否正确 */
        if (validateEmail(context, email, callback)) {
            // The email error has already been reported, so the code and password are not checked.
            return true;
        }

        /** 验证验证码 */
        boolean invalidCode = TextUtils.isEmpty(code);
        // TextUtils.isEmpty treats null and "" alike. The flag is tested twice: once to report the
        // error and once to stop before the password check.
        if (invalidCode) {
            String tip = context.getString(ResourceUtils.getStringId("cy_string_tip_code_format_error"));
            ApiException apiException = new GenericApiException(tip);
            callback.onError(apiException);
        }
        if (invalidCode) {
            return true;
        }
        // Reached only with a valid email and a non-empty code, so the result is now that of the
        // password check.
        return validatePassword(context, password, callback);
    }


    /** 加载框 */
    public void showLoadingDialog(final Context context) {
        // The code takes thread id 1 as the main thread and builds the dialog there directly. From
        // any other thread, creation is posted to mainHandler, so loadingDialog is set only when
        // that post runs.
        if (Thread.currentThread().getId() == 1) {
            LoadingDialog dialog = new LoadingDialog(context);
            dialog.show();
            loadingDialog = dialog;
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    LoadingDialog dialog = new LoadingDialog(context);
                    dialog.show();
                    loadingDialog = dialog;
                }
            });
        }
    }

    public void dismissLoadingDialog() {
        // Does nothing when no dialog was created or it is already hidden. The field keeps its
        // reference after dismissal.
        if (loadingDialog !=null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void saveLoginResult(Context context, LoginResult loginResult) {
        // Saves the whole result and then its id as the user id, which getBindInfo later sends as
        // cyid.
        AccountStore.getInstance(context).saveLoginResult(loginResult);
        AccountStore.getInstance(context).saveUserId(loginResult.getId());
    }

    public <T> void notifySuccess(T data, OnResultCallback<T> onResultCallback) {
        // Posting instead of calling keeps the callback on the main thread and lets the task
        // dismiss the loading dialog first.
        mainHandler.post(new NotifySuccessTask(this, onResultCallback, data));
    }

}
