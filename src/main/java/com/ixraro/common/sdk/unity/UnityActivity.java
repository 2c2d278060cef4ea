/*
 * Hosts the Unity player and connects the game to the platform SDK. onCreate registers this
 * Activity and a result listener with GameBridge, so SDK results come back through
 * UnitySendMessage to a named Unity object and method. Each lifecycle, activity-result and
 * permission callback calls the base class first, then forwards the same arguments to
 * CYGamePlatform.lifecycle().
 */
package com.ixraro.common.sdk.unity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ixraro.common.sdk.CYGamePlatform;
import com.ixraro.common.sdk.api.OnSDKResultListener;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

/**
 * Unity Activity.
 */
public class UnityActivity extends UnityPlayerActivity {

    /**
     * The receiving GameObject in the Unity scene must have exactly this name and a method with
     * this name that takes one string.
     */
    public static final String CB_COMMON_RESULT = "onCommonResult",
            CALLBACK_OBJ_NAME = "cysdk_cb_obj";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the lifecycle hook runs, so GameBridge calls from then on use this Activity.
        // A recreated Activity overwrites the earlier reference.
        GameBridge.setActivity(this);
        // Register callbacks
        GameBridge.setCallback(new OnSDKResultListener() {
            @Override
            public void onResult(String json) {
                sendCallback(json);
            }
        });
        // Runs after the base onCreate, the same order every other forwarding method here follows.
        CYGamePlatform.lifecycle().onCreate(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        CYGamePlatform.lifecycle().onSaveInstanceState(this, outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        CYGamePlatform.lifecycle().onStart(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        CYGamePlatform.lifecycle().onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        CYGamePlatform.lifecycle().onPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        CYGamePlatform.lifecycle().onStop(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        CYGamePlatform.lifecycle().onRestart(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CYGamePlatform.lifecycle().onNewIntent(this, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CYGamePlatform.lifecycle().onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CYGamePlatform.lifecycle().onDestroy(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CYGamePlatform.lifecycle().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CYGamePlatform.lifecycle().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    public void sendCallback(String result) {
        // A null result is sent as an empty string, so Unity always receives a string argument.
        UnityPlayer.UnitySendMessage(CALLBACK_OBJ_NAME, CB_COMMON_RESULT, result == null ? "" : result);
    }

}
