/*
 * Checks the message centre's counters and lists after IM custom messages arrive from other users.
 * Each message's userAction number selects the counter it raises in the TCC2CMessageMgr singleton.
 * The main screen's badge and the message tab read those counters. openTab taps the tab and
 * returns the child fragment shown in the main fragment. layout measures a list so its rows exist
 * before they are read or tapped. Tapping an entry starts its list screen and clears that entry's
 * count.
 */
package com.rd.reson8.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rd.reson8.MainActivity;
import com.rd.reson8.R;
import com.rd.reson8.fragment.MainFragment;
import com.rd.reson8.tcloud.im.TCC2CMessageMgr;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.Backend;
import com.rd.reson8.testing.BackendTestRunner;
import com.rd.reson8.testing.ImTestUser;
import com.rd.reson8.ui.home.FeedSupport;
import com.rd.reson8.ui.message.holders.MessageCommentHolder;
import com.rd.reson8.ui.message.holders.MessagePrivateLetterItemHolder;
import com.rd.reson8.ui.relay.RelayHostActivity;

import com.tencent.TIMManager;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message centre and its rules: IM custom messages are counted by type (TCC2CMessageMgr), the
 * bottom bar shows the sum, the message tab shows each count and its entries open the lists,
 * clearing their count.
 */
@RunWith(BackendTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class MessageCentreTest {

    /**
     * Types 4, 4, 7, 8 and 99 give two likes, one mention and one comment. Type 99 is counted
     * nowhere, so the total is 2 + 1 + 1 = 4, not 5.
     */
    @Test
    public void messagesAreCountedAndTabEntriesOpenTheirLists() throws Exception {
        MainActivity main = new AppStart().toMain();
        AppStart.login("13800000001");
        ImTestUser marco = new ImTestUser("1002", "Marco");
        // The counts are asserted right after send returns, with no idling in between.
        marco.send("cn1001", marco.message(4, ""), marco.message(4, ""), marco.message(7, "hi"),
                marco.message(8, "nice"), marco.message(99, "unknown"));

        TCC2CMessageMgr mgr = TCC2CMessageMgr.getInstance(main);
        assertEquals(2, mgr.getNewLikeMeCount());
        assertEquals(1, mgr.getNewAtMeCount());
        assertEquals(1, mgr.getNewCommentCount());
        assertEquals(4, mgr.getAllNew());
        TextView badge = (TextView) main.findViewById(R.id.tv_new_msg_num);
        // The bottom bar badge is visible and shows the same sum that getAllNew returns.
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("4", badge.getText().toString());

        Fragment tab = openTab(main);
        assertTrue(tab instanceof MessageFragment);
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.recyclerview_base);
        layout(list);
        TextView likes = (TextView) list.findViewById(R.id.tvMessageLikeMeNum);
        assertEquals("2", likes.getText().toString());
        // An entry whose count is zero (no new fans were sent) hides its number.
        assertEquals(View.GONE, list.findViewById(R.id.tvMessageNewFansNum).getVisibility());

        list.findViewById(R.id.tvMessageLikeMe).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageLikeMeActivity.class.getName(), next.getComponent().getClassName());
        // The like count is cleared by the tap itself, before the started screen is launched.
        assertEquals(0, mgr.getNewLikeMeCount());
        list.findViewById(R.id.tvMessageNewFans).performClick();
        assertEquals(MessageFansActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        list.findViewById(R.id.tvMessageInvite).performClick();
        assertEquals(InviteListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Private letters are counted on the tab and listed one row per sender with that sender's
     * unread count and newest letter.
     */
    @Test
    public void privateLettersAreCounted() throws Exception {
        MainActivity main = new AppStart().toMain();
        AppStart.login("13800000001");
        // Waits until the IM login reports account cn1001, so the letters sent next reach the
        // logged-in user.
        assertTrue(Backend.idleUntil(v -> "cn1001".equals(TIMManager.getInstance().getLoginUser())));
        ImTestUser marco = new ImTestUser("1002", "Marco");
        // Two letters from user 1002 and one from user 1003 give a tab count of 3.
        marco.send("cn1001", marco.message(1, "hi"), marco.message(1, "are you there"));
        ImTestUser yuki = new ImTestUser("1003", "Yuki");
        yuki.send("cn1001", yuki.message(1, "hello"));
        // Empties the started-activity queue so the read after the tap returns the letter list.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the start's permission request
        }

        Fragment tab = openTab(main);
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.recyclerview_base);
        layout(list);
        assertEquals("3", ((TextView) list.findViewById(R.id.tvMessagePrivateLetterNum)).getText().toString());

        list.findViewById(R.id.tvMessagePrivateLetter).performClick();
        Activity letters = new AppStart().launch(shadowOf(main).getNextStartedActivity());
        RecyclerView rows = (RecyclerView) letters.findViewById(R.id.recyclerview_base);
        layout(rows);
        Map<String, String> shown = new HashMap<>();
        // Builds a map of shown name to "unread count + newest text" for each letter row.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            if (!(FeedSupport.adapter(letters).getItem(i) instanceof MessagePrivateLetterItemHolder)) {
                continue;   // the list's loading row
            }
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            shown.put(((TextView) row.findViewById(R.id.tvUserName)).getText().toString(),
                    ((TextView) row.findViewById(R.id.tvChatNum)).getText() + " " + ((TextView) row.findViewById(R.id.tvMessageContent)).getText().toString().trim());
        }
        // User 1002 sent two letters, so the row shows count 2 and the later text; names are shown
        // with a trailing " : ".
        assertEquals("2 are you there", shown.get("Marco : "));
        assertEquals("1 hello", shown.get("Yuki : "));
        // Exactly two rows, one per sender, although three letters arrived.
        assertEquals(2, shown.size());
    }

    /**
     * A check result of a relay (12) shows as a notice on the tab; a new part of the same relay (14)
     * replaces it by a host notice, whose tap opens the relay and clears it.
     */
    @Test
    public void checkResultGivesWayToHostNoticeOfTheSameRelay() throws Exception {
        MainActivity main = new AppStart().toMain();
        AppStart.login("13800000001");
        ImTestUser marco = new ImTestUser("1002", "Marco");
        TCC2CMessageMgr mgr = TCC2CMessageMgr.getInstance(main);
        // A type 12 message with vid 5001 and type "relay" raises the check-result count to 1.
        marco.send("cn1001", marco.message(12, "checked").put("vid", "5001").put("type", "relay"));
        assertEquals(1, mgr.getNewCheckVideo());
        // A type 14 message for the same vid clears that count to 0 and raises the host-notice
        // count to 1.
        marco.send("cn1001", marco.message(14, "Sing along").put("vid", "5001"));
        assertEquals(0, mgr.getNewCheckVideo());
        assertEquals(1, mgr.getNewNotifyHosterCount());

        Fragment tab = openTab(main);
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.recyclerview_base);
        layout(list);
        View notice = null;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (FeedSupport.adapter(tab).getItem(i) instanceof MessageCommentHolder) {
                // Fails if a second comment-style row appears, so the tab shows only the host
                // notice.
                assertNull(notice);
                notice = list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        assertEquals("Sing along", ((TextView) notice.findViewById(R.id.tvMessageContent)).getText().toString().trim());
        notice.performClick();
        // Intents without a component are skipped; each wait lasts up to 5000 ms and returns null
        // if nothing is started.
        Intent relay = AppStart.waitForStartedActivity(main, 5000);
        while (relay != null && relay.getComponent() == null) {
            relay = AppStart.waitForStartedActivity(main, 5000);
        }
        assertEquals(RelayHostActivity.class.getName(), relay.getComponent().getClassName());
        // Opening the relay from the notice clears its count.
        assertEquals(0, mgr.getNewNotifyHosterCount());
    }

    /** Taps the bottom bar's message tab; the tab's fragment. */
    private static Fragment openTab(MainActivity main) {
        main.findViewById(R.id.rbMessage).performClick();
        // Gives the tab switch time to commit before the fragment managers are read.
        AppStart.idle(Duration.ofMillis(500));
        MainFragment mainFragment = (MainFragment) main.getSupportFragmentManager().getFragments().get(0);
        // The tab's fragment is a child of the first fragment of the activity, found by its
        // container id.
        return mainFragment.getChildFragmentManager().findFragmentById(R.id.MainActivityFragment);
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
