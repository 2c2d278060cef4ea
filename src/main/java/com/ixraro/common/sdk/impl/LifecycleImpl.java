/*
 * Forwards an Activity's lifecycle callbacks into the shared SdkDispatcher, logging each callback
 * name first. onCreate is handled here by walking dispatcher.bases and calling each plugin
 * directly. Every other callback goes to a single dispatcher method, and the activity argument is
 * not passed on. Activity results and permission results are also passed to the CYISDKPermission
 * singleton after the dispatcher has seen them.
 */
package com.ixraro.common.sdk.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ixraro.common.basesdk.permission.CYISDKPermission;
import com.ixraro.common.sdk.api.LifecycleInterface;
import com.ixraro.common.sdk.base.TemplateBase;
import com.ixraro.common.sdk.dispatcher.PluginLogger;
import com.ixraro.common.sdk.dispatcher.SdkDispatcher;
import com.ixraro.common.sdk.utils.CommonLog;


public class LifecycleImpl implements LifecycleInterface {
    /**
     * Fixed at construction; ApplicationDelegate passes in the process-wide dispatcher instance.
     */
    public final SdkDispatcher dispatcher;

    public LifecycleImpl(SdkDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        CommonLog.i("onCreate");
        // Plugins run in the order of dispatcher.bases. An exception from one plugin propagates
        // and skips the rest. Each plugin is logged only after its onCreate returns.
        for (TemplateBase base : dispatcher.bases) {
            base.onCreate(activity, savedInstanceState);
            PluginLogger.logPluginClassName(base, new StringBuilder().append("onCreate: "));
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        CommonLog.i("onActivityResult");
        // The dispatcher handles the result before the permission helper, and both get the same
        // request code, result code and intent.
        dispatcher.onActivityResult(requestCode, resultCode, data);
        //cyisdk permission process
        CYISDKPermission.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        CommonLog.i("onConfigurationChanged");
        dispatcher.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy(Activity activity) {
        CommonLog.i("onDestroy");
        dispatcher.onDestroy();
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        CommonLog.i("onNewIntent");
        dispatcher.onNewIntent(intent);
    }

    @Override
    public void onPause(Activity activity) {
        CommonLog.i("onPause");
        dispatcher.onPause();
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        CommonLog.i("onRequestPermissionsResult");
        // Same order as activity results: the dispatcher first, then the permission helper, with
        // identical arguments.
        dispatcher.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //cyisdk permission process
        CYISDKPermission.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart(Activity activity) {
        CommonLog.i("onRestart");
        dispatcher.onRestart();
    }

    @Override
    public void onResume(Activity activity) {
        CommonLog.i("onResume");
        dispatcher.onResume();
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        CommonLog.i("onSaveInstanceState");
        dispatcher.onSaveInstanceState(outState);
    }

    @Override
    public void onStart(Activity activity) {
        CommonLog.i("onStart");
        dispatcher.onStart();
    }

    @Override
    public void onStop(Activity activity) {
        CommonLog.i("onStop");
        dispatcher.onStop();
    }
}
