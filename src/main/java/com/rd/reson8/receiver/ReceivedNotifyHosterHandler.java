/*
 * Fetches the CRInfo named by a payload string and, if the first record is available, posts a
 * completion notice whose tap opens MainActivity with action code 11. The LiveData observer
 * removes itself on its first value and hands the record to a main-looper Handler, which builds
 * the Intent and the notification. Unlike the invite handler, this one puts no record into the
 * Intent; only the title reaches the text.
 */
package com.rd.reson8.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.rd.reson8.MainActivity;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.api.crs.RequestCRInfoParam;
import com.rd.reson8.backend.model.CRInfo;
import com.rd.reson8.common.repository.ResourceList;

public class ReceivedNotifyHosterHandler {

	private String TAG = "ReceivedNotifyHosterHandler";
	private Context mContext;
	private final int MSG_PREPARED = 510;

	public ReceivedNotifyHosterHandler(Context context) {
		this.mContext = context;
	}

	/**
	 * A null or empty payload starts no request.
	 */
	public void onNotify(String data) {
		if (!TextUtils.isEmpty(data)) {
			final LiveData<ResourceList<CRInfo>> data1 = ServiceLocator.getInstance(mContext).getRelayRespository()
					.get_relay(mContext, new RequestCRInfoParam(data));
			data1.observeForever(new Observer<ResourceList<CRInfo>>() {
				@Override
				public void onChanged(@Nullable ResourceList<CRInfo> res) {
					// Removing the observer first keeps it to one value, so later emissions post
					// nothing further.
					data1.removeObserver(this);
					if (null != res && res.data != null && res.data.size() > 0) {
						CRInfo crInfo = res.data.get(0);
						if (crInfo.isAvailable()) {
							mHandler.obtainMessage(MSG_PREPARED, 0, 0, crInfo).sendToTarget();
						}
					}
				}
			});
		}
	}

	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {

				case MSG_PREPARED:
					showNotication((CRInfo) msg.obj);
					break;
				default:
					break;
			}
		}
	};

	private void showNotication(CRInfo res) {
		Intent intent = new Intent(mContext, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Only action code 11 travels with the tap; no record is attached.
		intent.putExtra("receiver_param_action", 11);
		createNotication(res.getTitle(), intent);
	}

	private void createNotication(String title, Intent intent) {
		// the notification's id is its request code too, so each tap opens its own target
		int id = (int) System.currentTimeMillis();
		// FLAG_UPDATE_CURRENT would refresh the extras only if a PendingIntent with the same
		// request code and intent already existed.
		PendingIntent contentIntent = PendingIntent.getActivity(mContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// With a title such as "X", the text comes from the cr_been_completed_title format filled
		// with "X"; a null or empty title falls back to the plain cr_been_completed string.
		String cr_been_completed = TextUtils.isEmpty(title) ? mContext.getString(R.string.cr_been_completed) : mContext.getString(R.string.cr_been_completed_title, title);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext).setSmallIcon(R.mipmap.ic_launcher)
				.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher)).setAutoCancel(true)
				.setPriority(Notification.PRIORITY_MAX).setContentTitle(mContext.getString(R.string.mu_app_name))
				.setContentText(cr_been_completed)
				.setDefaults(Notification.DEFAULT_ALL).setContentIntent(contentIntent);
		NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(id, mBuilder.build());
	}

}
