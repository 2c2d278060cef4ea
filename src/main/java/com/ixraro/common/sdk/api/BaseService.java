package com.ixraro.common.sdk.api;

import android.content.Context;

import com.ixraro.common.sdk.bean.GameInfo;
import com.ixraro.common.sdk.bean.OnlineConfigInfo;
import com.ixraro.common.sdk.bean.PayInfo;
import com.ixraro.common.sdk.config.PlatformConfig;

/**
 * <p>
 * Title: BaseService
 * </p>
 * <p>
 * Description: 通用接口
 * </p>
 */

public interface BaseService {
    /**
     * 获取主机地址、端口等信息
     */
    void getHost(Context context, OnHttpCoreListener<String> onHttpCoreListener);

    /**
     * 获取IP
     */
    void getIp(Context context, OnHttpCoreListener<String> onHttpCoreListener);

    /**
     * 获取订单号
     */
    void createOrderId(Context context, GameInfo gameInfo, PayInfo payInfo, PlatformConfig platformConfig, OnHttpCoreListener<String> onHttpCoreListener);

    /**
     * 在线更新接口
     */
    void getNewVersion(Context context, OnHttpCoreListener<OnlineConfigInfo> onHttpCoreListener);

    /**
     * 获取商品信息
     */
    void getGoodsList(Context context, OnHttpCoreListener<String> onHttpCoreListener);

}
