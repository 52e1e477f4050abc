/*
 * Lists the star challenges in a two-column grid under a themed title bar. The base activity
 * drives the list through DiscoveryArtistChallengeActivityViewModel. onCreate only styles the
 * title bar: its text, back arrow, colours from theme attributes and a visible divider.
 */
package com.rd.reson8.ui.discovery;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rd.reson8.R;
import com.rd.reson8.common.AbstractPageBaseActivity;
import com.rd.reson8.common.utils.ResourceHelper;

public class DiscoveryArtistChallengeActivity extends AbstractPageBaseActivity<DiscoveryArtistChallengeActivityViewModel> {
    private Unbinder mUnbinder;
    @BindView(R.id.tvTitleBack)
    TextView mTvTitleBack;
    @BindView(R.id.tvTitleName)
    TextView mTvTitleName;
    @BindView(R.id.ll_commom_father_layout)
    LinearLayout mllCommomFatherLayout;
    @BindView(R.id.titleDivider)
    View mTitleDivider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TAG = "DiscoveryArtistChallengeActivity";
        super.onCreate(savedInstanceState);
        // The bound fields are null until this call, so all the styling below must follow it.
        mUnbinder = ButterKnife.bind(this);
        mTvTitleName.setText(getString(R.string.discovery_star_challenge));
        mTvTitleBack.setVisibility(View.VISIBLE);
        ResourceHelper resourceHelper = ResourceHelper.getInstance(this);
        // Background, title colour and back icon are resolved from the current theme's attributes
        // rather than fixed resources, so they follow whichever theme is active.
        resourceHelper.setBackgroundResourceByAttr(mllCommomFatherLayout, R.attr.themeColorPrimary);
        resourceHelper.setTextColorByAttr(mTvTitleName, R.attr.themeTitleTextColor);
        resourceHelper.setTextViewCompoundDrawables(mTvTitleBack, R.attr.themeTitleBack, 0, 0, 0);
        mTitleDivider.setVisibility(View.VISIBLE);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.activity_commom_layout;
    }

    @Override
    public DiscoveryArtistChallengeActivityViewModel createViewModel() {
        // No factory is passed, since this view model's constructor takes only the Application.
        return ViewModelProviders.of(this).get(DiscoveryArtistChallengeActivityViewModel.class);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return createGridLayoutManager(2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after unbinding, because a second unbind throws.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @OnClick(R.id.tvTitleBack)
    public void onTitleBack() {
        onBackPressed();
    }
}
