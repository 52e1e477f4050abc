/*
 * Stand-in for FlexibleAdapter 5.0.x (eu.davidea:flexible-adapter, not served by Maven Central for the
 * android.support RecyclerView): written from the app's callers, only the members the app uses.
 */
package eu.davidea.flexibleadapter;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.items.ISectionable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView adapter over a list of IFlexible items. The list is laid out as
 * [scrollable headers][main items (with their section headers when displayed)][scrollable footers];
 * the endless-scroll progress item, while shown, is the first footer.
 * Each item inflates its own getLayoutRes() and creates and binds its own view holder.
 */
public class FlexibleAdapter<T extends IFlexible> extends AnimatorAdapter {

    private static String TAG = FlexibleAdapter.class.getSimpleName();

    /** Called from a FlexibleViewHolder's click; true lets the holder show the selection change. */
    public interface OnItemClickListener {
        boolean onItemClick(int position);
    }

    /** Called when the list is scrolled near its end (threshold items before the last). */
    public interface EndlessScrollListener {
        /** No more items were loaded (newItemsSize is what the last load brought). */
        void noMoreLoad(int newItemsSize);

        /** Load the next page; lastPosition is the count of main items, currentPage the pages loaded. */
        void onLoadMore(int lastPosition, int currentPage);
    }

    private final List<T> mItems = new ArrayList<>();
    private final List<T> mScrollableHeaders = new ArrayList<>();
    private final List<T> mScrollableFooters = new ArrayList<>();
    private final Map<String, Integer> mViewTypes = new HashMap<>();
    private final Map<Integer, T> mTypeInstances = new HashMap<>();
    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    public OnItemClickListener mItemClickListener;
    protected EndlessScrollListener mEndlessScrollListener;
    private T mProgressItem;
    private int mEndlessThreshold = 1;
    private boolean mEndlessLoading = false;
    private boolean mLoadingAtStartUp = false;
    private int mEndlessCurrentPage = 1;
    private boolean mEndlessEnabled = false;

    private boolean mDisplayHeaders = false, mStickyHeaders = false, mLongPressDrag = false,
            mNotifyChangeOfUnfilteredItems = true, mNotifyMoveOfFilteredItems = false, mPermanentDelete = true;
    private int mStickyElevation = 0;

    public FlexibleAdapter(List<T> items) {
        this(items, null);
    }

    public FlexibleAdapter(List<T> items, Object listeners) {
        if (items != null) mItems.addAll(withHeaders(items));
        addListener(listeners);
    }

    public static void useTag(String tag) {
        TAG = tag;
    }

    /**
     * Registers the listener interfaces the object implements (item click, endless scroll).
     */
    public FlexibleAdapter<T> addListener(Object listener) {
        if (listener instanceof OnItemClickListener) {
            mItemClickListener = (OnItemClickListener) listener;
        }
        if (listener instanceof EndlessScrollListener) {
            mEndlessScrollListener = (EndlessScrollListener) listener;
            mEndlessEnabled = true;
        }
        return this;
    }

    /* ---------------------------------------------------------------- items */

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public int getMainItemCount() {
        return mItems.size() - mScrollableHeaders.size() - mScrollableFooters.size();
    }

    private int mainEnd() {
        return mItems.size() - mScrollableFooters.size();
    }

    public T getItem(int position) {
        if (position < 0 || position >= mItems.size()) return null;
        return mItems.get(position);
    }

    /** All items as laid out, headers and footers included. */
    public List<T> getCurrentItems() {
        return Collections.unmodifiableList(mItems);
    }

    /** Position of the item in the whole list, or -1. */
    public int getGlobalPositionOf(IFlexible item) {
        if (item == null) return -1;
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i) == item) return i;
        }
        return mItems.indexOf(item);
    }

    /** The section headers of the list: items that are headers and the headers of sectionable items. */
    public List<IHeader> getHeaderItems() {
        List<IHeader> headers = new ArrayList<>();
        for (T item : mItems) {
            IHeader header = null;
            if (item instanceof IHeader) {
                header = (IHeader) item;
            } else if (item instanceof ISectionable) {
                header = ((ISectionable) item).getHeader();
            }
            if (header != null && !headers.contains(header)) headers.add(header);
        }
        return headers;
    }

    public boolean isEnabled(int position) {
        T item = getItem(position);
        return item != null && item.isEnabled();
    }

    @Override
    public boolean isSelectable(int position) {
        T item = getItem(position);
        return item != null && item.isSelectable();
    }

    /** Inserts the section header before the first item of each section when headers are displayed. */
    private List<T> withHeaders(List<T> items) {
        if (!mDisplayHeaders) return new ArrayList<>(items);
        List<T> result = new ArrayList<>();
        for (T item : items) {
            if (item instanceof ISectionable) {
                IHeader header = ((ISectionable) item).getHeader();
                if (header != null && !result.contains(header) && !items.contains(header)) {
                    result.add((T) header);
                }
            }
            result.add(item);
        }
        return result;
    }

    /** Replaces the main items; scrollable headers and footers stay. */
    public void updateDataSet(List<T> items) {
        updateDataSet(items, false);
    }

    /**
     * The animate flag is ignored: the whole list is always refreshed with notifyDataSetChanged,
     * whereas FlexibleAdapter with animate true animates the single insertions, removals and
     * moves.
     */
    public void updateDataSet(List<T> items, boolean animate) {
        List<T> main = items != null ? withHeaders(items) : new ArrayList<T>();
        List<T> all = new ArrayList<>(mScrollableHeaders);
        all.addAll(main);
        all.addAll(mScrollableFooters);
        mItems.clear();
        mItems.addAll(all);
        retainSelection(mItems.size());
        notifyDataSetChanged();
    }

    /** Adds the item at the end of the main items. */
    public boolean addItem(T item) {
        return addItem(mainEnd(), item);
    }

    public boolean addItem(int position, T item) {
        if (item == null) return false;
        int start = mScrollableHeaders.size();
        int end = mainEnd();
        if (position < start) position = start;
        if (position > end) position = end;
        mItems.add(position, item);
        shiftSelection(position, 1);
        notifyItemInserted(position);
        return true;
    }

    public void removeItem(int position) {
        if (position < 0 || position >= mItems.size()) return;
        T item = mItems.remove(position);
        mScrollableHeaders.remove(item);
        mScrollableFooters.remove(item);
        shiftSelection(position, -1);
        notifyItemRemoved(position);
    }

    /** Removes all main items; scrollable headers and footers stay. */
    public void clear() {
        int start = mScrollableHeaders.size();
        int count = getMainItemCount();
        if (count <= 0) return;
        mItems.subList(start, start + count).clear();
        clearSelection();
        notifyItemRangeRemoved(start, count);
    }

    public boolean addScrollableHeader(T header) {
        if (header == null || mScrollableHeaders.contains(header)) return false;
        int position = mScrollableHeaders.size();
        mScrollableHeaders.add(header);
        mItems.add(position, header);
        shiftSelection(position, 1);
        notifyItemInserted(position);
        return true;
    }

    public void removeAllScrollableHeaders() {
        int count = mScrollableHeaders.size();
        if (count == 0) return;
        mItems.subList(0, count).clear();
        mScrollableHeaders.clear();
        shiftSelection(0, -count);
        notifyItemRangeRemoved(0, count);
    }

    public boolean addScrollableFooter(T footer) {
        if (footer == null || mScrollableFooters.contains(footer)) return false;
        mScrollableFooters.add(footer);
        mItems.add(footer);
        notifyItemInserted(mItems.size() - 1);
        return true;
    }

    public void removeScrollableFooter(T footer) {
        int position = getGlobalPositionOf(footer);
        if (position < 0 || !mScrollableFooters.remove(footer)) return;
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    public void scrollToPosition(int position) {
        if (mRecyclerView != null) mRecyclerView.scrollToPosition(position);
    }

    /* ---------------------------------------------------------------- view holders */

    @Override
    public int getItemViewType(int position) {
        // View types here are small numbers given per item class and layout in order of first use,
        // not the layout resource id that FlexibleAdapter returns as the type, so a view type
        // compared with a layout id will not match.
        T item = getItem(position);
        if (item == null) return 0;
        String key = item.getClass().getName() + "#" + item.getLayoutRes();
        Integer type = mViewTypes.get(key);
        if (type == null) {
            type = mViewTypes.size() + 1;
            mViewTypes.put(key, type);
        }
        mTypeInstances.put(type, item);
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        T item = mTypeInstances.get(viewType);
        if (item == null) {
            throw new IllegalStateException("No item for view type " + viewType);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutRes(), parent, false);
        return item.createViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        T item = getItem(position);
        if (item == null) return;
        holder.itemView.setEnabled(item.isEnabled());
        holder.itemView.setActivated(isSelected(position));
        item.bindViewHolder(this, holder, position, payloads);
        onLoadMore(position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        T item = getItem(position);
        if (item != null) item.unbindViewHolder(this, holder, position);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        T item = getItem(position);
        if (item != null) item.onViewAttached(this, holder, position);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        T item = getItem(position);
        if (item != null) item.onViewDetached(this, holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (mLoadingAtStartUp && isEndlessScrollEnabled() && !mEndlessLoading) {
            mEndlessLoading = true;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    performLoadMore();
                }
            });
        }
    }

    /* ---------------------------------------------------------------- endless scroll */

    public FlexibleAdapter<T> setEndlessScrollListener(EndlessScrollListener listener, T progressItem) {
        mEndlessScrollListener = listener;
        mEndlessEnabled = true;
        setEndlessProgressItem(progressItem);
        return this;
    }

    /** Sets the item shown while more is loading; null turns the endless scroll off. */
    public FlexibleAdapter<T> setEndlessProgressItem(T progressItem) {
        if (progressItem == null) {
            hideProgressItem();
            mEndlessLoading = false;
        }
        mProgressItem = progressItem;
        mEndlessEnabled = progressItem != null;
        return this;
    }

    public FlexibleAdapter<T> setEndlessScrollThreshold(int threshold) {
        mEndlessThreshold = Math.max(1, threshold);
        return this;
    }

    public FlexibleAdapter<T> setLoadingMoreAtStartUp(boolean enable) {
        mLoadingAtStartUp = enable;
        return this;
    }

    public boolean isEndlessScrollEnabled() {
        return mEndlessEnabled && mEndlessScrollListener != null;
    }

    public boolean isLoadingMore() {
        return mEndlessLoading;
    }

    /**
     * On binding a position within the threshold of the last main item, shows the progress item and
     * asks the listener for more (once, until onLoadMoreComplete).
     */
    protected void onLoadMore(int position) {
        if (!isEndlessScrollEnabled() || mEndlessLoading) return;
        T item = getItem(position);
        if (item != null && item == mProgressItem) return;
        if (position < mainEnd() - mEndlessThreshold) return;
        mEndlessLoading = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                performLoadMore();
            }
        });
    }

    private void performLoadMore() {
        if (!isEndlessScrollEnabled()) {
            mEndlessLoading = false;
            return;
        }
        showProgressItem();
        mEndlessScrollListener.onLoadMore(getMainItemCount(), mEndlessCurrentPage);
    }

    private void showProgressItem() {
        if (mProgressItem == null || mScrollableFooters.contains(mProgressItem)) return;
        int position = mainEnd();
        mScrollableFooters.add(0, mProgressItem);
        mItems.add(position, mProgressItem);
        notifyItemInserted(position);
    }

    public void hideProgressItem() {
        if (mProgressItem != null) removeScrollableFooter(mProgressItem);
    }

    /**
     * Ends a load: removes the progress item, appends the new items and lets the list ask again.
     * With no new items the listener hears noMoreLoad.
     */
    public void onLoadMoreComplete(List<T> newItems) {
        hideProgressItem();
        int size = newItems == null ? 0 : newItems.size();
        if (size > 0) {
            int position = mainEnd();
            List<T> added = withHeaders(newItems);
            mItems.addAll(position, added);
            notifyItemRangeInserted(position, added.size());
            mEndlessCurrentPage++;
        }
        mEndlessLoading = false;
        if (size == 0 && mEndlessScrollListener != null) {
            mEndlessScrollListener.noMoreLoad(size);
        }
    }

    /* ---------------------------------------------------------------- settings that are only kept */

    public FlexibleAdapter<T> setDisplayHeadersAtStartUp(boolean displayHeaders) {
        if (mDisplayHeaders != displayHeaders) {
            mDisplayHeaders = displayHeaders;
            List<T> main = new ArrayList<>(mItems.subList(mScrollableHeaders.size(), mainEnd()));
            if (!displayHeaders) {
                List<T> plain = new ArrayList<>();
                for (T item : main) if (!(item instanceof IHeader)) plain.add(item);
                main = plain;
            }
            updateDataSet(main);
        }
        return this;
    }

    /**
     * Only stored: no header is kept stuck at the top, unlike FlexibleAdapter, which makes the
     * header of the first visible section sticky.
     */
    public FlexibleAdapter<T> setStickyHeaders(boolean sticky) {
        mStickyHeaders = sticky;
        return this;
    }

    /**
     * Only stored, as no sticky header is drawn here to raise.
     */
    public FlexibleAdapter<T> setStickyHeaderElevation(int elevation) {
        mStickyElevation = elevation;
        return this;
    }

    /**
     * Only stored: no drag on long press is set up, whereas FlexibleAdapter then lets the user
     * reorder items by dragging them.
     */
    public FlexibleAdapter<T> setLongPressDragEnabled(boolean enabled) {
        mLongPressDrag = enabled;
        return this;
    }

    /**
     * Only stored: there is no filtering here, so neither filter notification setting has any
     * effect, unlike in FlexibleAdapter.
     */
    public FlexibleAdapter<T> setNotifyChangeOfUnfilteredItems(boolean notify) {
        mNotifyChangeOfUnfilteredItems = notify;
        return this;
    }

    public FlexibleAdapter<T> setNotifyMoveOfFilteredItems(boolean notify) {
        mNotifyMoveOfFilteredItems = notify;
        return this;
    }

    /**
     * Only stored: removeItem always drops the item for good, whereas FlexibleAdapter with
     * permanent delete off keeps removed items so they can be restored.
     */
    public FlexibleAdapter<T> setPermanentDelete(boolean permanentDelete) {
        mPermanentDelete = permanentDelete;
        return this;
    }
}
