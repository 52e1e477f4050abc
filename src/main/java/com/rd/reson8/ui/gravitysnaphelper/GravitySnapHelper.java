/*
 * Extends LinearSnapHelper for horizontal linear lists. findSnapView picks the first visible item,
 * or the last one with END gravity, or its neighbour when that item is mostly hidden, and reports
 * its adapter position to an optional listener. calculateDistanceToFinalSnap then returns the x
 * distance that aligns that view's edge with the padded edge. For other layouts findSnapView
 * defers to the parent.
 */
package com.rd.reson8.ui.gravitysnaphelper;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

/**
 * Snaps a horizontal list so that the item nearest the start (or end) edge lines up with that
 * edge, instead of the centre as LinearSnapHelper does.
 */
public class GravitySnapHelper extends LinearSnapHelper {

    public interface SnapListener {
        void onSnap(int position);
    }

    private final int mGravity;
    private final boolean mSnapLastItem;
    private final SnapListener mListener;
    /**
     * Built lazily from the first layout manager passed in and reused afterwards.
     */
    private OrientationHelper mHorizontalHelper;

    public GravitySnapHelper(int gravity, boolean enableSnapLastItem, @Nullable SnapListener snapListener) {
        mGravity = gravity;
        mSnapLastItem = enableSnapLastItem;
        mListener = snapListener;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper helper = getHorizontalHelper(layoutManager);
            if (mGravity == Gravity.END) {
                // Positive when the view's end lies past the padded end: an end at 1100 with
                // end-after-padding 1080 gives 20 px.
                out[0] = helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
            } else {
                // A start at 30 with start-after-padding 16 gives 14 px, bringing the view onto
                // the padded start.
                out[0] = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
            }
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager) || !layoutManager.canScrollHorizontally()) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
        OrientationHelper helper = getHorizontalHelper(layoutManager);
        // Any gravity other than END, START included, snaps to the start.
        boolean start = mGravity != Gravity.END;
        int pos = start ? llm.findFirstVisibleItemPosition() : llm.findLastVisibleItemPosition();
        if (pos == RecyclerView.NO_POSITION) {
            return null;
        }
        // At the list's far end the last item stays where it is unless snapping it is enabled.
        boolean atEnd = start ? llm.findLastCompletelyVisibleItemPosition() == llm.getItemCount() - 1
                : llm.findFirstCompletelyVisibleItemPosition() == 0;
        // When the list is scrolled fully to its far end, returning null leaves it where it is.
        if (atEnd && !mSnapLastItem) {
            return null;
        }
        View child = llm.findViewByPosition(pos);
        if (child == null) {
            return null;
        }
        // More than half of the edge item hidden: snap to its neighbour instead.
        int visible = start ? helper.getDecoratedEnd(child) : helper.getTotalSpace() - helper.getDecoratedStart(child);
        View target = child;
        // visible is the part of the edge item on screen: with start gravity, an item 200 wide
        // whose end is at 80 shows 80, which is less than 100, so the next item is chosen.
        if (visible < helper.getDecoratedMeasurement(child) / 2) {
            target = llm.findViewByPosition(start ? pos + 1 : pos - 1);
            if (target == null) {
                // The neighbour may not be laid out; the partly hidden item is kept then.
                target = child;
            }
        }
        if (mListener != null) {
            // Reports the adapter position of the chosen view, which may be the neighbour rather
            // than the edge item.
            mListener.onSnap(llm.getPosition(target));
        }
        return target;
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (mHorizontalHelper == null) {
            mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return mHorizontalHelper;
    }
}
