/*
 * Challenge list screen: pages from DiscoveryMotiveActivityViewModel are shown in a linear list
 * under a themed title bar with a back button. onCreate binds the title views and styles them from
 * theme attributes, the back view's click calls onBackPressed, and onDestroy releases the
 * bindings.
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

public class DiscoveryMotiveActivity extends AbstractPageBaseActivity<DiscoveryMotiveActivityViewModel> {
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
        super.onCreate(savedInstanceState);
        TAG = "Challenges";
        // Until this bind runs the title fields are null, so every line below that touches them
        // must follow it.
        mUnbinder = ButterKnife.bind(this);
        mTvTitleName.setText(getString(R.string.discovery_motive));
        mTvTitleBack.setVisibility(View.VISIBLE);
        // Background, title color and back icon come from theme attributes, so the screen follows
        // the active theme.
        ResourceHelper helper = ResourceHelper.getInstance(this);
        helper.setBackgroundResourceByAttr(mllCommomFatherLayout, R.attr.themeColorPrimary);
        helper.setTextColorByAttr(mTvTitleName, R.attr.themeTitleTextColor);
        helper.setTextViewCompoundDrawables(mTvTitleBack, R.attr.themeTitleBack, 0, 0, 0);
        mTitleDivider.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_commom_layout;
    }

    @Override
    public DiscoveryMotiveActivityViewModel createViewModel() {
        // Scoped to this activity, so the loaded list survives a configuration change of the same
        // activity.
        return ViewModelProviders.of(this).get(DiscoveryMotiveActivityViewModel.class);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return createLinearLayoutManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulled after unbinding because a second unbind throws.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @OnClick(R.id.tvTitleBack)
    public void onTitleBack() {
        this.onBackPressed();
    }
}
