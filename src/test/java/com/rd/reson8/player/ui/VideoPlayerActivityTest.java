/*
 * Drives VideoPlayerActivity against the test backend after logging in and reaching the main
 * screen, passing one server video in the video_item_infos extra. The first test waits for one
 * detail holder and two comment holders, then checks the like button, the comment box's soft
 * keyboard and the gift fragment placed in custom_layout. The second test seeds 23 extra comments
 * and pages through them by bringing the last row into view. count is the shared helper that
 * tallies adapter items by holder class.
 */
package com.rd.reson8.player.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rd.reson8.MainActivity;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.common.livedata.holder.ProgressItemHolder;
import com.rd.reson8.live.R;
import com.rd.reson8.player.ui.holders.CommentHolder;
import com.rd.reson8.player.ui.holders.GiftAndDescriptionHolder;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.Backend;
import com.rd.reson8.testing.BackendTestRunner;
import com.rd.reson8.ui.discovery.Pages;
import com.rd.reson8.ui.home.FeedSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video detail player (nothing in the app starts it any more: its gotoVideoPlayer
 * opens MainPlayActivity), started past the main screen with the extras it reads: detail and
 * comments, the like it sends, the comment box and the gift panel.
 */
@RunWith(BackendTestRunner.class)
public class VideoPlayerActivityTest {

    /**
     * Counts items that pass isInstance, so subclasses of type count too; an empty adapter gives
     * 0.
     */
    private static int count(BaseFlexibleAdapter adapter, Class<?> type) {
        int n = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            n += type.isInstance(adapter.getItem(i)) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void detailCommentsLikeAndGiftPanel() {
        AppStart start = new AppStart();
        FeedSupport.login("13800000002");
        MainActivity main = start.toMain();

        ArrayList<VideoInfo> infos = new ArrayList<>();
        infos.add(FeedSupport.serverVideo("2001"));
        Intent intent = new Intent(main, VideoPlayerActivity.class).putParcelableArrayListExtra("video_item_infos", infos);
        final VideoPlayerActivity player = (VideoPlayerActivity) start.launch(intent);
        final BaseFlexibleAdapter adapter = FeedSupport.adapter(player);
        // The two CommentHolder items are the two comments the seed gives video 2001, which the
        // second test names as "Great moves!" and "Teach me".
        assertTrue(Backend.idleUntil(v -> count(adapter, GiftAndDescriptionHolder.class) == 1 && count(adapter, CommentHolder.class) == 2));

        player.findViewById(R.id.btnlike).performClick();
        assertTrue(Backend.idleUntil(v -> player.findViewById(R.id.btnlike).isSelected()));
        // Reading video 2001 back from the server shows that the like reached the backend, not
        // only the button's selected state.
        assertTrue(FeedSupport.serverVideo("2001").isLike());

        // the comment box opens with the keyboard (asked for from its timer thread)
        player.findViewById(R.id.btncomment).performClick();
        InputMethodManager imm = (InputMethodManager) player.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is requested from a timer thread, so its visibility is polled rather than
        // checked right after the click.
        assertTrue(Backend.idleUntil(v -> shadowOf(imm).isSoftInputVisible()));

        player.findViewById(R.id.btngift).performClick();
        // Idling 300 ms lets the transaction that shows the gift panel run before findFragmentById
        // looks for it.
        AppStart.idle(java.time.Duration.ofMillis(300));
        Fragment gifts = player.getSupportFragmentManager().findFragmentById(R.id.custom_layout);
        assertTrue(gifts instanceof GiftSenderFragment);
        assertTrue(Backend.idleUntil(v -> count(FeedSupport.adapter(gifts), com.rd.reson8.player.ui.holders.GiftItemHolder.class) == 2));
    }

    /** 25 comments on 2001: 10 come with the detail, 10 and 5 more on scrolling; each is listed once. */
    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void scrollingListsEachCommentOnce() throws Exception {
        // The seed callback deep-copies the first seeded comment 23 times with texts "Comment 0"
        // to "Comment 22", making 25 comments together with the two seeded ones.
        AppStart.startBackend((seed, url) -> {
            JsonArray comments = seed.getAsJsonArray("comments");
            for (int k = 0; k < 23; k++) {
                JsonObject c = comments.get(0).getAsJsonObject().deepCopy();
                c.addProperty("text", "Comment " + k);
                comments.add(c);
            }
        });
        FeedSupport.login("13800000002");
        AppStart start = new AppStart();
        MainActivity main = start.toMain();
        ArrayList<VideoInfo> infos = new ArrayList<>();
        infos.add(FeedSupport.serverVideo("2001"));
        VideoPlayerActivity player = (VideoPlayerActivity) start.launch(new Intent(main, VideoPlayerActivity.class).putParcelableArrayListExtra("video_item_infos", infos));
        BaseFlexibleAdapter adapter = FeedSupport.adapter(player);
        // The first page, delivered with the detail, holds 10 comments.
        assertTrue(Backend.idleUntil(v -> count(adapter, CommentHolder.class) == 10));

        // getProgressItemHolder is reached through FeedSupport.call. Its model turning to
        // NO_MORE_LOAD ends the paging loop.
        ProgressItemHolder progress = FeedSupport.call(player, "getProgressItemHolder");
        // At most five rounds. With 25 comments at 10 per page, two more loads (10, then 5) are
        // needed, so the loop normally stops earlier on NO_MORE_LOAD.
        for (int k = 0; k < 5 && progress.getModel() != ProgressItemHolder.StatusEnum.NO_MORE_LOAD; k++) {
            int before = count(adapter, CommentHolder.class);
            // Bringing the last item, the progress row, into view is what asks for the next page.
            Pages.itemView(player, adapter.getItemCount() - 1);
            // Each round waits for either more comments or the end marker, so a load that adds
            // nothing does not hang the round.
            assertTrue(Backend.idleUntil(v -> count(adapter, CommentHolder.class) > before || progress.getModel() == ProgressItemHolder.StatusEnum.NO_MORE_LOAD));
        }
        ArrayList<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) instanceof CommentHolder) {
                shown.add(((CommentHolder) adapter.getItem(i)).getModel().getText());
            }
        }
        ArrayList<String> seeded = new ArrayList<>(java.util.Arrays.asList("Great moves!", "Teach me"));
        for (int k = 0; k < 23; k++) {
            seeded.add("Comment " + k);
        }
        // Requiring a frequency of exactly 1 catches both a missing page and a page appended
        // twice. The size check of 25 then rules out any extra comments.
        for (String text : seeded) {
            assertEquals("\"" + text + "\" shown", 1, java.util.Collections.frequency(shown, text));
        }
        assertEquals(25, shown.size());
    }
}
