/*
 * Runs Apple sign-in through AppleLoginActivity and turns that activity's result into the SDK
 * callback. login stores the caller's callback on the shared singleton and checks that an Apple
 * client is configured. It then starts the activity for result, passing the current requestType by
 * name. The host must forward its onActivityResult here. A successful result goes out as a
 * LoginResult for login or switch, or is copied into a BindResult for bind. A cancelled result is
 * mapped from its error code to a localized ServerException. Because callback and requestType live
 * on the single INSTANCE, a second login before the result arrives replaces the callback.
 */
package com.ixraro.newsdk.game.manager.thirdaccount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.bean.BindResult;
import com.ixraro.newsdk.game.bean.LoginResult;
import com.ixraro.newsdk.game.config.ActionCode;
import com.ixraro.newsdk.game.config.CYConfig;
import com.ixraro.newsdk.game.config.CYouConstants;
import com.ixraro.newsdk.game.http.exception.ServerException;
import com.ixraro.newsdk.game.ui.AppleLoginActivity;
import com.ixraro.newsdk.game.utils.CyLog;
import com.ixraro.newsdk.game.utils.ResourceUtils;

public class AppleLoginManager extends ThirdAccountManager {

    public static final AppleLoginManager INSTANCE = new AppleLoginManager();

    /**
     * Set by login and read by onActivityResult. Until login has run it is null, and any result
     * that arrives is logged and dropped.
     */
    public OnResultCallback callback;

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        CyLog.i("AppleManager requestCode = " + requestCode + ", resultCode = " + resultCode + ", data = " + data);
        // Only results carrying the Apple request code are handled. Other request codes match
        // neither branch and do nothing, so the host may pass every activity result here.
        if (requestCode == CYouConstants.REQUEST_CODE_APPLE_LOGIN &&
                resultCode == Activity.RESULT_OK &&
                data != null) {
            LoginResult loginResult = (LoginResult) data.getSerializableExtra(CYouConstants.INTENT_RESULT_APPLE_LOGIN_SUCCESS);
            CyLog.i("loginResult = " + loginResult);

            if (callback != null) {
                // requestType was set by ThirdAccountManager.start before login ran. Login and
                // switch receive the LoginResult unchanged.
                switch (requestType) {
                    case TYPE_LOGIN:
                    case TYPE_SWITCH:
                        callback.onSuccess(loginResult);
                        break;
                    case TYPE_BIND:
                        // Bind callers receive a BindResult, so only id, email, login type, name
                        // and openId are carried over from the login result.
                        BindResult bindResult = new BindResult();

                        bindResult.setId(loginResult.getId());
                        bindResult.setEmail(loginResult.getEmail());
                        bindResult.setLoginType(loginResult.getLoginType());
                        bindResult.setName(loginResult.getName());
                        bindResult.setOpenId(loginResult.getOpenId());
                        callback.onSuccess(bindResult);
                        break;
                    default:
                        break;
                }


            }

        } else if (requestCode == CYouConstants.REQUEST_CODE_APPLE_LOGIN &&
                resultCode == Activity.RESULT_CANCELED) {
            // When the extra is absent the code defaults to 0, which falls into the default
            // branch.
            int appleErrorCode = data.getIntExtra(CYouConstants.INTENT_RESULT_APPLE_LOGIN_CODE, 0);

            if (callback != null) {
                CyLog.i("Apple登录失败; code = " + appleErrorCode);
                // Each code selects a string resource for the message and is also kept as the
                // ServerException code, so callers can still tell the cases apart. -1012 and -1008
                // share the auth-verify message, and any unlisted code gets the generic failure
                // text. Placing the default label mid-switch does not change how cases match.
                switch (appleErrorCode) {
                    case -1107:
                        CyLog.i("Apple登录取消");
                        String loginCancelTip = context.getString(ResourceUtils.getStringId("cy_string_tip_apple_login_cancel"));
                        callback.onError(new ServerException(appleErrorCode, loginCancelTip));
                        break;
                    default:        // 其他异常
                        CyLog.i("服务端接口返回的异常");
                        String appleLoginFailed = context.getString(ResourceUtils.getStringId("cy_string_tip_apple_login_failed"));
                        callback.onError(new ServerException(appleErrorCode, appleLoginFailed));
                        break;
                    case -9993:
                        CyLog.i("游戏客户端异常");
                        String gameClientError = context.getString(ResourceUtils.getStringId("cy_string_tip_3"));
                        callback.onError(new ServerException(appleErrorCode, gameClientError));
                        break;
                    case -1012:
                    case -1008:
                        CyLog.i("Apple授权验证失败");
                        String authFail = context.getString(ResourceUtils.getStringId("cy_string_tip_apple_Login_auth_verify_fail"));
                        callback.onError(new ServerException(appleErrorCode, authFail));
                        break;
                }
            }
        }
    }

    @Override
    public <T> void login(final Context context, OnResultCallback<T> callback) {
        this.callback = callback;
        // Without a configured Apple client the flow fails before any activity starts, reporting
        // the LOGIN_FAIL code.
        if (TextUtils.isEmpty(CYConfig.getInstance().getAppleClient())) {
            CyLog.ee("appleClient is null");
            String error = context.getString(ResourceUtils.getStringId("cy_string_tip_apple_login_failed"));
            callback.onError(new ServerException(ActionCode.LOGIN_FAIL.getCode(), error));
            return;
        }

        Intent intent = new Intent(context, AppleLoginActivity.class);
        // The activity receives the flow type as the enum's name, for example "TYPE_BIND".
        intent.putExtra(CYouConstants.INTENT_EXTRA_APPLE_LOGIN_TYPE, requestType.name());

        // context must be an Activity, because the result comes back to that activity through
        // startActivityForResult.
        Activity activity = (Activity) context;
        activity.startActivityForResult(intent, CYouConstants.REQUEST_CODE_APPLE_LOGIN);
    }
}
