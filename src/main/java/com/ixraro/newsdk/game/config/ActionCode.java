/*
 * Defines the numbered error codes the SDK reports with failure results, each with a default
 * message. The codes come in groups: 9001 and 9002 for init, 9201 and 9202 for login, 9301 and
 * 9302, 9900, and the catch-all 9999.
 */
package com.ixraro.newsdk.game.config;

/**
 * 业务的错误码
 */
public enum ActionCode {
    INIT_FAIL(9001, "Initialization failed"),
    INIT_FAIL_CONFIG_ERROR(9002, "Initialization failed, parameter configuration error"),
    LOGIN_FAIL(9201, "Login Failed"),
    LOGIN_CANCEL(9202, "Login Cancel"),
    GET_YJCODE_FAIL(9301, ""),
    UPDATE_YJCODE_PASSWORD_FAIL(9302, ""),
    ERROR_NO_NETWORK(9900, "No network connection"),
    UNKNOW_EXCEPTION(9999, "Unknown error：");

    private final int code;
    private final String message;

    ActionCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        // Returns an empty string in place of null. Two constants are built with an empty message,
        // so callers get an empty string for those.
        return message == null ? "" : message;
    }
}
