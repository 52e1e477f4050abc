/*
 * Plays one viewer session end to end against the test backend. A host's room is first opened over
 * raw HTTP. The test then walks the feed's live row and its "more" list, opens the room, and
 * checks playback and chat membership. It sends a comment and a gift, and leaves through the exit
 * prompt. The helpers members and roomTexts query the chat SDK with callbacks and idle the app so
 * those callbacks can fill their lists. The test then reads group membership and the order of
 * stored room messages.
 */
package com.rd.reson8.live.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.rd.reson8.MainActivity;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.VariousDataType;
import com.rd.reson8.player.ui.GiftSenderFragment;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.Backend;
import com.rd.reson8.testing.BackendTestRunner;
import com.rd.reson8.tcloud.model.LiveInfo;
import com.rd.reson8.ui.home.FeedSupport;
import com.rd.reson8.ui.home.HomePageFragment;
import com.rd.reson8.ui.home.MoreLiveVideoActivity;
import com.rd.reson8.ui.home.holders.MoreLiveVideoItemHolder;
import com.rd.reson8.ui.home.holders.VideoItemHolder2;
import com.rd.reson8.widget.RdCloudVideoView;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A viewer finds an open room in the feed's live row ("more" lists the rooms), opens it, the
 * player starts, the viewer joins the room's chat, sends a message and a gift, and leaves.
 */
@RunWith(BackendTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LiveWatchTest {

    /** A host opens a room on the server as the host's app does (test login, create_and_get_live.php). */
    private static void hostOpensRoom() throws IOException {
        // Uses a fresh client of its own, separate from the app's networking; login is posted
        // before the room is created.
        OkHttpClient http = new OkHttpClient();
        post(http, "login.php", "{\"logintype\":\"phone\",\"username\":\"86-0100000\",\"phonecode\":\"444444\",\"nicheng\":\"Host\"}");
        post(http, "create_and_get_live.php", "{\"token\":\"444444\",\"title\":\"Evening show\"}");
    }

    private static void post(OkHttpClient http, String path, String json) throws IOException {
        Request request = new Request.Builder().url(Backend.url() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        // Any non-2xx answer fails the test at this point rather than later in the feed.
        assertTrue(http.newCall(request).execute().isSuccessful());
    }

    /**
     * scrollToPosition takes effect only at the next layout, so the second pass is what brings the
     * target holder into existence for findViewHolderForAdapterPosition.
     */
    private static void layout(RecyclerView rv, int position) {
        for (int pass = 0; pass < 2; pass++) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 600);
            rv.scrollToPosition(position);
        }
    }

    @Test
    public void viewerWatchesChatsSendsAGiftAndLeaves() throws Exception {
        // The room must exist before the feed loads, so that the feed can list it in the live row.
        hostOpensRoom();
        AppStart start = new AppStart();
        HomePageFragment feed = FeedSupport.startFeed(start);
        MainActivity main = (MainActivity) feed.getActivity();

        // the feed's live row: the open room's tile, then "more"
        int at = -1;
        // Stops at the first match; at stays -1 when the feed has no live row.
        for (int i = 0; i < FeedSupport.adapter(feed).getItemCount() && at < 0; i++) {
            Object item = FeedSupport.adapter(feed).getItem(i);
            // A live row is a VideoItemHolder2 whose sub-data has the LIVE_LIST type.
            if (item instanceof VideoItemHolder2 && ((VideoItemHolder2) item).getModel().getSubData() != null
                    && ((VideoItemHolder2) item).getModel().getSubData().getType() == VariousDataType.LIVE_LIST) {
                at = i;
            }
        }
        assertTrue("no live row in the feed", at >= 0);
        RecyclerView row = FeedSupport.itemView(feed, at).findViewById(R.id.commom_horizontal_recyclerview);
        // The row's last item is the "more" tile.
        int more = row.getAdapter().getItemCount() - 1;
        layout(row, more);
        row.findViewHolderForAdapterPosition(more).itemView.performClick();
        MoreLiveVideoActivity list = (MoreLiveVideoActivity) start.launch(AppStart.waitForStartedActivity(main, 5000));
        // Waits until the rooms list has loaded and its first entry is the room opened above,
        // matched by its title.
        assertTrue(Backend.idleUntil(v -> FeedSupport.adapter(list).getItemCount() > 0
                && FeedSupport.adapter(list).getItem(0) instanceof MoreLiveVideoItemHolder
                && "Evening show".equals(((MoreLiveVideoItemHolder) FeedSupport.adapter(list).getItem(0)).getModel().getLiveInfo().getTitle())));

        // Lays the row out again so the holder at position 1 exists before the click.
        layout(row, 1);
        row.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = AppStart.waitForStartedActivity(main, 5000);
        // The room id from this extra is used later for the membership and message checks.
        LiveInfo room = open.getParcelableExtra("live_info");
        LiveActivity live = (LiveActivity) start.launch(open);

        RdCloudVideoView player = live.findViewById(R.id.live_player_view);
        assertTrue(Backend.idleUntil(v -> player.isPlaying()));
        // The chat user this app is logged in as; it must appear among the room group's members
        // once the room is open.
        String me = TIMManager.getInstance().getLoginUser();
        assertTrue(members(room.getRoomId()).contains(me));

        live.findViewById(R.id.btnLiveComment).performClick();
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_message)).setText("hello room");
        input.findViewById(R.id.btnInputAt).performClick();
        // Gives the send step time to store the comment before the gift is sent.
        AppStart.idle(java.time.Duration.ofMillis(100));

        live.findViewById(R.id.btnSendGift).performClick();
        // The gift button shows GiftSenderFragment in custom_layout, and the test waits until it
        // is there.
        assertTrue(Backend.idleUntil(v -> live.getSupportFragmentManager().findFragmentById(R.id.custom_layout) instanceof GiftSenderFragment));
        final android.support.v4.app.Fragment panel = live.getSupportFragmentManager().findFragmentById(R.id.custom_layout);
        // Waits until the panel's gift list has items, so the panel's send button has something to
        // send.
        assertTrue(Backend.idleUntil(v -> panel.getView() != null
                && ((RecyclerView) panel.getView().findViewById(R.id.recyclerview_base)).getAdapter().getItemCount() > 0));
        AppStart.idle(java.time.Duration.ofMillis(300));
        panel.getView().findViewById(R.id.btnSendGift).performClick();
        // Waits until exactly three room messages are stored locally.
        assertTrue(Backend.idleUntil(v -> roomTexts(room.getRoomId()).size() == 3));

        List<String> sent = roomTexts(room.getRoomId());
        // The oldest message has action 2 and no text, so it appears without a colon.
        assertEquals("2", sent.get(0));
        assertEquals("1:hello room", sent.get(1));
        // Only the gift message's action prefix is fixed; the text after it is not.
        assertTrue(sent.get(2).startsWith("6:"));

        // Backing out raises a leave prompt instead of finishing straight away.
        live.onBackPressed();
        // the leave prompt: its negative button is "sure"
        android.app.Dialog prompt = ShadowDialog.getLatestDialog();
        // The prompt may be either AlertDialog class; both branches press the negative button.
        if (prompt instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) prompt).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        } else {
            ((android.app.AlertDialog) prompt).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        }
        assertTrue(Backend.idleUntil(v -> live.isFinishing()));
        // Leaving must remove this user from the room's group.
        assertFalse(members(room.getRoomId()).contains(me));
        // Leaving must also stop playback.
        assertFalse(player.isPlaying());
    }

    /**
     * Collects the group's member ids through the callback; on error the list stays empty, so a
     * membership check for the user fails.
     */
    private static List<String> members(String roomId) {
        final List<String> result = new ArrayList<>();
        TIMGroupManager.getInstance().getGroupMembers(roomId, new TIMValueCallBack<List<String>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<String> value) {
                result.addAll(value);
            }
        });
        // The idle call lets the callback run before the list is read.
        Backend.idleUntil(v -> true);
        return result;
    }

    /** The viewer's own room messages, oldest first, as "type:msg". */
    private static List<String> roomTexts(String roomId) {
        final List<String> result = new ArrayList<>();
        TIMConversation c = TIMManager.getInstance().getConversation(TIMConversationType.Group, roomId);
        // Reads up to 50 locally stored messages of the room's group conversation.
        c.getLocalMessage(50, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> msgs) {
                // Walks the list from its end so the result comes out oldest first.
                for (int i = msgs.size() - 1; i >= 0; i--) {
                    try {
                        JSONObject json = new JSONObject(((TIMTextElem) msgs.get(i).getElement(0)).getText());
                        String msg = json.optString("msg");
                        // For example, {"userAction":1,"msg":"hello room"} gives "1:hello room",
                        // while {"userAction":2} gives just "2".
                        result.add(json.getInt("userAction") + (msg.isEmpty() ? "" : ":" + msg));
                    } catch (Exception e) {
                        // A message that is not a JSON text element with userAction fails the test
                        // instead of being skipped.
                        throw new AssertionError(e);
                    }
                }
            }
        });
        Backend.idleUntil(v -> true);
        return result;
    }
}
