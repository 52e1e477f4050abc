/*
 * Adds to the base layout two holders it only stores for callers, and a full-screen mode.
 * enterFull remembers the current video rectangle and resizes the child to the whole 0..1 frame;
 * exitFull puts the remembered rectangle back and forgets it. PreviewHolder swaps a cover for a
 * video view when its play button is clicked and swaps back on stop. recycle releases the player.
 */
package com.rd.reson8.collage.widget;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.rd.reson8.collage.utils.MixItemHolder;
import com.rd.reson8.shoot.widget.VideoPreviewLayoutBase;
import com.rd.reson8.widget.RdCloudVideoView;

/**
 * One cell of a collage: the base layout plus the cell's mix holder (record screens), its preview
 * holder (invitation preview) and a full-screen mode.
 */
public class VideoPreviewLayout extends VideoPreviewLayoutBase {

    /**
     * Stored only; this layout never reads it itself.
     */
    private MixItemHolder mHolder;
    private PreviewHolder mPreviewHolder;
    /**
     * Non-null only while in full mode.
     */
    private RectF mRectBeforeFull;

    public VideoPreviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MixItemHolder getHolder() {
        return mHolder;
    }

    public void setHolder(MixItemHolder holder) {
        mHolder = holder;
    }

    public PreviewHolder getPreviewHolder() {
        return mPreviewHolder;
    }

    public void setPreviewHolder(PreviewHolder holder) {
        mPreviewHolder = holder;
    }

    /** the cell takes the whole frame; exitFull puts it back */
    public void enterFull() {
        // Only the first call saves, so calling enterFull twice still returns to the original
        // rectangle; the copy keeps later changes to the base's rectangle out of it.
        if (mRectBeforeFull == null) {
            mRectBeforeFull = new RectF(getVideoRectF());
        }
        resetChildSize(new RectF(0, 0, 1, 1));
    }

    public void exitFull() {
        // Does nothing without a prior enterFull; clearing lets the next enterFull save afresh.
        if (mRectBeforeFull != null) {
            resetChildSize(mRectBeforeFull);
            mRectBeforeFull = null;
        }
    }

    /**
     * A preview cell's cover, video and play button: the button plays the video in place of the
     * cover; stop shows the cover again.
     */
    public static class PreviewHolder {
        private ImageView mCover;
        private ImageView mBtnPlay;
        private RdCloudVideoView mVideoView;

        public void setCover(ImageView cover) {
            mCover = cover;
        }

        public void setRdCloudVideoView(RdCloudVideoView videoView) {
            mVideoView = videoView;
        }

        public void setBtnPlay(ImageView btnPlay) {
            mBtnPlay = btnPlay;
            // The view must be non-null here. Play is reached only through this listener, which is
            // why play uses mBtnPlay without a null check.
            mBtnPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    play();
                }
            });
        }

        /**
         * Without a video view nothing changes. The cover is made INVISIBLE, keeping its space,
         * while the button is made GONE.
         */
        private void play() {
            if (mVideoView == null) {
                return;
            }
            mVideoView.setVisibility(View.VISIBLE);
            if (mCover != null) {
                mCover.setVisibility(View.INVISIBLE);
            }
            mBtnPlay.setVisibility(View.GONE);
            mVideoView.start();
        }

        /**
         * Each view is touched only if it is set, so stop can run before setup or after recycle.
         */
        public void stop() {
            if (mVideoView != null) {
                mVideoView.stopPlay(false);
                mVideoView.setVisibility(View.INVISIBLE);
            }
            if (mCover != null) {
                mCover.setVisibility(View.VISIBLE);
            }
            if (mBtnPlay != null) {
                mBtnPlay.setVisibility(View.VISIBLE);
            }
        }

        /**
         * After this, play does nothing and stop skips the video until setRdCloudVideoView is
         * called again.
         */
        public void recycle() {
            if (mVideoView != null) {
                mVideoView.release();
                mVideoView = null;
            }
        }
    }
}
