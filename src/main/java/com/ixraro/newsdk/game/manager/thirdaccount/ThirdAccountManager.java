/*
 * Base for third-party account flows. start records the request type, rejects the call when the
 * device is offline, and runs the subclass's login. A subclass may then hand the provider's result
 * to requestThirdAccount. That method sends the provider identity to the server endpoint for
 * login, switch or bind. It wraps the caller's callback in LoginSuccessCallback, SwitchCallback or
 * BindCallback to merge the server reply. requestType and isLoginForFacebookUserInfo are shared
 * fields on each singleton manager, so start must set them before login, and they must stay
 * unchanged until the server reply arrives.
 */
package com.ixraro.newsdk.game.manager.thirdaccount;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.common.basesdk.httptools.http.Request;
import com.ixraro.common.sdk.utils.CommonUtils;
import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.bean.LoginResult;
import com.ixraro.newsdk.game.config.ActionCode;
import com.ixraro.newsdk.game.config.SDKLoginType;
import com.ixraro.newsdk.game.config.ThirdAccountRequestType;
import com.ixraro.newsdk.game.http.BindThirdAccountCallback;
import com.ixraro.newsdk.game.http.EmailLoginHttp;
import com.ixraro.newsdk.game.http.GameHttp;
import com.ixraro.newsdk.game.http.RequestFactory;
import com.ixraro.newsdk.game.http.exception.ApiException;
import com.ixraro.newsdk.game.utils.AccountStore;
import com.ixraro.newsdk.game.utils.CyLog;
import com.ixraro.newsdk.game.utils.ResourceUtils;

public abstract class ThirdAccountManager {

    /**
     * Set by start and read twice later: when launching the provider flow and when choosing the
     * server endpoint. It is null until start has run.
     */
    public ThirdAccountRequestType requestType;
    /**
     * Cleared by every start. When true, FacebookManager returns the profile without any server
     * request.
     */
    public boolean isLoginForFacebookUserInfo = false;

    public void start(Context context, ThirdAccountRequestType requestType, OnResultCallback callback) {
        this.requestType = requestType;
        isLoginForFacebookUserInfo = false;

        // When offline, the error goes straight to the callback inside
        // ThirdAccountDispatcher.CallbackWrapper, so callback must be that type here. A null inner
        // callback is only logged.
        if (!CommonUtils.isNetworkConnected(context)) {
            String message = context.getString(ResourceUtils.getStringId("cy_string_tip_no_newwork"));
            ApiException apiException = new ApiException(ActionCode.ERROR_NO_NETWORK.getCode(), message);
            OnResultCallback onResultCallback = ((ThirdAccountDispatcher.CallbackWrapper) callback).callback;
            if (onResultCallback == null) {
                CyLog.ee("onResultCallback is null");
                return;
            }
            onResultCallback.onError(apiException);
            return;
        }

            // Only exceptions thrown synchronously while starting the login are caught here.
            // Failures inside asynchronous provider callbacks report through the callback
            // themselves.
            try {
                // All three request types start the same provider login and differ only later, in
                // requestThirdAccount. Any other value does nothing, and no callback is invoked.
                switch (this.requestType) {
                    case TYPE_LOGIN:
                    case TYPE_SWITCH:
                    case TYPE_BIND:
                        login(context, callback);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                CyLog.e(e);
                // The exception's string form is appended to the UNKNOW_EXCEPTION message.
                callback.onError(new ApiException(ActionCode.UNKNOW_EXCEPTION.getCode(), ActionCode.UNKNOW_EXCEPTION.getMessage() + e));
            }
    }

    /**
     * Called by start after requestType has been set. Implementations launch the provider sign-in
     * and report through callback.
     */
    public abstract <T> void login(Context context, OnResultCallback<T> callback);


    public <T> void requestThirdAccount(Context context, LoginResult loginResult, OnResultCallback<T> callback) {
        Request.Builder builder;
        Request request;
        String type;
        // Provider names map to the server's type parameter: Facebook 5, Google 6, Twitter 11. Any
        // other login type sends an empty type.
        switch (requestType) {
            case TYPE_LOGIN:
                LoginSuccessCallback loginSuccessCallback = new LoginSuccessCallback(this, loginResult, callback, context);
                type = "";
                if (loginResult.getLoginType().equals(SDKLoginType.TYPE_FACEBOOK.getLoginTypeName())) {
                    type = "5";
                } else if (loginResult.getLoginType().equals(SDKLoginType.TYPE_GOOGLE.getLoginTypeName())) {
                    type = "6";
                } else if (loginResult.getLoginType().equals(SDKLoginType.TYPE_TWITTER.getLoginTypeName())) {
                    type = "11";
                }
                // Login posts through RequestFactory, adds openemail only when the email is
                // non-empty, and sends version v3.
                builder = RequestFactory.newBuilder("/foreign/V3/login/openid", "POST");
                builder.addParam("nick", loginResult.getName())
                        .addParam("openid", loginResult.getOpenId());
                if (!TextUtils.isEmpty(loginResult.getEmail()))
                    builder.addParam("openemail", loginResult.getEmail());

                builder.addParam("type", type).addParam("version", "v3");

                request = builder.Build();
                // The reply reaches loginSuccessCallback through EmailLoginHttp.LoginTypeCallback,
                // which also receives the login type.
                GameHttp.requestWithDevice(context, request, new EmailLoginHttp.LoginTypeCallback(context, loginResult.getLoginType(), loginSuccessCallback));
                break;
            case TYPE_SWITCH:
                SwitchCallback switchCallback = new SwitchCallback(this, loginResult, callback);
                String thirdType = "";
                if (loginResult.getLoginType().equals(SDKLoginType.TYPE_FACEBOOK.getLoginTypeName())) {
                    thirdType = "5";
                } else if (loginResult.getLoginType().equals(SDKLoginType.TYPE_GOOGLE.getLoginTypeName())) {
                    thirdType = "6";
                } else if (loginResult.getLoginType().equals(SDKLoginType.TYPE_TWITTER.getLoginTypeName())) {
                    thirdType = "11";
                }

                // Switch sends only nick, openid and type, with no email and no version parameter.
                builder = RequestFactory.newBuilder("/foreign/V3/switch/openid", "POST");
                builder.addParam("nick", loginResult.getName())
                        .addParam("openid", loginResult.getOpenId())
                        .addParam("type", thirdType);
                request = builder.Build();
                GameHttp.requestWithDevice(context, request, new EmailLoginHttp.LoginTypeCallback(context, loginResult.getLoginType(), switchCallback));
                break;
            case TYPE_BIND:
                BindCallback bindCallback = new BindCallback(this, loginResult, callback, context);
                String addType = "";
                if (loginResult.getLoginType().equals(SDKLoginType.TYPE_FACEBOOK.getLoginTypeName())) {
                    addType = "5";
                } else if (loginResult.getLoginType().equals(SDKLoginType.TYPE_GOOGLE.getLoginTypeName())) {
                    addType = "6";
                } else if (loginResult.getLoginType().equals(SDKLoginType.TYPE_TWITTER.getLoginTypeName())) {
                    addType = "11";
                }
                // Bind builds the Request directly rather than through RequestFactory, and sends
                // the stored user id from AccountStore as cyid.
                builder = new Request.Builder().setMethod("POST").setPath("/foreign/V3/bind/openid");
                builder.addParam("cyid", AccountStore.getInstance(context).getUserId());
                builder.addParam("nick", loginResult.getName())
                        .addParam("openid", loginResult.getOpenId());
                if (!TextUtils.isEmpty(loginResult.getEmail()))
                    builder.addParam("openemail", loginResult.getEmail());
                builder.addParam("type", addType);
                request = builder.Build();
                // The reply goes through BindThirdAccountCallback to bindCallback, which fills the
                // provider's profile fields into the BindResult.
                GameHttp.requestWithDevice(context, request, new BindThirdAccountCallback(bindCallback, context));
                break;
        }
    }
}
