/*
 * Stand-in for QuickSDK's payment (QuickSDK is a sign-in and billing service, not rebuilt here):
 * every order stays unpaid unless a test's own call makes it pay; the last order and role are kept.
 */
package com.quicksdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
	private static final Payment instance = new Payment();
	private boolean paid;
	private int orderCount;
	private OrderInfo orderInfo;
	private GameRoleInfo gameRoleInfo;

	public static Payment getInstance() {
		return instance;
	}

	/** Stand-in member: only a test's own call makes orders pay. */
	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public void pay(Activity activity, final OrderInfo order, GameRoleInfo role) {
		orderInfo = order;
		gameRoleInfo = role;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (paid) {
					QuickSDK.getInstance().getPayNotifier().onSuccess("SDK" + (++orderCount), order.getCpOrderID(), order.getExtrasParams());
				} else {
					QuickSDK.getInstance().getPayNotifier().onFailed(order.getCpOrderID(), "unpaid", "no payment was made");
				}
			}
		});
	}

	public OrderInfo getOrderInfo() {
		return orderInfo;
	}

	public GameRoleInfo getGameRoleInfo() {
		return gameRoleInfo;
	}
}
