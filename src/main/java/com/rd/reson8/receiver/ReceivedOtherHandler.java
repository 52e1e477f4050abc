/*
 * Posts a notification whose body is the given text and whose tap launches the caller's Intent as
 * an activity, with no lookup and no thread hop.
 */
package com.rd.reson8.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.rd.reson8.R;

public class ReceivedOtherHandler {

	private String TAG = "ReceivedOtherHandler";
	private Context mContext;

	public ReceivedOtherHandler(Context context) {
		this.mContext = context;
	}

	public void onNotify(String data, Intent intent) {
		// Nothing is posted when there is no context or the text is empty.
		if (mContext != null && !TextUtils.isEmpty(data)) {
			createNotication(data, intent);
		}
	}


	private void createNotication(String title, Intent intent) {
		// the notification's id is its request code too, so each tap opens its own target
		int id = (int) System.currentTimeMillis();
		// The caller's intent goes into the PendingIntent as given, so its target and flags decide
		// what the tap opens.
		PendingIntent contentIntent = PendingIntent.getActivity(mContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// The title is always the app name; the passed text becomes the body.
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext).setSmallIcon(R.mipmap.ic_launcher)
				.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher)).setAutoCancel(true)
				.setPriority(Notification.PRIORITY_MAX).setContentTitle(mContext.getString(R.string.mu_app_name))
				.setContentText(title)
				.setDefaults(Notification.DEFAULT_ALL).setContentIntent(contentIntent);
		NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(id, mBuilder.build());
	}
}
