/*
 * Replaces msanguo's native methods with static recorders, so msanguo runs without the native
 * library. The records are shared by every msanguo in a test run, so each setUp must call reset.
 */
package com.welnotor.ldsg;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Plays the native game library in tests: records what msanguo hands to native.
 */
@Implements(msanguo.class)
public class ShadowMsanguo extends ShadowActivity {
	static String deviceId;
	static String[] info;
	static int sendNotificationCalls;
	static int paySuccessCalls;

	static void reset() {
		deviceId = null;
		info = null;
		sendNotificationCalls = 0;
		paySuccessCalls = 0;
	}

	@Implementation
	protected static void nativeSendNotification() {
		sendNotificationCalls++;
	}

	@Implementation
	protected static void nativePaySuccess() {
		paySuccessCalls++;
	}

	@Implementation
	protected static void nativeSetDeviceId(String id) {
		deviceId = id;
	}

	@Implementation
	protected static void nativeSetInfo(String uid, String accessToken, String channelType) {
		// Only the latest call is kept.
		info = new String[] {uid, accessToken, channelType};
	}
}
