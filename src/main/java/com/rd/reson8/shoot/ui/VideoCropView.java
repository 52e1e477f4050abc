/*
 * Wraps a range seek bar that fills this frame and gives it the duration, in seconds, of the video
 * being edited. setRangValues can set a starting range before setShortVideoInfo is called. If no
 * range was set, or the range is empty, the whole clip is used. Listeners are passed straight
 * through to the seek bar.
 */
package com.rd.reson8.shoot.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rd.reson8.shoot.model.ShortVideoInfoImpl;
import com.rd.vecore.exception.InvalidArgumentException;
import com.rd.vecore.models.MediaObject;

/**
 * 编辑页截取视频：缩略图条上的双滑块，数值单位秒
 */
public class VideoCropView extends FrameLayout {

    private ExtRangeSeekbarPlus mSeekBar;
    private MediaObject mMediaObject;
    private float mMin, mMax;
    private int mThumbWidth;

    public VideoCropView(Context context) {
        this(context, null);
    }

    public VideoCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSeekBar = new ExtRangeSeekbarPlus(context);
        addView(mSeekBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setRangValues(float min, float max) {
        mMin = min;
        mMax = max;
    }

    public void setThumbWidth(int thumbWidth) {
        mThumbWidth = thumbWidth;
        mSeekBar.setSeekbarWidth(thumbWidth);
    }

    /**
     * 以正在编辑的视频为素材；未设截取范围时取整段
     */
    public void setShortVideoInfo(ShortVideoInfoImpl info) {
        float duration = 0;
        try {
            mMediaObject = new MediaObject(info.getEditingVideoPath());
            // If the path is rejected, mMediaObject keeps its previous value and duration stays 0,
            // so the bar gets a 0-second range.
            duration = mMediaObject.getIntrinsicDuration();
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        // A max that is not above min counts as unset. For example, 0,0 becomes 0 to the full
        // duration. A range that is set is not checked against the duration.
        if (mMax <= mMin) {
            mMin = 0;
            mMax = duration;
        }
        mSeekBar.setDuration(duration);
        // Both the duration and the maximum duration are set to the full length of the clip.
        mSeekBar.setMaxDuration(duration);
        mSeekBar.setSeekBarRangeValues(mMin, mMax);
    }

    public MediaObject getMediaObject() {
        return mMediaObject;
    }

    public void setSeekBarChangeListener(ExtRangeSeekbarPlus.OnRangeSeekBarChangeListener listener) {
        mSeekBar.setOnRangSeekBarChangeListener(listener);
    }

    public void recycle() {
        mSeekBar.setOnRangSeekBarChangeListener(null);
        mMediaObject = null;
    }
}
