/*
 * The fragment is hosted in a bare FragmentActivity, and its list fills from the backend. Only
 * completed-collage rows are collected, and their model ids must be exactly the single id 2007.
 */
package com.rd.reson8.ui.home;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.rd.reson8.R;
import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.ui.home.holders.CompletedCRHolder;
import com.rd.reson8.testing.Backend;
import com.rd.reson8.testing.BackendTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * CompletedRCFragment, when shown, lists the completed collages from
 * get_collage_relay_completed_list.php (the seed's closed collage 5002, not the open relay 5001).
 */
@RunWith(BackendTestRunner.class)
public class CompletedRCFragmentTest {

    @Test
    public void showsCompletedCollages() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Fresco must be initialized before any of its drawee views are inflated, or the
        // fragment's layout fails to build.
        Fresco.initialize(activity.getApplication());
        CompletedRCFragment fragment = CompletedRCFragment.newInstance();
        // The type is set before the fragment is added, so it is already in place when the view
        // and its loading are created.
        fragment.setType(CompletedRCFragment.COLLAGE);
        // commitNow adds the fragment synchronously, so getView on the next line is not null.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final RecyclerView list = fragment.getView().findViewById(R.id.recyclerview_base);
        // The boolean result is ignored; if the list never fills, the final assert fails with an
        // empty list.
        Backend.idleUntil(v -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        BaseFlexibleAdapter adapter = (BaseFlexibleAdapter) list.getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Only completed-collage rows are counted, so other kinds of rows in the adapter do
            // not affect the result.
            if (adapter.getItem(i) instanceof CompletedCRHolder) {
                shown.add(((CompletedCRHolder) adapter.getItem(i)).getModel().getId());
            }
        }
        assertEquals(Collections.singletonList("2007"), shown);
    }
}
