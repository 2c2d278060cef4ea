/*
 * Gives every BaseService call an empty body, so each service in this package overrides just the
 * one call it handles and inherits no-ops for the rest.
 */
package com.ixraro.common.sdk.http.service;

import android.content.Context;

import com.ixraro.common.sdk.api.BaseService;
import com.ixraro.common.sdk.api.OnHttpCoreListener;
import com.ixraro.common.sdk.bean.GameInfo;
import com.ixraro.common.sdk.bean.OnlineConfigInfo;
import com.ixraro.common.sdk.bean.PayInfo;
import com.ixraro.common.sdk.config.PlatformConfig;

public abstract class AbstractHttpService implements BaseService {

    /**
     * These bodies do nothing, so a listener passed to a call that a subclass does not override
     * never receives onSuccess or onError.
     */
    @Override
    public void getNewVersion(Context context, OnHttpCoreListener<OnlineConfigInfo> listener) {

    }

    @Override
    public void getGoodsList(Context context, OnHttpCoreListener<String> listener) {

    }

    @Override
    public void getHost(Context context, OnHttpCoreListener<String> listener) {

    }

    @Override
    public void createOrderId(Context context, GameInfo gameInfo, PayInfo payInfo,
                              PlatformConfig platformConfig, OnHttpCoreListener<String> listener) {

    }

    @Override
    public void getIp(Context context, OnHttpCoreListener<String> listener) {

    }
}
