/*
 * Fetches the goods list through the billing client and relays the result to the caller's listener
 * on the main thread. doGoodsList sends a GET with no parameters, so SignInterceptor signs only
 * appKey plus appSecret. The response is delivered to a GoodsListListener wrapping this object,
 * and onSuccess and onError each post to the main looper before calling the listener.
 */
package com.ixraro.common.sdk.http.factory;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixraro.common.basesdk.httptools.http.Request;
import com.ixraro.common.sdk.api.OnHttpCoreListener;
import com.ixraro.common.sdk.http.HttpCore;
import com.ixraro.common.sdk.http.ProtocolCore;
import com.ixraro.common.sdk.http.service.GoodsListListener;
import com.ixraro.common.sdk.http.service.GoodsListService;

public class GoodsListFactory extends Handler implements OnHttpCoreListener<String> {

    private final Context context;
    private final OnHttpCoreListener<String> listener;

    public GoodsListFactory(Context context, OnHttpCoreListener<String> listener) {
        super(Looper.getMainLooper());
        this.context = context;
        this.listener = listener;
    }

    //查询商品列表
    public void doGoodsList(){

        GoodsListService goodsListService = new GoodsListService();
        // Both onSuccess and onError queue their work with post, so the caller's listener never
        // runs inside the network callback itself.
        HttpCore.requestBilling(context,
                // 1. 创建 Request
                new Request.Builder()
                        .setPath(ProtocolCore.GOODS_LIST)
                        .setMethod("GET")
                        .Build(),
                new GoodsListListener(goodsListService ,this));

    }

    @Override
    public void onError(final String errorMsg) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onError(errorMsg);
            }
        });
    }

    @Override
    public void onSuccess(final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(message);
            }
        });
    }
}
