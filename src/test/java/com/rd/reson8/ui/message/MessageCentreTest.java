package com.rd.reson8.ui.message;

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
import com.rd.reson8.testing.BackendTestRunner;
import com.rd.reson8.testing.ImTestUser;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 36 and its rules: IM custom messages are counted by type (TCC2CMessageMgr), the bottom bar
 * shows the sum, the message tab shows each count and its entries open the lists, clearing their
 * count.
 */
@RunWith(BackendTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class MessageCentreTest {

    @Test
    public void messagesAreCountedAndTabEntriesOpenTheirLists() throws Exception {
        MainActivity main = new AppStart().toMain();
        AppStart.login("13800000001");
        ImTestUser marco = new ImTestUser("1002", "Marco");
        marco.send("cn1001", marco.message(4, ""), marco.message(4, ""), marco.message(7, "hi"),
                marco.message(8, "nice"), marco.message(99, "unknown"));

        TCC2CMessageMgr mgr = TCC2CMessageMgr.getInstance(main);
        assertEquals(2, mgr.getNewLikeMeCount());
        assertEquals(1, mgr.getNewAtMeCount());
        assertEquals(1, mgr.getNewCommentCount());
        assertEquals(4, mgr.getAllNew());
        TextView badge = (TextView) main.findViewById(R.id.tv_new_msg_num);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("4", badge.getText().toString());

        main.findViewById(R.id.rbMessage).performClick();
        AppStart.idle(Duration.ofMillis(500));
        MainFragment mainFragment = (MainFragment) main.getSupportFragmentManager().getFragments().get(0);
        Fragment tab = mainFragment.getChildFragmentManager().findFragmentById(R.id.MainActivityFragment);
        assertTrue(tab instanceof MessageFragment);
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.recyclerview_base);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView likes = (TextView) list.findViewById(R.id.tvMessageLikeMeNum);
        assertEquals("2", likes.getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.tvMessageNewFansNum).getVisibility());

        list.findViewById(R.id.tvMessageLikeMe).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageLikeMeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, mgr.getNewLikeMeCount());
        list.findViewById(R.id.tvMessageNewFans).performClick();
        assertEquals(MessageFansActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        list.findViewById(R.id.tvMessageInvite).performClick();
        assertEquals(InviteListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
