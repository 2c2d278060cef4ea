/*
 * Writes request logs under one tag, all gated by a single static flag that starts on and that
 * setDebug switches for every caller at once.
 */
package com.ixraro.common.basesdk.httptools.util;

import android.util.Log;

/**
 * 管理网络请求Log
 */
public class HttpLog {
    public static final String TAG = "CYISDK_Http";
    /**
     * 是否打印Log，true，打印Log；false，不打印Log。
     */
    private static boolean logFlag = true;

    public static void i(String msg) {
        if (logFlag) {
            Log.i(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (logFlag) {
            Log.e(TAG, msg);
        }
    }

    /**
     * 输出调用者所在的线程、文件、行号和方法
     */
    public static void log() {
        if (!logFlag) {
            return;
        }
        // Logs only the first frame that is not native, not in Thread and not in HttpLog, which is
        // log's caller, for example RequestThreadPool's constructor; if no frame qualifies,
        // nothing is written.
        for (StackTraceElement st : Thread.currentThread().getStackTrace()) {
            if (st.isNativeMethod() || st.getClassName().equals(Thread.class.getName())
                    || st.getClassName().equals(HttpLog.class.getName())) {
                continue;
            }
            Log.i(TAG, "-[ " + Thread.currentThread().getName() + "; " + st.getFileName() + "; "
                    + st.getLineNumber() + "-line; " + st.getMethodName() + " ]");
            return;
        }
    }

    /**
     * 设置是否debug
     */
    public static void setDebug(boolean isShow) {
        logFlag = isShow;
    }
}
