/*
 * Runs a scrolling player page for a list of videos passed in the intent: the rows come from
 * VideoPlayerPageViewModel, and the video player holder is attached as the first scrollable
 * header. The intent extras are read before super.onCreate, so createViewModel can find the list
 * whenever the base class calls it. An anonymous VideoCounterHelper links the comment, gift and
 * share actions to the view model and the player holder. onChanged runs after each data load: it
 * attaches the player header, applies a pending seek once, and with more than one video hands
 * completion to mOnPlayerListener, which loops through the list. Lifecycle calls are forwarded to
 * the view model, and onDestroy broadcasts the final video info.
 */
package com.rd.reson8.player.ui;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.CommentInfo;
import com.rd.reson8.backend.model.GiftInfo;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.backend.model.backend.ShareTypeEnum;
import com.rd.reson8.common.AbstractPageBaseActivity;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.IntentConstants;
import com.rd.reson8.common.widget.SwipeToFinishViewHelper;
import com.rd.reson8.live.R;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.tcloud.model.TinyUserInfo;
import com.rd.reson8.tcloud.repository.Listener.IShareListener;
import com.rd.reson8.widget.VideoView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**视频播放页面*/
@Deprecated()
public class VideoPlayerActivity extends AbstractPageBaseActivity<VideoPlayerPageViewModel> implements PlaybackInterface {
    /**
     * Released in onDestroy after the player holder is destroyed.
     */
    private Unbinder unbinder;

    /**
     * Built in onCreate and owns the comment, gift and share dialogs and the counter display.
     */
    private VideoCounterHelper mVideoCounterHelper;
    /**
     * Compared in onChanged with the video's own ratio; for example, a 1080x1920 screen gives
     * 0.5625.
     */
    private float mScreenAsp;//屏幕的宽高比
    /**
     * The intent default of -1 means no seek; onChanged seeks only when this is positive and then
     * resets it to -1, so later reloads do not seek again.
     */
    private int mPendingSeekPosition;//seek position
    private VideoView.MediaType mMediaType;//播放类型(online/local)

    private List<VideoInfo> mVideoInfos;
    /**
     * Index into mVideoInfos of the playing video; set to 0 in createViewModel and advanced in
     * onCompletion.
     */
    private int mVideoInfoIndex;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        TAG = "VideoPlayerActivity";
        mVideoInfos = getIntent().getParcelableArrayListExtra("video_item_infos");
        mPendingSeekPosition = getIntent().getIntExtra("video_current_position", -1);

        super.onCreate(savedInstanceState);

        DisplayMetrics displayMetrics = CoreUtils.getMetrics();
        // Adding 0f makes the division floating-point; integer division would give 0 for any
        // portrait screen.
        mScreenAsp = displayMetrics.widthPixels / (displayMetrics.heightPixels + 0f);

        new SwipeToFinishViewHelper(this);
        unbinder = ButterKnife.bind(this);
        getSwipeRefreshLayout().setEnabled(false);


        // The media type is always http here, and the helper below is built with it.
        mMediaType = VideoView.MediaType.http;

        getAdapter().setDisplayHeadersAtStartUp(true)
                .setStickyHeaderElevation(1)
                .setStickyHeaders(true);

        // The helper reaches the player holder through the view model at call time, because the
        // holder exists only after the first VIDEO row has been mapped.
        mVideoCounterHelper = new VideoCounterHelper(this, mMediaType) {
            @Override
            public GiftHandler getGiftHandler() {
                return getViewModel().getVideoViewHolder() != null ? getViewModel().getVideoViewHolder().getGiftHandler() : null;
            }

            @Override
            public void onSendCommentSuccess(String msg) {
                // The timestamp is in epoch seconds and the play offset is in player seconds;
                // addCommentItem inserts the new row right after the first row.
                getViewModel().addCommentItem(new CommentInfo("", new TinyUserInfo(VideoPlayerActivity.this.getCurrentUser()), msg, System.currentTimeMillis() / 1000, getPlayerTime() / 1000));
            }

            @Override
            public void onSendGiftSuccess(GiftInfo giftInfo) {
                // This uses getPlayerTime below, which gives 0 while no video holder exists.
                // The cast truncates to whole seconds.
                int curPlayerTime = (int) (getPlayerTime() / 1000);
                // The gift comment has empty text; the gift itself travels as a JSON string set
                // below.
                CommentInfo newComment = new CommentInfo("", new TinyUserInfo(VideoPlayerActivity.this.getCurrentUser()), "", System.currentTimeMillis() / 1000, curPlayerTime);
                JSONObject sendJson = new JSONObject();
                try {
                    sendJson.put("liwu_preview", giftInfo.getGiftCover());
                    sendJson.put("liwu_name", giftInfo.getGiftName());
                    sendJson.put("danmu_time", -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                newComment.setGift(sendJson.toString());

                getViewModel().addCommentItem(newComment);
            }

            @Override
            public VideoInfo getVideoInfo() {
                return getViewModel() != null ? getViewModel().getVideoInfo() : null;
            }

            @Override
            public long getPlayerTime() {
                return getViewModel().getVideoViewHolder() != null ? getViewModel().getVideoViewHolder().getPlayerTime() : 0;
            }

            @Override
            public void onShareViewClicked() {
                if (getViewModel() != null) {
                    // On success only the local share count is bumped and the counters are
                    // redrawn, so a count of 7 shows 8 without a reload.
                    ServiceLocator.getInstance(VideoPlayerActivity.this).getGotoUtils().share(VideoPlayerActivity.this, ShareTypeEnum.video, getViewModel().getVideoInfo(), getViewModel().getVideoInfo().getId(), getVideoInfo().getVideoUrl(), new IShareListener() {
                        @Override
                        public void onSuccess(String type) {
                            if (getViewModel() != null) {
                                VideoInfo videoInfo = getViewModel().getVideoInfo();
                                int shareCount = videoInfo.getShareCounts();
                                shareCount = shareCount + 1;
                                videoInfo.setShareCounts(shareCount);
                                mVideoCounterHelper.refreshCounter();
                            }
                        }

                        @Override
                        public void onFailed(String msg) {

                        }

                        @Override
                        public void onDeleteSuccess() {
                        }
                    });
                }
            }
        };

        // An optional extra that opens a dialog at once; the default 0, or any value other than
        // the two constants, opens none.
        int changeMode = getIntent().getIntExtra("video_player_change_mode", 0);
        if (changeMode == IntentConstants.CHANGE_MODE_GIFT) {
            mVideoCounterHelper.showGiftDialog();
        } else if (changeMode == IntentConstants.CHANGE_MODE_COMMENT) {
            mVideoCounterHelper.showCommentDialog();
        }

    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_play_layout;
    }


    @Override
    public VideoPlayerPageViewModel createViewModel() {
        // With no videos the activity finishes and returns null, so the methods that check
        // getViewModel() for null skip their work.
        if (mVideoInfos == null || mVideoInfos.size() == 0) {
            finish();
            return null;
        }

        mVideoInfoIndex = 0;
        // The view model is keyed to this activity and starts with the first video of the list.
        return ViewModelProviders.of(this, new VideoPlayerPageViewModel.Factory(getApplication(), mVideoInfos.get(mVideoInfoIndex))).get(VideoPlayerPageViewModel.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 502 goes to the helper's own result handling; any other request is read as a
        // friend-invite result, and a cancelled or empty result passes null.
        if (requestCode == 502) {
            mVideoCounterHelper.onActivityResult(requestCode, resultCode, data);
        } else if (mVideoCounterHelper != null) {
            if (resultCode != RESULT_OK || data == null) {
                mVideoCounterHelper.onResult(null);
            } else {
                List<TinyUserInfo> invitedUserList = data.getParcelableArrayListExtra("invited_friend_arr");
                mVideoCounterHelper.onResult(invitedUserList);
            }
        }
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        final LinearLayoutManager linearLayoutManager = createLinearLayoutManager();
        // While the player header is the first visible row, the inline player and the back button
        // show; once it scrolls off, the holder switches to a pop-up player and the back button
        // fades out.
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (getViewModel().getVideoViewHolder() != null) {
                    if (linearLayoutManager.findFirstVisibleItemPosition() == 0) {
                        setViewVisibility(R.id.tvTitleBack, View.VISIBLE, R.anim.alpha_in);
                        getViewModel().getVideoViewHolder().closePopPlayer(VideoPlayerActivity.this);
                    } else {
                        getViewModel().getVideoViewHolder().showPopPlayer(VideoPlayerActivity.this);
                        setViewVisibility(R.id.tvTitleBack, View.INVISIBLE, R.anim.alpha_out);
                    }
                }
            }
        });
        return linearLayoutManager;
    }

    @OnClick(R.id.tvTitleBack)
    public void onViewClicked() {
        onBackPressed();
    }


    @Override
    public void onBackPressed() {
        // exitPage runs after the base back handling, and only if the player holder has been
        // created.
        super.onBackPressed();
        VideoPlayerPageViewModel loadMoreViewModel = getViewModel();
        if (loadMoreViewModel != null && loadMoreViewModel.getVideoViewHolder() != null) {//退出页面
            loadMoreViewModel.getVideoViewHolder().exitPage();
        }
    }


    /**
     * 数据添加时调用
     */
    @Override
    public boolean onChanged(@Nullable List<AbstractItemHolder> abstractItemHolders) {
        // Attaches the player holder as a scrollable header each time data arrives.
        getAdapter().addScrollableHeader(getViewModel().getVideoViewHolder());
        float asp = getViewModel().getVideoInfo().getAspectRatio();
        // Exact float equality: a video ratio of 0.5625 on a 0.5625 screen triggers the dimen_50
        // scroll, but 0.5624 does not.
        if (asp == mScreenAsp) {
            getRecyclerView().scrollBy(0, getResources().getDimensionPixelSize(R.dimen.dimen_50));
        }

        //allow interactice button
        mVideoCounterHelper.setMenuVisibility(true);
        mVideoCounterHelper.refreshCounter();

        // The seek is done here because seekTo does nothing until the player holder exists, and
        // that happens only once data has arrived.
        if (mPendingSeekPosition > 0) {
            seekTo(mPendingSeekPosition);
            mPendingSeekPosition = -1;
        }


        if (mVideoInfos.size() > 1) {//多个的情况，使用以下在方法中处理循环播放
            // Turning off auto-repeat lets completion reach mOnPlayerListener, which loads the
            // next video.
            getViewModel().getVideoViewHolder().setAutoRepeat(false);
            getViewModel().getVideoViewHolder().setOnPlayerListener(mOnPlayerListener);
        }

        return false;//返回false表示不消耗改事件
    }

    @Override
    public void onChangeFailed(int status, String msg) {
        //disallow interactice button
        mVideoCounterHelper.setMenuVisibility(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getViewModel() != null) {
            getViewModel().onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getViewModel() != null) {
            getViewModel().onResume();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The final video info, including a locally bumped share count, is broadcast under the
        // same key it is stored with, before the holder is destroyed.
        if (getViewModel() != null && getViewModel().getVideoViewHolder() != null) {
            Intent countIntent = new Intent("user_refresh_current_video");
            countIntent.putExtra("user_refresh_current_video", getViewModel().getVideoInfo());
            AbstractItemHolder.sendLocalBroardcast(this, countIntent);

            getViewModel().getVideoViewHolder().onDestroy();
        }

        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    @Override
    public void seekTo(int positionMS) {
        // Does nothing until the player holder exists.
        if (getViewModel().getVideoViewHolder() != null) {
            getViewModel().getVideoViewHolder().seekTo(positionMS);
        }
    }


    /**
     * 跳转到视频播放界面
     */
    public static void gotoVideoPlayer(Context context, VideoInfo videoInfo) {
        // Opens playback through RecorderAPIImpl.gotoPlay, passing only the video id.
        RecorderAPIImpl.getInstance().gotoPlay(context, videoInfo.getId());
    }

    /**
     * 跳转到视频播放界面
     */
    public static void gotoVideoPlayer(Context context, VideoInfo videoInfo, int position) {
        RecorderAPIImpl.getInstance().gotoPlay(context, videoInfo.getId());

    }

    /**
     * 跳转到视频播放界面
     */
    public static void gotoVideoPlayer(Context context, VideoInfo videoInfo, int position, int gotoMode) {
        RecorderAPIImpl.getInstance().gotoPlay(context, videoInfo.getId());

    }


    /**
     * Set on the player holder only when the list holds more than one video.
     */
    private VideoView.OnPlayerListener mOnPlayerListener = new VideoView.OnPlayerListener() {
        @Override
        public void onCompletion(VideoView vw) {
            //当视频播放到结尾后，播放下一个视频
            mVideoInfoIndex = (++mVideoInfoIndex) % mVideoInfos.size();
            VideoInfo videoInfo = mVideoInfos.get(mVideoInfoIndex);
            // getSource reads the id from the view model's current video, so that video is set
            // before loadSource.
            getViewModel().setVideoInfo(videoInfo);
            getViewModel().loadSource(videoInfo);
        }
    };

}
