/*
 * Covers the unfinished-recording draft. A clip recorded from the main screen is stored, and
 * pausing then resuming MainActivity brings up an AlertDialog offering it. Accepting reopens
 * RecorderActivity with the same clip; declining deletes the draft. returnToMain simulates coming
 * back to the feed and returns the newest dialog. The second test stores a draft with a Rect as
 * extra info, clears the DAO's cached entities and reloads it to see the value come back.
 */
package com.rd.reson8.shoot;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;

import com.rd.reson8.MainActivity;
import com.rd.reson8.R;
import com.rd.reson8.shoot.api.RecorderAPI;
import com.rd.reson8.shoot.model.ShortVideoInfoImpl;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.BackendTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import androidx.test.platform.app.InstrumentationRegistry;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(BackendTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DraftTest {

    /**
     * Pause and resume run together inside runOnMainSync because the offer is shown on resume. The
     * 300 ms idle lets it appear before getLatestDialog picks it up; that call gives null if no
     * dialog was shown.
     */
    static AlertDialog returnToMain(MainActivity main) {
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        });
        AppStart.idle(Duration.ofMillis(300));
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** A recorded segment is kept in greenDAO, offered on return to the feed, resumed into recording; given up, it is gone. */
    @Test
    public void unfinishedEditOfferedResumedThenGivenUp() throws Exception {
        RecordTest.grantRecordPermissions();
        AppStart start = new AppStart();
        MainActivity main = start.toMain();
        RecordTest.login(main, "13900007777");
        main.findViewById(R.id.tvStartRecord).performClick();
        RecorderActivity rec = (RecorderActivity) start.launch(AppStart.waitForStartedActivity(main, 5000));
        AppStart.idle(Duration.ofMillis(500));
        // Two taps 1.5 s apart start and stop one recording, leaving one clip whose path is kept
        // for comparison after resuming.
        rec.findViewById(R.id.btnRecorder).performClick();
        AppStart.idle(Duration.ofMillis(1500));
        rec.findViewById(R.id.btnRecorder).performClick();
        AppStart.idle(Duration.ofMillis(300));
        String clip = RecorderAPIImpl.getInstance().getClipVideos().get(0).getVideoPath();
        assertTrue(RecorderAPI.existsEditingShortVideo(main));

        AlertDialog offer = returnToMain(main);
        assertNotNull(offer);
        assertTrue(offer.isShowing());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent resumed = AppStart.waitForStartedActivity(main, 2000);
        // Started intents with no component are skipped until the explicit one arrives or the wait
        // returns null.
        while (resumed != null && resumed.getComponent() == null) { // implicit intents (e.g. the media scan) on the way
            resumed = AppStart.waitForStartedActivity(main, 2000);
        }
        assertNotNull(resumed);
        assertEquals(RecorderActivity.class.getName(), resumed.getComponent().getClassName());
        // Exactly one clip with the same path shows the draft was reloaded rather than recorded
        // again.
        assertEquals(1, RecorderAPIImpl.getInstance().getClipVideos().size());
        assertEquals(clip, RecorderAPIImpl.getInstance().getClipVideos().get(0).getVideoPath());

        AlertDialog again = returnToMain(main);
        // The second offer must be a new dialog, since the first was closed by its positive
        // button.
        assertTrue(again != offer && again.isShowing());
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppStart.idle(Duration.ofMillis(300));
        assertFalse(again.isShowing());
        assertFalse(RecorderAPI.existsEditingShortVideo(main));
    }

    /** Extra info that is Parcelable (not Serializable) comes back with the reloaded draft. */
    @Test
    public void parcelableExtraInfoKeptInTheDraft() throws Exception {
        RecordTest.grantRecordPermissions();
        AppStart.app();
        ShortVideoInfoImpl info = new ShortVideoInfoImpl("1001");
        info.setExtraInfo(new Rect(1, 2, 3, 4));
        RecorderAPIImpl.getInstance().getShortVideoInfoDao().insertOrReplace(info);
        // detachAll clears the DAO's cached entities, so load reads the row back from the database
        // instead of handing back the inserted object.
        RecorderAPIImpl.getInstance().getShortVideoInfoDao().detachAll();
        ShortVideoInfoImpl draft = RecorderAPIImpl.getInstance().getShortVideoInfoDao().load(info.getId());
        assertEquals(new Rect(1, 2, 3, 4), draft.getExtraInfo());
    }
}
