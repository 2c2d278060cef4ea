/*
 * Read-only view of the SDK's configuration for callers. Most values come from PlatformConfig's
 * SDK parameters or channel parameters. App name and version come from the Application through
 * CommonUtils. The only state is the two references fixed at construction, so every call reads the
 * current PlatformConfig contents rather than a snapshot.
 */
package com.ixraro.common.sdk.impl;

import android.app.Application;
import android.text.TextUtils;

import com.ixraro.common.sdk.api.ConfigInterface;
import com.ixraro.common.sdk.config.Mode;
import com.ixraro.common.sdk.config.PlatformConfig;
import com.ixraro.common.sdk.dispatcher.SdkDispatcher;
import com.ixraro.common.sdk.utils.CommonLog;
import com.ixraro.common.sdk.utils.CommonUtils;

public class ConfigImpl implements ConfigInterface {
    public final Application application;
    public final PlatformConfig platformConfig;

    public ConfigImpl(Application application, PlatformConfig platformConfig, SdkDispatcher dispatcher) {
        this.application = application;
        this.platformConfig = platformConfig;
    }

    @Override
    public String getAppKey() {
        return platformConfig.getSdkParam().getAppKey();
    }

    @Override
    public String getAppSecret() {
        return platformConfig.getSdkParam().getAppSecret();
    }

    @Override
    public String getAppName() {
        return CommonUtils.getApplicationName(application);
    }

    @Override
    public String getAppVersionName() {
        return CommonUtils.getAppVersionName(application);
    }

    @Override
    public int getAppVersionCode() {
        return CommonUtils.getAppVersionCode(application);
    }

    @Override
    public String getPlatformForValue(String key) {
        // A null or empty key is logged and answered with "" without touching the platform JSON.
        if (TextUtils.isEmpty(key)) {
            CommonLog.e("key is null");
            return "";
        }

        // A key missing from the platform JSON falls back to "" through optString, so callers get
        // "" for both an empty key and an absent one.
        return platformConfig.getSdkParam().getPlatformJson().optString(key, "");
    }

    @Override
    public String getChannelId() {

        // Passed through from the SDK parameters unchanged; unlike getChannelVersion, no
        // null-to-empty conversion is applied here or in the other SDK-parameter getters.
        return platformConfig.getSdkParam().getChannelId();
    }

    @Override
    public String getChannelName() {

        return platformConfig.getSdkParam().getChannelName();
    }

    @Override
    public boolean isShowLog() {
        return platformConfig.isShowLog();
    }

    @Override
    public String getCmbiChannelId() {
        return platformConfig.getSdkParam().getCmbiChannelId();
    }

    @Override
    public String getCommonSdkVersion() {
        // Fixed constant in code, not read from configuration, so it changes only when this line
        // does.
        return "1.4.5";
    }

    @Override
    public String getDeviceId() {
        return platformConfig.getDeviceId();
    }

    @Override
    public String getDeviceLanguage() {
        return CommonUtils.getDeviceLanguage();
    }

    @Override
    public String getNetworkType() {
        return platformConfig.getNetworkType();
    }

    @Override
    public String getIp() {
        return this.platformConfig.getIp();
    }

    @Override
    public boolean isExistDialog() {
        // Each isExist… getter returns the matching boolean field of the channel parameters
        // directly; this one reads exitDialog.
        return platformConfig.getChannelParam().exitDialog;
    }

    @Override
    public boolean isExistLogout() {
        return platformConfig.getChannelParam().logout;
    }

    @Override
    public boolean isExistSwitchAccount() {
        return platformConfig.getChannelParam().switchUser;
    }

    @Override
    public boolean isExistUserCenter() {
        return platformConfig.getChannelParam().userCenter;
    }

    @Override
    public String getChannelVersion() {
        String channelVersion = platformConfig.getChannelParam().channelVersion;
        // A null channel version becomes "", so callers never get null from this getter.
        return channelVersion == null ? "" : channelVersion;
    }

    @Override
    public int getOrientation() {
        return platformConfig.getOrientation();
    }

    @Override
    public boolean isPreVersion() {
        return platformConfig.getSdkParam().isPreVersion();
    }

    @Override
    public Mode mode() {
        return platformConfig.getMode();
    }
}
