package com.rd.reson8.ui.home;

import android.view.View;

import com.rd.reson8.R;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.common.livedata.holder.ProgressItemHolder;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.Backend;
import com.rd.reson8.testing.BackendTestRunner;
import com.rd.reson8.ui.home.holders.VideoItemHolder2;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 4: the home feed from the app's start, the like toggle and follow it sends, and its paging
 * end.
 */
@RunWith(BackendTestRunner.class)
public class HomeFeedTest {

    private VideoItemHolder2 item(HomePageFragment feed, int position) {
        return (VideoItemHolder2) FeedSupport.adapter(feed).getItem(position);
    }

    @Test
    public void feedFromStartLikesTogglesOnTheServer() {
        HomePageFragment feed = FeedSupport.startFeed(new AppStart());
        VideoItemHolder2 first = item(feed, 0);
        String vid = first.getModel().getData().getId();
        int likes = FeedSupport.serverVideo(vid).getLikes();

        View like = FeedSupport.itemView(feed, 0).findViewById(R.id.tv_main_card_zan);
        like.performClick();
        assertTrue(Backend.idleUntil(v -> first.getModel().getData().isLike()));
        VideoInfo liked = FeedSupport.serverVideo(vid);
        assertTrue(liked.isLike());
        assertEquals(likes + 1, liked.getLikes());

        // a second tap takes the like back
        like.performClick();
        assertTrue(Backend.idleUntil(v -> !first.getModel().getData().isLike()));
        VideoInfo unliked = FeedSupport.serverVideo(vid);
        assertFalse(unliked.isLike());
        assertEquals(likes, unliked.getLikes());

        // follow the author (Marco does not follow Tom, the author of 2005)
        String host = first.getModel().getData().getHost().getId();
        assertFalse(FeedSupport.serverVideo(vid).getHost().isFollowed());
        View follow = FeedSupport.itemView(feed, 0).findViewById(R.id.ivBtnAddIdol);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        assertTrue(Backend.idleUntil(v -> follow.getVisibility() == View.GONE));
        assertTrue(FeedSupport.serverVideo(vid).getHost().isFollowed());
        assertEquals("1004", host);
    }

    @Test
    public void pagingStopsWhenTheServerHasNoMore() {
        HomePageFragment feed = FeedSupport.startFeed(new AppStart());
        int videos = videos(feed);
        FeedSupport.itemView(feed, videos - 1);
        FeedSupport.settle(1500);
        assertEquals(videos, videos(feed));
        ProgressItemHolder progress = FeedSupport.call(feed, "getProgressItemHolder");
        assertEquals(ProgressItemHolder.StatusEnum.NO_MORE_LOAD, progress.getModel());
    }

    private static int videos(HomePageFragment feed) {
        int n = 0;
        for (int i = 0; i < FeedSupport.adapter(feed).getItemCount(); i++) {
            n += FeedSupport.adapter(feed).getItem(i) instanceof VideoItemHolder2 ? 1 : 0;
        }
        return n;
    }
}
