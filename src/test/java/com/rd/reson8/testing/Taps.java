package com.rd.reson8.testing;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

import static org.junit.Assert.assertTrue;

/**
 * Taps as a person does. Some buttons drop a tap that comes soon after the one before, by the wall
 * clock, which Robolectric's looper clock does not move (com.rd.lib.ui.ExtButton: 800 ms; the
 * recorder's "next": 1.5 s). A button tapped here before is tapped again only when that much real
 * time has passed, and the tap must be taken.
 */
public final class Taps {
    private static final long REPEAT_GUARD_MS = 1500;
    private static final Map<View, Long> LAST = new WeakHashMap<>();

    private Taps() {
    }

    public static void tap(View button) throws InterruptedException {
        Long last = LAST.get(button);
        if (last != null) {
            long wait = last + REPEAT_GUARD_MS + 1 - System.currentTimeMillis();
            if (wait > 0) {
                Thread.sleep(wait);
            }
        }
        assertTrue("tap not taken", button.performClick());
        LAST.put(button, System.currentTimeMillis());
    }
}
