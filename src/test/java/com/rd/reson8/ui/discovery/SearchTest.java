package com.rd.reson8.ui.discovery;

import android.support.v4.app.Fragment;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.rd.reson8.MainActivity;
import com.rd.reson8.R;
import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.Backend;
import com.rd.reson8.testing.BackendTestRunner;
import com.rd.reson8.ui.discovery.holders.SearchChallengeItemHolder;
import com.rd.reson8.ui.discovery.holders.SearchMusicItemHolder;
import com.rd.reson8.ui.discovery2.DiscoveryActivity;
import com.rd.reson8.ui.user.holder.FollowUserHolder;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 19: search from the discovery page; the challenge tab (shown first), the user tab and the
 * music tab each run the typed query against their own endpoint.
 */
@RunWith(BackendTestRunner.class)
public class SearchTest {

    private static Fragment tab(DiscoverySearchActivity search, Class<? extends Fragment> type) {
        Backend.idleUntil(v -> type.isInstance(search.getSupportFragmentManager().findFragmentById(R.id.fl_discovery_search)));
        return search.getSupportFragmentManager().findFragmentById(R.id.fl_discovery_search);
    }

    private static void query(DiscoverySearchActivity search, String text) {
        EditText field = search.findViewById(R.id.et_search);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Waits until the tab lists exactly `count` items of the holder type. */
    private static void awaitCount(Fragment tab, Class<?> type, int count) {
        assertTrue(type.getSimpleName() + " x" + count, Backend.idleUntil(v -> {
            BaseFlexibleAdapter a = Pages.adapter(tab);
            int n = 0;
            for (int i = 0; a != null && i < a.getItemCount(); i++) {
                if (type.isInstance(a.getItem(i))) {
                    n++;
                }
            }
            return n == count;
        }));
    }

    @Test
    public void eachTabSearchesItsOwnKind() {
        AppStart start = new AppStart();
        MainActivity main = start.toMain();
        main.getHomePageFragment().getView().findViewById(R.id.ivSearch).performClick();
        DiscoveryActivity discovery = Pages.next(start, main, DiscoveryActivity.class);
        discovery.findViewById(R.id.etSearchMusic).performClick();
        DiscoverySearchActivity search = Pages.next(start, discovery, DiscoverySearchActivity.class);

        Fragment challenges = tab(search, SearchChallengeFragment.class);
        query(search, "spin");
        awaitCount(challenges, SearchChallengeItemHolder.class, 1);
        SearchChallengeItemHolder found = (SearchChallengeItemHolder) Pages.adapter(challenges).getItem(0);
        assertEquals("4001", found.getModel().getData().getGid());

        search.findViewById(R.id.tvUser).performClick();
        Fragment users = tab(search, SearchUserFragment.class);
        query(search, "yuk");
        awaitCount(users, FollowUserHolder.class, 1);

        search.findViewById(R.id.tvMusic).performClick();
        Fragment music = tab(search, SearchMusicFragment.class);
        query(search, "night");
        awaitCount(music, SearchMusicItemHolder.class, 1);
        query(search, "no such music");
        awaitCount(music, SearchMusicItemHolder.class, 0);
    }
}
