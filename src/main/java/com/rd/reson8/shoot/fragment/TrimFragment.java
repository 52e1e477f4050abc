/*
 * Lets the user choose a section of a source clip and a playback speed, and reports every choice
 * to the host activity through IFragmentTrim. Callers first pass the clip length to
 * setSrcDuration, then call initThumbnail after the view exists; initThumbnail sizes the thumbnail
 * strip and range seekbar, sets the trim bounds and derives mMsPerPx. A selected time is always a
 * seekbar value plus mScrollTime, the offset produced by scrolling the thumbnail strip. The
 * seekbar listener and the scroll listener both send start and end times built this way. Speed
 * changes, rotate, back and confirm are handed to the host.
 */
package com.rd.reson8.shoot.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.common.fragment.BaseFragment;
import com.rd.reson8.common.utils.DateTimeUtils;
import com.rd.reson8.shoot.R;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.RecorderAPIImpl.RecorderAPISetting;
import com.rd.reson8.shoot.listener.IFragmentTrim;
import com.rd.reson8.shoot.ui.ExtRadioGroup;
import com.rd.reson8.shoot.ui.ExtRangeSeekbarPlus;
import com.rd.reson8.shoot.ui.ThumbNailLine;
import com.rd.reson8.shoot.ui.ThumbnailScrollView;
import com.rd.reson8.shoot.utils.Utils;
import com.rd.vecore.VirtualVideo;
import com.rd.vecore.models.Scene;

public class TrimFragment extends BaseFragment {
    @BindView(R.id.iv_trim_back)
    ImageView mIvTrimBack;
    @BindView(R.id.extSpeed)
    ExtRadioGroup mExtSpeed;
    @BindView(R.id.view_trim_thumbnail)
    ThumbNailLine mThumbNailLine;
    @BindView(R.id.tv_trim_duration)
    TextView mTvTrimDuration;
    @BindView(R.id.esb_trim_video)
    ExtRangeSeekbarPlus mExtRangeSeekbarPlus;
    @BindView(R.id.hsv_thumbnail)
    ThumbnailScrollView mHoriScrollViewThumbnail;
    @BindView(R.id.tv_trim_src_duration)
    TextView mTvTrimSrcDuration;

    /**
     * Starts with the global trim bounds; setSrcDuration and initThumbnail narrow or replace them
     * for a specific clip.
     */
    public TrimFragment() {
        mTrimMinDuration = RecorderAPIImpl.setting.minVideoDuration;
        mTrimMaxDuration = RecorderAPIImpl.setting.maxVideoDuration;
        // This field is final and set only here. It is true only in the shoot module when
        // maxVideoDuration is above 121. In that case the full source length becomes the trim
        // ceiling.
        isStartShoot = RecorderAPIImpl.setting.recorderModule == RecorderAPISetting.MODULE_SHOOT?RecorderAPIImpl.setting.maxVideoDuration>121:false;
    }

    /**
     * Clamps both bounds to the clip length, e.g. min 3, max 15 and a 10 s clip give 3..10, while
     * a 2 s clip gives 2..2. initThumbnail later replaces mTrimMaxDuration, but vduration stored
     * here still feeds its max-duration cap and the speed check.
     */
    public void setSrcDuration(float duration) {
        vduration = duration;
        mTrimMinDuration = Math.min(RecorderAPIImpl.setting.minVideoDuration, duration);
        mTrimMaxDuration = Math.min(RecorderAPIImpl.setting.maxVideoDuration, duration);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_trim,container,false);
        mUnbinder= ButterKnife.bind(this,view);
        // Reset because onDestroyView drops any pending delayRepeat, which would otherwise leave
        // rotate blocked on the new view.
        intercepRepeat = false;
        initView();
        return view;
    }
    private Unbinder mUnbinder;
    IFragmentTrim mTrimHandler;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement IFragmentTrim, otherwise this cast throws
        // ClassCastException.
        mTrimHandler = (IFragmentTrim) context;
    }
    @Override
    public void onResume() {
        super.onResume();
        //刷新缩略图
        mThumbNailLine.invalidate();
    }

    private float mCurrentSpeed = 1.0f;
    public float getCurrentSpeed() {
        return mCurrentSpeed;
    }

    private void initView() {
        mExtRangeSeekbarPlus.setHandleMode(1);
        mExtRangeSeekbarPlus.setOnRangSeekBarChangeListener(onRangeSeekBarChangeListener);
        mHoriScrollViewThumbnail.setOnThumbnailScrollChangeListener(onThumbnailScrollChangeListener);

        // Item ids index speeds directly, so they must stay 0..4. Picking the 2x or 3x item
        // requires the clip to be at least minVideoDuration × speed, e.g. min 3 at 3x needs 9 s;
        // an 8 s clip restores the old check and shows a toast.
        mExtSpeed.setIListener(new ExtRadioGroup.IGroupListener() {
            @Override
            public void onItemChanged(int itemId) {
                // Reselecting the current item does nothing, so reload is not triggered twice.
                if (mCurrentSpeedItem != itemId){
                    if (itemId ==3){
                        float miniDur = RecorderAPIImpl.setting.minVideoDuration * speeds[itemId];
                        if (vduration <miniDur) {
                            mExtSpeed.setCheckedId(mCurrentSpeedItem);
                            onToast(getString(R.string.trim_speed_limit, (int) miniDur));
                            return;
                        }
                    }else if (itemId ==4){
                        float miniDur = RecorderAPIImpl.setting.minVideoDuration * speeds[itemId];
                        if (vduration <miniDur) {
                            mExtSpeed.setCheckedId(mCurrentSpeedItem);
                            onToast(getString(R.string.trim_speed_limit, (int) miniDur));
                            return;
                        }
                    }

                    mCurrentSpeedItem = itemId;
                    checkSpeed(itemId);
                }
            }
        });
        String[] strs = getResources().getStringArray(R.array.record_speed);
        // The initial checked item comes from mCurrentSpeed, so the menu matches the active speed.
        mExtSpeed.addMenu(getSpeedIndex(), strs);
    }

    /**
     * Compares floats exactly against the table; the default 1.0f matches index 2, and with no
     * match the result falls back to 2.
     */
    private int getSpeedIndex() {
        int speedIndex = 2;
        int max = speeds.length;
        if (max > 0) {
            for (int i = 0; i < max; i++) {
                if (mCurrentSpeed == speeds[i]) {
                    speedIndex = i;
                    break;
                }
            }
        }
        return speedIndex;
    }


    private void checkSpeed(int itemId) {
        mCurrentSpeed = speeds[itemId];
        // The host rebuilds playback at the new speed; mCurrentSpeed is updated first so
        // getCurrentSpeed already returns it.
        mTrimHandler.reload(mCurrentSpeed);
    }


    /**
     * Index 2 is normal speed, matching the default mCurrentSpeedItem.
     */
    private final float[] speeds = new float[]{1 / 3f, 0.5f, 1f, 2f, 3f};
    private int mCurrentSpeedItem = 2;
    private final boolean isStartShoot ;

    @OnClick(R.id.iv_trim_back)
    public void onBackClick() {
        mTrimHandler.onBack();
    }
    @OnClick(R.id.iv_trim_sure)
    public void onSureClick() {
        mTrimHandler.onSure();
    }

    /**
     * Placeholders replaced in the constructor; vduration stays 0 until setSrcDuration runs.
     */
    private float mTrimMinDuration = 3.0f;
    private float mTrimMaxDuration = 15.0f;
    private float vduration = 0;

    /**
     * Needs an attached fragment and bound views, because it reads getContext and every view
     * field.
     */
    public void initThumbnail(float duration, Scene scene) {
        if (mTvTrimSrcDuration != null) {
            mTvTrimSrcDuration.setText(DateTimeUtils.getVideoDuration(Utils.s2ms(duration)));
        }
        if(isStartShoot){
            mTrimMaxDuration = duration;
        }else{
            mTrimMaxDuration = RecorderAPIImpl.setting.maxVideoDuration;
        }

        int marginLeft = getContext().getResources().getDimensionPixelSize(R.dimen.trim_bar_margin);
        // Usable strip width is the screen width minus a margin on each side, e.g. 1080 − 2×40 =
        // 1000 px.
        int tItemMaxWidth = CoreUtils.getMetrics().widthPixels - marginLeft * 2;

        mThumbNailLine.prepare(tItemMaxWidth);
        mExtRangeSeekbarPlus.setSeekbarWidth(tItemMaxWidth);

        mHoriScrollViewThumbnail.setScrollX(0);
        float mTrimMax = mTrimMaxDuration;
        final VirtualVideo tmpVideo = new VirtualVideo().addScene(scene);
        int[] size;
        if(isStartShoot){
            size = mThumbNailLine.setPlayer(tmpVideo, duration,mTrimMax,true);
        }else{
            // setPlayer returns the strip's width and height, which size the strip and, for long
            // clips, the seekbar.
            size = mThumbNailLine.setPlayer(tmpVideo, duration, Math.min(duration,mTrimMaxDuration),true);
        }
        //专门设置下高度.
        mThumbNailLine.setLayoutParams(new LinearLayout.LayoutParams(size[0],size[1]));
        mThumbNailLine.setStartThumb(0);

        mExtRangeSeekbarPlus.setPadding(marginLeft);
        LinearLayout.LayoutParams params;
        // When the whole clip fits in one window the seekbar wraps its content; otherwise it takes
        // the strip height so it overlays the thumbnails.
        if (mTrimMaxDuration >= duration) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size[1]);
        }
        mExtRangeSeekbarPlus.setLayoutParams(params);//按照比例重置控件高度.


        // The visible window length, e.g. a 40 s clip with a 15 s ceiling gives 15, and the range
        // starts fully selected at 0..15.
        float max = Math.min(mTrimMax, duration);
        mExtRangeSeekbarPlus.setDuration(max);
        mExtRangeSeekbarPlus.setMinDuration(mTrimMinDuration);
        if(isStartShoot){
            mExtRangeSeekbarPlus.setMaxDuration(duration);
        }else{
            // Uses vduration, so with setSrcDuration never called the maximum becomes 0.
            mExtRangeSeekbarPlus.setMaxDuration(Math.min(vduration,mTrimMaxDuration));
        }
        mExtRangeSeekbarPlus.setSeekBarRangeValues(0, max);

        mTvTrimDuration.setText(getString(R.string.edit_trim_duration, (int) (max)));
        // Time per pixel in the clip's duration unit, e.g. 15 / 1000 px = 0.015, so a 300 px
        // scroll becomes an offset of 4.5.
        mMsPerPx = (mTrimMax - 0) / tItemMaxWidth;
        // Redraws the seekbar once more 50 ms later, after the size changes queued above.
        refreashSeekbar();
    }

    private float mMsPerPx;
    /**
     * Posts the delayed redraw and the rotate unlock; onDestroyView clears both.
     */
    private Handler mHandler = new Handler();
    private void refreashSeekbar() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mExtRangeSeekbarPlus.invalidate();
            }
        }, 50);
    }

    /**
     * Start of the visible window in clip time; the seekbar only knows positions inside that
     * window.
     */
    private float mScrollTime = 0;
    private ExtRangeSeekbarPlus.OnRangeSeekBarChangeListener onRangeSeekBarChangeListener = new ExtRangeSeekbarPlus.OnRangeSeekBarChangeListener() {

        @Override
        public void rangeSeekBarValuesChanging(float setValue) {
            float duration = mExtRangeSeekbarPlus.getSelectedMaxValue() - mExtRangeSeekbarPlus.getSelectedMinValue();
            // The label never shows less than the global minimum and is truncated to whole units.
            mTvTrimDuration.setText(getString(R.string.edit_trim_duration, (int) Math.max(RecorderAPIImpl.setting.minVideoDuration, duration)));
        }

        @Override
        public void rangeSeekBarValuesChanged(float minValue, float maxValue, float currentValue) {
            // Converts window positions to clip times, e.g. offset 4.5 and range 2..12 send start
            // 6.5 and end 16.5.
            float setValue = minValue + mScrollTime;
            mTrimHandler.setStartTime(setValue);
            setValue = maxValue + mScrollTime;
            mTrimHandler.setEndTime(setValue);
        }

        @Override
        public boolean beginTouch(int thumbPressed) {

            return false;
        }
    };


    private ThumbnailScrollView.OnThumbnailScrollChangeListener onThumbnailScrollChangeListener = new ThumbnailScrollView.OnThumbnailScrollChangeListener() {
        @Override
        public void onThumbnailScroll(int l, int t, int oldl, int oldt) {
            // The same pixel-to-time conversion as in initThumbnail, then both ends are resent so
            // the host stays in step while only the window moves.
            mScrollTime = l * mMsPerPx;

            float setValue = mScrollTime + mExtRangeSeekbarPlus.getSelectedMinValue();
            mTrimHandler.setStartTime(setValue);
            setValue = mScrollTime + mExtRangeSeekbarPlus.getSelectedMaxValue();
            mTrimHandler.setEndTime(setValue);
            mThumbNailLine.setStartThumb(l);
        }
    };


    @Override
    public void onDestroyView() {
        // Listener and pending posts are cleared before unbind, because unbind nulls the view
        // fields those callbacks use.
        mExtSpeed.setIListener(null);
        mHandler.removeCallbacksAndMessages(null);
        mThumbNailLine.recycle();
        super.onDestroyView();
        if(mUnbinder!=null){
            mUnbinder.unbind();
            mUnbinder  = null;
        }
    }

    /**
     * Ends the 800 ms block that onViewClicked sets.
     */
    private Runnable delayRepeat = new Runnable() {
        @Override
        public void run() {
            intercepRepeat  = false;
        }
    };
    private boolean intercepRepeat = false;
    @OnClick(R.id.tvRotateCounterClock)
    public void onViewClicked() {
        // Accepts one rotate per 800 ms; playback is paused before rotating, and the earlier
        // unlock is removed so only one stays pending.
        if(!intercepRepeat){
            intercepRepeat = true;
            mTrimHandler.pause();
            mTrimHandler.onRotate();
            mHandler.removeCallbacks(delayRepeat);
            mHandler.postDelayed(delayRepeat,800);
        }
    }

}
