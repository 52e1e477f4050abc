/*
 * Drives a forced sign-out end to end. It logs in a test phone number and brings the app to
 * MainActivity. It then fires the IM's user-status listener directly, as the server would, and
 * lets the main looper run. Finally it checks that the session is cleared, finds the AlertDialog
 * by its force_offline message, clicks its negative button and scans the started activities for
 * UserActivity.
 */
package com.rd.reson8;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.BackendTestRunner;
import com.rd.reson8.ui.login.UserActivity;
import com.tencent.TIMManager;
import com.tencent.TIMUserStatusListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The IM signs the user out (the account signed in elsewhere): the screen in front shows
 * BaseActivity's dialog, the session is gone, and "sign in again" opens the login screen.
 */
@RunWith(BackendTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ForceOfflineTest {

    @Test
    public void forceOfflineShowsDialogAndLeadsToLogin() throws Exception {
        AppStart.login("13800000001");
        MainActivity main = new AppStart().toMain();

        // what the IM calls when the server drops this login
        Field field = TIMManager.class.getDeclaredField("userStatusListener");
        // setAccessible lets the reflective read succeed even when the field is not public.
        field.setAccessible(true);
        ((TIMUserStatusListener) field.get(TIMManager.getInstance())).onForceOffline();
        // Gives queued main-looper work 100 ms of app time, so the listener's handling has run
        // before the checks.
        AppStart.idle(Duration.ofMillis(100));

        assertNull(ServiceLocator.getInstance(main).getCurrentUser());
        AlertDialog dialog = null;
        // Scans every dialog shown during the test; the last showing AlertDialog whose message
        // equals force_offline wins, so unrelated dialogs are ignored.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && shown.isShowing()
                    && main.getString(R.string.force_offline).equals(String.valueOf(shadowOf((AlertDialog) shown).getMessage()))) {
                dialog = (AlertDialog) shown;
            }
        }
        assertTrue(dialog != null);
        // The negative button is the choice that leads to login; its click only queues the next
        // screen, hence the idle that follows.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppStart.idle(Duration.ofMillis(100));
        Intent next = shadowOf(main).getNextStartedActivity();
        // Earlier starts made while reaching MainActivity may still be queued, so intents are
        // consumed until one names UserActivity; if none does, next ends null and the test fails.
        while (next != null && (next.getComponent() == null || !UserActivity.class.getName().equals(next.getComponent().getClassName()))) {
            next = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(UserActivity.class.getName(), next.getComponent().getClassName());
        // back_home defaults to false here, so this passes only when the intent sets it to true.
        assertTrue(next.getBooleanExtra("back_home", false));
    }
}
