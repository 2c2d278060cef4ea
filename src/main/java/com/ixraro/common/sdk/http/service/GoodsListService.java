/*
 * Fetches the goods list with a GET to the goods-list path that carries no parameters, via
 * HttpCore.requestBilling. The reply reaches the caller through GoodsListListener as the unparsed
 * response string.
 */
package com.ixraro.common.sdk.http.service;

import android.content.Context;

import com.ixraro.common.basesdk.httptools.http.Request;
import com.ixraro.common.sdk.api.OnHttpCoreListener;
import com.ixraro.common.sdk.http.HttpCore;
import com.ixraro.common.sdk.http.ProtocolCore;

public class GoodsListService extends AbstractHttpService {

    @Override
    public void getGoodsList(Context context, final OnHttpCoreListener<String> listener) {

        Request request = new Request.Builder()
                .setPath(ProtocolCore.GOODS_LIST)
                .setMethod("GET")
                .Build();

        HttpCore.requestBilling(context, request, new GoodsListListener(this, listener));
    }
}
