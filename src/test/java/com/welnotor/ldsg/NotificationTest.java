/*
 * Drives msanguo's local-notification path. sendNotification schedules an RTC_WAKEUP alarm whose
 * broadcast PendingIntent carries the id and content. Firing that alarm posts the notification,
 * and a Home press broadcast then makes msanguo call native. setUp pins the clock to NOW_SECONDS
 * so trigger times are exact. Each test starts from a set-up, idled activity, so the posted SDK
 * init has already run.
 */
package com.welnotor.ldsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * Local notifications, the Home press and clean-up on a started msanguo. One alarm at a time:
 * Robolectric's PendingIntent keeps msanguo's one shared Intent.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
	private static final int NOW_SECONDS = 1700000000;
	private ActivityController<msanguo> controller;
	private msanguo game;

	@Before
	public void setUp() {
		ShadowMsanguo.reset();
		// Pins the wall clock so sendNotification judges past and future against NOW_SECONDS. The
		// 1000L widens to long first, since 1700000000 * 1000 overflows int.
		SystemClock.setCurrentTimeMillis(NOW_SECONDS * 1000L);
		controller = Robolectric.buildActivity(msanguo.class).setup();
		game = controller.get();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void home(String reason) {
		// Sends the broadcast the system sends when Home or recent apps close dialogs, so any
		// receiver msanguo registered for it sees the reason. The idle then runs whatever the
		// receiver posts.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
		idle();
	}

	private static ShadowAlarmManager alarms(msanguo target) {
		return shadowOf((AlarmManager) target.getSystemService(Context.ALARM_SERVICE));
	}

	private ShadowNotificationManager notifications() {
		return shadowOf(game.getNotificationManager());
	}

	/** Schedules one alarm and lets it fire, so a notification is shown and the alarm still pending. */
	private void notifyIn100Seconds(msanguo target) throws Exception {
		target.sendNotification(7, NOW_SECONDS + 100, "title", "hello");
		// Robolectric never fires scheduled alarms by itself, so the PendingIntent is sent by
		// hand.
		alarms(target).peekNextScheduledAlarm().operation.send();
		idle();
	}

	@Test
	public void futureTimeAlarmPostsNotificationThatOpensGame() throws Exception {
		// 1699999999 is one second before the pinned clock, so no alarm is scheduled.
		game.sendNotification(7, NOW_SECONDS - 1, "title", "past");
		assertNull(alarms(game).peekNextScheduledAlarm());

		game.sendNotification(7, NOW_SECONDS + 100, "title", "hello");
		ShadowAlarmManager.ScheduledAlarm alarm = alarms(game).peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		// (1700000000 + 100) * 1000L = 1700000100000. The seconds argument becomes an absolute
		// wall-clock time in milliseconds.
		assertEquals((NOW_SECONDS + 100) * 1000L, alarm.triggerAtTime);
		Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
		assertEquals("hello", broadcast.getStringExtra("content"));
		assertEquals(7, broadcast.getIntExtra("id", 0));

		alarm.operation.send();
		idle();
		Notification note = notifications().getNotification(7);
		assertEquals("hello", note.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent tap = shadowOf(note.contentIntent).getSavedIntent();
		assertEquals(msanguo.class.getName(), tap.getComponent().getClassName());
		assertEquals(Intent.ACTION_MAIN, tap.getAction());
	}

	@Test
	public void homePressAsksNativeOnceAndResumeCleansUp() throws Exception {
		// The recents reason must not make msanguo call native; only the Home reason does.
		home("recentapps");
		assertEquals(0, ShadowMsanguo.sendNotificationCalls);
		notifyIn100Seconds(game);
		home("homekey");
		home("homekey");
		// The first Home press stops the watch, so the second press adds no native call.
		assertEquals(1, ShadowMsanguo.sendNotificationCalls);

		// Coming back to the foreground clears shown notifications and the pending alarm and
		// watches Home again, as the third press proves.
		controller.pause().stop().restart().resume();
		assertEquals(0, notifications().size());
		assertNull(alarms(game).peekNextScheduledAlarm());
		home("homekey");
		assertEquals(2, ShadowMsanguo.sendNotificationCalls);
	}

	@Test
	public void destroyCleansUpWithOrWithoutHomePress() throws Exception {
		notifyIn100Seconds(game);
		controller.pause().stop().destroy();
		assertEquals(0, notifications().size());
		assertNull(alarms(game).peekNextScheduledAlarm());
		// After destroy no receiver is left, so a Home press reaches nothing.
		home("homekey");
		assertEquals(0, ShadowMsanguo.sendNotificationCalls);

		// Here the Home press has already stopped the watch before destroy runs. Destroy must
		// still cancel the alarm without unregistering twice.
		ActivityController<msanguo> pressed = Robolectric.buildActivity(msanguo.class).setup();
		pressed.get().sendNotification(7, NOW_SECONDS + 100, "title", "hello");
		home("homekey");
		assertEquals(1, ShadowMsanguo.sendNotificationCalls);
		pressed.pause().stop().destroy();
		assertNull(alarms(pressed.get()).peekNextScheduledAlarm());
	}
}
