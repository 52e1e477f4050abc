package com.rd.reson8.shoot;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.rd.reson8.MainActivity;
import com.rd.reson8.R;
import com.rd.reson8.shoot.model.ClipVideoInfo;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.BackendTestRunner;
import com.rd.recorder.api.RecorderCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(BackendTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShootRulesTest {

    /** "Next" is refused below the 3 s minimum; a recording that reaches the 15 s maximum stops itself and goes on to editing. */
    @Test
    public void nextNeedsTheMinimumAndRecordingStopsAtTheMaximum() throws Exception {
        RecordTest.grantRecordPermissions();
        AppStart start = new AppStart();
        MainActivity main = start.toMain();
        RecordTest.login(main, "13900004444");
        main.findViewById(R.id.tvStartRecord).performClick();
        RecorderActivity rec = (RecorderActivity) start.launch(AppStart.waitForStartedActivity(main, 5000));
        AppStart.idle(Duration.ofMillis(500));
        rec.findViewById(R.id.btnRecorder).performClick();
        AppStart.idle(Duration.ofMillis(1000));
        rec.findViewById(R.id.btnRecorder).performClick();
        AppStart.idle(Duration.ofMillis(300));
        rec.findViewById(R.id.btnNext).performClick();
        AppStart.idle(Duration.ofMillis(300));
        assertEquals(rec.getString(R.string.record_limit_time, 3), ShadowToast.getTextOfLatestToast());
        assertFalse(RecorderAPIImpl.getInstance().isReverseIng());

        rec.findViewById(R.id.btnRecorder).performClick();
        AppStart.idle(Duration.ofMillis(16000));
        assertFalse(RecorderCore.isRecording());
        List<ClipVideoInfo> clips = RecorderAPIImpl.getInstance().getClipVideos();
        assertEquals(2, clips.size());
        assertEquals(15f, clips.get(0).getDuration() + clips.get(1).getDuration(), 0.05f);
        Intent release = AppStart.waitForStartedActivity(rec, 10000);
        while (release.getComponent() == null) { // the screen's permission requests on the way
            release = AppStart.waitForStartedActivity(rec, 10000);
        }
        assertEquals(ReleaseActivity.class.getName(), release.getComponent().getClassName());
    }

    /** An edit left on the release screen is offered on return to the feed and resumed into the release screen. */
    @Test
    public void draftLeftOnTheReleaseScreenResumesThere() throws Exception {
        AppStart start = new AppStart();
        ReleaseActivity release = EditTest.openRelease(start, "13900003333");
        String editing = RecorderAPIImpl.getInstance().getShortVideoInfo().getEditingVideoPath();
        MainActivity main = null;
        for (org.robolectric.android.controller.ActivityController<? extends Activity> screen : start.screens()) {
            main = screen.get() instanceof MainActivity ? (MainActivity) screen.get() : main;
        }
        AlertDialog offer = DraftTest.returnToMain(main);
        assertNotNull(offer);
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent resumed = AppStart.waitForStartedActivity(main, 2000);
        while (resumed != null && resumed.getComponent() == null) {
            resumed = AppStart.waitForStartedActivity(main, 2000);
        }
        assertEquals(ReleaseActivity.class.getName(), resumed.getComponent().getClassName());
        assertEquals(editing, RecorderAPIImpl.getInstance().getShortVideoInfo().getEditingVideoPath());
    }
}
