/*
 * A concrete SDK core that holds the platform config, game info and channel dispatcher, which the
 * listeners reach through it. It also checks whether a channel plugin is loaded.
 */
package com.ixraro.common.sdk.impl;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.ixraro.common.sdk.base.TemplatePlugin;
import com.ixraro.common.sdk.bean.GameInfo;
import com.ixraro.common.sdk.bean.StringBuilderFactory;
import com.ixraro.common.sdk.config.PlatformConfig;
import com.ixraro.common.sdk.dispatcher.SdkDispatcher;
import com.ixraro.common.sdk.utils.CommonLog;

public class SdkCore extends AbstractSdkHandler {

    @Override
    public boolean checkPlugin(Activity activity, String pluginName) {
        CommonLog.i("pluginAvailable() start");
        boolean result = false;
        for (TemplatePlugin templatePlugin : channelDispatcher.plugins) {
            // Matching is by class-name suffix, so pluginName "AdPlugin" matches com.x.AdPlugin
            // and also com.x.MyAdPlugin. The first match ends the scan, and an empty name matches
            // any plugin.
            if (templatePlugin.getClass().getName().endsWith(pluginName)) {
                CommonLog.i(StringBuilderFactory.newStringBuilder("pluginAvailable: 存在插件 = ").append(templatePlugin.getClass().getName()).toString());
                result = true;
                break;
            }
        }
        if (!result) {
            CommonLog.e("pluginAvailable: 不存在插件 = " + pluginName);
        }
        CommonLog.i("pluginAvailable() end");
        return result;
    }

    public SdkCore(Application application, PlatformConfig platformConfig, GameInfo gameInfo, SdkDispatcher sdkDispatcher) {
        // The superclass receives the main looper.
        super(Looper.getMainLooper());
        this.platformConfig = platformConfig;
        this.gameInfo = gameInfo;
        this.channelDispatcher = sdkDispatcher;
    }
}
