/*
 * Exercises the app's repositories and Retrofit services against the local backend replacement.
 * setUp rebuilds the ServiceLocator before each test. call and Backend.await turn callback and
 * LiveData results into values the test can assert after idling, and loginByPhone chains sendCode
 * with a phone login. The tests cover user read-back, server messages on refused and unreachable
 * calls, comment listing, paging to an empty page, the last vid sent for a next page, and a
 * two-file upload checked by fetching the files back.
 */
package com.rd.reson8.backend;

import android.app.Application;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.VersionManager;
import com.rd.reson8.backend.api.RequestMusicVideosParam;
import com.rd.reson8.backend.api.ServerApi;
import com.rd.reson8.backend.api.user.LoginParam;
import com.rd.reson8.backend.model.CommentInfo;
import com.rd.reson8.backend.model.VariousDataItem;
import com.rd.reson8.backend.repository.SubmitRespository;
import com.rd.reson8.backend.repository.inMemory.MusicRespositoryImpl;
import com.rd.reson8.common.repository.Resource;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.http.ApiResponse;
import com.rd.reson8.tcloud.model.MeDataList;
import com.rd.reson8.tcloud.model.UserInfo;
import com.rd.reson8.tcloud.repository.Listener.UserActionListener;
import com.rd.reson8.tcloud.repository.UserRepository;
import com.rd.reson8.testing.Backend;

import com.rd.reson8.backend.api.user.SendCommentParam;
import com.rd.reson8.testing.BackendTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's repositories and Retrofit services against the backend replacement (on a plain
 * Application: the repositories need nothing AppImp sets up).
 */
@RunWith(BackendTestRunner.class)
@Config(application = Application.class)
public class BackendRepositoryTest {
    private Application app;
    private ServiceLocator locator;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.application;
        // As AppImp does at every start: the services are built anew for this test's server.
        ServiceLocator.setDevelopVersion(app, VersionManager.Version.warnerDev);
        locator = ServiceLocator.getInstance(app);
    }

    /**
     * Runs action with a listener that writes "ok" or "failed" into slot 0 and the message into
     * slot 1, then idles until a callback has arrived; callers assert on both slots.
     */
    private String[] call(final java.util.function.Consumer<UserActionListener> action) {
        final String[] result = new String[2];
        action.accept(new UserActionListener() {
            @Override
            public void onSuccess(String msg) {
                result[0] = "ok";
                result[1] = msg;
            }

            @Override
            public void onFailed(String msg) {
                result[0] = "failed";
                result[1] = msg;
            }
        });
        // The assertion fails the test if idleUntil gives up before either callback has run.
        assertTrue(Backend.idleUntil(v -> result[0] != null));
        return result;
    }

    private UserInfo loginByPhone(String phone) {
        UserRepository users = locator.getUserRepository();
        String[] sent = call(l -> users.sendCode(phone, 86, l));
        assertEquals("ok", sent[0]);
        assertFalse(sent[1].isEmpty());
        // The login passes an empty code yet succeeds after sendCode for the same phone;
        // failedCallsCarryTheServerMessage shows the refusal when sendCode was skipped.
        Resource<UserInfo> login = Backend.await(
                users.login(app, new LoginParam(LoginParam.LoginType.phone, phone, "", 86)).result);
        assertEquals(Resource.Status.SUCCESS, login.status);
        return login.data;
    }

    @Test
    public void phoneCodeLoginThenUserReadBack() {
        UserInfo me = loginByPhone("13900001111");
        assertFalse(me.getId().isEmpty());

        Resource<UserInfo> back = Backend.await(locator.getUserRepository().getUser(app, me.getId()));
        assertTrue(back.isSuccessful());
        assertEquals(me.getId(), back.data.getId());
        // The stored mobile joins the country code and the number with a hyphen: 86 and
        // 13900001111 give 86-13900001111.
        assertEquals("86-13900001111", back.data.getMobile());
    }

    @Test
    public void failedCallsCarryTheServerMessage() {
        // No login happened in this test, so the comment call is refused and the server's text
        // comes back in errorMessage.
        ApiResponse<String> refused = Backend.await(locator.getUserServerApi()
                .sendComment(new SendCommentParam("2001", 0, "hi", 1)));
        assertFalse(refused.isSuccessful());
        assertEquals("please log in", refused.errorMessage);

        Resource<UserInfo> login = Backend.await(locator.getUserRepository()
                .login(app, new LoginParam(LoginParam.LoginType.phone, "13900002222", "", 86)).result);
        assertEquals(Resource.Status.FAILED, login.status);
        // 13900002222 never had sendCode, so the server refuses and the Resource carries its text
        // in msg.
        assertEquals("no verification code was sent to this phone", login.msg);

        // With the server stopped, the request cannot connect, yet await still returns an
        // unsuccessful response with a message instead of throwing.
        Backend.stop();
        ApiResponse<String> unreachable = Backend.await(locator.getUserServerApi()
                .sendComment(new SendCommentParam("2001", 0, "hi", 1)));
        assertFalse(unreachable.isSuccessful());
        assertNotNull(unreachable.errorMessage);
    }

    @Test
    public void commentPostedThenListed() {
        loginByPhone("13900003333");
        String[] sent = call(l -> locator.getUserRepository().sendComment("Nice spin", "1001", "2001", "", 0, "", 4, l));
        assertEquals("ok", sent[0]);

        // The extra condition skips RUNNING values, so await returns a finished list.
        ResourceList<VariousDataItem> comments = Backend.await(locator.getHomeDataRepository().getVideoComment(app, "2001", 10), v -> v.status != Resource.Status.RUNNING);
        assertTrue(comments.isSuccessful());
        CommentInfo first = (CommentInfo) comments.data.get(0).getData();
        assertEquals("Nice spin", first.getText());
        // The new comment comes first and the list holds 3 entries, so the items already on the
        // server for video 2001 follow it.
        assertEquals(3, comments.data.size());
    }

    @Test
    public void pagingEndsOnEmptyPage() {
        final List<ResourceList<MeDataList.MeDataItem>> page = new ArrayList<>();
        // Each posted value is inserted at index 0, so page.get(0) is always the newest.
        locator.getUserRepository().getFanList(app, "1001", 1).observeForever(v -> page.add(0, v));
        assertTrue(Backend.idleUntil(v -> !page.isEmpty() && page.get(0).data.size() == 1));
        assertEquals(Resource.Status.SUCCESS, page.get(0).status);
        // the list grows in place on the worker thread: wait for the next posted value itself
        final ResourceList<MeDataList.MeDataItem> first = page.get(0);
        first.getNextPage();
        // Requiring a different object than first rules out reading the old value that the worker
        // already grew.
        assertTrue(Backend.idleUntil(v -> page.get(0) != first && page.get(0).status == Resource.Status.SUCCESS));
        assertEquals(2, page.get(0).data.size());
        page.get(0).getNextPage();
        // SUCCESS_NO_MORE marks the empty page; the size stays 2 because nothing was appended.
        assertTrue(Backend.idleUntil(v -> page.get(0).status == Resource.Status.SUCCESS_NO_MORE));
        assertEquals(2, page.get(0).data.size());
    }

    @Test
    public void musicVideosNextPageSendsTheLastVid() {
        final ServerApi real = locator.getServerApi();
        final List<RequestMusicVideosParam> sent = new ArrayList<>();
        // The proxy forwards every ServerApi call to the real service and records each call whose
        // first argument is a RequestMusicVideosParam; the args null check covers methods without
        // parameters.
        ServerApi recording = (ServerApi) Proxy.newProxyInstance(ServerApi.class.getClassLoader(), new Class[]{ServerApi.class},
                (proxy, method, args) -> {
                    if (args != null && args[0] instanceof RequestMusicVideosParam) {
                        sent.add((RequestMusicVideosParam) args[0]);
                    }
                    return method.invoke(real, args);
                });
        final List<ResourceList<MeDataList.VideoItem>> page = new ArrayList<>();
        new MusicRespositoryImpl(recording).getMusicVideos(app, "3002", 2).observeForever(v -> page.add(0, v));
        assertTrue(Backend.idleUntil(v -> !page.isEmpty() && page.get(0).status == Resource.Status.SUCCESS));
        final ResourceList<MeDataList.VideoItem> first = page.get(0);
        assertEquals(2, first.data.size());
        first.getNextPage();
        assertTrue(Backend.idleUntil(v -> sent.size() == 2));
        // The second request carries the id of the last item of the first page (index 1 of 2) and
        // lastPosition 2, the count already loaded.
        assertEquals(first.data.get(1).getData().getId(), sent.get(1).lastId);
        assertEquals(2, sent.get(1).lastPosition);
    }

    @Test
    public void twoPicturesUploadToTwoFiles() throws Exception {
        File cover = File.createTempFile("cover", ".jpg");
        File frame = File.createTempFile("frame", ".jpg");
        Files.write(cover.toPath(), "cover".getBytes("UTF-8"));
        Files.write(frame.toPath(), "frame".getBytes("UTF-8"));
        final List<HashMap<String, String>> done = new ArrayList<>();
        // Only success maps are kept; a failed upload leaves done empty, so the wait below fails.
        locator.getSubmitRespository().upload(Arrays.asList(cover.getPath(), frame.getPath()), new SubmitRespository.UploaderListener() {
            @Override
            public void onUploadFailed(String errorMessage) {
            }

            @Override
            public void onUploadSuccess(HashMap<String, String> outPutMap) {
                done.add(outPutMap);
            }

            @Override
            public void onProgressChanged(String key, long bytesWritten, long totalSize) {
            }
        });
        assertTrue(Backend.idleUntil(v -> !done.isEmpty()));
        // The result map is keyed by local path; fetching each URL back proves the two files were
        // stored separately with their own contents.
        assertEquals("cover", served(done.get(0).get(cover.getPath())));
        assertEquals("frame", served(done.get(0).get(frame.getPath())));
    }

    /**
     * Reads the whole response body in 4 KB chunks and decodes it as UTF-8; read returns -1 at the
     * end, which stops the loop.
     */
    private static String served(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
