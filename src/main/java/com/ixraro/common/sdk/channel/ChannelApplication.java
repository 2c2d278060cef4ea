/*
 * Forwards each Android application lifecycle callback to the object returned by
 * CYGamePlatform.app(), always after the framework's own super handling has run.
 */
package com.ixraro.common.sdk.channel;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.ixraro.common.sdk.CYGamePlatform;

public class ChannelApplication extends Application {
		
	@Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Called after super so this Application's base context is already attached when the
        // platform receives the same context.
        CYGamePlatform.app().attachBaseContext(base);
    }
		 
	@Override
	public void onCreate(){
		super.onCreate();
		// Passes this Application instance itself rather than the base context.
		CYGamePlatform.app().onAppCreate(this);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		CYGamePlatform.app().onTerminate();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		CYGamePlatform.app().onApplicationConfigurationChanged(newConfig);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		CYGamePlatform.app().onLowMemory();
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		CYGamePlatform.app().onTrimMemory(level);
	}
}
