package com.rd.reson8.ui.relay;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rd.reson8.MainActivity;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.CRMoreUserBean;
import com.rd.reson8.backend.model.backend.VideoTypeEnum;
import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.RecorderActivity;
import com.rd.reson8.shoot.ReleaseActivity;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.Backend;
import com.rd.reson8.testing.BackendTestRunner;
import com.rd.reson8.ui.discovery.Pages;
import com.rd.reson8.ui.discovery2.DiscoveryActivity;
import com.rd.reson8.ui.discovery2.holders.DiscoveryCRItemHolder;
import com.rd.reson8.ui.user.holder.VideoHolder;
import com.rd.vecore.models.MediaObject;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The feed's relay button downloads the video and records a part after it; the part screen
 * shows the video and the part with their lengths, the parts are chosen in order (one at least
 * stays), and the preview hands the chosen part on to the release screen. Joined from the relay's
 * page, the part screen shows the relay's parts instead of the video.
 */
@RunWith(BackendTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RelayTest {

    private static View item(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 3000, 1000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String chosen(RecyclerView checked, int position) {
        return ((CRMoreUserBean) ((BaseFlexibleAdapter) checked.getAdapter()).getItem(position).getModel()).getVurl();
    }

    /** a user who granted camera, microphone and storage earlier: granted before the app starts */
    private static void grantPermissions() throws Exception {
        Object instrumentation = Shadows.shadowOf(InstrumentationRegistry.getInstrumentation());
        Method grant = instrumentation.getClass().getDeclaredMethod("grantPermissions", String[].class);
        grant.setAccessible(true);
        grant.invoke(instrumentation, (Object) new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA});
    }

    /** records a part of about 4 s and goes on ("next") to the part screen */
    private static Activity recordPart(AppStart start, Activity rec) {
        AppStart.idle(Duration.ofMillis(500));
        rec.findViewById(R.id.btnRecorder).performClick();
        AppStart.idle(Duration.ofMillis(4000));
        rec.findViewById(R.id.btnRecorder).performClick();
        AppStart.idle(Duration.ofMillis(300));
        rec.findViewById(R.id.btnNext).performClick();
        Intent part = AppStart.waitForStartedActivity(rec, 10000);
        assertEquals(RelayPartActivity.class.getName(), part.getComponent().getClassName());
        return start.launch(part);
    }

    private static String length(RecyclerView grid, int position) {
        return ((TextView) item(grid, position, R.id.item_duration)).getText().toString();
    }

    /** runs what the last click posted (butterknife enables clicks again there, for the next test) */
    @After
    public void runPosted() {
        AppStart.idle(Duration.ofMillis(100));
    }

    @Test
    public void relayButtonRecordsPartChoosesAndHandsOnToRelease() throws Exception {
        grantPermissions();
        AppStart start = new AppStart();
        MainActivity main = start.toMain();
        AppStart.login("13900006666");
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // screens started before the relay button
        }

        main.findViewById(R.id.tv_main_card_relay).performClick();
        Intent shoot = AppStart.waitForStartedActivity(main, 10000);
        assertEquals(RecorderActivity.class.getName(), shoot.getComponent().getClassName());
        Activity parts = recordPart(start, start.launch(shoot));
        String partPath = RecorderAPIImpl.getInstance().getShortVideoInfo().getEditingVideoPath();
        RecyclerView grid = parts.findViewById(R.id.relayRecycleView);
        assertEquals(2, grid.getAdapter().getItemCount());
        // the part's length comes from its file
        assertEquals("00:04", length(grid, 1));
        // the part first, then the relay's video: chosen in that order
        item(grid, 1, R.id.part_add).performClick();
        AppStart.idle(Duration.ofMillis(100));
        item(grid, 0, R.id.part_add).performClick();
        AppStart.idle(Duration.ofMillis(100));
        RecyclerView checked = parts.findViewById(R.id.relaySelected);
        assertEquals(2, checked.getAdapter().getItemCount());
        assertEquals(partPath, chosen(checked, 0));
        // the video is taken out again; the last part can't be
        item(checked, 1, R.id.part_delete).performClick();
        AppStart.idle(Duration.ofMillis(100));
        item(checked, 0, R.id.part_delete).performClick();
        AppStart.idle(Duration.ofMillis(100));
        assertEquals(1, checked.getAdapter().getItemCount());
        assertEquals(partPath, chosen(checked, 0));

        parts.findViewById(R.id.relaySure).performClick();
        Intent preview = AppStart.waitForStartedActivity(parts, 10000);
        assertEquals(RelayPreviewActivity.class.getName(), preview.getComponent().getClassName());
        Activity prev = start.launch(preview);
        prev.findViewById(R.id.btnRecorderSure).performClick();
        Intent release = AppStart.waitForStartedActivity(prev, 10000);
        assertEquals(ReleaseActivity.class.getName(), release.getComponent().getClassName());
        assertEquals(partPath, RecorderAPIImpl.getInstance().getShortVideoInfo().getEditingVideoPath());
        assertTrue(prev.isFinishing());
    }

    /**
     * A relay joined from its page (discovery's "Sing along"): the part screen shows the relay's
     * finished parts (get_one_collage_relay.php) with their lengths before the recorded part, and
     * all the chosen ones are downloaded and handed to the preview, which joins them for release.
     */
    @Test
    public void joinFromRelayPageShowsRelayPartsAndHandsAllToPreview() throws Exception {
        grantPermissions();
        // the relay has one finished part of Yuki's (2003, 10 s) besides the host's (2006, 15 s)
        AppStart.startBackend((seed, url) -> seed.getAsJsonArray("collage_relays").get(0).getAsJsonObject().getAsJsonArray("slots").add(
                new JsonParser().parse("{\"id\":\"5104\",\"uid\":\"1003\",\"vid\":\"2003\",\"mbindex\":\"1\",\"status\":2}")));
        AppStart start = new AppStart();
        MainActivity main = start.toMain();
        AppStart.login("13900007777");
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // screens started before the search icon
        }
        main.getHomePageFragment().getView().findViewById(R.id.ivSearch).performClick();
        DiscoveryActivity discovery = Pages.next(start, main, DiscoveryActivity.class);
        // Yuki's open collage 5003 first, then the relay
        Pages.itemView(discovery, Pages.awaitItem(discovery, DiscoveryCRItemHolder.class) + 1).findViewById(R.id.ivVideoConver).performClick();
        Activity host = Pages.next(start, discovery, RelayHostActivity.class);
        RecyclerView page = host.findViewById(R.id.relay_host_recyclerview);
        assertTrue(Backend.idleUntil(v -> page.getAdapter().getItemCount() == 3));
        // the parts: the host's and Yuki's, once each
        assertEquals(2, ((RecyclerView) item(page, 1, R.id.relayPartRecyclerView)).getAdapter().getItemCount());
        item(page, 2, R.id.relay_jon_btn).performClick();
        Activity parts = recordPart(start, Pages.next(start, host, RecorderActivity.class));
        String partPath = RecorderAPIImpl.getInstance().getShortVideoInfo().getEditingVideoPath();

        RecyclerView grid = parts.findViewById(R.id.relayRecycleView);
        assertTrue(Backend.idleUntil(v -> grid.getAdapter().getItemCount() == 3));
        assertEquals("00:15", length(grid, 0));
        assertEquals("00:10", length(grid, 1));
        assertEquals("00:04", length(grid, 2));
        for (int i = 0; i < 3; i++) {
            item(grid, i, R.id.part_add).performClick();
            AppStart.idle(Duration.ofMillis(100));
        }
        parts.findViewById(R.id.relaySure).performClick();
        Intent preview = AppStart.waitForStartedActivity(parts, 10000);
        assertEquals(RelayPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // the relay's parts downloaded, then the recorded one: the clips the preview joins for release
        List<MediaObject> clips = preview.getParcelableArrayListExtra("mediaobjects");
        assertEquals(3, clips.size());
        assertEquals(15, clips.get(0).getDuration(), 0.1);
        assertEquals(10, clips.get(1).getDuration(), 0.1);
        assertEquals(partPath, clips.get(2).getMediaPath());
    }

    /** The host's own relay from "Me" → undone tab (Marco's 5001): the part screen shows its part. */
    @Test
    public void hostOpensOwnRelayFromUndoneTab() throws Exception {
        grantPermissions();
        AppStart.login("13800000002");
        AppStart start = new AppStart();
        MainActivity main = start.toMain();
        main.findViewById(R.id.rbMyPage).performClick(); // its undone tab is the first
        final int[] relay = {-1};
        assertTrue(Backend.idleUntil(v -> {
            RecyclerView list = main.findViewById(R.id.MainActivityFragment).findViewById(R.id.recyclerview_base);
            for (int i = 0; list != null && i < list.getAdapter().getItemCount(); i++) {
                Object item = ((BaseFlexibleAdapter) list.getAdapter()).getItem(i);
                relay[0] = item instanceof VideoHolder && ((VideoHolder) item).getModel().getData().getVideoType() == VideoTypeEnum.relay ? i : relay[0];
            }
            return relay[0] >= 0;
        }));
        RecyclerView list = main.findViewById(R.id.MainActivityFragment).findViewById(R.id.recyclerview_base);
        ((View) item(list, relay[0], R.id.ivVideoConver).getParent()).performClick();
        RecyclerView grid = Pages.next(start, main, RelayPartActivity.class).findViewById(R.id.relayRecycleView);
        assertTrue(Backend.idleUntil(v -> grid.getAdapter().getItemCount() == 2));
        assertEquals("00:15", length(grid, 0));
    }
}
