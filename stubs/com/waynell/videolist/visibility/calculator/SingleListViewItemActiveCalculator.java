/*
 * Stand-in for the visibility utilities of waynell VideoListPlayer (com.waynell.videolist, not published on
 * Maven Central): written from the app's callers, only the members the app uses.
 */
package com.waynell.videolist.visibility.calculator;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.waynell.videolist.visibility.items.ListItem;
import com.waynell.videolist.visibility.scroll.ItemsPositionGetter;
import com.waynell.videolist.visibility.scroll.ItemsProvider;

/**
 * Keeps exactly one list item active: the visible ListItem whose view shows the largest share of its
 * height. The previous active item is deactivated before the new one is activated.
 */
public class SingleListViewItemActiveCalculator {

    private final ItemsProvider mItemsProvider;
    private final ItemsPositionGetter mPositionGetter;
    private int mCurrentPosition = RecyclerView.NO_POSITION;
    private View mCurrentView;

    public SingleListViewItemActiveCalculator(ItemsProvider itemsProvider, ItemsPositionGetter positionGetter) {
        mItemsProvider = itemsProvider;
        mPositionGetter = positionGetter;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    /** While the list is dragged or flung nothing changes; the choice is made once it is idle. */
    public void onScrolled(int scrollState) {
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            onScrollStateIdle();
        }
    }

    /** Activates the most visible item, if it is not the active one already. */
    public void onScrollStateIdle() {
        int first = mPositionGetter.getFirstVisiblePosition();
        int last = mPositionGetter.getLastVisiblePosition();
        if (first < 0 || last < 0) return;
        int bestPosition = RecyclerView.NO_POSITION;
        View bestView = null;
        int bestPercents = 0;
        int childCount = mPositionGetter.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View view = mPositionGetter.getChildAt(index);
            if (view == null) continue;
            int position = first + index;
            if (position > last || position >= mItemsProvider.listItemSize()) break;
            if (mItemsProvider.getListItem(position) == null) continue;
            int percents = visiblePercents(view);
            if (percents > bestPercents) {
                bestPercents = percents;
                bestPosition = position;
                bestView = view;
            }
        }
        if (bestPosition == RecyclerView.NO_POSITION || bestPosition == mCurrentPosition) return;
        deactivateCurrent();
        mCurrentPosition = bestPosition;
        mCurrentView = bestView;
        mItemsProvider.getListItem(bestPosition).setActive(bestView, bestPosition);
    }

    /** Deactivates the active item and forgets it (e.g. when the list content was replaced). */
    public void onStateLost() {
        deactivateCurrent();
        mCurrentPosition = RecyclerView.NO_POSITION;
        mCurrentView = null;
    }

    private void deactivateCurrent() {
        if (mCurrentPosition == RecyclerView.NO_POSITION || mCurrentPosition >= mItemsProvider.listItemSize()) return;
        ListItem item = mItemsProvider.getListItem(mCurrentPosition);
        if (item != null) item.deactivate(mCurrentView, mCurrentPosition);
    }

    private static int visiblePercents(View view) {
        int height = view.getHeight();
        if (height <= 0) return 0;
        Rect rect = new Rect();
        if (!view.getLocalVisibleRect(rect)) return 0;
        return rect.height() * 100 / height;
    }
}
