/*
 * Walks every feed item that has sub-data and an embedded horizontal row, taps the last tile of
 * each row, and records the started intent under its target class name. Three target screens must
 * be among the recorded ones. Two of them are then launched through AppStart and their adapters
 * are polled for the expected holders; the third is only launched. The count helper serves that
 * polling, and the layout helper gives each row the size it needs to create its last tile.
 */
package com.rd.reson8.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rd.reson8.R;
import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.Backend;
import com.rd.reson8.testing.BackendTestRunner;
import com.rd.reson8.ui.home.holders.MoreChallengeItemHolder;
import com.rd.reson8.ui.home.holders.MoreFollowItemHolder;
import com.rd.reson8.ui.home.holders.VideoItemHolder2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The "more" tile at the end of each row embedded in the feed opens its full list.
 */
@RunWith(BackendTestRunner.class)
public class MoreListsTest {

    /**
     * Counts only the items that are instances of the given holder class, so other holder types in
     * the same adapter are ignored.
     */
    private static int count(BaseFlexibleAdapter adapter, Class<?> type) {
        int n = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            n += type.isInstance(adapter.getItem(i)) ? 1 : 0;
        }
        return n;
    }

    /**
     * The exact 1080 by 600 measure and layout gives the RecyclerView a size; without one it
     * creates no child views to find.
     */
    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 600);
    }

    @Test
    public void moreTilesOpenFullLists() {
        AppStart start = new AppStart();
        HomePageFragment feed = FeedSupport.startFeed(start);
        Activity main = feed.getActivity();
        Map<String, Intent> opened = new HashMap<>();
        for (int i = 0; i < FeedSupport.adapter(feed).getItemCount(); i++) {
            Object item = FeedSupport.adapter(feed).getItem(i);
            // Only video items with sub-data host a horizontal row; plain videos are skipped.
            if (!(item instanceof VideoItemHolder2) || ((VideoItemHolder2) item).getModel().getSubData() == null) {
                continue;
            }
            RecyclerView row = FeedSupport.itemView(feed, i).findViewById(R.id.commom_horizontal_recyclerview);
            // A row without an adapter has no tiles to tap.
            if (row.getAdapter() == null) {
                continue;
            }
            // The last tile of each row is taken to be its "more" tile.
            int last = row.getAdapter().getItemCount() - 1;
            // The sequence is layout, scroll, layout: the scroll is applied on the second layout
            // pass, and that pass binds the view holder at the last position.
            layout(row);
            row.scrollToPosition(last);
            layout(row);
            row.findViewHolderForAdapterPosition(last).itemView.performClick();
            // Each intent is read right after its tap, so it belongs to the row just tapped; a
            // later row that opens the same screen overwrites the earlier entry in the map.
            Intent next = Shadows.shadowOf(main).getNextStartedActivity();
            assertNotNull(next);
            opened.put(next.getComponent().getClassName(), next);
        }
        // The key set serves as the failure message, listing which screens did open.
        assertTrue(opened.keySet().toString(), opened.containsKey(MorePopWindActivity.class.getName()));
        assertTrue(opened.keySet().toString(), opened.containsKey(MoreFollowActivity.class.getName()));
        assertTrue(opened.keySet().toString(), opened.containsKey(MoreArtistChallengesActivity.class.getName()));

        // Marco follows Lina, who has two public videos
        Activity follow = start.launch(opened.get(MoreFollowActivity.class.getName()));
        BaseFlexibleAdapter followed = FeedSupport.adapter(follow);
        // Exactly two follow holders are awaited; any other count keeps the wait going until it
        // gives up.
        assertTrue(Backend.idleUntil(v -> count(followed, MoreFollowItemHolder.class) == 2));

        Activity challenges = start.launch(opened.get(MoreArtistChallengesActivity.class.getName()));
        BaseFlexibleAdapter list = FeedSupport.adapter(challenges);
        assertTrue(Backend.idleUntil(v -> count(list, MoreChallengeItemHolder.class) >= 1));

        start.launch(opened.get(MorePopWindActivity.class.getName()));
    }
}
