package com.rd.reson8;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.opensource.svgaplayer.SVGAImageView;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.BackendTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The splash asks ad.php; without an ad it leaves for the main screen when its animation
 * ends, with one it shows the ad with its countdown and a tap opens the main screen and the ad's
 * page.
 */
@RunWith(BackendTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SplashTest {

    @Test
    public void withoutAdGoesToMainWhenAnimationEnds() throws IOException {
        AppStart.startBackend(new AppStart.SeedEditor() {
            @Override
            public void edit(JsonObject seed, String baseUrl) {
                seed.add("ads", new JsonArray());
            }
        });
        Activity splash = new AppStart().launch(AppStart.launcherIntent());
        assertEquals(SplashActivity.class, splash.getClass());
        SVGAImageView animation = (SVGAImageView) splash.findViewById(R.id.siAnimation);
        // nothing starts while the animation runs; the main screen follows when it ends
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            boolean running = animation.isAnimating();
            AppStart.idle(java.time.Duration.ofMillis(20));
            next = shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                assertTrue(running);
                assertFalse(animation.isAnimating());
            }
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.rl_logo).getVisibility());
    }

    @Test
    public void adShowsCountdownAndTapOpensMainAndAdPage() throws IOException {
        final String[] link = new String[1];
        AppStart.startBackend(new AppStart.SeedEditor() {
            @Override
            public void edit(JsonObject seed, String baseUrl) {
                link[0] = baseUrl + "ad.html";
                seed.getAsJsonArray("ads").get(0).getAsJsonObject().addProperty("ad_link", link[0]);
            }
        });
        Activity splash = new AppStart().launch(AppStart.launcherIntent());
        View waitTime = splash.findViewById(R.id.tv_wait_time);
        View cover = splash.findViewById(R.id.ivConver);
        // after the animation the ad is shown; once its picture is there the countdown runs and a
        // tap on the picture leaves (app time kept close to real time: ad.php answers on its own thread)
        Intent adPage = null;
        for (int i = 0; i < 500 && adPage == null; i++) {
            AppStart.idle(java.time.Duration.ofMillis(20));
            sleep(20);
            if (waitTime.getVisibility() == View.VISIBLE) {
                cover.performClick();
            }
            adPage = shadowOf(splash).getNextStartedActivity();
        }
        // Robolectric hands back the last started first: the ad page opens on top of the main screen
        assertNotNull(adPage);
        assertEquals(AdvActivity.class.getName(), adPage.getComponent().getClassName());
        assertEquals(link[0], adPage.getStringExtra("url"));
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertNotNull(main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
