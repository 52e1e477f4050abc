/*
 * Drives a paged RecyclerView screen by binding a loading overlay, swipe-to-refresh and an
 * endless-scroll footer, and keeping them in step with a view model's LiveData. The host, through
 * PageBaseInterface, supplies the view model, the layout manager and the callbacks. Call
 * initializeViewModel before onCreated, because onCreated reaches doRefresh, which reads the view
 * model's current items. Item lists flow from the view model into the adapter unless the host
 * takes them itself. Status lists arrive in onChanged, which picks between the error, no-network,
 * no-data, no-more and loaded views.
 */
package com.rd.reson8.common.fragment;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.common.R;
import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.common.livedata.AbstractPageFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.livedata.holder.ProgressItemHolder;
import com.rd.reson8.common.repository.Resource;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.vecore.utils.Log;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;

/**
 * Acts both as the adapter's endless-scroll listener and as the observer of the view model's
 * status, so both paths update the same footer item.
 */
public class PageBaseHandler<VIEW_MODEL extends AbstractPageFlexViewModel> implements FlexibleAdapter.EndlessScrollListener,

        Observer<ResourceList<Object>> {

    private String TAG;
    private TextView mLoadingTextView;
    /**
     * Full-screen overlay that holds the progress bar, the message and the no-network image;
     * tapping it calls retry.
     */
    private View mLoadingStatusLayout;
    /**
     * Footer item shared by onChanged, onLoadMore and doRefresh; its status decides whether the
     * bottom row shows loading, an error or the end of the list.
     */
    private ProgressItemHolder mProgressItemHolder;
    private VIEW_MODEL viewModel;
    private RecyclerView mRecyclerView;
    private ProgressBar mLoadingProgreeBar;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ImageView mNoNetworkImageView;
    private BaseFlexibleAdapter mAdapter;
    private ImageView mLoadingBackImageView;
    private boolean mLoadingBackgroupVisiable = true;
    /**
     * When null or empty, showNoData uses the default no-data string instead.
     */
    private String mNoDataText;
    private boolean mRefreshOnce = true;//记录是否是第一次刷新

    private PageBaseInterface<VIEW_MODEL> mPageBaseInterface;

    public PageBaseHandler(String mTag, PageBaseInterface<VIEW_MODEL> mPageBaseInterface) {
        this.TAG = mTag;
        this.mPageBaseInterface = mPageBaseInterface;
    }


    /**
     * Call only after onCreated has looked up the background image; onCreated itself applies the
     * stored flag.
     */
    public void setLoadingBackVisiable(boolean mLoadingBackgroupVisiable) {
        this.mLoadingBackgroupVisiable = mLoadingBackgroupVisiable;
        if (this.mLoadingBackgroupVisiable)
            mLoadingBackImageView.setVisibility(View.VISIBLE);
        else
            mLoadingBackImageView.setVisibility(View.GONE);
    }

    public void setNoDataText(String noDataText) {
        mNoDataText = noDataText;
    }

    /**
     * Reloads the model; when the adapter already holds rows, refresh keeps the list and hides the
     * overlay, and with 0 rows the spinner overlay covers it.
     */
    private void retry() {
        refresh(true, mAdapter.getItemCount() > 0);
    }

    /**
     * include model mean need refresh it.
     *
     * @param includeModel
     */
    public void refresh(boolean includeModel, boolean existsData) {
        // Resets the overlay from any earlier error or no-network state to the loading message;
        // with existsData the overlay is hidden so cached rows stay visible, otherwise the spinner
        // is shown.
        mNoNetworkImageView.setVisibility(View.GONE);
        mLoadingTextView.setVisibility(View.VISIBLE);
        mLoadingTextView.setText(R.string.loading_text_base_frag);
        if (existsData) {
            mLoadingStatusLayout.setVisibility(View.GONE);
        } else {
            mLoadingProgreeBar.setVisibility(View.VISIBLE);
            mLoadingStatusLayout.setVisibility(View.VISIBLE);
        }
        mRecyclerView.setVisibility(View.VISIBLE);

        // When includeModel is false or no model exists yet, only the view model reload is
        // skipped; the UI reset above still happens.
        if (includeModel && viewModel != null)
            viewModel.refresh();

    }


    @Override
    public void onChanged(@Nullable ResourceList<Object> objectResourceList) {
        // Every status, including null, ends the swipe spinner.
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setRefreshing(false);
        if (objectResourceList != null) {
            if (objectResourceList.status == Resource.Status.FAILED) {
                Log.e(TAG, "load failed,code=" + objectResourceList.code + ",msg=" + objectResourceList.msg);
                // The failure views are touched only when both the swipe layout and the adapter
                // exist; the host's onChangeFailed is called regardless.
                if (mSwipeRefreshLayout != null && mAdapter != null) {
                    // If anything is on screen (new data, rows or header items), the error appears
                    // in the footer item and the list stays; otherwise the footer is hidden and
                    // the whole screen shows no-network when checkNetworkInfo returns 0, or the
                    // generic error.
                    if (objectResourceList.getDataSize() > 0 || (mAdapter.getItemCount() > 0 || (mAdapter.getHeaderItems().size() > 0))) {
                        mProgressItemHolder.setStatus(ProgressItemHolder.StatusEnum.ON_ERROR);
                        mAdapter.notifyItemChanged(mAdapter.getGlobalPositionOf(mProgressItemHolder));
                    } else {
                        if (null != this.mAdapter) {
                            this.mAdapter.hideProgressItem();
                        }
                        if (CoreUtils.checkNetworkInfo(mSwipeRefreshLayout.getContext()) == 0) {
                            showNoNetwork();
                        } else {
                            showError();
                        }
                    }
                }
                mPageBaseInterface.onChangeFailed(objectResourceList.code, objectResourceList.msg);
            } else if (objectResourceList.status == Resource.Status.SUCCESS_NO_MORE) {
                // Tells showNoData whether to keep the list or show the empty message.
                boolean existsData = false;
                if (objectResourceList.getDataSize() > 0) {
                    if (mProgressItemHolder != null) {
                        mProgressItemHolder.setStatus(ProgressItemHolder.StatusEnum.NO_MORE_LOAD, null, mAdapter);
                    }
                    existsData = true;
                } else {

                    if (null != this.mAdapter) {
                        // Assignment binds loosest, so existsData becomes rows > 0 || headers > 0;
                        // for example, 0 rows and 1 header gives true, and the footer reports no
                        // more.
                        if (existsData = (this.mAdapter.getItemCount() > 0) || (this.mAdapter.getHeaderItems().size() > 0)) {
                            if (mProgressItemHolder != null) {
                                mProgressItemHolder.setStatus(ProgressItemHolder.StatusEnum.NO_MORE_LOAD, null, mAdapter);
                            }
                        } else {
                            this.mAdapter.hideProgressItem();
                            existsData = false;
                        }
                    }

                }

                // If the adapter is null and no data arrived, existsData stays false and the
                // no-data message shows.
                showNoData(existsData);
            } else if (mAdapter != null) {
                mAdapter.onLoadMoreComplete(null);
                mRecyclerView.setVisibility(View.VISIBLE);
                mLoadingStatusLayout.setVisibility(View.GONE);
            }
        }

    }

    private void showError() {
        mLoadingStatusLayout.setVisibility(View.VISIBLE);
        mNoNetworkImageView.setVisibility(View.GONE);
        mLoadingProgreeBar.setVisibility(View.GONE);
        mLoadingTextView.setVisibility(View.VISIBLE);
        mLoadingTextView.setText(R.string.loading_text_base_frag_error);
        mRecyclerView.setVisibility(View.INVISIBLE);
    }

    private void showNoData(boolean existsData) {
        if (mLoadingProgreeBar != null)
            mLoadingProgreeBar.setVisibility(View.GONE);

        if (mNoNetworkImageView != null) mNoNetworkImageView.setVisibility(View.GONE);
        if (mLoadingStatusLayout != null) mLoadingStatusLayout.setVisibility(existsData ? View.GONE : View.VISIBLE);
        if (existsData) {
            mLoadingTextView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mLoadingTextView.setVisibility(View.VISIBLE);
            // Empty or null custom text falls back to the default no-data string.
            if (TextUtils.isEmpty(mNoDataText))
                mLoadingTextView.setText(R.string.loading_text_base_frag_nodata);
            else
                mLoadingTextView.setText(mNoDataText);
            mRecyclerView.setVisibility(View.INVISIBLE);
        }
    }

    private void showNoNetwork() {
        mLoadingProgreeBar.setVisibility(View.GONE);
        mLoadingStatusLayout.setVisibility(View.VISIBLE);
        mNoNetworkImageView.setVisibility(View.VISIBLE);
        mLoadingTextView.setVisibility(View.VISIBLE);
        mLoadingTextView.setText(R.string.loading_text_base_frag_nonetwork);
        mRecyclerView.setVisibility(View.INVISIBLE);
    }

    public VIEW_MODEL initializeViewModel() {
        viewModel = mPageBaseInterface.createViewModel();
        if (viewModel != null) {
            // An Activity host observes with itself; any other host is cast to BaseFragment and
            // its activity is used, so observers follow the activity's lifecycle.
            LifecycleOwner mLifecycleOwner = (mPageBaseInterface instanceof Activity) ? (LifecycleOwner) mPageBaseInterface : ((BaseFragment) mPageBaseInterface).getActivity();
            // Removing earlier observers first keeps repeated calls from registering twice on the
            // same LiveData.
            viewModel.getAdapterItems().removeObservers(mLifecycleOwner);
            viewModel.getAdapterItems().observe(mLifecycleOwner, new Observer<List<AbstractItemHolder>>() {
                @Override
                public void onChanged(@Nullable List<AbstractItemHolder> abstractItemHolders) {
                    Log.d(TAG, "onChanged called");
                    if (null != mAdapter && null != abstractItemHolders)
                        if (!mPageBaseInterface.onChanged(abstractItemHolders)) {
                            mAdapter.updateDataSet(abstractItemHolders);
                            mPageBaseInterface.updateDataSeted();
                        }
                }
            });
            viewModel.getStatus().removeObservers(mLifecycleOwner);
            // Status updates are delivered to this handler's onChanged.
            viewModel.getStatus().observe(mLifecycleOwner, this);
        }
        return viewModel;
    }

    private void initializeRecyclerView(Bundle savedInstanceState) {
        FlexibleAdapter.useTag("HomePageFragmentAdapter"); // 设置运行时日志Tag
        // initialize our Adapter and Behaviours
        mProgressItemHolder = new ProgressItemHolder();
        if (mAdapter == null) {
            mAdapter = new BaseFlexibleAdapter(null, mPageBaseInterface);
            mAdapter.setEndlessScrollListener(this, mProgressItemHolder)//开启上拉加载更多功能,监听是否要拉加载更多
                    .setEndlessScrollThreshold(1);//检测到最后1个item时加载更多

        }
        mRecyclerView.setLayoutManager(mPageBaseInterface.createLayoutManager());
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setHasFixedSize(true);
    }

    private void initializeSwipeToRefresh() {
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setDistanceToTriggerSync(390);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                doRefresh(true);
            }
        });
        // Runs the initial automatic load once the swipe listener is set.
        doRefresh(false);
    }

    private void doRefresh(boolean manual) {
        // Restore progressItem and start refreshing
        mProgressItemHolder.setStatus(ProgressItemHolder.StatusEnum.MORE_TO_LOAD);
        List list = (List) viewModel.getAdapterItems().getValue();
        boolean existsData = (list != null && list.size() > 0);
        // For example, an automatic call with 5 cached items, or after setRefreshOnce(false), only
        // hides the overlay, while a swipe always reloads; the reload goes through the host's
        // refresh.
        if (manual || (mRefreshOnce && !existsData)) {//手动刷新,或允许自动刷新且没有缓存数据时才刷新,否则只显示缓存
            mPageBaseInterface.refresh(true, existsData);
        } else
            mLoadingStatusLayout.setVisibility(View.GONE);
    }

    /**
     * mHost must be an Activity or a View that contains the overlay views, and any other object
     * fails the View cast; the view model must already exist.
     */
    public void onCreated(Object mHost, Bundle savedInstanceState, RecyclerView mRecyclerView, SwipeRefreshLayout mSwipeRefreshLayout) {
        this.mRecyclerView = mRecyclerView;
        this.mSwipeRefreshLayout = mSwipeRefreshLayout;
        View parent = null;
        if (mHost instanceof Activity) {
            Activity activity = (Activity) mHost;
            mLoadingTextView = activity.findViewById(R.id.loading_textview_base_frag);
            mLoadingStatusLayout = activity.findViewById(R.id.loading_status_relayout);
            mNoNetworkImageView = activity.findViewById(R.id.no_network_imageview);
            mLoadingBackImageView = activity.findViewById(R.id.loading_back_imageview);
            mLoadingProgreeBar = activity.findViewById(R.id.initialize_loading_progressbar);
        } else {
            parent = (View) mHost;
            mLoadingTextView = parent.findViewById(R.id.loading_textview_base_frag);
            mLoadingStatusLayout = parent.findViewById(R.id.loading_status_relayout);
            mNoNetworkImageView = parent.findViewById(R.id.no_network_imageview);
            mLoadingBackImageView = parent.findViewById(R.id.loading_back_imageview);
            mLoadingProgreeBar = parent.findViewById(R.id.initialize_loading_progressbar);
        }
        setLoadingBackVisiable(mLoadingBackgroupVisiable);
        // The overlay starts visible, and doRefresh hides it when only cached data is shown.
        mLoadingStatusLayout.setVisibility(View.VISIBLE);
        mLoadingStatusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retry();
            }
        });


        // Order matters: initializeRecyclerView creates the footer item that doRefresh uses, and
        // onBindViewCreated runs last, receiving null as parent for an Activity host.
        initializeRecyclerView(savedInstanceState);
        initializeSwipeToRefresh();
        mPageBaseInterface.onBindViewCreated(parent, savedInstanceState);
    }


    @Override
    public void noMoreLoad(int newItemsSize) {
    }

    @Override
    public void onLoadMore(final int lastPosition, final int currentPage) {
        // NO_MORE_LOAD is set when the last status was SUCCESS_NO_MORE or nextPage returns false;
        // otherwise MORE_TO_LOAD. With lastPosition 0, nextPage is never called, so an empty list
        // only sets MORE_TO_LOAD.
        ResourceList resourceList = (ResourceList) viewModel.getStatus().getValue();
        if ((resourceList != null && resourceList.status == Resource.Status.SUCCESS_NO_MORE)
                || (lastPosition > 0 && !viewModel.nextPage())) {
            mProgressItemHolder.setStatus(ProgressItemHolder.StatusEnum.NO_MORE_LOAD);
        } else
            mProgressItemHolder.setStatus(ProgressItemHolder.StatusEnum.MORE_TO_LOAD);
    }

    public BaseFlexibleAdapter getAdapter() {
        return mAdapter;
    }


    public ProgressItemHolder getProgressItemHolder() {
        return mProgressItemHolder;
    }

    /**
     * With false, the automatic doRefresh inside onCreated never loads, even for an empty list,
     * and only a swipe reloads; set it before onCreated.
     */
    public void setRefreshOnce(boolean refreshOnce) {
        this.mRefreshOnce = refreshOnce;
    }
}
