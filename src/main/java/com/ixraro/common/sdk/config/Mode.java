/*
 * Names the three run environments and converts between them and int codes. Both valueOf(int) and
 * getCodeStr treat any unknown code as RELEASE.
 */
package com.ixraro.common.sdk.config;

public enum Mode {

    RELEASE(0),
    DEBUG(1),
    PRE_RELEASE(2);

    private final int code;

    Mode(int code) {
        this.code = code;
    }

    /**
     * This overloads the enum's built-in valueOf(String) rather than replacing it.
     */
    public static Mode valueOf(int code) {
        switch (code) {
            case 1:
                return DEBUG;
            case 2:
                return PRE_RELEASE;
            // default sits just above case 0 and falls through into it, so valueOf(7) or
            // valueOf(-1) both return RELEASE.
            default:
            case 0:
                return RELEASE;
        }
    }

    public int getCode() {
        return code;
    }

    public String getCodeStr() {
        switch (code) {
            case 1:
                return "测试";
            case 2:
                return "预发布";
            default:
            case 0:
                return "正式";
        }
    }
}
