/*
 * Shows the detail page of one relay named by the "param_gid" extra; gotoRelayHost starts it.
 * onCreate checks, in this order, for a logged-in user, a non-empty gid and a network connection,
 * and finishes early when any check fails. Only then does it set up the view model, title bar,
 * list and swipe-to-refresh, in that order, because the list reads the view model's items and the
 * refresh calls the view model. RelayHostActivityModel loads the relay and turns it into item
 * holders. Its item LiveData replaces the adapter's data, its status LiveData stops the spinner,
 * and its callback puts the relay's title in the bar.
 */
package com.rd.reson8.ui.relay;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.CRInfo;
import com.rd.reson8.common.BaseActivity;
import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.livedata.holder.ProgressItemHolder;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.common.utils.ResourceHelper;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.utils.RecorderAppConfig;
import com.rd.reson8.tcloud.model.UserInfo;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;

public class RelayHostActivity extends BaseActivity implements FlexibleAdapter.EndlessScrollListener {
    /**
     * Created in initializeRecyclerView and filled by the item observer registered in
     * initializeViewModel.
     */
    private BaseFlexibleAdapter mAdapter;
    @BindView(R.id.relay_host_recyclerview)
    RecyclerView mRelayHostRecyclerView;
    @BindView(R.id.tvTitleName)
    TextView mTvTitleName;
    @BindView(R.id.tvTitleBack)
    TextView mTvTitleBack;
    @BindView(R.id.rl_common_public_title_bar)
    RelativeLayout mRlCommonPublicTitleBar;
    private Unbinder mUnbinder;
    private RelayHostActivityModel mViewModel;
    private LinearLayoutManager mVerticalLayoutManager;
    /**
     * Loading row used for endless scrolling; its status is reset to MORE_TO_LOAD on each swipe
     * refresh.
     */
    @Nullable
    private ProgressItemHolder mProgressItemHolder;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private String mUid;
    private String gid;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = "RelayHostActivity";
        setContentView(R.layout.activity_relay_host);
        mUnbinder = ButterKnife.bind(this);
        // The gid is read before the login check but is validated only after it.
        gid = getIntent().getStringExtra("param_gid");
        UserInfo userInfo = getCurrentUser();
        // Without a logged-in user, a local "user_need_login" broadcast is sent and the screen
        // closes with nothing else set up.
        if (userInfo == null) {
            //需要登录
            AbstractItemHolder.sendLocalBroardcast(this, "user_need_login");
            finish();
            return;
        } else {
            mUid = userInfo.getId();
            if (TextUtils.isEmpty(gid)) {
                onToast(getString(R.string.param_vid_is_null));
                finish();
            } else if (CoreUtils.checkNetworkInfo(this) == 0) {
                onToast(getString(R.string.please_check_network));
                finish();
            } else {
                // The title extra is shown at once; the loaded relay's own title replaces it
                // through the onRelay callback.
                title = getIntent().getStringExtra("param_title");
                initializeViewModel();
                if (!TextUtils.isEmpty(title)) {
                    mTvTitleName.setText(title);
                }
                mTvTitleBack.setVisibility(View.VISIBLE);
                ResourceHelper resourceHelper = ResourceHelper.getInstance(this);
                resourceHelper.setBackgroundResourceByAttr(mRlCommonPublicTitleBar, R.attr.app_main_bg);
                resourceHelper.setTextColorByAttr(mTvTitleName, R.attr.themeTitleTextColor);
                resourceHelper.setTextViewCompoundDrawables(mTvTitleBack, R.attr.themeTitleBack, 0, 0, 0);
                initializeRecyclerView();
                initializeSwipeToRefresh();

            }
        }
    }

    protected void onStart() {
        super.onStart();

        // Records 6 as the current page each time this screen starts, while MoreOpenRelayActivity
        // records -1.
        RecorderAppConfig.getIntance().saveCurrentPage(6);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mUnbinder is set right after binding, before any early finish, so every onDestroy path
        // releases the bindings once.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }


    private void initializeViewModel() {
        // The Factory hands gid, a title callback and the user id to the model's constructor.
        // ViewModelProviders reuses an existing model for this activity, so these arguments take
        // effect only when the model is first created, not again after a rotation.
        mViewModel = ViewModelProviders.of(this, new RelayHostActivityModel.Factory(getApplication(), gid, new RelayHostActivityModel.IRelayCallBack() {
            @Override
            public void onRelay(CRInfo relay) {
                if (relay != null) {
                    mTvTitleName.setText(relay.getTitle());
                }
            }
        }, mUid)).get(RelayHostActivityModel.class);

        // LiveData delivers values only once the activity is started, after onCreate has returned,
        // so mAdapter already exists when this runs. Each update replaces the whole data set and
        // ends any pending load-more.
        mViewModel.getAdapterItems().observe(this, new Observer<List<AbstractItemHolder>>() {
            @Override
            public void onChanged(@Nullable List<AbstractItemHolder> abstractItemHolders) {
                mAdapter.updateDataSet(abstractItemHolders);
                mAdapter.onLoadMoreComplete(null);
            }
        });
        mViewModel.getStatus().observe(this, new Observer<ResourceList<Object>>() {
            @Override
            public void onChanged(@Nullable ResourceList<Object> objectResourceList) {

            }
        });
        // Every status change stops the refresh spinner, whether the load succeeded or failed.
        mViewModel.getStatus().observe(this, new Observer<ResourceList<Object>>() {
            @Override
            public void onChanged(@Nullable ResourceList<Object> objectResourceList) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * Must run after initializeViewModel, because the adapter starts from the model's current item
     * list.
     */
    private void initializeRecyclerView() {
        FlexibleAdapter.useTag("RelayHostActivity");

        mProgressItemHolder = new ProgressItemHolder();
        List<AbstractItemHolder> list = mViewModel.getAdapterItems().getValue();
        mAdapter = new BaseFlexibleAdapter(list, this);
        // Endless scrolling shows mProgressItemHolder as its loading row, does not load at
        // start-up, fires when within 1 item of the end, and only new items are animated.
        mAdapter.setLoadingMoreAtStartUp(false)
                .setEndlessScrollListener(this, mProgressItemHolder)
                .setEndlessScrollThreshold(1)
                .setOnlyEntryAnimation(true);
        mVerticalLayoutManager = createLinearLayoutManager();
        mRelayHostRecyclerView.setLayoutManager(mVerticalLayoutManager);
        mRelayHostRecyclerView.setAdapter(mAdapter);
        mRelayHostRecyclerView.setHasFixedSize(true);
    }

    /**
     * The listener resets the progress item to MORE_TO_LOAD before reloading, so endless scrolling
     * can fire again after a refresh. The method ends by showing the spinner and starting the
     * first load itself, so the page loads when it opens without a swipe.
     */
    private void initializeSwipeToRefresh() {
        // Initialize SwipeRefresh
        mSwipeRefreshLayout = ((SwipeRefreshLayout) findViewById(R.id.relay_host_swipe));
        mSwipeRefreshLayout.setEnabled(true);
        // The trigger distance is in pixels.
        mSwipeRefreshLayout.setDistanceToTriggerSync(390);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                mProgressItemHolder.setStatus(ProgressItemHolder.StatusEnum.MORE_TO_LOAD);
                mViewModel.refresh();
            }
        });
        mSwipeRefreshLayout.setRefreshing(true);
        mViewModel.refresh();
    }


    @OnClick(R.id.tvTitleBack)
    public void onTitleBack() {
        finish();
    }

    @Override
    public void noMoreLoad(int newItemsSize) {

    }

    /**
     * No extra data is requested here; when lastPosition is above 1 the progress row is simply
     * hidden.
     */
    @Override
    public void onLoadMore(int lastPosition, int currentPage) {
        if (lastPosition > 1) {
            mAdapter.hideProgressItem();
        }
    }

    /**
     * Same rule as the list screen: a -11 result from request code 20 becomes this activity's
     * result, and it closes.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 20: {
                if (resultCode == -11) {
                    setResult(-11);
                    finish();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 进入接力详情页，传入gid和title
     *
     * @param activity 上下文
     * @param gid      接力id，为空时不跳转
     * @param title    标题
     */
    public static void gotoRelayHost(Context activity, String gid, String title) {
        // A null or empty gid starts nothing, so onCreate's empty-gid check is reached only when
        // the activity is launched some other way.
        if (!TextUtils.isEmpty(gid)) {
            Intent i = new Intent(activity, RelayHostActivity.class);
            i.putExtra("param_gid", gid);
            i.putExtra("param_title", title);
            RecorderAPIImpl.getInstance().startActivityForResult(activity, i);
        }

    }
}
