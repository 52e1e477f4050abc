package com.rd.reson8;

import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.BackendTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Back on the main screen first only warns, a second press within 2.5 s exits.
 */
@RunWith(BackendTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

    @Test
    public void backTwiceExits() {
        MainActivity main = new AppStart().toMain();
        AppStart.idle(Duration.ofSeconds(3));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void exportProgressAfterMainScreenIsDestroyedReachesNoStaleView() {
        AppStart start = new AppStart();
        start.toMain();
        start.screens().get(start.screens().size() - 1).pause().stop().destroy();
        // an upload still running reports progress; the destroyed screen's views must not get it
        APICallbackImpl.getInstance().onExporting(10, 100);
    }
}
