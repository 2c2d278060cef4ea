package com.ixraro.common.sdk.unity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ixraro.common.sdk.CYGamePlatform;
import com.ixraro.common.sdk.api.OnSDKResultListener;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class UnityCurrentActivity extends UnityPlayerActivity {
    public static final String CALLBACK_OBJ_NAME = "cysdk_cb_obj";
    public static final String CB_COMMON_RESULT = "onCommonResult";

    @Override
    public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
        super.onActivityResult(paramInt1, paramInt2, paramIntent);
        CYGamePlatform.lifecycle().onActivityResult(this, paramInt1, paramInt2, paramIntent);
    }

    @Override
    public void onConfigurationChanged(Configuration paramConfiguration) {
        super.onConfigurationChanged(paramConfiguration);
        CYGamePlatform.lifecycle().onConfigurationChanged(this, paramConfiguration);
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        GameBridge.setActivity(this);
        GameBridge.setCallback(new OnSDKResultListener() {
            @Override
            public void onResult(String paramString) {
                UnityCurrentActivity.this.sendCallback(paramString);
            }

        });
        CYGamePlatform.lifecycle().onCreate(this, paramBundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CYGamePlatform.lifecycle().onDestroy(this);
    }

    @Override
    public void onNewIntent(Intent paramIntent) {
        super.onNewIntent(paramIntent);
        CYGamePlatform.lifecycle().onNewIntent(this, paramIntent);
    }

    @Override
    public void onPause() {
        super.onPause();
        CYGamePlatform.lifecycle().onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int paramInt, String[] paramArrayOfString, int[] paramArrayOfInt) {
        super.onRequestPermissionsResult(paramInt, paramArrayOfString, paramArrayOfInt);
        CYGamePlatform.lifecycle().onRequestPermissionsResult(this, paramInt, paramArrayOfString, paramArrayOfInt);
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
    public void onSaveInstanceState(Bundle paramBundle) {
        super.onSaveInstanceState(paramBundle);
        CYGamePlatform.lifecycle().onSaveInstanceState(this, paramBundle);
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

    public void sendCallback(String paramString) {
        if (paramString == null) {
            UnityPlayer.UnitySendMessage(CALLBACK_OBJ_NAME, CB_COMMON_RESULT, "");
            return;
        }
        UnityPlayer.UnitySendMessage(CALLBACK_OBJ_NAME, CB_COMMON_RESULT, paramString);
    }
}
