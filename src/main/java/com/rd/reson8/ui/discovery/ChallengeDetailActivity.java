/*
 * Shows one challenge: a title bar with its hashtag-style name, a three-column grid filled by
 * ChallengeDetailActivityViewModel, and a bottom button that joins the challenge through the
 * shooting flow. The challenge arrives as a parcelable extra and is wrapped into
 * mChallengeWholeInfo in onCreate. That object then feeds the title, the view model factory and
 * the join action. Returning from request 20 with result -11 sends the user to the main screen.
 */
package com.rd.reson8.ui.discovery;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rd.reson8.R;
import com.rd.reson8.backend.model.ChallengeBaseInfo;
import com.rd.reson8.backend.model.ChallengeWholeInfo;
import com.rd.reson8.backend.model.backend.VideoDetailList;
import com.rd.reson8.common.AbstractPageBaseActivity;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.ui.GridSpacingItemDecoration;
import com.rd.reson8.utils.GotoUtils;

public class ChallengeDetailActivity extends AbstractPageBaseActivity<ChallengeDetailActivityViewModel> {
    private Unbinder mUnbinder;
    @BindView(R.id.tvTitleBack)
    TextView mTvTitleBack;
    @BindView(R.id.tvTitleName)
    TextView mTvTitleName;
    @BindView(R.id.ll_commom_father_layout)
    LinearLayout mllCommomFatherLayout;
    @BindView(R.id.tv_challenge_detail_bottom_join)
    TextView mTvChallengeDetailBottomJoin;
    private ChallengeBaseInfo mChallengeBaseInfo;
    private ChallengeWholeInfo mChallengeWholeInfo;

    /**
     * Packs the item under "challenge_base_info", the key onCreate reads back, and starts the
     * activity from the caller's context.
     */
    public static void gotoChallengeDetail(Context context, VideoDetailList.ItemBean challengeBaseInfo) {
        Intent intent = new Intent(context, ChallengeDetailActivity.class);
        intent.putExtra("challenge_base_info", challengeBaseInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Unpacked before super.onCreate, because createViewModel and the title code read
        // mChallengeWholeInfo. The wrapper is built whenever an intent exists, whether or not the
        // extra was present.
        Intent intent=getIntent();
        if(intent!=null){
            VideoDetailList.ItemBean challengeWholeInfo=intent.getParcelableExtra("challenge_base_info");
            mChallengeWholeInfo = new ChallengeWholeInfo(challengeWholeInfo);
        }
        TAG = "ChallengeDetailActivity";
        super.onCreate(savedInstanceState);
        // Binding goes through ChallengeDetailActivity_ViewBinding, which throws if a bound id is
        // missing; the Unbinder is kept for onDestroy.
        mUnbinder = ButterKnife.bind(this);
        String theme;
        if (mChallengeWholeInfo == null){
            theme= mChallengeBaseInfo.getTitle();
        } else {
            theme=mChallengeWholeInfo.getTitle();
        }
        if (!TextUtils.isEmpty(theme)){
            // Adds # only when it is absent: "dance" becomes "#dance" and "#dance" stays as it is.
            // An empty title leaves the text unchanged, though the view is still shown.
            mTvTitleName.setText(theme.startsWith("#") ? theme : "#" + theme);
        }
        mTvTitleName.setVisibility(View.VISIBLE);
        mTvTitleBack.setVisibility(View.VISIBLE);
        mTvTitleBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_back,0,0,0);

        mTvChallengeDetailBottomJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires a logged-in user, and attaches the challenge only when onShoot returns
                // true, preferring the whole info over the base info.
                if (AbstractItemHolder.isLogin(v.getContext())) {
                    // 发起拍摄
                    if (RecorderAPIImpl.getInstance().onShoot(mTvChallengeDetailBottomJoin.getContext(), null, null)) {
                       if (mChallengeWholeInfo == null){
                           RecorderAPIImpl.getInstance().joinChallengeBaseInfo(ChallengeDetailActivity.this, mChallengeBaseInfo);
                       } else {
                           RecorderAPIImpl.getInstance().joinChallengeBaseInfo(ChallengeDetailActivity.this, mChallengeWholeInfo);
                       }

                    }
                }
            }
        });
        mTvChallengeDetailBottomJoin.setVisibility(View.VISIBLE);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.activity_challenge_detail;
    }

    @Override
    public ChallengeDetailActivityViewModel createViewModel() {
        // The view model gets the same object shown here; whether that object is a
        // ChallengeWholeInfo decides which source the view model loads from.
        return ViewModelProviders.of(this, new ChallengeDetailActivityViewModel.Factory(
                getApplication(),
                mChallengeWholeInfo == null ? mChallengeBaseInfo : mChallengeWholeInfo)
        ).get(ChallengeDetailActivityViewModel.class);

    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        final GridLayoutManager layoutManager = createGridLayoutManager(3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // Position 0 and the progress holder span all three columns, and every other item
                // takes one. A header, six videos and a progress row therefore lay out as four
                // rows.
                return position == 0 ? layoutManager.getSpanCount()
                        : getAdapter().getItem(position) == getProgressItemHolder() ? layoutManager.getSpanCount() : 1;
            }
        });
        getRecyclerView().addItemDecoration(new GridSpacingItemDecoration(1, layoutManager.getSpanCount()
                , getResources().getDimensionPixelSize(R.dimen.dimen_1), false));
        return layoutManager;
    }

    @Override
    public void onChangeFailed(int event, String msg) {
        super.onChangeFailed(event, msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after use because a second unbind on the same binding throws
        // IllegalStateException.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 20: {
                // Only request 20 with result -11 leaves for the main screen and closes this one;
                // any other result reaches the break and does nothing.
                if(resultCode == -11){
                    GotoUtils.getInstance().gotoMain(this);
                    finish();
                }
            }
            break;
        }
    }
}
