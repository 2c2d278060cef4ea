/*
 * Forwards a success only if its body parses as a JSON object; otherwise it turns it into an error
 * that carries the parser's message.
 */
package com.ixraro.common.sdk.http.factory;

import android.content.Context;

import com.ixraro.common.sdk.api.OnHttpCoreListener;
import com.ixraro.common.sdk.utils.CommonLog;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonCheckListener implements OnHttpCoreListener<String> {

    public final Context context;
    public final OnHttpCoreListener<String> listener;

    public JsonCheckListener(Context context, OnHttpCoreListener<String> listener) {

        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onError(String errorMsg) {
        listener.onError(errorMsg);
    }

    @Override
    public void onSuccess(String message) {
        try {
            // This parse only validates the body. A JSON array such as "[1]" or an empty body also
            // throws, so either one ends in onError.
            new JSONObject(message);
            listener.onSuccess(message);
        } catch (JSONException e) {
            CommonLog.ee(e);
            listener.onError(e.getMessage());


        }
    }
}
