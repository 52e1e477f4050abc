/*
 * Runs a collage joiner's publish path end to end. It reuses PreviewInviteCollageActivityTest's
 * private helpers by reflection to log in, open collage 5003, join it, record a 4 s part and reach
 * the release screen. Because the export stops at the licence check, Publishing replays the
 * export's success with a copy of the first clip. The test then waits for the upload to end and
 * queries the backend over HTTP to confirm the part sits in cell 1.
 */
package com.rd.reson8.ui.collage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.rd.reson8.APICallbackImpl;
import com.rd.reson8.MainActivity;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.VersionManager;
import com.rd.reson8.collage.MixRecordActivity;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.Backend;
import com.rd.reson8.testing.BackendTestRunner;
import com.rd.reson8.testing.Publishing;
import com.rd.reson8.utils.CRUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(BackendTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CollagePublishTest {

    /**
     * Publish: the joiner records his part and publishes it from the release screen. The export
     * ends at the engine's licence check, so it is taken up from behind: the step its end runs is called
     * with the file it would hand on. The part is uploaded and joins the collage.
     */
    @Test
    public void joinerPublishesPartIntoCollage() throws Exception {
        AppStart start = new AppStart();
        // startWithCollage grants the permissions, starts the app, logs this phone in by SMS code
        // and drains earlier screen starts. This number is the joiner, not the collage's host.
        MainActivity main = (MainActivity) helper("startWithCollage", AppStart.class, String.class).invoke(null, start, "13900008888");
        CRUtils.gotoCRDetailsImp(main, "5003", true);
        // gotoCRDetailsImp only records the start of the preview screen, so it is launched here.
        Activity preview = start.launch(Shadows.shadowOf(main).getNextStartedActivity());
        Method findText = helper("findText", View.class, String.class);
        String joinText = preview.getString(R.string.join_collage);
        assertTrue(Backend.idleUntil(v -> call(findText, preview.getWindow().getDecorView(), joinText) != null));
        ((View) call(findText, preview.getWindow().getDecorView(), joinText)).performClick();
        Intent record = AppStart.waitForStartedActivity(preview, 10000);
        assertEquals(MixRecordActivity.class.getName(), record.getComponent().getClassName());
        Activity mix = start.launch(record);
        // The record button shows only once the cells are built, so idleUntilShown polls for up to
        // 200 rounds of 100 ms.
        helper("idleUntilShown", Activity.class, int.class).invoke(null, mix, R.id.btnRecorder);
        AppStart.idle(Duration.ofMillis(1000));
        // Two taps 4 s apart of looper time record one clip; the first tap starts recording and
        // the second stops it.
        mix.findViewById(R.id.btnRecorder).performClick();
        AppStart.idle(Duration.ofMillis(4000));
        mix.findViewById(R.id.btnRecorder).performClick();
        AppStart.idle(Duration.ofMillis(500));
        mix.findViewById(R.id.btnNext).performClick();
        Intent release = AppStart.waitForStartedActivity(mix, 10000);

        ShadowChoreographer.setPaused(true); // the release screen's endless cover animation draws at one instant
        Activity publish = start.launch(release);
        AppStart.idle(Duration.ofMillis(500));
        ((EditText) publish.findViewById(R.id.etDescription)).setText("Duo part");
        // publishEndsAtLicenceCheck returns the short video as it was before the listener dropped
        // it. exportDone restores it and calls the success step with the copied clip as the
        // publish file.
        Publishing.exportDone(publish, Publishing.publishEndsAtLicenceCheck(publish));
        assertTrue(publish.isFinishing());
        APICallbackImpl callback = APICallbackImpl.getInstance();
        // The upload runs off the main thread. Each round idles the looper for 50 ms of app time
        // and then sleeps 10 ms, for at most 30 s of wall time.
        for (long end = System.currentTimeMillis() + 30000; callback.isUploading() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            AppStart.idle(Duration.ofMillis(50));
        }
        assertFalse(callback.isUploading());

        // The collage is read straight from the backend, not through the app's repositories.
        String collage = post("get_one_collage_relay.php", "{\"gid\":\"5003\"}");
        // the joiner's cell (1) now holds his uploaded part
        String uid = ServiceLocator.getInstance(main).getCurrentUser().getId();
        // This matches a cell object with the current user's uid, a numeric vid, mbindex "1" and a
        // vurl under /files/video/ ending in .mp4. The whole response is the assert message, so a
        // failure shows it.
        assertTrue(collage, collage.matches(".*\\{\"id\":\"\\d+\",\"uid\":\"" + uid
                + "\"[^}]*\"vid\":\"\\d+\",\"mbindex\":\"1\"[^}]*\"vurl\":\"[^\"]+/files/video/[^\"]+\\.mp4\".*"));
        AppStart.idle(Duration.ofMillis(100)); // the click guard of the bound buttons opens again (it is shared)
    }

    /**
     * The helpers are private static methods of the other test class, found by their exact
     * parameter types.
     */
    private static Method helper(String name, Class<?>... types) throws NoSuchMethodException {
        Method m = PreviewInviteCollageActivityTest.class.getDeclaredMethod(name, types);
        m.setAccessible(true);
        return m;
    }

    /**
     * Wraps invoke so the idleUntil lambdas, which cannot throw checked exceptions, can call a
     * helper. The null target fits static methods.
     */
    private static Object call(Method m, Object... args) {
        try {
            return m.invoke(null, args);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String post(String path, String json) throws Exception {
        // The base URL is the system property Backend.start sets, and setDoOutput makes the
        // request a POST.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(VersionManager.KEY_SERVER_URL) + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The \A delimiter makes the whole body one token; an empty body would throw
            // NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }
}
