/*
 * Describes one purchase request: order and goods identifiers, price, quantity and type, the
 * in-game goods id, the ordering role and server, subscription plan and offer ids, and a push
 * string. Most string getters turn null into "". getSubBasePlanId and getSubOfferId return null as
 * stored, and the role and server getters can also return null. Numeric fields are 0 until set.
 */
package com.ixraro.common.sdk.bean;

public class PayInfo {

	private String orderId;
	private String goodsId;
	private String goodsName;

	/**
	 * Stored as a double exactly as given, with no rounding here; for example, 0.1 + 0.2 arrives
	 * as 0.30000000000000004.
	 */
	private double goodsPrice;
	/**
	 * Quantity and type have no range check, so zero or negative values are kept as passed.
	 */
	private int goodsNum;
	private String goodsDescripe;
	private int goodsType;
	private String goodsRegisterId;
	/**
	 * 游戏内的商品ID
	 */
	private String gameGoodsId;
	/**
	 * 下单角色信息
	 */
	private RoleInfo roleInfo;
	private ServerInfo serverInfo;
	private String subBasePlanId;
	private String subOfferId;
	private String pushInfo;

	public PayInfo(){

	}

	/**
	 * Arguments are assigned by position. Many adjacent parameters are Strings, so swapping two of
	 * them still compiles, and callers must follow this exact order.
	 */
	public PayInfo(String orderId, String goodsId, String goodsName, double goodsPrice, int goodsNum, String goodsDescripe, int goodsType, String goodsRegisterId, String gameGoodsId, RoleInfo roleInfo, ServerInfo serverInfo, String subBasePlanId, String subOfferId, String pushInfo) {
		this.orderId = orderId;
		this.goodsId = goodsId;
		this.goodsName = goodsName;
		this.goodsPrice = goodsPrice;
		this.goodsNum = goodsNum;
		this.goodsDescripe = goodsDescripe;
		this.goodsType = goodsType;
		this.goodsRegisterId = goodsRegisterId;
		this.gameGoodsId = gameGoodsId;
		this.roleInfo = roleInfo;
		this.serverInfo = serverInfo;
		this.subBasePlanId = subBasePlanId;
		this.subOfferId = subOfferId;
		this.pushInfo = pushInfo;
	}

	public String getGameGoodsId() {
		return (gameGoodsId == null ? "" : gameGoodsId);
	}

	public String getGoodsDescripe() {
		return (goodsDescripe == null ? "" : goodsDescripe);
	}

	public String getGoodsId() {
		return (goodsId == null ? "" : goodsId);
	}

	public String getGoodsName() {
		return (goodsName == null ? "" : goodsName);
	}

	public int getGoodsNum() {
		return goodsNum;
	}

	public double getGoodsPrice() {
		return goodsPrice;
	}

	public String getGoodsRegisterId() {
		return (goodsRegisterId == null ? "" : goodsRegisterId);
	}

	public int getGoodsType() {
		return goodsType;
	}

	public String getOrderId() {
		return (orderId == null ? "" : orderId);
	}

	public String getPushInfo() {
		return (pushInfo == null ? "" : pushInfo);
	}

	public RoleInfo getRoleInfo() {
		return roleInfo;
	}

	public ServerInfo getServerInfo() {
		return serverInfo;
	}

	/**
	 * Unlike most string getters here, this returns null when the value is unset, so callers must
	 * check it before use.
	 */
	public String getSubBasePlanId() {
		return subBasePlanId;
	}

	public String getSubOfferId() {
		return subOfferId;
	}

	public void setGameGoodsId(String gameGoodsId) {
		this.gameGoodsId = gameGoodsId;
	}

	public void setGoodsDescripe(String goodsDescripe) {
		this.goodsDescripe = goodsDescripe;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setGoodsNum(int goodsNum) {
		this.goodsNum = goodsNum;
	}

	public void setGoodsPrice(double goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public void setGoodsRegisterId(String goodsRegisterId) {
		this.goodsRegisterId = goodsRegisterId;
	}

	public void setGoodsType(int goodsType) {
		this.goodsType = goodsType;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPushInfo(String pushInfo) {
		this.pushInfo = pushInfo;
	}

	public void setRoleInfo(RoleInfo roleInfo) {
		this.roleInfo = roleInfo;
	}

	public void setServerInfo(ServerInfo serverInfo) {
		this.serverInfo = serverInfo;
	}

	public void setSubBasePlanId(String subBasePlanId) {
		this.subBasePlanId = subBasePlanId;
	}

	public void setSubOfferId(String subOfferId) {
		this.subOfferId = subOfferId;
	}

	@Override
	public String toString() {
		// Prints the raw fields, so unset strings appear as null here even though their getters
		// return "".
		return "PayInfo{" +
				"orderId='" + orderId + '\'' +
				", goodsId='" + goodsId + '\'' +
				", goodsName='" + goodsName + '\'' +
				", goodsPrice=" + goodsPrice +
				", goodsNum=" + goodsNum +
				", goodsDescripe='" + goodsDescripe + '\'' +
				", goodsType=" + goodsType +
				", goodsRegisterId='" + goodsRegisterId + '\'' +
				", gameGoodsId='" + gameGoodsId + '\'' +
				", roleInfo=" + roleInfo +
				", serverInfo=" + serverInfo +
				", subBasePlanId='" + subBasePlanId + '\'' +
				", subOfferId='" + subOfferId + '\'' +
				", pushInfo='" + pushInfo + '\'' +
				'}';
	}
}
