/*
 * Writes SDK diagnostics to the Android Log under one tag. The e and i methods check the static
 * logFlag, which setDebug changes, while ee and ii always write. Both prefix the message with the
 * caller's thread, file, line and method, as found by getFunctionName.
 */
package com.ixraro.common.basesdk.mbi.util;

import android.util.Log;

/**
 * 管理MBI埋点Log
 */

public class MbiLog {
    /**
     * Log文件标识
     */
    public static final String TAG = "CYISDK_Cmbi";
    /**
     * 是否打印Log，true，打印Log；false，不打印Log。
     */
    private static boolean logFlag = true;

    public static void e(Exception e) {
        if (logFlag) {
            Log.e(TAG, "error", e);
        }
    }

    public static void e(Object o) {
        if (logFlag) {
            ee(o);
        }
    }

    /**
     * 输出Log
     */
    public static void ee(Object o) {
        String funcName = getFunctionName();
        // o.toString() is used only when no frame is found; otherwise string concatenation turns a
        // null o into "null".
        Log.e(TAG, funcName != null ? funcName + " - " + o : o.toString());
    }

    /**
     * 获得栈顶元素
     * 失败返回null
     */
    private static String getFunctionName() {
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();
        // Frames are skipped until the first one that is not native, not in Thread (getStackTrace
        // itself) and not in MbiLog, which is the code that called the logger.
        for (StackTraceElement st : sts) {
            if (st.isNativeMethod()) {
                continue;
            }
            if (st.getClassName().equals(Thread.class.getName())) {
                continue;
            }
            if (st.getClassName().equals(MbiLog.class.getName())) {
                continue;
            }
            return "-[ " + Thread.currentThread().getName() + "; " + st.getFileName() + "; " + st.getLineNumber() + "-line; " + st.getMethodName() + " ]";
        }
        return null;
    }

    public static void i(Object o) {
        if (logFlag) {
            ii(o);
        }
    }

    public static void ii(Object o) {
        String funcName = getFunctionName();
        Log.i(TAG, funcName != null ? funcName + " - " + o : o.toString());
    }

    /**
     * 设置是否debug
     */
    public static void setDebug(boolean isShow) {
        logFlag = isShow;
    }

}
