package com.rd.reson8.ui.discovery;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.Backend;
import com.rd.reson8.ui.home.FeedSupport;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Steps shared by the discovery, search, music and challenge tests: follow a started screen, reach
 * a page's adapter and lay out its list.
 */
public final class Pages {
    private Pages() {
    }

    /** The intent of the activity the given one started next (within 10 s of app time). */
    public static Intent started(Activity from, Class<? extends Activity> expected) {
        Intent intent = AppStart.waitForStartedActivity(from, 10000);
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertTrue(intent.getComponent().getClassName(), expected.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /** Builds the activity the given one started next (within 10 s of app time). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(AppStart start, Activity from, Class<T> expected) {
        return (T) start.launch(started(from, expected));
    }

    /** A protected (inherited) no-argument method of the page, e.g. getAdapter. */
    public static <T> T call(Object target, String name) {
        return FeedSupport.call(target, name);
    }

    public static BaseFlexibleAdapter adapter(Object page) {
        return call(page, "getAdapter");
    }

    /** Waits until the page's adapter holds an item of the type. */
    public static int awaitItem(final Object page, final Class<?> type) {
        final int[] found = {-1};
        assertTrue("no " + type.getSimpleName() + " in " + page.getClass().getSimpleName(), Backend.idleUntil(v -> {
            BaseFlexibleAdapter a = adapter(page);
            for (int i = 0; a != null && i < a.getItemCount(); i++) {
                if (type.isInstance(a.getItem(i))) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }));
        return found[0];
    }

    /** The laid-out view of the list item at this position. */
    public static View itemView(Object page, int position) {
        RecyclerView rv = call(page, "getRecyclerView");
        for (int pass = 0; pass < 2; pass++) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            rv.scrollToPosition(position);
        }
        RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("item " + position + " not laid out", vh);
        return vh.itemView;
    }
}
