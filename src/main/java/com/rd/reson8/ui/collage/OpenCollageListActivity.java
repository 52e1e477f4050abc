/*
 * Shows open collage entries in a two-column grid fed by OpenCollageListActivityModel. On creation
 * it checks the network and closes with a toast when there is none. Otherwise it binds the title
 * bar, styles it and loads the list: at once if CollageModeHandler has already parsed its data, or
 * after that handler's init callback, with a loading dialog shown first. While started it listens
 * for "join_msg" broadcasts, whose "param_index" extra runs the same per-item handling as a tap. A
 * result of -11 for request 20 is passed back to this screen's caller, and the screen closes.
 */
package com.rd.reson8.ui.collage;

import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.common.AbstractPageBaseActivity;
import com.rd.reson8.common.utils.ResourceHelper;
import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.reson8.shoot.utils.CollageModeHandler;
import com.rd.reson8.shoot.utils.RecorderAppConfig;
import com.rd.reson8.tcloud.model.UserInfo;
import com.rd.reson8.ui.collage.holders.OpenCollageItemHolder;

import eu.davidea.flexibleadapter.items.IFlexible;

public class OpenCollageListActivity extends AbstractPageBaseActivity<OpenCollageListActivityModel> {

    private IntentFilter mIntentFilter;

    @BindView(R.id.tvTitleBack)
    TextView mBtnTitleLeft;
    @BindView(R.id.tvTitleName)
    TextView mTvTitleBarTitle;
    @BindView(R.id.tvTitleExtra)
    TextView mBtnTitleRight;
    @BindView(R.id.rl_common_public_title_bar)
    RelativeLayout mMainTitleBarLayout;
    private Unbinder mUnbinder;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_collage_list_layout;
    }

    @Override
    public OpenCollageListActivityModel createViewModel() {
        return ViewModelProviders.of(this).get(OpenCollageListActivityModel.class);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Two columns; the span lookup below decides how many cells each item fills.
        final GridLayoutManager layoutManager = createGridLayoutManager(2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                final IFlexible item = getAdapter().getItem(position);
                // The loading-progress item fills the whole row so the indicator spans both
                // columns; every other item takes one cell.
                return item == getProgressItemHolder() ? layoutManager.getSpanCount() : 1;
            }
        });
        return layoutManager;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setRefreshOnce(false);
        super.onCreate(savedInstanceState);
        int nState = CoreUtils.checkNetworkInfo(this);
        // A state of 0 is handled as no connection: the screen shows a toast and finishes without
        // binding views or creating the intent filter.
        if (nState == 0) {
            onToast(getString(R.string.please_check_network));
            finish();
        } else {
            // Created here for onStart, which registers the receiver with it.
            mIntentFilter = new IntentFilter("join_msg");
            TAG = "OpenCollage";
            mUnbinder = ButterKnife.bind(this);
            mTvTitleBarTitle.setTextColor(getResources().getColor(R.color.white));
            mTvTitleBarTitle.setText(R.string.open_collage_list_titlte);
            mBtnTitleLeft.setVisibility(View.VISIBLE);
            mBtnTitleLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_back, 0, 0, 0);
            ResourceHelper resourceHelper = ResourceHelper.getInstance(OpenCollageListActivity.this);
            resourceHelper.setBackgroundResourceByAttr(mMainTitleBarLayout, R.attr.app_main_bg);
            getSwipeRefreshLayout().setBackgroundColor(Color.BLACK);
            // Parsed data allows an immediate refresh; otherwise init runs first and the callback
            // refreshes, whatever value isSuccess has.
            if (CollageModeHandler.getInstance().isDataParsedSuccess()) {
                refresh();
            } else {
                SysAlertDialog.showLoadingDialog(OpenCollageListActivity.this, R.string.loading);
                CollageModeHandler.getInstance().init(OpenCollageListActivity.this, new CollageModeHandler.ICollageModeHandlerListener() {
                    @Override
                    public void onSuccess(boolean isSuccess) {
                        refresh();
                    }
                });
            }
        }
    }

    @Override
    public boolean onItemClick(int position) {
        onItemRecycleViewClick(position);
        // Item handling runs before the base click behaviour, whose return value is passed on.
        return super.onItemClick(position);
    }

    /**
     * 列表点击事件
     */
    private void onItemRecycleViewClick(int position) {
        Log.e(TAG, "onItemRecycleViewClick: " + position);
        IFlexible holder = getAdapter().getItem(position);
        // The null check skips positions the adapter has no item for, such as a stale index sent
        // by broadcast.
        if (holder != null) {
            OpenCollageItemHolder openCollageItemHolder = (OpenCollageItemHolder) holder;
            UserInfo userInfo = ServiceLocator.getInstance(OpenCollageListActivity.this).getCurrentUser();
            if (userInfo != null) {
                userInfo.getId();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 20:
                // When request 20 returns -11, this screen sets the same result and closes, so the
                // result reaches its own caller.
                if (resultCode == -11) {
                    setResult(-11);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start records -1 as the current page in RecorderAppConfig.
        RecorderAppConfig.getIntance().saveCurrentPage(-1);
        // Registered in onStart and unregistered in onStop, so broadcasts are handled only while
        // started. The two calls must stay paired, because unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        registerReceiver(mBroadcastReceiver, mIntentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(mBroadcastReceiver);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "join_msg")) {
                // A missing extra falls back to -1, which the check below ignores.
                int position = intent.getIntExtra("param_index", -1);
                if (position >= 0) {
                    onItemRecycleViewClick(position);
                }
            }
        }
    };

    @OnClick(R.id.tvTitleBack)
    public void onViewClicked() {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stays null when onCreate took the no-network path and never bound views; it is cleared
        // after unbinding so it is not unbound twice.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        System.gc();
        System.runFinalization();
    }
}
