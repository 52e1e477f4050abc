/*
 * Base for paged list fragments that keep a RecyclerView and a SwipeRefreshLayout and hand the
 * list work to a PageBaseHandler. The handler is created with the fragment, and onCreate asks it
 * for the view model. onViewCreated finds both views in the inflated layout and passes them to the
 * handler. LiveData updates of ResourceList arrive through onChanged and are forwarded to it. The
 * adapter's state is saved with the instance state and restored once the view state comes back.
 * Subclasses supply getLayoutRes and may override the empty callbacks.
 */
package com.rd.reson8.common.fragment;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rd.reson8.common.R;
import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.common.livedata.AbstractPageFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.livedata.holder.ProgressItemHolder;
import com.rd.reson8.common.repository.ResourceList;

import java.util.List;

public abstract class AbstractPageBaseFragment<VIEW_MODEL extends AbstractPageFlexViewModel> extends BaseFragment implements PageBaseInterface<VIEW_MODEL>, Observer<ResourceList<Object>> {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Built during field initialisation; TAG is already set by BaseFragment's initialiser and
     * holds the runtime subclass name.
     */
    private PageBaseHandler mBaseHandler = new PageBaseHandler<VIEW_MODEL>(TAG, this);
    private VIEW_MODEL mViewModel;

    protected RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    protected VIEW_MODEL getViewModel() {
        return mViewModel;
    }

    protected BaseFlexibleAdapter getAdapter() {
        return mBaseHandler.getAdapter();
    }

    protected ProgressItemHolder getProgressItemHolder() {
        return mBaseHandler.getProgressItemHolder();
    }

    /**
     * Default answer is false; subclasses override to handle the item list themselves.
     */
    @Override
    public boolean onChanged(@Nullable List<AbstractItemHolder> abstractItemHolders) {
        return false;
    }

    @Override
    public void updateDataSeted() {

    }

    @Override
    public void onChangeFailed(int code, String msg) {

    }

    protected void setRefreshOnce(boolean refresh) {
        mBaseHandler.setRefreshOnce(refresh);
    }


    @Override
    public void refresh() {
        // Same as refresh(true, false): the view model is included and the loading indicator is
        // not hidden.
        refresh(true, false);
    }

    @Override
    public void refresh(boolean includeModel, boolean hideLoading) {
        mBaseHandler.refresh(includeModel, hideLoading);
    }

    /**
     * Calls the handler directly, so a subclass that overrides refresh(boolean, boolean) can still
     * reach the handler's refresh through this method.
     */
    protected void refreshBase(boolean includeModel, boolean hideLoading) {
        mBaseHandler.refresh(includeModel, hideLoading);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Unchecked cast to the type parameter; getViewModel returns null until onCreate has run.
        mViewModel = (VIEW_MODEL) mBaseHandler.initializeViewModel();
    }

    protected void setLoadingBackVisiable(boolean visiable) {
        mBaseHandler.setLoadingBackVisiable(visiable);
    }

    public void setNoDataText(String noDataText) {
        mBaseHandler.setNoDataText(noDataText);
    }

    public void setNoDataText(@StringRes int noDataText) {
        // getString resolves the resource through the fragment, so this overload needs the
        // fragment to be attached.
        mBaseHandler.setNoDataText(getString(noDataText));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_base);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout_base);

        // Both views must exist in the layout; if either id is missing, an InflateException is
        // thrown and the handler is never given the views.
        if (mRecyclerView != null && mSwipeRefreshLayout != null) {
            mBaseHandler.onCreated(view, savedInstanceState, mRecyclerView, mSwipeRefreshLayout);
        } else {
            throw new InflateException("Please include \"layout_abstract_base_page\" in your layout xml.");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Adapter state is written into the same bundle that onViewStateRestored later receives.
        getAdapter().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // The bundle is null on a first creation, and restoring also needs an adapter from the
        // handler.
        if (savedInstanceState != null && getAdapter() != null) {
            getAdapter().onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onChanged(@Nullable ResourceList<Object> objectResourceList) {
        // Each LiveData emission, including a null value, is passed to the handler unchanged.
        mBaseHandler.onChanged(objectResourceList);
    }
}
