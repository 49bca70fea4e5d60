/*
 * Stand-in for QuickSDK's lifecycle and init/exit calls (QuickSDK is a sign-in and billing
 * service, not rebuilt here): init succeeds from the main looper, exit succeeds at once, and the
 * lifecycle calls are only printed.
 */
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class Sdk {
	private static final Sdk instance = new Sdk();

	public static Sdk getInstance() {
		return instance;
	}

	public void init(Activity activity) {
		System.out.println("Sdk init");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				QuickSDK.getInstance().getInitNotifier().onSuccess();
			}
		});
	}

	public void exit(Activity activity) {
		System.out.println("Sdk exit");
		QuickSDK.getInstance().getExitNotifier().onSuccess();
	}

	public void onCreate(Activity activity) {
		System.out.println("Sdk onCreate");
	}

	public void onStart(Activity activity) {
		System.out.println("Sdk onStart");
	}

	public void onRestart(Activity activity) {
		System.out.println("Sdk onRestart");
	}

	public void onPause(Activity activity) {
		System.out.println("Sdk onPause");
	}

	public void onResume(Activity activity) {
		System.out.println("Sdk onResume");
	}

	public void onStop(Activity activity) {
		System.out.println("Sdk onStop");
	}

	public void onDestroy(Activity activity) {
		System.out.println("Sdk onDestroy");
	}

	public void onNewIntent(Intent intent) {
		System.out.println("Sdk onNewIntent");
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		System.out.println("Sdk onActivityResult " + requestCode + " " + resultCode);
	}
}
