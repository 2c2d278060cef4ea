package com.ixraro.common.sdk.core;

import com.ixraro.common.sdk.impl.ApplicationDelegate;

public class SdkCore {
    /**
     * Volatile makes a write visible to other threads; CYGamePlatform assigns it.
     */
    public static volatile SdkCore instance;
    public final ApplicationDelegate applicationDelegate = new ApplicationDelegate();
}
