/*
 * Logs an exception as one error line: the prefix followed by the exception's toString (class name
 * and message), with no stack trace.
 */
package com.ixraro.common.sdk.dispatcher;

import com.ixraro.common.sdk.utils.CommonLog;

public final class ExceptionLogger {

    public static void logException(String prefix, Exception e) {
        CommonLog.e(prefix + e);
    }
}
