/*
 * Unwraps a JSON response envelope and passes the "info" field on as a string when code is 0.
 * Otherwise it reports a ServerException whose text comes from GameHttp.resolveErrorTip, and
 * unlike StringResponseCallback, code 245 gets no fixed tip.
 */
package com.ixraro.newsdk.game.http;

import android.content.Context;

import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.http.exception.ApiException;
import com.ixraro.newsdk.game.http.exception.JsonParseException;
import com.ixraro.newsdk.game.http.exception.ServerException;

import org.json.JSONException;
import org.json.JSONObject;

public class PlainResponseCallback implements OnResultCallback {


    public final OnResultCallback callback;
    public final Context context;

    public PlainResponseCallback(OnResultCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }


    @Override
    public void onSuccess(Object result) {
        String response = (String) result;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // An absent or non-numeric "code" reads as 0, so such a body succeeds.
            int code = jsonObject.optInt("code");
            String msg = jsonObject.optString("msg");

            // optString returns an empty string when "info" is absent, so a success can carry an
            // empty value.
            if (code == 0) {
                // 成功
                callback.onSuccess(jsonObject.optString("info"));
            } else {
                callback.onError(new ServerException(code, GameHttp.resolveErrorTip(context, code, msg)));
            }
        } catch (JSONException e) {
            callback.onError(new JsonParseException(e.getMessage()));
        }
    }

    @Override
    public void onError(ApiException e) {
        callback.onError(e);
    }
}
