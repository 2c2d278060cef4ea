/*
 * Fetches the server list with a GET carrying the app version, the current time in milliseconds
 * and the fixed os value android. It is sent via HttpCore.requestBilling, and status checks are
 * left to ServerListListener.
 */
package com.ixraro.common.sdk.http.service;

import android.content.Context;

import com.ixraro.common.basesdk.httptools.http.Request;
import com.ixraro.common.sdk.api.OnHttpCoreListener;
import com.ixraro.common.sdk.http.HttpCore;
import com.ixraro.common.sdk.http.ProtocolCore;
import com.ixraro.common.sdk.utils.CommonLog;
import com.ixraro.common.sdk.utils.CommonUtils;

public class ServerListService extends AbstractHttpService {

    @Override
    public void getHost(Context context, final OnHttpCoreListener<String> listener) {
        CommonLog.i("获取服务器列表");
        Request request = new Request.Builder()
                .setPath(ProtocolCore.HOST)
                .setMethod("GET")
                .addParam("app_version", CommonUtils.getAppVersionName(context))
                .addParam("time", System.currentTimeMillis())
                .addParam("os", "android")
                .Build();

        HttpCore.requestBilling(context, request, new ServerListListener(this, listener));
    }

}
