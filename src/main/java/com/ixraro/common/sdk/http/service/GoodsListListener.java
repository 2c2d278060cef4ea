/*
 * Wraps the caller's listener for the goods-list request: each callback logs the outcome, then
 * hands on the raw result string or error message unchanged, leaving parsing of the list to the
 * caller.
 */
package com.ixraro.common.sdk.http.service;

import com.ixraro.common.sdk.api.OnHttpCoreListener;
import com.ixraro.common.sdk.utils.CommonLog;

public class GoodsListListener implements OnHttpCoreListener<String> {
    public final OnHttpCoreListener<String> listener;

    public GoodsListListener(GoodsListService service, OnHttpCoreListener<String> listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        CommonLog.i("获取商品列表成功：" + result);
        listener.onSuccess(result);
    }

    @Override
    public void onError(String message) {
        CommonLog.e("获取商品列表失败：" + message);
        listener.onError(message);
    }
}
