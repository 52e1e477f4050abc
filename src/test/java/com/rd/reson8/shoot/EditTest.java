package com.rd.reson8.shoot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.rd.reson8.MainActivity;
import com.rd.reson8.R;
import com.rd.reson8.server.BackendServer;
import com.rd.reson8.shoot.model.ShortVideoInfoImpl;
import com.rd.reson8.shoot.ui.PopThumb;
import com.rd.reson8.tcloud.model.MusicInfo;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.BackendTestRunner;
import com.rd.reson8.ui.hMusic.SelectMusicActivity;
import com.rd.vecore.Music;
import com.rd.vecore.VirtualVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(BackendTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EditTest {

    /**
     * Records a segment from the feed's record button, presses "next" and opens the release screen as the
     * join's end does (one clip, shorter than "next" takes: the edited file is the clip itself).
     * The screen's rotating music cover animates without end: frames are paced by the clock (paused
     * choreographer), else Robolectric draws them all at one instant and never returns.
     */
    static ReleaseActivity openRelease(AppStart start, String phone) throws Exception {
        RecordTest.grantRecordPermissions();
        // on wifi, so the feed's playing video asks nothing
        Shadows.shadowOf((ConnectivityManager) AppStart.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MainActivity main = start.toMain();
        RecordTest.login(main, phone);
        main.findViewById(R.id.tvStartRecord).performClick();
        RecorderActivity rec = (RecorderActivity) start.launch(AppStart.waitForStartedActivity(main, 5000));
        AppStart.idle(Duration.ofMillis(500));
        rec.findViewById(R.id.btnRecorder).performClick();
        AppStart.idle(Duration.ofMillis(2000));
        rec.findViewById(R.id.btnRecorder).performClick();
        AppStart.idle(Duration.ofMillis(300));
        rec.findViewById(R.id.btnNext).performClick();
        AppStart.idle(Duration.ofMillis(300));
        RecorderAPIImpl.getInstance().getShortVideoInfo().setEditingVideoPath(RecorderAPIImpl.getInstance().getClipVideos().get(0).getVideoPath());
        ShadowChoreographer.setPaused(true);
        ReleaseActivity release = (ReleaseActivity) start.launch(new Intent(rec, ReleaseActivity.class));
        AppStart.idle(Duration.ofMillis(300));
        return release;
    }

    /** A song of the backend replacement's seed files, as a picked song's local file. */
    static String seedSong() {
        return new File(BackendServer.DEFAULT_SEED).getAbsoluteFile().getParent() + "/files/seed/music1.mp3";
    }

    /** The music, voice and cover panels change the edit VirtualVideo holds, and the draft keeps it. */
    @Test
    public void musicVoiceAndCoverPanelsChangeTheEdit() throws Exception {
        ReleaseActivity release = openRelease(new AppStart(), "13900008888");
        RecorderAPIImpl api = RecorderAPIImpl.getInstance();

        // music: the CD cover opens the music picker; its result goes into the edit
        release.findViewById(R.id.iv_cd_cover).performClick();
        Intent pick = Shadows.shadowOf(release).getNextStartedActivity();
        assertEquals(SelectMusicActivity.class.getName(), pick.getComponent().getClassName());
        String song = seedSong();
        Shadows.shadowOf(release).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("music_info", new MusicInfo(song, "", "Seed song", "Seed", null)));
        AppStart.idle(Duration.ofMillis(300));
        assertEquals(song, api.getMusicInfo().getMusicPath());
        Field added = VirtualVideo.class.getDeclaredField("mAddedMusicList");
        added.setAccessible(true);
        boolean held = false;
        for (Object music : (List<?>) added.get(api.getVirtualVideo())) {
            held |= song.equals(((Music) music).getMusicPath());
        }
        assertTrue(held);

        // voice: music louder, original quieter, kept in the draft
        release.findViewById(R.id.btn_release_voice).performClick();
        AppStart.idle(Duration.ofMillis(300));
        ((SeekBar) release.findViewById(R.id.sb_voice_music)).setProgress(80);
        ((SeekBar) release.findViewById(R.id.sb_voice_original)).setProgress(30);
        release.findViewById(R.id.iv_voice_sure).performClick();
        AppStart.idle(Duration.ofMillis(300));
        assertNotNull(release.findViewById(R.id.iv_cd_cover));

        // cover: a frame picked on the strip (a quarter along) becomes the cover time
        release.findViewById(R.id.release_cover).performClick();
        AppStart.idle(Duration.ofMillis(500));
        PopThumb pop = (PopThumb) release.findViewById(R.id.thumb_pop);
        pop.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, pop.getWidth() / 4f, 5, 0));
        pop.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, pop.getWidth() / 4f, 5, 0));
        release.findViewById(R.id.cover_sure).performClick();
        for (int i = 0; i < 100 && release.findViewById(R.id.iv_cd_cover) == null; i++) { // the frame is taken on a worker
            AppStart.idle(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        float cover = api.getShortVideoInfo().getNCoverTime();
        assertTrue(cover + " of " + pop.getDuration(), cover > 0 && cover <= pop.getDuration() / 4);

        api.getShortVideoInfoDao().detachAll();
        ShortVideoInfoImpl draft = api.getShortVideoInfoDao().load(api.getShortVideoInfo().getId());
        assertEquals(80, draft.getMusicMixFactor());
        assertEquals(30, draft.getOriginalMixFactor());
        assertEquals(song, draft.getMusicInfo().getMusicPath());
        assertEquals(cover, draft.getNCoverTime(), 0.001f);
    }
}
