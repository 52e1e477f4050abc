package com.rd.reson8.ui.collage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rd.recorder.api.RecorderCore;
import com.rd.reson8.MainActivity;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.api.user.LoginParam;
import com.rd.reson8.collage.DragCollageActivity;
import com.rd.reson8.collage.MixEditActivity;
import com.rd.reson8.collage.MixRecordActivity;
import com.rd.reson8.collage.widget.VideoPreviewLayout;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.ReleaseActivity;
import com.rd.reson8.backend.api.crs.RequestCRInfoParam;
import com.rd.reson8.backend.model.CRInfo;
import com.rd.reson8.collage.utils.RCollageHandler;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.Backend;
import com.rd.reson8.testing.BackendTestRunner;
import com.rd.reson8.utils.CRUtils;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A collage opened as discovery opens it (CRUtils.gotoCRDetailsImp) shows its cells; joining
 * a free cell registers on the server (join_collage_relay.php) and opens MixRecordActivity for it,
 * which fetches the host's part, records the joiner's part (the layout stays the host's), edits it in
 * MixEditActivity and goes on to the release screen.
 */
@RunWith(BackendTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PreviewInviteCollageActivityTest {

    private static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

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

    /**
     * The seed's open collage 5003 (Yuki's, template 1: two cells left/right, her part in cell 0);
     * the app started and the user of the phone logged in.
     */
    private static MainActivity startWithCollage(AppStart start, String phone) throws Exception {
        // a user who granted camera, microphone and storage earlier: granted before the app starts
        Object instrumentation = Shadows.shadowOf(InstrumentationRegistry.getInstrumentation());
        Method grant = instrumentation.getClass().getDeclaredMethod("grantPermissions", String[].class);
        grant.setAccessible(true);
        grant.invoke(instrumentation, (Object) new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA});
        MainActivity main = start.toMain();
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
        assertNotNull(Backend.await(locator.getUserRepository().login(main, new LoginParam(LoginParam.LoginType.phone, phone, "", 86)).result,
                r -> r.data != null).data);
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // screens started before
        }
        return main;
    }

    /** runs the main looper with its clock moving until the view shows (at most 20 s of app time) */
    private static void idleUntilShown(Activity activity, int id) throws InterruptedException {
        for (int i = 0; i < 200 && (activity.findViewById(id) == null || !activity.findViewById(id).isShown()); i++) {
            AppStart.idle(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(activity.findViewById(id).isShown());
    }

    @Test
    public void joinFreeCellOpensMixRecord() throws Exception {
        AppStart start = new AppStart();
        MainActivity main = startWithCollage(start, "13900008888");
        ServiceLocator locator = ServiceLocator.getInstance(main);

        CRUtils.gotoCRDetailsImp(main, "5003", true);
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(PreviewInviteCollageActivity.class.getName(), intent.getComponent().getClassName());
        final Activity preview = start.launch(intent);
        final String joinText = preview.getString(R.string.join_collage);
        assertTrue(Backend.idleUntil(v -> findText(preview.getWindow().getDecorView(), joinText) != null));
        findText(preview.getWindow().getDecorView(), joinText).performClick();

        Intent record = AppStart.waitForStartedActivity(preview, 10000);
        assertNotNull(record);
        assertEquals(MixRecordActivity.class.getName(), record.getComponent().getClassName());
        // the server holds the cell for the joiner (role 1: joined, not yet published)
        ResourceList<CRInfo> cr = Backend.await(locator.getRelayRespository().get_relay(null, new RequestCRInfoParam("5003")),
                r -> r.isSuccessful() && r.data != null && !r.data.isEmpty());
        assertEquals(1, RCollageHandler.getCurrentUserRole(locator.getCurrentUser().getId(), cr.data.get(0)));
        final Activity mix = start.launch(record);
        // the cells are built once the preview frame has a size (300 ms later), after the host's part and the music are fetched
        idleUntilShown(mix, R.id.btnRecorder);

        // record the part: 4 s in the joiner's cell
        AppStart.idle(Duration.ofMillis(1000));
        assertFalse(RecorderCore.isPreparing());
        mix.findViewById(R.id.btnRecorder).performClick();
        AppStart.idle(Duration.ofMillis(4000));
        assertTrue(RecorderCore.isRecording());
        mix.findViewById(R.id.btnRecorder).performClick();
        AppStart.idle(Duration.ofMillis(500));
        assertEquals(1, RecorderAPIImpl.getInstance().getClipVideos().size());
        // only the host's release (or a local collage) may change the layout
        assertFalse(mix.findViewById(R.id.btnHosterCrop).isEnabled());
        // the part's editor, then on to the release screen
        VideoPreviewLayout cell = recordedCell(mix.getWindow().getDecorView());
        cell.getHolder().getBtnEdit().performClick();
        Intent edit = AppStart.waitForStartedActivity(mix, 10000);
        assertEquals(MixEditActivity.class.getName(), edit.getComponent().getClassName());
        Activity editor = start.launch(edit);
        editor.findViewById(R.id.btnNext).performClick();
        AppStart.idle(Duration.ofMillis(500));
        Shadows.shadowOf(mix).receiveResult(edit, Shadows.shadowOf(editor).getResultCode(), Shadows.shadowOf(editor).getResultIntent());
        // the joined part's length is its file's
        assertEquals(4f, recordedCell(mix.getWindow().getDecorView()).getHolder().getBindMix().getDuration(), 0.2f);
        mix.findViewById(R.id.btnNext).performClick();
        Intent release = AppStart.waitForStartedActivity(mix, 10000);
        assertEquals(ReleaseActivity.class.getName(), release.getComponent().getClassName());
        AppStart.idle(Duration.ofMillis(100)); // the click guard of the bound buttons opens again (it is shared)
    }

    /**
     * The host releases: his collage screen's release button opens MixRecordActivity for the whole
     * collage, where he sets the layout (DragCollageActivity); with a cell still empty the release is refused.
     */
    @Test
    public void hostSetsLayoutAndCannotReleaseWithEmptyCell() throws Exception {
        AppStart start = new AppStart();
        MainActivity main = startWithCollage(start, "13800000003");
        CRUtils.gotoCRDetailsImp(main, "5003", true);
        final Activity preview = start.launch(Shadows.shadowOf(main).getNextStartedActivity());
        final String releaseText = preview.getString(R.string.release_cr);
        assertTrue(Backend.idleUntil(v -> findText(preview.getWindow().getDecorView(), releaseText) != null));
        findText(preview.getWindow().getDecorView(), releaseText).performClick();
        Intent record = AppStart.waitForStartedActivity(preview, 10000);
        assertEquals(MixRecordActivity.class.getName(), record.getComponent().getClassName());
        Activity mix = start.launch(record);
        idleUntilShown(mix, R.id.btnRecorder);
        assertTrue(mix.findViewById(R.id.btnHosterCrop).isEnabled());

        mix.findViewById(R.id.btnHosterCrop).performClick();
        Intent drag = AppStart.waitForStartedActivity(mix, 10000);
        assertEquals(DragCollageActivity.class.getName(), drag.getComponent().getClassName());
        Activity layout = start.launch(drag);
        AppStart.idle(Duration.ofMillis(1000));
        layout.findViewById(R.id.btnNext).performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(layout).getResultCode());
        Shadows.shadowOf(mix).receiveResult(drag, Activity.RESULT_OK, Shadows.shadowOf(layout).getResultIntent());
        AppStart.idle(Duration.ofMillis(500));

        mix.findViewById(R.id.btnNext).performClick();
        AppStart.idle(Duration.ofMillis(500));
        assertEquals(mix.getString(R.string.collage_release_limit, "3"), ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(mix).getNextStartedActivity());
        AppStart.idle(Duration.ofMillis(100)); // the click guard of the bound buttons opens again (it is shared)
    }
}
