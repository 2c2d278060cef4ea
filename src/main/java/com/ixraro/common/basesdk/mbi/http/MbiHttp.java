/*
 * Sends reporting requests as GET calls through one static HttpClient built from
 * UrlConstants.baseUrl. init must therefore run before get, or client is still null when
 * sendRequest uses it. get wraps the parameter map in a Request whose callbacks run on a worker
 * thread. sendRequest passes the raw body through unchanged and sorts the outcome into success or
 * failure, and get's own callback acts only on successful unique id uploads.
 */
package com.ixraro.common.basesdk.mbi.http;

import android.content.Context;

import com.ixraro.common.basesdk.httptools.exception.ModelConvertException;
import com.ixraro.common.basesdk.httptools.http.HttpClient;
import com.ixraro.common.basesdk.httptools.http.Request;
import com.ixraro.common.basesdk.httptools.http.RequestOption;
import com.ixraro.common.basesdk.httptools.http.Response;
import com.ixraro.common.basesdk.httptools.http.ResponseCallBackThread;
import com.ixraro.common.basesdk.httptools.itl.ModelConverter;
import com.ixraro.common.basesdk.httptools.itl.ResponseCallback;
import com.ixraro.common.basesdk.mbi.constant.UrlConstants;
import com.ixraro.common.basesdk.mbi.itl.ResultCallback;
import com.ixraro.common.basesdk.mbi.util.MbiLog;
import com.ixraro.common.basesdk.mbi.util.MbiPreferences;

import java.net.HttpURLConnection;
import java.util.Map;

public class MbiHttp {


    private static HttpClient client;

    public static void init() {
        client = new HttpClient(UrlConstants.baseUrl);
    }


    //请求
    private static void sendRequest(final Context context,Request request, final ResultCallback callback) {

        client.request(context,request, new ModelConverter<String>() {
            @Override
            public String toModel(String body) throws ModelConvertException {
                return body;
            }
        }, new ResponseCallback<String>() {
            @Override
            public void onFail(Throwable throwable) {
                callback.onFailure(throwable.toString());
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (response.getCode() == HttpURLConnection.HTTP_OK) {
                    callback.onSuccess(response.getBody());
                } else {
                    callback.onFailure(response.getBody());
                }
            }
        });

    }


    public static void get(final Context context,String path, Map<String,Object> params) {

        // params must not be null, since its toString is logged before the request is built.
        MbiLog.i("request params = "+params.toString());

        RequestOption option = new RequestOption.Builder()
                .callBackThread(ResponseCallBackThread.WORK_THREAD)//请求结果是在主线程回调还是普通线程回调
                .build();

        Request request = new Request.Builder().setPath(path)
                .setMethod("GET")
                .setOption(option)
                .addParam(params)
                .Build();

        // A 200 response to the unique id's own path marks it as uploaded; failures are dropped
        // silently.
        sendRequest(context,request, new ResultCallback() {
            @Override
            public void onSuccess(String data) {

                if (UrlConstants.uniqueIdPath.equals(path)) {
                    MbiPreferences.getInstance(context).markUniqueIdUploaded();
                }

            }

            @Override
            public void onFailure(String msg) {

            }
        });

    }

}
