/*
 * Shows the videos a user liked in a paged three-column grid, backed by LikeVideosModel.
 * createViewModel reads the user from the "user_info" extra and passes the id to the model.
 * initView themes the title bar and adds a 1dp divider decoration. That decoration assumes the
 * same three columns that createLayoutManager builds.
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
import com.rd.reson8.ui.user.model.LikeVideosModel;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

public class LikeVideoActivity extends AbstractPageBaseActivity<LikeVideosModel> {
    @BindView(R.id.main_title_bar_layout)
    RelativeLayout mMainTitleBarLayout;
    @BindView(R.id.tvTitleBarTitle)
    TextView mTvTitle;

    /**
     * Taken from the intent in createViewModel. Unlike the follow screens, there is no fallback to
     * the logged-in user.
     */
    private UserInfo mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding needs the content view that exists after super.onCreate.
        ButterKnife.bind(this);
        TAG = "LikeVideo";
        initView();
    }

    private void initView() {
        ResourceHelper helper = ResourceHelper.getInstance(this);
        helper.setBackgroundResourceByAttr(mMainTitleBarLayout, R.attr.themeColorPrimary);
        helper.setTextColorByAttr(mTvTitle, R.attr.themeTitleTextColor);
        helper.setTextViewCompoundDrawables((TextView) findViewById(R.id.btnTitleLeft), R.attr.themeTitleBack, 0, 0, 0);
        mTvTitle.setText(R.string.like_videos);

        setLoadingBackVisiable(false);
        setNoDataText(R.string.history_no_data);

        getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {
                                                @Override
                                                public void getItemOffsets(Rect outRect, View view,
                                                		RecyclerView parent, RecyclerView.State state) {
                                                    super.getItemOffsets(outRect, view, parent, state);
                                                    // For a view that is being removed this gives -1.
                                                    // Java's remainder keeps the sign (-1 % 3 == -1), so
                                                    // such a view falls to the else branch.
                                                    int position = parent.getChildAdapterPosition(view);
                                                    // Must match the 3 passed to
                                                    // createGridLayoutManager, or the middle-column test
                                                    // picks the wrong cells.
                                                    int spanCount = 3;
                                                    // One dp converted to pixels, for example 3 px on a
                                                    // 3x-density screen.
                                                    int divider = CoreUtils.dpToPixel(1);
                                                    // the middle column gets dividers on both sides
                                                    if (position % spanCount == 1) {
                                                        // Position 4 gives 4 % 3 == 1, so it gets left,
                                                        // right and bottom offsets. Positions 3 and 5 get
                                                        // only a bottom offset, which makes the gaps between
                                                        // columns one divider wide.
                                                        outRect.set(divider, 0, divider, divider);
                                                    } else {
                                                        outRect.set(0, 0, 0, divider);
                                                    }
                                                }
                                            }
        );
    }

    @OnClick(R.id.btnTitleLeft)
    public void onBack() {
        this.onBackPressed();
    }


    @Override
    public int getLayoutRes() {
        return R.layout.activity_like_videos;
    }

    @Override
    public LikeVideosModel createViewModel() {
        mUserInfo = getIntent().getParcelableExtra("user_info");
        // The extra is required here: getId on a missing extra throws.
        return ViewModelProviders.of(this).get(LikeVideosModel.class).setUid(mUserInfo.getId());
    }


    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // The cast assumes the base class builds a SmoothScrollGridLayoutManager.
        final SmoothScrollGridLayoutManager layoutManager = (SmoothScrollGridLayoutManager) createGridLayoutManager(3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The loading item takes all three spans, so it sits alone on its own row; each
                // video takes one cell.
                return getAdapter().getItem(position) == getProgressItemHolder() ? layoutManager.getSpanCount() : 1;
            }
        });
        return layoutManager;
    }
}
