/*
 * Stand-in for FlexibleAdapter 5.0.x (eu.davidea:flexible-adapter, not served by Maven Central for the
 * android.support RecyclerView): written from the app's callers, only the members the app uses.
 */
package eu.davidea.flexibleadapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Adapter that keeps a set of selected positions under a selection mode (IDLE, SINGLE or MULTI).
 */
public abstract class SelectableAdapter extends RecyclerView.Adapter {

    private static final String KEY_MODE = "SelectableAdapter.mode";
    private static final String KEY_SELECTED = "SelectableAdapter.selected";

    /** Selection modes. */
    public @interface Mode {
        int IDLE = 0;
        int SINGLE = 1;
        int MULTI = 2;
    }

    /** Payload sent with the change notification of a position whose selection was cleared. */
    public static final String SELECTION_PAYLOAD = "SelectableAdapter.selection";

    private final Set<Integer> mSelectedPositions = new TreeSet<>();
    private int mMode = Mode.IDLE;
    protected RecyclerView mRecyclerView;

    public void setMode(int mode) {
        if (mMode == Mode.SINGLE && mode == Mode.IDLE) clearSelection();
        mMode = mode;
    }

    public int getMode() {
        return mMode;
    }

    /** Whether the item at this position may be selected. */
    public abstract boolean isSelectable(int position);

    public boolean isSelected(int position) {
        return mSelectedPositions.contains(position);
    }

    /**
     * Selects the position, or deselects it if it was selected. In SINGLE mode any other selected
     * position is cleared first.
     */
    public void toggleSelection(int position) {
        if (position < 0) return;
        boolean selected = mSelectedPositions.contains(position);
        if (mMode == Mode.SINGLE) {
            List<Integer> others = new ArrayList<>(mSelectedPositions);
            others.remove((Integer) position);
            for (Integer other : others) {
                mSelectedPositions.remove(other);
                notifyItemChanged(other, SELECTION_PAYLOAD);
            }
        }
        if (selected) {
            mSelectedPositions.remove(position);
        } else if (isSelectable(position)) {
            mSelectedPositions.add(position);
        }
    }

    public void clearSelection() {
        List<Integer> positions = new ArrayList<>(mSelectedPositions);
        mSelectedPositions.clear();
        for (Integer position : positions) {
            notifyItemChanged(position, SELECTION_PAYLOAD);
        }
    }

    public int getSelectedItemCount() {
        return mSelectedPositions.size();
    }

    /** Selected positions in ascending order. */
    public List<Integer> getSelectedPositions() {
        return new ArrayList<>(mSelectedPositions);
    }

    /** Moves the selection after an item was inserted (count &gt; 0) or removed (count &lt; 0) at position. */
    protected void shiftSelection(int position, int count) {
        if (mSelectedPositions.isEmpty()) return;
        List<Integer> shifted = new ArrayList<>();
        for (Integer p : mSelectedPositions) {
            if (p < position) {
                shifted.add(p);
            } else if (count < 0 && p < position - count) {
                // the selected item itself was removed
            } else {
                shifted.add(p + count);
            }
        }
        mSelectedPositions.clear();
        mSelectedPositions.addAll(shifted);
    }

    /** Drops selected positions that no longer exist. */
    protected void retainSelection(int itemCount) {
        List<Integer> positions = new ArrayList<>(mSelectedPositions);
        for (Integer p : positions) {
            if (p >= itemCount) mSelectedPositions.remove(p);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) return;
        outState.putInt(KEY_MODE, mMode);
        outState.putIntegerArrayList(KEY_SELECTED, new ArrayList<>(mSelectedPositions));
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) return;
        mMode = savedInstanceState.getInt(KEY_MODE, mMode);
        List<Integer> selected = savedInstanceState.getIntegerArrayList(KEY_SELECTED);
        if (selected != null) {
            mSelectedPositions.clear();
            mSelectedPositions.addAll(selected);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mRecyclerView = null;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }
}
