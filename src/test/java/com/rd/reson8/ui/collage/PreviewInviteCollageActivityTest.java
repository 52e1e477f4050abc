package com.rd.reson8.ui.collage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rd.reson8.MainActivity;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.api.user.LoginParam;
import com.rd.reson8.collage.MixRecordActivity;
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

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 26: a collage opened as discovery opens it (CRUtils.gotoCRDetailsImp) shows its cells; joining
 * a free cell registers on the server (join_collage_relay.php) and opens MixRecordActivity for it.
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

    @Test
    public void joinFreeCellOpensMixRecord() throws Exception {
        // a user who granted camera, microphone and storage earlier: granted before the app starts
        Object instrumentation = Shadows.shadowOf(InstrumentationRegistry.getInstrumentation());
        Method grant = instrumentation.getClass().getDeclaredMethod("grantPermissions", String[].class);
        grant.setAccessible(true);
        grant.invoke(instrumentation, (Object) new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA});
        final String[] base = new String[1];
        // a two-cell template (left/right) and an open collage of Marco's with his part in cell 0
        AppStart.startBackend((seed, url) -> {
            base[0] = url;
            seed.add("templates", new JsonParser().parse("[{\"id\":1,\"mburl\":\"" + url + "files/tpl/lr.zip\",\"vcount\":2,\"name\":\"lr\"}]"));
            seed.getAsJsonArray("collage_relays").add(new JsonParser().parse("{\"gid\":\"5003\",\"uid\":\"1002\",\"type\":\"public_collage\","
                    + "\"title\":\"Duo\",\"vid\":\"2002\",\"mbid\":1,\"mbmax\":2,\"mbindex\":\"0\",\"timelimit\":15,\"gstatus\":\"normal\","
                    + "\"slots\":[{\"id\":\"5103\",\"uid\":\"1002\",\"vid\":\"2002\",\"mbindex\":\"0\",\"status\":3}]}"));
        });
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(zip)) {
            z.putNextEntry(new ZipEntry("lr/lr.json"));
            z.write(("[{\"index\":0,\"left\":0.0,\"top\":0.0,\"right\":0.5,\"bottom\":1.0},"
                    + "{\"index\":1,\"left\":0.5,\"top\":0.0,\"right\":1.0,\"bottom\":1.0}]").getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
        }
        HttpURLConnection put = (HttpURLConnection) new URL(base[0] + "upload/tpl/lr.zip").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write(zip.toByteArray());
        }
        assertEquals(200, put.getResponseCode());

        AppStart start = new AppStart();
        MainActivity main = start.toMain();
        ServiceLocator locator = ServiceLocator.getInstance(main);
        final String[] sent = new String[1];
        locator.getUserRepository().sendCode("13900008888", 86, new com.rd.reson8.tcloud.repository.Listener.UserActionListener() {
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
        assertNotNull(Backend.await(locator.getUserRepository().login(main, new LoginParam(LoginParam.LoginType.phone, "13900008888", "", 86)).result,
                r -> r.data != null).data);
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // screens started before
        }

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
        start.launch(record);
    }
}
