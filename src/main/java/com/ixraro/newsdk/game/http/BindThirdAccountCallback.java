/*
 * Parses the raw JSON reply of a third-party account bind into a BindResult that carries the info
 * object's nick and openId, or reports an error. Both errors and raw replies are logged through
 * CyLog before handling. The code, msg fallback and error-tip rules match BindAccountInfoCallback.
 */
package com.ixraro.newsdk.game.http;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.bean.BindResult;
import com.ixraro.newsdk.game.bean.StringBuilderUtil;
import com.ixraro.newsdk.game.http.exception.ApiException;
import com.ixraro.newsdk.game.http.exception.JsonParseException;
import com.ixraro.newsdk.game.http.exception.ServerException;
import com.ixraro.newsdk.game.utils.CyLog;

import org.json.JSONException;
import org.json.JSONObject;

public class BindThirdAccountCallback implements OnResultCallback {

    public final OnResultCallback callback;
    public final Context context;

    public BindThirdAccountCallback(OnResultCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onError(ApiException e) {
        // Logs the exception, then forwards it unchanged, so transport failures keep their
        // original code.
        CyLog.e(StringBuilderUtil.newBuilder("BindAccountHttp bindThirdAccount error = ").append(e.toString()).toString());
        callback.onError(e);
    }

    @Override
    public void onSuccess(Object result) {
        String response = (String) result;
        // Logs the whole response body, including the returned openId, at info level.
        CyLog.i("BindAccountHttp bindThirdAccount result = " + response);
        try {
            JSONObject json = new JSONObject(response);
            int code = json.optInt("code");
            String msg = json.optString("msg");
            if(TextUtils.isEmpty(msg)){
                msg = json.optString("message");
            }
            // Code 0 needs an info object; anything else, including an info value that is not an
            // object, ends in a ServerException.
            if (code == 0 && json.has("info")) {
                JSONObject info = json.optJSONObject("info");
                if (info != null) {
                    // nick maps to the result's name, and missing keys give empty strings.
                    String name = info.optString("nick");
                    String openId = info.optString("openId");
                    BindResult bindResult = new BindResult();
                    bindResult.setOpenId(openId);
                    bindResult.setName(name);
                    callback.onSuccess(bindResult);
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
