/*
 * Base account manager that gives the SDK its shared logout, activity-result routing and
 * account-binding logic, while leaving the login, switch and yjcode operations as empty defaults
 * for subclasses. Logout clears stored login data and signs out of Google, Twitter and Facebook.
 * onActivityResult first passes every result to ThirdAccountDispatcher, then turns successful
 * login, switch and email-bind results into SdkCallbackDispatcher notifications. Email binding
 * opens an activity whose result comes back through onActivityResult. Third-party binding goes
 * through ThirdAccountDispatcher with a BindAccountCallback, which logs the outcome through
 * LoginLogger before forwarding it to the caller.
 */
package com.ixraro.newsdk.game.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixraro.newsdk.game.api.IAccountManagerInterface;
import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.bean.BindAccountInfo;
import com.ixraro.newsdk.game.bean.BindResult;
import com.ixraro.newsdk.game.bean.LoginResult;
import com.ixraro.newsdk.game.config.CYouConstants;
import com.ixraro.newsdk.game.config.SDKLoginType;
import com.ixraro.newsdk.game.config.ThirdAccountRequestType;
import com.ixraro.newsdk.game.dispatcher.BindAccountSuccessRunnable;
import com.ixraro.newsdk.game.dispatcher.SdkCallbackDispatcher;
import com.ixraro.newsdk.game.dispatcher.SwitchAccountSuccessRunnable;
import com.ixraro.newsdk.game.http.exception.ApiException;
import com.ixraro.newsdk.game.manager.thirdaccount.GoogleLogin;
import com.ixraro.newsdk.game.manager.thirdaccount.ThirdAccountDispatcher;
import com.ixraro.newsdk.game.model.BindInfoModel;
import com.ixraro.newsdk.game.ui.AccountLastActivity;
import com.ixraro.newsdk.game.ui.AccountPreActivity;
import com.ixraro.newsdk.game.utils.AccountStore;
import com.ixraro.newsdk.game.utils.CyLog;
import com.facebook.login.LoginManager;
import com.twitter.sdk.android.core.TwitterCore;

public abstract class AccountManagerImpl implements IAccountManagerInterface {

    /**
     * Empty default: calling this on a subclass that does not override it does nothing.
     */
    @Override
    public void login(Context context) {

    }

    @Override
    public void loginForGuest(Context context, final OnResultCallback<LoginResult> callback) {

    }

    @Override
    public void loginForYjcode(Context context, String yjcode, String password, final OnResultCallback<LoginResult> callback) {

    }

    @Override
    public void loginForNewAccount(Context context, final OnResultCallback<LoginResult> callback) {

    }

    @Override
    public void loginForForever(Context context, final OnResultCallback<LoginResult> callback) {

    }

    /**
     * Like the other empty defaults, this never invokes the callback, so a caller waiting on it
     * gets no result unless a subclass overrides the method.
     */
    @Override
    public void switchAccount(Context context, final SDKLoginType type, final OnResultCallback<LoginResult> callback) {

    }

    @Override
    public void logout(Context context) {
        // The stored login state is cleared before and outside the try block, so the stored login
        // result and user id are removed even if a provider sign-out below throws.
        AccountStore.getInstance(context).prefs.edit().remove("login_result").apply();
        AccountStore.getInstance(context).prefs.edit().remove("user_id").apply();

        // One try covers all three providers, so an exception from the Google or Twitter step
        // skips the Facebook logout and the clearing of the stored Facebook ids.
        try {
            GoogleLogin.instance.logout(context);
            CyLog.i("Twitter logout");
            TwitterCore.getInstance().getSessionManager().clearActiveSession();

            CyLog.i("Facebook logout");
            LoginManager.getInstance().logOut();
            // The Facebook ids are overwritten with empty strings rather than removed, unlike the
            // two keys above.
            AccountStore.getInstance(context).prefs.edit().putString("facebook_open_id", "").apply();
            AccountStore.getInstance(context).prefs.edit().putString("facebook_unions_id", "").apply();
        } catch (Exception e) {
            e.printStackTrace();
            // The exception is logged and swallowed, so logout always returns normally.
            CyLog.e(e);
        }
    }

    @Override
    public void queryYjcode(Context context, final OnResultCallback<String> callback) {

    }

    @Override
    public void getYjcode(Context context, String password, final OnResultCallback<String> callback) {

    }

    @Override
    public void updateYjcodePassword(Context context, String password, final OnResultCallback<String> callback) {

    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data,
                                 SdkCallbackDispatcher dispatcher) {
        CyLog.i("onActivityResult requestCode = " + requestCode + ", resultCode = "
            + resultCode);
        // The third-party dispatcher sees every result, including cancelled or data-less ones,
        // before the filter below drops them.
        ThirdAccountDispatcher.instance.onActivityResult(context, requestCode, resultCode, data);
        // Cancelled results, or results without data, produce no notification; request codes not
        // matched by the switch are also ignored.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }

        switch (requestCode) {
            //普通登陆
            case CYouConstants.REQUEST_CODE_LOGIN:
                //发送登陆成功
                LoginResult loginResult = (LoginResult) data.getSerializableExtra(CYouConstants.INTENT_RESULT_LOGIN);
                // A login result is reported by a direct call, whereas switch and bind results are
                // wrapped in runnables and handed to dispatcher.post.
                dispatcher.notifyLoginSuccess(loginResult);
                break;
            //切换账号
            case CYouConstants.REQUEST_CODE_SWITCH_ACCOUNT:
                final LoginResult switchResult = (LoginResult) data.getSerializableExtra(
                    CYouConstants.INTENT_RESULT_SWITCH);
                dispatcher.post(new SwitchAccountSuccessRunnable(dispatcher, switchResult));
                break;
            //绑定账号
            case CYouConstants.REQUEST_CODE_BIND_EMAIL:
                final BindResult bindResult = (BindResult) data.getSerializableExtra(
                    CYouConstants.INTENT_RESULT_BIND);
                // The email binding started by bindAccount(context, type, callback) finishes here,
                // not through that method's callback.
                dispatcher.post(new BindAccountSuccessRunnable(dispatcher, bindResult));
                break;
        }
    }

    @Override
    public void bindAccount(Context context) {
        // Started with startActivity and no request code, so the outcome does not come back
        // through onActivityResult's switch.
        Intent intent = new Intent(context, AccountPreActivity.class);
        intent.putExtra(CYouConstants.INTENT_ACTION,
            CYouConstants.INTENT_ACTION_BIND_ACCOUNT);
        context.startActivity(intent);
    }

    @Override
    public void bindAccount(final Context context, final SDKLoginType type,
                            final OnResultCallback<BindResult> callback) {
        // The email path casts context to Activity, so context must be one. The callback is not
        // used on this path.
        if (type == SDKLoginType.TYPE_EMAIL) {
            Intent intent = new Intent(context, AccountLastActivity.class);
            intent.putExtra(CYouConstants.INTENT_ACTION,
                CYouConstants.INTENT_ACTION_BIND_EMAIL);
            ((Activity) context).startActivityForResult(intent,
                CYouConstants.REQUEST_CODE_BIND_EMAIL);
            //转到onActivityResult处理
            return;
        }

        // All other login types bind through the third-party dispatcher, with the request type set
        // to TYPE_BIND.
        ThirdAccountDispatcher.instance.login(context, type, ThirdAccountRequestType.TYPE_BIND,
            true, new BindAccountCallback(this, context, type, callback));
    }

    /**
     * The manager argument is accepted but not stored. Each outcome is logged first and then
     * forwarded to the wrapped callback.
     */
    public static class BindAccountCallback implements OnResultCallback {
        public final Context context;
        public final SDKLoginType type;
        public final OnResultCallback callback;

        public BindAccountCallback(AccountManagerImpl manager, Context context, SDKLoginType type,
                                   OnResultCallback callback) {
            this.context = context;
            this.type = type;
            this.callback = callback;
        }

        @Override
        public void onSuccess(Object o) {
            BindResult result = (BindResult) o;
            // getName() is passed as the unionId argument of logBindAccount.
            LoginLogger.logBindAccount(context, type, true, result.getOpenId(), result.getName(),
                result.getEmail(), result.getGender(), result.getAgerange());
            callback.onSuccess(result);
        }

        @Override
        public void onError(ApiException error) {
            // On failure, "-1" is logged for every profile field.
            LoginLogger.logBindAccount(context, type, false, "-1", "-1", "-1", "-1", "-1");
            callback.onError(error);
        }
    }

    @Override
    public void getBindInfo(Context context, final OnResultCallback<BindAccountInfo> callback) {
        // A new BindInfoModel is created for each call.
        new BindInfoModel().getBindInfo(context, new BindInfoCallback(this, callback));
    }

    /**
     * Casts the success value to BindAccountInfo before forwarding it, so any other type throws
     * ClassCastException. The manager argument is not stored.
     */
    public static class BindInfoCallback implements OnResultCallback {
        public final OnResultCallback callback;

        public BindInfoCallback(AccountManagerImpl manager, OnResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(Object o) {
            BindAccountInfo info = (BindAccountInfo) o;
            callback.onSuccess(info);
        }

        @Override
        public void onError(ApiException error) {
            callback.onError(error);
        }
    }
}
