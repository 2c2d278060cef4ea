/*
 * Holds a bind flag, a context, an email and a target callback, and converts one raw JSON reply
 * into a LoginResult or an error. In bind mode, a code 0 reply returns the account's stored
 * LoginResult, or a new empty one, with the email set and info unread. Otherwise, code 0 needs an
 * info object, whose cyid and cysid become id and token.
 */
package com.ixraro.newsdk.game.http;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.bean.LoginResult;
import com.ixraro.newsdk.game.config.SDKLoginType;
import com.ixraro.newsdk.game.http.exception.ApiException;
import com.ixraro.newsdk.game.http.exception.JsonParseException;
import com.ixraro.newsdk.game.http.exception.ServerException;
import com.ixraro.newsdk.game.utils.AccountStore;
import com.ixraro.newsdk.game.utils.CyLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The same email-login parsing as EmailLoginHttp.loginByEmail, with the same isBind flag.
 */
public class EmailLoginResultCallback implements OnResultCallback {

    public final boolean isBind;
    public final Context context;
    public final String email;
    public final OnResultCallback callback;

    public EmailLoginResultCallback(boolean isBind, Context context, String email, OnResultCallback callback) {
        this.isBind = isBind;
        this.context = context;
        this.email = email;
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
            // optInt makes a missing code 0, so a reply without code takes this branch.
            if (code == 0) {
                if (isBind) {
                    LoginResult loginResult = AccountStore.getInstance(context).getLoginResult();
                    // Without a stored result the caller still gets success, with a LoginResult
                    // holding only the email.
                    if (loginResult == null) {
                        loginResult = new LoginResult();
                    }
                    loginResult.setEmail(email);
                    callback.onSuccess(loginResult);
                } else {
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
                            // Logs before reporting. The error code here is 0, so the text comes
                            // from the tip for code 0 when one exists.
                            CyLog.e("info为空");
                            callback.onError(new ServerException(code, GameHttp.resolveErrorTip(context, code, msg)));
                        }
                    } else {
                        callback.onError(new ServerException(code, GameHttp.resolveErrorTip(context, code, msg)));
                    }
                }
                // Every code 0 path has already called the callback once, so this return keeps the
                // error below from firing as well.
                return;
            }
            callback.onError(new ServerException(code, GameHttp.resolveErrorTip(context, code, msg)));
        } catch (JSONException e) {
            callback.onError(new JsonParseException(e.getMessage()));
        }
    }
}
