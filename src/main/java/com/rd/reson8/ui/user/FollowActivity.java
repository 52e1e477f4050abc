/*
 * Shows a paged, one-column list of the users a given person follows, with FollowsModel as the
 * data source behind AbstractPageBaseActivity. createViewModel picks the person from the
 * "user_info" intent extra, falling back to the logged-in user, and hands that id to the model.
 * initView then themes the title bar and reads mUserInfo, so createViewModel must already have run
 * by the time onCreate reaches initView.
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
import com.rd.reson8.ui.user.model.FollowsModel;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

public class FollowActivity extends AbstractPageBaseActivity<FollowsModel> {


    /**
     * Assigned only in createViewModel. initView reads it, and would fail on null if that method
     * had not run first.
     */
    private UserInfo mUserInfo;
    @BindView(R.id.main_title_bar_layout)
    RelativeLayout mMainTitleBarLayout;
    @BindView(R.id.tvTitleBarTitle)
    TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks views up by id, so it must come after super.onCreate has the content in
        // place and before initView uses the bound fields.
        ButterKnife.bind(this);
        TAG = "Follow";
        initView();
    }


    private void initView() {
        ResourceHelper helper = ResourceHelper.getInstance(this);
        helper.setBackgroundResourceByAttr(mMainTitleBarLayout, R.attr.themeColorPrimary);
        helper.setTextColorByAttr(mTvTitle, R.attr.themeTitleTextColor);
        helper.setTextViewCompoundDrawables((TextView) findViewById(R.id.btnTitleLeft), R.attr.themeTitleBack, 0, 0, 0);
        mTvTitle.setText(R.string.me_followed);

        setLoadingBackVisiable(false);
        // Ids are compared with equals, not by reference. Your own list gets follow_no_data;
        // another user's list gets author_follow_no_data.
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
    public void onChangeFailed(int loadingState, String error) {
        super.onChangeFailed(loadingState, error);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.activity_follow;
    }

    @Override
    public FollowsModel createViewModel() {
        mUserInfo = getIntent().getParcelableExtra("user_info");
        if (mUserInfo == null) {
            mUserInfo = getCurrentUser();
        }
        // ViewModelProviders keeps one FollowsModel per activity across configuration changes;
        // setAuthorId is reapplied on each call and returns the model.
        return ViewModelProviders.of(this).get(FollowsModel.class).setAuthorId(mUserInfo.getId());
    }


    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        final SmoothScrollGridLayoutManager layoutManager 
        	= (SmoothScrollGridLayoutManager) createGridLayoutManager(1);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The loading row spans getSpanCount columns and every other item spans one. With
                // the single column used here, both come to 1.
                return getAdapter().getItem(position) == getProgressItemHolder() ? layoutManager.getSpanCount() : 1;
            }
        });
        return layoutManager;
    }
}
