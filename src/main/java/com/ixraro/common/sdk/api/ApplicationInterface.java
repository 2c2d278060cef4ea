/*
 * Callbacks that mirror the Application lifecycle, including attachBaseContext, create,
 * configuration change, memory trimming and terminate; CYGamePlatform.app() returns an object of
 * this type.
 */
package com.ixraro.common.sdk.api;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * <p>
 * Title: ApplicationInterface
 * </p>
 * <p>
 * Description: Application回调接口
 * </p>
 */
public interface ApplicationInterface {

    void attachBaseContext(Context context);

    void onAppCreate(Application application);

    void onApplicationConfigurationChanged(Configuration newConfig);

    void onLowMemory();

    void onTerminate();

    void onTrimMemory(int level);
}
