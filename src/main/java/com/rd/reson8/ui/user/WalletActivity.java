/*
 * Shows the current user's gold balance, a paged pull-to-refresh list of recharge items from
 * RechargeModel, and an agreement line with the protocol text in the accent color. onCreate
 * inflates the layout and binds views, then initView themes the title bar, requests the balance,
 * and wires the model's item LiveData to the adapter and its status LiveData to the refresh
 * spinner before starting the first refresh. When scrolling nears the end of the list, onLoadMore
 * asks the model for the next page, and the shared progress holder records whether more can load.
 * Leaving through onBackPressed returns RESULT_OK.
 */
package com.rd.reson8.ui.user;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.UserGiftInfo;
import com.rd.reson8.common.BaseActivity;
import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.livedata.holder.ProgressItemHolder;
import com.rd.reson8.common.repository.Resource;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.common.utils.ResourceHelper;
import com.rd.reson8.ui.user.model.RechargeModel;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.util.List;

/**
 * Implements EndlessScrollListener so the adapter calls onLoadMore when the list nears its end.
 */
public class WalletActivity extends BaseActivity implements FlexibleAdapter.EndlessScrollListener {
    @BindView(R.id.tvTitleBarTitle)
    TextView mTvTitle;
    @BindView(R.id.btnTitleRight)
    TextView mTvTitleRight;
    @BindView(R.id.rvGoldRecharge)
    RecyclerView mRvGoldRecharge;
    @BindView(R.id.srlGoldRecharge)
    SwipeRefreshLayout mSrlGoldRecharge;
    @BindView(R.id.main_title_bar_layout)
    RelativeLayout mMainTitleBarLayout;
    @BindView(R.id.tvAgreement)
    TextView mTvAgreement;
    @BindView(R.id.tvGoldCount)
    TextView mTvGoldCount;
    private RechargeModel mViewModel;
    /**
     * Single instance compared by identity in the span lookup; refresh sets it to MORE_TO_LOAD and
     * onLoadMore sets NO_MORE_LOAD when no page remains.
     */
    private ProgressItemHolder mProgressItemHolder;
    private BaseFlexibleAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        // Must follow setContentView so the @BindView fields resolve from the inflated layout,
        // since initView reads them at once.
        ButterKnife.bind(this);
        TAG = "Wallet";
        initView();
    }

    private void initView() {
        ResourceHelper resourceHelper = ResourceHelper.getInstance(this);
        resourceHelper.setBackgroundResourceByAttr(mMainTitleBarLayout, R.attr.themeColorPrimary);
        resourceHelper.setTextColorByAttr(mTvTitle, R.attr.themeTitleTextColor);
        resourceHelper.setTextColorByAttr(mTvTitleRight, R.attr.themeTitleTextColor);
        resourceHelper.setTextViewCompoundDrawables(((TextView) findViewById(R.id.btnTitleLeft)), R.attr.themeTitleBack, 0, 0, 0);
        mTvTitle.setText(R.string.my_wallet);
        mTvTitleRight.setText(R.string.my_bill);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTvTitleRight.getLayoutParams();
        params.setMargins(0, 0, CoreUtils.dpToPixel(10.0F), 0);
        mTvTitleRight.setLayoutParams(params);
        // The balance request goes through the repository rather than mViewModel, so it can run
        // before the model is created below.
        getUserGift();
        String strAgree = getResources().getString(R.string.agree_recharge_protocol);
        String strRechargeProtocol = getResources().getString(R.string.recharge_protocol);
        SpannableString spannableString = new SpannableString(strAgree + " " + strRechargeProtocol);
        // The span starts one past strAgree to skip the joining space; for example, if strAgree
        // has 5 characters, indices 6 to the end are colored, which covers only the protocol text.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)),
                strAgree.length() + 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAgreement.setText(spannableString);
        mViewModel = ViewModelProviders.of(this).get(RechargeModel.class);
        // LiveData delivers values only once the activity is at least started, so mAdapter, which
        // is assigned further down this method, is set before onChanged runs.
        mViewModel.getAdapterItems().observe(this, new Observer<List<AbstractItemHolder>>() {
            @Override
            public void onChanged(@Nullable List<AbstractItemHolder> abstractItemHolders) {
                mAdapter.updateDataSet(abstractItemHolders);
                // Marks the current load as finished so the adapter can fire onLoadMore again at
                // the threshold.
                mAdapter.onLoadMoreComplete(null);
            }
        });

        mViewModel.getStatus().observe(this, new Observer<ResourceList<Object>>() {
            @Override
            public void onChanged(@Nullable ResourceList<Object> objects) {
                // Any status emission, success or failure, stops the spinner; the payload is not
                // inspected.
                mSrlGoldRecharge.setRefreshing(false);
            }
        });
        mProgressItemHolder = new ProgressItemHolder();
        // Seeds the adapter with whatever list the model holds now, which may be empty or null
        // before the first load.
        List<AbstractItemHolder> list = mViewModel.getAdapterItems().getValue();
        mAdapter = new BaseFlexibleAdapter(list, this);
        // Startup loading is off because refresh is triggered explicitly below; with threshold 1,
        // onLoadMore fires when the list is within one item of its end.
        mAdapter.setLoadingMoreAtStartUp(false).
                setEndlessScrollThreshold(1).
                setOnlyEntryAnimation(true);
        final SmoothScrollGridLayoutManager layoutManager = (SmoothScrollGridLayoutManager) createGridLayoutManager(1);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The progress item spans every column so it sits full width; with the single
                // column used here, every item takes one span.
                return mAdapter.getItem(position) == mProgressItemHolder ? layoutManager.getSpanCount() : 1;
            }
        });
        mRvGoldRecharge.setLayoutManager(layoutManager);
        mRvGoldRecharge.setAdapter(mAdapter);
        mRvGoldRecharge.setHasFixedSize(true);

        mSrlGoldRecharge.setEnabled(true);
        // The pull distance is given in pixels.
        mSrlGoldRecharge.setDistanceToTriggerSync(390);
        mSrlGoldRecharge.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary);
        mSrlGoldRecharge.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets the status so endless loading resumes after an earlier NO_MORE_LOAD.
                mProgressItemHolder.setStatus(ProgressItemHolder.StatusEnum.MORE_TO_LOAD);
                mViewModel.refresh();
            }
        });

        // A programmatic refresh does not show the spinner by itself, so it is turned on here; the
        // status observer turns it off.
        mSrlGoldRecharge.setRefreshing(true);
        mViewModel.refresh();

    }

    /**
     * On success, shows the gold count and writes it back to the current user object. A null
     * LiveData, a null emission or a failed result leaves the text unchanged.
     */
    public void getUserGift() {
        LiveData<Resource<UserGiftInfo>> mLiveData = ServiceLocator.getInstance(this)
                .getConsumeRespository()
                .getUserGift(this, getCurrentUser().getId());
        if (mLiveData != null) {
            mLiveData.observe(this, new Observer<Resource<UserGiftInfo>>() {
                @Override
                public void onChanged(@Nullable Resource<UserGiftInfo> info) {
                    if (info != null) {
                        if (info.isSuccessful()) {
                            mTvGoldCount.setText(String.valueOf(info.data.getGold_countcur()));
                            getCurrentUser().setGoldCount(info.data.getGold_countcur());
                        }
                    }

                }
            });
        }
    }

    @OnClick(R.id.btnTitleLeft)
    public void onBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The result is set before super finishes the activity, so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @OnClick(R.id.rlLiveIncome)
    public void goToLiveIncome() {
        Intent intent = new Intent(this, LiveIncomeActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btnTitleRight)
    public void goToMyBill() {
    }


    @Override
    public void noMoreLoad(int newItemsSize) {

    }

    @Override
    public void onLoadMore(int lastPosition, int currentPage) {
        // A false return from nextPage means no further page exists, so the progress item switches
        // to its no-more state.
        if (!mViewModel.nextPage())
            mProgressItemHolder.setStatus(ProgressItemHolder.StatusEnum.NO_MORE_LOAD);
    }
}
