package com.rd.reson8.player.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.inputmethod.InputMethodManager;

import com.rd.reson8.MainActivity;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.live.R;
import com.rd.reson8.player.ui.holders.CommentHolder;
import com.rd.reson8.player.ui.holders.GiftAndDescriptionHolder;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.Backend;
import com.rd.reson8.testing.BackendTestRunner;
import com.rd.reson8.ui.home.FeedSupport;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 7: the video detail player (nothing in the app starts it any more: its gotoVideoPlayer
 * opens MainPlayActivity), started past the main screen with the extras it reads: detail and
 * comments, the like it sends, the comment box and the gift panel.
 */
@RunWith(BackendTestRunner.class)
public class VideoPlayerActivityTest {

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
        assertTrue(Backend.idleUntil(v -> count(adapter, GiftAndDescriptionHolder.class) == 1 && count(adapter, CommentHolder.class) == 2));

        player.findViewById(R.id.btnlike).performClick();
        assertTrue(Backend.idleUntil(v -> player.findViewById(R.id.btnlike).isSelected()));
        assertTrue(FeedSupport.serverVideo("2001").isLike());

        // the comment box opens with the keyboard (asked for from its timer thread)
        player.findViewById(R.id.btncomment).performClick();
        InputMethodManager imm = (InputMethodManager) player.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(Backend.idleUntil(v -> shadowOf(imm).isSoftInputVisible()));

        player.findViewById(R.id.btngift).performClick();
        AppStart.idle(java.time.Duration.ofMillis(300));
        Fragment gifts = player.getSupportFragmentManager().findFragmentById(R.id.custom_layout);
        assertTrue(gifts instanceof GiftSenderFragment);
        assertTrue(Backend.idleUntil(v -> count(FeedSupport.adapter(gifts), com.rd.reson8.player.ui.holders.GiftItemHolder.class) == 2));
    }
}
