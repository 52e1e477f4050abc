/*
 * Reacts to an "action_click" broadcast by passing the APK path it carries to
 * UpgradeHandler.installApkO, along with MainActivity's install request code; DownloadService
 * registers it for that action.
 */
package com.rd.reson8.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.rd.reson8.MainActivity;
import com.rd.reson8.utils.UpgradeHandler;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
    private String TAG = "NotificationBroadcastReceiver";

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onReceive(Context context, Intent intent) {
        if (null != intent && TextUtils.equals("action_click", intent.getAction())) {
            String path = intent.getStringExtra("param_path");
            // An absent or empty path ends the call without trying to install anything.
            if (!TextUtils.isEmpty(path))
                UpgradeHandler.installApkO(context, path, MainActivity.REQUST_O_INSTALL);
        }
    }
}
