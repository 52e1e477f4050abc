/*
 * Lists a user's friends in one paged column, backed by FriendsModel. It follows the same order as
 * the follow screen: createViewModel resolves the user from the "user_info" extra, or from the
 * logged-in user when the extra is absent, and initView reads that user afterwards. It reuses the
 * follow layout and the follow empty-list strings.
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
import com.rd.reson8.tcloud.model.UserInfo;
import com.rd.reson8.ui.user.model.FriendsModel;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

public class FriendsActivity extends AbstractPageBaseActivity<FriendsModel> {

    /**
     * Assigned only in createViewModel; initView needs it to be non-null.
     */
    private UserInfo mUserInfo;
    @BindView(R.id.main_title_bar_layout)
    RelativeLayout mMainTitleBarLayout;
    @BindView(R.id.tvTitleBarTitle)
    TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate so the views to bind already exist.
        ButterKnife.bind(this);
        TAG = "Friends";
        initView();
    }


    private void initView() {
        ResourceHelper helper = ResourceHelper.getInstance(this);
        helper.setBackgroundResourceByAttr(mMainTitleBarLayout, R.attr.themeColorPrimary);
        helper.setTextColorByAttr(mTvTitle, R.attr.themeTitleTextColor);
        helper.setTextViewCompoundDrawables((TextView) findViewById(R.id.btnTitleLeft), R.attr.themeTitleBack, 0, 0, 0);
        mTvTitle.setText(R.string.friends);

        setLoadingBackVisiable(false);
        // Chooses your own or another user's empty-list text by comparing ids.
        if (mUserInfo.getId().equals(getCurrentUser().getId())) {
            setNoDataText(R.string.follow_no_data);
        } else {
            setNoDataText(R.string.author_follow_no_data);
        }
    }


    @OnClick(R.id.btnTitleLeft)
    public void onBack() {
        this.onBackPressed();
    }


    @Override
    public int getLayoutRes() {
        // Shares the follow screen's layout, so the bound ids are the same.
        return R.layout.activity_follow;
    }

    @Override
    public FriendsModel createViewModel() {
        mUserInfo = getIntent().getParcelableExtra("user_info");
        // Without the extra, the screen shows the logged-in user's friends.
        if (mUserInfo == null) {
            mUserInfo = getCurrentUser();
        }
        return ViewModelProviders.of(this).get(FriendsModel.class).setAuthorId(mUserInfo.getId());
    }


    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        final SmoothScrollGridLayoutManager layoutManager 
        	= (SmoothScrollGridLayoutManager) createGridLayoutManager(1);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The loading item fills the whole row; other items take one span.
                return getAdapter().getItem(position) == getProgressItemHolder() ? layoutManager.getSpanCount() : 1;
            }
        });
        return layoutManager;
    }
}
