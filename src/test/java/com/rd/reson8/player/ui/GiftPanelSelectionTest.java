/*
 * Checks that the gift panel fragment, added to a bare FragmentActivity, shows its list with
 * position 0 selected, and that clicking the row at position 1 leaves exactly that position
 * selected. The test first waits on the backend-fed adapter. It then calls settle so that view
 * holders exist for findViewHolderForAdapterPosition. A selected row is recognised by a non-null
 * background and an unselected one by a null background.
 */
package com.rd.reson8.player.ui;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rd.reson8.R;
import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.testing.Backend;
import com.rd.reson8.testing.BackendTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gift panel (GiftSenderFragment on the server's gift list): the first gift comes selected, and
 * tapping another gift reaches the panel's item click handler, which moves the single selection.
 */
@RunWith(BackendTestRunner.class)
public class GiftPanelSelectionTest {

    /**
     * Three rounds of idling the main looper and then measuring and laying out at a fixed 480x600
     * give posted adapter updates time to bind. The explicit size lets rows be created, so the
     * view holders looked up after each step exist.
     */
    private static void settle(RecyclerView rv) {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 480, 600);
        }
    }

    @Test
    public void tappingAGiftMovesTheSingleSelection() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GiftSenderFragment panel = GiftSenderFragment.newInstance();
        // commitNow attaches the fragment synchronously, so its RecyclerView can be found on the
        // next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        final RecyclerView rv = activity.findViewById(R.id.recyclerview_base);
        final BaseFlexibleAdapter adapter = (BaseFlexibleAdapter) rv.getAdapter();
        // At least two items are needed so that position 1 exists to tap. The initial selection of
        // position 0 may arrive after the items, so both conditions are waited for together.
        assertTrue(Backend.idleUntil(v -> adapter.getItemCount() >= 2 && adapter.isSelected(0)));
        settle(rv);
        assertNotNull(rv.findViewHolderForAdapterPosition(0).itemView.getBackground());

        // Tapping the row's view is what reaches the panel's item click handler.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle(rv);
        assertEquals(Collections.singletonList(1), adapter.getSelectedPositions());
        assertNotNull(rv.findViewHolderForAdapterPosition(1).itemView.getBackground());
        assertNull(rv.findViewHolderForAdapterPosition(0).itemView.getBackground());
    }
}
