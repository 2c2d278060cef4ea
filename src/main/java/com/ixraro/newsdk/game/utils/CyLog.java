/*
 * Writes Logcat lines under a fixed tag, each prefixed with the calling thread, file, line and
 * method that getFunctionName finds on the stack. i and e write only after setDebug(true). ii and
 * ee always write.
 */
package com.ixraro.newsdk.game.utils;

import android.util.Log;

import com.ixraro.newsdk.game.bean.StringBuilderUtil;

public class CyLog {
    private static final String TAG = "GameSdkLog";
    private static boolean logFlag;
    /**
     * Fixed at VERBOSE, so the level checks in i and e always pass and only logFlag gates them.
     */
    private static final int logLevel = Log.VERBOSE;

    public static void setDebug(boolean isDebug) {
        logFlag = isDebug;
    }


    /**
     * Skips native frames, Thread frames such as getStackTrace itself, and CyLog's own frames. The
     * first remaining frame is the caller, giving for example "-[ main; Foo.java; 42-line;
     * onCreate ]". Returns null only when every frame is skipped.
     */
    private static String getFunctionName() {
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();

        for (StackTraceElement st : sts) {
            if (st.isNativeMethod()) {
                continue;
            }
            if (st.getClassName().equals(Thread.class.getName())) {
                continue;
            }
            if (st.getClassName().equals(CyLog.class.getName())) {
                continue;
            }
            return StringBuilderUtil.newBuilder("-[ ").append(Thread.currentThread().getName()).append("; ").append(st.getFileName
                    ()).append("; ").append(st.getLineNumber()).append("-line; ").append(st.getMethodName()).append(" ]").toString();
        }

        return null;
    }

    public static void i(Object msg) {
        i(TAG, msg);
    }

    public static void e(String tag, Object msg) {
        if (logFlag && logLevel <= Log.ERROR) {
            String functionName = getFunctionName();
            // When a prefix exists, a null msg prints as "null". Without a prefix, msg.toString()
            // is called, so msg must not be null.
            String logInfo = functionName != null ? functionName + " - " + msg : msg.toString();
            Log.e(tag, logInfo);
        }
    }

    public static void e(Object msg) {
        e(TAG, msg);
    }

    public static void i(String tag, Object msg) {
        if (logFlag && logLevel <= Log.INFO) {
            String functionName = getFunctionName();
            String logInfo = functionName != null ? functionName + " - " + msg : msg.toString();
            Log.i(tag, logInfo);
        }
    }

    /**
     * Unlike i, this ignores logFlag.
     */
    public static void ii(String tag, Object msg) {
        String functionName = getFunctionName();
        String logInfo = functionName != null ? functionName + " - " + msg : msg.toString();
        Log.i(tag, logInfo);
    }

    public static void ii(Object msg) {
        ii(TAG, msg);
    }

    /**
     * Unlike e, this ignores logFlag.
     */
    public static void ee(String tag, Object msg) {
        String functionName = getFunctionName();
        String logInfo = functionName != null ? functionName + " - " + msg : msg.toString();
        Log.e(tag, logInfo);
    }

    public static void ee(Object msg) {
        ee(TAG, msg);
    }
}
