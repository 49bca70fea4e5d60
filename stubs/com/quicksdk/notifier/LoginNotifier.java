/*
 * Stand-in for a QuickSDK notifier (QuickSDK is a sign-in and billing service, not rebuilt here).
 */
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {
	void onSuccess(UserInfo userInfo);

	void onCancel();

	void onFailed(String message, String trace);
}
