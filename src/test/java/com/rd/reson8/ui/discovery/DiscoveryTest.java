/*
 * Drives the discovery screen end to end against the test backend. Each test logs in, builds the
 * main screen through AppStart, taps the feed's search icon and follows every started activity
 * with Pages.next or checks it with Pages.started. The first test grants location permissions and
 * simulates a device fix before the page loads. It then scans the adapter once to find the nearby,
 * collage and relay rows, and taps each to check the screen it leads to. The second test edits the
 * first seeded model page's description before the backend starts, grants permissions through the
 * instrumentation shadow, and follows the banner into the model page.
 */
package com.rd.reson8.ui.discovery;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.rd.reson8.MainActivity;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.VariousDataType;
import com.rd.reson8.shoot.RecorderActivity;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.Backend;
import com.rd.reson8.testing.BackendTestRunner;
import com.rd.reson8.ui.collage.PreviewInviteCollageActivity;
import com.rd.reson8.ui.discovery.holders.NearbyVideoHolder;
import com.rd.reson8.ui.discovery2.DiscoveryActivity;
import com.rd.reson8.ui.discovery2.holders.DiscoveryCRItemHolder;
import com.rd.reson8.ui.discovery2.holders.DiscoveryListItemHolder;
import com.rd.reson8.ui.hMusic.holders.BannerHolder;
import com.rd.reson8.ui.home.FeedSupport;
import com.rd.reson8.ui.home.MainPlayActivity;
import com.rd.reson8.ui.model.ModelActivity;
import com.rd.reson8.ui.model.holders.ModelItemHolder;
import com.rd.reson8.ui.model.holders.ModelTopHolder;
import com.rd.reson8.ui.relay.RelayHostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The discovery page from the feed's search icon: banner, star challenges and nearby from
 * discover2.php, open collages and relays below; the nearby section leads to the nearby videos with
 * their distance from the device. The banner opens its model page, whose "#title#" joins its
 * challenge.
 */
@RunWith(BackendTestRunner.class)
public class DiscoveryTest {

    /**
     * The search icon lives in the home page fragment's view, so main must already have that
     * fragment attached. Pages.next asserts that DiscoveryActivity was the next activity started
     * from main, then builds it with the same AppStart so later steps can follow it.
     */
    private static DiscoveryActivity discovery(AppStart start, MainActivity main) {
        main.getHomePageFragment().getView().findViewById(R.id.ivSearch).performClick();
        return Pages.next(start, main, DiscoveryActivity.class);
    }

    @Test
    public void discoveryFromFeedShowsSectionsNearbyAndOpenRelays() {
        // location allowed earlier; the device is near People's Square (121.4750, 31.2310)
        Shadows.shadowOf(AppStart.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE);
        FeedSupport.login(FeedSupport.MARCO_PHONE);
        AppStart start = new AppStart();
        MainActivity main = start.toMain();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(121.4750);
        here.setLatitude(31.2310);
        // The fix needs main's LocationManager, so it is set after toMain. It is set before
        // discovery opens so that the page's nearby request can already read a location.
        Shadows.shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        DiscoveryActivity discovery = discovery(start, main);

        // Waiting for both the banner and a collage or relay row means the list has loaded before
        // the index scan below. The scan reads positions only once, so rows inserted later would
        // shift them.
        Pages.awaitItem(discovery, BannerHolder.class);
        Pages.awaitItem(discovery, DiscoveryCRItemHolder.class);
        // An index stays -1 when no row of its kind is in the list.
        int nearby = -1, relay = -1, collage = -1;
        for (int i = 0; i < Pages.adapter(discovery).getItemCount(); i++) {
            Object item = Pages.adapter(discovery).getItem(i);
            // Only a list row whose model type is NEAR_LIST counts as nearby. Every
            // DiscoveryCRItemHolder is sorted into collage or relay by isCollage. When several
            // rows match, the last position wins.
            if (item instanceof DiscoveryListItemHolder
                    && ((DiscoveryListItemHolder) item).getModel().getType() == VariousDataType.NEAR_LIST) {
                nearby = i;
            } else if (item instanceof DiscoveryCRItemHolder) {
                if (((DiscoveryCRItemHolder) item).getModel().isCollage()) {
                    collage = i;
                } else {
                    relay = i;
                }
            }
        }

        // the seed's open relay opens its host page
        Pages.itemView(discovery, relay).findViewById(R.id.ivVideoConver).performClick();
        // Only the start intent is checked; the relay host page itself is never built.
        Pages.started(discovery, RelayHostActivity.class);
        // the seed's open collage (Yuki's) shows its template's cells, the free one to join
        Pages.itemView(discovery, collage).findViewById(R.id.ivVideoConver).performClick();
        // Unlike the relay page, the collage preview is built, because its content is checked
        // next.
        PreviewInviteCollageActivity preview = Pages.next(start, discovery, PreviewInviteCollageActivity.class);
        String join = preview.getString(R.string.join_collage);
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches views whose text contains the string, ignoring case. found
        // fills up across polls, but only whether it is empty matters.
        assertTrue(Backend.idleUntil(v -> {
            preview.getWindow().getDecorView().findViewsWithText(found, join, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        }));

        // "more" of the nearby section: nearby videos, with their distance, a tap plays them from that one
        View more = Pages.itemView(discovery, nearby).findViewById(R.id.tv_commom_show_more);
        more.performClick();
        NearbyActivity nearbyPage = Pages.next(start, discovery, NearbyActivity.class);
        // The first nearby video's position is kept for the tap at the end.
        int first = Pages.awaitItem(nearbyPage, NearbyVideoHolder.class);
        Map<String, String> distance = new HashMap<>();
        for (int i = 0; i < Pages.adapter(nearbyPage).getItemCount(); i++) {
            Object item = Pages.adapter(nearbyPage).getItem(i);
            if (item instanceof NearbyVideoHolder) {
                // The distances are keyed by video id, so the assertions below do not depend on
                // the order of the list.
                distance.put(((NearbyVideoHolder) item).getModel().getId(), ((NearbyVideoHolder) item).getModel().getJuli());
            }
        }
        // Expected display distances of two seeded videos from the simulated fix. An id that is
        // missing from the list gives null and fails here.
        assertEquals("140m", distance.get("2004"));
        assertEquals("5.6km", distance.get("2005"));
        Pages.itemView(nearbyPage, first).performClick();
        Pages.started(nearbyPage, MainPlayActivity.class);
    }

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void bannerOpensTheModelPage() throws Exception {
        // The hook edits the seed before the backend serves anything, so the model page loads the
        // description with the #-delimited segment.
        AppStart.startBackend((seed, url) -> seed.getAsJsonArray("model_pages").get(0).getAsJsonObject()
                .getAsJsonObject("page_info").addProperty("desc", "#Spin challenge# show your spin"));
        // Marco, who allowed storage, camera, microphone and location earlier (before the app starts)
        Object instrumentation = Shadows.shadowOf(InstrumentationRegistry.getInstrumentation());
        Method grant = instrumentation.getClass().getDeclaredMethod("grantPermissions", String[].class);
        grant.setAccessible(true);
        // The (Object) cast makes invoke pass the whole array as the single String[] argument,
        // instead of spreading it as varargs.
        grant.invoke(instrumentation, (Object) new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE});
        FeedSupport.login(FeedSupport.MARCO_PHONE);
        AppStart start = new AppStart();
        MainActivity main = start.toMain();
        DiscoveryActivity discovery = discovery(start, main);
        int banner = Pages.awaitItem(discovery, BannerHolder.class);
        ViewPager pager = Pages.itemView(discovery, banner).findViewById(R.id.vpBanner);
        // The banner opens when the pager's first child view is clicked, with no page index
        // chosen.
        pager.getChildAt(0).performClick();
        ModelActivity page = Pages.next(start, discovery, ModelActivity.class);
        int top = Pages.awaitItem(page, ModelTopHolder.class);
        // Both rows are awaited first. The video tap only checks the start intent, so the model
        // page is still usable for the join tap that follows.
        int video = Pages.awaitItem(page, ModelItemHolder.class);
        Pages.itemView(page, video).performClick();
        Pages.started(page, MainPlayActivity.class);
        // the description's "#Spin challenge#" is the page's challenge: Join opens the recorder for it
        Pages.itemView(page, top).findViewById(R.id.btnModelJoin).performClick();
        Pages.started(page, RecorderActivity.class);
    }
}
