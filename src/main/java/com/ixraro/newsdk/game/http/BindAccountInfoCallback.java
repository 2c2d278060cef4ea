/*
 * Turns a raw JSON reply about an account's linked logins into a BindAccountInfo for the wrapped
 * callback, or into an error. Transport errors pass straight through. A reply with code 0 and an
 * info object is copied field by field. Any other reply becomes a ServerException whose text comes
 * from GameHttp.resolveErrorTip.
 */
package com.ixraro.newsdk.game.http;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.bean.BindAccountInfo;
import com.ixraro.newsdk.game.http.exception.ApiException;
import com.ixraro.newsdk.game.http.exception.JsonParseException;
import com.ixraro.newsdk.game.http.exception.ServerException;

import org.json.JSONException;
import org.json.JSONObject;

public class BindAccountInfoCallback implements OnResultCallback {

    public final OnResultCallback callback;
    public final Context context;

    public BindAccountInfoCallback(OnResultCallback callback, Context context) {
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
            // optInt yields 0 when code is missing or not numeric, so a body without code is
            // handled like a success code.
            int code = json.optInt("code");
            String msg = json.optString("msg");
            // Prefers msg and falls back to message when msg is absent or empty, since optString
            // returns an empty string for a missing key.
            if(TextUtils.isEmpty(msg)){
                msg = json.optString("message");
            }
            // Code 0 without info, or any other code, skips to the error below. For example, code
            // 0 with no info gives a ServerException with code 0 and the tip resolved for code 0.
            if (code == 0 && json.has("info")) {
                JSONObject info = json.optJSONObject("info");
                // optJSONObject returns null when info exists but is not an object, and that case
                // is reported as an error rather than as an empty result.
                if (info != null) {
                    BindAccountInfo bindAccountInfo = new BindAccountInfo();
                    // Each absent field is stored as an empty string, not null, because optString
                    // defaults to empty.
                    bindAccountInfo.setEmail(info.optString("email"));
                    bindAccountInfo.setGoogle(info.optString("google"));
                    bindAccountInfo.setGoogleId(info.optString("googleId"));
                    bindAccountInfo.setGoogleEmail(info.optString("googleEmail"));
                    bindAccountInfo.setTwitter(info.optString("twitter"));
                    bindAccountInfo.setTwitterId(info.optString("twitterId"));
                    bindAccountInfo.setTwitterEmail(info.optString("twitterEmail"));
                    bindAccountInfo.setFacebook(info.optString("facebook"));
                    bindAccountInfo.setFacebookId(info.optString("facebookId"));
                    bindAccountInfo.setFacebookEmail(info.optString("facebookEmail"));
                    bindAccountInfo.setApple(info.optString("apple"));
                    bindAccountInfo.setAppleId(info.optString("appleId"));
                    bindAccountInfo.setAppleEmail(info.optString("appleEmail"));
                    bindAccountInfo.setGamecenter(info.optString("gamecenter"));
                    bindAccountInfo.setGamecenterId(info.optString("gamecenterId"));
                    callback.onSuccess(bindAccountInfo);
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
