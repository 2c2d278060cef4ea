/*
 * Requests the client's IP address with a plain GET to the IP address path through
 * HttpCore.requestBilling. The reply goes through IpListener, so the caller receives only the ip
 * field as a string.
 */
package com.ixraro.common.sdk.http.service;

import android.content.Context;

import com.ixraro.common.basesdk.httptools.http.Request;
import com.ixraro.common.sdk.api.OnHttpCoreListener;
import com.ixraro.common.sdk.http.HttpCore;
import com.ixraro.common.sdk.http.ProtocolCore;

public class IpService extends AbstractHttpService {

    @Override
    public void getIp(Context context, final OnHttpCoreListener<String> listener) {
        Request request = new Request.Builder()
                .setPath(ProtocolCore.IP_ADDRESS)
                .setMethod("GET")
                .Build();

        HttpCore.requestBilling(context, request, new IpListener(this, listener));
    }
}
