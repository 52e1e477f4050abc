/*
 * The test scans the feed for a video whose challenge id is 4001, taps its join-challenge tag, and
 * expects the detail page to open. The page's header row must then carry that same challenge. Once
 * the last row is reached, an entry row for video 2005 has to appear. Tapping it must start the
 * player with a page list whose first bean is that video.
 */
package com.rd.reson8.ui.home;

import com.rd.reson8.MainActivity;
import com.rd.reson8.R;
import com.rd.reson8.model.IPageList;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.BackendTestRunner;
import com.rd.reson8.ui.discovery.Pages;
import com.rd.reson8.ui.home.holders.ACDetailActivitySecondItemHolder;
import com.rd.reson8.ui.home.holders.ACDetailListVideoItemHolder;
import com.rd.reson8.ui.home.holders.VideoItemHolder2;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The challenge tag of a feed video opens the (star) challenge's detail page, which loads
 * the challenge and then lists its videos; a tap on one plays it.
 */
@RunWith(BackendTestRunner.class)
public class ChallengeDetailTest {

    @Test
    public void feedChallengeTagOpensTheStarChallengeDetail() {
        AppStart start = new AppStart();
        MainActivity main = start.toMain();
        HomePageFragment feed = main.getHomePageFragment();
        Pages.awaitItem(feed, VideoItemHolder2.class);
        // -1 marks "not found" until the scan sets a real position.
        int tagged = -1;
        for (int i = 0; i < Pages.adapter(feed).getItemCount(); i++) {
            Object item = Pages.adapter(feed).getItem(i);
            // Only feed video rows count; the null check keeps videos without a challenge from
            // failing on getId.
            if (item instanceof VideoItemHolder2 && ((VideoItemHolder2) item).getModel().getData().getChallengeInfo() != null
                    && "4001".equals(((VideoItemHolder2) item).getModel().getData().getChallengeInfo().getId())) {
                tagged = i;
                // Stops at the first matching row, so the earliest tagged video in the feed is the
                // one tapped.
                break;
            }
        }
        assertTrue("no feed video joined to challenge 4001", tagged >= 0);
        Pages.itemView(feed, tagged).findViewById(R.id.ll_join_challenge).performClick();

        ArtistChallengeDetailActivity detail = Pages.next(start, main, ArtistChallengeDetailActivity.class);
        int second = Pages.awaitItem(detail, ACDetailActivitySecondItemHolder.class);
        assertEquals("4001", ((ACDetailActivitySecondItemHolder) Pages.adapter(detail).getItem(second)).getModel().getId());

        // the further pages are the challenge's entries (get_one_challenge_video_list.php)
        Pages.itemView(detail, Pages.adapter(detail).getItemCount() - 1);
        int entry = Pages.awaitItem(detail, ACDetailListVideoItemHolder.class);
        assertEquals("2005", ((ACDetailListVideoItemHolder) Pages.adapter(detail).getItem(entry)).getModel().getData().getId());
        Pages.itemView(detail, entry).performClick();
        // The player receives the list it should page through under the extra key param_page_List.
        IPageList played = Pages.started(detail, MainPlayActivity.class).getParcelableExtra("param_page_List");
        assertEquals("2005", played.getBeans().get(0).getVid());
    }
}
