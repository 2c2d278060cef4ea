/*
 * Starts the SDK from an Android Application. attachBaseContext builds the PlatformConfig and gets
 * the process-wide SdkDispatcher. onAppCreate then builds the lifecycle forwarder, the config
 * accessor and the SDK core, all sharing that one dispatcher and config. Later application
 * callbacks go straight to the dispatcher. attachBaseContext must run first, because it is the
 * only place dispatcher and platformConfig are assigned.
 */
package com.ixraro.common.sdk.impl;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.ixraro.common.sdk.api.ApplicationInterface;
import com.ixraro.common.sdk.api.ConfigInterface;
import com.ixraro.common.sdk.api.LifecycleInterface;
import com.ixraro.common.sdk.api.SDKInterface;
import com.ixraro.common.sdk.bean.GameInfo;
import com.ixraro.common.sdk.bean.RoleInfo;
import com.ixraro.common.sdk.bean.ServerInfo;
import com.ixraro.common.sdk.config.PlatformConfig;
import com.ixraro.common.sdk.dispatcher.ExceptionLogger;
import com.ixraro.common.sdk.dispatcher.SdkDispatcher;
import com.ixraro.common.sdk.utils.CommonLog;
import com.ixraro.common.sdk.utils.CommonUtils;
import com.ixraro.newsdk.game.utils.ResourceUtils;

public class ApplicationDelegate implements ApplicationInterface {
    /**
     * These public fields stay null until attachBaseContext and onAppCreate assign them; after a
     * failed onAppCreate, any field past the failing step stays null.
     */
    public PlatformConfig platformConfig;
    public SdkDispatcher dispatcher;
    public SDKInterface sdk;
    public LifecycleInterface lifecycle;
    public ConfigInterface configInterface;

    @Override
    public void attachBaseContext(Context base) {

        //初始化 配置类
        platformConfig = new PlatformConfig(base);
        //初始化事件分发器
        if (SdkDispatcher.instance == null) {
            // Double-checked creation: the outer check skips the lock once an instance exists, and
            // the inner check stops two threads that both saw null from each building one. An
            // existing instance is reused as is, so it keeps the config it was first built with.
            synchronized (SdkDispatcher.class) {
                if (SdkDispatcher.instance == null) {
                    SdkDispatcher.instance = new SdkDispatcher(platformConfig);
                }
            }
        }
        dispatcher = SdkDispatcher.instance;
        dispatcher.attachBaseContext(base);
    }

    @Override
    public void onAppCreate(Application application) {
        CommonLog.i("onAppCreate start");
        try {
            //游戏信息
            GameInfo gameInfo = new GameInfo();
            // The same GameInfo, with empty server and role holders, goes to both SdkCore and the
            // dispatcher, so both see the same object.
            gameInfo.setServerInfo(new ServerInfo());
            gameInfo.setRoleInfo(new RoleInfo());

            //资源初始化
            ResourceUtils.init(application);
            //生命周期代理类
            lifecycle = new LifecycleImpl(dispatcher);
            //配置类
            configInterface = new ConfigImpl(application, platformConfig, dispatcher);
            //SDKInterface初始化
            sdk = new SdkCore(application, platformConfig, gameInfo, dispatcher);
            //application 相关事件监听
            dispatcher.onApplicationCreate(application, platformConfig, gameInfo);

        } catch (Exception e) {
            // Failure only marks init as unsuccessful when a config exists; platformConfig is null
            // only if attachBaseContext never ran or failed, and then the process is killed.
            ExceptionLogger.logException("初始化异常：", e);
            if (platformConfig != null) {
                platformConfig.setInitSuccess(false);
            } else {
                CommonUtils.killMyProcess();//进程直接退出,不尝试恢复
            }
        }
        // Logged whether or not initialisation threw.
        CommonLog.i("onAppCreate complete");
    }

    /**
     * This and the forwarders below read dispatcher without a null check, so they need
     * attachBaseContext to have run.
     */
    @Override
    public void onApplicationConfigurationChanged(Configuration newConfig) {
        dispatcher.onApplicationConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        dispatcher.onLowMemory();
    }

    @Override
    public void onTerminate() {
        dispatcher.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        dispatcher.onTrimMemory(level);
    }
}
