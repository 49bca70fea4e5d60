/*
 * Stand-in for QuickSDK's channel information (QuickSDK is a sign-in and billing service, not
 * rebuilt here).
 */
package com.quicksdk;

public class Extend {
	private static final Extend instance = new Extend();

	public static Extend getInstance() {
		return instance;
	}

	/**
	 * Fixed at 1; QuickSDK returns the packaged channel's number.
	 */
	public int getChannelType() {
		return 1;
	}
}
