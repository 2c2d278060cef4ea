/*
 * Enumerates product kinds, each with a numeric code and a label.
 */
package com.ixraro.newsdk.game.config;

/**
 * 商品类型枚举
 */
public enum ProductType {
    /**
     * 普通商品
     */
    INAPP(0, "普通商品"),
    /**
     * 订阅商品
     */
    SUBS(11, "订阅商品"),
    /**
     * 积分商品
     */
    POINT(12, "积分商品");

    private final int type;
    private final String message;

    ProductType(int type, String message) {
        this.type = type;
        this.message = message;
    }

    /**
     * Returns the explicit type value: 0, 11 or 12. These numbers are not consecutive, so
     * ordinal() cannot stand in for them.
     */
    public int getCode() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
