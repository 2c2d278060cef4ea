/*
 * Checked exception for a failed HTTP connection, optionally wrapping the underlying cause.
 */
package com.ixraro.common.basesdk.httptools.exception;

public class HttpConnectionException extends Exception {

    public HttpConnectionException() {
        super();
    }

    public HttpConnectionException(Throwable cause) {
        super(cause);
    }

}
