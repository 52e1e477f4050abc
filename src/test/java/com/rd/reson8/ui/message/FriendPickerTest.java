/*
 * Covers two ways InviteFriendsActivity is started. In the first, a feed video's share sheet
 * starts the picker; the test waits for the friend rows and taps the first. It then watches the IM
 * message manager while the friend's IM account comes online and checks the card it receives. In
 * the second, recording permissions are granted before login, the record button is tapped, and the
 * picker is started for result from a fragment with request code 502. Confirming the pick must
 * finish the picker with RESULT_OK and the picked user in the result intent.
 */
package com.rd.reson8.ui.message;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rd.reson8.MainActivity;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.shoot.RecorderActivity;
import com.rd.reson8.tcloud.im.TCC2CMessageMgr;
import com.rd.reson8.tcloud.im.model.TCChatMessage;
import com.rd.reson8.tcloud.model.TinyUserInfo;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.Backend;
import com.rd.reson8.testing.BackendTestRunner;
import com.rd.reson8.testing.ImTestUser;
import com.rd.reson8.ui.home.FeedSupport;
import com.rd.reson8.ui.home.HomePageFragment;
import com.rd.reson8.ui.home.holders.VideoItemHolder2;
import com.rd.reson8.ui.message.holders.AtFriendHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * InviteFriendsActivity as its callers start it: "send in app" from a feed video's share sheet
 * sends the video to the tapped friend as a private message card through the IM; @friends of the
 * publish page (release mode) returns the picked users to the caller.
 */
@RunWith(BackendTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FriendPickerTest {

    @Test
    public void sendInAppSendsVideoCardToPickedFriend() {
        // Per the trailing comment, the logged-in user is 1002 and user 1001 is a friend; the IM
        // checks below rely on these ids.
        HomePageFragment feed = FeedSupport.startFeed(new AppStart());   // Marco (1002), Lina (1001) is his friend
        // The first feed item's video; its id and title are what the received card must carry.
        VideoInfo video = ((VideoItemHolder2) FeedSupport.adapter(feed).getItem(0)).getModel().getData();
        FeedSupport.itemView(feed, 0).findViewById(R.id.tv_main_card_share).performClick();
        // Gives the share sheet dialog time to show before getLatestDialog reads it.
        FeedSupport.settle(1000);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvInternalSend).performClick();
        Intent next = shadowOf(feed.getActivity()).getNextStartedActivity();
        assertEquals(InviteFriendsActivity.class.getName(), next.getComponent().getClassName());

        // The intent is launched as a real activity so its friend list loads from the backend.
        InviteFriendsActivity friends = (InviteFriendsActivity) new AppStart().launch(next);
        RecyclerView list = (RecyclerView) friends.findViewById(R.id.recyclerview_base);
        // The rows arrive asynchronously; idleUntil reports whether the count became non-zero.
        assertTrue(Backend.idleUntil(v -> list.getAdapter().getItemCount() > 0));
        // Checks that the first row is a friend row before the tap picks it.
        assertTrue(FeedSupport.adapter(friends).getItem(0) instanceof AtFriendHolder);
        tapFirst(list);
        FeedSupport.settle(300);

        // Lina comes online and receives the card: a private letter with the video
        final List<TCChatMessage> received = new ArrayList<>();
        // The observer is added before the account comes online so a card delivered on login is
        // captured; any notification that is not a TCChatMessage is ignored.
        TCC2CMessageMgr.getInstance(friends).addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                if (arg instanceof TCChatMessage) {
                    received.add((TCChatMessage) arg);
                }
            }
        });
        // Brings the IM account cn1001 online and waits until exactly one chat message has been
        // captured.
        assertTrue(ImTestUser.comeOnline("cn1001", v -> received.size() == 1));
        // Sender is user 1002, vid is the shared video's id and the message text is the video's
        // title.
        assertEquals("1002", received.get(0).getUid());
        assertEquals(video.getId(), received.get(0).getVid());
        assertEquals(video.getTitle(), received.get(0).getMessage());
    }

    @Test
    public void releaseModeReturnsPickedFriends() {
        // recording allowed; Lina (she follows Marco) starts recording (the shoot settings are made); the
        // picker is started as the publish page (PublishVideoFragmentImpl, request 502) starts it, from a fragment
        for (String p : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}) {
            // Permissions are granted before anything is started, so tapping record does not
            // trigger a permission request.
            ShadowInstrumentation.getInstrumentation().getUiAutomation().grantRuntimePermission("com.rd.reson8", p);
        }
        AppStart.login("13800000001");
        MainActivity main = new AppStart().toMain();
        main.findViewById(R.id.tvStartRecord).performClick();
        // Reading the recorder intent here also removes it from the queue, so the next read
        // returns the picker's start.
        assertEquals(RecorderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The first fragment of the main screen is used as the fragment the picker is started
        // from.
        Fragment publish = main.getSupportFragmentManager().getFragments().get(0);
        InviteFriendsActivity.onReleaseInvite(publish, 502);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // A request started from a fragment reaches the activity with the fragment's index in the
        // upper bits; the low 16 bits keep its own code, e.g. 66038 & 0xffff = 502.
        assertEquals(502, started.requestCode & 0xffff);   // the fragment's request code

        InviteFriendsActivity friends = (InviteFriendsActivity) new AppStart().launch(started.intent);
        RecyclerView list = (RecyclerView) friends.findViewById(R.id.recyclerview_base);
        assertTrue(Backend.idleUntil(v -> list.getAdapter().getItemCount() > 0));
        tapFirst(list);
        // The title's right button confirms the choice; the picker must then be finishing with
        // RESULT_OK.
        friends.findViewById(R.id.btnTitleRight).performClick();
        assertTrue(friends.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(friends).getResultCode());
        // The picked users come back as a parcelable list under "invited_friend_arr"; one tap
        // picks one user, id 1002.
        ArrayList<TinyUserInfo> picked = shadowOf(friends).getResultIntent().getParcelableArrayListExtra("invited_friend_arr");
        assertEquals(1, picked.size());
        assertEquals("1002", picked.get(0).getId());
        assertEquals("Marco", picked.get(0).getNickName());
    }

    /**
     * Lays the list out at a fixed 1080 x 1920 before the tap; without a layout pass no holder
     * exists for position 0 and the lookup returns null.
     */
    private static void tapFirst(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
    }
}
