/*
 * Stand-in for FlexibleAdapter 5.0.x (eu.davidea:flexible-adapter, not served by Maven Central for the
 * android.support RecyclerView): written from the app's callers, only the members the app uses.
 */
package eu.davidea.flexibleadapter.items;

import android.support.v7.widget.RecyclerView;

/**
 * Header item holding a model (the app's shape: AbstractHeaderItem&lt;Model, VH&gt;). Headers are not
 * selectable.
 */
public abstract class AbstractHeaderItem<Model, VH extends RecyclerView.ViewHolder> extends AbstractFlexibleItem<VH>
        implements IHeader<VH>, IHolder<Model> {

    public AbstractHeaderItem() {
        setSelectable(false);
    }
}
