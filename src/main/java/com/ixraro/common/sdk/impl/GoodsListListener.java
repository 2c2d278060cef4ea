/*
 * Forwards the goods-list request outcome to the core's handle dispatcher: success passes the
 * response on as a String, and any error signals failure without its text.
 */
package com.ixraro.common.sdk.impl;

import com.ixraro.common.sdk.api.OnHttpCoreListener;

public class GoodsListListener implements OnHttpCoreListener {
    private final SdkCore core;

    public GoodsListListener(SdkCore core) {
        this.core = core;
    }

    @Override
    public void onSuccess(Object response) {
        core.handleDispatcher.goodsListSuccess((String) response);
    }

    @Override
    public void onError(String result) {
        core.handleDispatcher.goodsListFail();
    }
}
