/*
 * Relays the system's close-dialogs broadcast to one listener while the receiver is registered. A
 * caller builds it with a Context, sets the listener, then calls startWatch. The anonymous
 * receiver maps the broadcast's reason extra to onHomePressed or onHomeLongPressed. mWatching
 * records whether the receiver is registered, so stopWatch unregisters at most once.
 */
package com.welnotor.ldsg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches the system's close-dialogs broadcast while started and tells its listener when Home
 * (reason "homekey") or recent apps (reason "recentapps") closed them.
 */
public class HomeWatcher {
	private Context mContext;
	private OnHomePressedListener mListener;
	private boolean mWatching = false;
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String reason = intent.getStringExtra("reason");
			System.out.println("HomeWatcher reason " + reason);
			// Any other reason, or a missing extra (null), is ignored. Calling equals on the
			// literal keeps a null reason from throwing.
			if ("homekey".equals(reason)) {
				// A listener must be set before startWatch. If a matching broadcast arrives while
				// mListener is still null, this line throws.
				mListener.onHomePressed();
			} else if ("recentapps".equals(reason)) {
				mListener.onHomeLongPressed();
			}
		}
	};

	public HomeWatcher(Context context) {
		mContext = context;
	}

	public void setOnHomePressedListener(OnHomePressedListener listener) {
		mListener = listener;
	}

	public void startWatch() {
		mContext.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		mWatching = true;
	}

	/**
	 * Does nothing when not watching: onDestroy calls it even after a Home press stopped it.
	 */
	public void stopWatch() {
		if (mWatching) {
			mContext.unregisterReceiver(mReceiver);
			mWatching = false;
		}
	}

	public interface OnHomePressedListener {
		void onHomePressed();

		void onHomeLongPressed();
	}
}
