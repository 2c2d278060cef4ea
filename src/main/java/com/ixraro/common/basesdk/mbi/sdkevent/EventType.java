/*
 * Names each tracked SDK flow and pairs it with the two marker strings for when that flow starts
 * and ends. Most constants pass both strings to the two-argument constructor. EXTEND alone uses
 * the empty constructor, so its start and end stay null. BaseEvent keeps one of these constants as
 * the flow an event belongs to.
 */
package com.ixraro.common.basesdk.mbi.sdkevent;

//埋点事件类型
public enum EventType {

    /**
     * 初始化SDK
     */
    INIT_SDK("init_start", "init_end"),
    /**
     * 系统参数查询事件
     */
    SYS_QUERY("sysquery_start", "sysquery_end"),

    /**
     * 隐私政策弹出事件
     */
    PRIVACY("privacy_start", "privacy_end"),
    /**
     * 新版本事件
     */
    NEW_VERSION("newversion_start", "newversion_end"),
    /**
     * 更新事件
     */
    UPDATE("update_start", "update_end"),
    /**
     * 登录流程事件
     */
    LOGIN("login_start", "login_end"),

    /**
     * 用户选择 游戏uid 登录
     */
    LOGIN_CYSID("login_cysid_start", "login_cysid_end"),
    /**
     * 用户选择 创建新账号
     */
    LOGIN_NEW_ACCOUNT("login_newaccount_start", "login_newaccount_end"),
    /**
     * 用户选择 Facebook登录
     */
    LOGIN_FACEBOOK("login_facebook_start", "login_facebook_end"),
    /**
     * 用户选择 Google登录
     */
    LOGIN_GOOGLE("login_google_start", "login_google_end"),
    /**
     * 用户选择 游客登录
     */
    LOGIN_GUEST("login_guest_start", "login_guest_end"),
    /**
     * 用户选择 Twitter登录
     */
    LOGIN_TWITTER("login_twitter_start", "login_twitter_end"),
    /**
     * 用户选择 Apple登录
     */
    LOGIN_APPLE("login_apple_start", "login_apple_end"),
    /**
     * 用户选择 邮箱登录
     */
    LOGIN_EMAIL("login_email_start", "login_email_end"),
    /**
     * 用户选择 邀请码登录
     */
    LOGIN_YJCODE("login_yjcode_start", "login_yjcode_end"),
    /**
     * 用户选择 邮箱注册
     */
    LOGIN_EMAIL_REGISTER("login_email_registe_start", "login_email_registe_end"),

    /**
     * 支付流程事件
     */
    PAY("pay_start", "pay_end"),

    /**
     * 商品列表获取事件
     */
    GOODS_LIST("goodslist_start", "goodslist_end"),

    /**
     * 本地商品列表获取事件
     */
    LOCAL_GOODS_LILST("local_goodslist_start", "local_goodslist_end"),

    /**
     * 补丁事件
     */
    PATCH("patch_start", "patch_end"),

    /**
     * 扩展事件
     */
    EXTEND,

    /**
     * 问卷事件
     */
    QUESTION("question_start", "question_end");

    /**
     * Marker for the flow's beginning, for example "login_start" for LOGIN; null for EXTEND.
     */
    private String start;

    /**
     * Marker for the flow's end, such as "pay_end" for PAY; null for EXTEND.
     */
    private String end;

    /**
     * Used only by EXTEND, and it leaves both markers null, so callers of getStart or getEnd must
     * handle null for that constant.
     */
    EventType() {

    }

    EventType(String start, String end) {
        this.start = start;
        this.end = end;
    }

    public String getEnd() {
        return end;
    }

    public String getStart() {
        return start;
    }
}
