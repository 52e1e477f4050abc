/*
 * Header item that holds a model and compares and hashes by it, so two headers are equal exactly
 * when their models are equal.
 */
package com.rd.reson8.common.livedata.holder;

import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.viewholders.FlexibleViewHolder;

public abstract class AbstractHeaderHolder<Model, VH extends FlexibleViewHolder> extends AbstractHeaderItem<Model, VH> {

    private Model model;

    public AbstractHeaderHolder(Model model) {
        this.model = model;
    }

    @Override
    public boolean equals(Object inObject) {
        boolean isEquals = false;
        if (inObject instanceof AbstractHeaderHolder) {
            AbstractHeaderHolder inItem = (AbstractHeaderHolder) inObject;
            // The model must be non-null here and in hashCode; a header of any
            // AbstractHeaderHolder subclass whose model is equal counts as equal.
            isEquals = model.equals(inItem.getModel());
        }
        return isEquals;
    }

    @Override
    public int hashCode() {
        return model.hashCode();
    }

    @Override
    public Model getModel() {
        return model;
    }

    public void setModel(Model model) {
        this.model = model;
    }

    @Override
    public int getLayoutRes() {
        return 0;
    }
}
