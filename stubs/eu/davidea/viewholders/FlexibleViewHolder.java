/*
 * Stand-in for FlexibleAdapter 5.0.x (eu.davidea:flexible-adapter, not served by Maven Central for the
 * android.support RecyclerView): written from the app's callers, only the members the app uses.
 */
package eu.davidea.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;

/**
 * View holder that reports a click on its content view to the adapter's OnItemClickListener; when the
 * listener answers true the holder's activation follows the adapter's selection.
 */
public class FlexibleViewHolder extends ContentViewHolder
        implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

    protected final FlexibleAdapter mAdapter;

    public FlexibleViewHolder(View view, FlexibleAdapter adapter) {
        this(view, adapter, false);
    }

    public FlexibleViewHolder(View view, FlexibleAdapter adapter, boolean stickyHeader) {
        super(view, adapter, stickyHeader);
        this.mAdapter = adapter;
        getContentView().setOnClickListener(this);
    }

    /** Adapter position, or the layout position while the adapter position is being recomputed. */
    public final int getFlexibleAdapterPosition() {
        int position = getAdapterPosition();
        return position == RecyclerView.NO_POSITION ? getLayoutPosition() : position;
    }

    @Override
    public void onClick(View view) {
        int position = getFlexibleAdapterPosition();
        if (mAdapter == null || position == RecyclerView.NO_POSITION) return;
        if (!mAdapter.isEnabled(position)) return;
        FlexibleAdapter.OnItemClickListener listener = mAdapter.mItemClickListener;
        if (listener != null && listener.onItemClick(position)) {
            toggleActivation();
        }
    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }

    /**
     * Shows the adapter's selection of this position as the item view's activated state.
     */
    public void toggleActivation() {
        int position = getFlexibleAdapterPosition();
        itemView.setActivated(mAdapter != null && mAdapter.isSelected(position));
    }
}
