/*
 * Callbacks a host screen implements so PageBaseHandler can get its view model and layout manager
 * and report data, refresh and failure events back.
 */
package com.rd.reson8.common.fragment;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rd.reson8.common.livedata.AbstractPageFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;

import java.util.List;

public interface PageBaseInterface<VIEW_MODEL extends AbstractPageFlexViewModel> {
    @LayoutRes
    int getLayoutRes();

    VIEW_MODEL createViewModel();

    /**
     * Return true to take the item list yourself; false lets the handler load it into the adapter
     * and then call updateDataSeted.
     */
    boolean onChanged(@Nullable List<AbstractItemHolder> abstractItemHolders);

    /**
     * called when the handler has bound its views
     *
     * @param parent
     * @param savedInstanceState
     */
    void onBindViewCreated(View parent, @Nullable Bundle savedInstanceState);

    /**
     * The handler calls this on swipe or on the initial load; existsData says whether items are
     * already cached.
     */
    void refresh(boolean includeModel, boolean existsData);

    void refresh();

    void updateDataSeted();

    /**
     * Receives the code and message of each FAILED status.
     */
    void onChangeFailed(int code, String msg);

    RecyclerView.LayoutManager createLayoutManager();
}
