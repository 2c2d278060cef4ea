/*
 * Holds a server id and name. The getters map null to "", and the setters return the same instance
 * so calls chain like RoleInfo's. GameInfo and PayInfo each hold one of these.
 */
package com.ixraro.common.sdk.bean;

public class ServerInfo {

	private String serverId;
	private String serverName;

	public ServerInfo(){

	}

	public ServerInfo(String serverId, String serverName) {
		this.serverId = serverId;
		this.serverName = serverName;
	}

	public String getServerId() {
		return (serverId == null ? "" : serverId);
	}

	public String getServerName() {
		return (serverName == null ? "" : serverName);
	}

	public ServerInfo setServerId(String serverId) {
		this.serverId = serverId;
		return this;
	}

	public ServerInfo setServerName(String serverName) {
		this.serverName = serverName;
		return this;
	}

	@Override
	public String toString() {
		// Prints the raw fields, so an unset id shows as null here but as "" from getServerId.
		return "ServerInfo{" +
				"serverId='" + serverId + '\'' +
				", serverName='" + serverName + '\'' +
				'}';
	}
}
