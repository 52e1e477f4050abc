/*
 * Shows a user's videos in a three-column grid, optionally headed by a full-width row of
 * recommended videos passed in through the Intent. gotoMyVideo packs the recommend list and user
 * info as extras. createViewModel reads the user, decides whether it is the signed-in user, and
 * configures the model with that id, while onCreate reads the recommend list. Each time the model
 * delivers holders, onChanged prepends the recommend row and sets mHasRecommend, which the item
 * decoration then uses to shift its column arithmetic by one.
 */
package com.rd.reson8.ui.user;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.rd.reson8.backend.model.UserWholeInfo;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.common.AbstractPageBaseActivity;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.livedata.holder.ProgressItemHolder;
import com.rd.reson8.common.utils.ResourceHelper;
import com.rd.reson8.tcloud.model.MeDataList;
import com.rd.reson8.tcloud.model.UserInfo;
import com.rd.reson8.ui.user.holder.MyRecommendHolder;
import com.rd.reson8.ui.user.holder.VideoHolder;
import com.rd.reson8.ui.user.model.MyVideosModel;

import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.List;

public class MyVideoActivity extends AbstractPageBaseActivity<MyVideosModel> {
    @BindView(R.id.tvTitleBarTitle)
    TextView mTvTitle;
    @BindView(R.id.main_title_bar_layout)
    RelativeLayout mMainTitleBarLayout;
    /**
     * Recommended videos from the Intent; when non-empty they become the header row of the grid.
     */
    private ArrayList<VideoInfo> mListRecommend;
    /**
     * Set in onChanged once the header row is inserted; the decoration reads it to know that grid
     * cells start at adapter position 1.
     */
    private boolean mHasRecommend = false;
    /**
     * True when the shown user's id matches the signed-in user's id; it picks the title and the
     * empty-state text.
     */
    private boolean mIsMyInfo = false;
    private UserInfo mUserInfo;

    /**
     * Starts the screen for a result with request code 0, so context must be an Activity or the
     * cast fails. The recommend list and the user info travel as Parcelable extras under the keys
     * that onCreate and createViewModel read back.
     */
    public static void gotoMyVideo(final Context context, ArrayList<VideoInfo> listRecommend, UserWholeInfo userWholeInfo) {
        Intent intent = new Intent(context, MyVideoActivity.class);
        intent.putExtra("video_item_recommend", listRecommend);
        intent.putExtra("user_info", userWholeInfo);
        ((Activity) context).startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        TAG = "MyVideoActivity";
        // Read before super.onCreate so the field is already set when the base-class setup runs.
        mListRecommend = getIntent().getParcelableArrayListExtra("video_item_recommend");
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        ResourceHelper resourceHelper = ResourceHelper.getInstance(this);
        resourceHelper.setBackgroundResourceByAttr(mMainTitleBarLayout, R.attr.themeColorPrimary);
        resourceHelper.setTextColorByAttr(mTvTitle, R.attr.themeTitleTextColor);
        TextView tvTitleBack = findViewById(R.id.btnTitleLeft);
        resourceHelper.setTextViewCompoundDrawables(tvTitleBack, R.attr.themeTitleBack, 0, 0, 0);
        setLoadingBackVisiable(false);

        // Own videos get the "my video" title and their own empty text; another author's videos
        // get the generic title and empty text.
        if(mIsMyInfo) {
            mTvTitle.setText(R.string.my_video);
            setNoDataText(R.string.no_release_videos);
        } else {
            mTvTitle.setText(R.string.video);
            setNoDataText(R.string.author_video_no_data);
        }

        getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // One dp in pixels, used as the gap under each cell and on both sides of the
                // middle column.
                int decorationWidth = CoreUtils.dpToPixel(1f);
                IFlexible item = getAdapter().getItem(position);

                // The recommend row gets a 17 dp bottom gap and no side gaps, which separates it
                // from the grid.
                if(item instanceof MyRecommendHolder) {
                    outRect.set(0, 0, 0, CoreUtils.dpToPixel(17f));
                } else if(item instanceof VideoHolder) {
                    // The recommend row at position 0 shifts the grid's middle column by one
                    if(mHasRecommend) {
                        // With the header at position 0, the first grid row is positions 1, 2 and
                        // 3. Position 2 gives 2 % 3 == 2, so the middle cells 2, 5, 8... get the
                        // side gaps.
                        int spanIndex = position % 3;
                        if(spanIndex == 2) {
                            outRect.set(decorationWidth, 0, decorationWidth, decorationWidth);
                        } else {
                            outRect.set(0, 0, 0, decorationWidth);
                        }
                    } else {
                        // Without a header the grid starts at 0, so the middle cells are 1, 4,
                        // 7..., and each gives 1 % 3 == 1.
                        int spanIndex = position % 3;
                        if(spanIndex == 1) {
                            outRect.set(decorationWidth, 0, decorationWidth, decorationWidth);
                        } else {
                            outRect.set(0, 0, 0, decorationWidth);
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean onChanged(@Nullable List abstractItemHolders) {
        // Each delivered list gets a fresh recommend holder inserted at index 0 before the base
        // class handles it. mUserInfo, set in createViewModel, supplies the id passed to the
        // holder.
        if(mListRecommend != null && mListRecommend.size() > 0) {
            MeDataList.VideoList list = new MeDataList.VideoList(mListRecommend);
            MyRecommendHolder myRecommendHolder = new MyRecommendHolder(list);
            myRecommendHolder.setFromRelease(false, mUserInfo.getId());
            abstractItemHolders.add(0, myRecommendHolder);

            mHasRecommend = true;
        }
        return super.onChanged(abstractItemHolders);
    }

    @OnClick(R.id.btnTitleLeft)
    public void onBack() {
        onBackPressed();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        final GridLayoutManager verticalLayoutManager = createGridLayoutManager(3);
        verticalLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                AbstractItemHolder item = getAdapter().getItem(position);
                // Header and loading rows take all 3 spans, so each sits on its own full-width
                // row; every video cell takes 1 span.
                return item instanceof MyRecommendHolder || item instanceof ProgressItemHolder ? verticalLayoutManager.getSpanCount() : 1;
            }
        });
        return verticalLayoutManager;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_my_video;
    }

    @Override
    public MyVideosModel createViewModel() {
        mUserInfo= getIntent().getParcelableExtra("user_info");
        // Matching the passed user's id against the signed-in user's id is what sets mIsMyInfo.
        if(mUserInfo.getId().equals(getCurrentUser().getId())) {
            mIsMyInfo = true;
        }
        // The model loads videos for the passed user's id and also receives a reference to this
        // activity.
        return ViewModelProviders.of(this).get(MyVideosModel.class).setUid(mUserInfo.getId()).setMyVideoType(2).setActivity(this);
    }
}
