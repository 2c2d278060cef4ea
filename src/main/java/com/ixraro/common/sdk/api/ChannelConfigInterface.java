package com.ixraro.common.sdk.api;

/**
 * <p>
 * Title: ChannelConfigInterface
 * </p>
 * <p>
 * Description: 渠道配置
 * </p>
 */
public interface ChannelConfigInterface {

    // 是否存在账号绑定界面
    boolean isExistDialog();

    // 是否存在切换账号界面
    boolean isExistSwitchAccount();

    // 是否存在注销功能
    boolean isExistLogout();

    // 是否需要使用SDK自带的用户中心dialog
    boolean isExistUserCenter();

    /**
     * Returns the channel's version string, which is separate from getCommonSdkVersion and
     * getAppVersionName in ConfigInterface.
     */
    String getChannelVersion();
}
