/*
 * Drives the effects, doodle and music-trim panels of ReleaseActivity, opened by
 * EditTest.openRelease after a short real recording. Each change is checked in two places. One is
 * the private lists of the VirtualVideo held by RecorderAPIImpl, read by reflection through held.
 * The other is the draft row reloaded from the DAO after detachAll. idleWhile polls around work
 * that finishes on worker threads, and native graphics mode gives the saved doodle PNG real pixels
 * to inspect.
 */
package com.rd.reson8.shoot;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.rd.reson8.R;
import com.rd.reson8.shoot.fragment.EffectFragmentModel;
import com.rd.reson8.shoot.model.EffectFilterInfo;
import com.rd.reson8.shoot.model.EffectTypeDataInfo;
import com.rd.reson8.shoot.model.ShortVideoInfoImpl;
import com.rd.reson8.shoot.ui.ExtHorizontalScrollView;
import com.rd.reson8.shoot.utils.EffectManager;
import com.rd.reson8.tcloud.model.MusicInfo;
import com.rd.vecore.Music;
import com.rd.reson8.testing.AppStart;
import com.rd.vecore.VirtualVideo;
import com.rd.vecore.models.caption.CaptionLiteObject;
import com.rd.vecore.models.EffectInfo;
import com.rd.vecore.models.SubtitleObject;
import com.rd.vecore.models.internal.EffectResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import com.rd.reson8.testing.BackendTestRunner;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(BackendTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the doodle is drawn into the PNG it saves
public class EditPanelsTest {

    /**
     * Reads a private VirtualVideo field by name and casts it to a list; if no field of that name
     * exists, getDeclaredField throws and the test fails.
     */
    private static List<?> held(String field) throws Exception {
        Field f = VirtualVideo.class.getDeclaredField(field);
        f.setAccessible(true);
        return (List<?>) f.get(RecorderAPIImpl.getInstance().getVirtualVideo());
    }

    /**
     * Polls at most 100 times, each time idling 50 ms of the main looper and sleeping 10 ms of
     * real time. It returns quietly when the limit is reached, leaving the assertions that follow
     * to report the timeout.
     */
    private static void idleWhile(java.util.concurrent.Callable<Boolean> waiting) throws Exception {
        for (int i = 0; i < 100 && waiting.call(); i++) { // work done on a worker comes back later
            AppStart.idle(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** The effects and doodle panels change the edit VirtualVideo holds, and the draft keeps it. */
    @Test
    public void effectsAndDoodlePanelsChangeTheEdit() throws Exception {
        final ReleaseActivity release = EditTest.openRelease(new AppStart(), "13900007777");
        RecorderAPIImpl api = RecorderAPIImpl.getInstance();

        // effects: one special effect from the play position on, then sure
        List<EffectTypeDataInfo> types = new ArrayList<>();
        // initList fills the same effect types the panel lists, so the first entry's local path
        // identifies the effect expected from tapping the first row.
        EffectFragmentModel.initList(types);
        String first = ((EffectFilterInfo) types.get(0).getList().get(0)).getLocalPath();
        release.findViewById(R.id.btn_release_effect).performClick();
        AppStart.idle(Duration.ofMillis(300));
        RecyclerView list = (RecyclerView) release.findViewById(R.id.rv_effect_list);
        // The list is looked up afresh on each poll and waited on until it has children, since the
        // panel fills it later.
        idleWhile(() -> ((RecyclerView) release.findViewById(R.id.rv_effect_list)).getChildCount() == 0);
        // The play position is read before the tap because the applied effect is expected to start
        // there.
        float from = release.getCurrentPosition();
        list.getChildAt(0).performClick();
        AppStart.idle(Duration.ofMillis(200));
        List<?> effects = held("mAddedEffectsByVirtual");
        assertEquals(1, effects.size());
        EffectResource applied = (EffectResource) effects.get(0);
        assertTrue(applied.getFilterId() > 0);
        // The filter id must equal the one EffectManager gives the first effect's path, tying the
        // applied effect to the tapped row.
        assertEquals(EffectManager.getInstance().getFilterId(first), applied.getFilterId());
        assertEquals(from, applied.getTimeStart(), 0.001f);
        // The end must fall after the start and no later than the video's duration, with 0.001 of
        // slack for float rounding.
        assertTrue(applied.getTimeEnd() > applied.getTimeStart() && applied.getTimeEnd() <= release.getDuration() + 0.001f);
        release.findViewById(R.id.iv_effect_sure).performClick();
        AppStart.idle(Duration.ofMillis(300));

        // doodle: a stroke on the paint view, done, sure -> a graffiti subtitle over the whole video
        release.findViewById(R.id.btn_release_doodle).performClick();
        AppStart.idle(Duration.ofMillis(500));
        release.findViewById(R.id.ivDoodlePaint).performClick(); // the ids the fragment's binding looks up
        AppStart.idle(Duration.ofMillis(100));
        View paint = release.findViewById(R.id.paintDoodle);
        // A down at (2,2), a move to (40,30) and an up at (40,30), at event times 0, 10 and 20,
        // draw one straight stroke.
        paint.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 2, 0));
        paint.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 40, 30, 0));
        paint.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 40, 30, 0));
        release.findViewById(R.id.tvTextComplete).performClick();
        AppStart.idle(Duration.ofMillis(100));
        release.findViewById(R.id.ivDoodleSure).performClick();
        // The subtitle is added only after the PNG is saved on a worker, so the list is polled
        // until it has an entry.
        idleWhile(() -> held("mAddedSubtitles").isEmpty());
        List<?> subs = held("mAddedSubtitles");
        assertEquals(1, subs.size());
        String png = ((CaptionLiteObject) subs.get(0)).getPath();
        // the saved picture is the paint view's, with the stroke from (2,2) to (40,30) in it
        byte[] bytes = Files.readAllBytes(Paths.get(png));
        Bitmap saved = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(paint.getWidth() + "x" + paint.getHeight(), saved.getWidth() + "x" + saved.getHeight());
        // The height must exceed 30 so that row 30, checked below, lies inside the bitmap.
        assertTrue(saved.getHeight() > 30);
        // (21,16) lies on the stroke: from (2,2) the line rises 28 over 38, so at x=21 it is at
        // y=2+19*28/38=16, and that pixel must be painted. (21,30) is 14 px below the line and
        // must stay transparent.
        assertTrue(Color.alpha(saved.getPixel(21, 16)) > 0);
        assertEquals(0, Color.alpha(saved.getPixel(21, 30)));

        // After detachAll the draft is read from the database. Its effect times must match the
        // applied effect, and its graffiti path must match the saved PNG.
        api.getShortVideoInfoDao().detachAll();
        ShortVideoInfoImpl draft = api.getShortVideoInfoDao().load(api.getShortVideoInfo().getId());
        assertEquals(1, draft.getEffectInfos().size());
        EffectInfo kept = draft.getEffectInfos().get(0);
        assertEquals(applied.getTimeStart(), kept.getStartTime(), 0.001f);
        assertEquals(applied.getTimeEnd(), kept.getEndTime(), 0.001f);
        assertEquals(1, draft.getGraffitiList().size());
        SubtitleObject graffiti = draft.getGraffitiList().get(0);
        assertEquals(png, graffiti.getPath());
    }

    /** The music-trim panel moves the song's window; VirtualVideo plays from there and the draft keeps it. */
    @Test
    public void musicTrimPanelMovesTheSongWindow() throws Exception {
        ReleaseActivity release = EditTest.openRelease(new AppStart(), "13900006666");
        RecorderAPIImpl api = RecorderAPIImpl.getInstance();
        // The CD cover starts the music picker; its intent is taken from the shadow and answered
        // with a MusicInfo for the seed song, so no picker screen runs.
        release.findViewById(R.id.iv_cd_cover).performClick();
        Intent pick = Shadows.shadowOf(release).getNextStartedActivity();
        String song = EditTest.seedSong();
        Shadows.shadowOf(release).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("music_info", new MusicInfo(song, "", "Seed song", "Seed", null)));
        AppStart.idle(Duration.ofMillis(300));

        release.findViewById(R.id.btn_release_trim_music).performClick();
        AppStart.idle(Duration.ofMillis(500));
        ExtHorizontalScrollView strip = (ExtHorizontalScrollView) release.findViewById(R.id.mHorScrollView);
        // drag the strip 150 px to the left, hold, let go
        idleWhile(() -> strip.getChildAt(0).getWidth() <= strip.getWidth()); // laid out at the song's width
        float y = strip.getHeight() / 2f;
        // The drag goes from x=600 to x=450, 150 px left, in two moves. The repeated move at time
        // 1000 keeps the finger still until the up at 1010, so the last movement before release
        // has no speed.
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 600, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 530, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 450, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 450, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 1010, MotionEvent.ACTION_UP, 450, y, 0));
        assertTrue("scrolled " + strip.getScrollX(), strip.getScrollX() > 0);
        AppStart.idle(Duration.ofMillis(100));
        release.findViewById(R.id.btnRecorderMusicSure).performClick();
        AppStart.idle(Duration.ofMillis(500));

        // The drag must leave a positive trim start, and VirtualVideo must hold a Music for the
        // same path whose trim start is within 0.001 of it.
        float start = api.getMusicInfo().getTrimStart();
        assertTrue("trim start " + start, start > 0);
        boolean held = false;
        for (Object music : held("mAddedMusicList")) {
            // held is ORed over every music entry, so one matching entry is enough.
            held |= song.equals(((Music) music).getMusicPath()) && Math.abs(((Music) music).getTrimStart() - start) < 0.001f;
        }
        assertTrue(held);
        api.getShortVideoInfoDao().detachAll();
        ShortVideoInfoImpl draft = api.getShortVideoInfoDao().load(api.getShortVideoInfo().getId());
        assertEquals(start, draft.getMusicInfo().getTrimStart(), 0.001f);
    }
}
