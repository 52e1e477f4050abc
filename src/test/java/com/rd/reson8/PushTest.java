package com.rd.reson8;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.rd.reson8.fragment.MainFragment;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.Backend;
import com.rd.reson8.testing.BackendTestRunner;
import com.rd.reson8.testing.ImTestUser;
import com.rd.reson8.ui.message.MessageFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * IM messages that arrive while no screen of the app is in front become notifications
 * (TIMPushHandler, ReceivedOtherHandler, ReceivedInviteCRHandler), each opening its own target; a
 * tap with the main screen already there reaches it as a new intent and opens the message tab
 * (MainFragment.onIntent).
 */
@RunWith(BackendTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class PushTest {

    @Test
    public void pushesPostNotificationsThatOpenTheirOwnTargets() throws Exception {
        AppStart.login("13800000001");   // Lina's app runs with no screen in front
        // Marco likes her video and invites her to his relay
        ImTestUser marco = new ImTestUser("1002", "Marco");
        marco.send("cn1001", marco.message(4, ""), marco.message(10, new JSONObject().put("gid", "5001").toString()));
        final NotificationManager nm = (NotificationManager) AppStart.app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(Backend.idleUntil(v -> shadowOf(nm).getAllNotifications().size() == 2));
        // each opens its own target: the message tab for the like, the invitation for the other
        String likeText = AppStart.app().getString(R.string.push_like_me, "Marco");
        Intent like = null;
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            Intent intent = shadowOf(n.contentIntent).getSavedIntent();
            boolean isLike = likeText.equals(shadowOf(n).getContentText().toString());
            assertEquals(isLike ? 4 : 10, intent.getIntExtra(MainActivity.PARAM_ACITON, 0));
            like = isLike ? intent : like;
        }
        assertNotNull(like);

        // the main screen is there (feed) when the like is tapped
        AppStart start = new AppStart();
        MainActivity main = (MainActivity) start.launch(new Intent(AppStart.app(), MainActivity.class));
        start.screens().get(0).newIntent(like);
        AppStart.idle(java.time.Duration.ofMillis(100));
        assertTrue(((RadioButton) main.findViewById(R.id.rbMessage)).isChecked());
        MainFragment mainFragment = (MainFragment) main.getSupportFragmentManager().getFragments().get(0);
        Fragment tab = mainFragment.getChildFragmentManager().findFragmentById(R.id.MainActivityFragment);
        assertTrue(tab instanceof MessageFragment);
    }
}
