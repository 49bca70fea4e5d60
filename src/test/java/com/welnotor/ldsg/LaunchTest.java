/*
 * Follows one launch through the real manifest, from the package's launcher entry to the game.
 * Idling the main looper runs the splash stub's posted onSplashStop, which must start msanguo and
 * finish the splash. The started intent then builds the game, and a second idle runs its posted
 * SDK init so initYes turns true.
 */
package com.welnotor.ldsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start as a device runs it: the launcher intent, the splash, then the game activity.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void launcherSplashHandsOverToGame() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof GameApplication);
		// Resolves the MAIN/LAUNCHER activity for this package name, so the name must match the
		// application ID. An unknown name gives null, and the next line throws.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.wslz.aowan.guopan");
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		ViewGroup content = splash.findViewById(android.R.id.content);
		assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());

		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(msanguo.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		msanguo game = Robolectric.buildActivity(msanguo.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(game, msanguo.getInstance());
		assertTrue(game.initYes);
	}
}
