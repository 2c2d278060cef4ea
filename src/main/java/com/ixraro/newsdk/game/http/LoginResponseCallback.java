/*
 * Decorates another OnResultCallback for login requests by parsing the raw response string as JSON
 * and turning it into either a LoginResult or an ApiException for the wrapped callback. Transport
 * errors pass straight through onError. A response counts as a success only when its code is 0 and
 * "info" holds a JSON object, and every other outcome becomes a ServerException.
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

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponseCallback implements OnResultCallback {


    public final OnResultCallback callback;
    public final Context context;

    public LoginResponseCallback(OnResultCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(Object result) {
        // result must be a String, because only JSONException is caught below.
        String response = (String) result;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optInt gives 0 when "code" is absent or not numeric, so a body without a code is
            // judged by "info" alone.
            int code = jsonObject.optInt("code");
            String msg = jsonObject.optString("msg");

            if (TextUtils.isEmpty(msg)) {
                msg = jsonObject.optString("message");
            }

            // Example: {"code":0,"info":"text"} passes this test, but optJSONObject returns null,
            // so control falls through to a ServerException with code 0.
            if (code == 0 && jsonObject.has("info")) {
                JSONObject data = jsonObject.optJSONObject("info");
                if (data != null) {
                    // Absent fields become empty strings here rather than errors.
                    String cyid = data.optString("cyid");
                    String cysid = data.optString("cysid");

                    LoginResult loginResult = new LoginResult();
                    loginResult.setId(cyid);
                    loginResult.setToken(cysid);
                    loginResult.setLoginType(SDKLoginType.TYPE_YJCODE.getLoginTypeName());

                    callback.onSuccess(loginResult);
                    return;
                }

            }
            callback.onError(new ServerException(code, GameHttp.resolveErrorTip(context, code, msg)));
        } catch (JSONException e) {
            callback.onError(new JsonParseException(e.getMessage()));
        }
    }

    @Override
    public void onError(ApiException e) {
        callback.onError(e);
    }
}
