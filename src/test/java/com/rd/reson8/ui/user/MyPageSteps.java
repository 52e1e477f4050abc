package com.rd.reson8.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.rd.reson8.MainActivity;
import com.rd.reson8.R;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.Backend;

import org.robolectric.Shadows;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The logged-in user's "me" tab and the screens its header opens. */
final class MyPageSteps {
    private MyPageSteps() {
    }

    /** Selects the "me" tab; returns the tab's list (header first) once the header is shown. */
    static View openMyPage(MainActivity main) {
        main.findViewById(R.id.rbMyPage).performClick();
        final View tab = main.findViewById(R.id.MainActivityFragment);
        assertTrue("no header", Backend.idleUntil(v -> tab.findViewById(R.id.recyclerview_base) != null
                && tab.findViewById(R.id.recyclerview_base).findViewById(R.id.tvSettingOrVibing) != null));
        return tab.findViewById(R.id.recyclerview_base);
    }

    /** Position of the first list item of the type, -1 if none (items below the screen are not laid out). */
    static int indexOf(View list, Class<?> type) {
        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) list;
        eu.davidea.flexibleadapter.FlexibleAdapter<?> adapter = (eu.davidea.flexibleadapter.FlexibleAdapter<?>) rv.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            if (type.isInstance(adapter.getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    /** Scrolls the list to the first item of the type and lays it out. */
    static void scrollTo(View list, Class<?> type) {
        ((android.support.v7.widget.RecyclerView) list).scrollToPosition(indexOf(list, type));
        AppStart.idle(java.time.Duration.ofMillis(300));
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks the view and builds the screen it started. */
    static Activity open(AppStart start, Activity from, View clicked) {
        clicked.performClick();
        Intent next = AppStart.waitForStartedActivity(from, 5000);
        assertNotNull("nothing started", next);
        return start.launch(next);
    }

    /** The screen comes back to the front (its controller pauses and resumes it), as after the one above it closed. */
    static void backTo(AppStart start, Activity screen) {
        for (org.robolectric.android.controller.ActivityController<? extends Activity> c : start.screens()) {
            if (c.get() == screen) {
                c.pause().resume();
            }
        }
        AppStart.idle(java.time.Duration.ofMillis(200));
    }

    /** Hands the result the finished screen set back to the activity that started it. */
    static void returnResult(Activity from, Activity finished) {
        assertTrue(finished.isFinishing());
        Shadows.shadowOf(from).receiveResult(finished.getIntent(), Shadows.shadowOf(finished).getResultCode(),
                Shadows.shadowOf(finished).getResultIntent());
        AppStart.idle(java.time.Duration.ofMillis(200));
    }
}
