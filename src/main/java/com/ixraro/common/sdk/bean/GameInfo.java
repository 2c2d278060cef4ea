/*
 * Groups a game session's user id, token, server and role into one mutable value. The two string
 * getters turn null into an empty string. The server and role getters return whatever was stored,
 * which can be null.
 */
package com.ixraro.common.sdk.bean;

public class GameInfo {

	private String gameUid;
	private String token;

	private ServerInfo serverInfo;
	private RoleInfo roleInfo;

	public GameInfo(){

	}

	public GameInfo(String gameUid, String token, ServerInfo serverInfo, RoleInfo roleInfo) {
		this.gameUid = gameUid;
		this.token = token;
		this.serverInfo = serverInfo;
		this.roleInfo = roleInfo;
	}

	public String getGameUid() {
		return (gameUid == null ? "" : gameUid);
	}

	public RoleInfo getRoleInfo() {
		return roleInfo;
	}

	public ServerInfo getServerInfo() {
		return serverInfo;
	}

	public String getToken() {
		return (token == null ? "" : token);
	}

	public void setGameUid(String gameUid) {
		this.gameUid = gameUid;
	}

	public void setRoleInfo(RoleInfo roleInfo) {
		this.roleInfo = roleInfo;
	}

	public void setServerInfo(ServerInfo serverInfo) {
		this.serverInfo = serverInfo;
	}

	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public String toString() {
		// Prints the raw fields, so an unset id or token shows as null here but as "" through its
		// getter.
		return "GameInfo{" +
				"gameUid='" + gameUid + '\'' +
				", token='" + token + '\'' +
				", serverInfo=" + serverInfo +
				", roleInfo=" + roleInfo +
				'}';
	}
}
