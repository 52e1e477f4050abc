/*
 * A single test calls the SDK's static entry points in order. initialize must run first, because
 * splice is checked against the licence state that initialize leaves behind. That state is read
 * three ways (engine flag, key check, editor-base auth) before a bare Activity is built to receive
 * the splice call.
 */
package com.rd.veuisdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.rd.auth.RdAuth;
import com.rd.vecore.RdVECore;
import com.rd.veuisdk.callback.ISdkCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The UI SDK's initialize as AppImp.initializeReson8 calls it: the video engine starts (its native
 * libraries load), the licence check refuses the key, and initialize returns; splicing media (the
 * feed's collage button) then stops at the refusal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkEntryLicenceTest {

    /**
     * Every callback is empty; the test looks only at licence state, the started activity and the
     * toast.
     */
    private final ISdkCallBack callBack = new ISdkCallBack() {
        @Override
        public void onGetVideo(Context context) {
        }

        @Override
        public void onGetPhoto(Context context) {
        }

        @Override
        public void onGetVideoTrim(Context context, int exportType) {
        }

        @Override
        public void onGetVideoTrimTime(Context context, int exportType, float startTime, float endTime) {
        }

        @Override
        public void onGetVideoPath(Context context, int exportType, String videoPath) {
        }
    };

    @Test
    public void initializeRunsToLicenceRefusalAndSpliceStaysClosed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkEntry.initialize(app, app.getCacheDir().getAbsolutePath(), "appkey", "appsecret", callBack);
        assertTrue(RdVECore.isInitialized());
        assertFalse(RdVECore.checkAppKey(app));
        assertEquals(RdAuth.AUTH_NONACTIVATED, RdAuth.enableEditorBase());

        // setup() takes the activity through create, start and resume, so it can start activities
        // and show toasts.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> media = new ArrayList<>();
        media.add(app.getCacheDir() + "/a.mp4");
        SdkEntry.splice(activity, media, 102);
        // No activity was started and the toast shows the not-activated message, so splice stopped
        // at the licence check.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(RdAuth.AUTH_NONACTIVATED_STR, ShadowToast.getTextOfLatestToast());
    }
}
