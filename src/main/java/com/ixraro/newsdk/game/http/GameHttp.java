/*
 * Holds two shared HTTP clients for the gaming server and the helpers that run requests on them.
 * initClients must run first, since both static fields stay null until then. requestWithDevice and
 * requestPlain pass the raw body string through an identity converter, and CallbackAdapter turns
 * transport outcomes into OnResultCallback calls. Both clients carry a SignInterceptor, and only
 * the device client's adds ip and device. resolveErrorTip gives the error text that most reply
 * parsers here attach to a ServerException.
 */
package com.ixraro.newsdk.game.http;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.common.basesdk.httptools.exception.ModelConvertException;
import com.ixraro.common.basesdk.httptools.exception.NetworkException;
import com.ixraro.common.basesdk.httptools.exception.ResponseException;
import com.ixraro.common.basesdk.httptools.http.HttpClient;
import com.ixraro.common.basesdk.httptools.http.Request;
import com.ixraro.common.basesdk.httptools.http.Response;
import com.ixraro.common.basesdk.httptools.itl.Interceptor;
import com.ixraro.common.basesdk.httptools.itl.ModelConverter;
import com.ixraro.common.basesdk.httptools.itl.ResponseCallback;
import com.ixraro.common.basesdk.httptools.ssl.SSLSocketFactoryCreator;
import com.ixraro.common.sdk.http.ProtocolCore;
import com.ixraro.common.sdk.utils.SignUtils;
import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.config.ActionCode;
import com.ixraro.newsdk.game.config.CYConfig;
import com.ixraro.newsdk.game.http.exception.ApiException;
import com.ixraro.newsdk.game.utils.ResourceUtils;

import java.net.HttpURLConnection;

public class GameHttp extends HttpBase {

    public static HttpClient deviceClient;
    public static HttpClient plainClient;

    /**
     * Calling this again replaces both clients. Both use ProtocolCore's gaming URL and the default
     * SSL socket factory, and they differ only in whether the interceptor adds device info.
     */
    public static void initClients(final CYConfig config) {
        deviceClient = new HttpClient(ProtocolCore.getGamingUrl());
        deviceClient.setSSLSocketFactory(SSLSocketFactoryCreator.createDefault());
        deviceClient.addInterceptor(new SignInterceptor(true, config));

        plainClient = new HttpClient(ProtocolCore.getGamingUrl());
        plainClient.setSSLSocketFactory(SSLSocketFactoryCreator.createDefault());
        plainClient.addInterceptor(new SignInterceptor(false, config));
    }

    public static void requestWithDevice(Context appContext, Request request, OnResultCallback<String> callback) {
        // The identity converter leaves the body as a String, so each OnResultCallback parses the
        // JSON itself.
        deviceClient.request(appContext, request, new ModelConverter() {
            @Override
            public Object toModel(String s) throws ModelConvertException {
                return s;
            }
        }, new CallbackAdapter(callback));
    }

    public static void requestPlain(Context appContext, Request request, OnResultCallback<String> callback) {
        plainClient.request(appContext, request, new ModelConverter() {
            @Override
            public Object toModel(String s) throws ModelConvertException {
                return s;
            }
        }, new CallbackAdapter(callback));
    }

    // Adds ip and device (device client only) and appId, then signs all params.
    public static class SignInterceptor implements Interceptor {

        public final boolean withDeviceInfo;
        public final CYConfig config;

        public SignInterceptor(boolean withDeviceInfo, CYConfig config) {
            this.withDeviceInfo = withDeviceInfo;
            this.config = config;
        }

        @Override
        public Request intercept(Request request) {
            // Only the device client adds ip and device. A device param already on the request
            // wins over the configured id unless it is empty.
            if(withDeviceInfo) {
                request.getParams().put("ip", config.getIp());

                String deviceId = (String) request.getParams().get("device");
                if(TextUtils.isEmpty(deviceId)) {
                    deviceId = config.getDeviceId();
                }
                request.getParams().put("device", deviceId);
            }
            // appId is added before signing, so the sign covers it along with ip and device. The
            // sign itself is added afterwards and is not part of its own input.
            request.getParams().put("appId", config.getAppId());
            String sign = SignUtils.createSign24(request.getParams());
            // Rebuilt from the updated request so that the header and sign param are set on what
            // the client sends.
            Request.Builder builder = new Request.Builder(request);
            builder.addHeader("Content-Type", "application/x-www-form-urlencoded");
            builder.addParam("sign", sign);
            return builder.Build();
        }
    }

    public static class CallbackAdapter implements ResponseCallback<String> {

        public final OnResultCallback<String> callback;

        public CallbackAdapter(OnResultCallback<String> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(Response<String> response) {
            // Only status 200 counts as a reply. Any other status, for example 500, becomes an
            // ApiException with that status and the body as its message.
            if (response.getCode() == HttpURLConnection.HTTP_OK) {
                callback.onSuccess(response.getBody());
            } else {
                callback.onError(new ApiException(response.getCode(), response.getBody()));
            }
        }

        @Override
        public void onFail(Throwable t) {
            // A ResponseException keeps its own code, a NetworkException maps to the no-network
            // action code, and any other failure gives a message-only ApiException.
            if (t instanceof ResponseException) {
                callback.onError(new ApiException(((ResponseException) t).getCode(), t.getMessage()));
            } else if (t instanceof NetworkException) {
                callback.onError(new ApiException(ActionCode.ERROR_NO_NETWORK.getCode(), ActionCode.ERROR_NO_NETWORK.getMessage()));
            } else {
                callback.onError(new ApiException(t.getMessage()));
            }
        }
    }

    // Local tip for the code if present; on a missing resource the generic tip 999, else the server message.
    public static String resolveErrorTip(Context context, int code, String serverError) {
        // Example: code 7 reads cy_string_tip_7. A non-empty string there wins, and an empty one
        // keeps serverError. Only a throwing lookup tries cy_string_tip_999, and if that also
        // throws or is empty, serverError is kept.
        String finalTip = serverError;
        try {
            String codeLocalTip = context.getString(ResourceUtils.getStringId("cy_string_tip_" + code));
            if (!TextUtils.isEmpty(codeLocalTip)) {
                finalTip = codeLocalTip;
            }
        } catch (Exception e) {
            try {
                String unknownTip = context.getString(ResourceUtils.getStringId("cy_string_tip_999"));
                if (!TextUtils.isEmpty(unknownTip)) {
                    finalTip = unknownTip;
                }
            } catch (Exception u) {
                u.printStackTrace();
            }
        }
        return finalTip;
    }
}
