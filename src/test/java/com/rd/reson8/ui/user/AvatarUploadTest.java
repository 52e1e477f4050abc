/*
 * Checks that the avatar upload reaches the server and shows in the profile header. The test
 * grants storage permissions before the app starts and logs in. On the "me" tab, tapping the
 * avatar must start ACTION_PICK. A real JPEG is written to a temp file, and Gallery is registered
 * under the media authority so that looking up the picked item yields that file's path. The pick
 * result is then delivered to the main screen. The test waits until the current user's avatar URL
 * points under the backend's files/avatar/ and fetches it. Last, it waits for the header item to
 * show the same URL.
 */
package com.rd.reson8.ui.user;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.rd.reson8.MainActivity;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.Backend;
import com.rd.reson8.testing.BackendTestRunner;
import com.rd.reson8.ui.login.LoginSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The profile's avatar (own class: legacy graphics, as BitmapFactory.decodeFile of a real file
 * needs java.io opened to Robolectric under native graphics, while ProfileTest runs native).
 */
@RunWith(BackendTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AvatarUploadTest {

    /** The phone's picture gallery, as the platform's media provider answers a picked image's path. */
    public static class Gallery extends ContentProvider {
        /**
         * Shared between the test and the provider. It must be set before the pick result is
         * delivered, because the lookup of the picked image reads it.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Each query gets one row holding path, whatever the uri, selection or sort.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The avatar: tap it, pick a picture, it is uploaded, saved by update_user.php and shown in the header. */
    @Test
    public void avatarUpload() throws Exception {
        // a user who let the app read the phone's storage earlier (granted before the app starts)
        Object instrumentation = Shadows.shadowOf(androidx.test.platform.app.InstrumentationRegistry.getInstrumentation());
        // Found by reflection and made accessible so it can be called whatever its visibility.
        java.lang.reflect.Method grant = instrumentation.getClass().getDeclaredMethod("grantPermissions", String[].class);
        grant.setAccessible(true);
        // The array is cast to Object so invoke passes it as the one String[] argument instead of
        // spreading it as the argument list.
        grant.invoke(instrumentation, (Object) new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE});
        AppStart start = new AppStart();
        MainActivity main = start.toMain();
        LoginSteps.login(start, main, "13900004444");
        View page = MyPageSteps.openMyPage(main);
        page.findViewById(R.id.ivUserAvatar).performClick();
        Intent pick = AppStart.waitForStartedActivity(main, 5000);
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A real encoded file (400x300, JPEG quality 90) so the app can decode it from the path
        // Gallery returns.
        java.io.File picture = java.io.File.createTempFile("picked", ".jpg");
        java.io.FileOutputStream out = new java.io.FileOutputStream(picture);
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        Gallery.path = picture.getPath();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // Answers the pick as the picker would, with RESULT_OK and the pick intent's URI plus the
        // item id "7".
        Shadows.shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(pick.getData(), "7")));

        // The upload and the update run in the background, so this polls until the stored avatar
        // is a server file URL.
        assertTrue(Backend.idleUntil(v -> {
            String avatar = ServiceLocator.getInstance(main).getCurrentUser().getAvatar();
            return avatar != null && avatar.startsWith(Backend.url() + "files/avatar/");
        }));
        final String url = ServiceLocator.getInstance(main).getCurrentUser().getAvatar();
        // A 200 response shows the server actually serves the uploaded file at that URL.
        java.net.HttpURLConnection served = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        assertEquals(200, served.getResponseCode());
        served.disconnect();
        // the header reads the user back from the server
        assertTrue(Backend.idleUntil(v -> {
            // page is the list openMyPage returned, and item 0 is the header.
            android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) page;
            Object header = ((eu.davidea.flexibleadapter.FlexibleAdapter<?>) list.getAdapter()).getItem(0);
            return url.equals(((com.rd.reson8.ui.user.holder.MineHeaderLayout) header).getModel().getAvatar());
        }));
    }
}
