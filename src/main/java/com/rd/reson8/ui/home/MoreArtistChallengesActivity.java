/*
 * Lists artist challenges in a two-column grid under a title bar with a back button, leaving
 * loading to the base page activity and MoreArtistChallengesActivityModel. onCreate binds the
 * views and sets the title and back icon. createLayoutManager sets the columns and spacing, and
 * onDestroy releases the bindings.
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

public class MoreArtistChallengesActivity extends AbstractPageBaseActivity<MoreArtistChallengesActivityModel> {

    @BindView(R.id.tvTitleBack)
    TextView mTvTitleBack;
    @BindView(R.id.tvTitleName)
    TextView mTvTitleName;
    private Unbinder mUnbinder;
    @BindView(R.id.ll_commom_father_layout)
    LinearLayout mllCommomFatherLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TAG is assigned before super.onCreate, so it is already set while the base class's
        // onCreate runs.
        TAG = "MoreArtistChallengesActivity";
        super.onCreate(savedInstanceState);
        mUnbinder = ButterKnife.bind(this);

        mTvTitleName.setText(getString(R.string.artist_challenges));

        mTvTitleBack.setVisibility(View.VISIBLE);
        mTvTitleBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_back, 0, 0, 0);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_commom_accent_layout;
    }

    @Override
    public MoreArtistChallengesActivityModel createViewModel() {
        // The default provider is used, so the model is built through its Application-only
        // constructor and survives configuration changes.
        return ViewModelProviders.of(this).get(MoreArtistChallengesActivityModel.class);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        final GridLayoutManager layoutManager = createGridLayoutManager(2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The loading-progress row takes both columns and each challenge takes one, so
                // challenges pair up two per row.
                return (getAdapter().getItem(position) == getProgressItemHolder()) ? layoutManager.getSpanCount() : 1;
            }
        });

        getRecyclerView().addItemDecoration(new GridSpacingItemDecoration(layoutManager.getSpanCount(), getResources().getDimensionPixelSize(R.dimen.dimen_1), false));
        return layoutManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing mUnbinder after unbinding keeps a second onDestroy from calling unbind again,
        // which would throw.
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
