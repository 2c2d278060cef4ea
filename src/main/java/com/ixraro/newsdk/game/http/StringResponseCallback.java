/*
 * Parses the JSON envelope of a response and forwards the "info" field as a string on code 0, or a
 * ServerException with a tip on any other code. A JSON syntax error becomes a JsonParseException.
 * It matches PlainResponseCallback except that code 245 gets a fixed resource tip.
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

public class StringResponseCallback implements OnResultCallback {


    public final OnResultCallback callback;
    public final Context context;

    public StringResponseCallback(OnResultCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(Object result) {
        String response = (String) result;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // An absent or non-numeric "code" gives 0 and is treated as success.
            int code = jsonObject.optInt("code");
            String msg = jsonObject.optString("msg");

            if (code == 0) {
                // An absent "info" is forwarded as an empty string rather than as an error.
                callback.onSuccess(jsonObject.optString("info"));
            } else {
                String tip;
                // The resource id is resolved by name at run time, so the named string must exist
                // in the app's resources.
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
