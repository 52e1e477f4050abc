/*
 * Screen that shows invite options above a paged list supplied by InviteListModel. onCreate binds
 * views first, then adds a header built from four icon-and-label pairs, then applies the theme to
 * the title bar. The list is a one-column grid in which the loading row spans the full width.
 */
package com.rd.reson8.ui.user;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rd.reson8.R;
import com.rd.reson8.common.AbstractPageBaseActivity;
import com.rd.reson8.common.utils.ResourceHelper;
import com.rd.reson8.ui.user.holder.InviteWaysHolder;
import com.rd.reson8.ui.user.model.InviteListModel;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.util.ArrayList;

public class AddFriendsActivity extends AbstractPageBaseActivity<InviteListModel> {
    @BindView(R.id.tvTitleBarTitle)
    TextView mTvTitle;
    @BindView(R.id.main_title_bar_layout)
    RelativeLayout mMainTitleBarLayout;
    private InviteWaysHolder mInviteWayHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView, which reads mTvTitle and mMainTitleBarLayout.
        ButterKnife.bind(this);
        TAG = "AddFriendsActivity";
        initInviteWays();
        initView();
    }

    private void initInviteWays() {
        ArrayList<InviteWays> arrInivteWays = new ArrayList<>();
        arrInivteWays.add(new InviteWays(R.drawable.btn_address_book, R.string.import_from_address_book));
        arrInivteWays.add(new InviteWays(R.drawable.btn_qq, R.string.invite_from_qq));
        arrInivteWays.add(new InviteWays(R.drawable.btn_wechat, R.string.invite_from_wechat));
        arrInivteWays.add(new InviteWays(R.drawable.btn_weibo, R.string.invite_from_weibo));
        // All four options go into one holder added as a scrollable header, so they scroll away
        // with the list instead of staying pinned.
        mInviteWayHolder = new InviteWaysHolder(arrInivteWays);
        getAdapter().addScrollableHeader(mInviteWayHolder);
        setLoadingBackVisiable(false);
    }

    @Override
    public void refresh(boolean includeModel, boolean hideLoading) {
        // Whatever hideLoading the caller passes, this always forwards true; includeModel passes
        // through unchanged.
        super.refresh(includeModel, true);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_add_friends;
    }

    @Override
    public InviteListModel createViewModel() {
        // The model is scoped to this activity, so the same InviteListModel survives configuration
        // changes.
        return ViewModelProviders.of(this).get(InviteListModel.class);
    }

    private void initView() {
        ResourceHelper helper = ResourceHelper.getInstance(this);
        //main layout
        helper.setBackgroundResourceByAttr(mMainTitleBarLayout, R.attr.themeColorPrimary);
        helper.setTextColorByAttr(mTvTitle, R.attr.themeTitleTextColor);
        helper.setTextViewCompoundDrawables((TextView) findViewById(R.id.btnTitleLeft), R.attr.themeTitleBack, 0, 0, 0);
        mTvTitle.setText(R.string.add_invite_friends);
    }

    @OnClick(R.id.btnTitleLeft)
    public void onBack() {
        onBackPressed();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // The cast relies on createGridLayoutManager returning a SmoothScrollGridLayoutManager.
        // With one column, the progress item gets getSpanCount(), which is also 1, and every other
        // item gets 1. The lookup only changes the layout if the column count changes.
        final SmoothScrollGridLayoutManager layoutManager = (SmoothScrollGridLayoutManager) super.createGridLayoutManager(1);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return getAdapter().getItem(position) == getProgressItemHolder() ? layoutManager.getSpanCount() : 1;
            }
        });
        return layoutManager;
    }


}
