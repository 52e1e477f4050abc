/*
 * Stand-in for FlexibleAdapter 5.0.x (eu.davidea:flexible-adapter, not served by Maven Central for the
 * android.support RecyclerView): written from the app's callers, only the members the app uses.
 */
package eu.davidea.flexibleadapter.items;

import android.support.v7.widget.RecyclerView;

/** An item that heads a section of ISectionable items. */
public interface IHeader<VH extends RecyclerView.ViewHolder> extends IFlexible<VH> {
}
