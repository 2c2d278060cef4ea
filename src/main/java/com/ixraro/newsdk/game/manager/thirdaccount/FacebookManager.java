/*
 * Logs in with the Facebook SDK, reads the user's profile through a Graph "me" request and turns
 * it into the SDK's LoginResult. If a current, unexpired access token exists, login reuses it.
 * Otherwise it registers a callback on the shared LoginManager and starts a read-permission login,
 * whose result arrives through onActivityResult and the CallbackManager. requestUserInfo then
 * fetches the profile. Failures outside the fixed error codes get one retry, guarded by retried,
 * which login resets. handleUserInfo either returns the profile directly or passes it to
 * requestThirdAccount for the server login, switch or bind.
 */
package com.ixraro.newsdk.game.manager.thirdaccount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.bean.StringBuilderUtil;
import com.ixraro.newsdk.game.config.ActionCode;
import com.ixraro.newsdk.game.config.CYConfig;
import com.ixraro.newsdk.game.config.SDKLoginType;
import com.ixraro.newsdk.game.http.exception.GenericApiException;
import com.ixraro.newsdk.game.utils.CyLog;
import com.ixraro.newsdk.game.utils.ResourceUtils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * @describe Facebook登录
 */

public class FacebookManager extends ThirdAccountManager{

    public static final FacebookManager INSTANCE = new FacebookManager();

    /**
     * False means one more Graph request is still allowed after a failure. It is shared across the
     * flow and reset to false at the start of every login.
     */
    public boolean retried = false;
    /**
     * Created lazily and then kept, because the callback registered in login and the later
     * onActivityResult must go through the same CallbackManager instance.
     */
    public CallbackManager callbackManager;

    @Override
    public <T> void login(final Context context, final OnResultCallback<T> callback) {
        CyLog.i("Facebook login");
        retried = false;

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // An expired token counts as not logged in, so the user goes through Facebook login again
        // instead of a Graph request with a stale token.
        boolean isLogin = accessToken != null && !accessToken.isExpired();
        if (isLogin) {
            CyLog.i("Facebook has login，return result");
            requestUserInfo(context, accessToken, callback);
        } else {
            // FaceBook尚未登录，进行登录和重新登录
            CyLog.i("start facebook login");

            LoginManager loginManager = LoginManager.getInstance();
            if (callbackManager == null) {
                callbackManager = CallbackManager.Factory.create();
            }
            // The callback is registered with this CallbackManager on the LoginManager singleton.
            // The host forwarding onActivityResult is what triggers these methods.
            loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    CyLog.i("Facebook login success");
                    requestUserInfo(context, loginResult.getAccessToken(), callback);
                }

                @Override
                public void onCancel() {
                    CyLog.i("Facebook login cancel");

                    // Cancel maps to LOGIN_CANCEL and SDK errors map to LOGIN_FAIL, so callers can
                    // tell a user dismissal from a failure.
                    callback.onError(new GenericApiException(ActionCode.LOGIN_CANCEL.getCode(),
                            context.getString(ResourceUtils.getStringId("cy_string_tip_facebook_login_cancel"))));
                }

                @Override
                public void onError(FacebookException error) {
                    CyLog.e(StringBuilderUtil.newBuilder("Facebook login failed; error = ").append(error.toString()).toString());
                    callback.onError(new GenericApiException(ActionCode.LOGIN_FAIL.getCode(),
                            context.getString(ResourceUtils.getStringId("cy_string_tip_facebook_login_failed"))));
                }
            });

            // The native Facebook app login is tried first, with fallback. It requests the
            // profile, friends and email read permissions, and context must be an Activity.
            LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
            LoginManager.getInstance().logInWithReadPermissions((Activity) context, Arrays.asList("public_profile", "user_friends", "email"));
        }
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        CyLog.i("Facebook onActivityResult; requestCode = " + requestCode + ", resultCode = " + resultCode + ", data = " + data);
        // A result may arrive before any login created the manager. Creating one here keeps the
        // forwarding call from failing, though no callback is registered on it.
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public final <T> void requestUserInfo(final Context context, final AccessToken accessToken, final OnResultCallback<T> callback) {
        final GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                // Any exception while handling the response, including one thrown in
                // handleUserInfo, is treated as a failure that can be retried.
                try {
                    // 未取到用户信息时重试
                    if (object == null) {
                        retryLogin(context, accessToken, callback);
                        return;
                    }

                    CyLog.i("Facebook login result: " + object);

                    // Graph errors take two paths. Codes 200 to 299, 102 and 190 fail at once with
                    // LOGIN_FAIL; every other code gets the single retry. For example, code 4
                    // retries once, while code 190 does not.
                    FacebookRequestError error = response.getError();
                    if (error != null) {
                        int errorCode = error.getErrorCode();

                        if (errorCode >= 200 && errorCode < 300) {
                            String facebookLoginFailed = context.getString(ResourceUtils.getStringId("cy_string_tip_facebook_login_failed"));
                            callback.onError(new GenericApiException(ActionCode.LOGIN_FAIL.getCode(), facebookLoginFailed));
                        } else if (errorCode == 102 || errorCode == 190) {
                            String facebookLoginFailed = context.getString(ResourceUtils.getStringId("cy_string_tip_facebook_login_failed"));
                            callback.onError(new GenericApiException(ActionCode.LOGIN_FAIL.getCode(), facebookLoginFailed));
                        } else {
                            retryLogin(context, accessToken, callback);
                        }
                        return;
                    }

                    // Reaching this line means the profile is non-null and the response carries no
                    // Graph error.
                    handleUserInfo(context, object, accessToken, callback);
                } catch (Exception e) {
                    CyLog.e("Facebook login failed; error = " + e);
                    retryLogin(context, accessToken, callback);
                }
            }
        });

        Bundle parameters = new Bundle();
        // token_for_business is requested only when the config enables it. Without it, optString
        // in handleUserInfo gives an empty string as the union id.
        boolean isRequestFacebookBusiness = CYConfig.getInstance().isRequestFacebookBusiness();
        parameters.putString("fields",
                isRequestFacebookBusiness ? "id,name,email,link,token_for_business" : "id,name,email,link");
        request.setParameters(parameters);
        // The request runs asynchronously, and every outcome arrives in onCompleted above.
        request.executeAsync();
    }

    /**
     * 处理获取到的用户信息
     */
    public final <T> void handleUserInfo(final Context context, JSONObject object, AccessToken accessToken, OnResultCallback<T> callback) {
        // The SDK's own LoginResult is fully qualified because the Facebook LoginResult is
        // imported under the same simple name.
        com.ixraro.newsdk.game.bean.LoginResult loginResult = new com.ixraro.newsdk.game.bean.LoginResult();
        loginResult.setLoginType(SDKLoginType.TYPE_FACEBOOK.getLoginTypeName());
        loginResult.setOpenToken(accessToken.getToken());
        // optString returns an empty string for an absent key, so missing id, name, email or link
        // fields never throw here.
        loginResult.setOpenId(object.optString("id"));
        loginResult.setUnionId(object.optString("token_for_business"));
        loginResult.setName(object.optString("name"));
        loginResult.setEmail(object.optString("email"));

        loginResult.setAccountLinkUrl(object.optString("link"));

        CyLog.i("Facebook login callback result：" + loginResult + ", isLoginForFacebookUserInfo = " + isLoginForFacebookUserInfo);
        // start resets this flag to false. When it is true, the caller only wants the profile and
        // no server request is made.
        if (isLoginForFacebookUserInfo) {
            callback.onSuccess((T) loginResult);
        } else {
            // Otherwise the profile goes to the server flow that requestType selects.
            requestThirdAccount(context, loginResult, callback);
        }
    }

    public final <T> void retryLogin(Context context, AccessToken token, OnResultCallback<T> callback) {
        CyLog.i("Facebook login retry");
        // The first failure sends the Graph request again with the same token. A later failure
        // reports LOGIN_FAIL until login resets the flag.
        if (!retried) {
            requestUserInfo(context, token, callback);
            retried = true;
        } else {
            callback.onError(new GenericApiException(ActionCode.LOGIN_FAIL.getCode(),
                    context.getString(ResourceUtils.getStringId("cy_string_tip_facebook_login_failed"))));
        }
    }
}
