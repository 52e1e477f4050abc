/*
 * Shows a three-column grid of videos watched by the user passed in the intent, built on
 * AbstractPageBaseActivity. Its overrides supply the layout resource, the HistoryVideosModel for
 * that user id and a grid layout manager in which the progress item spans the full width. onCreate
 * binds views after super, themes the title bar, hides the loading background, sets the
 * empty-state text and adds divider spacing between cells.
 */
package com.rd.reson8.ui.user;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.R;
import com.rd.reson8.common.AbstractPageBaseActivity;
import com.rd.reson8.common.utils.ResourceHelper;
import com.rd.reson8.tcloud.model.UserInfo;
import com.rd.reson8.ui.user.model.HistoryVideosModel;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

public class WatchHistoryActivity extends AbstractPageBaseActivity<HistoryVideosModel> {

    @BindView(R.id.tvTitleBarTitle)
    TextView mTvTitle;
    @BindView(R.id.main_title_bar_layout)
    RelativeLayout mMainTitleBarLayout;
    private UserInfo mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This class never calls setContentView, so super.onCreate must already have set the
        // layout for the bindings to resolve.
        ButterKnife.bind(this);
        TAG = "History";
        initView();
    }

    private void initView() {
        ResourceHelper resourceHelper = ResourceHelper.getInstance(this);
        resourceHelper.setBackgroundResourceByAttr(mMainTitleBarLayout, R.attr.themeColorPrimary);
        resourceHelper.setTextColorByAttr(mTvTitle, R.attr.themeTitleTextColor);
        resourceHelper.setTextViewCompoundDrawables(((TextView)findViewById(R.id.btnTitleLeft)),R.attr.themeTitleBack,0,0,0);
        mTvTitle.setText(R.string.watch_history);

        setLoadingBackVisiable(false);
        setNoDataText(R.string.history_no_data);
        getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // The offset is 1 dp converted to pixels. For example, position 4 gives 4 % 3 = 1,
                // so that middle cell gets left, right and bottom gaps, while position 3 gives 0
                // and gets only a bottom gap.
                int offset = CoreUtils.dpToPixel(1.0F);
                // the middle column of the 3-column grid gets dividers on both sides
                if ((position % 3) == 1) {
                    outRect.set(offset, 0, offset, offset);
                } else {
                    outRect.set(0, 0, 0, offset);
                }
            }
        });
    }

    @OnClick(R.id.btnTitleLeft)
    public void onBack() {
        onBackPressed();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_watch_history;
    }

    @Override
    public HistoryVideosModel createViewModel() {
        // The "user_info" extra must be present; if it is missing, the getId call below throws.
        mUserInfo = getIntent().getParcelableExtra("user_info");
        // setUid returns the model itself, so the id is set before the model is handed back.
        return ViewModelProviders.of(this).get(HistoryVideosModel.class).setUid(mUserInfo.getId());
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        final SmoothScrollGridLayoutManager layoutManager = (SmoothScrollGridLayoutManager) createGridLayoutManager(3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The progress item takes all three spans so it sits full width below the grid.
                return getAdapter().getItem(position) == getProgressItemHolder() ? layoutManager.getSpanCount() : 1;
            }
        });
        return layoutManager;
    }

    @Override
    public void onChangeFailed(int errorCode, String errorMsg) {
        super.onChangeFailed(errorCode, errorMsg);
    }
}
