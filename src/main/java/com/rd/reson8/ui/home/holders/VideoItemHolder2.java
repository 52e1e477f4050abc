/*
 * Binds one full-screen video card of a feed list to its model and wires its like, comment, gift,
 * share, follow, music, challenge and download-based remix buttons. It drives the card's VideoView
 * through the ListItem callbacks: setActive sets the URL and queues a START_PLAY message on a
 * main-thread Handler, and deactivate drops that message. The player listener hides the cover on
 * the first frame and sends local broadcasts for preparation, progress and first frame.
 * showPopPlayer moves the VideoView into a draggable overlay window and closePopPlayer puts it
 * back, with mLastPosition carrying the playback position so onPrepared can seek back. The
 * overlay, the holder that owns it and the collapsed state of the optional horizontal sub-list are
 * static, so every card shares them.
 */
package com.rd.reson8.ui.home.holders;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.MainActivity;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.ChallengeBaseInfo;
import com.rd.reson8.backend.model.TinyMusicInfo;
import com.rd.reson8.backend.model.VariousDataItem;
import com.rd.reson8.backend.model.VariousDataType;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.backend.model.backend.ShareTypeEnum;
import com.rd.reson8.backend.model.backend.VideoDetailList;
import com.rd.reson8.backend.model.backend.VideoTypeEnum;
import com.rd.reson8.collage.MixRecordUtil;
import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.reson8.common.utils.Utils;
import com.rd.reson8.listener.IHomeCallBack;
import com.rd.reson8.player.ui.GiftHandler;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.model.CRHosterInfo;
import com.rd.reson8.tcloud.model.MusicInfo;
import com.rd.reson8.tcloud.model.TinyUserInfo;
import com.rd.reson8.tcloud.model.UserInfo;
import com.rd.reson8.tcloud.repository.Listener.IShareListener;
import com.rd.reson8.tcloud.repository.Listener.UserActionListener;
import com.rd.reson8.ui.home.ArtistChallengeDetailActivity;
import com.rd.reson8.ui.home.MainPlayActivity;
import com.rd.reson8.utils.DownloadHelper;
import com.rd.reson8.utils.GotoUtils;
import com.rd.reson8.widget.VideoView;
import com.waynell.videolist.visibility.items.ListItem;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VideoItemHolder2 extends AbstractItemHolder<VariousDataItem.VideoItem, VideoItemHolder2.ItemViewHolder> implements ListItem {
    private static final String TAG = "VideoItemHolder2";

    /**
     * The only message code mHandler acts on. Other codes fall to the default branch and are
     * ignored.
     */
    private static final int START_PLAY = 0;

    /**
     * Static, so at most one floating preview exists across all cards. showPopPlayer does nothing
     * while this is non-null, and applyVideoView resets it to null.
     */
    private static FloatLayout mPopPreview;

    /**
     * Shared by every card. true hides the horizontal sub-list on each card that applies it
     * through initTopRecycleView.
     */
    private static boolean isCollapsed = false;
    /**
     * Holder whose VideoView currently sits in the floating preview. closePopPlayer moves the view
     * back into this holder, and applyVideoView clears the field at its end.
     */
    private static ItemViewHolder mCurrentPopVH = null;

    /**
     * Supplies isMainUI for navigation and broadcast decisions, and receives onDelete from the
     * share flow and onCollage with a downloaded path.
     */
    private IHomeCallBack mHomeCallBack;

    public static void setIsCollapsed(boolean bIsCollapsed) {
        isCollapsed = bIsCollapsed;
    }

    public static boolean isCollapsed() {
        return isCollapsed;
    }

    /**
     * Last dragged top-left of the floating preview, in window pixels. (-1, -1) means it was never
     * dragged, and FloatLayout then starts at the top right. The field is per card, because
     * FloatLayout is an inner class reading its creating card.
     */
    private Point mLastPoint = new Point(-1, -1);
    /**
     * When false, avatar taps and follow-button taps that route through onUserCenterClick do
     * nothing.
     */
    private boolean mIsGotoUserInfo = true;

    /**
     * Screen width divided by usable height. The first ItemViewHolder computes it, and 0 means it
     * has not been computed yet.
     */
    private static float mScreenAspectRatio = 0;

    public VideoItemHolder2(VariousDataItem.VideoItem videoItem, IHomeCallBack homeCallBack) {
        super(videoItem);
        mHomeCallBack = homeCallBack;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_home_frag_video_full_screen_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter, mHomeCallBack);
    }

    @Override
    public void bindViewHolder(final FlexibleAdapter adapter, final ItemViewHolder holder, final int position, List<Object> payloads) {
        if (!payloads.isEmpty() && payloads.get(0).toString().equals("user_refresh_current_video"))
        {
            holder.tvMainCardMessage.setText(toNumString(getModel().getData().getComments()));
            holder.tvMainCardZan.setText(toNumString(getModel().getData().getLikes()));
            holder.tvMainCardGift.setText(toNumString(getModel().getData().getGifts()));
            holder.tvMainCardShare.setText(toNumString(getModel().getData().getShareCounts()));
        }
        else
        {
            Log.e(TAG, "bindViewHolder: " + position + ">" + getModel().getData().getVideoUrl());
            String imgPath = getModel().getData().getVideoCover(true);
            holder.ivVideoConver.setTag(imgPath);
            // The cover stays visible until the player's first frame, when onShowFirstFrame hides
            // it.
            holder.ivVideoConver.setVisibility(View.VISIBLE);

            // prefetch the cover of the next item
            if (adapter.getCurrentItems() == null || position > adapter.getCurrentItems().size() - 2)  {
            } else {
                // Only reached when position is at most size - 2, so position + 1 is a valid
                // index. For example, with 5 items, position 3 prefetches item 4's cover and
                // position 4 prefetches nothing. Items of other holder types are skipped.
                Object object = adapter.getCurrentItems().get(position + 1);
                if (object instanceof VideoItemHolder2)  {
                    VideoItemHolder2 videoItemHolder = (VideoItemHolder2) object;
                    String imgPath2 = videoItemHolder.getModel().getData().getVideoCover(true);
                    ImagePipeline imagePipeline = Fresco.getImagePipeline();
                    ImageRequest imageRequest = ImageRequest.fromUri(imgPath2 != null && imgPath2.startsWith("/") ? "file://" + imgPath2 : imgPath2);
                    imagePipeline.prefetchToBitmapCache(imageRequest, holder.getContentView().getContext());
                }
            }
            setCover(holder.ivVideoConver, imgPath, false, true, 1, 1, 360, 640);

            holder.tvMainCardMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs only after isLogin passes. The comment dialog belongs to the home
                    // fragment of the hosting activity. Any context that is neither MainActivity
                    // nor MainPlayActivity is unwrapped one level as a ContextWrapper and its base
                    // is cast to MainActivity. After the dialog opens, the video moves into the
                    // floating preview. Any exception, such as a failed cast, is only printed.
                    if (isLogin(v.getContext())) {
                        Context context = v.getContext();
                        try {
                            if (context instanceof MainActivity) {
                                MainActivity mainActivity = (MainActivity) context;
                                mainActivity.getHomePageFragment().showCommentDialog();
                            } else if (context instanceof MainPlayActivity) {
                                MainPlayActivity mainPlayActivity = (MainPlayActivity) context;
                                mainPlayActivity.getHomePageFragment().showCommentDialog();
                            } else {
                                MainActivity mainActivity = (MainActivity) ((ContextWrapper) context).getBaseContext();
                                mainActivity.getHomePageFragment().showCommentDialog();
                            }

                            showPopPlayer(v.getContext());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // The gift button is hidden on every full bind. The More toggle in ItemViewHolder does
            // not show it.
            holder.tvMainCardGift.setVisibility(View.GONE);
            holder.tvMainCardGift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isLogin(v.getContext())) {
                        Context context = v.getContext();
                        try {
                            if (context instanceof MainActivity) {
                                MainActivity mainActivity = (MainActivity) context;
                                mainActivity.getHomePageFragment().showGiftDialog();
                            } else if (context instanceof MainPlayActivity) {
                                MainPlayActivity mainPlayActivity = (MainPlayActivity) context;
                                mainPlayActivity.getHomePageFragment().showGiftDialog();
                            } else {
                                MainActivity mainActivity = (MainActivity) ((ContextWrapper) context).getBaseContext();
                                mainActivity.getHomePageFragment().showGiftDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            // Fixed elevation for the like button.
            ViewCompat.setElevation(holder.tvMainCardZan, 40);
            holder.tvMainCardZan.setSelected(getModel().getData().isLike());
            holder.tvMainCardZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (isLogin(v.getContext())) {
                        // The like state is read before the request, so the callback toggles from
                        // the same value the request sent. On success the count moves one step in
                        // that direction: 41 likes while not liked becomes 42 and liked. A failure
                        // only shows the error text.
                        final boolean isLike = getModel().getData().isLike();

                        ServiceLocator.getInstance(v.getContext()).getUserRepository().like(getModel().getData().getId(), getModel().getData().getHost().getId(), !isLike, getModel().getData().getVideoCover(), new UserActionListener() {
                            @Override
                            public void onSuccess(String msg) {
                                YoYo.with(Techniques.ZoomIn).duration(700).playOn(holder.tvMainCardZan);
                                int count = getModel().getData().getLikes();
                                if (!isLike) {
                                    count += 1;
                                } else {
                                    count -= 1;
                                }
                                getModel().getData().setLike(!isLike);
                                getModel().getData().setLikes(count);
                                holder.tvMainCardZan.setText(toNumString(count));
                                holder.tvMainCardZan.setSelected(getModel().getData().isLike());
                            }

                            @Override
                            public void onFailed(String errmsg) {
                                SysAlertDialog.showAutoHideDialog(v.getContext(), errmsg);
                            }
                        });
                    }
                }
            });

            holder.vvVideo.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    final int action = event.getAction();
                    final float currentX = event.getX();
                    final float currentY = event.getY();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            mDownX = currentX;
                            mDownY = currentY;
                            break;
                        case MotionEvent.ACTION_UP:
                            // Straight-line distance between the down and up points, in view
                            // pixels. A distance under 20 counts as a tap and toggles play or
                            // pause. For example, down (100,100) and up (112,109) give 15, a tap,
                            // while a longer move is ignored.
                            final float distance = (float) Math.sqrt(Math.pow(currentX - mDownX, 2) + Math.pow(currentY - mDownY, 2));
                            if (distance < 20){
                                if (holder.vvVideo.isPlaying()){
                                    onPausePlayer();
                                }else{
                                    onStartPlayer();
                                }
                            }

                            break;
                    }
                    // consume the touch unless the floating player is shown
                    return !mIsShowPopWin;
                }
            });

            // Posted so it runs after layout, when the VideoView has a real width and height.
            // mOtherLayout, which holds the gift animation view, is then sized to match the video.
            holder.vvVideo.post(new Runnable() {
                @Override
                public void run() {
                    holder.mOtherLayout.getLayoutParams().width = holder.vvVideo.getWidth();
                    holder.mOtherLayout.getLayoutParams().height = holder.vvVideo.getHeight();
                    holder.mOtherLayout.requestLayout();
                }
            });

            fixFollowUI(holder);
            final String title = getModel().getData().getTitle();
            holder.tvTitle.setText(title);
            holder.tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);

            final TinyMusicInfo tinyMusicInfo = getModel().getData().getMusicInfo();
            String musicTitleAndAuthor = null;
            if (tinyMusicInfo != null) {
                musicTitleAndAuthor = tinyMusicInfo.getTitleAndAuthor();
            }

            // With no music info or an empty title-and-author, the parents of the tag and music
            // cover are hidden. Otherwise the music rows open the music info screen. Custom music
            // shows a fixed icon and label without a cover. Other music shows its title and cover,
            // and the cover gets its click listener only in that branch.
            if (tinyMusicInfo == null || TextUtils.isEmpty(musicTitleAndAuthor)) {
                ((View) holder.mTvMusicTag.getParent()).setVisibility(View.GONE);
                holder.tvMusicName.setText("");
                ((View) holder.ivMainCardMusicCover.getParent()).setVisibility(View.GONE);
            } else {
                holder.llMusicInfo.setVisibility(View.VISIBLE);
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GotoUtils.getInstance().musicInfo(v.getContext(), new MusicInfo(tinyMusicInfo));
                    }
                };

                ((View) holder.mTvMusicTag.getParent()).setVisibility(View.VISIBLE);

                if (tinyMusicInfo.isCustomMusic()) {
                    holder.ivMainCardMusicCover.setVisibility(View.GONE);
                    holder.mTvMusicTag.setImageResource(R.drawable.custom_sound);
                    holder.tvMusicName.setText(R.string.music_user_voice);
                    holder.mMusicTitleLayout.setBackgroundResource(R.drawable.shape_user_music_bg);
                } else {
                    holder.mTvMusicTag.setImageResource(R.drawable.tv_home_video_item_music_tag);
                    // Resource 0 clears the custom-music background that a recycled holder may
                    // still carry.
                    holder.mMusicTitleLayout.setBackgroundResource(0);
                    holder.tvMusicName.setText(musicTitleAndAuthor);

                    holder.ivMainCardMusicCover.setVisibility(View.VISIBLE);
                    setCover(holder.ivMainCardMusicCover, tinyMusicInfo.iconUrl);
                    holder.ivMainCardMusicCover.setOnClickListener(clickListener);
                }
                holder.mMusicTitleLayout.setOnClickListener(clickListener);
            }

            final ChallengeBaseInfo challengeInfo = getModel().getData().getChallengeInfo();
            if (challengeInfo != null) {
                // With a challenge, tapping the row opens its detail screen. Without one, the row
                // is hidden and its text cleared, so recycled holders show nothing stale.
                holder.llJoinChallenge.setVisibility(View.VISIBLE);
                holder.tvJoinChallenge.setText(challengeInfo.getTitle());
                holder.llJoinChallenge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The video's host is copied into the challenge just before navigating.
                        challengeInfo.setHostUser(new TinyUserInfo(getModel().getData().getHost()));
                        ArtistChallengeDetailActivity.gotoArtistChallengeDetail(view.getContext(), new VideoDetailList.ItemBean(challengeInfo), challengeInfo.isStar(), false);
                    }
                });
            } else {
                holder.llJoinChallenge.setVisibility(View.GONE);
                holder.tvJoinChallenge.setText("");
            }
            holder.tvMainCardMessage.setText(toNumString(getModel().getData().getComments()));
            holder.tvMainCardZan.setText(toNumString(getModel().getData().getLikes()));
            holder.tvMainCardGift.setText(toNumString(getModel().getData().getGifts()));
            holder.tvMainCardShare.setText(toNumString(getModel().getData().getShareCounts()));
            holder.tvMainCardShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ServiceLocator.getInstance(v.getContext()).getGotoUtils().share(v.getContext(), ShareTypeEnum.video, getModel().getData(), getModel().getData().getId(), getModel().getData().getVideoUrl(), new IShareListener() {
                        @Override
                        public void onSuccess(String msg) {
                            // The share count rises locally by one only after the share reports
                            // success. A failure leaves it unchanged.
                            int shareCount = getModel().getData().getShareCounts() + 1;
                            holder.tvMainCardShare.setText(toNumString(shareCount));

                            getModel().getData().setShareCounts(shareCount);
                        }

                        @Override
                        public void onDeleteSuccess() {
                            // Reports a delete from the share flow with the position captured at
                            // bind time.
                            if (mHomeCallBack != null) {
                                mHomeCallBack.onDelete(position, VideoItemHolder2.this);
                            }
                        }

                        @Override
                        public void onFailed(String errmsg) {

                        }
                    });
                }
            });

            // Ratios up to 1, meaning portrait or square, pass 0 to the VideoView. Wider videos
            // pass their own ratio, for example 1.78.
            final float videoAspectRatio = getModel().getData().getAspectRatio();
            if (videoAspectRatio <= 1f) {
                holder.vvVideo.setAspectRatio(0);
            } else {
                holder.vvVideo.setAspectRatio(videoAspectRatio);
            }


            // Types declared before zhibo in VideoTypeEnum get the player bound. Every later type
            // only hides the loading bar.
            if (getModel().getData().getVideoType().ordinal() < VideoTypeEnum.zhibo.ordinal()) {
                bindPlayer(holder.vvVideo);
            } else {
                holder.pbLoading.setVisibility(View.GONE);
            }
            initializeRecyclerView(holder);

            holder.mTvMainCardCp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Context context = v.getContext();
                    if (isLogin(context)) {
                        // The cp, relay and collage buttons each need a login, download the video
                        // file through DownloadHelper, and then pass the local path on. A failed
                        // download does nothing.
                        DownloadHelper downloadHelper = new DownloadHelper(context, getModel().getData().getVideoUrl());
                        downloadHelper.start(new DownloadHelper.ICallBack() {
                            @Override
                            public void onSuccess(String path) {
                                MixRecordUtil.gotoPart2(context, path);
                            }

                            @Override
                            public void onFailed() {
                            }
                        });
                    }
                }
            });

            holder.mTvMainCardRelay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Context context = v.getContext();
                    if (isLogin(context)) {
                        DownloadHelper downloadHelper = new DownloadHelper(context, getModel().getData().getVideoUrl());
                        downloadHelper.start(new DownloadHelper.ICallBack() {
                            @Override
                            public void onSuccess(String path) {
                                CRHosterInfo crHosterInfo = new CRHosterInfo(path);
                                // A relay from the feed uses an empty collection id, no music, and
                                // is not private.
                                joinRelay(context, "", null, crHosterInfo, false);
                            }

                            @Override
                            public void onFailed() {
                            }
                        });
                    }
                }
            });

            holder.mTvMainCardCollage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Context context = v.getContext();
                    if (isLogin(context)) {
                        DownloadHelper downloadHelper = new DownloadHelper(context, getModel().getData().getVideoUrl());
                        downloadHelper.start(new DownloadHelper.ICallBack() {
                            @Override
                            public void onSuccess(String path) {
                                mHomeCallBack.onCollage(path);
                            }

                            @Override
                            public void onFailed() {
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Proceeds only when RecorderAPIImpl.onRelay returns true. A non-empty musicPath becomes a
     * MusicInfo with empty text fields, and the has-music argument follows from that. The last
     * argument is 103 for a private relay and 102 otherwise.
     */
    static void joinRelay(Context context, String collectionId, String musicPath, CRHosterInfo crHosterInfo, boolean isPrivate) {
        if (RecorderAPIImpl.getInstance().onRelay(context, null, null)) {
            MusicInfo musicInfo = TextUtils.isEmpty(musicPath) ? null : new MusicInfo(musicPath, "", "", "", "");
            RecorderAPIImpl.getInstance().joinRelay(context, musicInfo, false, collectionId, null,
                    crHosterInfo, musicInfo != null, isPrivate ? 103 : 102);
        }
    }


    /**
     * Stores the flag in the shared static, then applies it to this card's holder if one is bound.
     * Other cards pick it up on their next bind, setActive or deactivate.
     */
    public void initTopRecycleView(boolean isRecollapsed) {
        setIsCollapsed(isRecollapsed);
        initTopRecycleView(isCollapsed, getViewHolder());
    }

    /**
     * Collapsed hides the sub-list and expanded shows it. The show button is hidden in both cases.
     * A null holder is a no-op.
     */
    private void initTopRecycleView(final boolean isCollapsed, final ItemViewHolder holder) {
        if (holder != null) {
            if (isCollapsed) {
                holder.llCommomHorizontalRecyclerview.setVisibility(View.GONE);
                holder.tvCommomShowRecyclerview.setVisibility(View.GONE);
            } else {
                holder.llCommomHorizontalRecyclerview.setVisibility(View.VISIBLE);
                holder.tvCommomShowRecyclerview.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears the title and adapter first, so a recycled holder never shows the previous card's
     * list. With no sub data, the whole section is hidden.
     */
    private void initializeRecyclerView(final ItemViewHolder holder) {
        holder.tvCommomShowTitle.setText("");
        holder.commomHorizontalRecyclerview.setAdapter(null);
        VariousDataItem item =  getModel().getSubData();
        if (item == null) {
            holder.llCommomHorizontalRecyclerview.setVisibility(View.GONE);
            holder.tvCommomShowRecyclerview.setVisibility(View.GONE);
            return ;
        }

        // Four sub-data types are handled, each casting getSubData to its own list class. The
        // adapter list has a leading HomeMarginEmptyHolder that knows this holder, one holder per
        // entry, and a trailing HomeMoreItemHolder, so 3 entries give 5 items. An empty or null
        // entry list leaves no adapter and an empty title. Any other type leaves the section as
        // cleared above.
        VariousDataType type = getModel().getSubData().getType();
        LinearLayoutManager layoutManager = new SmoothScrollLinearLayoutManager(holder.commomHorizontalRecyclerview.getContext(), LinearLayoutManager.HORIZONTAL, false);

        if (type.equals(VariousDataType.BURST_INTO_POPUP)) {
            initTopRecycleView(isCollapsed, holder);
            // Tapping the show button expands the list and sets the shared flag to false. The
            // model's own collapsed flag is set false only when the shared flag was already false
            // at tap time.
            holder.tvCommomShowRecyclerview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.llCommomHorizontalRecyclerview.setVisibility(View.VISIBLE);
                    holder.tvCommomShowRecyclerview.setVisibility(View.GONE);
                    if (!isCollapsed) {
                        ((VariousDataItem.UserAvaterItemList) getModel().getSubData()).setCollapsed(false);
                    }
                    isCollapsed = false;
                }
            });

            // The collapsed state at bind time is stored as the layout's tag.
            holder.llCommomHorizontalRecyclerview.setTag(isCollapsed);
            holder.commomHorizontalRecyclerview.setPadding(CoreUtils.dpToPixel(8), 0, 0, 0);

            VariousDataItem.UserAvaterItemList userAvaterItemList = (VariousDataItem.UserAvaterItemList) getModel().getSubData();

            List<AbstractItemHolder> userAvaterItemHolderList = new ArrayList<>();
            List<VideoInfo> mVideoInfoList = userAvaterItemList.getData();

            if (mVideoInfoList!=null && mVideoInfoList.size() > 0) {
                HomeMarginEmptyHolder nestedAbstractItem = new HomeMarginEmptyHolder(getModel());
                nestedAbstractItem.setItemViewHolder(holder);
                userAvaterItemHolderList.add(nestedAbstractItem);

                VideoInfo avaterItemInfo = null;
                for (int count = 0; count < mVideoInfoList.size(); ++count) {
                    avaterItemInfo = mVideoInfoList.get(count);
                    userAvaterItemHolderList.add(new UserAvaterItemHolder(avaterItemInfo));
                }

                HomeMoreItemHolder moreItemHolder = new HomeMoreItemHolder(getModel());
                userAvaterItemHolderList.add(moreItemHolder);

                BaseFlexibleAdapter mAdapter = new BaseFlexibleAdapter(userAvaterItemHolderList, this);
                mAdapter.setOnlyEntryAnimation(true);

                holder.commomHorizontalRecyclerview.setLayoutManager(layoutManager);
                holder.commomHorizontalRecyclerview.setHasFixedSize(true);
                holder.commomHorizontalRecyclerview.setAdapter(mAdapter);
                holder.tvCommomShowTitle.setText(R.string.pop_wind);
            }
        } else if (type.equals(VariousDataType.FOLLWLIST)) {
            initTopRecycleView(isCollapsed, holder);
            holder.tvCommomShowRecyclerview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.llCommomHorizontalRecyclerview.setVisibility(View.VISIBLE);
                    holder.tvCommomShowRecyclerview.setVisibility(View.GONE);
                    if (!isCollapsed) {
                        ((VariousDataItem.HoriVideoItemList) getModel().getSubData()).setCollapsed(false);
                    }
                    isCollapsed = false;
                }
            });

            holder.llCommomHorizontalRecyclerview.setTag(isCollapsed);
            holder.commomHorizontalRecyclerview.setPadding(CoreUtils.dpToPixel(8), 0, 0, 0);

            VariousDataItem.HoriVideoItemList horiVideoItemList = (VariousDataItem.HoriVideoItemList) getModel().getSubData();

            List<AbstractItemHolder> horiVideoItemHolderList = new ArrayList<>();
            List<VideoInfo> mVideoInfoList = horiVideoItemList.getData();

            if (mVideoInfoList!=null && mVideoInfoList.size() > 0) {
                HomeMarginEmptyHolder nestedAbstractItem = new HomeMarginEmptyHolder(getModel());
                nestedAbstractItem.setItemViewHolder(holder);
                horiVideoItemHolderList.add(nestedAbstractItem);
                VideoInfo avaterItemInfo = null;
                for (int count = 0; count < mVideoInfoList.size(); ++count) {
                    avaterItemInfo = mVideoInfoList.get(count);
                    horiVideoItemHolderList.add(new HoriVideoItemHolder(avaterItemInfo));
                }
                HomeMoreItemHolder moreItemHolder = new HomeMoreItemHolder(getModel());
                horiVideoItemHolderList.add(moreItemHolder);

                BaseFlexibleAdapter mAdapter = new BaseFlexibleAdapter(horiVideoItemHolderList, this);
                mAdapter.setOnlyEntryAnimation(true);

                holder.commomHorizontalRecyclerview.setLayoutManager(layoutManager);
                holder.commomHorizontalRecyclerview.setHasFixedSize(true);
                holder.commomHorizontalRecyclerview.setAdapter(mAdapter);
                holder.tvCommomShowTitle.setText(R.string.followlist_group_caption);
                holder.tvCommomShowRecyclerview.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_show_follow_list_recyclerview, 0, 0, 0);
            }
        } else if (type.equals(VariousDataType.LIVE_LIST)) {
            initTopRecycleView(isCollapsed, holder);
            holder.tvCommomShowRecyclerview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.llCommomHorizontalRecyclerview.setVisibility(View.VISIBLE);
                    holder.tvCommomShowRecyclerview.setVisibility(View.GONE);
                    if (!isCollapsed) {
                        ((VariousDataItem.HoriVideoItemList) getModel().getSubData()).setCollapsed(false);
                    }
                    isCollapsed = false;
                }
            });

            holder.llCommomHorizontalRecyclerview.setTag(isCollapsed);
            holder.commomHorizontalRecyclerview.setPadding(CoreUtils.dpToPixel(8), 0, 0, 0);

            VariousDataItem.HoriVideoItemList horiVideoItemList = (VariousDataItem.HoriVideoItemList) getModel().getSubData();

            List<AbstractItemHolder> horiVideoItemHolderList = new ArrayList<>();
            List<VideoInfo> mVideoInfoList = horiVideoItemList.getData();

            if (mVideoInfoList!=null && mVideoInfoList.size() > 0) {
                HomeMarginEmptyHolder nestedAbstractItem = new HomeMarginEmptyHolder(getModel());
                nestedAbstractItem.setItemViewHolder(holder);
                horiVideoItemHolderList.add(nestedAbstractItem);
                VideoInfo avaterItemInfo = null;
                for (int count = 0; count < mVideoInfoList.size(); ++count) {
                    avaterItemInfo = mVideoInfoList.get(count);
                    horiVideoItemHolderList.add(new HoriLiveVideoItemHolder(avaterItemInfo));
                }
                HomeMoreItemHolder moreItemHolder = new HomeMoreItemHolder(getModel());
                horiVideoItemHolderList.add(moreItemHolder);

                BaseFlexibleAdapter mAdapter = new BaseFlexibleAdapter(horiVideoItemHolderList, this);
                mAdapter.setOnlyEntryAnimation(true);

                holder.commomHorizontalRecyclerview.setLayoutManager(layoutManager);
                holder.commomHorizontalRecyclerview.setHasFixedSize(true);
                holder.commomHorizontalRecyclerview.setAdapter(mAdapter);
                holder.tvCommomShowTitle.setText(R.string.livelist_group_caption);
                holder.tvCommomShowRecyclerview.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_show_live_list_recyclerview, 0, 0, 0);
            }
        } else if (type.equals(VariousDataType.CHALLENGE_LIST)) {
            initTopRecycleView(isCollapsed, holder);
            holder.tvCommomShowRecyclerview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.llCommomHorizontalRecyclerview.setVisibility(View.VISIBLE);
                    holder.tvCommomShowRecyclerview.setVisibility(View.GONE);
                    if (!isCollapsed) {
                        ((VariousDataItem.ChallengeItemList) getModel().getSubData()).setCollapsed(false);
                    }
                    isCollapsed = false;
                }
            });

            holder.llCommomHorizontalRecyclerview.setTag(isCollapsed);
            holder.commomHorizontalRecyclerview.setPadding(CoreUtils.dpToPixel(8), 0, 0, 0);

            VariousDataItem.ChallengeItemList challengeItemList = (VariousDataItem.ChallengeItemList) getModel().getSubData();

            List<AbstractItemHolder> challengeItemHolderList = new ArrayList<>();
            List<ChallengeBaseInfo> mVideoInfoList = challengeItemList.getData();

            if (mVideoInfoList!=null && mVideoInfoList.size() > 0) {
                HomeMarginEmptyHolder nestedAbstractItem = new HomeMarginEmptyHolder(getModel());
                nestedAbstractItem.setItemViewHolder(holder);
                challengeItemHolderList.add(nestedAbstractItem);
                for (int count = 0, len = mVideoInfoList.size(); count < len; count++) {
                    ChallengeBaseInfo challengeInfo = mVideoInfoList.get(count);
                    challengeItemHolderList.add(new ChallengeItemHolder(challengeInfo));
                }
                HomeMoreItemHolder moreItemHolder = new HomeMoreItemHolder(getModel());
                challengeItemHolderList.add(moreItemHolder);

                BaseFlexibleAdapter mAdapter = new BaseFlexibleAdapter(challengeItemHolderList, this);
                mAdapter.setOnlyEntryAnimation(true);

                holder.commomHorizontalRecyclerview.setLayoutManager(layoutManager);
                holder.commomHorizontalRecyclerview.setHasFixedSize(true);
                holder.commomHorizontalRecyclerview.setAdapter(mAdapter);
                holder.tvCommomShowTitle.setText(R.string.artist_challenges);
                holder.tvCommomShowRecyclerview.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_show_star_challenge_recyclerview, 0, 0, 0);
            }
        }
    }

    /**
     * Values above 9999 become whole thousands with a k suffix, truncated toward zero. For
     * example, 12,345 gives "12k" and 10,000 gives "10k", while 9,999 stays "9999".
     */
    private String toNumString(int num) {
        return num > 9999 ? String.valueOf(num / 1000) + "k" : String.valueOf(num);
    }


    /**
     * Returns true only when a bound player was playing and got paused, and only then is the pause
     * icon shown.
     */
    public boolean onPausePlayer() {
        boolean result = false;
        if (getViewHolder() != null && getViewHolder().vvVideo.isPlaying()) {
            getViewHolder().vvVideo.onPause();
            getViewHolder().ivPlayerPause.setVisibility(View.VISIBLE);
            result = true;
        }

        return result;
    }

    /**
     * Resumes whenever a holder is bound, without checking whether it is already playing, and
     * hides the pause icon.
     */
    public void onStartPlayer() {
        if (getViewHolder() != null) {
            getViewHolder().vvVideo.onResume();
            getViewHolder().ivPlayerPause.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when the host is missing or already in the requested state. Otherwise it
     * updates the model and redraws the follow button.
     */
    public void setFollow(boolean isFollow) {
        TinyUserInfo userInfo = getModel().getData().getHost();
        if (userInfo != null && isFollow != userInfo.isFollowed()) {
            userInfo.setFollow(isFollow ? Utils.FOLLOW_STATE_FOLLOW : Utils.FOLLOW_STATE_NULL);
            fixFollowUI(getViewHolder());
        }
    }

    /**
     * Returns early when the card has no model or no holder. The follow button stays hidden when
     * nobody is logged in or the logged-in user is the host. Otherwise it shows only while the
     * host is not followed.
     */
    private void fixFollowUI(final ItemViewHolder holder) {
        if (getModel() == null || holder == null) {
            return;
        }

        final TinyUserInfo tinyUserInfo = getModel().getData().getHost();

        if (tinyUserInfo != null) {
            UserInfo loginedUser = ServiceLocator.getInstance(holder.getContentView().getContext()).getCurrentUser();

            if (loginedUser == null || TextUtils.equals(loginedUser.getId(), tinyUserInfo.getId())) {
                holder.mIvBtnAddIdol.setVisibility(View.GONE);
            } else {
                holder.mIvBtnAddIdol.setVisibility(tinyUserInfo.isFollowed() ? View.GONE : View.VISIBLE);
                holder.mIvBtnAddIdol.setImageResource(R.drawable.btn_home_add_idol_n);
                holder.mIvBtnAddIdol.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Context context = v.getContext();

                        if (isLogin(context)) {
                            // If the host is already followed, the tap opens the host profile.
                            // Otherwise attention is requested with true. On success the host is
                            // marked followed, and the button swaps icon, plays scale_l2s and
                            // hides. Failures are only logged.
                            final boolean isFollowd = tinyUserInfo.isFollowed();
                            Log.e(TAG, "onClick: " + isFollowd);
                            if (isFollowd) {
                                onUserCenterClick(v.getContext(), tinyUserInfo);
                            } else {
                                ServiceLocator.getInstance(context).getUserRepository().attention(!isFollowd, tinyUserInfo.getId(), new UserActionListener() {
                                    @Override
                                    public void onSuccess(String msg) {
                                        Log.e(TAG, "onSuccess: " + msg);
                                        tinyUserInfo.setFollow(isFollowd ? Utils.FOLLOW_STATE_NULL : Utils.FOLLOW_STATE_FOLLOW);
                                        holder.mIvBtnAddIdol.setImageResource(R.drawable.btn_home_add_idol_ed);

                                        Animation mImageAniation = AnimationUtils.loadAnimation(context, R.anim.scale_l2s);
                                        mImageAniation.setFillAfter(true);
                                        holder.mIvBtnAddIdol.startAnimation(mImageAniation);
                                        holder.mIvBtnAddIdol.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onFailed(String errmsg) {
                                        Log.e(TAG, "onFailed: " + errmsg);
                                    }
                                });
                            }
                        }
                    }
                });
            }
            // The avatar is forced to a 44 dp square before loading, and tapping it opens the host
            // profile.
            ViewGroup.LayoutParams lp = holder.mIvMainCardAvatar.getLayoutParams();
            lp.width = CoreUtils.dpToPixel(44);
            lp.height = lp.width;
            holder.mIvMainCardAvatar.setLayoutParams(lp);
            setAvatar(holder.mIvMainCardAvatar, tinyUserInfo.getAvatar());
            holder.mIvMainCardAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onUserCenterClick(v.getContext(), tinyUserInfo);
                }
            });
        } else {
            holder.mIvBtnAddIdol.setVisibility(View.GONE);
        }

    }


    private void onUserCenterClick(Context context, TinyUserInfo tinyUserInfo) {

        if (mIsGotoUserInfo) {
            // On the main UI inside MainActivity this switches to the person fragment. Elsewhere
            // it opens the user info screen for the given user.
            if (mHomeCallBack.isMainUI() && context instanceof MainActivity) {
                MainActivity activity = (MainActivity) context;
                activity.moveToPersonFragment();
            } else {
                getGotoUtils(context).userInfo(context, tinyUserInfo);
            }
        }
    }

    public void showPopPlayer(Context context) {
        // Runs only when no preview is open and this card has a model, a holder and a VideoView.
        // It records this holder as the preview owner and marks the preview as shown.
        if (mPopPreview == null && getModel() != null && getViewHolder() != null && getViewHolder().vvVideo != null) {
            mCurrentPopVH = getViewHolder();
            mIsShowPopWin = true;
            getViewHolder().ivPlayerPause.setVisibility(View.GONE);
            // Saved so onPrepared can seek back after the view is moved into the window.
            mLastPosition = getViewHolder().vvVideo.getCurrentPosition();

            ViewGroup parent = (ViewGroup) getViewHolder().vvVideo.getParent();
            getViewHolder().vvVideo.setShowPlayerBorder(true);
            // The VideoView must leave its current parent before it is added to the preview,
            // because a view can have only one parent.
            parent.removeView(getViewHolder().vvVideo);

            int w;
            int h;
            // A landscape video gets pop_player_max_height as its height, and the width is scaled
            // from the ratio. Any other video gets pop_player_max_width as its width, and the
            // height is scaled. For example, height 300 at ratio 1.5 gives width 450, and width
            // 200 at ratio 0.5 gives height 400.
            if (getModel().getData().getAspectRatio() > 1) {
                h = context.getResources().getDimensionPixelSize(R.dimen.pop_player_max_height);
                w = (int) (h * getModel().getData().getAspectRatio());
            } else {
                w = context.getResources().getDimensionPixelSize(R.dimen.pop_player_max_width);
                h = (int) (w / getModel().getData().getAspectRatio());
            }

            mPopPreview = new FloatLayout(context, w, h);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.TOP | Gravity.RIGHT;
            // From API 21 the video gets small negative top and right margins. Below API 21 it
            // gets 10 dp margins instead.
            if (Build.VERSION.SDK_INT >= 21) {
                lp.setMargins(0, CoreUtils.dpToPixel(-3), CoreUtils.dpToPixel(-7), 0);
            } else {
                lp.setMargins(0, CoreUtils.dpToPixel(10), CoreUtils.dpToPixel(10), 0);
            }

            mPopPreview.addView(getViewHolder().vvVideo, lp);
            mPopPreview.show();

            getViewHolder().vvVideo.setOnPlayerListener(mOnPlayerListener);
            // Playback restarts inside the window. The network callbacks only hide the loading
            // bar.
            getViewHolder().vvVideo.start(new VideoView.OnCheckNetListener() {
                @Override
                public void onNoNetwork() {
                    if (getViewHolder() != null) {
                        getViewHolder().pbLoading.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onCancel() {
                    if (getViewHolder() != null) {
                        getViewHolder().pbLoading.setVisibility(View.GONE);
                    }
                }
            });

            getViewHolder().vvVideo.setHideSeekBar(true);

            com.rd.vecore.utils.Log.d(TAG, "showPopPlayer called");
        }
    }

    /**
     * Applies only to playable types. It shows the cover unless the video is already playing, then
     * sets the listener and URL, but does not start playback.
     */
    private void bindPlayer(VideoView vvVideo) {
        if (getModel() == null) return;
        final VideoTypeEnum type = getModel().getData().getVideoType();
        if (type.ordinal() < VideoTypeEnum.zhibo.ordinal()) {

            if (getViewHolder() != null && !getViewHolder().vvVideo.isPlaying()) {
                getViewHolder().ivVideoConver.setVisibility(View.VISIBLE);
            }

            vvVideo.setOnPlayerListener(mOnPlayerListener);
            vvVideo.setUrl(getModel().getData().getVideoUrl(), getModel().getData().getId());

        }
    }

    /**
     * Acts only while a preview exists, restoring the video into the holder that opened it.
     */
    public void closePopPlayer() {
        if (mPopPreview != null) {
           applyVideoView(mCurrentPopVH);
        }
    }

    private void applyVideoView(final ItemViewHolder holder) {
        if (holder == null) {
            Log.e(TAG, "applyVideoView: holder is null ");
            return;
        }
        mIsShowPopWin = false;
        final float videoAspectRatio = getModel().getData().getAspectRatio();
        // A video ratio within 0.12 of the screen ratio passes 0 instead of the ratio. For
        // example, a 0.5625 screen and a 0.6 video differ by 0.0375 and pass 0, while a 1.0 video
        // passes 1.0.
        if (Math.abs(videoAspectRatio - mScreenAspectRatio) <= 0.12) {
            holder.vvVideo.setAspectRatio(0);
        } else {
            holder.vvVideo.setAspectRatio(videoAspectRatio);
        }

        holder.vvVideo.setUrl(getModel().getData().getVideoUrl(), getModel().getData().getId());
        holder.vvVideo.setShowPlayerBorder(false);
        if (mPopPreview != null) {
            // The position is read before the window is removed, so onPrepared can resume from it.
            mLastPosition = holder.vvVideo.getCurrentPosition();
            // The overridden removeAllViews also removes the window from the WindowManager.
            mPopPreview.removeAllViews();
            mPopPreview = null;
        }

        // Re-added at index 0, beneath the cover and the other children of rlVideoLayout, and only
        // when it is not already there.
        if (holder.vvVideo.getParent() != holder.rlVideoLayout) {
            holder.rlVideoLayout.addView(holder.vvVideo, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        if (!holder.vvVideo.isPlaying()) {
            holder.ivVideoConver.setVisibility(View.VISIBLE);
        }

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.vvVideo.getLayoutParams();
        // Centres the video in its slot after the preview's frame layout params are replaced.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        holder.vvVideo.setLayoutParams(lp);
        holder.vvVideo.setOnPlayerListener(mOnPlayerListener);
        holder.vvVideo.start(new VideoView.OnCheckNetListener() {
            @Override
            public void onNoNetwork() {
                holder.pbLoading.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {
                holder.pbLoading.setVisibility(View.GONE);
            }
        });
        holder.vvVideo.setHideSeekBar(true);
        holder.vvVideo.setAutoRepeat(true);

        // Cleared last, so the next showPopPlayer records a fresh owner.
        mCurrentPopVH = null;
    }

    public void setIsGotoUserInfo(boolean isGotoUserInfo) {
        mIsGotoUserInfo = isGotoUserInfo;
    }


    /**
     * Called when this card becomes the active list item, and acts only for playable types. It
     * binds the player and reapplies the sub-list state. On the main UI it also broadcasts the
     * host and the position. It then replaces any pending START_PLAY with a fresh one, so at most
     * one is ever queued.
     */
    @Override
    public void setActive(View activeView, int position) {

        ItemViewHolder viewHolder = getViewHolder();

        if (viewHolder != null  && getModel().getData() != null && getModel().getData().getVideoType().ordinal() < VideoTypeEnum.zhibo.ordinal()) {
            bindPlayer(getViewHolder().vvVideo);
            if (mHomeCallBack.isMainUI()) {
                Intent intent = new Intent("action_home_host");
                intent.putExtra("user_info", getModel().getData().getHost());
                VideoItemHolder2.sendLocalBroardcast(getViewHolder().vvVideo.getContext(), intent);

                Intent intentPos = new Intent("action_home_rv_position");
                intentPos.putExtra("param_home_position", position);
                VideoItemHolder2.sendLocalBroardcast(getViewHolder().getContentView().getContext(), intentPos);
            }

            VariousDataItem item =  getModel().getSubData();
            if (item != null) {
                initTopRecycleView(isCollapsed, getViewHolder());
            } else {
                getViewHolder().llCommomHorizontalRecyclerview.setVisibility(View.GONE);
                getViewHolder().tvCommomShowRecyclerview.setVisibility(View.GONE);
            }

            mHandler.removeMessages(START_PLAY);
            mHandler.sendEmptyMessage(START_PLAY);
        }
    }

    /**
     * Drops a queued START_PLAY, so a card scrolled away before the message ran never starts. It
     * shows the cover again if the video is not playing, but does not pause a playing player.
     */
    @Override
    public void deactivate(View currentView, int position) {
        mHandler.removeMessages(START_PLAY);

        if (getViewHolder() != null  && getModel()!= null && getModel().getData().getVideoType().ordinal() < VideoTypeEnum.zhibo.ordinal()) {
            if (getViewHolder() != null && !getViewHolder().vvVideo.isPlaying()) {
                getViewHolder().ivVideoConver.setVisibility(View.VISIBLE);
            }
            VariousDataItem item =  getModel().getSubData();
            if (item != null) {
                initTopRecycleView(isCollapsed, getViewHolder());
            } else {
                getViewHolder().llCommomHorizontalRecyclerview.setVisibility(View.GONE);
                getViewHolder().tvCommomShowRecyclerview.setVisibility(View.GONE);
            }
        }
    }

    private VideoView.OnPlayerListener mOnPlayerListener = new VideoView.OnPlayerListener() {
        @Override
        public void onPrepared(VideoView vv) {
            // A value of 0 or more is a saved position. It is used once and then reset to -1.
            if (mLastPosition >= 0) {
                vv.seekTo(mLastPosition);
                mLastPosition = -1;
            }
            // The duration is converted from milliseconds to seconds; for example, 15,300 ms
            // becomes 15.3.
            getModel().getData().setDuration(vv.getDuration() / 1000.0);

            Intent intent = new Intent("action_player_prepared");
            intent.putExtra("param_player_duration", vv.getDuration());
            sendLocalBroardcast(vv.getContext(), intent);
        }

        @Override
        public void onShowFirstFrame(VideoView vv) {
            if (getViewHolder() != null) {
                getViewHolder().pbLoading.setVisibility(View.GONE);
                getViewHolder().ivVideoConver.setVisibility(View.GONE);
            }

            // Also hides the views with the same ids found inside the VideoView's own subtree.
            SimpleDraweeView cover = (SimpleDraweeView) vv.findViewById(R.id.ivVideoConver);
            cover.setVisibility(View.GONE);

            ProgressBar pbLoading = (ProgressBar) vv.findViewById(R.id.pbLoading);
            pbLoading.setVisibility(View.GONE);
            Intent intent = new Intent("action_player_firstframe");
            sendLocalBroardcast(vv.getContext(), intent);
        }

        @Override
        public void onCompletion(VideoView player) {
            Context context = player.getContext();
            UserInfo user = ServiceLocator.getInstance(context).getCurrentUser();
            String vId = getModel().getData().getId();
            // Passes an empty user id when nobody is logged in. The view is then counted with the
            // full duration.
            VideoItemHolder2.reportCustomProperty(context, user != null ? user.getId() : "", vId);

            ServiceLocator.getInstance(player.getContext()).getUserRepository().addUserView(vId, player.getDuration(), null);
        }

        @Override
        public void onProgress(VideoView vv, int msec) {
            // Each progress tick is broadcast with the position in milliseconds.
            Intent intent = new Intent("action_player_progress");
            intent.putExtra("param_player_progress", msec);
            sendLocalBroardcast(vv.getContext(), intent);
        }
    };

    /**
     * -1 means no saved position. showPopPlayer and applyVideoView set it before re-hosting the
     * view.
     */
    private int mLastPosition = -1;

    // starts playback of the active item on the main thread
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START_PLAY: {
                    final ItemViewHolder viewHolder = getViewHolder();
                    // Starts only when a holder is bound and not already playing. The cover is
                    // shown until the first frame arrives, and the pause icon is hidden.
                    if (viewHolder != null && !viewHolder.vvVideo.isPlaying()) {
                        sendLocalBroardcast(viewHolder.ivVideoConver.getContext(), "action_player_start");
                        viewHolder.ivVideoConver.setVisibility(View.VISIBLE);
                        viewHolder.vvVideo.start(new VideoView.OnCheckNetListener() {
                            @Override
                            public void onNoNetwork() {
                                viewHolder.pbLoading.setVisibility(View.GONE);
                            }

                            @Override
                            public void onCancel() {
                                viewHolder.pbLoading.setVisibility(View.GONE);
                            }
                        });
                        viewHolder.ivPlayerPause.setVisibility(View.GONE);
                    }
                    break;
                }
                default:
                    break;
            }
            msg.obj = null;
        }
    };


    /**
     * Down point of the current touch on the VideoView, in view coordinates. ACTION_UP reads it to
     * measure the move.
     */
    private float mDownX, mDownY;
    /**
     * True while this card's video is in the preview. The touch listener then stops consuming
     * touches.
     */
    private boolean mIsShowPopWin;

    /**
     * Requires a bound holder. It plays the gift animation for the id and raises the gift count by
     * one.
     */
    public void showGift(String giftID) {
        getViewHolder().mGiftHandler.loadAnimation(giftID);
        getModel().getData().setGifts(getModel().getData().getGifts() + 1);
        getViewHolder().tvMainCardGift.setText(toNumString(getModel().getData().getGifts()));
    }

    /**
     * Returns 0 when no holder or player is bound.
     */
    public int getCurPlayerTime() {
        return getViewHolder() != null && getViewHolder().vvVideo != null ? getViewHolder().vvVideo.getCurrentPosition() : 0;
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor and nulled by the matching
     * binding's unbind.
     */
    static class ItemViewHolder extends FlexibleViewHolder {

        @BindView(R.id.ivBtnAddIdol)
        ImageView mIvBtnAddIdol;
        @BindView(R.id.iv_main_card_avatar)
        SimpleDraweeView mIvMainCardAvatar;
        @BindView(R.id.tv_pass_time)
        TextView tvPassTime;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.ll_join_challenge)
        LinearLayout llJoinChallenge;
        @BindView(R.id.iv_main_card_music_cover)
        SimpleDraweeView ivMainCardMusicCover;
        @BindView(R.id.tv_main_card_comment)
        TextView tvMainCardMessage;
        @BindView(R.id.tv_main_card_zan)
        TextView tvMainCardZan;
        @BindView(R.id.tv_main_card_gift)
        TextView tvMainCardGift;
        @BindView(R.id.tv_main_card_share)
        TextView tvMainCardShare;
        @BindView(R.id.ll_home_frag_video_item_bottom)
        LinearLayout llHomeFragVideoItemBottom;
        @BindView(R.id.commom_horizontal_recyclerview)
        RecyclerView commomHorizontalRecyclerview;
        @BindView(R.id.vvVideo)
        VideoView vvVideo;
        @BindView(R.id.pbLoading)
        ProgressBar pbLoading;
        @BindView(R.id.ll_commom_horizontal_recyclerview)
        LinearLayout llCommomHorizontalRecyclerview;
        @BindView(R.id.tv_commom_show_title)
        TextView tvCommomShowTitle;
        @BindView(R.id.tv_commom_show_recyclerview)
        TextView tvCommomShowRecyclerview;
        @BindView(R.id.ivVideoConver)
        SimpleDraweeView ivVideoConver;
        @BindView(R.id.tv_join_challenge)
        TextView tvJoinChallenge;
        @BindView(R.id.other_layout)
        FrameLayout mOtherLayout;
        @BindView(R.id.rlVideoLayout)
        RelativeLayout rlVideoLayout;
        @BindView(R.id.ivPlayerPause)
        ImageView ivPlayerPause;
        @BindView(R.id.ll_music_info)
        LinearLayout llMusicInfo;
        @BindView(R.id.tv_music_tag)
        ImageView mTvMusicTag;
        @BindView(R.id.tv_music_name)
        TextView tvMusicName;
        @BindView(R.id.music_title_layout)
        LinearLayout mMusicTitleLayout;
        @BindView(R.id.tv_main_card_more)
        ImageView mTvMainCardMore;
        @BindView(R.id.rlFloatLayout)
        RelativeLayout mRlFloatLayout;
        @BindView(R.id.tv_main_card_collage)
        TextView mTvMainCardCollage;
        @BindView(R.id.tv_main_card_cp)
        TextView mTvMainCardCp;
        @BindView(R.id.tv_main_card_relay)
        TextView mTvMainCardRelay;

        private GiftHandler mGiftHandler;

        ItemViewHolder(View view, FlexibleAdapter adapter, IHomeCallBack homeCallBack) {
            super(view, adapter);
            ButterKnife.bind(this, view);

            // Only the first holder computes this, because the field is static. It divides width
            // by height minus the virtual bar height; for example, 1080 by 1920 with no bar gives
            // 0.5625.
            if (mScreenAspectRatio == 0) {
                final DisplayMetrics metrics = CoreUtils.getMetrics();
                mScreenAspectRatio = (float) metrics.widthPixels / (metrics.heightPixels - CoreUtils.getVirtualBarHeight(view.getContext()));
            }

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mGiftHandler = new GiftHandler(view.getContext());
            // The gift view goes in at index 0 of mOtherLayout, beneath its other children.
            mOtherLayout.addView(mGiftHandler.getGiftView(), 0, layoutParams);

            // Message and share start hidden. The More button uses the message button's visibility
            // as its state and shows or hides five buttons together.
            tvMainCardMessage.setVisibility(View.GONE);
            tvMainCardShare.setVisibility(View.GONE);
            mTvMainCardMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tvMainCardMessage.getVisibility() == View.VISIBLE) {
                        tvMainCardMessage.setVisibility(View.GONE);
                        tvMainCardShare.setVisibility(View.GONE);

                        mTvMainCardCollage.setVisibility(View.GONE);
                        mTvMainCardCp.setVisibility(View.GONE);
                        mTvMainCardRelay.setVisibility(View.GONE);
                    } else {
                        tvMainCardMessage.setVisibility(View.VISIBLE);
                        tvMainCardShare.setVisibility(View.VISIBLE);

                        mTvMainCardCollage.setVisibility(View.VISIBLE);
                        mTvMainCardCp.setVisibility(View.VISIBLE);
                        mTvMainCardRelay.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Without a callback, or outside the main UI, the float layout gets a 5 dp bottom
            // margin.
            if (homeCallBack == null || !homeCallBack.isMainUI()) {
                RelativeLayout.LayoutParams rlLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                rlLp.setMargins(0, 0, 0, CoreUtils.dpToPixel(5));
                mRlFloatLayout.setLayoutParams(rlLp);
            }
        }

    }

    /**
     * A frame attached directly to the WindowManager as a floating window. The constructor only
     * prepares the window params, show adds the window, and removeAllViews takes it away again.
     */
    private class FloatLayout extends FrameLayout {

        private WindowManager.LayoutParams layoutParams;
        private WindowManager windowManager;

        /**
         * Fixed 45 dp offset subtracted from the raw touch y while dragging.
         */
        private int statusBarHeight = CoreUtils.dpToPixel(45);
        private float startXInView, startYInView;
        private float currentXInScreen, currentYInScreen;
        private int screenWidth;

        public FloatLayout(@NonNull Context context, int w, int h) {
            super(context, null);
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            screenWidth = CoreUtils.getMetrics().widthPixels;

            layoutParams = new WindowManager.LayoutParams();
            // Not touch-modal, so touches outside the window reach the windows behind it. Not
            // focusable, so it takes no key input.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.format = PixelFormat.RGBA_8888;
            // Start and top gravity make x and y offsets from the top-left corner.
            layoutParams.gravity = Gravity.START | Gravity.TOP;
            layoutParams.width = w;
            layoutParams.height = h;

            // restore the last dragged position, otherwise place at the top right
            if (mLastPoint.x != -1 || mLastPoint.y != -1) {
                layoutParams.x = mLastPoint.x;
                layoutParams.y = mLastPoint.y;
            } else {
                // Default placement is the top right; for example, screen width 1080 and w 450
                // give x 630, with y at 45 dp.
                layoutParams.x = screenWidth - w;
                layoutParams.y = CoreUtils.dpToPixel(45);
            }
        }

        @Override
        public void removeAllViews() {
            super.removeAllViews();
            windowManager.removeView(this);
        }

        public void show() {
            windowManager.addView(this, layoutParams);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // ACTION_DOWN records the finger position inside the view. ACTION_MOVE then places the
            // window so that the same point stays under the finger. Every event is reported as
            // handled.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startXInView = event.getX();
                    startYInView = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    currentXInScreen = event.getRawX();
                    currentYInScreen = event.getRawY() - statusBarHeight; // 减去statusbar的高度
                    updateViewPosition();
                    break;
            }
            return true;
        }

        private void updateViewPosition() {
            // For example, down at (20,30) and a move to raw (500,400) with a 135 px offset give x
            // 480 and y 235. The result is saved to mLastPoint, so the next preview from this card
            // reopens there.
            layoutParams.x = (int) (currentXInScreen - startXInView);
            layoutParams.y = (int) (currentYInScreen - startYInView);
            mLastPoint.x = layoutParams.x ;
            mLastPoint.y = layoutParams.y;
            windowManager.updateViewLayout(this, layoutParams);
        }
    }

}
