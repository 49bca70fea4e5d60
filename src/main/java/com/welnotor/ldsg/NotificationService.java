/*
 * Broadcast receiver that turns an alarm broadcast into a status-bar notification. It reads the
 * text and id from intent extras and posts through the running game activity's
 * NotificationManager.
 */
package com.welnotor.ldsg;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.wslz.aowan.guopan.R;

public class NotificationService extends BroadcastReceiver  {  
   
	@Override  
	public void onReceive(Context receiverContext, Intent intent) {  
		System.out.println("this is NotificationService onReceive");
		// Without a live activity there is no context, launch intent or manager to build the
		// notification with, so the broadcast is dropped.
		if(msanguo.getInstance() == null) {
			return;
		}
		String content = intent.getStringExtra("content");
		// The id is also the notification id, so a later broadcast with the same id replaces the
		// earlier notification; a missing extra gives 0.
		int id = intent.getIntExtra("id", 0);
		int icon = R.drawable.icon;        // icon from resources
		CharSequence tickerText = "通知";              // ticker-text
		long when = System.currentTimeMillis();         // notification time
		Context context = msanguo.getInstance();      // activity Context
		CharSequence contentTitle = "武神列传";  // message title

		// the next two lines initialize the Notification, using the configurations above
		final Notification note = new Notification(icon, tickerText, when);
		note.defaults = Notification.DEFAULT_ALL;
		// Tapping the notification starts the activity's stored MAIN/LAUNCHER intent, which
		// msanguo.getIntent returns instead of the intent that launched it.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, msanguo.getInstance().getIntent(), 0);
		note.setLatestEventInfo(context, contentTitle, content, contentIntent);
		if(msanguo.getInstance().getNotificationManager() != null) {
			msanguo.getInstance().getNotificationManager().notify(id, note);
		}
	}
}
