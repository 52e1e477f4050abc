/*
 * Opens MainPlayActivity three ways from a logged-in main screen and checks which video ids its
 * HomePageFragment lists: a single id, a user's list passed as an IPageList of beans, and a tap on
 * the second tile of the feed's horizontal row. The open helper drains the intents already
 * started, runs the launch action, launches the next intent through AppStart, and waits until a
 * video item sits at position 0. A second test recreates the player after opening one of the
 * user's own videos. It then deletes that video through the share sheet and checks that the
 * recreated screen no longer shows it at the top.
 */
package com.rd.reson8.ui.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.rd.reson8.MainActivity;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.VariousDataType;
import com.rd.reson8.backend.model.backend.VideoDetailList;
import com.rd.reson8.model.IPageList;
import org.robolectric.Shadows;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.Backend;
import com.rd.reson8.testing.BackendTestRunner;
import com.rd.reson8.ui.home.holders.VideoItemHolder2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * MainPlayActivity plays one video (as MainPlayActivity.gotoPlay opens it), a user's video
 * list continued from the given beans, and the feed's star challenges (paged on without repeats).
 */
@RunWith(BackendTestRunner.class)
public class MainPlayActivityTest {

    private HomePageFragment open(AppStart start, MainActivity main, Runnable go) {
        // Drains every intent already recorded on the main activity, so that
        // waitForStartedActivity below returns the one started by go rather than one left over
        // from the app start or an earlier open.
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // drop what the start opened before
        }
        go.run();
        Intent next = AppStart.waitForStartedActivity(main, 5000);
        assertNotNull(next);
        // The cast assumes that go starts MainPlayActivity; any other screen fails here with
        // ClassCastException.
        MainPlayActivity play = (MainPlayActivity) start.launch(next);
        final HomePageFragment page = play.getHomePageFragment();
        // The adapter is null until the fragment has set it up, so that is checked first; the wait
        // ends only once position 0 holds a video item rather than a footer.
        assertTrue(Backend.idleUntil(v -> FeedSupport.adapter(page) != null && FeedSupport.adapter(page).getItemCount() > 0
                && FeedSupport.adapter(page).getItem(0) instanceof VideoItemHolder2));
        return page;
    }

    /**
     * Returns null for items that are not videos, and callers use that null to skip footers and
     * rows.
     */
    private String vid(HomePageFragment page, int i) {
        Object item = FeedSupport.adapter(page).getItem(i);
        return item instanceof VideoItemHolder2 ? ((VideoItemHolder2) item).getModel().getData().getId() : null;
    }

    @Test
    public void playsOneVideoAndAUserList() {
        AppStart start = new AppStart();
        // The login is set up before toMain, so the main screen is built with a logged-in user.
        FeedSupport.login(FeedSupport.MARCO_PHONE);
        final MainActivity main = start.toMain();

        HomePageFragment one = open(start, main, () -> MainPlayActivity.gotoPlay(main, "2003"));
        assertEquals("2003", vid(one, 0));

        // The player receives a single bean that holds only a vid, so any item after position 0
        // has to come from a further load, which the checks below wait for.
        final List<VideoDetailList.ItemBean> beans = new ArrayList<>();
        VideoDetailList.ItemBean bean = new VideoDetailList.ItemBean();
        bean.setVid("2004");
        beans.add(bean);
        HomePageFragment list = open(start, main, () -> MainPlayActivity.gotoPlay(main,
                new IPageList(VariousDataType.ME_RELEASE_VIDEO_LAYOUT, "1001", beans, 0)));
        assertTrue(Backend.idleUntil(v -> FeedSupport.adapter(list).getItemCount() >= 2));
        assertEquals("2004", vid(list, 0));
        boolean more = false;
        // The scan starts at 1 because position 0 is the passed bean's own video.
        for (int i = 1; i < FeedSupport.adapter(list).getItemCount(); i++) {
            more |= "2001".equals(vid(list, i));
        }
        assertTrue("the list goes on with the author's other video", more);

        // the feed's star challenge tile plays the star challenges, paged on without repeats
        HomePageFragment feed = main.getHomePageFragment();
        // This assumes that the first feed item is the row holding the challenge tiles.
        android.support.v7.widget.RecyclerView row = FeedSupport.itemView(feed, 0).findViewById(R.id.commom_horizontal_recyclerview);
        // Measures, lays out and scrolls twice: scrollToPosition takes effect only on the next
        // layout pass, so the second pass is what makes the view holder at adapter position 1
        // exist for findViewHolderForAdapterPosition.
        for (int pass = 0; pass < 2; pass++) {
            row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            row.layout(0, 0, 1080, 600);
            row.scrollToPosition(1);
        }
        // The tile at position 1 is taken to be the star challenge tile.
        HomePageFragment stars = open(start, main, () -> row.findViewHolderForAdapterPosition(1).itemView.performClick());
        // Binding the first item and then settling lets any next-page load run, so a page that
        // repeated a video would show up as a longer id list below.
        FeedSupport.itemView(stars, 0);
        FeedSupport.settle(1500);
        List<String> played = new ArrayList<>();
        for (int i = 0; i < FeedSupport.adapter(stars).getItemCount(); i++) {
            if (vid(stars, i) != null) {
                played.add(vid(stars, i));
            }
        }
        // Exact equality with a one-element list fails on any repeat and on any extra video.
        assertEquals("[2004]", played.toString());
    }

    /** After the player is turned (recreated), deleting one's own video takes it off the new screen. */
    @Test
    public void deleteAfterTurnLeavesTheNewScreen() {
        // on wifi, so the playing item asks nothing; 2002 is Marco's own video
        Shadows.shadowOf((ConnectivityManager) FeedSupport.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppStart start = new AppStart();
        FeedSupport.login(FeedSupport.MARCO_PHONE);
        final MainActivity main = start.toMain();
        open(start, main, () -> MainPlayActivity.gotoPlay(main, "2002"));
        // The last screen held by AppStart is the player just launched; recreate() rebuilds it as
        // a rotation would, and from here on the test uses the new instance that get() returns.
        MainPlayActivity turned = (MainPlayActivity) start.screens().get(start.screens().size() - 1).recreate().get();
        HomePageFragment page = turned.getHomePageFragment();
        // The recreated fragment loads its list again, so the wait checks both that items exist
        // and that position 0 is still the same video.
        assertTrue(Backend.idleUntil(v -> FeedSupport.adapter(page).getItemCount() > 0 && "2002".equals(vid(page, 0))));

        // On one's own video the report slot of the share sheet acts as delete, and the alert's
        // negative button confirms the delete.
        FeedSupport.itemView(page, 0).findViewById(R.id.tv_main_card_share).performClick();
        FeedSupport.settle(1000);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvReport).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Passes if the list has emptied or if a different video now sits at position 0.
        assertTrue(Backend.idleUntil(v -> FeedSupport.adapter(page).getItemCount() == 0 || !"2002".equals(vid(page, 0))));
    }
}
