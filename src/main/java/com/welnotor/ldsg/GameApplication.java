/*
 * Application class whose startup only defers to QuickSdkApplication.
 */
package com.welnotor.ldsg;

import com.quicksdk.QuickSdkApplication;

public class GameApplication extends QuickSdkApplication {
	@Override
	public void onCreate() {
		super.onCreate();
	}

}
