/*
 * Carries a numeric code and a message for a failed API call. getCode maps the -100 code to the
 * UNKNOW_EXCEPTION code, getError turns a null message into an empty string, and toString prints
 * the raw stored fields.
 */
package com.ixraro.newsdk.game.http.exception;

import com.ixraro.newsdk.game.bean.StringBuilderUtil;
import com.ixraro.newsdk.game.config.ActionCode;

public class ApiException extends Exception {
    public int code;
    /**
     * Kept beside the Throwable message. getError reads this field, so changing it later does not
     * change what getMessage returns.
     */
    public String message;

    public ApiException(int code, String error) {
        super(error);
        this.code = code;
        this.message = error;
    }

    /**
     * Code stays at 0.
     */
    public ApiException(String error) {
        super(error);
        this.message = error;
    }

    public int getCode() {
        // -100 is reported as the UNKNOW_EXCEPTION code. Every other value is returned unchanged.
        return code == -100 ? ActionCode.UNKNOW_EXCEPTION.getCode() : code;
    }

    public String getError() {
        // Never returns null, so callers can show the result directly.
        return (message == null) ? "" : message;
    }

    @Override
    public String toString() {
        return StringBuilderUtil.newBuilder("{code=").append(code).append(", error='").append(message).append('\'')
                .append('}').toString();
    }
}
