/*
 * Wraps another OnDeviceIdListener. Each result logs the googleAdId captured at construction, not
 * the id it receives, and then passes the received adId unchanged to the wrapped listener.
 */
package com.ixraro.common.sdk.utils;

import com.ixraro.common.sdk.api.OnDeviceIdListener;
import com.ixraro.common.sdk.bean.StringBuilderFactory;

public class AdIdCallback implements OnDeviceIdListener {
    public final OnDeviceIdListener callback;

    public final String googleAdId;

    public AdIdCallback(String googleAdId, OnDeviceIdListener callback) {
        this.googleAdId = googleAdId;
        this.callback = callback;
    }

    @Override
    public void onResult(String adId) {
        CommonLog.i(StringBuilderFactory.newStringBuilder("读取实时googleAdId：").append(this.googleAdId).toString());
        this.callback.onResult(adId);
    }
}
