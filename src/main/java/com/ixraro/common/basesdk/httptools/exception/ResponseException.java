/*
 * Carries a failed HTTP response to the caller: getCode gives its status, such as 500, and
 * getMessage gives the body text.
 */
package com.ixraro.common.basesdk.httptools.exception;

/**
 * 服务器返回错误状态码：code 为 HTTP 状态码，message 为响应体
 */
public class ResponseException extends Exception {
    private final int code;

    public ResponseException(int code, String body) {
        super(body);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
