/*
 * Both tests share one helper path. It logs in, opens the user's own page, finds an undone
 * challenge video, opens its detail page, and captures the request that starts
 * SelectVictorActivity. The start, detail and pick fields hold that state, so openSelectVictor
 * must run before awaitWinnersShown. That second helper finishes the selection and feeds its
 * result back to the detail page. It then waits until the header row lists the expected number of
 * winners.
 */
package com.rd.reson8.ui.home;

import android.support.v4.app.Fragment;
import android.widget.CheckBox;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.rd.reson8.MainActivity;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.backend.model.backend.VideoTypeEnum;
import com.rd.reson8.tcloud.model.MeDataList;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.Backend;
import com.rd.reson8.testing.BackendTestRunner;
import com.rd.reson8.ui.discovery.Pages;
import com.rd.reson8.ui.home.holders.ACDetailActivitySecondItemHolder;
import com.rd.reson8.ui.user.MyPageFragment;
import com.rd.reson8.ui.user.SelectVictorActivity;
import com.rd.reson8.ui.user.ShowVictorActivity;
import com.rd.reson8.ui.user.holder.ShowVictorItemHolder;
import com.rd.reson8.ui.user.holder.VideoHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The challenge host's side: Lina hosts the (closed) star challenge 4001; on its detail page she
 * sets the winners in SelectVictorActivity (user_set_challenge_win_video.php), then
 * ShowVictorActivity lists them. The rule: at most 10 winners.
 */
@RunWith(BackendTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChallengeHostTest {

    /**
     * Set by openSelectVictor and reused afterward to launch further activities from the detail
     * page.
     */
    private AppStart start;
    /**
     * The detail page that receives the selection result and is reloaded with the winners.
     */
    private ArtistChallengeDetailActivity detail;
    /**
     * The captured start request; its intent is needed again to route the result back via
     * receiveResult.
     */
    private ShadowActivity.IntentForResult pick;

    /** Lina, "Me": her challenge on the undone tab opens its detail page, where the host taps "set victor". */
    private SelectVictorActivity openSelectVictor() throws Exception {
        AppStart.login("13800000001");
        start = new AppStart();
        MainActivity main = start.toMain();
        main.findViewById(R.id.rbMyPage).performClick(); // the tab's page; its undone tab is the first
        // A one-element array lets the lambda write its find out, since lambdas may only capture
        // effectively final locals.
        final Fragment[] me = {null};
        assertTrue(Backend.idleUntil(v -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    // Keeps the last MyPageFragment found among all child fragments of every
                    // top-level fragment.
                    me[0] = c instanceof MyPageFragment ? c : me[0];
                }
            }
            return me[0] != null;
        }));
        final Fragment page = me[0];
        final int[] undone = {-1};
        assertTrue(Backend.idleUntil(v -> {
            // The adapter may still be null right after the page attaches, so it is checked on
            // each pass before counting items.
            for (int i = 0; Pages.adapter(page) != null && i < Pages.adapter(page).getItemCount(); i++) {
                Object item = Pages.adapter(page).getItem(i);
                // A row qualifies only if it sits in the undone layout and its video is of
                // challenge type; the loop keeps the last such row.
                if (item instanceof VideoHolder && ((VideoHolder) item).getModel().getLayoutIndex() == MeDataList.ME_UNDONE_LAYOUT
                        && ((VideoHolder) item).getModel().getData().getVideoType() == VideoTypeEnum.challenge) {
                    undone[0] = i;
                }
            }
            return undone[0] >= 0;
        }));
        // VideoHolder's tap debounce is static, and Robolectric's clock restarts with each test
        java.lang.reflect.Field lastTap = VideoHolder.class.getDeclaredField("mCurTime");
        lastTap.setAccessible(true);
        // Resetting the static last-tap time to 0 keeps an earlier test's timestamp from making
        // the debounce swallow this click.
        lastTap.setLong(null, 0);
        Pages.itemView(page, undone[0]).performClick();
        detail = Pages.next(start, main, ArtistChallengeDetailActivity.class);
        int second = Pages.awaitItem(detail, ACDetailActivitySecondItemHolder.class);
        // On the header row, the remaining-time tip is the control that starts winner selection.
        Pages.itemView(detail, second).findViewById(R.id.tv_artist_challenge_detail_remaining_time_tip).performClick();
        pick = Shadows.shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(SelectVictorActivity.class.getName(), pick.intent.getComponent().getClassName());
        return (SelectVictorActivity) start.launch(pick.intent);
    }

    /** "Complete" sends the choice; the detail page, given the result, reloads with that many winners. */
    private void awaitWinnersShown(SelectVictorActivity select, int winners) {
        select.findViewById(R.id.btnTitleRight).performClick();
        assertTrue(Backend.idleUntil(v -> select.isFinishing()));
        ShadowActivity done = Shadows.shadowOf(select);
        // The selection screen must finish with result code 212 exactly, not RESULT_OK.
        assertEquals(212, done.getResultCode());
        Shadows.shadowOf(detail).receiveResult(pick.intent, done.getResultCode(), done.getResultIntent());
        assertTrue(Backend.idleUntil(v -> {
            // The header row is looked up again on every poll because the reload replaces the
            // adapter's items.
            int i = Pages.awaitItem(detail, ACDetailActivitySecondItemHolder.class);
            return ((ACDetailActivitySecondItemHolder) Pages.adapter(detail).getItem(i)).getModel().getVictorUsers().size() == winners;
        }));
    }

    @Test
    public void hostSetsWinnerAndItIsShown() throws Exception {
        SelectVictorActivity select = openSelectVictor();
        int row = Pages.awaitItem(select, VideoHolder.class);
        VideoInfo winner = ((VideoHolder) Pages.adapter(select).getItem(row)).getModel().getData();
        // Ticking this row's checkbox marks its video as the one winner that is sent.
        Pages.itemView(select, row).findViewById(R.id.cbVictorVideo).performClick();

        // the detail page reloads and shows the winner; its avatars open the winner list
        awaitWinnersShown(select, 1);
        int second = Pages.awaitItem(detail, ACDetailActivitySecondItemHolder.class);
        Pages.itemView(detail, second).findViewById(R.id.rl_artist_challenge_detail_victor_avatar_cover).performClick();
        // The avatar row must open ShowVictorActivity, and its first shown winner must be the
        // ticked video.
        ShowVictorActivity show = Pages.next(start, detail, ShowVictorActivity.class);
        int shown = Pages.awaitItem(show, ShowVictorItemHolder.class);
        assertEquals(winner.getId(), ((ShowVictorItemHolder) Pages.adapter(show).getItem(shown)).getModel().getId());
    }

    /** 13 videos in the challenge: the 11th tick is taken back with a toast; after an untick another one fits. */
    @Test
    public void atMostTenWinners() throws Exception {
        // Before the backend starts, the seed gets 11 extra videos. Each is a deep copy of entry
        // 4, which is joined to challenge 4001, and they get ids 2100 through 2110; deep copies
        // keep each new id on its own object.
        AppStart.startBackend((seed, url) -> {
            JsonArray videos = seed.getAsJsonArray("videos");
            JsonObject joined = videos.get(4).getAsJsonObject(); // 2005, joined to 4001
            for (int k = 0; k < 11; k++) {
                JsonObject v = joined.deepCopy();
                v.addProperty("vid", String.valueOf(2100 + k));
                videos.add(v);
            }
        });
        SelectVictorActivity select = openSelectVictor();
        for (int k = 0; k < 11; k++) {
            final int n = k;
            // Later rows arrive only as the list scrolls, so each position is awaited before its
            // checkbox is read.
            assertTrue(Backend.idleUntil(v -> Pages.adapter(select).getItem(n) instanceof VideoHolder)); // next pages load on scrolling
            CheckBox box = Pages.itemView(select, k).findViewById(R.id.cbVictorVideo);
            box.performClick();
            // Ticks 0 to 9 stick; the 11th tick, at k = 10, must be undone at once.
            assertEquals(k < 10, box.isChecked());
        }
        assertEquals(select.getString(R.string.victor_list_max), ShadowToast.getTextOfLatestToast());
        ((CheckBox) Pages.itemView(select, 0).findViewById(R.id.cbVictorVideo)).performClick();
        // Once row 0 is unticked above, only 9 winners remain, so row 10 can now be ticked and the
        // total is back to 10.
        CheckBox eleventh = Pages.itemView(select, 10).findViewById(R.id.cbVictorVideo);
        eleventh.performClick();
        assertTrue(eleventh.isChecked());
        awaitWinnersShown(select, 10);
    }
}
