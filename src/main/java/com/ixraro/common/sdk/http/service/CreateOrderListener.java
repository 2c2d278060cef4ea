/*
 * Wraps the caller's listener for the create-order request: each callback logs the outcome, then
 * forwards the same result string or error message unchanged, leaving any parsing of the order
 * reply to the caller.
 */
package com.ixraro.common.sdk.http.service;

import com.ixraro.common.sdk.api.OnHttpCoreListener;
import com.ixraro.common.sdk.utils.CommonLog;

public class CreateOrderListener implements OnHttpCoreListener<String> {
    public final OnHttpCoreListener<String> listener;

    public CreateOrderListener(CreateOrderService service, OnHttpCoreListener<String> listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        CommonLog.i("创建订单成功：" + result);
        listener.onSuccess(result);
    }

    @Override
    public void onError(String message) {
        CommonLog.e("创建订单失败：" + message);
        listener.onError(message);
    }
}
