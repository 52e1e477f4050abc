package com.rd.reson8.shoot;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.rd.reson8.MainActivity;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.api.user.LoginParam;
import com.rd.reson8.shoot.model.ClipVideoInfo;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.Backend;
import com.rd.reson8.testing.BackendTestRunner;
import com.rd.reson8.testing.Taps;
import com.rd.vecore.VirtualVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import androidx.test.platform.app.InstrumentationRegistry;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(BackendTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RecordTest {

    static void login(MainActivity main, String phone) {
        ServiceLocator locator = ServiceLocator.getInstance(main);
        final String[] sent = new String[1];
        locator.getUserRepository().sendCode(phone, 86, new com.rd.reson8.tcloud.repository.Listener.UserActionListener() {
            @Override
            public void onSuccess(String msg) {
                sent[0] = "ok";
            }

            @Override
            public void onFailed(String msg) {
                sent[0] = msg;
            }
        });
        assertTrue(Backend.idleUntil(v -> sent[0] != null));
        assertEquals("ok", sent[0]);
        Backend.await(locator.getUserRepository().login(main, new LoginParam(LoginParam.LoginType.phone, phone, "", 86)).result,
                r -> r.data != null);
        assertNotNull(Backend.await(locator.getUserRepository().current(), u -> u != null && u.getToken() != null));
    }

    /** A user who granted camera, microphone and storage earlier: granted before the app starts. */
    public static void grantRecordPermissions() throws ReflectiveOperationException {
        Object instrumentation = Shadows.shadowOf(InstrumentationRegistry.getInstrumentation());
        Method grant = instrumentation.getClass().getDeclaredMethod("grantPermissions", String[].class);
        grant.setAccessible(true);
        grant.invoke(instrumentation, (Object) new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA});
    }

    /** Feed record button, two segments (second one fast), a filter, gallery import to trim, "next" joins them for the release screen. */
    @Test
    public void recordSegmentsWithSpeedFilterImportThenNext() throws Exception {
        grantRecordPermissions();
        AppStart start = new AppStart();
        MainActivity main = start.toMain();
        login(main, "13900005555");

        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // screens started before the record button (none expected once logged in)
        }
        main.findViewById(R.id.tvStartRecord).performClick();
        Intent shoot = AppStart.waitForStartedActivity(main, 5000);
        assertNotNull(shoot);
        assertEquals(RecorderActivity.class.getName(), shoot.getComponent().getClassName());
        RecorderActivity rec = (RecorderActivity) start.launch(shoot);
        AppStart.idle(Duration.ofMillis(500));

        rec.findViewById(R.id.btnRecorder).performClick();
        AppStart.idle(Duration.ofMillis(2000));
        rec.findViewById(R.id.btnRecorder).performClick();
        AppStart.idle(Duration.ofMillis(300));

        ViewGroup speeds = (ViewGroup) rec.findViewById(R.id.mixRecorderSpeed);
        speeds.getChildAt(3).performClick();
        rec.findViewById(R.id.btnRecorder).performClick();
        AppStart.idle(Duration.ofMillis(2000));
        rec.findViewById(R.id.btnRecorder).performClick();
        AppStart.idle(Duration.ofMillis(300));

        List<ClipVideoInfo> clips = RecorderAPIImpl.getInstance().getClipVideos();
        assertEquals(2, clips.size());
        assertEquals(1f, clips.get(0).getSpeed(), 0.001f);
        assertEquals(2f, clips.get(1).getSpeed(), 0.001f);
        assertTrue(clips.get(1).getDuration() > 1f);

        // filter panel: the second filter goes to the camera and into the short video
        rec.findViewById(R.id.ivRecorderFilter).performClick();
        AppStart.idle(Duration.ofMillis(300));
        rec.findViewById(R.id.btn_normal_filter).performClick();
        RecyclerView filters = (RecyclerView) rec.findViewById(R.id.lvListView);
        filters.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        filters.layout(0, 0, 1000, 300);
        filters.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ivItemImage).performClick();
        assertEquals(2, RecorderAPIImpl.getInstance().getShortVideoInfo().getFilterIndex());
        rec.findViewById(R.id.btnRecorderFilterSure).performClick();
        AppStart.idle(Duration.ofMillis(300));

        // gallery import: the app's picker, then the trim screen with the chosen file
        rec.findViewById(R.id.btnRecorderUpload).performClick();
        Intent pick = AppStart.waitForStartedActivity(rec, 2000);
        assertEquals(SelectVideoActivity.class.getName(), pick.getComponent().getClassName());
        SelectVideoActivity picker = (SelectVideoActivity) start.launch(pick);
        picker.onVideoSelected(clips.get(0).getVideoPath());
        Shadows.shadowOf(rec).receiveResult(pick, android.app.Activity.RESULT_OK, Shadows.shadowOf(picker).getResultIntent());
        Intent trim = AppStart.waitForStartedActivity(rec, 2000);
        assertEquals(TrimActivity.class.getName(), trim.getComponent().getClassName());
        assertEquals(clips.get(0).getVideoPath(), trim.getStringExtra("trim_src_video"));

        // "next" joins the segments (the engine's fast join) and the release screen opens on the joined file
        Taps.tap(rec.findViewById(R.id.btnNext));
        Intent release = AppStart.waitForStartedActivity(rec, 10000);
        assertNotNull(release);
        assertEquals(ReleaseActivity.class.getName(), release.getComponent().getClassName());
        String joined = RecorderAPIImpl.getInstance().getShortVideoInfo().getEditingVideoPath();
        assertFalse(joined.equals(clips.get(0).getVideoPath()) || joined.equals(clips.get(1).getVideoPath()));
        assertEquals(VirtualVideo.getMediaInfo(clips.get(0).getVideoPath(), null) + VirtualVideo.getMediaInfo(clips.get(1).getVideoPath(), null),
                VirtualVideo.getMediaInfo(joined, null), 0.002f);
        ShadowChoreographer.setPaused(true); // the release screen's endless cover animation draws at one instant
        assertFalse(start.launch(release).isFinishing());
    }
}
