/*
 * Stand-in for QuickSDK's splash activity (QuickSDK is a sign-in and billing service, not rebuilt
 * here): shows a plain view in getBackgroundColor(), then ends the splash from the main looper.
 */
package com.quicksdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class QuickSdkSplashActivity extends Activity {
	public abstract int getBackgroundColor();

	public abstract void onSplashStop();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = new View(this);
		view.setBackgroundColor(getBackgroundColor());
		setContentView(view);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				System.out.println("QuickSdkSplashActivity splash stop");
				onSplashStop();
			}
		});
	}
}
