package com.rd.reson8.shoot;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.rd.reson8.APICallbackImpl;
import com.rd.reson8.MainActivity;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.ChallengeBaseInfo;
import com.rd.reson8.fragment.PublishVideoFragmentImpl;
import com.rd.reson8.tcloud.model.TinyUserInfo;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.Backend;
import com.rd.reson8.testing.BackendTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(BackendTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PublishJobTest {

    static String post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }

    /** Job 17: record, open the release screen, title with #topic, @friend and a challenge, publish; past the
     *  licence-stopped export the app uploads and calls publish_video.php, and the video is among the author's works. */
    @Test
    public void publishTitleTopicFriendChallengeUploadsAndAppearsInWorks() throws Exception {
        RecordJobTest.grantRecordPermissions();
        AppStart start = new AppStart();
        MainActivity main = start.toMain();
        RecordJobTest.login(main, "13900006666");
        main.findViewById(R.id.tvStartRecord).performClick();
        RecorderActivity rec = (RecorderActivity) start.launch(AppStart.waitForStartedActivity(main, 5000));
        AppStart.idle(Duration.ofMillis(500));
        rec.findViewById(R.id.btnRecorder).performClick();
        AppStart.idle(Duration.ofMillis(2000));
        rec.findViewById(R.id.btnRecorder).performClick();
        AppStart.idle(Duration.ofMillis(300));

        // the join that "next" starts never ends (licence): the release screen is opened as RecorderAPIImpl opens it
        ReleaseActivity release = (ReleaseActivity) start.launch(new Intent(rec, ReleaseActivity.class));
        AppStart.idle(Duration.ofMillis(500));
        EditText title = (EditText) release.findViewById(R.id.etDescription);
        title.setText("Sunset #beach ");
        PublishVideoFragmentImpl publish = (PublishVideoFragmentImpl) RecorderAPIImpl.getInstance().getPublishFragment();
        ArrayList<TinyUserInfo> friends = new ArrayList<>();
        friends.add(new TinyUserInfo("1002", "Marco", ""));
        publish.onActivityResult(502, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("invited_friend_arr", friends));
        publish.onActivityResult(501, Activity.RESULT_OK, new Intent().putExtra("challenge_data", new ChallengeBaseInfo("4001", "#Spin challenge")));
        assertEquals("4001", publish.getJoin_tiaozhanId());
        assertEquals("1002", publish.getNotify_uid_list());

        release.findViewById(R.id.btn_release).performClick();
        AlertDialog noMusic = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(noMusic);
        noMusic.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(Duration.ofMillis(500));
        assertTrue(release.isFinishing());

        // behind the licence check: the export ends with a file, as the engine would report it
        Field f = RecorderAPIImpl.class.getDeclaredField("mPublishVideoPath");
        f.setAccessible(true);
        String path = (String) f.get(RecorderAPIImpl.getInstance());
        assertNotNull(path);
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(new byte[4096]);
        }
        APICallbackImpl.getInstance().onExportEnd(path, true);
        String uid = com.rd.reson8.ServiceLocator.getInstance(main).getCurrentUser().getId();
        final String[] works = new String[1];
        assertTrue(Backend.idleUntil(v -> {
            try {
                works[0] = post("get_author_video.php", "{\"author_id\":\"" + uid + "\",\"count\":10}");
            } catch (Exception e) {
                return false;
            }
            return works[0].contains("Sunset");
        }));
        assertTrue(works[0], works[0].contains("4001"));
        assertTrue(works[0], works[0].contains("/files/"));
    }
}
