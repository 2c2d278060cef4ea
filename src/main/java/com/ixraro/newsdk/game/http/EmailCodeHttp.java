/*
 * Asks the server to send a verification code to an email address and reduces the reply to success
 * or error. The request goes through the plain client, so its SignInterceptor adds only appId and
 * sign to email, sendtype and the device language.
 */
package com.ixraro.newsdk.game.http;

import android.content.Context;

import com.ixraro.common.basesdk.httptools.http.Request;
import com.ixraro.common.sdk.utils.CommonUtils;
import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.http.exception.ApiException;
import com.ixraro.newsdk.game.http.exception.JsonParseException;
import com.ixraro.newsdk.game.http.exception.ServerException;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailCodeHttp extends GameHttp {

    public static void sendEmailCode(final Context context, String email, String sendType, final OnResultCallback<String> callback) {
        GameHttp.requestPlain(context, RequestFactory.newBuilder("/foreign/email/send", "POST")
                .addParam("email", email)
                .addParam("sendtype", sendType)
                .addParam("lag", CommonUtils.getDeviceLanguage()).Build(), new OnResultCallback() {

            @Override
            public void onSuccess(Object result) {
                String response = (String) result;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    // Only msg is read. For a non-zero code, resolveErrorTip may replace it with a
                    // local tip; for example, code 5 looks up cy_string_tip_5.
                    String msg = jsonObject.optString("msg");
                    if(code == 0) {
                        // Success carries no data: the result is always an empty string.
                        callback.onSuccess("");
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
        });

    }

}
