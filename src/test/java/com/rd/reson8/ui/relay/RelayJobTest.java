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
import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.RecorderActivity;
import com.rd.reson8.shoot.ReleaseActivity;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.BackendTestRunner;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;

import java.lang.reflect.Method;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 27: the feed's relay button downloads the video and records a part after it; the part screen
 * shows the video and the part with their lengths, the parts are chosen in order (one at least
 * stays), and the preview hands the chosen part on to the release screen.
 */
@RunWith(BackendTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RelayJobTest {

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

    @Test
    public void relayButtonRecordsPartChoosesAndHandsOnToRelease() throws Exception {
        // a user who granted camera, microphone and storage earlier: granted before the app starts
        Object instrumentation = Shadows.shadowOf(InstrumentationRegistry.getInstrumentation());
        Method grant = instrumentation.getClass().getDeclaredMethod("grantPermissions", String[].class);
        grant.setAccessible(true);
        grant.invoke(instrumentation, (Object) new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA});
        AppStart start = new AppStart();
        MainActivity main = start.toMain();
        AppStart.login("13900006666");
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // screens started before the relay button
        }

        main.findViewById(R.id.tv_main_card_relay).performClick();
        Intent shoot = AppStart.waitForStartedActivity(main, 10000);
        assertEquals(RecorderActivity.class.getName(), shoot.getComponent().getClassName());
        Activity rec = start.launch(shoot);
        AppStart.idle(Duration.ofMillis(500));
        rec.findViewById(R.id.btnRecorder).performClick();
        AppStart.idle(Duration.ofMillis(4000));
        rec.findViewById(R.id.btnRecorder).performClick();
        AppStart.idle(Duration.ofMillis(300));
        String partPath = RecorderAPIImpl.getInstance().getClipVideos().get(0).getVideoPath();
        rec.findViewById(R.id.btnNext).performClick();
        Intent part = AppStart.waitForStartedActivity(rec, 10000);
        assertEquals(RelayPartActivity.class.getName(), part.getComponent().getClassName());

        Activity parts = start.launch(part);
        RecyclerView grid = parts.findViewById(R.id.relayRecycleView);
        assertEquals(2, grid.getAdapter().getItemCount());
        // the part's length comes from its file
        assertEquals("00:04", ((TextView) item(grid, 1, R.id.item_duration)).getText().toString());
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
}
