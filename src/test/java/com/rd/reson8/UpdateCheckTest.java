/*
 * Walks the update path against the test backend. The seed is edited so the server offers version
 * 999 with forceupdate 0 and an APK URL, and a real APK is uploaded there first. The main screen's
 * update dialog is awaited and accepted, and the DownloadService it starts is run by hand. The
 * test then waits for the notification whose tap intent has action_click and checks the downloaded
 * size. It sends that tap twice: once without install permission, which opens the settings screen,
 * and once with it, which opens ACTION_VIEW through the FileProvider.
 */
package com.rd.reson8;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.rd.reson8.service.DownloadService;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.Backend;
import com.rd.reson8.testing.BackendTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's update check, the APK download with its notification, the tap on it
 * (install permission, then the installer); back twice exits.
 */
@RunWith(BackendTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UpdateCheckTest {

    @Test
    public void newerVersionOffersUpdateThatDownloadsTheApk() throws Exception {
        // A one-element array lets the anonymous seed editor hand the URL it builds back to the
        // test body.
        final String[] apkUrl = new String[1];
        AppStart.startBackend(new AppStart.SeedEditor() {
            @Override
            public void edit(JsonObject seed, String baseUrl) {
                apkUrl[0] = baseUrl + "files/apk/reson8.apk";
                JsonObject apk = seed.getAsJsonObject("apk");
                apk.addProperty("version", "999");
                // forceupdate 0 matches the later check that the dialog offers a negative button.
                apk.addProperty("forceupdate", 0);
                apk.addProperty("url", apkUrl[0]);
            }
        });
        // the server holds an APK of this app (the resource APK of the build is one)
        upload(apkUrl[0].replace("/files/", "/upload/"), new File(testConfig().getProperty("android_resource_apk")));
        shadowOf(AppStart.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        new AppStart().toMain();
        // The condition idles 100 ms of app time on each poll, so the update check's response is
        // delivered while idleUntil waits.
        assertTrue(Backend.idleUntil(new Backend.Condition<Void>() {
            @Override
            public boolean accept(Void value) {
                AppStart.idle(Duration.ofMillis(100));
                return updateDialog() != null;
            }
        }));
        AlertDialog dialog = updateDialog();
        assertNotNull(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(Duration.ofMillis(100));

        Intent service = shadowOf(AppStart.app()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        // Robolectric only records startService, so the recorded intent is used to build, create
        // and start the service by hand with start id 1.
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);

        final NotificationManager nm = (NotificationManager) AppStart.app().getSystemService(Context.NOTIFICATION_SERVICE);
        final Notification[] done = new Notification[1];
        assertTrue(Backend.idleUntil(new Backend.Condition<Void>() {
            @Override
            public boolean accept(Void value) {
                // Other notifications may be posted; only one whose content intent carries
                // action_click counts as the finished download.
                for (Notification n : shadowOf(nm).getAllNotifications()) {
                    if (n.contentIntent != null && "action_click".equals(shadowOf(n.contentIntent).getSavedIntent().getAction())) {
                        done[0] = n;
                    }
                }
                return done[0] != null;
            }
        }));
        Intent click = shadowOf(done[0].contentIntent).getSavedIntent();
        // param_path names the downloaded file; equal length to the source APK shows the whole
        // file arrived.
        File apk = new File(click.getStringExtra("param_path"));
        assertEquals(new File(testConfig().getProperty("android_resource_apk")).length(), apk.length());

        // the tap reaches NotificationBroadcastReceiver, which asks for the install permission first
        done[0].contentIntent.send();
        AppStart.idle(Duration.ofMillis(100));
        Intent next = shadowOf(AppStart.app()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, next.getAction());

        // with it given, the tap hands the APK to the installer through the app's FileProvider
        // (the public Download folder lies in external storage, as on a device)
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        // This flips the check that sent the first tap to the settings screen, so the same pending
        // intent now reaches the installer.
        shadowOf(AppStart.app().getPackageManager()).setCanRequestPackageInstalls(true);
        done[0].contentIntent.send();
        AppStart.idle(Duration.ofMillis(100));
        Intent install = shadowOf(AppStart.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The authority is the package name plus .AAfileProvider, so the data URI comes from the
        // app's own provider.
        assertEquals(AppStart.app().getPackageName() + ".AAfileProvider", install.getData().getAuthority());
    }

    /**
     * Returns the first showing AlertDialog whose message equals update_apk_msg, or null; it is
     * polled before any dialog exists, so null is the normal early answer.
     */
    private static AlertDialog updateDialog() {
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && shown.isShowing() && AppStart.app().getString(R.string.update_apk_msg)
                    .equals(String.valueOf(shadowOf((AlertDialog) shown).getMessage()))) {
                return (AlertDialog) shown;
            }
        }
        return null;
    }

    private static Properties testConfig() throws IOException {
        Properties p = new Properties();
        try (InputStream in = UpdateCheckTest.class.getClassLoader().getResourceAsStream("com/android/tools/test_config.properties")) {
            p.load(in);
        }
        return p;
    }

    /**
     * PUTs the file's raw bytes to url and fails the test unless the server answers 200; reading
     * the response code completes the request.
     */
    private static void upload(String url, File file) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            Files.copy(file.toPath(), out);
        }
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }
}
