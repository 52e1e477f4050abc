/*
 * Wraps FlexibleAdapter over AbstractItemHolder items and also serves them to the video-list
 * visibility code through ItemsProvider. getListItem returns the item at a position only when it
 * implements ListItem, and listItemSize reports the adapter's full item count. When attached, it
 * removes a DefaultItemAnimator from the RecyclerView so data changes are applied without that
 * animator. The remaining overrides pass straight through to FlexibleAdapter.
 */
package com.rd.reson8.common.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.waynell.videolist.visibility.items.ListItem;
import com.waynell.videolist.visibility.scroll.ItemsProvider;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.List;

public class BaseFlexibleAdapter extends FlexibleAdapter<AbstractItemHolder> implements ItemsProvider {


    private static final String TAG = BaseFlexibleAdapter.class.getSimpleName();

    public BaseFlexibleAdapter(@Nullable List<AbstractItemHolder> items, @Nullable Object listeners) {
        super(items, listeners);
    }

    @Override
    public void updateDataSet(List<AbstractItemHolder> items, boolean animate) {
        super.updateDataSet(items, animate);
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only a DefaultItemAnimator is removed; any other animator set on the RecyclerView is
        // left in place.
        if (recyclerView.getItemAnimator() != null && recyclerView.getItemAnimator() instanceof DefaultItemAnimator) {
            recyclerView.setItemAnimator(null);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public ListItem getListItem(int position) {
        IFlexible holder = getItem(position);
        // Items that do not implement ListItem give null, so callers must accept null for any
        // position.
        return holder instanceof ListItem ? (ListItem) holder : null;
    }



    @Override
    public int listItemSize() {
        // Counts every item, including non-ListItem ones, so getListItem can return null for
        // positions inside this range.
        return getItemCount();
    }

}
