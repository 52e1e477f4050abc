/*
 * Lets the user pick up to ten winning videos for a challenge from a three-column grid and saves
 * the pick to the server. The challenge comes from the Intent and feeds both the view model, built
 * through a factory that holds it, and the save call, which uses its id. mVictorList is the
 * working selection; it starts empty and is edited through the public add, delete and limit-check
 * methods. Complete sends the selection through the user repository and, on success, finishes with
 * a result code.
 */
package com.rd.reson8.ui.user;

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
import com.rd.reson8.backend.model.ChallengeWholeInfo;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.common.AbstractPageBaseActivity;
import com.rd.reson8.common.utils.ResourceHelper;
import com.rd.reson8.tcloud.repository.Listener.UserActionListener;
import com.rd.reson8.ui.user.model.SelectVictorModel;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SelectVictorActivity extends AbstractPageBaseActivity<SelectVictorModel> {
    @BindView(R.id.tvTitleBarTitle)
    TextView mTvTitle;
    @BindView(R.id.btnTitleRight)
    TextView mBtnRight;
    @BindView(R.id.main_title_bar_layout)
    RelativeLayout mMainTitleBarLayout;
    /**
     * The challenge whose winners are being set, read from the Intent extra challenge_whole_info.
     */
    private ChallengeWholeInfo mChallengeWholeInfo;

    /**
     * Selected winners, matched with VideoInfo.equals rather than by id.
     */
    List<VideoInfo> mVictorList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        // Read before super.onCreate; createViewModel dereferences this field, so it must be set
        // before that method runs.
        mChallengeWholeInfo = getIntent().getParcelableExtra("challenge_whole_info");
        super.onCreate(savedInstanceState);
        TAG = "SelectVictor";
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        ResourceHelper resourceHelper = ResourceHelper.getInstance(this);
        resourceHelper.setBackgroundResourceByAttr(mMainTitleBarLayout, R.attr.themeColorPrimary);
        resourceHelper.setTextColorByAttr(mTvTitle, R.attr.themeTitleTextColor);
        TextView tvTitleBack = findViewById(R.id.btnTitleLeft);
        resourceHelper.setTextViewCompoundDrawables(tvTitleBack, R.attr.themeTitleBack, 0, 0, 0);

        mTvTitle.setText(R.string.set_victor);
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

                // Middle cells sit at positions 1, 4, 7.... For example, position 4 gives 4 % 3 ==
                // 1 and gets 1 dp side gaps, while other cells get only a bottom gap.
                int spanIndex = position % 3;
                if(spanIndex == 1) {
                    outRect.set(decorationWidth, 0, decorationWidth, decorationWidth);
                } else {
                    outRect.set(0, 0, 0, decorationWidth);
                }
            }
        });
    }

    public void addVictorVideo(VideoInfo videoInfo) {
        // Skips videos already present, so the list holds no duplicates under equals.
        if(getVideoIndex(videoInfo) == -1) {
            mVictorList.add(videoInfo);
        }
    }

    public boolean isVictorMax() {
        // At 10 or more entries this shows a toast and returns true; addVictorVideo itself does
        // not check the limit.
        if(mVictorList.size() >= 10) {
            onToast(getString(R.string.victor_list_max));
            return true;
        }
        return false;
    }
    /**
     * Removes the first equal entry if there is one; unlike the recommend screen, this method does
     * not refresh the adapter.
     */
    public void deleteVictorVideo(VideoInfo videoInfo) {
        int index = getVideoIndex(videoInfo);
        if(index != -1){
            mVictorList.remove(index);
        }
    }

    public int getVideoIndex(VideoInfo videoInfo) {
        for (int temp = 0; temp < mVictorList.size(); temp++) {
            VideoInfo tempInfo = mVictorList.get(temp);
            if(tempInfo.equals(videoInfo)) {
                return temp;
            }
        }
        return -1;
    }

    @OnClick(R.id.btnTitleLeft)
    public void onBack() {
        onBackPressed();
    }

    @OnClick(R.id.btnTitleRight)
    public void onComplete() {
        // Saves the selection against the challenge id. Success finishes with result code 212 and
        // an empty Intent; failure shows the message as a toast and stays on screen.
        ServiceLocator.getInstance(this).getUserRepository().setVictorVideos(mChallengeWholeInfo.getId(), mVictorList, new UserActionListener() {
            @Override
            public void onSuccess(String message) {
                Intent intent = new Intent();
                setResult(212, intent);
                finish();
            }

            @Override
            public void onFailed(String message) {
                onToast(message);
            }
        });
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // The cast requires createGridLayoutManager to return a SmoothScrollGridLayoutManager;
        // only the progress holder spans the full row.
        final SmoothScrollGridLayoutManager layoutManager = (SmoothScrollGridLayoutManager) createGridLayoutManager(3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return getAdapter().getItem(position) == getProgressItemHolder() ? layoutManager.getSpanCount() : 1;
            }
        });
        return layoutManager;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_select_victor;
    }

    @Override
    public SelectVictorModel createViewModel() {
        // The factory hands the application and the challenge to the model, whose uid is set to
        // the challenge id rather than a user id.
        return ViewModelProviders.of(this, new SelectVictorModel.Factory(getApplication(), mChallengeWholeInfo))
                .get(SelectVictorModel.class).setUid(mChallengeWholeInfo.getId());
    }
}
