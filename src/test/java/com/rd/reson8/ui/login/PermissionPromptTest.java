/*
 * Starts the app, taps the "my page" tab and launches the screen it opens as a UserActivity, which
 * is expected to have asked for permissions by then. The test takes the shadow's record of that
 * request and answers it with a denial for every permission by calling the activity's result
 * handler directly. It then expects a dialog on screen. Clicking the dialog's positive button must
 * start the app-details settings screen for this package.
 */
package com.rd.reson8.ui.login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.rd.reson8.MainActivity;
import com.rd.reson8.R;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.BackendTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login screen asks for the recording permissions; a refusal reaches its denied handler, which
 * offers the app's system settings.
 */
@RunWith(BackendTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PermissionPromptTest {

    @Test
    public void refusedPermissionsLeadToTheAppSettings() {
        AppStart start = new AppStart();
        MainActivity main = start.toMain();
        main.findViewById(R.id.rbMyPage).performClick();
        // Waits up to 5000 ms for the intent the tab click started and launches it; the cast fails
        // if that screen is not a UserActivity.
        UserActivity login = (UserActivity) start.launch(AppStart.waitForStartedActivity(main, 5000));

        // The shadow keeps the last requestPermissions call; it is null when none was made, hence
        // the next check.
        ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        assertNotNull(asked);
        // The results array must have one entry per requested permission, e.g. four permissions
        // give four PERMISSION_DENIED (-1) entries.
        int[] refused = new int[asked.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        // The system prompt is never shown under Robolectric, so the refusal is delivered by
        // calling the callback with the request's own code and names.
        login.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        ((android.app.AlertDialog) prompt).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the click run before the started intents are read.
        AppStart.idle(java.time.Duration.ofMillis(100));
        // getNextStartedActivity removes and returns started intents oldest first and returns null
        // once they are used up, so the loop below stops at the settings intent or at null.
        Intent settings = shadowOf(login).getNextStartedActivity();
        // the permission request itself was started before
        while (settings != null && !Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.getAction())) {
            settings = shadowOf(login).getNextStartedActivity();
        }
        assertNotNull(settings);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen is pointed at this app through a "package:" URI built from the
        // running package name.
        assertEquals("package:" + login.getPackageName(), settings.getDataString());
        AppStart.idle(java.time.Duration.ofMillis(100));
    }
}
