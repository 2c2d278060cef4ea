/*
 * Sends an email-and-password login through the device-signed client and reduces the JSON reply to
 * a LoginResult or an error. In bind mode the reply's info is ignored, and the result is the
 * stored login result, or an empty one, with only the email set. Otherwise, code 0 plus an info
 * object yields a fresh email LoginResult. The nested LoginTypeCallback applies the same info
 * parsing for whatever login type it is given, without an email.
 */
package com.ixraro.newsdk.game.http;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.common.basesdk.httptools.http.Request;
import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.bean.LoginResult;
import com.ixraro.newsdk.game.bean.StringBuilderUtil;
import com.ixraro.newsdk.game.config.SDKLoginType;
import com.ixraro.newsdk.game.http.exception.ApiException;
import com.ixraro.newsdk.game.http.exception.JsonParseException;
import com.ixraro.newsdk.game.http.exception.ServerException;
import com.ixraro.newsdk.game.utils.AccountStore;
import com.ixraro.newsdk.game.utils.CyLog;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailLoginHttp extends GameHttp {

    // When isBind is set, the current account's cyid is sent and the stored login result gets the new email.
    public static void loginByEmail(final Context context,
                                    final String email, String pwd,
                                    final boolean isBind,
                                    final OnResultCallback<LoginResult> callback) {

        // The device client's SignInterceptor later adds ip, device, appId and sign to these
        // params.
        Request.Builder builder = new Request.Builder().setMethod("POST").setPath("/foreign/V3/login/email").addParam("email", email).addParam("password", pwd);
        if (isBind) {
            // Bind mode sends cyid in place of version=v3, so the two modes never send both.
            builder.addParam("cyid", AccountStore.getInstance(context).getUserId());
        } else {
            builder.addParam("version", "v3");
        }
        GameHttp.requestWithDevice(context, builder.Build(), new OnResultCallback() {
            @Override
            public void onError(ApiException e) {
                // Transport errors are logged and forwarded unchanged.
                CyLog.e(StringBuilderUtil.newBuilder("onlineConfig fail: ").append(e.toString()).toString());
                callback.onError(e);
            }

            @Override
            public void onSuccess(Object data) {
                String result = (String) data;
                try {
                    JSONObject json = new JSONObject(result);
                    // A missing or non-numeric code counts as 0 under optInt.
                    int code = json.optInt("code");
                    String msg = json.optString("msg");
                    if(TextUtils.isEmpty(msg)){
                        msg = json.optString("message");
                    }
                    if (code == 0) {
                        // A bind success does not read info at all, so a code 0 reply with no info
                        // still succeeds.
                        if (isBind) {
                            LoginResult loginResult = AccountStore.getInstance(context).getLoginResult();
                            // With no stored result, the caller gets a LoginResult holding only
                            // the email, with no id or token.
                            if (loginResult == null) {
                                loginResult = new LoginResult();
                            }
                            loginResult.setEmail(email);
                            callback.onSuccess(loginResult);
                        } else {
                            // Outside bind mode, code 0 without an info object is an error with
                            // code 0 and the tip resolved for that code.
                            if (json.has("info")) {
                                JSONObject info = json.optJSONObject("info");
                                if (info != null) {
                                    String cyId = info.optString("cyid");
                                    String sessionId = info.optString("cysid");
                                    LoginResult loginResult = new LoginResult();
                                    loginResult.setId(cyId);
                                    loginResult.setToken(sessionId);
                                    loginResult.setEmail(email);
                                    loginResult.setLoginType(SDKLoginType.TYPE_EMAIL.getLoginTypeName());
                                    callback.onSuccess(loginResult);
                                } else {
                                    callback.onError(new ServerException(code, GameHttp.resolveErrorTip(context, code, msg)));
                                }
                            } else {
                                callback.onError(new ServerException(code, GameHttp.resolveErrorTip(context, code, msg)));
                            }
                        }
                    } else {
                        callback.onError(new ServerException(code, GameHttp.resolveErrorTip(context, code, msg)));
                    }
                } catch (Exception e) {
                    callback.onError(new JsonParseException(e.getMessage()));
                }
            }
        });
    }

    /**
     * Maps a code 0 reply with an info object to a LoginResult of the given login type, with cyid
     * as id, cysid as token and no email. Other replies become ServerExceptions with resolved
     * tips.
     */
    public static class LoginTypeCallback implements OnResultCallback {

        public final Context context;
        public final String loginType;
        public final OnResultCallback<LoginResult> callback;

        public LoginTypeCallback(Context context, String loginType, OnResultCallback<LoginResult> callback) {
            this.context = context;
            this.loginType = loginType;
            this.callback = callback;
        }

        @Override
        public void onError(ApiException e) {
            callback.onError(e);
        }

        @Override
        public void onSuccess(Object result) {
            String response = (String) result;
            try {
                JSONObject json = new JSONObject(response);
                int code = json.optInt("code");
                String msg = json.optString("msg");
                if(TextUtils.isEmpty(msg)){
                    msg = json.optString("message");
                }
                // Code 0 without info, or an info value that is not an object, falls to an error.
                if (code == 0 && json.has("info")) {
                    JSONObject info = json.optJSONObject("info");
                    if (info != null) {
                        String cyId = info.optString("cyid");
                        String sessionId = info.optString("cysid");
                        LoginResult loginResult = new LoginResult();
                        loginResult.setId(cyId);
                        loginResult.setToken(sessionId);
                        loginResult.setLoginType(loginType);
                        callback.onSuccess(loginResult);
                    } else {
                        callback.onError(new ServerException(code, GameHttp.resolveErrorTip(context, code, msg)));
                    }
                    return;
                }
                callback.onError(new ServerException(code, GameHttp.resolveErrorTip(context, code, msg)));
            } catch (JSONException e) {
                callback.onError(new JsonParseException(e.getMessage()));
            }
        }
    }
}
