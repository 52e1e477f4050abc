/*
 * Looks up the CRInfo named by an invite payload and, once the first answer arrives, either opens
 * ReceivedInviteActivity directly or posts a notification that opens MainActivity with the record.
 * onInviteCR stores the force flag and starts the fetch. The one-shot LiveData observer passes an
 * available first record to a main-looper Handler, which calls showNotication. The flag is read
 * only when that message is handled, so a later onInviteCR call changes how an earlier result is
 * shown.
 */
package com.rd.reson8.receiver;

import android.app.Activity;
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
import com.rd.reson8.ui.collage.ReceivedInviteActivity;

public class ReceivedInviteCRHandler {
	/**
	 * When true, a fetched invite skips the notification and opens the invite page at once.
	 */
	private boolean mForceShowInvitePage = false;

	private String TAG = "ReceivedInviteCRHandler";
	private Context mContext;
	private final int MSG_PREPARED = 5101;

	public ReceivedInviteCRHandler(Context context) {
		this.mContext = context;
	}

	/**
	 * A null or empty payload starts no request, but the flag is still overwritten.
	 */
	public void onInviteCR(String data, boolean forceShowInvitePage) {
		mForceShowInvitePage = forceShowInvitePage;
		if (!TextUtils.isEmpty(data)) {
			getData(data);
		}
	}

	private void getData(String data) {
		LiveData<ResourceList<CRInfo>> data1 = ServiceLocator.getInstance(mContext).getRelayRespository()
				.get_relay(mContext, new RequestCRInfoParam(data));
		data1.observeForever(new Observer<ResourceList<CRInfo>>() {
			@Override
			public void onChanged(@Nullable ResourceList<CRInfo> res) {
				// Detaching on the first value makes the observer one-shot, so later emissions of
				// the same LiveData post nothing more.
				data1.removeObserver(this);
				// Only the first record of a non-empty list is used; a null or empty result shows
				// nothing.
				if (null != res && res.data != null && res.data.size() > 0) {
					CRInfo crInfo = res.data.get(0);
					if (crInfo.isAvailable()) {
						// hand over to the main thread to show the notification
						mHandler.obtainMessage(MSG_PREPARED, 0, 0, crInfo).sendToTarget();
					}
				}
			}
		});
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

	public static void gotoDialogImp(Context mContext, CRInfo crInfo) {
		Intent intent = new Intent(mContext, ReceivedInviteActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("param_info", crInfo);
		// From an Activity the page starts for a result with request code 20; any other context
		// needs FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity outside
		// an Activity.
		if (mContext instanceof Activity) {
			((Activity) mContext).startActivityForResult(intent, 20);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
	}

	private void showNotication(CRInfo res) {
		if (res.isAvailable()) {
			if (mForceShowInvitePage) {
				gotoDialogImp(mContext, res);
			} else {
				Intent intent = new Intent(mContext, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("receiver_param_data", res);
				// Action code 10 marks the invite case, where ReceivedNotifyHosterHandler sends
				// 11.
				intent.putExtra("receiver_param_action", 10);
				createNotication(res.getNicheng(), res.getTitle(), intent);
			}
		}
	}

	private void createNotication(String nicheng, String title, Intent intent) {
		// the notification's id is its request code too, so each tap opens its own target
		int id = (int) System.currentTimeMillis();
		// The id is the low 32 bits of the millisecond clock, so it can be negative, and two
		// notices in the same millisecond share one id.
		PendingIntent contentIntent = PendingIntent.getActivity(mContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext).setSmallIcon(R.mipmap.ic_launcher)
				.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher)).setAutoCancel(true)
				.setPriority(Notification.PRIORITY_MAX)
				.setContentTitle(mContext.getString(R.string.mu_app_name))
				.setContentText(mContext.getString(R.string.invite_you_join_part, nicheng) + " " + title)
				.setDefaults(Notification.DEFAULT_ALL).setContentIntent(contentIntent);
		NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(id, mBuilder.build());

	}
}
