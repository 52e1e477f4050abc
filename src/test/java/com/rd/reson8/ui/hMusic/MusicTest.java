/*
 * Exercises the music screens against the test backend after logging in. openFirstClass clicks the
 * main screen's rbDiscovery button, waits for MusicFragment inside MainFragment's container, lays
 * out the class grid row and opens the first class's list. The collect test flips a track's
 * collect state twice and checks each flip both on the in-memory model and through the repository
 * via collectedOnServer. A second test recreates the class list, as a rotation would, and uses a
 * track from the new instance. The last test reaches the music detail page from the first feed
 * video's music row.
 */
package com.rd.reson8.ui.hMusic;

import android.support.v4.app.Fragment;
import android.view.View;

import com.rd.reson8.MainActivity;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.common.repository.Resource;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.fragment.MainFragment;
import com.rd.reson8.tcloud.model.MusicInfo;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.Backend;
import com.rd.reson8.testing.BackendTestRunner;
import com.rd.reson8.ui.discovery.Pages;
import com.rd.reson8.ui.hMusic.holders.MusicFenleiListItemHolder;
import com.rd.reson8.ui.hMusic.holders.MusicInfoHolder;
import com.rd.reson8.ui.home.holders.VideoItemHolder2;
import com.rd.reson8.ui.music.MusicChallenageActivity;
import com.rd.reson8.ui.music.holders.MusicHeaderHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The music tab (musiclist.php), a music class's list (musiclistdetail.php) and collecting
 * a track there, then taking it back (user_attention_music.php; get_user_favorite_music.php lists it
 * only in between). The music detail page from the feed's music disc, its videos and its
 * collect button.
 */
@RunWith(BackendTestRunner.class)
public class MusicTest {

    /**
     * The phone number all three tests log in with.
     */
    private static final String MARCO_PHONE = "13800000002";

    @Test
    public void musicTabClassListCollectToggles() {
        AppStart.login(MARCO_PHONE);
        AppStart start = new AppStart();
        MainActivity main = start.toMain();
        MusicListDetailActivity detail = openFirstClass(start, main);
        int row = Pages.awaitItem(detail, MusicInfoHolder.class);

        // collect, then take it back
        MusicInfoHolder track = (MusicInfoHolder) Pages.adapter(detail).getItem(row);
        // The starting state is recorded so the test holds whether or not the seed has the track
        // collected. The first click must flip it and the second must restore it.
        boolean collected = track.getModel().isCollect();
        Pages.itemView(detail, row).findViewById(R.id.ivMusicCollect).performClick();
        // The in-memory flip is awaited first, so the server is only queried after the request has
        // completed.
        assertTrue(Backend.idleUntil(v -> track.getModel().isCollect() != collected));
        assertEquals(!collected, collectedOnServer(track.getModel().getMid()));
        Pages.itemView(detail, row).findViewById(R.id.ivMusicCollect).performClick();
        assertTrue(Backend.idleUntil(v -> track.getModel().isCollect() == collected));
        assertEquals(collected, collectedOnServer(track.getModel().getMid()));
    }

    /** After the class list is turned (recreated), a track's "use" button returns it from the new screen. */
    @Test
    public void classListUseAfterTurnReturnsTrack() {
        // the phone's media player can play any downloaded track
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        AppStart.login(MARCO_PHONE);
        AppStart start = new AppStart();
        MainActivity main = start.toMain();
        openFirstClass(start, main);
        // The last screen AppStart holds is the class list just opened. recreate() yields a new
        // instance, and every step after this uses that instance instead of the old one.
        MusicListDetailActivity turned = (MusicListDetailActivity) start.screens().get(start.screens().size() - 1).recreate().get();

        int row = Pages.awaitItem(turned, MusicInfoHolder.class);
        MusicInfo track = ((MusicInfoHolder) Pages.adapter(turned).getItem(row)).getModel();
        // Tapping a row loads the track. The wait for a non-null music path keeps the use button
        // from being pressed before a local file exists.
        Pages.itemView(turned, row).performClick();
        assertTrue(Backend.idleUntil(v -> track.getMusicPath() != null));
        Pages.itemView(turned, row).findViewById(R.id.ivUseStatus).performClick();
        // The use button ends the class list; finishing is the only return signal checked here.
        assertTrue(turned.isFinishing());
    }

    /** The music tab's first class cell opens that class' list. */
    private static MusicListDetailActivity openFirstClass(AppStart start, MainActivity main) {
        main.findViewById(R.id.rbDiscovery).performClick();
        // Assumes MainFragment is the first fragment in main's manager; the cast fails otherwise.
        MainFragment mainFragment = (MainFragment) main.getSupportFragmentManager().getFragments().get(0);
        assertTrue(Backend.idleUntil(v -> mainFragment.getChildFragmentManager().findFragmentById(R.id.MainActivityFragment) instanceof MusicFragment));
        Fragment tab = mainFragment.getChildFragmentManager().findFragmentById(R.id.MainActivityFragment);
        int classes = Pages.awaitItem(tab, MusicFenleiListItemHolder.class);
        android.support.v7.widget.RecyclerView grid = Pages.itemView(tab, classes).findViewById(R.id.commom_horizontal_recyclerview);
        // The nested horizontal grid gets its own measure and layout, so its first cell is
        // attached before getChildAt(0) is clicked.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 400);
        grid.getChildAt(0).performClick();
        return Pages.next(start, main, MusicListDetailActivity.class);
    }

    /** Whether the user's collected music (get_user_favorite_music.php) holds the track. */
    private static boolean collectedOnServer(String mid) {
        ServiceLocator locator = ServiceLocator.getInstance(AppStart.app());
        // Backend.await returns once the status is no longer RUNNING. The scan below covers only
        // the items in this one response.
        ResourceList<MusicInfo> list = Backend.await(locator.getMusicRespository().getMusicCollect(AppStart.app(),
                locator.getCurrentUser().getId(), 10), r -> r.status != Resource.Status.RUNNING);
        for (MusicInfo m : list.data) {
            if (mid.equals(m.getMid())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void musicDetailFromFeedShowsItsVideosAndCollects() {
        AppStart.login(MARCO_PHONE);
        AppStart start = new AppStart();
        MainActivity main = start.toMain();
        Object feed = main.getHomePageFragment();
        // The home page fragment serves as a page for Pages, since the feed list goes through the
        // same adapter and recycler view lookups.
        int first = Pages.awaitItem(feed, VideoItemHolder2.class);
        Pages.itemView(feed, first).findViewById(R.id.music_title_layout).performClick();
        MusicChallenageActivity detail = Pages.next(start, main, MusicChallenageActivity.class);

        int header = Pages.awaitItem(detail, MusicHeaderHolder.class);
        // At least one video row must load under the header before the collect tap.
        Pages.awaitItem(detail, com.rd.reson8.ui.user.holder.VideoHolder.class);
        MusicHeaderHolder music = (MusicHeaderHolder) Pages.adapter(detail).getItem(header);
        boolean collected = music.getModel().isCollect();
        Pages.itemView(detail, header).findViewById(R.id.tvMusicCollect).performClick();
        // Only the in-memory flip is checked here, not the server's collected list.
        assertTrue(Backend.idleUntil(v -> music.getModel().isCollect() != collected));
    }
}
