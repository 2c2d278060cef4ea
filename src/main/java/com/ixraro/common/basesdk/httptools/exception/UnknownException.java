/*
 * Checked exception wrapping any failure not mapped to another request exception type.
 */
package com.ixraro.common.basesdk.httptools.exception;

/**
 * 未知异常
 */
public class UnknownException extends Exception {
    public UnknownException(Throwable cause) {
        super(cause);
    }
}
