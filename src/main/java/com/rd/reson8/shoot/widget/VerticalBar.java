/*
 * Volume control for one collage item: a VoiceBar paired with a seek bar, placed side by side or
 * stacked. The constructor builds one of three layouts and fills only one of mVerticalSeekBar and
 * mSeekBar. setOnProgressListener must then be called with the item's index, so that dragging
 * either the seek bar or the VoiceBar sends the new value to
 * RecorderAPIImpl.setOriginalCollageItemFactor. setProgress only moves the bar.
 */
package com.rd.reson8.shoot.widget;

import android.app.Activity;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.rd.lib.ui.VerticalSeekBar;
import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.shoot.R;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.ReleaseActivity;

public class VerticalBar extends LinearLayout {
    private String TAG = "VerticalBar";
    private SeekBar mSeekBar;
    private VerticalSeekBar mVerticalSeekBar;
    private VoiceBar voiceBar;
    /**
     * Kept so that VoiceBar clicks can be forwarded to a ReleaseActivity host.
     */
    private Activity mActivity;

    /**
     * 音量条
     * @param context
     * @param isVer 是否是竖屏
     */
    public VerticalBar(Activity context, boolean isVer, RectF rectF) {
        super(context);
        mActivity = context;
        // With isVer the bar is a row: the VoiceBar takes the remaining width and a 40dp-wide
        // vertical seek bar sits to its right. Otherwise it is a column with a 40dp-high
        // horizontal seek bar.
        setOrientation(isVer ? HORIZONTAL : VERTICAL);
        voiceBar = new VoiceBar(context, isVer);
        int wh = CoreUtils.dpToPixel(40);
        if (isVer) {
            LayoutParams lp = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.weight = 1;
            addView(voiceBar, lp);

            View tmp = LayoutInflater.from(context).inflate(R.layout.collage_item_seekbar, null);
            mVerticalSeekBar = tmp.findViewById(R.id.vsbAudioFactor);
            LayoutParams lp1 = new LayoutParams(wh, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(tmp, lp1);
        } else {
            // rectF is read only in this branch; an item in the lower half (top of 0.5 or more)
            // gets its seek bar above the VoiceBar, otherwise below it.
            if (rectF.top >= 0.5f) {
                View tmp = LayoutInflater.from(context).inflate(R.layout.collage_item_hor_seekbar, null);
                mSeekBar = tmp.findViewById(R.id.vsbAudioFactor);
                LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, wh);
                addView(tmp, lp);
                LayoutParams lp1 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                lp1.weight = 1;
                addView(voiceBar, lp1);
            } else {
                LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                lp.weight = 1;
                addView(voiceBar, lp);
                View tmp = LayoutInflater.from(context).inflate(R.layout.collage_item_hor_seekbar, null);
                mSeekBar = tmp.findViewById(R.id.vsbAudioFactor);
                LayoutParams lp1 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, wh);
                addView(tmp, lp1);
            }

        }
    }

    /**
     * Attaches listeners to whichever seek bar exists and to the VoiceBar; until this is called,
     * moving the bars changes nothing in the recorder.
     */
    public void setOnProgressListener(final int index) {
        if (mVerticalSeekBar != null) {
            mVerticalSeekBar.setOnProgressListener(new ISeekBarChangeListener(index));
        } else if (mSeekBar != null) {
            mSeekBar.setOnSeekBarChangeListener(new IHorSeekBarChangeListener(index));
        }

        voiceBar.setIVoiceBar(new VoiceBar.IVoiceBar() {
            // Progress captured when a touch starts; drags report offsets from it, and 50 is used
            // if no touch start has been seen.
            private int progress = 50;

            @Override
            public void onStartTouch() {
                if(mVerticalSeekBar != null){
                    progress =  mVerticalSeekBar.getProgress();
                }else if(mSeekBar != null){
                    progress = mSeekBar.getProgress();
                }
            }

            @Override
            public void off(int off) {
                // The value sent is read back from the bar rather than computed as progress + off,
                // so any clamping by the bar is reflected; for example, a base of 40 with an
                // offset of 15 sets 55 and sends what the bar then reports.
                if(mVerticalSeekBar != null){
                    mVerticalSeekBar.setProgress(progress + off);
                    RecorderAPIImpl.getInstance().setOriginalCollageItemFactor(index, mVerticalSeekBar.getProgress());
                }else if(mSeekBar != null){
                    mSeekBar.setProgress(progress + off);
                    RecorderAPIImpl.getInstance().setOriginalCollageItemFactor(index, mSeekBar.getProgress());
                }
            }

            @Override
            public void onClick() {
                // Clicks are forwarded only when the host activity is a ReleaseActivity; in any
                // other host they do nothing.
                if (mActivity != null && mActivity instanceof ReleaseActivity) {
                    ReleaseActivity releaseActivity = (ReleaseActivity) mActivity;
                    releaseActivity.onViewClicked();
                }
            }
        });
    }

    private class IHorSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        private int mixIndex = 0;

        public IHorSeekBarChangeListener(int mixIndex) {
            this.mixIndex = mixIndex;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags are sent, so code that calls setProgress, such as
            // setProgress(factor), does not send the factor again.
            if (fromUser) {
                RecorderAPIImpl.getInstance().setOriginalCollageItemFactor(mixIndex, progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    private class ISeekBarChangeListener implements VerticalSeekBar.VerticalSeekBarProgressListener {
        private int mixIndex = 0;

        public ISeekBarChangeListener(int mixIndex) {
            this.mixIndex = mixIndex;
        }


        @Override
        public void onStartTouch() {

        }

        @Override
        public void onProgress(int progress) {
            // Every reported progress is sent, without the user-origin check that the horizontal
            // listener makes.
            RecorderAPIImpl.getInstance().setOriginalCollageItemFactor(mixIndex, progress);

        }

        @Override
        public void onStopTouch() {

        }
    }


    /**
     * Moves whichever bar exists to factor without calling RecorderAPIImpl itself.
     */
    public void setProgress(int factor) {
        if (mVerticalSeekBar != null) {
            mVerticalSeekBar.setProgress(factor);
        } else if (mSeekBar != null) {
            mSeekBar.setProgress(factor);
        }
    }
}
