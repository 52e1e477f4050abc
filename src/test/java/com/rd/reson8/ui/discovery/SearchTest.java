/*
 * Covers search reached from the discovery screen. openSearch walks from the feed to the discovery
 * page and on to DiscoverySearchActivity. tab waits for the shared container to hold the expected
 * fragment, and query types into the activity's single search field and fires the keyboard's
 * search action. awaitCount polls a tab's adapter until the number of distinct models of one
 * holder type equals an exact count. The first test checks that each tab finds only its own kind.
 * The second seeds twelve extra matches of each kind and checks a first page, then the full list
 * after scrolling to the end.
 */
package com.rd.reson8.ui.discovery;

import android.support.v4.app.Fragment;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rd.reson8.MainActivity;
import com.rd.reson8.R;
import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.Backend;
import com.rd.reson8.testing.BackendTestRunner;
import com.rd.reson8.ui.discovery.holders.SearchChallengeItemHolder;
import com.rd.reson8.ui.discovery.holders.SearchMusicItemHolder;
import com.rd.reson8.ui.discovery2.DiscoveryActivity;
import com.rd.reson8.ui.home.ArtistChallengeDetailActivity;
import com.rd.reson8.ui.user.holder.FollowUserHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Search from the discovery page; the challenge tab (shown first), the user tab and the
 * music tab each run the typed query against their own endpoint.
 */
@RunWith(BackendTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SearchTest {

    private static Fragment tab(DiscoverySearchActivity search, Class<? extends Fragment> type) {
        // The wait's result is not asserted, so the method returns whatever fragment fills the
        // container at that moment.
        Backend.idleUntil(v -> type.isInstance(search.getSupportFragmentManager().findFragmentById(R.id.fl_discovery_search)));
        return search.getSupportFragmentManager().findFragmentById(R.id.fl_discovery_search);
    }

    /**
     * One field belongs to the activity, so the same query path serves every tab, and the tab
     * shown at the time is the one expected to list results.
     */
    private static void query(DiscoverySearchActivity search, String text) {
        EditText field = search.findViewById(R.id.et_search);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Waits until the tab lists exactly `count` different items of the holder type. */
    private static void awaitCount(Fragment tab, Class<?> type, int count) {
        // Each model is serialized with Gson into a set, so a model shown at two positions counts
        // once. The set is cleared on every poll, so the count always reflects the latest adapter
        // state.
        final java.util.Set<String> shown = new java.util.HashSet<>();
        boolean ok = Backend.idleUntil(v -> {
            BaseFlexibleAdapter a = Pages.adapter(tab);
            shown.clear();
            for (int i = 0; a != null && i < a.getItemCount(); i++) {
                if (type.isInstance(a.getItem(i))) {
                    shown.add(new Gson().toJson(a.getItem(i).getModel()));
                }
            }
            // The check is equality, not at least. After the "no such music" query, a count of 0
            // passes only once the earlier result has left the list.
            return shown.size() == count;
        });
        // The message reports the size from the last poll, to show how far the list got.
        assertTrue(type.getSimpleName() + " x" + count + ", listed " + shown.size(), ok);
    }

    /** Feed search icon, then the discovery page's search field. */
    private static DiscoverySearchActivity openSearch() {
        AppStart start = new AppStart();
        MainActivity main = start.toMain();
        main.getHomePageFragment().getView().findViewById(R.id.ivSearch).performClick();
        DiscoveryActivity discovery = Pages.next(start, main, DiscoveryActivity.class);
        // On the discovery page this field acts as a button that starts the search activity,
        // rather than taking text.
        discovery.findViewById(R.id.etSearchMusic).performClick();
        return Pages.next(start, discovery, DiscoverySearchActivity.class);
    }

    /** Scrolls the tab to its last row, which asks for the next page, and waits for `count` items. */
    private static void scrollToEnd(Fragment tab, Class<?> type, int count) {
        // Laying out the last row scrolls the list there, which triggers the next page. On an
        // empty adapter the position would be -1.
        Pages.itemView(tab, Pages.adapter(tab).getItemCount() - 1);
        awaitCount(tab, type, count);
    }

    @Test
    public void eachTabSearchesItsOwnKind() {
        DiscoverySearchActivity search = openSearch();

        Fragment challenges = tab(search, SearchChallengeFragment.class);
        query(search, "spin");
        awaitCount(challenges, SearchChallengeItemHolder.class, 1);
        SearchChallengeItemHolder found = (SearchChallengeItemHolder) Pages.adapter(challenges).getItem(0);
        // getItem(0) is cast directly, so the single match must also be the first row of the tab.
        assertEquals("4001", found.getModel().getData().getGid());
        Pages.itemView(challenges, 0).performClick(); // a star challenge: its artist detail page
        Pages.started(search, ArtistChallengeDetailActivity.class);

        search.findViewById(R.id.tvUser).performClick();
        Fragment users = tab(search, SearchUserFragment.class);
        // A partial name matches exactly one user.
        query(search, "yuk");
        awaitCount(users, FollowUserHolder.class, 1);

        search.findViewById(R.id.tvMusic).performClick();
        Fragment music = tab(search, SearchMusicFragment.class);
        query(search, "night");
        awaitCount(music, SearchMusicItemHolder.class, 1);
        query(search, "no such music");
        // A query with no match has to empty the list, not keep the earlier result.
        awaitCount(music, SearchMusicItemHolder.class, 0);
    }

    /** Rule: a tab's next page brings the rest after the first (users 10, challenges 6, music 10 a page). */
    @Test
    public void eachTabLoadsItsNextPage() throws Exception {
        // Twelve users, twelve challenges and twelve tracks all match "fan": uids 1101 to 1112,
        // gids 4101 to 4112 (normal challenges owned by 1001 on video 2003), and vmids 3101 to
        // 3112 sharing one seed file.
        AppStart.startBackend((seed, url) -> {
            for (int n = 1; n <= 12; n++) {
                JsonObject u = new JsonObject();
                u.addProperty("uid", "" + (1100 + n));
                u.addProperty("nicheng", "Fan " + n);
                seed.getAsJsonArray("users").add(u);
                JsonObject c = new JsonObject();
                c.addProperty("gid", "" + (4100 + n));
                c.addProperty("uid", "1001");
                c.addProperty("title", "Fan challenge " + n);
                c.addProperty("vid", "2003");
                c.addProperty("gtype", "normal");
                seed.getAsJsonArray("challenges").add(c);
                JsonObject m = new JsonObject();
                m.addProperty("vmid", "" + (3100 + n));
                m.addProperty("vmname", "Fan song " + n);
                m.addProperty("vmurl", "/files/seed/music1.mp3");
                m.addProperty("vmsecond", 30);
                seed.getAsJsonArray("music").add(m);
            }
        });
        DiscoverySearchActivity search = openSearch();

        Fragment challenges = tab(search, SearchChallengeFragment.class);
        query(search, "fan");
        awaitCount(challenges, SearchChallengeItemHolder.class, 6);
        // Worked numbers: challenges 6 + 6 = 12 on the second page; users and music each 10 + 2 =
        // 12.
        scrollToEnd(challenges, SearchChallengeItemHolder.class, 12);

        search.findViewById(R.id.tvUser).performClick();
        Fragment users = tab(search, SearchUserFragment.class);
        query(search, "fan");
        awaitCount(users, FollowUserHolder.class, 10);
        scrollToEnd(users, FollowUserHolder.class, 12);

        search.findViewById(R.id.tvMusic).performClick();
        Fragment music = tab(search, SearchMusicFragment.class);
        query(search, "fan");
        awaitCount(music, SearchMusicItemHolder.class, 10);
        scrollToEnd(music, SearchMusicItemHolder.class, 12);
    }
}
