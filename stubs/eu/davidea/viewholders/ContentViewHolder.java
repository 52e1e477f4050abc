/*
 * Stand-in for FlexibleAdapter 5.0.x (eu.davidea:flexible-adapter, not served by Maven Central for the
 * android.support RecyclerView): written from the app's callers, only the members the app uses.
 */
package eu.davidea.viewholders;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import eu.davidea.flexibleadapter.FlexibleAdapter;

/**
 * View holder whose content view is the inflated item view.
 */
public class ContentViewHolder extends RecyclerView.ViewHolder {

    private final View contentView;

    public ContentViewHolder(View view, FlexibleAdapter adapter, boolean stickyHeader) {
        super(view);
        this.contentView = view;
    }

    public final View getContentView() {
        return contentView != null ? contentView : itemView;
    }

    /**
     * In a staggered grid the item takes the whole row.
     */
    public void setFullSpan(boolean enabled) {
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(enabled);
        }
    }
}
