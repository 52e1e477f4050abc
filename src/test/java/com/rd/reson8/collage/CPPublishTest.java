package com.rd.reson8.collage;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.rd.reson8.APICallbackImpl;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.shoot.PublishTest;
import com.rd.reson8.shoot.ReleaseActivity;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.Backend;
import com.rd.reson8.testing.BackendTestRunner;
import com.rd.reson8.testing.Publishing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Method;
import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(BackendTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CPPublishTest {

    /**
     * Publish: the CP part (CPRecordActivityTest's way: CP button, 4 s recording, "next") is
     * published from the release screen. The export ends at the engine's licence check, so it is taken
     * up from behind: the step its end runs is called with the file it would hand on. The CP video is
     * uploaded and then stands among the author's works.
     */
    @Test
    public void cpPartPublishedIntoWorks() throws Exception {
        new CPRecordActivityTest().cpButtonDownloadsVideoAndOpensRecordScreen();
        AppStart.idle(Duration.ofMillis(100)); // the shared click guard of the bound buttons opens again

        ShadowChoreographer.setPaused(true); // the release screen's endless cover animation draws at one instant
        Activity release = new AppStart().launch(new Intent(AppStart.app(), ReleaseActivity.class));
        AppStart.idle(Duration.ofMillis(500));
        ((EditText) release.findViewById(R.id.etDescription)).setText("Our duet");
        Publishing.exportDone(release, Publishing.publishEndsAtLicenceCheck(release));
        assertTrue(release.isFinishing());
        // no music: the video's own sound would be trimmed into a track, but the trim ends at the
        // licence check too, so the CP part (no webp) is uploaded without one
        APICallbackImpl callback = APICallbackImpl.getInstance();
        for (long end = System.currentTimeMillis() + 30000; callback.isUploading() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            AppStart.idle(Duration.ofMillis(50));
        }
        assertFalse(callback.isUploading());

        String uid = ServiceLocator.getInstance(release).getCurrentUser().getId();
        String works = (String) helper("post", String.class, String.class).invoke(null, "get_author_video.php", "{\"author_id\":\"" + uid + "\"}");
        assertTrue(works, works.contains("\"desc\":\"Our duet\""));
        assertTrue(works, works.matches(".*\"vurl\":\"" + Backend.url() + "files/[^\"]+\\.mp4\".*"));
        // the recorded part's own 4 s, no track
        assertTrue(works, works.matches(".*\"video_duration\":4\\d\\d\\d,.*") && works.contains("\"vmid\":\"\""));
    }

    private static Method helper(String name, Class<?>... types) throws NoSuchMethodException {
        Method m = PublishTest.class.getDeclaredMethod(name, types);
        m.setAccessible(true);
        return m;
    }
}
