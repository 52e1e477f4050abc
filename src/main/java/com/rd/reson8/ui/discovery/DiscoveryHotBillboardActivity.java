/*
 * Hot music list screen: a paged list of DiscoveryHotBillboardItemHolder rows from
 * DiscoveryHotBillboardActivityViewModel, shown with a linear layout under a themed title bar.
 * onCreate binds the title views and styles them from theme attributes, onActivityResult writes a
 * changed collect state back into one row, and onDestroy releases the bindings.
 */
package com.rd.reson8.ui.discovery;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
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
import com.rd.reson8.ui.discovery.holders.DiscoveryHotBillboardItemHolder;

/**
 * 发现页的热门音乐首页
 */
public class DiscoveryHotBillboardActivity extends AbstractPageBaseActivity<DiscoveryHotBillboardActivityViewModel> {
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
        // The fields used in the lines below are null until this bind runs.
        mUnbinder = ButterKnife.bind(this);
        mTvTitleName.setText(getString(R.string.discovery_new_hot));
        TAG = "TopMusic";
        mTvTitleBack.setVisibility(View.VISIBLE);
        // Colors and the back icon come from theme attributes rather than fixed resources, so they
        // follow the active theme.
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
    public DiscoveryHotBillboardActivityViewModel createViewModel() {
        return ViewModelProviders.of(this).get(DiscoveryHotBillboardActivityViewModel.class);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return createLinearLayoutManager();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply is read for the row index and the new collected flag.
        if (resultCode == Activity.RESULT_OK) {
            int position = data.getIntExtra("music_index",0);
            // Example: extras music_index 2 and is_collected true mark the third row's model as
            // collected and redraw only that row. A missing index falls back to row 0 and a
            // missing flag to false.
            DiscoveryHotBillboardItemHolder holder= (DiscoveryHotBillboardItemHolder) getAdapter().getCurrentItems().get(position);
            holder.getModel().setCollect(data.getBooleanExtra("is_collected",false));
            getAdapter().notifyItemChanged(position);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulled after unbinding because the binding throws if it is unbound twice.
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
