/*
 * Template-method base that stores the Application, PlatformConfig and GameInfo passed to
 * onApplicationCreate, and the Activity passed to onCreate, then calls subclass hooks that take
 * none of those arguments. Both entry methods are final, so subclasses cannot skip the storing.
 * Each getter returns null until its matching call has run.
 */
package com.ixraro.common.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ixraro.common.sdk.api.TemplateInterface;
import com.ixraro.common.sdk.bean.GameInfo;
import com.ixraro.common.sdk.config.PlatformConfig;

/**
 * <p>
 * Title: TemplateBase
 * </p>
 * <p>
 * Description: 备份Application和Activity
 */

public abstract class TemplateBase implements TemplateInterface {

    private Application application;

    private Activity activity;

    private PlatformConfig platformConfig;

    private GameInfo gameInfo;

    public Application getApplication() {
        return application;
    }

    public Activity getActivity() {
        return activity;
    }

    public PlatformConfig getPlatformConfig() {
        return platformConfig;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    @Override
    public final void onApplicationCreate(Application application, PlatformConfig platformConfig,
                                          GameInfo gameInfo) {
        this.application = application;
        this.platformConfig = platformConfig;
        this.gameInfo = gameInfo;
        onApplicationCreate();
    }

    @Override
    public final void onCreate(Activity activity, Bundle savedInstanceState) {
        // Stored before the hook runs, so getActivity() already returns this Activity inside
        // onCreate(Bundle); a later onCreate replaces it.
        this.activity = activity;
        this.onCreate(savedInstanceState);
    }

    public abstract void onApplicationCreate();

    public abstract void onCreate(Bundle savedInstanceState);
}
