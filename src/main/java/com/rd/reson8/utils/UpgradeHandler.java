/*
 * Downloads an app update APK under a progress notification and installs it once permissions
 * allow. forceUpdate shows a silent low-importance notification, downloads the APK into the public
 * Downloads folder and updates the percent text. On failure or cancel it removes the notification
 * and stops DownloadService; on finish, tapping the notification broadcasts ACTION_CLICK with the
 * path. installApkO accepts only an APK whose package name matches this app, and where
 * CoreUtils.hasO() holds it needs the unknown-sources permission, asking for it in settings if
 * missing. onActivityResult retries with the stored path, so forceUpdate and the result must go
 * through the same instance.
 */
package com.rd.reson8.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.rd.downfile.utils.DownLoadUtils;
import com.rd.downfile.utils.IDownListener;
import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.ApkInfo;
import com.rd.reson8.common.BaseActivity;
import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.reson8.common.utils.Utils;
import com.rd.reson8.service.DownloadService;

import java.io.File;

public class UpgradeHandler {

    /**
     * Action of the broadcast sent when the finished notification is tapped; its receiver reads
     * the path under PARAM_PATH.
     */
    public static final String ACTION_CLICK = "action_click";
    public static final String PARAM_PATH = "param_path";
    private String TAG = UpgradeHandler.class.getSimpleName();
    /**
     * Any Context works; it is used for system services, strings and stopService.
     */
    private Context mActivity;
    private Notification.Builder builder;
    private NotificationManager notificationManager;
    private Notification notification;
    /**
     * Every notify uses this one id, so each update replaces the previous notification.
     */
    private int notifiId = 1;
    private DownLoadUtils downLoadUtils;
    /**
     * Set only in Finished; before that it is null, so a retry through onActivityResult returns
     * early in isOwnPackage.
     */
    private String mApkPath;
    /**
     * Stored by forceUpdate and compared in onActivityResult to recognise the settings result.
     */
    private int RC_INSTALL_APP_CODE = 0;

    public UpgradeHandler(Context activity) {
        mActivity = activity;
    }

    @RequiresApi(api = 26)
    public void forceUpdate(ApkInfo info, int rc_install_code) {
        RC_INSTALL_APP_CODE = rc_install_code;
        notificationManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        final String downloadingText = mActivity.getString(R.string.downloading);
        builder = new Notification.Builder(mActivity);
        builder.setContentTitle(mActivity.getString(R.string.mu_app_name))
                .setContentText(downloadingText + " 0%")
                .setSmallIcon(R.mipmap.ic_launcher);

        // The notification stays until it is replaced or cancelled, even after it is tapped.
        builder.setAutoCancel(false);

        builder.setDefaults(Notification.DEFAULT_LIGHTS);

        builder.setVibrate(new long[]{-1});

        builder.setProgress(100, 0, false);
        // API 26 and above need a channel; IMPORTANCE_LOW keeps progress updates from making
        // sound.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel("AppTestNotificationId",
                    "AppTestNotificationName", NotificationManager.IMPORTANCE_LOW);
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{-1});
            notificationManager.createNotificationChannel(channel);

            builder.setChannelId("AppTestNotificationId");

        }

        notification = builder.build();
        // silent progress notification: no sound or vibration
        notification.sound = null;
        notification.vibrate = null;
        notification.defaults &= ~Notification.DEFAULT_SOUND;
        notification.defaults &= ~Notification.DEFAULT_VIBRATE;

        notificationManager.notify(notifiId, notification);

        // The download id comes from the URL hash, so the same URL reuses the same id.
        int id = info.getUrl().hashCode();

        File rootFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // For version "2.1" the file is named app name, underscore, "2.1.apk", in the public
        // Downloads directory.
        String path = new File(rootFile, mActivity.getString(R.string.mu_app_name) + "_" + info.getVersion() + ".apk").getAbsolutePath();

        downLoadUtils = new DownLoadUtils(mActivity, id, info.getUrl(),
                path);
        downLoadUtils.setInterval(1);
        downLoadUtils.DownFile(new IDownListener() {
            @Override
            public void onFailed(long id, int code) {
                Log.e(TAG, "onFailed: " + id + " >" + code);
                downFailedUI();
            }

            @Override
            public void Canceled(long id) {
                Log.e(TAG, "Canceled: " + id);
                downFailedUI();
            }

            // Shared by failure and cancel: removes the progress notification and stops
            // DownloadService.
            private void downFailedUI() {
                notificationManager.cancel(notifiId);
                try {
                    // Any exception from stopService is only printed, so the failure path always
                    // finishes.
                    mActivity.stopService(new Intent(mActivity, DownloadService.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgress(long id, int progress) {
                // The notification is rebuilt on each update and posted under the same id, with
                // sound and vibrate defaults cleared again.
                builder.setProgress(100, progress, false);
                builder.setContentText(downloadingText + " " + progress + "%");
                notification = builder.build();
                notification.sound = null;
                notification.defaults &= ~Notification.DEFAULT_SOUND;
                notification.defaults &= ~Notification.DEFAULT_VIBRATE;
                notificationManager.notify(notifiId, notification);
            }

            @RequiresApi(api = 26)
            @Override
            public void Finished(long id, String file) {

                builder.setProgress(100, 100, false);
                mApkPath = file;
                // FLAG_UPDATE_CURRENT with request code 0 replaces the extras of a matching
                // pending intent, so the newest path is used.
                Intent intent = new Intent(ACTION_CLICK);
                intent.putExtra(PARAM_PATH, mApkPath);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mActivity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setProgress(100, 100, false);
                builder.setContentText(mActivity.getString(R.string.notification_complete));
                // Completion switches to DEFAULT_ALL, unlike the silent progress updates.
                builder.setDefaults(Notification.DEFAULT_ALL);
                builder.setAutoCancel(false);
                notification = builder.setContentIntent(pendingIntent).build();
                notificationManager.notify(notifiId, notification);
            }
        });
    }


    @RequiresApi(api = 26)
    public static void installApkO(Context context, String file, int rc_install_code) {

        // Returns without installing when the path is null, is not a readable APK, or holds
        // another package.
        if (!isOwnPackage(context, file)) {
            return;
        }
        // Where CoreUtils.hasO() is false, the install goes ahead with no permission check.
        if (CoreUtils.hasO()) {
            boolean haveInstallPermission = context.getPackageManager().canRequestPackageInstalls();
            if (haveInstallPermission) {
                Utils.installApk(context, file);
            } else {
                showInstallPermissionO(context, rc_install_code);
            }
        } else {
            Utils.installApk(context, file);
        }
    }

    private static boolean isOwnPackage(Context context, String file) {
        if (file == null) {
            return false;
        }
        PackageInfo archiveInfo = context.getPackageManager().getPackageArchiveInfo(file, 0);
        return archiveInfo != null && context.getPackageName().equals(archiveInfo.packageName);
    }

    private static void showInstallPermissionO(final Context context, final int requestCode) {
        // Shows a dialog only inside a running BaseActivity and otherwise opens settings at once;
        // Cancel just closes the dialog.
        if (context instanceof BaseActivity && ((BaseActivity) context).isRunning()) {
            SysAlertDialog.showAlertDialog(context, context.getString(R.string.install_permission_o), context.getString(R.string.go_setting), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    gotoInstallO(context, requestCode);
                }
            }, context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        } else {
            gotoInstallO(context, requestCode);
        }
    }

    private static void gotoInstallO(Context context, int requestCode) {
        // Opens the unknown-sources settings page for this app's own package.
        Uri packageUri = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);

        // Only an Activity can receive a result, which onActivityResult needs to retry the
        // install. From other contexts the screen opens without a result, in a new task.
        if (context instanceof Activity)
            ((Activity) context).startActivityForResult(intent, requestCode);
        else
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @RequiresApi(api = 26)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the code stored by forceUpdate triggers a retry; installApkO checks the permission
        // again, so a denial can show the prompt again.
        if (requestCode == RC_INSTALL_APP_CODE) {
            installApkO(mActivity, mApkPath, RC_INSTALL_APP_CODE);
        }
    }
}
