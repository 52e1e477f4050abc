package com.rd.reson8.ui.discovery;

import android.view.View;

import com.rd.reson8.MainActivity;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.VariousDataType;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.BackendTestRunner;
import com.rd.reson8.ui.discovery.holders.NearbyVideoHolder;
import com.rd.reson8.ui.discovery2.DiscoveryActivity;
import com.rd.reson8.ui.discovery2.holders.DiscoveryCRItemHolder;
import com.rd.reson8.ui.discovery2.holders.DiscoveryListItemHolder;
import com.rd.reson8.ui.hMusic.holders.BannerHolder;
import com.rd.reson8.ui.home.MainPlayActivity;
import com.rd.reson8.ui.relay.RelayHostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Job 18: the discovery page from the feed's search icon: banner, star challenges and nearby from
 * discover2.php, open relays below; the nearby section leads to the nearby videos.
 */
@RunWith(BackendTestRunner.class)
public class DiscoveryTest {

    @Test
    public void discoveryFromFeedShowsSectionsNearbyAndOpenRelays() {
        AppStart start = new AppStart();
        MainActivity main = start.toMain();
        main.getHomePageFragment().getView().findViewById(R.id.ivSearch).performClick();
        DiscoveryActivity discovery = Pages.next(start, main, DiscoveryActivity.class);

        Pages.awaitItem(discovery, BannerHolder.class);
        int relay = Pages.awaitItem(discovery, DiscoveryCRItemHolder.class);
        int nearby = -1;
        for (int i = 0; i < Pages.adapter(discovery).getItemCount(); i++) {
            Object item = Pages.adapter(discovery).getItem(i);
            if (item instanceof DiscoveryListItemHolder
                    && ((DiscoveryListItemHolder) item).getModel().getType() == VariousDataType.NEAR_LIST) {
                nearby = i;
            }
        }

        // the seed's open relay opens its host page
        Pages.itemView(discovery, relay).findViewById(R.id.ivVideoConver).performClick();
        Pages.started(discovery, RelayHostActivity.class);

        // "more" of the nearby section: nearby videos, a tap plays them from that one
        View more = Pages.itemView(discovery, nearby).findViewById(R.id.tv_commom_show_more);
        more.performClick();
        NearbyActivity nearbyPage = Pages.next(start, discovery, NearbyActivity.class);
        int first = Pages.awaitItem(nearbyPage, NearbyVideoHolder.class);
        Pages.itemView(nearbyPage, first).performClick();
        Pages.started(nearbyPage, MainPlayActivity.class);
    }
}
