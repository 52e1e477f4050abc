package com.rd.reson8.ui.message;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.rd.reson8.MainActivity;
import com.rd.reson8.R;
import com.rd.reson8.tcloud.im.TCC2CMessageMgr;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.Backend;
import com.rd.reson8.testing.BackendTestRunner;
import com.rd.reson8.testing.ImTestUser;
import com.rd.reson8.ui.collage.ReceivedInviteActivity;
import com.rd.reson8.ui.relay.RelayHostActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An invitation to a relay arriving as an IM custom message (userAction 10, msg = {"gid"})
 * opens ReceivedInviteActivity over the main screen, or, while the app is not in front, posts a
 * notification leading there; joining opens the relay's host page.
 */
@RunWith(BackendTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class InvitationTest {

    @Test
    public void relayInvitationOpensInvitePageAndJoinOpensRelay() throws Exception {
        MainActivity main = new AppStart().toMain();
        AppStart.login("13800000001");
        ImTestUser marco = new ImTestUser("1002", "Marco");
        marco.send("cn1001", marco.message(10, new JSONObject().put("gid", "5001").toString()));

        Activity page = new AppStart().launch(next(main, ReceivedInviteActivity.class));
        assertEquals(0, TCC2CMessageMgr.getInstance(main).getNewInviteCount());   // shown at once: not unread
        page.findViewById(R.id.right_button).performClick();
        next(page, RelayHostActivity.class);
    }

    /** The same invitation while no screen of the app is in front: a notification that leads there. */
    @Test
    public void invitationInBackgroundPostsNotificationLeadingToRelay() throws Exception {
        AppStart.login("13800000001");   // Lina's app runs with no screen in front
        ImTestUser marco = new ImTestUser("1002", "Marco");
        marco.send("cn1001", marco.message(10, new JSONObject().put("gid", "5001").toString()));
        NotificationManager nm = (NotificationManager) AppStart.app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(Backend.idleUntil(v -> !shadowOf(nm).getAllNotifications().isEmpty()));
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        assertTrue(shadowOf(notification).getContentText().toString().contains("Sing along"));

        Activity main = new AppStart().launch(shadowOf(notification.contentIntent).getSavedIntent());
        assertTrue(main instanceof MainActivity);
        Activity page = new AppStart().launch(next(main, ReceivedInviteActivity.class));
        page.findViewById(R.id.right_button).performClick();
        next(page, RelayHostActivity.class);
    }

    /** The next screen the activity starts (intents without a component skipped) must be of this class. */
    private static Intent next(Activity from, Class<? extends Activity> expected) {
        Intent next = AppStart.waitForStartedActivity(from, 5000);
        while (next != null && next.getComponent() == null) {
            next = AppStart.waitForStartedActivity(from, 5000);
        }
        assertNotNull(next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }
}
