/*
 * Checked exception with a message, raised when no usable network is available.
 */
package com.ixraro.common.basesdk.httptools.exception;

/**
 * 网络通信异常
 */
public class NetworkException extends Exception {
    public NetworkException(String msg) {
        super(msg);
    }
}
