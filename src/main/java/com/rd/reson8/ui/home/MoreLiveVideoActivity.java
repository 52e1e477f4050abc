/*
 * Shows live videos in a two-column grid under a title bar with a back button. The base page
 * activity takes its layout from getLayoutRes, its view model from createViewModel and its grid
 * from createLayoutManager. Views are bound in onCreate and released in onDestroy.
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

public class MoreLiveVideoActivity extends AbstractPageBaseActivity<MoreLiveVideoActivityViewModel> {

    @BindView(R.id.tvTitleBack)
    TextView mTvTitleBack;

    @BindView(R.id.tvTitleName)
    TextView mTvTitleName;

    @BindView(R.id.ll_commom_father_layout)
    LinearLayout mllCommomFatherLayout;

    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound fields are null until this call returns, so the title setup has to come after
        // it.
        mUnbinder = ButterKnife.bind(this);
        mTvTitleName.setText(getString(R.string.artist_challenges));
        mTvTitleBack.setVisibility(View.VISIBLE);
        // The back arrow goes on the left of the back text; the zeros leave the top, right and
        // bottom empty.
        mTvTitleBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_back, 0, 0, 0);

    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_commom_accent_layout;
    }

    @Override
    public MoreLiveVideoActivityViewModel createViewModel() {
        return ViewModelProviders.of(this).get(MoreLiveVideoActivityViewModel.class);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {

        final GridLayoutManager layoutManager = createGridLayoutManager(2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The progress row spans the full width so it sits alone below the grid, and each
                // video takes one column. With a span count of 2, two videos share a row and the
                // progress row fills one by itself.
                return getAdapter().getItem(position) == getProgressItemHolder()
                        ? layoutManager.getSpanCount() : 1;
            }
        });
        return layoutManager;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before binding finished, and clearing the reference
        // stops a second unbind, which would throw.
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
