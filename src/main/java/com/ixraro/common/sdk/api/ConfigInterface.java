/*
 * Getter-only SDK settings returned by CYGamePlatform.config(). It adds the run mode to the
 * channel feature flags of ChannelConfigInterface, along with channel and app identity, version
 * data, the log and pre-version switches, and device details such as id, language, network type,
 * IP and orientation.
 */
package com.ixraro.common.sdk.api;

import com.ixraro.common.sdk.config.Mode;

/**
 * <p>
 * Title: ConfigInterface
 * </p>
 * <p>
 * Description: SDK配置信息
 * </p>
 */
public interface ConfigInterface extends ChannelConfigInterface {
    Mode mode();

    /**
     * 获取渠道id
     */
    String getChannelId();

    /**
     * 获取cmbi渠道id
     */
    String getCmbiChannelId();

    /**
     * 获取平台信息
     */
    String getPlatformForValue(String key);

    /**
     * 获取渠道名称
     */
    String getChannelName();

    /**
     * 获取游戏appKey
     */
    String getAppKey();

    /**
     * 获取游戏名称
     */
    String getAppName();

    /**
     * 获取游戏appSecret
     */
    String getAppSecret();

    int getAppVersionCode();

    String getAppVersionName();

    String getCommonSdkVersion();

    boolean isShowLog();

    boolean isPreVersion();

    String getDeviceId();

    /**
     * 获取设备系统语言
     */
    String getDeviceLanguage();

    String getNetworkType();

    String getIp();

    int getOrientation();
}
