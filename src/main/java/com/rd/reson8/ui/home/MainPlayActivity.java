/*
 * Hosts HomePageFragment to play a list of videos and shows playback progress in a bar driven by
 * local player broadcasts. It can also report a refresh flag back to whoever launched it. The
 * gotoPlay overloads build an IPageList and, when called from an activity, start this screen for a
 * result; onCreate reads the list back from the "param_page_List" extra. Back presses go to the
 * fragment first, and the activity sets its result and closes only when the fragment returns 0.
 */
package com.rd.reson8.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rd.reson8.R;
import com.rd.reson8.backend.model.VariousDataType;
import com.rd.reson8.backend.model.backend.VideoDetailList;
import com.rd.reson8.common.BaseActivity;
import com.rd.reson8.model.IPageList;
import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import java.util.ArrayList;
import java.util.List;

public class MainPlayActivity extends BaseActivity {

    @BindView(R.id.progress_bar_main)
    MaterialProgressBar mProgressBar;
    private Unbinder mUnbinder;
    private HomePageFragment mHomePageFragment;
    /**
     * Set by setNeedResultRefresh; when true, closing returns RESULT_OK with
     * "param_result_refresh".
     */
    private boolean bNeedResultRefresh = false;

    /**
     * Duration from the last prepared broadcast; it stays 0 until one arrives.
     */
    private int mCurrentPlayerDuration;

    public static void gotoPlay(Context context, IPageList iPageList, int requestCode) {
        final Intent intent = new Intent(context, MainPlayActivity.class);
        intent.putExtra("param_page_List", iPageList);
        // Only an Activity can receive a result, so other contexts fall back to a plain start and
        // requestCode is dropped.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    public static void gotoPlay(Context context, IPageList iPageList) {
        gotoPlay(context, iPageList, 0);
    }

    public static void gotoPlay(Context context, String videoId, int requestCode) {
        // Wraps a lone video id in a one-entry One_Video list positioned at index 0.
        List<VideoDetailList.ItemBean> itemBeanList = new ArrayList<>();
        VideoDetailList.ItemBean itemBean = new VideoDetailList.ItemBean();
        itemBean.setVid(videoId);
        itemBeanList.add(itemBean);

        IPageList iPageList = new IPageList(VariousDataType.One_Video, itemBeanList, 0);
        gotoPlay(context, iPageList, requestCode);
    }

    public static void gotoPlay(Context context, String videoId) {
        gotoPlay(context, videoId, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_play_layout);
        mUnbinder = ButterKnife.bind(this);

        // These five actions are exactly the ones matched in onHandleLocalBroadcast.
        registerLocalReceive("action_player_start");
        registerLocalReceive("action_player_prepared");
        registerLocalReceive("action_player_firstframe");
        registerLocalReceive("action_player_progress");
        registerLocalReceive("action_player_completion");

        final IPageList iPageList = getIntent().getParcelableExtra("param_page_List");
        mHomePageFragment = HomePageFragment.newInstance(iPageList);
        changeFragment(R.id.fragmentParent, mHomePageFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the fragment's album-splice and edit request codes are forwarded; other results
        // stop here.
        if (requestCode == HomePageFragment.ALBUM_SPLICE_REQUEST_CODE || requestCode == HomePageFragment.EDIT_REQUEST_CODE) {
            if (mHomePageFragment != null) {
                mHomePageFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        mHomePageFragment = null;
    }

    public HomePageFragment getHomePageFragment() {
        return mHomePageFragment;
    }

    @OnClick(R.id.tvTitleBack)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // A non-zero return means the fragment consumed the back press, so the activity stays.
        // setResult runs before super.onBackPressed so the result is in place when the activity
        // finishes. Without the flag, the caller receives the default cancelled result.
        if (mHomePageFragment.onBackPressed() == 0) {
            if (bNeedResultRefresh) {
                final Intent intent = new Intent();
                intent.putExtra("param_result_refresh", bNeedResultRefresh);
                setResult(RESULT_OK, intent);
            }
            super.onBackPressed();
        }
    }

    public void setNeedResultRefresh(boolean bNeedResultRefresh) {
        this.bNeedResultRefresh = bNeedResultRefresh;
    }

    @Override
    public void onHandleLocalBroadcast(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if ("action_player_progress".equalsIgnoreCase(action)) {
                if (mProgressBar != null) {
                    // The bar's max is never below 2000: a duration of 1500 gives 2000, while
                    // 15000 gives 15000. Progress without the extra falls back to 0.
                    mProgressBar.setMax(Math.max(2000, mCurrentPlayerDuration));
                    mProgressBar.setProgress(intent.getIntExtra("param_player_progress", 0));
                }
            } else if ("action_player_start".equalsIgnoreCase(action)) {
                if (mProgressBar != null) {
                    // The bar stays indeterminate from start until the first frame arrives.
                    mProgressBar.setIndeterminate(true);
                }
            } else if ("action_player_prepared".equalsIgnoreCase(action)) {
                mCurrentPlayerDuration = intent.getIntExtra("param_player_duration", 0);
            } else if ("action_player_firstframe".equalsIgnoreCase(action)) {
                if (mProgressBar != null) {
                    mProgressBar.setIndeterminate(false);

                    mProgressBar.setMax(Math.max(2000, mCurrentPlayerDuration));
                    mProgressBar.setProgress(0);
                }
            } else if ("action_player_completion".equalsIgnoreCase(action)) {
                if (mProgressBar != null) {
                    mProgressBar.setIndeterminate(false);
                    mProgressBar.setProgress(0);
                }
            } else {
                // A null action also lands here, since equalsIgnoreCase(null) is false.
                Log.e(TAG, "onHandleLocalBroadcast: other");
            }
        }
    }
}
