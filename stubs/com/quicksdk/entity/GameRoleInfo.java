/*
 * Stand-in for QuickSDK's role info (QuickSDK is a sign-in and billing service, not rebuilt here).
 */
package com.quicksdk.entity;

public class GameRoleInfo {
	private String serverID, serverName, gameRoleName, gameRoleID, gameUserLevel;
	private String vipLevel, gameBalance, partyName, roleCreateTime;

	public void setServerID(String serverID) { this.serverID = serverID; }
	public void setServerName(String serverName) { this.serverName = serverName; }
	public void setGameRoleName(String gameRoleName) { this.gameRoleName = gameRoleName; }
	public void setGameRoleID(String gameRoleID) { this.gameRoleID = gameRoleID; }
	public void setGameUserLevel(String gameUserLevel) { this.gameUserLevel = gameUserLevel; }
	public void setVipLevel(String vipLevel) { this.vipLevel = vipLevel; }
	public void setGameBalance(String gameBalance) { this.gameBalance = gameBalance; }
	public void setPartyName(String partyName) { this.partyName = partyName; }
	public void setRoleCreateTime(String roleCreateTime) { this.roleCreateTime = roleCreateTime; }

	public String getServerID() { return serverID; }
	public String getServerName() { return serverName; }
	public String getGameRoleName() { return gameRoleName; }
	public String getGameRoleID() { return gameRoleID; }
	public String getGameUserLevel() { return gameUserLevel; }
	public String getVipLevel() { return vipLevel; }
	public String getGameBalance() { return gameBalance; }
	public String getPartyName() { return partyName; }
	public String getRoleCreateTime() { return roleCreateTime; }
}
