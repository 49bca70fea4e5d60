/*
 * Stand-in for QuickSDK's user calls (QuickSDK is a sign-in and billing service, not rebuilt
 * here): login succeeds only with an account that a test's own call signed in, else the player
 * closed the login; the last role report is kept.
 */
package com.quicksdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

public class User {
	private static final User instance = new User();
	private UserInfo account;
	private GameRoleInfo gameRoleInfo;
	private boolean login;

	public static User getInstance() {
		return instance;
	}

	/** Stand-in member: only a test's own call signs an account in (null signs it out). */
	public void signIn(UserInfo userInfo) {
		account = userInfo;
	}

	public void login(Activity activity) {
		System.out.println("User login");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (account != null) {
					QuickSDK.getInstance().getLoginNotifier().onSuccess(account);
				} else {
					QuickSDK.getInstance().getLoginNotifier().onCancel();
				}
			}
		});
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo info, boolean login) {
		gameRoleInfo = info;
		this.login = login;
	}

	public GameRoleInfo getGameRoleInfo() {
		return gameRoleInfo;
	}

	public boolean isLogin() {
		return login;
	}
}
