/*
 * Checked exception with a message for a malformed or incomplete request.
 */
package com.ixraro.common.basesdk.httptools.exception;

/**
 * 请求异常
 */
public class RequestException extends Exception {
    public RequestException(String msg) {
        super(msg);
    }
}
