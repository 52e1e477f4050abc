/*
 * Registers a call-recording observer twice, fires a night-mode change, unregisters it and fires a
 * second change, then checks the recorded calls and that the app's string resources load. The
 * single expected pair, switch before notify, proves three things: repeated registration does not
 * double the calls, each change switches before it notifies, and nothing arrives after
 * unregistering.
 */
package com.rd.reson8.common;

import android.app.Application;

import com.rd.reson8.R;
import com.rd.reson8.common.listener.ThemeChangeObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThemeManagerTest {

    /**
     * Logs each callback as "switch <flag>" or "notify <flag>" in arrival order, so one string
     * comparison checks both the order and the count.
     */
    private static class Recorder implements ThemeChangeObserver {
        final List<String> calls = new ArrayList<>();

        @Override
        public void notifyByThemeChanged(boolean isNightMode) {
            calls.add("notify " + isNightMode);
        }

        @Override
        public void switchCurrentTheme(boolean isNightMode) {
            calls.add("switch " + isNightMode);
        }
    }

    @Test
    public void observerIsSwitchedThenNotifiedOnceUntilUnregistered() {
        Recorder observer = new Recorder();
        ThemeManager.registerObserver(observer);
        // The second registration of the same observer must not make it receive each change twice.
        ThemeManager.registerObserver(observer);
        ThemeManager.notifyByThemeChanged(true);
        ThemeManager.unregisterObserver(observer);
        // After unregistering, this false change must add nothing to the log.
        ThemeManager.notifyByThemeChanged(false);
        assertEquals("[switch true, notify true]", observer.calls.toString());
        // the app's compiled resources are what the test runs on
        assertEquals("Reson8", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
