package com.rd.reson8.testing;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.os.Looper;

import com.rd.reson8.VersionManager;
import com.rd.reson8.server.Api;
import com.rd.reson8.server.BackendServer;

import org.robolectric.Shadows;

import java.io.File;
import java.io.IOException;

/**
 * The backend replacement (com.rd.reson8.server.BackendServer) in-process for tests. Run the test
 * class with {@code @RunWith(BackendTestRunner.class)}: each test gets a fresh server (seed data)
 * on a free loopback port, started before the Application, with the app's setting
 * (VersionManager, system property reson8.server.url) pointing at it.
 */
public final class Backend {
    private static BackendServer server;

    private Backend() {
    }

    public static synchronized void start() throws IOException {
        stop();
        server = BackendServer.start(0, new File(BackendServer.DEFAULT_SEED), BackendServer.createTempDir());
        System.setProperty(VersionManager.KEY_SERVER_URL, server.getBaseUrl());
        VersionManager.setVersion(VersionManager.getVersion());
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    public static BackendServer server() {
        return server;
    }

    /**
     * The server's state, e.g. lastPhoneCode(phone).
     */
    public static Api api() {
        return server.getApi();
    }

    public static String url() {
        return server.getBaseUrl();
    }

    /**
     * Observes the LiveData, runs the main looper until a value arrives (network calls answer on
     * other threads), and returns the first value (null after 10 s).
     */
    public static <T> T await(LiveData<T> liveData) {
        return await(liveData, null);
    }

    /**
     * As {@link #await(LiveData)}, but returns the first value the condition accepts.
     */
    public static <T> T await(LiveData<T> liveData, final Condition<T> condition) {
        final Object[] box = new Object[1];
        final boolean[] got = new boolean[1];
        Observer<T> observer = new Observer<T>() {
            @Override
            public void onChanged(T value) {
                if (!got[0] && (condition == null || condition.accept(value))) {
                    box[0] = value;
                    got[0] = true;
                }
            }
        };
        liveData.observeForever(observer);
        idleUntil(new Condition<Void>() {
            @Override
            public boolean accept(Void value) {
                return got[0];
            }
        });
        liveData.removeObserver(observer);
        @SuppressWarnings("unchecked") T value = (T) box[0];
        return value;
    }

    /**
     * Runs the main looper until the condition holds (at most 30 s of wall time); returns whether it held.
     */
    public static boolean idleUntil(Condition<Void> condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.accept(null)) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    public interface Condition<T> {
        boolean accept(T value);
    }
}
