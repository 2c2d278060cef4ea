/*
 * Activity lifecycle hooks that game code reaches through CYGamePlatform.lifecycle(), each taking
 * the Activity as its first argument. The matching TemplateInterface callbacks take the Activity
 * only in onCreate; elsewhere they rely on the Activity that TemplateBase keeps from that call.
 */
package com.ixraro.common.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * <p>
 * Title: LifecycleInterface
 * </p>
 * <p>
 * Description: Activity的生命周期回调
 * </p>
 */
public interface LifecycleInterface {

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode,
                          Intent data);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onConfigurationChanged(Activity activity, Configuration newConfig);
}
