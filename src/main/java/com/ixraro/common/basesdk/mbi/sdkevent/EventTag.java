/*
 * Lists the tag names an event can carry. Each constant holds the lowercase string that
 * BaseEvent.addTags stores and that the event classes' buildParams put into the comma-joined tag
 * parameter.
 */
package com.ixraro.common.basesdk.mbi.sdkevent;

public enum EventTag {
    /**
     * 初始化事件标识
     */
    INIT("init"),

    /**
     * 登录流程事件标识
     */
    LOGIN("login"),

    /**
     * 支付流程事件标识
     */
    PAY("pay"),

    /**
     * 扩展流程事件标识
     */
    EXTEND("extend"),

    /**
     * 异常标识
     */
    EXCEPTION("exception"),

    /**
     * 自有问卷标识
     */
    QUESTION_CY("question_cy"),

    /**
     * 问卷星标识
     */
    QUESTION_WJX("question_wjx");

    /**
     * 标签名称
     */
    private final String tagName;

    EventTag(String tagName) {
        this.tagName = tagName;
    }

    public String getTagName() {
        return tagName;
    }
}
