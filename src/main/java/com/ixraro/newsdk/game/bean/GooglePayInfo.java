/*
 * Carries one Google purchase request: order, goods id and type, role, server and subscription
 * base plan. The getters turn null strings into "", except getSubBasePlanId, which can return
 * null.
 */
package com.ixraro.newsdk.game.bean;

/**
 * 谷歌支付信息
 * orderId  交易订单号
 * goodsRegistId 商品id
 * goodsType 商品类型
 * roleId 角色id
 * serverId 服务器id
 *  subBasePlanId 订阅基础方案 ID
 */
public class GooglePayInfo {
    private String orderId;
    private String goodsRegistId;
    /**
     * Stays 0 when the no-argument constructor is used and setGoodsType is never called.
     */
    private int goodsType;
    private String roleId;
    private String serverId;
    private String subBasePlanId;

    public GooglePayInfo() {
    }

    /**
     * Arguments are stored as given; several Strings sit side by side, so swapping two of them
     * still compiles.
     */
    public GooglePayInfo(String orderId, String goodsRegistId, int goodsType, String roleId, String serverId, String subBasePlanId) {
        this.orderId = orderId;
        this.goodsRegistId = goodsRegistId;
        this.goodsType = goodsType;
        this.roleId = roleId;
        this.serverId = serverId;
        this.subBasePlanId = subBasePlanId;
    }

    public String getGoodsRegistId() {
        return goodsRegistId == null ? "" : goodsRegistId;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public String getOrderId() {
        return orderId == null ? "" : orderId;
    }

    public String getRoleId() {
        return roleId == null ? "" : roleId;
    }

    public String getServerId() {
        return serverId == null ? "" : serverId;
    }

    /**
     * Returns the raw field, so a caller that never set a plan gets null here, not "".
     */
    public String getSubBasePlanId() {
        return subBasePlanId;
    }

    public void setGoodsRegistId(String goodsRegistId) {
        this.goodsRegistId = goodsRegistId;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setSubBasePlanId(String subBasePlanId) {
        this.subBasePlanId = subBasePlanId;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so unset strings show as null even though their getters return
        // "".
        return "GooglePayInfo{" +
                "orderId='" + orderId + '\'' +
                ", goodsRegistId='" + goodsRegistId + '\'' +
                ", goodsType=" + goodsType +
                ", roleId='" + roleId + '\'' +
                ", serverId='" + serverId + '\'' +
                ", subBasePlanId='" + subBasePlanId + '\'' +
                '}';
    }
}
