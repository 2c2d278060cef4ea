/*
 * Reduces a raw JSON reply to success or failure. Code 0 reports an empty string to the wrapped
 * callback, and any other code reports a ServerException whose text comes from resolveErrorTip.
 */
package com.ixraro.newsdk.game.http;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.http.exception.ApiException;
import com.ixraro.newsdk.game.http.exception.JsonParseException;
import com.ixraro.newsdk.game.http.exception.ServerException;

import org.json.JSONException;
import org.json.JSONObject;

public class SuccessOnlyCallback implements OnResultCallback {

    public final OnResultCallback callback;
    public final Context context;

    public SuccessOnlyCallback(OnResultCallback callback, Context context) {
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
            // A missing code reads as 0 through optInt, so an empty JSON object counts as success.
            int code = json.optInt("code");
            String msg = json.optString("msg");
            // msg falls back to message only for the error text; success never uses it.
            if(TextUtils.isEmpty(msg)){
                msg = json.optString("message");
            }
            if (code == 0) {
                callback.onSuccess("");
            } else {
                callback.onError(new ServerException(code, GameHttp.resolveErrorTip(context, code, msg)));
            }
        } catch (JSONException e) {
            callback.onError(new JsonParseException(e.getMessage()));
        }
    }
}
