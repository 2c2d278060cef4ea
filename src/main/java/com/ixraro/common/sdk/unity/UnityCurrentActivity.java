/*
 * Connects a Unity player activity to the SDK platform. Every Android lifecycle and result
 * callback first runs the Unity superclass, then goes to CYGamePlatform.lifecycle() together with
 * this activity. onCreate also gives GameBridge the activity and a result listener, so JSON
 * results from the SDK come back through sendCallback into Unity.
 */
package com.ixraro.common.sdk.unity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ixraro.common.sdk.CYGamePlatform;
import com.ixraro.common.sdk.api.OnSDKResultListener;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class UnityCurrentActivity extends UnityPlayerActivity {
    /**
     * UnitySendMessage addresses a GameObject by name, so the Unity scene needs an object with
     * exactly this name for results to arrive.
     */
    public static final String CALLBACK_OBJ_NAME = "cysdk_cb_obj";
    /**
     * Name of the method Unity calls on that GameObject; the script there must declare it with one
     * string parameter.
     */
    public static final String CB_COMMON_RESULT = "onCommonResult";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CYGamePlatform.lifecycle().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CYGamePlatform.lifecycle().onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The Unity superclass is created first, so GameBridge and the platform only ever see a
        // fully created activity.
        super.onCreate(savedInstanceState);
        GameBridge.setActivity(this);
        // The bridge gets the activity and listener before the platform's onCreate runs, so a
        // result reported during that call already has a route back to Unity.
        GameBridge.setCallback(new OnSDKResultListener() {
            @Override
            public void onResult(String json) {
                UnityCurrentActivity.this.sendCallback(json);
            }

        });
        CYGamePlatform.lifecycle().onCreate(this, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CYGamePlatform.lifecycle().onDestroy(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CYGamePlatform.lifecycle().onNewIntent(this, intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        CYGamePlatform.lifecycle().onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CYGamePlatform.lifecycle().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        CYGamePlatform.lifecycle().onRestart(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        CYGamePlatform.lifecycle().onResume(this);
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
    public void onStop() {
        super.onStop();
        CYGamePlatform.lifecycle().onStop(this);
    }

    /**
     * A null result is sent as an empty string, so the Unity handler always receives a string
     * argument.
     */
    public void sendCallback(String result) {
        if (result == null) {
            UnityPlayer.UnitySendMessage(CALLBACK_OBJ_NAME, CB_COMMON_RESULT, "");
            return;
        }
        UnityPlayer.UnitySendMessage(CALLBACK_OBJ_NAME, CB_COMMON_RESULT, result);
    }
}
