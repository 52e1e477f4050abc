/*
 * Wraps FlexibleAdapter for AbstractFlexibleItem entries and adds nothing of its own; the given
 * list, which may be null, goes straight to the superclass.
 */
package com.rd.reson8.adapter;

import android.support.annotation.Nullable;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.List;

public class RelayPartCheckedAdapter extends FlexibleAdapter<AbstractFlexibleItem> {
    public RelayPartCheckedAdapter(@Nullable List<AbstractFlexibleItem> items) {
        super(items);
    }
}
