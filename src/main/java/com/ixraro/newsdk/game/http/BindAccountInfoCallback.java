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

/**
 * Parses the linked-account response into a BindAccountInfo, reading one group of keys per
 * provider.
 */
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
    public void onSuccess(Object o) {
        String s = (String) o;
        try {
            JSONObject result = new JSONObject(s);
            int code = result.optInt("code");
            String msg = result.optString("msg");
            if(TextUtils.isEmpty(msg)){
                msg = result.optString("message");
            }
            // Success needs code 0 and an "info" object. A missing "code" reads as 0.
            if (code == 0 && result.has("info")) {
                JSONObject object = result.optJSONObject("info");
                if (object != null) {
                    BindAccountInfo bindAccountInfo = new BindAccountInfo();
                    // optString gives "" for absent keys, so providers missing from "info" come
                    // through as empty strings, not null.
                    bindAccountInfo.setEmail(object.optString("email"));
                    bindAccountInfo.setGoogle(object.optString("google"));
                    bindAccountInfo.setGoogleId(object.optString("googleId"));
                    bindAccountInfo.setGoogleEmail(object.optString("googleEmail"));
                    bindAccountInfo.setTwitter(object.optString("twitter"));
                    bindAccountInfo.setTwitterId(object.optString("twitterId"));
                    bindAccountInfo.setTwitterEmail(object.optString("twitterEmail"));
                    bindAccountInfo.setFacebook(object.optString("facebook"));
                    bindAccountInfo.setFacebookId(object.optString("facebookId"));
                    bindAccountInfo.setFacebookEmail(object.optString("facebookEmail"));
                    bindAccountInfo.setApple(object.optString("apple"));
                    bindAccountInfo.setAppleId(object.optString("appleId"));
                    bindAccountInfo.setAppleEmail(object.optString("appleEmail"));
                    bindAccountInfo.setGamecenter(object.optString("gamecenter"));
                    bindAccountInfo.setGamecenterId(object.optString("gamecenterId"));
                    callback.onSuccess(bindAccountInfo);
                } else {
                    // Code 0 with an "info" that is not an object ends here, as an error with code
                    // 0.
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
