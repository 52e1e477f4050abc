/*
 * Drives one full recording through RecorderCore's static API under a custom runner, in the order
 * the record screens use: initialize, set the encoder config, prepare on a preview layout, start,
 * stop, then release. The callback object appends each event as text to events and keeps the
 * latest reported time, so the test checks both order and content. The main looper is advanced by
 * simulated time with idleFor, which gives asynchronous callbacks a bounded window to arrive.
 */
package com.rd.recorder;

import android.app.Activity;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.rd.recorder.api.IRecorderCallBack;
import com.rd.recorder.api.RecorderConfig;
import com.rd.recorder.api.RecorderCore;
import com.rd.reson8.testing.BackendTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A recording through RecorderCore as the record screens drive it (after the app's start):
 * prepared, begun, progress, ended with the file at the path asked for.
 */
@RunWith(BackendTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class RecorderCoreRecordingTest {

    private final List<String> events = new ArrayList<>();
    /**
     * Updated by onGetRecordStatus; only the most recent time is kept, not a history.
     */
    private int lastTime = 0;

    private final IRecorderCallBack callBack = new IRecorderCallBack() {
        @Override
        public void onPrepared(int result, String info) {
            events.add("prepared " + result);
        }

        @Override
        public void onRecordBegin(int result, String info) {
            events.add("begin " + info);
        }

        @Override
        public void onRecordEnd(int result, String info) {
            events.add("end " + result + " " + info);
        }

        @Override
        public void onRecordFailed(int result, String info) {
            events.add("failed " + result);
        }

        @Override
        public void onGetRecordStatus(int time, int net, int delay) {
            lastTime = time;
        }

        @Override
        public void onPermissionFailed(int result, String info) {
            events.add("permission " + result);
        }

        // Camera events are not recorded, so they cannot shift the indexes the assertions read
        // from events.
        @Override
        public void onCamera(int result, String info) {
        }
    };

    private static void idle(long ms) {
        // idleFor advances the looper clock by ms and runs the messages due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void recordingLeavesFileWhereAskedAndReportsProgress() {
        // Granted before prepare, so the test exercises the path where all three permissions are
        // present.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecorderCore.initialize(activity, "key", "secret", null, activity.getCacheDir().getAbsolutePath(), false);
        RelativeLayout preview = new RelativeLayout(activity);
        activity.setContentView(preview);
        RecorderConfig config = new RecorderConfig();
        config.setVideoSize(720, 1280);
        RecorderCore.setEncoderConfig(config);
        RecorderCore.onPrepare(preview, callBack);
        idle(500);
        // Prepared must be the first event; any permission or failure event before it would also
        // break the index-based checks that follow.
        assertEquals("prepared 1", events.get(0));
        assertFalse(RecorderCore.isPreparing());

        // The test never creates the rec directory itself.
        File dir = new File(activity.getCacheDir(), "rec");
        File video = new File(dir, "clip.mp4");
        File audio = new File(dir, "clip.m4a");
        RecorderCore.startRecord(video.getAbsolutePath(), audio.getAbsolutePath(), 1.0);
        idle(1000);
        assertTrue(RecorderCore.isRecording());
        assertEquals("begin " + video.getAbsolutePath(), events.get(1));
        // Within 1000 ms of simulated time, the status callback must have reported a time of at
        // least 500.
        assertTrue("progress over time: " + lastTime, lastTime >= 500);

        RecorderCore.stopRecord();
        idle(100);
        assertFalse(RecorderCore.isRecording());
        assertEquals("end 1 " + video.getAbsolutePath(), events.get(2));
        assertTrue(video.isFile());
        assertTrue(audio.isFile());

        // The camera view is released before onDestory. Both calls run after the assertions, so a
        // failed assertion skips this cleanup.
        RecorderCore.recycleCameraView();
        RecorderCore.onDestory();
    }
}
