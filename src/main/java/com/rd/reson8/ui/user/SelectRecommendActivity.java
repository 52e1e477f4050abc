/*
 * Lets the signed-in user choose up to ten videos to recommend from a three-column grid of videos.
 * The starting selection is the recommend list from the Intent or, when that list is empty, the
 * video items among the first ten holders loaded. mRecommendList holds the working selection and
 * mDefaultRecommendList the starting one, which is restored on pull-to-refresh. Public add, delete
 * and limit-check methods edit the selection; Complete sends it to the user repository and, on
 * success, returns a copy to the caller as RESULT_OK.
 */
package com.rd.reson8.ui.user;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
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
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.common.AbstractPageBaseActivity;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.ResourceHelper;
import com.rd.reson8.tcloud.repository.Listener.UserActionListener;
import com.rd.reson8.ui.user.holder.VideoHolder;
import com.rd.reson8.ui.user.model.SelectRecommendModel;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.ArrayList;
import java.util.List;

public class SelectRecommendActivity extends AbstractPageBaseActivity<SelectRecommendModel> {
    @BindView(R.id.tvTitleBarTitle)
    TextView mTvTitle;
    @BindView(R.id.btnTitleRight)
    TextView mBtnRight;
    @BindView(R.id.main_title_bar_layout)
    RelativeLayout mMainTitleBarLayout;

    /**
     * Working selection, matched by video id; it is sent to the server and returned to the caller
     * on completion.
     */
    List<VideoInfo> mRecommendList = new ArrayList<>();
    /**
     * Starting selection; onCreate replaces it with the Intent list, and onChanged fills it from
     * the loaded data if that list is empty.
     */
    List<VideoInfo> mDefaultRecommendList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        TAG = "SelectRecommend";
        initView();
        // The Intent list is copied, not shared, so edits to the working selection leave the
        // defaults intact for a refresh reset.
        mDefaultRecommendList = getIntent().getParcelableArrayListExtra("video_item_recommend");
        for (VideoInfo info : mDefaultRecommendList) {
            mRecommendList.add(info);
        }
    }

    private void initView() {
        ResourceHelper resourceHelper = ResourceHelper.getInstance(this);
        resourceHelper.setBackgroundResourceByAttr(mMainTitleBarLayout, R.attr.themeColorPrimary);
        resourceHelper.setTextColorByAttr(mTvTitle, R.attr.themeTitleTextColor);
        TextView tvTitleBack = findViewById(R.id.btnTitleLeft);
        resourceHelper.setTextViewCompoundDrawables(tvTitleBack, R.attr.themeTitleBack, 0, 0, 0);

        mTvTitle.setText(R.string.set_recommend_video);
        mBtnRight.setVisibility(View.VISIBLE);
        mBtnRight.setText(R.string.complete);
        mBtnRight.setTextColor(getResources().getColor(R.color.colorAccent));
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mBtnRight.getLayoutParams();
        lp.setMargins(0, 0, CoreUtils.dpToPixel(10f), 0);
        mBtnRight.setLayoutParams(lp);

        getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                int decorationWidth = CoreUtils.dpToPixel(1f);

                    // There is no header row here, so the middle column sits at positions 1, 4,
                    // 7..., where position % 3 == 1. Those cells get 1 dp gaps on both sides, and
                    // every cell gets a 1 dp bottom gap.
                    int spanIndex = position % 3;
                    if(spanIndex == 1) {
                        outRect.set(decorationWidth, 0, decorationWidth, decorationWidth);
                    } else {
                        outRect.set(0, 0, 0, decorationWidth);
                    }
            }
        });
    }

    public void addRecommendVideo(VideoInfo videoInfo) {
        // Adds the video only if no entry has the same id, so repeated adds do not duplicate it.
        // The 10-item cap is not enforced here; isRecommendMax checks it.
        if(getVideoIndex(videoInfo) == -1) {
                mRecommendList.add(videoInfo);
            }
    }

    public boolean isRecommendMax() {
        // A size of 10 or more counts as full, shows a toast and returns true. With 9 selected it
        // returns false, which leaves room for one more.
        if(mRecommendList.size() >= 10) {
            onToast(getString(R.string.recommend_list_max));
            return true;
        }
        return false;
    }
    public void deleteRecommendVideo(VideoInfo videoInfo) {
        // Removes the first entry with the same id, if there is one, then redraws the whole list.
        // Any exception from that redraw is ignored.
        int index = getVideoIndex(videoInfo);
        if(index != -1){
            mRecommendList.remove(index);
        }
        try {
            getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    public int getVideoIndex(VideoInfo videoInfo) {
        // Linear scan comparing ids with equals; it returns the first matching index or -1.
        for (int temp = 0; temp < mRecommendList.size(); temp++) {
            if(mRecommendList.get(temp).getId().equals(videoInfo.getId())) {
                return temp;
            }
        }
        return -1;
    }

    @Override
    public boolean onChanged(@Nullable List<AbstractItemHolder> abstractItemHolders) {
        // Runs only while no defaults exist. It examines at most the first 10 holders and keeps
        // the videos among them: 25 holders yield at most 10 videos, while a page of 4 yields at
        // most 4. The defaults are then copied into the selection.
        if(mDefaultRecommendList.size() == 0) {
            for (int n= 0; n < (abstractItemHolders.size() > 10 ? 10 : abstractItemHolders.size()); n++) {
                AbstractFlexibleItem item = abstractItemHolders.get(n);
                if(item instanceof VideoHolder) {
                    mDefaultRecommendList.add(((VideoHolder) item).getModel().getData());
                }
            }

            for (VideoInfo info : mDefaultRecommendList) {
                mRecommendList.add(info);
            }
        }

        // During a pull-to-refresh the selection is reset to the defaults, which drops unsaved
        // edits.
        if(getSwipeRefreshLayout().isRefreshing()) {
            mRecommendList.clear();
            for (VideoInfo info : mDefaultRecommendList) {
                mRecommendList.add(info);
            }
        }
        return super.onChanged(abstractItemHolders);
    }

    @OnClick(R.id.btnTitleLeft)
    public void onBack() {
        onBackPressed();
    }

    @OnClick(R.id.btnTitleRight)
    public void onComplete() {
        // The server call receives the live selection. On success a copy is returned under
        // video_item_infos and the screen closes via back; on failure the message is shown as a
        // toast and the selection is kept.
        ServiceLocator.getInstance(this).getUserRepository().setRecommendVideos(mRecommendList, new UserActionListener() {
            @Override
            public void onSuccess(String message) {
                Intent intent = new Intent();
                intent.putExtra("video_item_infos", new ArrayList<VideoInfo>(mRecommendList));
                setResult(Activity.RESULT_OK, intent);
                onBackPressed();
            }

            @Override
            public void onFailed(String message) {
                onToast(message);
            }
        });
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // The cast requires createGridLayoutManager to return a SmoothScrollGridLayoutManager.
        final SmoothScrollGridLayoutManager layoutManager = (SmoothScrollGridLayoutManager) createGridLayoutManager(3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Only the progress holder, matched by identity, spans the full row.
                return getAdapter().getItem(position) == getProgressItemHolder() ? layoutManager.getSpanCount() : 1;
            }
        });
        return layoutManager;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_select_recommend;
    }

    @Override
    public SelectRecommendModel createViewModel() {
        // The model loads the videos of the signed-in user.
        return ViewModelProviders.of(this).get(SelectRecommendModel.class).setUid(getCurrentUser().getId());
    }
}
