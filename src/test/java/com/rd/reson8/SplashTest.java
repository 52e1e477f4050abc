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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 2: the splash asks ad.php; without an ad it leaves for the main screen when its animation
 * ends.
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
}
