/*
 * Shows the report reasons for a video as a list page, whose data and layout come from the base
 * activity and VideoReportActivityViewModel. Tapping a reason below the header opens
 * SubmitReportActivity for it and waits for a result. A successful report closes this screen too,
 * while backing out or a failed submit leaves it open.
 */
package com.rd.reson8.ui.report;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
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
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.common.AbstractPageBaseActivity;
import com.rd.reson8.common.utils.ResourceHelper;
import com.rd.reson8.ui.report.model.VideoReportActivityViewModel;

public class VideoReportActivity extends AbstractPageBaseActivity<VideoReportActivityViewModel> {

    @BindView(R.id.tvTitleBack)
    TextView mTvTitleBack;
    @BindView(R.id.tvTitleName)
    TextView mTvTitleName;
    @BindView(R.id.ll_commom_father_layout)
    LinearLayout mllCommomFatherLayout;
    private Unbinder mUnbinder;
    /**
     * Tags the SubmitReportActivity launch so onActivityResult reacts only to that result.
     */
    private final int REQUEST_CODE = 100;
    private VideoInfo mVideoInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate; here it is only passed on to SubmitReportActivity.
        mVideoInfo = getIntent().getParcelableExtra("video_item_info");
        super.onCreate(savedInstanceState);
        TAG = "Report";
        mUnbinder = ButterKnife.bind(this);

        mTvTitleName.setText(getString(R.string.video_report));

        mTvTitleBack.setVisibility(View.VISIBLE);

        ResourceHelper helper = ResourceHelper.getInstance(this);
        helper.setBackgroundResourceByAttr(mllCommomFatherLayout, R.attr.themeColorPrimary);
        helper.setTextColorByAttr(mTvTitleName, R.attr.themeTitleTextColor);
        helper.setTextViewCompoundDrawables(mTvTitleBack, R.attr.themeTitleBack, 0, 0, 0);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_commom_layout;
    }

    @Override
    public VideoReportActivityViewModel createViewModel() {
        // The factory gets the application and this activity; ViewModelProviders returns the same
        // instance for this activity across configuration changes.
        return ViewModelProviders.of(this, new VideoReportActivityViewModel.Factory(getApplication(), this)).get(VideoReportActivityViewModel.class);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        final GridLayoutManager layoutManager = createGridLayoutManager(1);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header and progress item span the full row
                return position == 0 ? layoutManager.getSpanCount()
                        : (getAdapter().getItem(position) == getProgressItemHolder() ? layoutManager.getSpanCount() : 1);
            }
        });
        return layoutManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @OnClick(R.id.tvTitleBack)
    public void onTitleBack() {
        onBackPressed();
    }

    @Override
    public boolean onItemClick(int position) {
        // Position 0 is the header, so positions shift by one: tapping position 3 sends reason
        // index 2. The base handler still runs for every position, the header included.
        if (position > 0) {
            SubmitReportActivity.report(this, position - 1, mVideoInfo, getViewModel().getReportReasonInfos(), REQUEST_CODE);
        }
        return super.onItemClick(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes only for RESULT_OK with REQUEST_CODE, meaning the report was accepted; backing
        // out of the submit screen returns no OK and keeps this list showing.
        if (RESULT_OK == resultCode) {
            if (requestCode == REQUEST_CODE) {
                finish();
            }
        }
    }
}
