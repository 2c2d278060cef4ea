package com.ixraro.common.sdk.utils;

import android.util.Log;

import com.ixraro.common.sdk.bean.StringBuilderFactory;

public class CommonLog {
    public static final String TAG = "CYISDK_Common";
    private static boolean logFlag;
    private static final int logLevel = 2;

    public static void e(Object paramObject) {
        e("CYISDK_Common", paramObject);
    }

    public static void e(String paramString, Object paramObject) {
        if (logFlag) {
            String str = getFunctionName();
            if (str == null) {
                str = paramObject.toString();
            } else {
                str = str + " - " + paramObject;
            }
            Log.e(paramString, str);
        }
    }

    public static void ee(Object paramObject) {
        ee("CYISDK_Common", paramObject);
    }

    public static void ee(String paramString, Object paramObject) {
        String str = getFunctionName();
        if (str == null) {
            str = paramObject.toString();
        } else {
            str = str + " - " + paramObject;
        }
        Log.e(paramString, str);
    }

    private static String getFunctionName() {
        StackTraceElement[] stackTraceElement = Thread.currentThread().getStackTrace();
        for (StackTraceElement stackTraceElements : stackTraceElement) {
            if (!stackTraceElements.isNativeMethod() && !stackTraceElements.getClassName().equals(Thread.class.getName()) && !stackTraceElements.getClassName().equals(CommonLog.class.getName()))
                return StringBuilderFactory.newStringBuilder("-[ ")
                        .append(Thread.currentThread().getName())
                        .append("; ")
                        .append(stackTraceElements.getFileName())
                        .append("; ")
                        .append(stackTraceElements.getLineNumber())
                        .append("-line; ")
                        .append(stackTraceElements.getMethodName())
                        .append(" ]").toString();
        }
        return null;
    }

    public static void i(Object paramObject) {
        i("CYISDK_Common", paramObject);
    }

    public static void i(String paramString, Object paramObject) {
        if (logFlag) {
            String str = getFunctionName();
            if (str == null) {
                str = paramObject.toString();
            } else {
                str = str + " - " + paramObject;
            }
            Log.i(paramString, str);
        }
    }

    public static void ii(Object paramObject) {
        ii("CYISDK_Common", paramObject);
    }

    public static void ii(String paramString, Object paramObject) {
        String str = getFunctionName();
        if (str == null) {
            str = paramObject.toString();
        } else {
            str = str + " - " + paramObject;
        }
        Log.i(paramString, str);
    }

    public static void setDebug(boolean paramBoolean) {
        logFlag = paramBoolean;
    }
}
