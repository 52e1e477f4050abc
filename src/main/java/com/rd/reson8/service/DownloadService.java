/*
 * Starts an APK download from an ApkInfo passed in the start Intent and keeps the install-click
 * receiver registered while the service lives. The first start with an ApkInfo registers the
 * receiver and calls UpgradeHandler.forceUpdate. Later starts, while the receiver field is set,
 * only log, so one download runs at a time. onDestroy unregisters the receiver and clears both
 * fields.
 */
package com.rd.reson8.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.rd.lib.utils.LogUtil;
import com.rd.reson8.backend.model.ApkInfo;
import com.rd.reson8.receiver.NotificationBroadcastReceiver;
import com.rd.reson8.utils.UpgradeHandler;

public class DownloadService extends Service {

    public static final String PARAM_APK = "apk_url";

    private final String TAG = "DownloadService";
    private NotificationBroadcastReceiver mNotificationBroadcastReceiver;
    /**
     * Request code handed to forceUpdate; it stays 0.
     */
    private int REQUST_O_INSTALL = 0;
    private UpgradeHandler upgradeHandler;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.i(TAG, "onCreate: " + this);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a system restart, yields no ApkInfo, and nothing is started.
        ApkInfo apkInfo = null != intent ? (ApkInfo) intent.getParcelableExtra(PARAM_APK) : null;
        LogUtil.i(TAG, "onStartCommand: " + apkInfo);
        if (null != apkInfo) {
            if (null == mNotificationBroadcastReceiver) {
                IntentFilter intentFilter = new IntentFilter("action_click");
                mNotificationBroadcastReceiver = new NotificationBroadcastReceiver();
                registerReceiver(mNotificationBroadcastReceiver, intentFilter);
                upgradeHandler = new UpgradeHandler(this);
                upgradeHandler.forceUpdate(apkInfo, REQUST_O_INSTALL);
            } else {
                Log.e(TAG, "onStartCommand:  downloading list ... ");
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG, "onDestroy: " + this);
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the failure is caught and printed.
        try {
            if (null != mNotificationBroadcastReceiver) {
                unregisterReceiver(mNotificationBroadcastReceiver);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        mNotificationBroadcastReceiver = null;
        upgradeHandler = null;
        this.stopSelf();
    }

}
