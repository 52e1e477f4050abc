package com.rd.reson8.ui.message;

import android.app.Activity;
import android.content.Intent;

import com.rd.reson8.MainActivity;
import com.rd.reson8.R;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.BackendTestRunner;
import com.rd.reson8.testing.ImTestUser;
import com.rd.reson8.ui.collage.ReceivedInviteActivity;
import com.rd.reson8.ui.relay.RelayHostActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Job 38: an invitation to a relay arriving as an IM custom message (userAction 10, msg = {"gid"})
 * opens ReceivedInviteActivity over the main screen; joining opens the relay's host page.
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

        Intent invite = AppStart.waitForStartedActivity(main, 5000);
        while (invite != null && invite.getComponent() == null) {
            System.out.println("started without component: " + invite);
            invite = AppStart.waitForStartedActivity(main, 5000);
        }
        assertNotNull(invite);
        assertEquals(ReceivedInviteActivity.class.getName(), invite.getComponent().getClassName());
        Activity page = new AppStart().launch(invite);
        page.findViewById(R.id.right_button).performClick();
        Intent relay = AppStart.waitForStartedActivity(page, 5000);
        while (relay != null && relay.getComponent() == null) {
            relay = AppStart.waitForStartedActivity(page, 5000);
        }
        assertNotNull(relay);
        assertEquals(RelayHostActivity.class.getName(), relay.getComponent().getClassName());
    }
}
