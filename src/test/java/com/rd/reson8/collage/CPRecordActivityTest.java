package com.rd.reson8.collage;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.rd.recorder.api.RecorderCore;
import com.rd.reson8.MainActivity;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.api.user.LoginParam;
import com.rd.reson8.collage.fragment.CollageModeFragment;
import com.rd.reson8.collage.widget.VideoPreviewLayout;
import com.rd.reson8.shoot.RecordTest;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.ReleaseActivity;
import com.rd.reson8.shoot.model.ClipVideoInfo;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.Backend;
import com.rd.reson8.testing.BackendTestRunner;
import com.rd.reson8.testing.Taps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The feed's CP button downloads the video and opens the CP record screen beside it; the
 * camera (recorder stand-in) records a clip in the other cell, the part goes on to the release
 * screen, and its cell opens the part editor (MixEditActivity), whose result the release takes.
 */
@RunWith(BackendTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CPRecordActivityTest {

    private static VideoPreviewLayout recordedCell(View v) {
        if (v instanceof VideoPreviewLayout && ((VideoPreviewLayout) v).getHolder() != null
                && ((VideoPreviewLayout) v).getHolder().getBindMix().isRecord()) {
            return (VideoPreviewLayout) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                VideoPreviewLayout f = recordedCell(((ViewGroup) v).getChildAt(i));
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    @Test
    public void cpButtonDownloadsVideoAndOpensRecordScreen() throws Exception {
        RecordTest.grantRecordPermissions();
        AppStart start = new AppStart();
        MainActivity main = start.toMain();
        ServiceLocator locator = ServiceLocator.getInstance(main);
        final String[] sent = new String[1];
        locator.getUserRepository().sendCode("13900007777", 86, new com.rd.reson8.tcloud.repository.Listener.UserActionListener() {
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
        assertNotNull(Backend.await(locator.getUserRepository().login(main, new LoginParam(LoginParam.LoginType.phone, "13900007777", "", 86)).result,
                r -> r.data != null).data);
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // screens started before the CP button
        }

        main.findViewById(R.id.tv_main_card_cp).performClick();
        Intent intent = AppStart.waitForStartedActivity(main, 10000);
        assertNotNull(intent);
        assertEquals(CPRecordActivity.class.getName(), intent.getComponent().getClassName());
        String path = RecorderAPIImpl.getInstance().getShortVideoInfo().getCollageInfo().getArrayList().get(0).getLocalPath();
        assertTrue(new File(path).length() > 0);

        final Activity rec = start.launch(intent);
        assertTrue(Backend.idleUntil(v -> !RecorderCore.isPreparing()));
        assertFalse(RecorderCore.isRecording());
        // the screen is built once its preview frame has a size (300 ms later): record 4 s in the camera cell
        AppStart.idle(Duration.ofMillis(1000));
        assertTrue(Backend.idleUntil(v -> rec.findViewById(R.id.btnRecorder) != null));
        rec.findViewById(R.id.btnRecorder).performClick();
        AppStart.idle(Duration.ofMillis(4000));
        assertTrue(RecorderCore.isRecording());
        rec.findViewById(R.id.btnRecorder).performClick();
        AppStart.idle(Duration.ofMillis(500));
        List<ClipVideoInfo> clips = RecorderAPIImpl.getInstance().getClipVideos();
        assertEquals(1, clips.size());
        assertTrue(clips.get(0).getDuration() > 3f);

        // on: the part (at least 3 s: its file's length) is taken and the release screen comes next
        Taps.tap(rec.findViewById(R.id.btnNext));
        Intent release = AppStart.waitForStartedActivity(rec, 10000);
        assertNotNull(release);
        assertEquals(ReleaseActivity.class.getName(), release.getComponent().getClassName());
        // back from it, the recorded cell's edit button opens the part editor; its "next" hands the part back
        VideoPreviewLayout cell = recordedCell(rec.getWindow().getDecorView());
        assertNotNull(cell);
        assertEquals(4f, cell.getHolder().getBindMix().getDuration(), 0.2f);
        cell.getHolder().getBtnEdit().performClick();
        Intent edit = AppStart.waitForStartedActivity(rec, 10000);
        assertEquals(MixEditActivity.class.getName(), edit.getComponent().getClassName());
        Activity editor = start.launch(edit);
        editor.findViewById(R.id.btnNext).performClick();
        AppStart.idle(Duration.ofMillis(500));
        assertTrue(editor.isFinishing());
        Shadows.shadowOf(rec).receiveResult(edit, Shadows.shadowOf(editor).getResultCode(), Shadows.shadowOf(editor).getResultIntent());
        Taps.tap(rec.findViewById(R.id.btnNext)); // a person's second tap: "next" drops one within 800 ms of wall time
        release = AppStart.waitForStartedActivity(rec, 10000);
        assertEquals(ReleaseActivity.class.getName(), release.getComponent().getClassName());
    }

    /** The music strip scrolled while the CP screen has no music: the panel stays, no player is started. */
    @Test
    public void musicStripScrolledWithoutMusic() throws Exception {
        RecordTest.grantRecordPermissions();
        AppStart start = new AppStart();
        MainActivity main = start.toMain();
        AppStart.login("13900007777");
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // screens started before the CP button
        }
        main.findViewById(R.id.tv_main_card_cp).performClick();
        CPRecordActivity rec = (CPRecordActivity) start.launch(AppStart.waitForStartedActivity(main, 10000));
        AppStart.idle(Duration.ofMillis(1000));
        assertNull(rec.getMusic());
        rec.onMusicTrim();
        AppStart.idle(Duration.ofMillis(500));
        View strip = rec.findViewById(R.id.mHorScrollView);
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 5, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 60, 5, 0));
        AppStart.idle(Duration.ofMillis(500));
        assertTrue(strip.isShown());
    }

    /** The collage modes fail to load after their panel was closed: the closed panel is left alone. */
    @Test
    public void modeLoadFailingAfterThePanelClosed() throws Exception {
        Backend.stop(); // the template list gets no answer
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CollageModeFragment panel = CollageModeFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        host.getSupportFragmentManager().beginTransaction().remove(panel).commitNow();
        for (int i = 0; i < 60; i++) { // the failed requests answer on the main looper
            AppStart.idle(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertFalse(panel.isAdded());
    }
}
