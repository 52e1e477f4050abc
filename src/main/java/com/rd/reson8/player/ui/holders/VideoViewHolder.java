/*
 * Shows one video header item in a flexible list: a cover image, a playing video, up to two ad
 * images, and overlays for danmaku comments and gift animations. applyVideoView attaches the
 * holder's video view inline and starts it, and remembers it in mVideoView. showPopPlayer later
 * moves that same view into a draggable window-level FloatLayout, and closePopPlayer moves it
 * back. mLastPosition carries the playback position across each move and is applied once the
 * player reports prepared. One internal player listener keeps the danmaku in step with seeks and
 * loops, and forwards player events to a caller-supplied listener.
 */
package com.rd.reson8.player.ui.holders;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.DanmuInfo;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.bili.BiliHandler;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.live.R;
import com.rd.reson8.player.ui.GiftHandler;
import com.rd.reson8.tcloud.repository.Listener.UserActionListener;
import com.rd.reson8.widget.VideoView;
import com.rd.vecore.utils.Log;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

public class VideoViewHolder extends AbstractItemHolder<VideoInfo, VideoViewHolder.ItemViewHolder> {
    private static final String TAG = "VideoViewHolder";
    private FloatLayout mPopPreview;
    private VideoView mVideoView;
    /**
     * Pending seek position; -1 means none. It is set when a seek can't be applied yet or when the
     * view moves, and it is consumed and reset in onPrepared.
     */
    private int mLastPosition;
    /**
     * Last dragged position of the floating window, kept on the outer object so a reopened popup
     * appears where it was left. Only a point with both coordinates above zero is reused.
     */
    private Point mLastPoint = new Point(-1, -1);

    /**
     * Latest position reported through onProgress, returned by getPlayerTime; it stays 0 until the
     * first report.
     */
    private long mPlayerTime;
    private boolean mAutoRepeat = true;

    /**
     * Stores the flag even when no video view exists yet, because applyVideoView reapplies
     * mAutoRepeat to each view it attaches.
     */
    public void setAutoRepeat(boolean b) {
        mAutoRepeat = b;
        if(mVideoView != null ) {
            mVideoView.setAutoRepeat(b);
        }

    }
    {
        mLastPosition = -1;
    }

    public VideoViewHolder(VideoInfo item) {
        super(item);

    }

    @Override
    public void setModel(VideoInfo videoInfo) {
        super.setModel(videoInfo);
        // A new model drops any pending seek, so a position from the previous video is never
        // applied to this one.
        mLastPosition = -1;

    }

    /**
     * The outer listener gets onPrepared, onShowFirstFrame, onCompletion and onSeekTo from
     * mOnPlayerListener, but not onProgress.
     */
    public void setOnPlayerListener(VideoView.OnPlayerListener videoViewListener) {
        mVideoViewListener = videoViewListener;
    }

    /**
     * While playing, this seeks at once. Otherwise the position is kept for onPrepared. For
     * example, seekTo(5000) on a paused view sets mLastPosition to 5000, and the next prepare
     * seeks there.
     */
    public void seekTo(int positionMS){
        if ( mVideoView != null ) {
            if ( ! mVideoView.isPlaying() ) {
                mLastPosition = positionMS;
            }else{
                mVideoView.seekTo(positionMS);
                // Danmaku only follow the video while it is inline; in popup mode mPopPreview is
                // non-null and the overlay is left alone.
                if(mPopPreview == null && getViewHolder() != null ) {
                    getViewHolder().mBiliHandler.seekTo(positionMS);
                }
            }
        }else{
            mLastPosition = positionMS;
        }
    }


    private VideoView.OnPlayerListener mVideoViewListener;
    /**
     * Attached to the video view both inline and in the popup, so the pending seek is applied
     * wherever playback restarts.
     */
    private VideoView.OnPlayerListener mOnPlayerListener = new VideoView.OnPlayerListener() {
        @Override
        public void onPrepared(VideoView mp) {
            if (mLastPosition >= 0) {
                mp.seekTo(mLastPosition);
                if(mPopPreview == null && getViewHolder() != null){
                    getViewHolder().mBiliHandler.seekTo(mLastPosition);
                }
                // Reset so a later prepare of the same view does not jump back to this position.
                mLastPosition = -1;
            }
            if ( mVideoViewListener != null ) {
                mVideoViewListener.onPrepared(mp);
            }
        }

        @Override
        public void onShowFirstFrame(VideoView mp) {
            // Records one view of the current model's id; both result callbacks ignore the
            // outcome.
            ServiceLocator.getInstance(mp.getContext()).getUserRepository()
                    .addUserView(getModel().getId(), 1, new UserActionListener() {
                        @Override
                        public void onSuccess(String msg) {

                        }

                        @Override
                        public void onFailed(String error) {

                        }
                    });
            // The cover and loading spinner are found through the player view and hidden once a
            // real frame is on screen. applyVideoView shows them again when it attaches a view
            // that isn't playing.
            SimpleDraweeView ivVideoCoven = (SimpleDraweeView) mp.findViewById(R.id.ivVideoConver);
            ivVideoCoven.setVisibility(View.GONE);
            ProgressBar pbLoading = (ProgressBar) mp.findViewById(R.id.pbLoading);
            pbLoading.setVisibility(View.GONE);
            if ( mVideoViewListener != null ) {
                mVideoViewListener.onShowFirstFrame(mp);
            }
        }

        @Override
        public void onCompletion(VideoView mp) {
            // A looping video restarts its danmaku too, so the comments replay with each loop.
            if ( mp.isAutoRepeat() ) {
                if(mPopPreview == null && getViewHolder() != null ){
                    getViewHolder().mBiliHandler.restart();
                }
            }

            if ( mVideoViewListener != null ) {
                mVideoViewListener.onCompletion(mp);
            }
        }

        @Override
        public void onSeekTo(int position) {
            if(mPopPreview == null && getViewHolder() != null ){
                getViewHolder().mBiliHandler.seekTo(position);
            }
            if ( mVideoViewListener != null ) {
                mVideoViewListener.onSeekTo(position);
            }
        }

        @Override
        public void onProgress(VideoView videoView, int currentPosition) {
            mPlayerTime = currentPosition;
        }
    };

    /**
     * Returns null when no holder is bound; getDanmuHandler follows the same rule.
     */
    public GiftHandler getGiftHandler() {
        return  getViewHolder() != null ? getViewHolder().mGiftHandler : null;
    }

    public BiliHandler getDanmuHandler(){
        return getViewHolder() != null? getViewHolder().mBiliHandler : null;
    }

    public void onPause(){
        if(getDanmuHandler() != null){
            getDanmuHandler().onPause();
        }
    }

    public void onResume(){
        if(getDanmuHandler() != null){
            getDanmuHandler().onResume();

        }
    }

    /**
     * Releases the gift and danmaku handlers of the holder that is currently bound; it does
     * nothing when none is bound.
     */
    public void onDestroy(){
        if(getViewHolder() != null){
            getViewHolder().mGiftHandler.onDestroy();
            getViewHolder().mBiliHandler.onDestroy();
        }
    }

    /**
     * FloatLayout.removeAllViews also takes the window off the screen. Clearing the reference lets
     * a later showPopPlayer build a new popup. The video view is not put back inline here.
     */
    public void exitPage() {
        if(mPopPreview != null ){
            mPopPreview.removeAllViews();
            mPopPreview = null;
        }
    }

    /**
     * Does nothing if a popup is already showing, if there is no model, or before applyVideoView
     * has set mVideoView.
     */
    public void showPopPlayer(final Context context) {
        Log.d(TAG,"showPopPlayer call,pop:" + mPopPreview);
        if (mPopPreview == null && getModel() != null && mVideoView != null) {
            // Saved so that onPrepared resumes the popup at the point where inline playback
            // stopped.
            mLastPosition = mVideoView.getCurrentPosition();
            ViewGroup parent = (ViewGroup) mVideoView.getParent();

            mVideoView.setShowPlayerBorder(true);
            // A view can have only one parent, so it leaves the inline layout before it joins the
            // popup.
            parent.removeView(mVideoView);
            int height, width;
            // Wide video fixes the height and derives the width; other video fixes the width and
            // derives the height. For example, ratio 1.5 with a 200px max height gives 300x200,
            // and ratio 0.5 with a 180px max width gives 180x360.
            if (getModel().getAspectRatio() > 1) {
                height = context.getResources().getDimensionPixelSize(R.dimen.pop_player_max_height);
                width = (int) (getModel().getAspectRatio() * height);
            } else {
                width = context.getResources().getDimensionPixelSize(R.dimen.pop_player_max_width);
                height = (int) (width / getModel().getAspectRatio());
            }
            mPopPreview = new FloatLayout(context, width, height);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.RIGHT | Gravity.TOP;
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
                lp.setMargins(0,  CoreUtils.dpToPixel(-3), CoreUtils.dpToPixel(-7), 0);
            }else{
                lp.setMargins(0,  CoreUtils.dpToPixel(10), CoreUtils.dpToPixel(10), 0);
            }
            // Turns off inline click-to-pause while floating; applyVideoView sets it clickable
            // again.
            mVideoView.setClickable(false);
            mPopPreview.addView(mVideoView, lp);
            mPopPreview.show();
            mVideoView.setOnPlayerListener(mOnPlayerListener);


            // If there is no network or the start is cancelled, only the holder's spinner is
            // hidden here; the inline version also shows the pause icon.
            mVideoView.start(new VideoView.OnCheckNetListener() {
                @Override
                public void onNoNetwork() {
                    if ( getViewHolder() != null ) {
                        getViewHolder().mPbLoading.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onCancel() {
                    if ( getViewHolder() != null ) {
                        getViewHolder().mPbLoading.setVisibility(View.GONE);
                    }
                }
            });
            // The seek bar is hidden while floating; applyVideoView shows it again.
            mVideoView.setHideSeekBar(true);
            Log.d(TAG,"showPopPlayer called" );
        }


    }


    @Override
    public int getLayoutRes() {
        return R.layout.player_header_video_view_layout;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, final ItemViewHolder holder, int position, List<Object> payloads) {
        if (getModel() != null) {
            setCover(holder.mIvVideoConver, getModel().getVideoCover(true));

            // The first ad shows whenever an ad item exists. The second shows only if its source
            // URL isn't empty. Integer.parseInt throws NumberFormatException if a width string
            // isn't numeric.
            if (getModel().getConductItem() != null) {
                holder.mIvConduct1.setVisibility(View.VISIBLE);
                setImageAutoSize(holder.mIvConduct1, getModel().getConductItem().getAd_src_url_1(), Integer.parseInt(getModel().getConductItem().getAd_width_1()));
                AbstractItemHolder.setAdPosition(holder.mIvConduct1, getModel().getConductItem().getPos_1());
                holder.mIvConduct1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The destination URL is read from the model at click time, not when the
                        // item is bound.
                        ServiceLocator.getInstance(v.getContext()).getGotoUtils().showAdWeb(v.getContext(), "", getModel().getConductItem().getAd_dest_url_1());
                    }
                });
                if(!getModel().getConductItem().getAd_src_url_2().equals("")) {
                    holder.mIvConduct2.setVisibility(View.VISIBLE);
                    setImageAutoSize(holder.mIvConduct2, getModel().getConductItem().getAd_src_url_2(), Integer.parseInt(getModel().getConductItem().getAd_width_2()));
                    AbstractItemHolder.setAdPosition(holder.mIvConduct2, getModel().getConductItem().getPos_2());
                    holder.mIvConduct2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ServiceLocator.getInstance(v.getContext()).getGotoUtils().showAdWeb(v.getContext(), "", getModel().getConductItem().getAd_dest_url_2());
                        }
                    });
                }
            }

            applyDanmuView(holder);
            applyVideoView(holder);
            // Posted so it runs after layout: before that, getWidth and getHeight return 0. It
            // sizes the overlay layout to match the video, so gifts and danmaku cover exactly the
            // video area.
            holder.mVvVideo.post(new Runnable() {
                @Override
                public void run() {
                    holder.mOtherLayout.getLayoutParams().width = holder.mVvVideo.getWidth();
                    holder.mOtherLayout.getLayoutParams().height = holder.mVvVideo.getHeight();
                    holder.mOtherLayout.requestLayout();
                }
            });


            // The toggle flips the checked state by hand. Unchecked clears the danmaku and stops
            // gift animation. Checked reloads the danmaku from the model but does not restart the
            // gift animation.
            holder.mHideBili.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.mHideBili.setChecked(!holder.mHideBili.isChecked());

                    if(!holder.mHideBili.isChecked()){
                        holder.mBiliHandler.removeAllDanmakus();
                        holder.mGiftHandler.stopAnimation();
                    }else{
                        applyDanmuView(holder);
                    }

                }
            });

        }

        // Runs even without a model, so tapping the video or the pause icon still toggles
        // playback.
        initVvVideoListener(holder);
        holder.ivPlayerPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.onPauseOPlayClick();
            }
        });


    }


    private void initVvVideoListener(final ItemViewHolder holder) {
        holder.mVvVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.onPauseOPlayClick();
            }
        });
    }

    /**
     * Clears first and then re-adds every DanmuInfo from the model, so repeated calls do not
     * duplicate comments.
     */
    private void applyDanmuView(ItemViewHolder holder) {
        if(getModel() != null && getModel().getDanmuInfos() != null) {
            holder.mBiliHandler.removeAllDanmakus();
            for (DanmuInfo item : getModel().getDanmuInfos()) {
                holder.mBiliHandler.addDanmaku(false, item);
            }
        }
    }

    /**
     * Moves the video back only when a popup exists. If no holder is bound, applyVideoView does
     * nothing and the popup stays open.
     */
    public void closePopPlayer(final Context context) {
        if (mPopPreview != null) {
            applyVideoView(getViewHolder());
        }

    }

    /**
     * Attaches the holder's video view inline, with the model's URL and aspect ratio, and starts
     * playback and danmaku. It is called on bind and on closing the popup.
     */
    private void applyVideoView(final ItemViewHolder holder) {
        if(holder != null ) {
            Log.d(TAG, "applyVideoView call");
            holder.mVvVideo.setAspectRatio(getModel().getAspectRatio());
            holder.mVvVideo.setUrl(getModel().getVideoUrl(), getModel().getId());
            holder.mVvVideo.setClickable(true);
            // This becomes the view that showPopPlayer will later move into the popup.
            mVideoView = holder.mVvVideo;
            mVideoView.setShowPlayerBorder(false);
            if (mPopPreview != null) {
                // The position is captured before the popup is torn down, so onPrepared resumes
                // there inline.
                mLastPosition = holder.mVvVideo.getCurrentPosition();
                mPopPreview.removeAllViews();
                mPopPreview = null;
            }
            // Index 0 places the video behind the other children of the layout. The check stops it
            // being added twice when it is already inline.
            if ( holder.mVvVideo.getParent() != holder.mPopLayout ) {
                holder.mPopLayout.addView(holder.mVvVideo, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // The cover and spinner are shown only when nothing is playing; onShowFirstFrame hides
            // them again.
            if ( ! holder.mVvVideo.isPlaying() ) {
                holder.mIvVideoConver.setVisibility(View.VISIBLE);
                holder.mPbLoading.setVisibility(View.VISIBLE);
            }

            holder.mVvVideo.setOnPlayerListener(mOnPlayerListener);

            holder.mVvVideo.start(new VideoView.OnCheckNetListener() {
                @Override
                public void onNoNetwork() {
                    holder.ivPlayerPause.setVisibility(View.VISIBLE);
                    holder.mPbLoading.setVisibility(View.GONE);
                }

                @Override
                public void onCancel() {
                    holder.ivPlayerPause.setVisibility(View.VISIBLE);
                    holder.mPbLoading.setVisibility(View.GONE);
                }
            });
            holder.ivPlayerPause.setVisibility(View.GONE);
            holder.mBiliHandler.start();
            holder.mVvVideo.setHideSeekBar(false);
            initVvVideoListener(holder);
            // Applies the stored repeat flag to this view, since setAutoRepeat may have been
            // called before the view existed.
            setAutoRepeat(mAutoRepeat);
        }
    }

    /**
     * Holds the bound views, plus a gift handler and a danmaku handler that this holder creates
     * and owns.
     */
    static class ItemViewHolder extends FlexibleViewHolder {
        private GiftHandler mGiftHandler;
        private BiliHandler mBiliHandler;

        @BindView(R.id.hide_bili)
        CheckedTextView mHideBili;
        @BindView(R.id.ivVideoConver)
        SimpleDraweeView mIvVideoConver;
        @BindView(R.id.ivConduct1)
        SimpleDraweeView mIvConduct1;
        @BindView(R.id.ivConduct2)
        SimpleDraweeView mIvConduct2;
        @BindView(R.id.pbLoading)
        ProgressBar mPbLoading;
        @BindView(R.id.vvVideo)
        VideoView mVvVideo;
        @BindView(R.id.header_pop_layout)
        ViewGroup mPopLayout;
        @BindView(R.id.other_layout)
        FrameLayout mOtherLayout;
        @BindView(R.id.ivPlayerPause)
        ImageView ivPlayerPause;


        /**
         * Decides by isPlaying. Pausing shows the pause icon and pauses the danmaku and gifts;
         * otherwise all three resume and the icon is hidden.
         */
        public void onPauseOPlayClick(){
            if(mVvVideo.isPlaying()){
                mVvVideo.onPause();
                ivPlayerPause.setVisibility(View.VISIBLE);
                mBiliHandler.pause();
                mGiftHandler.pauseAnimation();
            }else{
                mVvVideo.onResume();
                ivPlayerPause.setVisibility(View.GONE);
                mBiliHandler.onResume();
                mGiftHandler.startAnimation();
            }
        }

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter, true);

            // Must come first, because the lines below add overlays into mOtherLayout.
            ButterKnife.bind(this, view);
            setFullSpan(true);

            Context context = view.getContext();
            FrameLayout.LayoutParams lp =new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);


            mGiftHandler =new GiftHandler(context);

            // Both overlays go in at index 0, so the danmaku view, added second, ends up first and
            // is drawn beneath the gift view.
            mOtherLayout.addView(mGiftHandler.getGiftView(), 0,lp);

            DanmakuView mDanmakuView = new DanmakuView(context);
            mBiliHandler =new BiliHandler(context, mDanmakuView);

            // Adds a bottom margin for the danmaku view using the dimen_15 resource.
            lp.setMargins(0,0,0, context.getResources().getDimensionPixelSize(R.dimen.dimen_15));
            mOtherLayout.addView(mDanmakuView, 0,lp);


        }
    }

    /**
     * Draggable window-level container that hosts the video view as a floating popup player.
     */
    private class FloatLayout extends FrameLayout {
        private float currentXInScreen;
        private float currentYInScreen;
        private float startXInView;
        private float startYInView;
        /**
         * A fixed 45dp offset subtracted from raw touch Y while dragging; it is not read from the
         * device.
         */
        private int statusBarHeight= CoreUtils.dpToPixel(45);
        private WindowManager windowManager;
        private int screenWidth;
        private WindowManager.LayoutParams layoutParams;

        /**
         * The window is not focusable and not touch-modal, so touches outside it reach the windows
         * behind. It opens at the last dragged point, or else at the top-right corner: on a
         * 1080px-wide screen with a 300px popup, x is 780.
         */
        public FloatLayout(@NonNull Context context, int width, int height) {
            super(context, null);
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            screenWidth = windowManager.getDefaultDisplay().getWidth();
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.gravity = Gravity.START | Gravity.TOP;
            layoutParams.width = width;
            layoutParams.height = height;
            if (mLastPoint.x > 0 && mLastPoint.y > 0) {
                layoutParams.x = mLastPoint.x;
                layoutParams.y = mLastPoint.y;
            } else {
                layoutParams.x = screenWidth - width;
                layoutParams.y = 0;
            }
        }

        /**
         * Also removes this layout from the window manager, which is how callers close the popup.
         */
        @Override
        public void removeAllViews() {
            super.removeAllViews();
            windowManager.removeView(this);
        }

        /**
         * Leaves any ViewGroup parent first, since a view added to the window manager must not
         * have another parent.
         */
        public void show() {
            ViewParent vp = getParent();
            if ( vp instanceof ViewGroup ) {
                ViewGroup viewGroup = (ViewGroup) vp;
                if (viewGroup != null) {
                    viewGroup.removeView(this);
                }
            }
            windowManager.addView(this, layoutParams);
        }


        /**
         * ACTION_DOWN stores the touch offset inside the popup, and each ACTION_MOVE moves the
         * window so that offset stays under the finger. Returning true keeps the MOVE events
         * coming after DOWN.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startXInView = event.getX();
                    startYInView = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    currentXInScreen = event.getRawX();
                    currentYInScreen = event.getRawY() - statusBarHeight;
                    updateViewPosition();
                    break;
                default:
                    break;
            }
            return true;
        }

        /**
         * For example, DOWN at (50,30) and MOVE to raw (600,400) with a 135px offset gives x=550
         * and y=235. Storing the result in mLastPoint makes the next popup open there.
         */
        private void updateViewPosition() {
            mLastPoint.x = layoutParams.x = (int) (currentXInScreen - startXInView);
            mLastPoint.y = layoutParams.y = (int) (currentYInScreen - startYInView);
            windowManager.updateViewLayout(this, layoutParams);
        }
    }

    public long getPlayerTime() {
        return mPlayerTime;
    }
}
