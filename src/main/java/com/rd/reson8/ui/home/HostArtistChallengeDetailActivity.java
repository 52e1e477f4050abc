/*
 * Shows one challenge's detail page: the host video sits as a scrollable header above rows that
 * HostArtistChallengeDetailModel builds, with a counter and menu bar and a floating join button
 * beneath. onCreate reads the challenge and an optional seek position from the intent before
 * calling super.onCreate, then binds views and builds the VideoCounterHelper that the later
 * callbacks use. Each time the model publishes rows, onChanged re-attaches the model's video
 * holder as a header, refreshes the counters and applies any pending seek once. A scroll listener
 * swaps between the inline and pop-up player and decides whether the back button, the menu or the
 * join button shows. Share, comment and gift callbacks update the model's host video and comment
 * list directly.
 */
package com.rd.reson8.ui.home;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.ChallengeBaseInfo;
import com.rd.reson8.backend.model.CommentInfo;
import com.rd.reson8.backend.model.GiftInfo;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.backend.model.backend.ShareTypeEnum;
import com.rd.reson8.backend.model.backend.VideoDetailList;
import com.rd.reson8.common.AbstractPageBaseActivity;
import com.rd.reson8.player.ui.GiftHandler;
import com.rd.reson8.player.ui.PlaybackInterface;
import com.rd.reson8.player.ui.VideoCounterHelper;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.tcloud.model.TinyUserInfo;
import com.rd.reson8.tcloud.repository.Listener.IShareListener;
import com.rd.reson8.utils.GotoUtils;
import com.rd.reson8.widget.VideoView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class HostArtistChallengeDetailActivity extends AbstractPageBaseActivity<HostArtistChallengeDetailModel> implements PlaybackInterface {

    /**
     * These four view fields are set by ButterKnife.bind in onCreate and set back to null when
     * mUnbinder.unbind runs in onDestroy, so they are null outside that span.
     */
    @BindView(R.id.swipe_layout_base)
    SwipeRefreshLayout mSwipeLayoutBase;

    @BindView(R.id.tvTitleBack)
    TextView mTvTitleBack;

    @BindView(R.id.tvTitleName)
    TextView mTvTitleName;

    @BindView(R.id.tv_artist_challenge_detail_bottom_join)
    TextView mTvArtistChallengeDetailBottomJoin;

    /**
     * Created at the end of onCreate; onChanged, onChangeFailed, the scroll listener and
     * onActivityResult all dereference it, so they rely on onCreate having finished.
     */
    private VideoCounterHelper mVideoCounterHelper;
    /**
     * Passed to VideoCounterHelper when it is built; nothing in this class changes it afterwards.
     */
    private VideoView.MediaType mMediaType = VideoView.MediaType.http;

    private Unbinder mUnbinder;
    private ChallengeBaseInfo mChallengeBaseInfo;

    /**
     * Playback position in milliseconds from the "video_current_position" extra, -1 when absent.
     * onChanged seeks to it only when it is above zero and then resets it to -1, so it is applied
     * at most once and a value of 0 is never sought.
     */
    private int mPendingSeekPosition = -1;

    /**
     * Created in createViewModel and given to the model, which forwards it to the user and
     * function header holder.
     */
    private IShareListener mUserActionListener;

    @Deprecated
    public static void gotoHostArtistChallengeDetail(Context context, VideoDetailList.ItemBean challengeInfo) {
        Intent intent = new Intent(context, HostArtistChallengeDetailActivity.class);
        intent.putExtra("challenge_base_info", challengeInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TAG is assigned before super.onCreate, so the base class sees this value from the start
        // of creation.
        TAG = "HostArtistChallengeDetailActivity";

        // The parcelable list item is wrapped in a ChallengeBaseInfo; both fields are filled
        // before super.onCreate so they are set before the base class's own creation steps run.
        VideoDetailList.ItemBean tmp = getIntent().getParcelableExtra("challenge_base_info");
        mChallengeBaseInfo = new ChallengeBaseInfo(tmp);
        mPendingSeekPosition = getIntent().getIntExtra("video_current_position", -1);
        super.onCreate(savedInstanceState);

        mUnbinder = ButterKnife.bind(this);
        // Pull-to-refresh is switched off for this page.
        getSwipeRefreshLayout().setEnabled(false);

        mTvTitleName.setVisibility(View.GONE);
        mTvTitleBack.setVisibility(View.VISIBLE);
        mTvTitleBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_back, 0, 0, 0);
        mSwipeLayoutBase.setBackgroundColor(getResources().getColor(R.color.transparent));
        // RecorderAPIImpl.onShoot acts as a gate: the challenge is joined only when it returns
        // true for this view's context.
        mTvArtistChallengeDetailBottomJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RecorderAPIImpl.getInstance().onShoot(mTvArtistChallengeDetailBottomJoin.getContext(),null,null)) {
                    RecorderAPIImpl.getInstance().joinChallengeBaseInfo(HostArtistChallengeDetailActivity.this, mChallengeBaseInfo);
                }
            }
        });
        // The anonymous subclass feeds the helper the host video and the player position from the
        // model, and reacts to share, comment and gift results by changing the model's data.
        mVideoCounterHelper = new VideoCounterHelper(this, mMediaType) {
            @Override
            public void onShareViewClicked() {
                final Context context = HostArtistChallengeDetailActivity.this;
                // Share uses the model's loaded challenge and host video; on success the host
                // video's share count is raised by one and the counters redrawn, while failure and
                // delete results are ignored.
                ServiceLocator.getInstance(context).getGotoUtils()
                        .share(context, ShareTypeEnum.challenge, getViewModel().getChallengeWholeInfo().getHostVideoInfo(),
                                getViewModel().getChallengeWholeInfo().getId(), getVideoInfo().getVideoUrl(), new IShareListener() {
                                    @Override
                                    public void onSuccess(String msg) {
                                        // The model may be gone by the time the share result
                                        // arrives, in which case nothing is updated.
                                        if (getViewModel() != null) {
                                            int num = getViewModel().getHostVideoInfo().getShareCounts() + 1;
                                            getViewModel().getHostVideoInfo().setShareCounts(num);
                                            mVideoCounterHelper.refreshCounter();
                                        }
                                    }

                                    @Override
                                    public void onDeleteSuccess() {

                                    }

                                    @Override
                                    public void onFailed(String msg) {

                                    }
                                });
            }

            @Override
            public GiftHandler getGiftHandler() {
                return getViewModel().getVideoViewHolder() != null
                        ? getViewModel().getVideoViewHolder().getGiftHandler() : null;
            }

            @Override
            public void onSendCommentSuccess(String commentMessage) {
                // Shows the sent comment at once without reloading: empty id, the current time in
                // epoch seconds and the player position in seconds, inserted by the model right
                // after the first row.
                getViewModel().addCommentItem(new CommentInfo("", new TinyUserInfo(getCurrentUser()),
                        commentMessage, System.currentTimeMillis() / 1000, (getPlayerTime()) / 1000));
            }

            @Override
            public void onSendGiftSuccess(GiftInfo giftInfo) {
                // Player position (0 while no video holder exists) is truncated to seconds, so
                // 65900 ms gives 65.
                int curPlayerTime = (int)(getPlayerTime() / 1000);
                CommentInfo commentInfo = new CommentInfo("", new TinyUserInfo(getCurrentUser()),
                        "", System.currentTimeMillis() / 1000, curPlayerTime);
                // The gift is stored as a JSON string on the comment; a JSONException is only
                // printed and the comment is still added with whatever keys were put before it.
                JSONObject sendJson = new JSONObject();
                try {
                    sendJson.put("liwu_preview", giftInfo.getGiftCover());
                    sendJson.put("liwu_name", giftInfo.getGiftName());
                    sendJson.put("danmu_time", -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                commentInfo.setGift(sendJson.toString());
                getViewModel().addCommentItem(commentInfo);
            }

            @Override
            public VideoInfo getVideoInfo() {
                return getViewModel() != null ? getViewModel().getHostVideoInfo() : null;
            }

            @Override
            public long getPlayerTime() {
                // Returns 0 while the model or its video holder does not exist yet, so comments
                // and gifts sent before playback carry time 0.
                return getViewModel() == null || getViewModel().getVideoViewHolder() == null
                        ? 0 : getViewModel().getVideoViewHolder().getPlayerTime();
            }
        };
    }

    @Override
    public void onDestroy() {
        // Views are unbound after super.onDestroy, and mUnbinder is nulled so a second call does
        // nothing.
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @OnClick(R.id.tvTitleBack)
    public void onTitleBack(){
        onBackPressed();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_host_artist_challenge_detail;
    }

    @Override
    public HostArtistChallengeDetailModel createViewModel() {
        // This listener goes through the factory, or setActivity, to the model, which gives it to
        // the user and function header holder.
        mUserActionListener = new IShareListener() {
            @Override
            public void onSuccess(String msg) {
                if (getViewModel() != null) {
                    int num = getViewModel().getHostVideoInfo().getShareCounts() + 1;
                    getViewModel().getHostVideoInfo().setShareCounts(num);
                    mVideoCounterHelper.refreshCounter();
                }
            }

            @Override
            public void onDeleteSuccess() {

            }

            @Override
            public void onFailed(String msg) {

            }
        };
        // If this activity's store already holds a model, ViewModelProviders returns it without
        // calling the factory; setActivity then hands it this activity and the listener above.
        return ViewModelProviders.of(this, new HostArtistChallengeDetailModel.Factory(getApplication(),
                mChallengeBaseInfo, 0, this, mUserActionListener)).get(HostArtistChallengeDetailModel.class).setActivity(this, mUserActionListener);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Besides returning the layout manager, this registers the scroll listener that drives the
        // player mode and the bottom controls.
        final LinearLayoutManager linearLayoutManager = createLinearLayoutManager();
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            // scrollFirst lets the tall-video adjustment run only on the first scroll callback
            // after the video holder exists.
            int firstVisibleItem;
            boolean scrollFirst = true;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // With no video holder yet the player branches are skipped, but the menu and join
                // update below still runs.
                if (getViewModel().getVideoViewHolder() == null) {
                    // pass if video view holder has not be prepared.
                } else if (scrollFirst && getViewModel().getHostVideoInfo().getAspectRatio() < 0.75) {
                    final int light = getResources().getDimensionPixelOffset(R.dimen.challenge_scroll_offset);

                    layoutManager.scrollToPositionWithOffset(0, light);
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                View view = layoutManager.findViewByPosition(1);

                                int height = view.getMeasuredHeight() + mVideoCounterHelper.getMenuBottomLayoutHeight();

                                layoutManager.scrollToPositionWithOffset(0, -height);
                            } catch (Exception ex) {
                            }
                        }
                    }, 100);
                    scrollFirst = false;
                    return;
                } else if (firstVisibleItem == 0) {
                    setViewVisibility(R.id.tvTitleBack, View.VISIBLE, R.anim.alpha_in);
                    getViewModel().getVideoViewHolder().closePopPlayer(HostArtistChallengeDetailActivity.this);
                } else {
                    getViewModel().getVideoViewHolder().showPopPlayer(HostArtistChallengeDetailActivity.this);
                    setViewVisibility(R.id.tvTitleBack, View.INVISIBLE, R.anim.alpha_out);
                }
                // Past row 1 the menu hides and the join button shows unless the challenge is
                // expired, using the loaded challenge when present and otherwise the one from the
                // intent; at rows 0 or 1 the menu shows and the join button hides.
                if (firstVisibleItem > 1) {
                    mVideoCounterHelper.setMenuVisibility(false);
                    if (getViewModel().getChallengeWholeInfo() != null) {
                        mTvArtistChallengeDetailBottomJoin.setVisibility(getViewModel().getChallengeWholeInfo().isExpired() ? View.GONE : View.VISIBLE);
                    } else {
                        mTvArtistChallengeDetailBottomJoin.setVisibility(mChallengeBaseInfo.isExpired() ? View.GONE : View.VISIBLE);
                    }
                } else {
                    mVideoCounterHelper.setMenuVisibility(true);
                    mTvArtistChallengeDetailBottomJoin.setVisibility(View.GONE);
                }
            }
        });
        return linearLayoutManager;
    }

    @Override
    public boolean onChanged(@Nullable List abstractItemHolders) {
        // Runs on every delivery of rows, so the model's single reused video holder is handed to
        // the adapter again each time.
        getAdapter().addScrollableHeader(getViewModel().getVideoViewHolder());

        // The menu is turned on only while the join button is hidden, keeping the same pairing the
        // scroll listener uses.
        if(mTvArtistChallengeDetailBottomJoin.getVisibility() != View.VISIBLE) {
            mVideoCounterHelper.setMenuVisibility(true);
        }
        mVideoCounterHelper.refreshCounter();
        if(mPendingSeekPosition > 0) {
            seekTo(mPendingSeekPosition);
            mPendingSeekPosition = -1;
        }
        return false;
    }

    @Override
    public void onChangeFailed(int errorCode, String errorMsg) {
        // When loading fails the menu is hidden.
        mVideoCounterHelper.setMenuVisibility(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 20 with result -11 opens the main screen and closes this page; 212 reloads
        // the data; 213 with RESULT_OK passes the "invited_friend_arr" list to the counter helper,
        // ignoring a missing list.
        switch (requestCode) {
            case 20:
                if (resultCode == -11) {
                    GotoUtils.getInstance().gotoMain(this);
                    finish();
                }
                break;
            case 212:
                refresh();
                break;
            case 213:
                if (resultCode == RESULT_OK) {
                    List<TinyUserInfo> userList = data.getParcelableArrayListExtra("invited_friend_arr");
                    if(userList != null) {
                        mVideoCounterHelper.onResult(userList);
                    }
                }
                break;
        }
    }

    @Override
    public void seekTo(int positionMS) {
        // Does nothing when the video holder has not been created yet.
        if(getViewModel().getVideoViewHolder() != null) {
            getViewModel().getVideoViewHolder().seekTo(positionMS);
        }
    }
}
