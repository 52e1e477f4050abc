/*
 * Base for item holders whose rows also build child item holders from a list of sub-models,
 * through a callback supplied by the subclass.
 */
package com.rd.reson8.common.livedata.holder;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import eu.davidea.flexibleadapter.livedata.FlexibleItemProvider;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public abstract class AbstractItemAndSubHolder<Model, SubModel, VH extends FlexibleViewHolder> extends AbstractItemHolder<Model, VH> {

    public AbstractItemAndSubHolder(Model model) {
        super(model);
    }

    public AbstractItemAndSubHolder(Model model, AbstractHeaderHolder header) {
        super(model, header);
    }

    /**
     * Wraps the listener in a one-off FlexibleItemProvider factory, so the caller's callback turns
     * each sub-model in source into a holder, and returns the resulting holder list.
     */
    protected List<AbstractItemHolder> map(@NonNull List<SubModel> source, final CreateAdapterItemListener<SubModel> listener) {
        final FlexibleItemProvider.Factory<SubModel, AbstractItemHolder> itemFactory = new FlexibleItemProvider.Factory<SubModel, AbstractItemHolder>() {
            @Override
            public @NonNull AbstractItemHolder create(SubModel model) {
                return listener.onCreateAdapterItem(model);
            }
        };
        return FlexibleItemProvider.with(itemFactory).from(source);
    }

    /**
     * Builds the holder for one sub-model; map calls it for each element of the source list.
     */
    public interface CreateAdapterItemListener<SubModel> {
        AbstractItemHolder onCreateAdapterItem(@Nullable SubModel item);
    }
}
