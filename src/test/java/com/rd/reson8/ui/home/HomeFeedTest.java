/*
 * Drives the home feed end to end under Robolectric against the test backend: each test starts the
 * app through FeedSupport.startFeed, then reads feed items through the fragment's adapter and taps
 * their views. The first test fakes a wifi connection and a task list topped by MainActivity
 * before the start. It then waits for the first item's VideoView to play and for the author page
 * to show the expected name, and checks that like, unlike and follow each reach the server copy of
 * the video read by FeedSupport.serverVideo. The second test binds the last video item, lets the
 * feed settle, and checks that no further page arrives and the progress footer reports no more
 * loads.
 */
package com.rd.reson8.ui.home;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.rd.reson8.MainActivity;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.common.livedata.holder.ProgressItemHolder;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.Backend;
import com.rd.reson8.testing.BackendTestRunner;
import com.rd.reson8.ui.home.holders.VideoItemHolder2;
import com.rd.reson8.ui.user.MyPageFragment;
import com.rd.reson8.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The home feed from the app's start (its first video plays; its author is shown
 * beside it), the like toggle and follow it sends, and its paging end.
 */
@RunWith(BackendTestRunner.class)
public class HomeFeedTest {

    /**
     * Adapter items are cast directly, so the position must hold a video item; a footer or any
     * other holder at that index throws ClassCastException.
     */
    private VideoItemHolder2 item(HomePageFragment feed, int position) {
        return (VideoItemHolder2) FeedSupport.adapter(feed).getItem(position);
    }

    @Test
    public void feedFromStartLikesTogglesOnTheServer() {
        // on wifi, so the playing item asks nothing
        Shadows.shadowOf((ConnectivityManager) FeedSupport.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // the system reports the main screen on top of the task (the author page is kept only then)
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // Both the wifi state and this task list are set before startFeed, so they are already in
        // place when the feed and the author page are created.
        task.topActivity = new ComponentName(FeedSupport.app(), MainActivity.class);
        Shadows.shadowOf((ActivityManager) FeedSupport.app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        HomePageFragment feed = FeedSupport.startFeed(new AppStart());
        VideoItemHolder2 first = item(feed, 0);
        // The id keys every later FeedSupport.serverVideo lookup, so each server check reads this
        // same video.
        String vid = first.getModel().getData().getId();
        // the first video plays, and the author page beside the feed shows its author (Tom)
        VideoView player = FeedSupport.itemView(feed, 0).findViewById(R.id.vvVideo);
        // The boolean from idleUntil is asserted, so a wait in which the player never starts fails
        // the test here rather than at a later step.
        assertTrue(Backend.idleUntil(v -> player.isPlaying()));
        // Scans every fragment of the activity and keeps the last MyPageFragment found; if there
        // is none, author stays null and getView below throws NullPointerException.
        MyPageFragment author = null;
        for (Fragment f : feed.getActivity().getSupportFragmentManager().getFragments()) {
            author = f instanceof MyPageFragment ? (MyPageFragment) f : author;
        }
        View page = author.getView();
        assertTrue(Backend.idleUntil(v -> {
            // The page is measured and laid out at an exact 1080 by 1920 on every poll, because a
            // RecyclerView creates its child views only during a layout pass; without this the
            // title view would never be found.
            page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            page.layout(0, 0, 1080, 1920);
            TextView name = page.findViewById(R.id.recyclerview_base).findViewById(R.id.tvTitleName);
            // name is null until the list has bound the row that holds it, so a missing view keeps
            // the wait going instead of failing.
            return name != null && "Tom".equals(name.getText().toString());
        }));
        // The baseline is taken from the server before any tap, so the checks expect exactly
        // baseline plus one and then baseline again; for example, 7 likes become 8 after the first
        // tap and 7 after the second.
        int likes = FeedSupport.serverVideo(vid).getLikes();

        View like = FeedSupport.itemView(feed, 0).findViewById(R.id.tv_main_card_zan);
        like.performClick();
        // The local like flag is awaited before the server is read, so the server checks run only
        // after the tap has taken effect.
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
        // The unfollowed state is asserted on the server first, so the later isFollowed check can
        // pass only if the tap changed it.
        assertFalse(FeedSupport.serverVideo(vid).getHost().isFollowed());
        View follow = FeedSupport.itemView(feed, 0).findViewById(R.id.ivBtnAddIdol);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        // The follow button turning GONE is the sign in the UI that the follow went through; only
        // then is the server checked.
        assertTrue(Backend.idleUntil(v -> follow.getVisibility() == View.GONE));
        assertTrue(FeedSupport.serverVideo(vid).getHost().isFollowed());
        assertEquals("1004", host);
    }

    @Test
    public void pagingStopsWhenTheServerHasNoMore() {
        // This test runs without the network and task setup of the first test; it checks only the
        // item count and the paging state.
        HomePageFragment feed = FeedSupport.startFeed(new AppStart());
        int videos = videos(feed);
        // Binding the view of the last video item is what would make the feed ask for the next
        // page.
        FeedSupport.itemView(feed, videos - 1);
        // The settle time lets any such load finish; if a page came back, the count compared below
        // would grow.
        FeedSupport.settle(1500);
        assertEquals(videos, videos(feed));
        // The method is named by a string, so the compiler does not catch a rename of
        // getProgressItemHolder.
        ProgressItemHolder progress = FeedSupport.call(feed, "getProgressItemHolder");
        assertEquals(ProgressItemHolder.StatusEnum.NO_MORE_LOAD, progress.getModel());
    }

    /**
     * Counts only VideoItemHolder2 entries, so footers and other holder types do not change the
     * total; for example, five videos plus a progress footer give 5.
     */
    private static int videos(HomePageFragment feed) {
        int n = 0;
        for (int i = 0; i < FeedSupport.adapter(feed).getItemCount(); i++) {
            n += FeedSupport.adapter(feed).getItem(i) instanceof VideoItemHolder2 ? 1 : 0;
        }
        return n;
    }
}
