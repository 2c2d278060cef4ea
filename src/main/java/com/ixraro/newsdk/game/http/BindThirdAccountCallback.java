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

/**
 * Turns a bind response string into a BindResult with openId and nick. Every other outcome is
 * reported through callback.onError.
 */
public class BindThirdAccountCallback implements OnResultCallback {

    public final OnResultCallback callback;
    public final Context context;

    public BindThirdAccountCallback(OnResultCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onError(ApiException e) {
        CyLog.e(StringBuilderUtil.newBuilder("BindAccountHttp bindThirdAccount error = ").append(e.toString()).toString());
        callback.onError(e);
    }

    @Override
    public void onSuccess(Object o) {
        // The cast relies on GameHttp's pass-through converter, which delivers the body as a
        // String.
        String s = (String) o;
        CyLog.i("BindAccountHttp bindThirdAccount result = " + s);
        try {
            JSONObject result = new JSONObject(s);
            int code = result.optInt("code");
            String msg = result.optString("msg");
            // "message" is read only when "msg" is absent or empty.
            if(TextUtils.isEmpty(msg)){
                msg = result.optString("message");
            }
            // Success needs code 0 and an "info" entry. A missing or non-numeric "code" reads as 0
            // through optInt.
            if (code == 0 && result.has("info")) {
                JSONObject object = result.optJSONObject("info");
                if (object != null) {
                    String name = object.optString("nick");
                    String openId = object.optString("openId");
                    BindResult bindResult = new BindResult();
                    bindResult.setOpenId(openId);
                    bindResult.setName(name);
                    callback.onSuccess(bindResult);
                } else {
                    // "info" is present but not a JSON object, so this is reported as a
                    // ServerException with code 0.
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
