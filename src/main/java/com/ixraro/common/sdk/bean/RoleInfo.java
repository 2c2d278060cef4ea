/*
 * Describes a game role: id, name, level, organization name, balance and VIP level. Setters return
 * this so calls can chain, as in new RoleInfo().setRoleId("r1").setRoleLevel(10). String getters
 * return "" for null, and int fields default to 0. GameInfo and PayInfo hold one of these and
 * include its toString in their own.
 */
package com.ixraro.common.sdk.bean;

public class RoleInfo {

	private String roleId;
	private String roleName;
	private int roleLevel;
	private String organizationName;
	/**
	 * Balance and the two levels are plain ints with no range check, so zero or negative values
	 * are stored as given.
	 */
	private int balance;
	private int vipLevel;

	public RoleInfo(){

	}

	public RoleInfo(String roleId, String roleName, int roleLevel, String organizationName, int balance, int vipLevel) {
		this.roleId = roleId;
		this.roleName = roleName;
		this.roleLevel = roleLevel;
		this.organizationName = organizationName;
		this.balance = balance;
		this.vipLevel = vipLevel;
	}

	public int getBalance() {
		return balance;
	}

	public String getOrganizationName() {
		return (organizationName == null ? "" : organizationName);
	}

	public String getRoleId() {
		return (roleId == null ? "" : roleId);
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public String getRoleName() {
		return (roleName == null ? "" : roleName);
	}

	public int getVipLevel() {
		return vipLevel;
	}

	/**
	 * Returns the same instance, not a copy, so every call in a chain modifies one object.
	 */
	public RoleInfo setBalance(int balance) {
		this.balance = balance;
		return this;
	}

	public RoleInfo setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
		return this;
	}

	public RoleInfo setRoleId(String roleId) {
		this.roleId = roleId;
		return this;
	}

	public RoleInfo setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
		return this;
	}

	public RoleInfo setRoleName(String roleName) {
		this.roleName = roleName;
		return this;
	}

	public RoleInfo setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
		return this;
	}

	@Override
	public String toString() {
		// Prints the raw fields, so an unset name shows as null here but as "" from getRoleName.
		return "RoleInfo{" +
				"roleId='" + roleId + '\'' +
				", roleName='" + roleName + '\'' +
				", roleLevel=" + roleLevel +
				", organizationName='" + organizationName + '\'' +
				", balance=" + balance +
				", vipLevel=" + vipLevel +
				'}';
	}
}
