/*
 * Reduces a raw JSON reply to its code and msg. Code 0 passes msg itself to the wrapped callback
 * as the result, and any other code becomes a ServerException carrying the server's msg unchanged.
 */
package com.ixraro.newsdk.game.http;

import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.bean.StringBuilderUtil;
import com.ixraro.newsdk.game.http.exception.ApiException;
import com.ixraro.newsdk.game.http.exception.JsonParseException;
import com.ixraro.newsdk.game.http.exception.ServerException;
import com.ixraro.newsdk.game.utils.CyLog;

import org.json.JSONException;
import org.json.JSONObject;

public class CodeMessageCallback implements OnResultCallback {

    public final OnResultCallback callback;

    public CodeMessageCallback(OnResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(ApiException e) {
        CyLog.e(StringBuilderUtil.newBuilder("onlineConfig fail: ").append(e.toString()).toString());
        callback.onError(e);
    }

    @Override
    public void onSuccess(Object result) {
        String response = (String) result;
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.optInt("code");
            // Only msg is read. There is no fallback to message and no localized tip, since no
            // Context is held, and a missing msg gives an empty string.
            String msg = jsonObject.optString("msg");
            if(code == 0) {
                callback.onSuccess(msg);
            } else {
                callback.onError(new ServerException(code, msg));
            }

        } catch (JSONException e) {
            // Malformed JSON is reported as a JsonParseException.
            callback.onError(new JsonParseException(e.getMessage()));
        }
    }
}
