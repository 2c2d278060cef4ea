/*
 * Logs a player in as a guest, or switches to another account. The three guest variants all go
 * through loginInternal. It returns the login result cached in AccountStore if there is one.
 * Otherwise it picks a register device id, stores that id in preferences under register_device_id,
 * and asks LoginModel for a tourist login of the matching type. Switching by email opens
 * AccountLastActivity for a result. Any other type goes through ThirdAccountDispatcher, and
 * SwitchAccountCallback stores and logs the outcome before passing it on.
 */
package com.ixraro.newsdk.game.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.bean.LoginResult;
import com.ixraro.newsdk.game.config.ActionCode;
import com.ixraro.newsdk.game.config.CYConfig;
import com.ixraro.newsdk.game.config.CYouConstants;
import com.ixraro.newsdk.game.config.SDKLoginType;
import com.ixraro.newsdk.game.config.ThirdAccountRequestType;
import com.ixraro.newsdk.game.http.exception.ApiException;
import com.ixraro.newsdk.game.http.exception.GenericApiException;
import com.ixraro.newsdk.game.manager.thirdaccount.ThirdAccountDispatcher;
import com.ixraro.newsdk.game.model.LoginModel;
import com.ixraro.newsdk.game.ui.AccountLastActivity;
import com.ixraro.newsdk.game.utils.AccountStore;
import com.ixraro.newsdk.game.utils.CyLog;

import java.util.UUID;

/**
 * Singleton. The three login variants differ only in the flags they pass to loginInternal.
 */
public class GuestAccountManager extends AccountManagerImpl {

    /**
     * Created once, when the class is loaded.
     */
    public static final GuestAccountManager INSTANCE = new GuestAccountManager();

    @Override
    public boolean init(Context context, CYConfig config) {
        // Only the third-party dispatcher is set up here. The config argument is not read, and the
        // return value is whatever that init returns.
        return ThirdAccountDispatcher.instance.init(context);
    }

    @Override
    public void loginForGuest(final Context context, final OnResultCallback<LoginResult> callback) {
        loginInternal(context, false, false, callback);
    }

    @Override
    public void loginForNewAccount(final Context context, final OnResultCallback<LoginResult> callback) {
        loginInternal(context, true, false, callback);
    }

    @Override
    public void loginForForever(final Context context, final OnResultCallback<LoginResult> callback) {
        loginInternal(context, false, true, callback);
    }

    @Override
    public void switchAccount(final Context context, final SDKLoginType type, final OnResultCallback<LoginResult> callback) {
        // Email switching mirrors email binding. The callback is not called here, and the result
        // comes back through onActivityResult with 10002.
        if (type == SDKLoginType.TYPE_EMAIL) {
            // The context is cast to Activity for startActivityForResult, so a non-Activity
            // context throws ClassCastException.
            Intent intent = new Intent(context, AccountLastActivity.class);
            intent.putExtra(CYouConstants.INTENT_ACTION, CYouConstants.INTENT_ACTION_SWITCH_ACCOUNT);
            ((Activity) context).startActivityForResult(intent, CYouConstants.REQUEST_CODE_SWITCH_ACCOUNT);
            //转到onActivityResult处理
            return;
        }

        // The wrapping callback saves and logs the new account before the caller hears about it.
        ThirdAccountDispatcher.instance.login(
            context,
            type,
            ThirdAccountRequestType.TYPE_SWITCH,
            true,
            new SwitchAccountCallback(this, context, type, callback)
        );
    }

    /**
     * Static nested class that holds the context, the login type and the caller's callback for one
     * switch attempt.
     */
    public static class SwitchAccountCallback implements OnResultCallback {
        public final Context context;
        public final SDKLoginType type;
        public final OnResultCallback callback;

        public SwitchAccountCallback(GuestAccountManager manager, Context context, SDKLoginType type,
                                     OnResultCallback callback) {
            this.context = context;
            this.type = type;
            this.callback = callback;
        }

        @Override
        public void onSuccess(Object object) {
            LoginResult loginResult = (LoginResult) object;
            CyLog.i("switchAccount onSuccess; loginResult = " + loginResult);

            // The new user id is saved before logging, because logSwitchAccount reads the
            // user id from AccountStore and so reports the new account.
            AccountStore.getInstance(context).saveLoginResult(loginResult);
            AccountStore.getInstance(context).saveUserId(loginResult.getId());

            LoginLogger.logSwitchAccount(context, type, true);
            // The caller is told last, so it sees the new account already saved and logged.
            callback.onSuccess(loginResult);
        }

        @Override
        public void onError(ApiException e) {
            // On error the stored account is left unchanged, so the log carries the
            // previous user id.
            CyLog.e("switchAccount onError; error = " + e);
            LoginLogger.logSwitchAccount(context, type, false);
            callback.onError(e);
        }
    }

    public final void loginInternal(final Context context, final boolean newAccount, final boolean forever,
                               final OnResultCallback<LoginResult> callback) {
        // A cached login result short-circuits every variant. With one stored, loginForNewAccount
        // still returns the old account.
        LoginResult loginResult = AccountStore.getInstance(context).getLoginResult();
        if (loginResult != null) {
            callback.onSuccess(loginResult);
            return;
        }

        // Example: with device id "abc", a new-account login uses "abc@" followed by a random
        // UUID.
        String registerDeviceId = AccountStore.getInstance(context).getDeviceId();
        // The empty default means no id has been saved yet, and TextUtils.isEmpty below treats it
        // as missing.
        String savedRegisterDeviceId = AccountStore.getInstance(context).prefs.getString("register_device_id", "");

        //1. 普通登陆：优先使用已保存的注册设备id，如无则使用设备id加随机UUID
        //2. 新账号登陆：使用设备id加随机UUID
        //3. 永久登陆：如有保存过注册设备id，则使用；如无则使用设备id
        if (!forever) {
            if (newAccount) {
                registerDeviceId = registerDeviceId + "@" + UUID.randomUUID().toString();
            } else {
                if (!TextUtils.isEmpty(savedRegisterDeviceId)) {
                    registerDeviceId = savedRegisterDeviceId;
                } else {
                    // A plain login with nothing saved makes the same kind of unique id as a
                    // new-account login, so the first plain login also gets a fresh id.
                    registerDeviceId = registerDeviceId + "@" + UUID.randomUUID().toString();
                }
            }
        } else if (!TextUtils.isEmpty(savedRegisterDeviceId)) {
            // A forever login with nothing saved keeps the bare device id, with no suffix added.
            registerDeviceId = savedRegisterDeviceId;
        }

        // The chosen id is saved on every attempt. A later plain or forever login reuses it, and a
        // new-account login replaces it.
        AccountStore.getInstance(context).prefs.edit().putString("register_device_id", registerDeviceId).apply();

        // Only the forever branch can reach this with an empty id, when no id was saved and the
        // device id is empty. The other branches always append "@" and a UUID.
        if(TextUtils.isEmpty(registerDeviceId)){
            CyLog.e("登录失败，设备id获取失败");
            ActionCode actionCode = ActionCode.LOGIN_FAIL;
            // By this point the empty id has already been saved. The login fails with LOGIN_FAIL's
            // code and message, and no request is made.
            callback.onError(new GenericApiException(actionCode.getCode(), actionCode.getMessage()));
            return;
        }

        // Example: forever true gives login_cysid, newAccount true alone gives login_newaccount,
        // and neither flag gives login.
        String type = "login";
        // Forever takes precedence when both flags are true.
        if (forever) {
            type = "login_cysid";
        } else if (newAccount) {
            type = "login_newaccount";
        }

        // The inner callback only forwards the result. Unlike the switch path, it does not save
        // the result to AccountStore here.
        new LoginModel().loginTourist(context, type, new OnResultCallback() {
            @Override
            public void onSuccess(Object o) {
                LoginResult loginResult = (LoginResult) o;
                callback.onSuccess(loginResult);
            }

            @Override
            public void onError(ApiException e) {
                callback.onError(e);
            }
        });
    }
}
