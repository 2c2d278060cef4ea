/*
 * Keeps two static HTTP clients: a billing client that signs each request through SignInterceptor,
 * and a gaming client that does not sign. init must run before either request method, because
 * until then both fields are null. Each request method uses a converter that returns the response
 * body unchanged as a String. It wraps the caller's listener in CoreResponseCallback, which sends
 * a status of exactly 200 to onSuccess and any other status, or a transport failure, to onError.
 */
package com.ixraro.common.sdk.http;

import android.content.Context;

import com.ixraro.common.basesdk.httptools.exception.ModelConvertException;
import com.ixraro.common.basesdk.httptools.http.HttpClient;
import com.ixraro.common.basesdk.httptools.http.Request;
import com.ixraro.common.basesdk.httptools.http.Response;
import com.ixraro.common.basesdk.httptools.itl.ModelConverter;
import com.ixraro.common.basesdk.httptools.itl.ResponseCallback;
import com.ixraro.common.basesdk.httptools.ssl.SSLSocketFactoryCreator;
import com.ixraro.common.sdk.api.OnHttpCoreListener;
import com.ixraro.common.sdk.config.PlatformConfig;

import java.net.HttpURLConnection;

public class HttpCore {

    private static HttpClient httpClientBilling;
    private static HttpClient httpClientGaming;

    /**
     * The base URL is read from ProtocolCore when this runs, so ProtocolCore.init and any
     * serverUrl override must already be in place.
     */
    private static HttpClient createHttpClientBilling(PlatformConfig config) {
        HttpClient httpClient = new HttpClient(ProtocolCore.getBillingUrl());
        httpClient.setSSLSocketFactory(SSLSocketFactoryCreator.createDefault());
        httpClient.addInterceptor(new SignInterceptor(config));
        return httpClient;
    }

    /**
     * There is no interceptor here, so requests on this client carry none of the signing headers.
     */
    private static HttpClient createHttpClientGaming(PlatformConfig config) {
        HttpClient httpClient = new HttpClient(ProtocolCore.getGamingUrl());
        httpClient.setSSLSocketFactory(SSLSocketFactoryCreator.createDefault());
        return httpClient;
    }

    /**
     * Both clients are rebuilt on each call, and each keeps the host it resolved at that moment; a
     * later change to ProtocolCore.serverUrl does not reach them.
     */
    public static void init(PlatformConfig config) {
        httpClientBilling = createHttpClientBilling(config);
        httpClientGaming = createHttpClientGaming(config);
    }

    public static void requestBilling(Context context, Request request, OnHttpCoreListener<String> httpListener) {
        httpClientBilling.request(context, request, new ModelConverter() {
                    @Override
                    public Object toModel(String body) throws ModelConvertException {
                        return body;
                    }
                },
                // 2. 创建请求回调
                new CoreResponseCallback(httpListener));
    }

    public static void requestGaming(Context context, Request request, OnHttpCoreListener<String> httpListener) {
        httpClientGaming.request(context, request, new ModelConverter() {
                    @Override
                    public Object toModel(String body) throws ModelConvertException {
                        return body;
                    }
                },
                // 2. 创建请求回调
                new CoreResponseCallback(httpListener));
    }

    public static class CoreResponseCallback implements ResponseCallback<String> {
        public final OnHttpCoreListener<String> listener;

        public CoreResponseCallback(OnHttpCoreListener<String> listener) {
            this.listener = listener;
        }

        @Override
        public void onFail(Throwable e) {
            // The error text is the throwable's toString, meaning its class name followed by any
            // message.
            listener.onError(e.toString());
        }

        @Override
        public void onSuccess(Response<String> response) {
            // Only status 200 counts as success. A 201 or 204, for example, goes to onError
            // carrying the response body.
            if (response.getCode() == HttpURLConnection.HTTP_OK) {
                listener.onSuccess(response.getBody());
            } else {
                listener.onError(response.getBody());
            }
        }
    }
}
