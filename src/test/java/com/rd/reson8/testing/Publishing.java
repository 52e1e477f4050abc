package com.rd.reson8.testing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.rd.auth.RdAuth;
import com.rd.reson8.APICallbackImpl;
import com.rd.reson8.R;
import com.rd.reson8.common.utils.PathUtils;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.model.ShortVideoInfoImpl;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Publishing from the release screen. The engine's licence server refuses every export, so a
 * publish ends at that check; the steps behind it are taken up from there.
 */
public final class Publishing {

    private Publishing() {
    }

    /**
     * Taps "publish" (and "publish as is" when asked about music) and runs the app until the
     * export has ended at the licence check: the publish's listener drops the short video, nothing
     * is uploaded and the publish file is never written; the main screen says the upload failed
     * and offers the unfinished video. Returns the short video as it was.
     */
    public static ShortVideoInfoImpl publishEndsAtLicenceCheck(Activity release) throws Exception {
        RecorderAPIImpl api = RecorderAPIImpl.getInstance();
        ShortVideoInfoImpl info = api.getShortVideoInfo();
        ShadowAlertDialog.reset();
        ShadowToast.reset();
        assertTrue(release.findViewById(R.id.btn_release).performClick());
        AlertDialog noMusic = ShadowAlertDialog.getLatestAlertDialog();
        if (noMusic != null) { // no music: publish as is
            noMusic.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        String video = null;
        for (int i = 0; i < 1000 && api.getShortVideoInfo() != null; i++) {
            AppStart.idle(Duration.ofMillis(10));
            if (video == null) {
                video = (String) field("mPublishVideoPath").get(api);
            }
        }
        assertNotNull(video);
        assertNull(api.getShortVideoInfo());
        assertFalse(RdAuth.exportEnable());
        assertEquals("This app key is not licensed to export.", RdAuth.exportFailedMsg());
        assertFalse(APICallbackImpl.getInstance().isUploading());
        assertFalse(new File(video).exists());
        assertEquals(release.getString(R.string.upload_failed_saved_draft), ShadowToast.getTextOfLatestToast());
        AlertDialog unfinished = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(release.getString(R.string.exists_editing_video), Shadows.shadowOf(unfinished).getMessage().toString());
        return info;
    }

    /**
     * From behind the check: the publish export's end as on success, with the file it would hand
     * on (the first clip), for the short video as it was. Returns the publish file.
     */
    public static String exportDone(Context context, ShortVideoInfoImpl info) throws Exception {
        RecorderAPIImpl api = RecorderAPIImpl.getInstance();
        String video = PathUtils.getMp4FileNameForSdcard(info.getSaveToGallery());
        Files.copy(Paths.get(info.getClipVideos().get(0).getVideoPath()), Paths.get(video), StandardCopyOption.REPLACE_EXISTING);
        field("mShortVideoInfo").set(api, info);
        field("mPublishVideoPath").set(api, video);
        APICallbackImpl.getInstance().onExportStart(info);
        Method done = RecorderAPIImpl.class.getDeclaredMethod("onExportSuccessedImp", Context.class);
        done.setAccessible(true);
        done.invoke(api, context);
        return video;
    }

    private static Field field(String name) throws NoSuchFieldException {
        Field f = RecorderAPIImpl.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
