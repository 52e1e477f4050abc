/*
 * Shows nearby videos in a two-column staggered grid under a title bar with a back button. The
 * layout, view model and layout manager come from the overrides that the base page activity asks
 * for.
 */
package com.rd.reson8.ui.discovery;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rd.reson8.R;
import com.rd.reson8.common.AbstractPageBaseActivity;

public class NearbyActivity extends AbstractPageBaseActivity<NearbyVideoModel> {

    @BindView(R.id.tvTitleBack)
    TextView mTvTitleBack;
    @BindView(R.id.tvTitleName)
    TextView mTvTitleName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView reads the bound title fields, so it must run after ButterKnife.bind.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTvTitleName.setText(R.string.nearby);
        mTvTitleBack.setVisibility(View.VISIBLE);
        // Puts the back icon to the left of the text only; the zeros mean no drawable on the other
        // sides.
        mTvTitleBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_back, 0, 0, 0);
    }

    @OnClick(R.id.tvTitleBack)
    public void onBack() {
        onBackPressed();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_nearby;
    }



    @Override
    public NearbyVideoModel createViewModel() {
        // ViewModelProviders keeps one model per activity scope, so a configuration change reuses
        // it instead of building a new one.
        return ViewModelProviders.of(this).get(NearbyVideoModel.class);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return createStaggeredGridLayoutManager(2);
    }
}
