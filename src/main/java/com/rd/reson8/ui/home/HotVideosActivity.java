/*
 * Shows a challenge's videos in a three-column grid under a themed title bar. The challenge
 * arrives as the "challenge_base_info" intent extra. The base page activity drives loading through
 * the model built in createViewModel and lays out rows through createLayoutManager. onCreate binds
 * the views and styles the title, and onDestroy releases the bindings.
 */
package com.rd.reson8.ui.home;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rd.reson8.R;
import com.rd.reson8.backend.model.ChallengeBaseInfo;
import com.rd.reson8.common.AbstractPageBaseActivity;
import com.rd.reson8.common.utils.ResourceHelper;
import com.rd.reson8.ui.GridSpacingItemDecoration;

import java.util.List;

public class HotVideosActivity extends AbstractPageBaseActivity<HotVideosActivityModel> {
    @BindView(R.id.tvTitleBack)
    TextView mTvTitleBack;
    @BindView(R.id.tvTitleName)
    TextView mTvTitleName;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TAG is set after super.onCreate, so it holds "HotVideos" only from here on.
        TAG = "HotVideos";
        mUnbinder = ButterKnife.bind(this);

        mTvTitleName.setText(getString(R.string.video));

        mTvTitleBack.setVisibility(View.VISIBLE);
        // The title colour and back icon come from theme attributes through ResourceHelper, so
        // they follow the active theme rather than fixed resources.
        ResourceHelper resourceHelper = ResourceHelper.getInstance(this);
        resourceHelper.setTextColorByAttr(mTvTitleName, R.attr.themeTitleTextColor);
        resourceHelper.setTextViewCompoundDrawables((TextView) findViewById(R.id.tvTitleBack), R.attr.themeTitleBack, 0, 0, 0);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_commom_layout;
    }

    @Override
    public HotVideosActivityModel createViewModel() {
        // The extra must be present, because the model's getSource reads the challenge id from it.
        // After a configuration change ViewModelProviders returns the existing model without
        // calling the Factory, which is why setActivity is chained to hand in this instance.
        final ChallengeBaseInfo challengeBaseInfo = getIntent().getParcelableExtra("challenge_base_info");
        return ViewModelProviders.of(this, new HotVideosActivityModel.Factory(getApplication(), challengeBaseInfo, this)).get(HotVideosActivityModel.class).setActivity(this);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        final GridLayoutManager layoutManager = createGridLayoutManager(3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The loading-progress row spans all three columns and every other item takes one,
                // so twelve videos fill four full rows.
                return (getAdapter().getItem(position) == getProgressItemHolder()) ? layoutManager.getSpanCount() : 1;
            }
        });

        // Cell spacing uses the dimen_1 pixel size and the same column count as the layout
        // manager.
        getRecyclerView().addItemDecoration(new GridSpacingItemDecoration(layoutManager.getSpanCount(), getResources().getDimensionPixelSize(R.dimen.dimen_1), false));
        return layoutManager;
    }

    @Override
    public boolean onChanged(@Nullable List abstractItemHolders) {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and reset keep unbind from running twice, which would throw.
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
