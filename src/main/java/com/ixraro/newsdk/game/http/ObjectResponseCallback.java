/*
 * Unwraps a JSON response envelope for calls that expect an object. On code 0 the "info" object is
 * handed on as JSON text, and on any other code a ServerException with a user-facing tip is
 * reported. Transport errors from onError are forwarded unchanged.
 */
package com.ixraro.newsdk.game.http;

import android.content.Context;

import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.http.exception.ApiException;
import com.ixraro.newsdk.game.http.exception.JsonParseException;
import com.ixraro.newsdk.game.http.exception.ServerException;
import com.ixraro.newsdk.game.utils.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ObjectResponseCallback implements OnResultCallback {


    public final OnResultCallback callback;
    public final Context context;

    public ObjectResponseCallback(OnResultCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(Object result) {
        String response = (String) result;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // An absent or non-numeric "code" reads as 0 and takes the success branch.
            int code = jsonObject.optInt("code");
            String msg = jsonObject.optString("msg");
            if (code == 0) {
                // Without an "info" object this throws, and the body is reported as not parsed.
                callback.onSuccess(jsonObject.getJSONObject("info").toString());
            } else {
                String tip;
                // Code 245 alone gets a fixed tip from a string resource looked up by name through
                // ResourceUtils, and the server's msg is ignored for it. Every other code goes
                // through GameHttp.resolveErrorTip.
                if (code == 245) {
                    tip = context.getString(ResourceUtils.getStringId("cy_string_tip_password_format_error_01"));
                } else {
                    tip = GameHttp.resolveErrorTip(context, code, msg);
                }
                callback.onError(new ServerException(code, tip));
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
