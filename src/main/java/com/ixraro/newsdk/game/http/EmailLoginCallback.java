/*
 * Turns the raw JSON reply of an email login into a LoginResult, with the info object's cyid as
 * id, cysid as token, the given email and the email login type. Unlike the other callbacks here,
 * its error text keeps the server message whenever one is present. It looks up
 * cy_string_tip_<code> only when msg and message are both empty.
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
import com.ixraro.newsdk.game.utils.CyLog;
import com.ixraro.newsdk.game.utils.ResourceUtils;

import org.json.JSONObject;

public class EmailLoginCallback implements OnResultCallback {

    /**
     * Copied into the LoginResult; the reply's own fields are not read for the email.
     */
    public final String email;
    public final OnResultCallback callback;
    public final Context context;

    public EmailLoginCallback(String email, OnResultCallback callback, Context context) {
        this.email = email;
        this.callback = callback;
        this.context = context;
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
            if (code == 0 && json.has("info")) {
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
                    CyLog.e("info为空");
                    if(TextUtils.isEmpty(msg)){
                        // This lookup has no try of its own. If it throws, the catch below reports
                        // a JsonParseException with the lookup's message instead of the server
                        // code.
                        msg = context.getString(ResourceUtils.getStringId("cy_string_tip_"+code));
                    }
                    callback.onError(new ServerException(code, msg));
                }
                return;
            }
            if(TextUtils.isEmpty(msg)){
                msg = context.getString(ResourceUtils.getStringId("cy_string_tip_"+code));
            }
            callback.onError(new ServerException(code, msg));
        } catch (Exception e) {
            callback.onError(new JsonParseException(e.getMessage()));
        }
    }

}
