/*
 * Maps each login method to its lowercase name. parse turns a name from preferences or
 * configuration back into a constant.
 */
package com.ixraro.newsdk.game.config;

public enum SDKLoginType {
    // 校验名称与登录方式名称相同
    TYPE_TOURIST("guest"),
    TYPE_YJCODE("yjcode"),
    TYPE_EMAIL("email"),
    TYPE_GOOGLE("google"),
    TYPE_FACEBOOK("facebook"),
    TYPE_TWITTER("twitter"),
    TYPE_APPLE("apple");

    private final String loginTypeName;

    SDKLoginType(String loginTypeName) {
        this.loginTypeName = loginTypeName;
    }

    public String getLoginTypeName() {
        return loginTypeName;
    }

    /**
     * Matches exactly and is case-sensitive. Unknown names return null: "Guest" returns null, and
     * so does "jianguo" from CYConfig's default horizontal layout. A null argument throws
     * NullPointerException, because a switch on a null String does.
     */
    public static SDKLoginType parse(String loginType) {
        switch (loginType) {
            case "guest":
                return TYPE_TOURIST;
            case "yjcode":
                return TYPE_YJCODE;
            case "email":
                return TYPE_EMAIL;
            case "google":
                return TYPE_GOOGLE;
            case "facebook":
                return TYPE_FACEBOOK;
            case "twitter":
                return TYPE_TWITTER;
            case "apple":
                return TYPE_APPLE;
            default:
                return null;
        }
    }
}
