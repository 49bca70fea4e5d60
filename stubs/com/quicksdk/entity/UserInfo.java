/*
 * Stand-in for QuickSDK's signed-in account (QuickSDK is a sign-in and billing service, not
 * rebuilt here).
 */
package com.quicksdk.entity;

public class UserInfo {
	private String uid, userName, token;

	public void setUID(String uid) { this.uid = uid; }
	public void setToken(String token) { this.token = token; }

	public String getUID() { return uid; }
	/**
	 * Always null, because this stub has no setUserName, unlike QuickSDK's UserInfo.
	 */
	public String getUserName() { return userName; }
	public String getToken() { return token; }
}
