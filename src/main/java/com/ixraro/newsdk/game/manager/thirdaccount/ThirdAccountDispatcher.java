/*
 * Sets up the Google, Facebook and Twitter login helpers and routes each third-party login to the
 * helper for the chosen platform. login records the platform and callback in shared fields before
 * starting it. The host's onActivityResult must be forwarded here so the stored platform's helper
 * receives the activity result. Each start call wraps the callback in a CallbackWrapper, which
 * tolerates a null callback, and exceptions thrown along either path become an UNKNOW_EXCEPTION
 * error.
 */
package com.ixraro.newsdk.game.manager.thirdaccount;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.config.ActionCode;
import com.ixraro.newsdk.game.config.CYConfig;
import com.ixraro.newsdk.game.config.SDKLoginType;
import com.ixraro.newsdk.game.config.ThirdAccountRequestType;
import com.ixraro.newsdk.game.http.exception.ApiException;
import com.ixraro.newsdk.game.utils.AccountStore;
import com.ixraro.newsdk.game.utils.CyLog;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;

public class ThirdAccountDispatcher {

    public static final ThirdAccountDispatcher instance = new ThirdAccountDispatcher();
    /**
     * Platform of the latest login; it stays null until the first login, which keeps
     * onActivityResult inert.
     */
    public SDKLoginType loginType;
    /** The callback of the most recent login, which a failed activity result is reported to. */
    public OnResultCallback loginCallback;

    /**
     * Initializes Google, Facebook and Twitter; the result reflects the Google initialization only.
     */
    public boolean init(Context context) {
        GoogleLogin googleLogin = GoogleLogin.instance;
        CyLog.i("Google init");
        boolean googleInitialized;
        try {
            // Without a server client id no Google client is built and false is returned.
            if (!TextUtils.isEmpty(CYConfig.getInstance().getGoogleServerClientId())) {
                googleLogin.buildClient(context);
                googleInitialized = true;
            } else {
                CyLog.ee("Google serverClientId is null");
                googleInitialized = false;
            }
        } catch (Exception e) {
            CyLog.ee("Google init exception：" + e);
            googleInitialized = false;
        }

        FacebookManager facebookManager = FacebookManager.INSTANCE;
        CyLog.i("Facebook init");
        // The Facebook callback manager is created unconditionally, with no configuration check.
        facebookManager.callbackManager = CallbackManager.Factory.create();

        TwitterLogin twitterLogin = TwitterLogin.instance;
        CyLog.i("Twitter init");
        try {
            String appKey = CYConfig.getInstance().getTwitterAppKey();
            String appSecret = CYConfig.getInstance().getTwitterAppSecret();
            // Twitter is initialized only when both key and secret are present. The flag set here
            // is what TwitterLogin checks before each login and activity result.
            if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret)) {
                TwitterConfig twitterConfig = new TwitterConfig.Builder(context)
                        .logger(new DefaultLogger(android.util.Log.DEBUG))
                        .twitterAuthConfig(new TwitterAuthConfig(appKey, appSecret))
                        .debug(false)
                        .build();
                Twitter.initialize(twitterConfig);
                twitterLogin.initialized = true;
            } else {
                CyLog.ii("Twitter appkey or appSecret is null");
                twitterLogin.initialized = false;
            }
        } catch (Exception e) {
            CyLog.ee("Twitter init exception：" + e);
            twitterLogin.initialized = false;
        }
        return googleInitialized;
    }

    /**
     * 第三方账号登录
     *
     * @param context            上下文
     * @param sdkLoginType       SDK登录类型
     * @param logoutFirst        false；示先不退出第三方登录
     * @param onResultCallback   callback
     */
    public <T> void login(Context context, SDKLoginType sdkLoginType, ThirdAccountRequestType requestType, boolean logoutFirst, OnResultCallback<T> onResultCallback) {
        // A null login type is ignored, and the callback is never called.
        if (sdkLoginType == null) {
            return;
        }
        // Recorded before dispatch so that onActivityResult knows where to send the result. The
        // next login overwrites it, so an earlier platform stops receiving results.
        loginType = sdkLoginType;
        loginCallback = onResultCallback;
        try {
            switch (sdkLoginType) {
                case TYPE_GOOGLE:
                    // Signing out first also revokes access through GoogleLogin.logout, which
                    // builds the client if it is missing.
                    if (logoutFirst) {
                        GoogleLogin.instance.logout(context);//登出
                    }
                    // Each branch wraps the callback so that a null one is logged instead of
                    // throwing.
                    GoogleLogin.instance.start(context, requestType, new CallbackWrapper(onResultCallback));
                    break;
                case TYPE_TWITTER:
                    if (logoutFirst) {
                        CyLog.i("Twitter logout");
                        TwitterCore.getInstance().getSessionManager().clearActiveSession();//退出现有账号
                    }
                    TwitterLogin.instance.start(context, requestType, new CallbackWrapper(onResultCallback));
                    break;
                case TYPE_FACEBOOK:
                    if (logoutFirst) {
                        CyLog.i("Facebook logout");
                        LoginManager.getInstance().logOut();
                        // Besides the Facebook SDK logout, the two stored Facebook ids in
                        // AccountStore are overwritten with empty strings.
                        AccountStore.getInstance(context).prefs.edit().putString("facebook_open_id", "").apply();
                        AccountStore.getInstance(context).prefs.edit().putString("facebook_unions_id", "").apply();
                    }
                    FacebookManager.INSTANCE.start(context, requestType, new CallbackWrapper(onResultCallback));
                    break;
                // Apple has no logout step, so logoutFirst does not affect it.
                case TYPE_APPLE:
                    AppleLoginManager.INSTANCE.start(context, requestType, new CallbackWrapper<>(onResultCallback));
                    break;
                default:
                    // An unmatched type only logs; the callback is not called.
                    CyLog.e("sdkLoginType is not matching");
                    break;
            }
        } catch (Exception e) {
            // Exceptions are logged and reported to the callback as an error.
            e.printStackTrace();
            CyLog.e(e);
            // A failure while starting any platform, including its logout step, ends up here.
            new CallbackWrapper<>(onResultCallback).onError(new ApiException(ActionCode.UNKNOW_EXCEPTION.getCode(), ActionCode.UNKNOW_EXCEPTION.getMessage() + e));
        }
    }


    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // Without a recorded login type the result is dropped, since there is no way to tell which
        // helper owns it.
        if (loginType == null) {
            return;
        }
        CyLog.i("ThirdAccountDispatcher onActivityResult(); requestCode = " + requestCode + ", resultCode = " + resultCode + ", data = " + data + ", sdkLoginType = " + loginType);
        try {
            // Routing follows the latest login type rather than requestCode. The helper itself
            // decides whether the code is its own, as GoogleLogin does with RC_SIGN_IN.
            switch (loginType) {
                case TYPE_GOOGLE:
                    GoogleLogin.instance.onActivityResult(context, requestCode, resultCode, data);
                    break;
                case TYPE_TWITTER:
                    TwitterLogin.instance.onActivityResult(context, requestCode, resultCode, data);
                    break;
                case TYPE_FACEBOOK:
                    FacebookManager.INSTANCE.onActivityResult(context, requestCode, resultCode, data);
                    break;
                case TYPE_APPLE:
                    AppleLoginManager.INSTANCE.onActivityResult(context, requestCode, resultCode, data);
                    break;
                default:
                    CyLog.e("sdkLoginType is not matching");
                    break;
            }
        } catch (Exception e) {
            CyLog.e(e);
            // Errors here go to the stored loginCallback, wrapped again so a null one is
            // tolerated. The message is the action code's message followed by the exception's
            // string form.
            new CallbackWrapper<>(loginCallback).onError(new ApiException(ActionCode.UNKNOW_EXCEPTION.getCode(), ActionCode.UNKNOW_EXCEPTION.getMessage() + e));
        }
    }

    /**
     * Forwards results to the wrapped callback, logging when it is missing.
     */
    public static class CallbackWrapper<T> implements OnResultCallback<T> {

        /**
         * May be null; both methods check it on every call rather than once at construction.
         */
        public final OnResultCallback<T> callback;

        public CallbackWrapper(OnResultCallback<T> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(ApiException apiError) {
            if (callback == null) {
                CyLog.ee("onResultCallback is null");
                return;
            }
            callback.onError(apiError);
        }

        @Override
        public void onSuccess(T result) {
            if (callback == null) {
                CyLog.ee("onResultCallback is null");
                return;
            }
            callback.onSuccess(result);
        }
    }
}
