/*
 * Logging helpers over android.util.Log with a default tag. e and i write only after
 * setDebug(true), because logFlag starts false; ee and ii always write. Each line is prefixed with
 * the caller's thread, file, line number and method, which getFunctionName finds.
 */
package com.ixraro.common.sdk.utils;

import android.util.Log;

import com.ixraro.common.sdk.bean.StringBuilderFactory;

public class CommonLog {
    public static final String TAG = "CYISDK_Common";
    /**
     * Static and unsynchronised; it stays false until setDebug is called.
     */
    private static boolean logFlag;
    private static final int logLevel = 2;

    public static void e(Object message) {
        e(TAG, message);
    }

    public static void e(String tag, Object message) {
        if (logFlag) {
            // The stack walk runs only when logging is on, so a disabled call costs just the flag
            // check. The caller still builds the message argument.
            String line = getFunctionName();
            if (line == null) {
                line = message.toString();
            } else {
                line = line + " - " + message;
            }
            Log.e(tag, line);
        }
    }

    public static void ee(Object message) {
        ee(TAG, message);
    }

    public static void ee(String tag, Object message) {
        String line = getFunctionName();
        if (line == null) {
            // A null message throws here only when no caller frame was found; otherwise string
            // concatenation prints it as "null".
            line = message.toString();
        } else {
            line = line + " - " + message;
        }
        Log.e(tag, line);
    }

    /**
     * Returns the first frame that is not native, not in Thread (getStackTrace itself) and not in
     * CommonLog, which is the code that called the logger. It is formatted like "-[ main;
     * Foo.java; 42-line; run ]". Returns null if every frame is skipped.
     */
    private static String getFunctionName() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (StackTraceElement element : stackTrace) {
            if (!element.isNativeMethod() && !element.getClassName().equals(Thread.class.getName()) && !element.getClassName().equals(CommonLog.class.getName()))
                return StringBuilderFactory.newStringBuilder("-[ ")
                        .append(Thread.currentThread().getName())
                        .append("; ")
                        .append(element.getFileName())
                        .append("; ")
                        .append(element.getLineNumber())
                        .append("-line; ")
                        .append(element.getMethodName())
                        .append(" ]").toString();
        }
        return null;
    }

    public static void i(Object message) {
        i(TAG, message);
    }

    public static void i(String tag, Object message) {
        if (logFlag) {
            String line = getFunctionName();
            if (line == null) {
                line = message.toString();
            } else {
                line = line + " - " + message;
            }
            Log.i(tag, line);
        }
    }

    public static void ii(Object message) {
        ii(TAG, message);
    }

    public static void ii(String tag, Object message) {
        String line = getFunctionName();
        if (line == null) {
            line = message.toString();
        } else {
            line = line + " - " + message;
        }
        Log.i(tag, line);
    }

    public static void setDebug(boolean enabled) {
        logFlag = enabled;
    }
}
