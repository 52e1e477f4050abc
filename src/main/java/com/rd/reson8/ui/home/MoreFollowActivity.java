/*
 * Shows a follow list in a two-column grid under a title bar with a back button, leaving loading
 * to the base page activity and MoreFollowActivityViewModel. onCreate binds the views and sets the
 * title and back icon. createLayoutManager sets up the columns and spacing, and onDestroy releases
 * the bindings.
 */
package com.rd.reson8.ui.home;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.rd.reson8.ui.GridSpacingItemDecoration;

public class MoreFollowActivity extends AbstractPageBaseActivity<MoreFollowActivityViewModel> {

    @BindView(R.id.tvTitleBack)
    TextView mTvTitleBack;
    @BindView(R.id.tvTitleName)
    TextView mTvTitleName;
    private Unbinder mUnbinder;
    @BindView(R.id.ll_commom_father_layout)
    LinearLayout mllCommomFatherLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so the base class's onCreate runs before TAG takes this value.
        TAG = "FollowMore";
        mUnbinder = ButterKnife.bind(this);

        mTvTitleName.setText(getString(R.string.followlist_group_caption));

        mTvTitleBack.setVisibility(View.VISIBLE);
        mTvTitleBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_back, 0, 0, 0);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_commom_accent_layout;
    }

    @Override
    public MoreFollowActivityViewModel createViewModel() {
        // Obtained from the default provider, so the same model instance is returned across
        // configuration changes of this activity.
        return ViewModelProviders.of(this).get(MoreFollowActivityViewModel.class);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        final GridLayoutManager layoutManager = createGridLayoutManager(2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The loading-progress row spans both columns and other items take one, so items
                // pair up two per row.
                return (getAdapter().getItem(position) == getProgressItemHolder()) ? layoutManager.getSpanCount() : 1;
            }
        });

        // Cell spacing uses the dimen_1 pixel size with the layout's own column count.
        getRecyclerView().addItemDecoration(new GridSpacingItemDecoration(layoutManager.getSpanCount(), getResources().getDimensionPixelSize(R.dimen.dimen_1), false));
        return layoutManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling after unbind keeps unbind from running twice, which would throw.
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
