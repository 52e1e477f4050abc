/*
 * Base for activities that show a paged list in a RecyclerView wrapped by a SwipeRefreshLayout,
 * with loading, refresh, adapter, progress item and empty-state text all delegated to a
 * PageBaseHandler. onCreate inflates the subclass layout from getLayoutRes, gets the view model
 * from the handler and only then looks up the two required views and passes them to the handler.
 * The data callbacks are empty defaults for subclasses to override.
 */
package com.rd.reson8.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.InflateException;
import android.view.View;

import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.common.fragment.PageBaseHandler;
import com.rd.reson8.common.fragment.PageBaseInterface;
import com.rd.reson8.common.livedata.AbstractPageFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.livedata.holder.ProgressItemHolder;

import java.util.List;

public abstract class AbstractPageBaseActivity<VIEW_MODEL extends AbstractPageFlexViewModel> extends BaseActivity implements PageBaseInterface<VIEW_MODEL> {
    /**
     * Built during field initialisation, after the superclass fields, so BaseActivity's TAG
     * already holds the subclass name here.
     */
    private final PageBaseHandler mBaseHandler = new PageBaseHandler<>(this.TAG, this);
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Stays null until onCreate, so getViewModel returns null before that point.
     */
    private VIEW_MODEL mViewModel;
    private RecyclerView mRecyclerView;

    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return this.mSwipeRefreshLayout;
    }

    protected VIEW_MODEL getViewModel() {
        return this.mViewModel;
    }

    protected RecyclerView getRecyclerView() {
        return this.mRecyclerView;
    }

    protected BaseFlexibleAdapter getAdapter() {
        return this.mBaseHandler.getAdapter();
    }

    protected ProgressItemHolder getProgressItemHolder() {
        return this.mBaseHandler.getProgressItemHolder();
    }

    protected void setRefreshOnce(boolean refreshOnce) {
        this.mBaseHandler.setRefreshOnce(refreshOnce);
    }

    @Override
    public void refresh() {
        // Same as refresh(true, false): the model is included and the loading indicator is not
        // hidden.
        this.mBaseHandler.refresh(true, false);
    }

    @Override
    public void refresh(boolean includeModel, boolean hideLoading) {
        this.mBaseHandler.refresh(includeModel, hideLoading);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());
        // The handler returns an untyped model, so it is cast to this activity's type parameter.
        this.mViewModel = (VIEW_MODEL) this.mBaseHandler.initializeViewModel();
        onViewCreated(savedInstanceState);
    }

    protected void setLoadingBackVisiable(boolean visiable) {
        this.mBaseHandler.setLoadingBackVisiable(visiable);
    }

    public void setNoDataText(String text) {
        this.mBaseHandler.setNoDataText(text);
    }

    public void setNoDataText(@StringRes int resid) {
        this.mBaseHandler.setNoDataText(getString(resid));
    }

    private void onViewCreated(@Nullable Bundle savedInstanceState) {
        // Both views must come from the shared base-page layout included by the subclass layout.
        this.mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_base);
        this.mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout_base);
        // A layout missing either view fails early with an InflateException rather than later with
        // a null view.
        if (this.mRecyclerView == null || this.mSwipeRefreshLayout == null) {
            throw new InflateException("Please include \"layout_abstract_base_page\" in your layout xml.");
        }
        this.mBaseHandler.onCreated(this, savedInstanceState, this.mRecyclerView, this.mSwipeRefreshLayout);
    }

    @Override
    public void onBindViewCreated(View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public boolean onChanged(@Nullable List<AbstractItemHolder> holders) {
        // Returns false by default; subclasses override it to react to a new holder list.
        return false;
    }

    @Override
    public void onChangeFailed(int code, String message) {
    }

    @Override
    public void updateDataSeted() {
    }
}
