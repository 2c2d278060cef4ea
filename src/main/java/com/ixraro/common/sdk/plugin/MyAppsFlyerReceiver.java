/*
 * Broadcast receiver that reads the "token" string extra from each delivered intent and passes it
 * to the one listener set through setOnTokenReceiverListener. The token is null when the extra is
 * absent, and a later call to the setter replaces the earlier listener.
 */
package com.ixraro.common.sdk.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixraro.common.sdk.utils.CommonLog;

public class MyAppsFlyerReceiver extends BroadcastReceiver {
    /**
     * AppsFlyerPlugin registers for this action, so a sender must broadcast with the same string
     * to reach the listener.
     */
    public static final String APPS_FLYER_RECEIVER_ACTION = "android.intent.action.MyAppsFlyerReceiver";

    // 定义一个监听器的私有变量
    private OnTokenReceiverListener onTokenReceiverListener;

    // 暴露给外界的监听器
    public interface OnTokenReceiverListener {
        void onTokenReceived(String token);
    }

    // 设置监听器的方法
    public void setOnTokenReceiverListener(OnTokenReceiverListener listener) {
        this.onTokenReceiverListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String token = intent.getStringExtra("token");
        CommonLog.i("插件——>AppsFlyer", "onReceive() token = " + token);
        // setOnTokenReceiverListener must be called before registering, because the listener is
        // called here without a null check.
        onTokenReceiverListener.onTokenReceived(token);
    }

}
