package com.rd.reson8.shoot;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.rd.reson8.APICallbackImpl;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.ChallengeBaseInfo;
import com.rd.reson8.shoot.api.RecorderAPI;
import com.rd.reson8.shoot.model.ShortVideoInfoImpl;
import com.rd.reson8.tcloud.model.TinyUserInfo;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.Backend;
import com.rd.reson8.testing.BackendTestRunner;
import com.rd.reson8.testing.Publishing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Scanner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(BackendTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PublishTest {

    /**
     * Title with #topic, an @friend and a challenge; publish. The engine's licence server refuses
     * the export: the publish ends there through its own listener, nothing uploaded. The steps behind the
     * check are taken up from there: the export's end as on success (with the file it would hand on); the
     * music trim and the webp end at the check too, and the upload goes on without them.
     * Upload, publish_video.php: the video then stands among the author's works.
     */
    @Test
    public void publishTitleTopicFriendChallengeUploadsAndAppearsInWorks() throws Exception {
        ReleaseActivity release = EditTest.openRelease(new AppStart(), "13900006666");
        ((EditText) release.findViewById(R.id.etDescription)).setText("Sunset #beach ");
        release.findViewById(R.id.llAddChallenge).performClick();
        Shadows.shadowOf(release).receiveResult(Shadows.shadowOf(release).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("challenge_data", new ChallengeBaseInfo("4001", "#Spin challenge")));
        AppStart.idle(Duration.ofMillis(100));
        release.findViewById(R.id.llInviteFriends).performClick();
        Intent invite = Shadows.shadowOf(release).getNextStartedActivity();
        while (invite.getComponent() == null) { // the screen's permission request on the way
            invite = Shadows.shadowOf(release).getNextStartedActivity();
        }
        ArrayList<TinyUserInfo> friends = new ArrayList<>();
        friends.add(new TinyUserInfo("1002", "Marco", ""));
        Shadows.shadowOf(release).receiveResult(invite, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("invited_friend_arr", friends));
        AppStart.idle(Duration.ofMillis(300));

        ShortVideoInfoImpl info = Publishing.publishEndsAtLicenceCheck(release);
        assertTrue(release.isFinishing());
        String uid = ServiceLocator.getInstance(release).getCurrentUser().getId();
        assertFalse(post("get_author_video.php", "{\"author_id\":\"" + uid + "\"}").contains("Sunset"));

        String video = Publishing.exportDone(release, info);
        APICallbackImpl callback = APICallbackImpl.getInstance();
        String sent = new Gson().toJson(field(APICallbackImpl.class, "mRequestParamBase").get(callback));
        assertTrue(sent, sent.contains("\"notify_uid_list\":\"1002\"") && sent.contains("\"join_tiaozhan_id\":\"4001\""));
        // the music trim ends at the licence check too (no track), then the webp's (none made): the upload
        // the clock moves on: the frames lift the traversal barriers that hold the main queue
        for (long end = System.currentTimeMillis() + 30000; callback.isUploading() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            AppStart.idle(Duration.ofMillis(50));
        }
        assertFalse(callback.isUploading());
        assertFalse(RecorderAPI.existsEditingShortVideo(release));

        String works = post("get_author_video.php", "{\"author_id\":\"" + uid + "\"}");
        assertTrue(works, works.contains("\"desc\":\"Sunset #beach @Marco\"") && works.contains("\"gid\":\"4001\""));
        assertTrue(works, works.contains("\"title\":\"Spin challenge\"")); // a joined challenge's title goes without '#'
        assertTrue(works, works.matches(".*\"vurl\":\"" + Backend.url() + "files/[^\"]+\\.mp4\".*"));
        assertTrue(works, works.contains("\"vmid\":\"\""));
    }

    static String post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.url() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
