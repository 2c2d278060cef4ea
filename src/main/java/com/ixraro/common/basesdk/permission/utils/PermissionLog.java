/*
 * Writes permission-request logs under one tag, gated by a static flag that starts on and that
 * setDebug switches for every caller.
 */
package com.ixraro.common.basesdk.permission.utils;

import android.util.Log;

/**
 * 管理权限申请Log
 */
public class PermissionLog {
    public static final String TAG = "CYISDK_Permission";
    /**
     * 是否打印Log，true，打印Log；false，不打印Log。
     */
    private static boolean logFlag = true;

    public static void i(String msg) {
        if (logFlag) {
            Log.i(TAG, msg);
        }
    }

    /**
     * 设置是否debug
     */
    public static void setDebug(boolean isShow) {
        logFlag = isShow;
    }
}
