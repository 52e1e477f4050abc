/*
 * A single Robolectric test drives the app from the main screen into the recorder, then through
 * music selection and back. Setup comes first: permissions are granted, the media player is given
 * fixed track info, and a user is logged in. Only then does the main screen start. The recorder's
 * pick request is captured, and its intent is launched by hand; after the track is chosen, that
 * same intent carries the result back. The last check reads the chosen music from the recorder API
 * singleton rather than from any view.
 */
package com.rd.reson8.ui.hMusic;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.Fragment;

import com.rd.reson8.MainActivity;
import com.rd.reson8.R;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.RecorderActivity;
import com.rd.reson8.shoot.model.MusicInfoImpl;
import com.rd.reson8.tcloud.model.MusicInfo;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.Backend;
import com.rd.reson8.testing.BackendTestRunner;
import com.rd.reson8.ui.discovery.Pages;
import com.rd.reson8.ui.hMusic.holders.MusicInfoHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The recorder's music button opens SelectMusicActivity; tapping a track previews it (downloads
 * the file), its "use" button hands it back, and the recorder takes it as the recording's music.
 */
@RunWith(BackendTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectMusicTest {

    @Test
    public void pickedMusicGoesBackToRecorder() throws Exception {
        // a user who granted camera, microphone and storage earlier (as in RecordTest)
        Object instrumentation = Shadows.shadowOf(androidx.test.platform.app.InstrumentationRegistry.getInstrumentation());
        // grantPermissions is looked up on the shadow's runtime class and made accessible, so it
        // can be invoked reflectively whatever its declared visibility.
        java.lang.reflect.Method grant = instrumentation.getClass().getDeclaredMethod("grantPermissions", String[].class);
        grant.setAccessible(true);
        // The cast to Object passes the whole String array as one varargs argument; without it,
        // invoke would spread the four names as four separate arguments.
        grant.invoke(instrumentation, (Object) new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA});
        // the phone's media player can play any downloaded track
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        AppStart.login("13800000001");
        AppStart start = new AppStart();
        MainActivity main = start.toMain();
        // The loop body is empty on purpose: it drains every activity already queued by the main
        // screen, so the next started activity the test reads is the one the record button starts.
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // screens started before the record button
        }
        main.findViewById(R.id.tvStartRecord).performClick();
        RecorderActivity rec = Pages.next(start, main, RecorderActivity.class);
        // Gives the recorder half a second of looper time to finish its setup before its music
        // button is tapped.
        AppStart.idle(Duration.ofMillis(500));

        rec.findViewById(R.id.ivRecorderMusic).performClick();
        // The captured request holds the intent that receiveResult later needs to find the
        // matching request code.
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(rec).getNextStartedActivityForResult();
        assertEquals(SelectMusicActivity.class.getName(), pick.intent.getComponent().getClassName());
        // Robolectric does not start the next activity by itself, so the captured intent is
        // launched explicitly.
        SelectMusicActivity select = (SelectMusicActivity) start.launch(pick.intent);
        Fragment music = select.getSupportFragmentManager().findFragmentById(R.id.fragmentLayout);

        int row = Pages.awaitItem(music, MusicInfoHolder.class);
        MusicInfo track = ((MusicInfoHolder) Pages.adapter(music).getItem(row)).getModel();
        Pages.itemView(music, row).performClick();
        // The tap starts a preview download, and the track's music path stays null until the file
        // has arrived; the use button is only tapped after that.
        assertTrue(Backend.idleUntil(v -> track.getMusicPath() != null));
        Pages.itemView(music, row).findViewById(R.id.ivUseStatus).performClick();
        // Tapping the use button must finish the selection screen at once, with RESULT_OK as its
        // result.
        assertTrue(select.isFinishing());
        ShadowActivity done = Shadows.shadowOf(select);
        assertEquals(Activity.RESULT_OK, done.getResultCode());

        // Hands the selection screen's result code and data to the recorder, just as the framework
        // would on return.
        Shadows.shadowOf(rec).receiveResult(pick.intent, done.getResultCode(), done.getResultIntent());
        MusicInfoImpl chosen = RecorderAPIImpl.getInstance().getShortVideoInfo().getMusicInfo();
        assertEquals(track.getId(), chosen.getId());
        // Checks the path points at a real file on disk, not just that a path string was set.
        assertTrue(new File(chosen.getMusicPath()).isFile());
    }
}
