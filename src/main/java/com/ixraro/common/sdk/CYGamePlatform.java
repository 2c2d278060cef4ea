/*
 * Static entry point for game code. Loading the class makes sure a single SdkCore exists and keeps
 * it in CORE. Each accessor returns part of that core's applicationDelegate: the delegate itself
 * as the Application callbacks, or its configInterface, lifecycle or sdk field.
 */
package com.ixraro.common.sdk;

import com.ixraro.common.sdk.api.ApplicationInterface;
import com.ixraro.common.sdk.api.ConfigInterface;
import com.ixraro.common.sdk.api.LifecycleInterface;
import com.ixraro.common.sdk.api.SDKInterface;
import com.ixraro.common.sdk.core.SdkCore;

/**
 * <p>
 * Title: CYGamePlatform
 * </p>
 * <p>
 * Description: 外部调用接口
 * </p>
 */
public class CYGamePlatform {

    private static final SdkCore CORE;

    static {
        if (SdkCore.instance == null) {
            synchronized (SdkCore.class) {
                // The second null check inside the lock on SdkCore.class skips creation when an
                // instance was set while waiting for the lock.
                if (SdkCore.instance == null) {
                    SdkCore.instance = new SdkCore();
                }
            }
        }
        // CORE reads SdkCore.instance only once, so a later reassignment of that field is not seen
        // by any accessor here.
        CORE = SdkCore.instance;
    }

    public static ApplicationInterface app() {
        return CORE.applicationDelegate;
    }

    public static ConfigInterface config() {
        return CORE.applicationDelegate.configInterface;
    }

    public static LifecycleInterface lifecycle() {
        return CORE.applicationDelegate.lifecycle;
    }

    public static SDKInterface sdk() {
        return CORE.applicationDelegate.sdk;
    }

}
