/*
 * Checks that creating msanguo puts a Cocos2dxGLSurfaceView first in its content. It also checks
 * that initYes turns true only after the main looper runs the init success that the Sdk stub
 * posts. The device ID handed to native comes from TelephonyManager when one is set, else from a
 * Wi-Fi MAC. setUp clears ShadowMsanguo's static records so earlier tests leave nothing behind.
 */
package com.welnotor.ldsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
	@Before
	public void setUp() {
		ShadowMsanguo.reset();
	}

	@Test
	public void gameStartsOnGlViewAndInitSucceeds() {
		ActivityController<msanguo> controller = Robolectric.buildActivity(msanguo.class).create();
		ViewGroup content = controller.get().findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertFalse(controller.get().initYes);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(controller.get().initYes);
	}

	@Test
	public void deviceIdIsTelephonyIdElseWifiMac() {
		Robolectric.buildActivity(msanguo.class).setup();
		assertEquals("02:00:00:00:00:00", ShadowMsanguo.deviceId);

		ActivityController<msanguo> controller = Robolectric.buildActivity(msanguo.class);
		TelephonyManager tm = (TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE);
		// The ID must reach the shadow after buildActivity creates the activity but before setup
		// runs the lifecycle in which msanguo reads it.
		shadowOf(tm).setDeviceId("860000000000001");
		controller.setup();
		assertEquals("860000000000001", ShadowMsanguo.deviceId);
	}
}
