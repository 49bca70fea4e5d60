/*
 * Each test starts from a created, idled msanguo with the stubs' shared state cleared: no
 * signed-in account, payments unpaid and ShadowMsanguo reset. User and Payment are singletons
 * whose state would otherwise carry over between tests. SDK results come back through the
 * notifiers msanguo registered on the QuickSDK stub. Most stub callbacks are posted to the main
 * looper, so tests idle before checking. Calls that only native code makes are reached by
 * reflection, and dialogs are read through Robolectric's latest AlertDialog.
 */
package com.welnotor.ldsg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * Login, pay, role report, exit prompts, logout, account switch, open URL and playVideo on a
 * started msanguo; for the calls that the native game makes through JNI, the test plays that caller.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkAndNativeCallsTest {
	private msanguo game;

	@Before
	public void setUp() {
		ShadowMsanguo.reset();
		User.getInstance().signIn(null);
		Payment.getInstance().setPaid(false);
		game = Robolectric.buildActivity(msanguo.class).setup().get();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void call(msanguo target, String name, Object... args) throws Exception {
		// Invokes every declared method with that name, overloads included. The args must fit each
		// one, or invoke throws IllegalArgumentException. setAccessible lets it reach private
		// entry points.
		for (Method m : msanguo.class.getDeclaredMethods()) {
			if (m.getName().equals(name)) {
				m.setAccessible(true);
				m.invoke(target, args);
			}
		}
	}

	private static UserInfo account(String uid, String token) {
		UserInfo info = new UserInfo();
		info.setUID(uid);
		info.setToken(token);
		return info;
	}

	private static AlertDialog shown(String message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	private static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle();
	}

	private static void assertExited(msanguo target) {
		assertTrue(target.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	private static void assertRole(GameRoleInfo role) {
		assertEquals("3", role.getServerID());
		assertEquals("S3", role.getServerName());
		assertEquals("hero", role.getGameRoleName());
		assertEquals("r9", role.getGameRoleID());
		assertEquals("40", role.getGameUserLevel());
		assertEquals("5", role.getVipLevel());
		assertEquals("1200", role.getGameBalance());
		assertEquals("legion", role.getPartyName());
	}

	@Test
	public void loginWaitsForInitKeepsAccountAndRetriesFailure() {
		// Uses create() only, so the posted SDK init has not run yet. SDKLogin must therefore hold
		// the login, flagged by needSdkInitLogin, until idle runs the init success.
		msanguo early = Robolectric.buildActivity(msanguo.class).create().get();
		User.getInstance().signIn(account("u1", "t1"));
		early.SDKLogin();
		assertTrue(early.needSdkInitLogin);
		idle();
		// The channel type "1" is the Extend stub's fixed value, turned into a string.
		assertArrayEquals(new String[] {"u1", "t1", "1"}, ShadowMsanguo.info);
		assertEquals("u1", early.lastUid);
		assertEquals("t1", early.lastToken);

		// With no account the stub reports onCancel. A cancel tells native nothing and keeps the
		// last uid and token.
		User.getInstance().signIn(null);
		ShadowMsanguo.reset();
		early.SDKLogin();
		idle();
		assertNull(ShadowMsanguo.info);
		assertEquals("u1", early.lastUid);

		User.getInstance().signIn(account("u2", "t2"));
		early.SDKLogin();
		idle();
		assertEquals("u2", early.lastUid);

		// onFailed makes msanguo log in again. The retry runs on idle and picks up the newly
		// signed-in u3.
		User.getInstance().signIn(account("u3", "t3"));
		QuickSDK.getInstance().getLoginNotifier().onFailed("failed", "");
		idle();
		assertEquals("u3", early.lastUid);
	}

	@Test
	public void payHandsOrderToSdkAndTellsNativeOnlyWhenPaid() throws Exception {
		// The ints 3, 40, 5 and 1200 must come out as strings in GameRoleInfo, as assertRole
		// checks.
		Object[] args = {3, "S3", "hero", "r9", 40, 5, 1200, "legion", "order-1", "gem", 2, 30, "g1"};
		call(game, "SdkPay", args);
		idle();
		OrderInfo order = Payment.getInstance().getOrderInfo();
		assertEquals("order-1", order.getCpOrderID());
		assertEquals("gem", order.getGoodsName());
		assertEquals(2, order.getCount());
		assertEquals(30, order.getAmount());
		assertEquals("g1", order.getGoodsID());
		// The server ID 3 also becomes the order's extras, as the string "3".
		assertEquals("3", order.getExtrasParams());
		assertRole(Payment.getInstance().getGameRoleInfo());
		// The unpaid stub answers with onFailed, which must not reach native.
		assertEquals(0, ShadowMsanguo.paySuccessCalls);

		// Now the stub's posted callback is onSuccess, with sdkOrderID "SDK1" for its first paid
		// order.
		Payment.getInstance().setPaid(true);
		call(game, "SdkPay", args);
		idle();
		assertEquals(1, ShadowMsanguo.paySuccessCalls);
	}

	@Test
	public void roleReportReachesSdk() {
		// The trailing true arrives as setGameRoleInfo's login flag, which isLogin reads back.
		game.updatePlayerInfo(3, "S3", "hero", "r9", 40, 5, 1200, "legion", "1700000000", true);
		assertRole(User.getInstance().getGameRoleInfo());
		assertEquals("1700000000", User.getInstance().getGameRoleInfo().getRoleCreateTime());
		assertTrue(User.getInstance().isLogin());
	}

	@Test
	public void backAsksBeforeExit() {
		// The first down has repeat count 1, a held key's repeat, and the second event is an up
		// alone. Neither shows the dialog; only the fresh down below does.
		game.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// true means msanguo consumed Back, so the default handler does not finish the activity.
		assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = shown("是否退出游戏?");
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertFalse(game.isFinishing());

		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Yes finishes the activity and kills its own process. ShadowProcess records the kill
		// instead of dying.
		click(shown("是否退出游戏?"), DialogInterface.BUTTON_POSITIVE);
		assertExited(game);
	}

	@Test
	public void nativeExitPromptsAsk() throws Exception {
		User.getInstance().signIn(account("u1", "t1"));
		// loginexit has no public caller here, so it is reached through call. No must keep the
		// signed-in account.
		call(game, "loginexit");
		click(shown("取消登陆是要退出游戏?"), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("u1", game.lastUid);
		assertFalse(game.isFinishing());
		call(game, "loginexit");
		click(shown("取消登陆是要退出游戏?"), DialogInterface.BUTTON_POSITIVE);
		assertExited(game);

		// The first game is finished and marked killed, so exit is checked on a fresh activity.
		msanguo other = Robolectric.buildActivity(msanguo.class).setup().get();
		call(other, "exit");
		click(shown("是否退出游戏?"), DialogInterface.BUTTON_POSITIVE);
		assertExited(other);
	}

	@Test
	public void logoutAsksToLogInAgain() {
		QuickSDK.getInstance().getLogoutNotifier().onSuccess();
		shown("注销成功,需要重新登录!");
	}

	@Test
	public void switchAccountAsksToExit() {
		QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(account("u4", "t4"));
		click(shown("账号切换成功，请退出游戏重新进入!"), DialogInterface.BUTTON_POSITIVE);
		assertExited(game);
	}

	@Test
	public void openUrlStartsView() {
		game.openUrl("https://example.com/news");
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("https://example.com/news", started.getDataString());
	}

	@Test
	public void playVideoAnswers() {
		assertEquals("playVideo", msanguo.playVideo());
	}
}
