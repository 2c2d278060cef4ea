/*
 * Implements the SDK's public operations on top of BaseGameInterface and reports every outcome
 * through the inherited dispatcher, mostly by posting result runnables. initSdk has to run first:
 * it loads the configuration, sets the static resource lookup that later dialogs and messages use,
 * builds the HTTP clients and sets the initialized flag. Results for the login, bind-email and
 * switch screens come back through handleActivityResult, which maps them to callbacks, while other
 * account types go through ThirdAccountDispatcher. Account state is shared through AccountStore
 * preferences: the stored user id feeds the Yjcode requests, logout clears it, and the Facebook
 * ids and rating counters live there too.
 */
package com.ixraro.newsdk.game.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.api.OnSdkGetFacebookUserInfoListener;
import com.ixraro.newsdk.game.bean.BindResult;
import com.ixraro.newsdk.game.bean.LoginResult;
import com.ixraro.newsdk.game.config.ActionCode;
import com.ixraro.newsdk.game.config.CYConfig;
import com.ixraro.newsdk.game.config.CYouConstants;
import com.ixraro.newsdk.game.config.SDKLoginType;
import com.ixraro.newsdk.game.config.ThirdAccountRequestType;
import com.ixraro.newsdk.game.dispatcher.BindAccountFailRunnable;
import com.ixraro.newsdk.game.dispatcher.BindAccountSuccessRunnable;
import com.ixraro.newsdk.game.dispatcher.FacebookUserInfoFailRunnable;
import com.ixraro.newsdk.game.dispatcher.FacebookUserInfoSuccessRunnable;
import com.ixraro.newsdk.game.dispatcher.GetYjcodeFailRunnable;
import com.ixraro.newsdk.game.dispatcher.GetYjcodeSuccessRunnable;
import com.ixraro.newsdk.game.dispatcher.InitSuccessRunnable;
import com.ixraro.newsdk.game.dispatcher.LogoutSuccessRunnable;
import com.ixraro.newsdk.game.dispatcher.QueryYjcodeFailRunnable;
import com.ixraro.newsdk.game.dispatcher.QueryYjcodeSuccessRunnable;
import com.ixraro.newsdk.game.dispatcher.SwitchAccountFailRunnable;
import com.ixraro.newsdk.game.dispatcher.SwitchAccountSuccessRunnable;
import com.ixraro.newsdk.game.dispatcher.UpdateYjcodePasswordFailRunnable;
import com.ixraro.newsdk.game.dispatcher.UpdateYjcodePasswordSuccessRunnable;
import com.ixraro.newsdk.game.http.GameHttp;
import com.ixraro.newsdk.game.http.LoginTypeHttp;
import com.ixraro.newsdk.game.http.ObjectResponseCallback;
import com.ixraro.newsdk.game.http.PlainResponseCallback;
import com.ixraro.newsdk.game.http.RequestFactory;
import com.ixraro.newsdk.game.http.StringResponseCallback;
import com.ixraro.newsdk.game.http.exception.ApiException;
import com.ixraro.newsdk.game.http.exception.GenericApiException;
import com.ixraro.newsdk.game.manager.AccountManagerImpl;
import com.ixraro.newsdk.game.manager.GuestAccountManager;
import com.ixraro.newsdk.game.manager.FacebookUserInfoListenerWrapper;
import com.ixraro.newsdk.game.manager.YjcodeAccountManager;
import com.ixraro.newsdk.game.manager.thirdaccount.FacebookManager;
import com.ixraro.newsdk.game.manager.thirdaccount.FacebookUserInfoCallback;
import com.ixraro.newsdk.game.manager.thirdaccount.GoogleLogin;
import com.ixraro.newsdk.game.manager.thirdaccount.ThirdAccountDispatcher;
import com.ixraro.newsdk.game.model.StringForwardCallback;
import com.ixraro.newsdk.game.model.SuccessForwardCallback;
import com.ixraro.newsdk.game.model.TextForwardCallback;
import com.ixraro.newsdk.game.model.YjCodeLoginModel;
import com.ixraro.newsdk.game.ui.AccountLastActivity;
import com.ixraro.newsdk.game.utils.AccountStore;
import com.ixraro.newsdk.game.utils.GameUtils;
import com.ixraro.newsdk.game.utils.CyLog;
import com.ixraro.newsdk.game.utils.ResourceUtils;
import com.facebook.login.LoginManager;
import com.twitter.sdk.android.core.TwitterCore;

/**
 * sdk接口实现类
 */
public class GameSdkImpl extends BaseGameInterface {


    /**
     * Forwards every activity result to ThirdAccountDispatcher, then reports a callback only for
     * RESULT_OK with a non-null Intent and one of three request codes. Cancelled results and other
     * request codes produce nothing here.
     */
    @Override
    public void handleActivityResult(Context activity, int requestCode, int resultCode, Intent data) {
      if(CYConfig.getInstance().isPreVersion()){

            CyLog.i("onActivityResult requestCode = " + requestCode + ", resultCode = " + resultCode);

            // Forwarding happens before the result-code check, so third-party sign-in flows also
            // see cancelled or failed results.
            ThirdAccountDispatcher.instance.onActivityResult(activity, requestCode, resultCode, data);

            if (resultCode == Activity.RESULT_OK) {
                // An OK result without an Intent has no extras to read, so no callback is sent.
                if (data == null) {
                    return;
                }
                switch (requestCode){
                    case CYouConstants.REQUEST_CODE_LOGIN:
                        // Login success goes straight through notifyLoginSuccess, while bind and
                        // switch results are posted as runnables. A missing extra reads as null
                        // and is passed on as null.
                        dispatcher.notifyLoginSuccess((LoginResult) data.getSerializableExtra(CYouConstants.INTENT_RESULT_LOGIN));
                        break;
                    case CYouConstants.REQUEST_CODE_BIND_EMAIL:
                        // Completes the email path started by bindAccountWithType.
                        dispatcher.post(new BindAccountSuccessRunnable(dispatcher,
                                (BindResult) data.getSerializableExtra(CYouConstants.INTENT_RESULT_BIND)));
                        break;
                    case CYouConstants.REQUEST_CODE_SWITCH_ACCOUNT:
                        // Completes the email path started by switchAccountByType.
                        dispatcher.post(new SwitchAccountSuccessRunnable(dispatcher,
                                (LoginResult) data.getSerializableExtra(CYouConstants.INTENT_RESULT_SWITCH)));
                        break;
                }
            }
        }else{
            CyLog.i("onActivityResult requestCode = " + requestCode + ", resultCode = " + resultCode);

            // The same forwarding and request-code mapping as above applies when the configuration
            // is not the pre-version.
            ThirdAccountDispatcher.instance.onActivityResult(activity, requestCode, resultCode, data);

            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return;
                }
                switch (requestCode){
                    case CYouConstants.REQUEST_CODE_LOGIN:
                        dispatcher.notifyLoginSuccess((LoginResult) data.getSerializableExtra(CYouConstants.INTENT_RESULT_LOGIN));
                        break;
                    case CYouConstants.REQUEST_CODE_BIND_EMAIL:
                        dispatcher.post(new BindAccountSuccessRunnable(dispatcher,
                                (BindResult) data.getSerializableExtra(CYouConstants.INTENT_RESULT_BIND)));
                        break;
                    case CYouConstants.REQUEST_CODE_SWITCH_ACCOUNT:
                        dispatcher.post(new SwitchAccountSuccessRunnable(dispatcher,
                                (LoginResult) data.getSerializableExtra(CYouConstants.INTENT_RESULT_SWITCH)));
                        break;
                }
            }
        }
    }

    /**
     * Reads its settings from params, so a null Bundle throws inside the try and is reported as
     * INIT_FAIL. Missing string keys read as null, and a missing isShowLog reads as false.
     * Failures are delivered through notifyInitFailed, and success is delivered by posting
     * InitSuccessRunnable.
     */
    @Override
    public void initSdk(Context context, Bundle params) {
        CyLog.i("CYou SDK init");

        try {
            String configUrl = params.getString("ip");
            String appId = params.getString("deviceId");
            boolean showLog = params.getBoolean("isShowLog");
            String policy = params.getString("privacyUrl");
            String protocol = params.getString("userUrl");
            // When the configuration rejects these values, init reports a config error and stops
            // before the resource, HTTP and third-party setup.
            if (!CYConfig.getInstance().init(context, configUrl, appId, showLog, policy, protocol)) {
                dispatcher.notifyInitFailed(ActionCode.INIT_FAIL_CONFIG_ERROR.getCode(),
                        ActionCode.INIT_FAIL_CONFIG_ERROR.getMessage());
                return;
            }
            // ResourceUtils holds these values statically. Later string lookups, such as those in
            // the rating dialog and the empty-password messages, depend on init having reached
            // this point.
            ResourceUtils.packageName = context.getApplicationContext().getPackageName();
            ResourceUtils.resources = context.getApplicationContext().getResources();
            // The clients are built from the configuration that was just initialized, before the
            // login-type fetch that follows.
            GameHttp.initClients(CYConfig.getInstance());
            LoginTypeHttp.fetchLoginTypes(context);
            // initialized records whether third-party account setup succeeded. It decides below
            // between the success runnable and a config-error failure.
            if (CYConfig.getInstance().isPreVersion()) {
                initialized = ThirdAccountDispatcher.instance.init(context);
            }else{
                initialized = ThirdAccountDispatcher.instance.init(context);
            }


            if (initialized) {
                dispatcher.post(new InitSuccessRunnable(dispatcher));
            } else {
                dispatcher.notifyInitFailed(ActionCode.INIT_FAIL_CONFIG_ERROR.getCode(),
                        ActionCode.INIT_FAIL_CONFIG_ERROR.getMessage());
            }


        } catch (Exception e) {
            // Any exception in the steps above ends init as INIT_FAIL, with ": " and the
            // exception's localized message appended to the standard INIT_FAIL message.
            CyLog.ee("CYou SDK init exception：" + e);
            dispatcher.notifyInitFailed(ActionCode.INIT_FAIL.getCode(),
                    ActionCode.INIT_FAIL.getMessage() + ": " + e.getLocalizedMessage());
        }
    }

    /**
     * The email type opens AccountLastActivity with the switch action, and activity must be an
     * Activity for that cast. Its result returns through handleActivityResult under
     * REQUEST_CODE_SWITCH_ACCOUNT, so cb is only used on the third-party path.
     */
    @Override
    public void switchAccountByType(Context activity, SDKLoginType type) {
        // Maps the switch outcome to a success or failure runnable. The success payload must be a
        // LoginResult, or the cast throws.
        OnResultCallback cb = new OnResultCallback() {
            @Override
            public void onSuccess(Object data) {
                dispatcher.post(new SwitchAccountSuccessRunnable(dispatcher, (LoginResult) data));
            }

            @Override
            public void onError(ApiException  error) {
                dispatcher.post(new SwitchAccountFailRunnable(dispatcher, error.getCode(), error.getMessage()));

            }
        };
        if (type == SDKLoginType.TYPE_EMAIL) {
            Intent intent = new Intent(activity, AccountLastActivity.class);
            intent.putExtra(CYouConstants.INTENT_ACTION, CYouConstants.INTENT_ACTION_SWITCH_ACCOUNT);
            ((Activity) activity).startActivityForResult(intent,CYouConstants.REQUEST_CODE_SWITCH_ACCOUNT);
        } else {
            // Other types start a third-party sign-in with TYPE_SWITCH. SwitchAccountCallback is
            // built with the type, the context and cb, which receives the final outcome.
            ThirdAccountDispatcher.instance.login(
                    activity,
                    type,
                    ThirdAccountRequestType.TYPE_SWITCH, true,
                    new GuestAccountManager.SwitchAccountCallback(
                            GuestAccountManager.INSTANCE,
                            activity,
                            type,
                            cb)
            );
        }
    }

    /**
     * Binding mirrors switchAccountByType. The email type opens AccountLastActivity with the
     * bind-email action and is completed in handleActivityResult under REQUEST_CODE_BIND_EMAIL.
     * Other types run a TYPE_BIND third-party sign-in, and its BindAccountCallback is handed cb.
     */
    @Override
    public void bindAccountWithType(Context activity, SDKLoginType type) {
        OnResultCallback cb = new OnResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // The success payload must be a BindResult, or the cast throws.
                dispatcher.post(new BindAccountSuccessRunnable(dispatcher, (BindResult) data));
            }

            @Override
            public void onError(ApiException  error) {
                dispatcher.post(new BindAccountFailRunnable(dispatcher, error.getCode(), error.getMessage()));
            }
        };
        if (type == SDKLoginType.TYPE_EMAIL) {
            Intent intent = new Intent(activity, AccountLastActivity.class);
            intent.putExtra(CYouConstants.INTENT_ACTION, CYouConstants.INTENT_ACTION_BIND_EMAIL);
            ((Activity) activity).startActivityForResult(intent,CYouConstants.REQUEST_CODE_BIND_EMAIL);



        } else {
            ThirdAccountDispatcher.instance.login(activity,type, ThirdAccountRequestType.TYPE_BIND,true,new AccountManagerImpl.BindAccountCallback(
                    GuestAccountManager.INSTANCE,
                    activity,
                    type,
                    cb));
        }
    }

    /**
     * Clears the stored login result and user id, then signs out of Google, Twitter and Facebook
     * and blanks the stored Facebook ids. LogoutSuccessRunnable is posted in every case, even when
     * a sign-out call throws.
     */
    @Override
    public void logoutAccount(Context activity) {

        if(CYConfig.getInstance().isPreVersion()) {
            // The stored session is removed before the third-party calls, so it is gone even if
            // one of those calls fails.
            AccountStore.getInstance(activity).prefs.edit().remove("login_result").apply();
            AccountStore.getInstance(activity).prefs.edit().remove("user_id").apply();

            try {
                // These calls share one try block, and an exception is only logged. If one call
                // throws, the rest are skipped; for example, a Twitter failure leaves the Facebook
                // session and its stored ids in place.
                GoogleLogin.instance.logout(activity);

                CyLog.i("Twitter logout");
                TwitterCore.getInstance().getSessionManager().clearActiveSession();

                CyLog.i("Facebook logout");
                LoginManager.getInstance().logOut();
                // The Facebook ids are set to empty strings rather than removed, and
                // requestFacebookUserInfo treats an empty open id as not logged in.
                AccountStore.getInstance(activity).prefs.edit().putString("facebook_open_id", "").apply();
                AccountStore.getInstance(activity).prefs.edit().putString("facebook_unions_id", "").apply();
            } catch (Exception e) {
                e.printStackTrace();
                CyLog.e(e);
            }

        }else {
            AccountStore.getInstance(activity).prefs.edit().remove("login_result").apply();
            AccountStore.getInstance(activity).prefs.edit().remove("user_id").apply();
            try {
                GoogleLogin.instance.logout(activity);

                CyLog.i("Twitter logout");
                TwitterCore.getInstance().getSessionManager().clearActiveSession();

                CyLog.i("Facebook logout");
                LoginManager.getInstance().logOut();
                AccountStore.getInstance(activity).prefs.edit().putString("facebook_open_id", "").apply();
                AccountStore.getInstance(activity).prefs.edit().putString("facebook_unions_id", "").apply();
            } catch (Exception e) {
                e.printStackTrace();
                CyLog.e(e);
            }


        }
        dispatcher.post(new LogoutSuccessRunnable(dispatcher));
    }

    /**
     * With isShowDialog, a dialog is shown in which each button bumps its own preference counter,
     * and getRatingTimes reads those counters back. Without the dialog, the store page opens
     * directly and no counter changes.
     */
    @Override
    public void setStoreRating(final Context activity, boolean isShowDialog) {
        if (isShowDialog) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(ResourceUtils.getStringId("cy_string_text_like_title"));
            builder.setPositiveButton(
                    ResourceUtils.getStringId("cy_string_text_like_ok"),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            GameUtils.openMarket(activity);

                            // Counts OK presses, starting from 0 when the key is absent; for
                            // example, a stored 2 becomes 3.
                            int okTimes = AccountStore.getInstance(activity).prefs
                                    .getInt("store_rating_ok_times", 0);
                            AccountStore.getInstance(activity).prefs.edit()
                                    .putInt("store_rating_ok_times", okTimes + 1).apply();
                        }
                    }
            );
            builder.setNeutralButton(
                    ResourceUtils.getStringId("cy_string_text_like_cancel"),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The neutral button only counts the refusal and does not open the
                            // store.
                            int cancelTimes = AccountStore.getInstance(activity).prefs
                                    .getInt("store_rating_cancel_times", 0);
                            AccountStore.getInstance(activity).prefs.edit()
                                    .putInt("store_rating_cancel_times", cancelTimes + 1).apply();
                        }
                    }
            );
            // The dialog is not cancelable, so back or outside taps cannot close it; it closes
            // only through one of the two counted buttons.
            builder.setCancelable(false);
            builder.create().show();
        } else {
            GameUtils.openMarket(activity);
        }
    }

    /**
     * Returns the OK or cancel counter kept by setStoreRating's dialog. A null or empty type is
     * logged and gives 0, and so do any other type and a counter that was never written.
     */
    @Override
    public int getRatingTimes(Context context, String storeRatingType) {
        if (TextUtils.isEmpty(storeRatingType)) {
            CyLog.ee("storeRatingType is null or empty");
            return 0;
        } else if (CYouConstants.STORE_RATING_OK.equals(storeRatingType)) {
            return AccountStore.getInstance(context).prefs.getInt("store_rating_ok_times", 0);
        } else if (CYouConstants.STORE_RATING_CANCEL.equals(storeRatingType)) {
            return AccountStore.getInstance(context).prefs.getInt("store_rating_cancel_times", 0);
        } else {
            return 0;
        }
    }

    /**
     * Resolves the Facebook open id and union id, preferring the values cached in AccountStore and
     * logging in to Facebook only when the union id is missing. Every outcome goes through cb,
     * which wraps the listener that posts the success or failure runnable.
     */
    @Override
    public void requestFacebookUserInfo(Context context) {


        final FacebookUserInfoListenerWrapper cb = new FacebookUserInfoListenerWrapper(YjcodeAccountManager.INSTANCE, new OnSdkGetFacebookUserInfoListener() {
            @Override
            public void onSuccess(String openId, String unionsId) {
                CyLog.i("getFacebookUserInfo success; openId = " + openId + ", unionId = " + unionsId);
                dispatcher.post(new FacebookUserInfoSuccessRunnable(dispatcher, openId, unionsId));
            }

            @Override
            public void onFail(int code, String msg) {
                CyLog.e("getFacebookUserInfo fail; code = " + code + ", error = " + msg);
                dispatcher.post(new FacebookUserInfoFailRunnable(dispatcher, code, msg));
            }
        });

        FacebookManager facebookManager = FacebookManager.INSTANCE;
        // The flag is set before the cache check, so it is set even when the cached ids answer
        // without a login.
        facebookManager.isLoginForFacebookUserInfo = true;


        String faceBookOpenId = AccountStore.getInstance(context).prefs.getString("facebook_open_id", "");
        String faceBookUnionsId = AccountStore.getInstance(context).prefs.getString("facebook_unions_id", "");
        // With no cached open id, for example after logoutAccount blanked it, the request fails at
        // once with the LOGIN_FAIL code.
        if (TextUtils.isEmpty(faceBookOpenId)) {
            cb.onFail(ActionCode.LOGIN_FAIL.getCode(), "Facebook not login");
        } else if (!TextUtils.isEmpty(faceBookUnionsId)) {
            // When both ids are cached, success is reported without any network call.
            cb.onSuccess(faceBookOpenId, faceBookUnionsId);
        } else {
            // When only the open id is cached, a Facebook login runs and FacebookUserInfoCallback
            // hands its result to cb.
            facebookManager.login(context, new FacebookUserInfoCallback(facebookManager, cb));
        }
    }

    /**
     * An empty or null password fails at once with UPDATE_YJCODE_PASSWORD_FAIL and a localized
     * message, and no request is sent. Otherwise the new password is POSTed for the stored user
     * id, and the response passes through StringResponseCallback and TextForwardCallback before it
     * reaches cb.
     */
    @Override
    public void changeYjcodePassword(Context context, String inputPassword) {
        OnResultCallback cb = new OnResultCallback() {
            @Override
            public void onSuccess(Object data) {
                dispatcher.post(new UpdateYjcodePasswordSuccessRunnable(dispatcher));
            }

            @Override
            public void onError(ApiException  error) {
                dispatcher.post(new UpdateYjcodePasswordFailRunnable(dispatcher, error.getCode(), error.getMessage()));
            }
        };

        // The model is only used as the forwarding target of TextForwardCallback.
        YjCodeLoginModel request = new YjCodeLoginModel();
        if (TextUtils.isEmpty(inputPassword)) {
            String error = context.getString(ResourceUtils.getStringId("cy_string_tip_password_empty"));
            // The failure still goes through cb, so the caller gets the same posted failure
            // runnable as for a server error.
            cb.onError(new GenericApiException(ActionCode.UPDATE_YJCODE_PASSWORD_FAIL.getCode(), error));
        } else {
            TextForwardCallback targetCb = new TextForwardCallback(request, cb);
            String deviceId = AccountStore.getInstance(context).getDeviceId();
            String appId = CYConfig.getInstance().getAppId();
            // The device is "<deviceId>#<appId>", e.g. "abc123#1001".
            String device = deviceId + "#" + appId;
            String system = "android";
            String regularUrl = "/foreign/V3/yjcode/updatepwd";
            GameHttp.requestWithDevice(context, RequestFactory.newBuilder(regularUrl, "POST")
                    .addParam("cyid", AccountStore.getInstance(context).getUserId())
                    .addParam("password", inputPassword)
                    .addParam("device", device)
                    .addParam("system", system)
                    .Build(), new StringResponseCallback(targetCb, context));
        }
    }

    /**
     * Looks up Yjcode info for the stored user id. It has no input check and sends only cyid
     * through requestPlain, and PlainResponseCallback and StringForwardCallback forward the result
     * to cb.
     */
    @Override
    public void queryYjcodeInfo(Context activity) {
        OnResultCallback cb = new OnResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // The success payload must be a String, and it is posted unchanged.
                String result = (String) data;
                dispatcher.post(new QueryYjcodeSuccessRunnable(dispatcher, result));
            }

            @Override
            public void onError(ApiException  error) {
                dispatcher.post(new QueryYjcodeFailRunnable(dispatcher, error.getCode(), error.getMessage()));
            }
        };

        YjCodeLoginModel model = new YjCodeLoginModel();
        StringForwardCallback targetCb = new StringForwardCallback(model, cb);
        String regularUrl = "/foreign/V3/yjcode/findbycyid";

        GameHttp.requestPlain(
                activity,
                RequestFactory.newBuilder(regularUrl, "POST")
                        .addParam("cyid", AccountStore.getInstance(activity).getUserId())
                        .Build(),
                new PlainResponseCallback(targetCb, activity));
    }

    /**
     * Creates a Yjcode for the stored user id, protected by inputPassword. It follows
     * changeYjcodePassword's steps but posts to the create path and parses the response through
     * ObjectResponseCallback and SuccessForwardCallback. An empty password fails at once with
     * GET_YJCODE_FAIL.
     */
    @Override
    public void fetchYjcode(Context activity, String inputPassword) {
        OnResultCallback cb = new OnResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // The forwarded success payload must be a String, or the cast throws.
                String result = (String) data;
                dispatcher.post(new GetYjcodeSuccessRunnable(dispatcher, result));
            }

            @Override
            public void onError(ApiException  error) {
                dispatcher.post(new GetYjcodeFailRunnable(dispatcher, error.getCode(), error.getMessage()));
            }
        };

        YjCodeLoginModel model = new YjCodeLoginModel();
        if (TextUtils.isEmpty(inputPassword)) {
            String error = activity.getString(ResourceUtils.getStringId("cy_string_tip_password_empty"));
            cb.onError(new GenericApiException(ActionCode.GET_YJCODE_FAIL.getCode(), error));
        } else {
            SuccessForwardCallback targetCb = new SuccessForwardCallback(model, cb);
            String deviceId = AccountStore.getInstance(activity).getDeviceId();
            String appId = CYConfig.getInstance().getAppId();
            // This is the same "#"-joined device value that changeYjcodePassword sends.
            String device = deviceId + "#" + appId;
            String system = "android";
            String regularUrl = "/foreign/V3/yjcode/create";
            GameHttp.requestWithDevice(activity, RequestFactory.newBuilder(regularUrl, "POST")
                    .addParam("cyid", AccountStore.getInstance(activity).getUserId())
                    .addParam("password", inputPassword)
                    .addParam("device", device)
                    .addParam("system", system)
                    .Build(), new ObjectResponseCallback(targetCb, activity));
        }
    }

}
