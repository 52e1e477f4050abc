/*
 * Lets the user choose which stretch of the current music track to keep, by scrolling a CropView
 * strip under a fixed window, while a MusicPlayer loops the chosen range. onCreateView reads the
 * saved trim range and source length from the host activity's IRecorderMenu and sets the strip's
 * scale. onStart queues MSG_PREPARED, which lays out the strip, overlays and seekbar and then
 * queues MSG_RESTORE to scroll to the selection; onStart then builds and starts the player. A
 * finished user scroll or a seekbar change updates minMusic/maxMusic and rebuilds the player, and
 * the confirm button hands the range back through onFold. onStop releases the player, and
 * onDestroyView clears listeners, queued messages and bindings.
 */
package com.rd.reson8.collage.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.collage.R;
import com.rd.reson8.common.fragment.BaseFragment;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.listener.IRecorderMenu;
import com.rd.reson8.shoot.model.MusicInfoImpl;
import com.rd.reson8.shoot.ui.CropView;
import com.rd.reson8.shoot.ui.CropViewBg;
import com.rd.reson8.shoot.ui.CropViewText;
import com.rd.reson8.shoot.ui.ExtHorizontalScrollView;
import com.rd.reson8.shoot.ui.ExtRangeSeekbarPlus;
import com.rd.reson8.shoot.ui.GlTouchView;
import com.rd.reson8.shoot.ui.InterceptRelative;
import com.rd.reson8.shoot.ui.onRangSeekbarListener;
import com.rd.reson8.shoot.utils.Utils;
import com.rd.vecore.MusicPlayer;
import com.rd.vecore.VirtualVideo;

/**
 * 裁剪音乐
 */
public class MixMusicFragment extends BaseFragment {
    /**
     * Delay in ms between playhead updates made by progressRunnable.
     */
    private static final int DELAYUI_PROGRESS = 150;
    /**
     * The host activity, cast in onAttach; an activity that does not implement IRecorderMenu makes
     * onAttach throw ClassCastException.
     */
    private IRecorderMenu iRecorder;

    @BindView(R.id.mCropMusic)
    CropView mCropMusic;
    @BindView(R.id.mCropMusicBg)
    CropViewBg mCropMusicBg;
    @BindView(R.id.fragment_mix_music_layout)
    InterceptRelative mFragmentMixMusicLayout;
    @BindView(R.id.mHorScrollView)
    ExtHorizontalScrollView mHorScrollView;

    @BindView(R.id.mCropMusicText)
    CropViewText mMCropMusicText;

    @BindView(R.id.musicContentLayout)
    LinearLayout mMusicLayout;

    /**
     * Created by prepareAudio and released on every range change and in onStop; while it is null,
     * progressRunnable stops rescheduling itself.
     */
    private MusicPlayer mMusicPlayer;

    /* 设置当前播放音乐剪切范围 */
    private int minMusic = 0;
    /**
     * Upper selection bound in ms, paired with minMusic; the player's time range and the saved
     * trim are both taken from this pair.
     */
    private int maxMusic = 1000;

    /* 设置原音乐时长 */
    private int mMusicSrcDuration = 1000;

    /* 可在屏幕能显示的最大时长(以毫秒为单位) */
    private int ITEMDURATION = 1000;


    @BindView(R.id.esbTrimMusic)
    ExtRangeSeekbarPlus mSeekbarTrimVideo;

    Unbinder unbinder;
    /**
     * Used only for the delayed seekbar redraw; layout messages and progress ticks go through
     * mHanlder on the main looper.
     */
    Handler mHandler = new Handler();

    /**
     * On a final seekbar change the seconds values are converted with Utils.s2ms, and only if a
     * player already exists is it replaced by one for the new range and restarted.
     */
    private ExtRangeSeekbarPlus.OnRangeSeekBarChangeListener onRangeSeekBarChangeListener = new ExtRangeSeekbarPlus.OnRangeSeekBarChangeListener() {
        @Override
        public boolean beginTouch(int thumbPressed) {
            return false;
        }

        @Override
        public void rangeSeekBarValuesChanged(float minValue, float maxValue, float currentValue) {
            Log.e(TAG, "rangeSeekBarValuesChanged: " + minValue + "<>" + maxValue + ">>" + currentValue);
            minMusic = Utils.s2ms(minValue);
            maxMusic = Utils.s2ms(maxValue);

            if (mMusicPlayer != null) {
                mMusicPlayer.stop();
                mMusicPlayer.release();
                mMusicPlayer = null;
                MusicInfoImpl musicInfo = iRecorder.getMusic();
                if (musicInfo != null) {
                    prepareAudio(musicInfo.getMusicPath());
                    startEditor();
                }
            }

        }

        @Override
        public void rangeSeekBarValuesChanging(float setValue) {
            Log.e(TAG, "rangeSeekBarValuesChanging: " + setValue);

        }
    };

    /**
     * Built in createListener, which onCreateView calls before it registers this listener with the
     * scroll view.
     */
    private ExtHorizontalScrollView.ScrollViewListener mScrollViewListener = null;

    public static MixMusicFragment newInstance() {
        return new MixMusicFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        iRecorder = (IRecorderMenu) getActivity();
    }

    /**
     * What-codes for mHanlder: MSG_PREPARED runs the layout once, and MSG_RESTORE scrolls to the
     * selection after that layout.
     */
    private final int MSG_PREPARED = 565;
    private final int MSG_RESTORE = 575;

    private Handler mHanlder = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_PREPARED) {
                mCropMusic.setInterval(minMusic, maxMusic);
                mCropMusic.setProgress(minMusic);
                // Kept in a field because onScrollEnd passes it to the strip.
                mScreenWidth = CoreUtils.getMetrics().widthPixels;
                int xAboutScreen = mCropMusic.getMarginLeft();
                // The window is the screen minus the strip's left margin on both sides; e.g. a
                // 1080 px screen with a 40 px margin gives 1000 px, which stands for ITEMDURATION
                // ms.
                int avilibaleLength = (mScreenWidth - xAboutScreen * 2);
                //音乐总宽度
                float musicWidth = avilibaleLength * ((mCropMusic.getDuration() + 0.f) / ITEMDURATION);
                //选中范围长度
                float mCurrentItemWidth = avilibaleLength * (mCropMusic.getMax() - mCropMusic.getMin() + 0.F) / ITEMDURATION;
                //未选择的长度
                float mNoneWidth = avilibaleLength - mCurrentItemWidth;
                // The strip spans the whole track, plus one margin on its left and the margin plus
                // the unselected width on its right, so both track ends can scroll into the
                // window; e.g. if getDuration() is 30000, ITEMDURATION is 15000 and the selection
                // is 15000 ms, the width is 40 + (40 + 0) + 2000 = 2080 px.
                int tWidth = (int) (xAboutScreen + (xAboutScreen + mNoneWidth) + musicWidth);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(tWidth, getResources().getDimensionPixelSize(R.dimen.music_content_height));
                lp.leftMargin = 0;
                lp.rightMargin = 0;
                mCropMusic.setMargin(xAboutScreen, (int) (xAboutScreen + mNoneWidth));
                mCropMusic.setLayoutParams(lp);
                // Screen rectangle of the selection window; the text and background overlays get
                // it together with the gap to the right screen edge.
                Rect rect = new Rect(xAboutScreen, 0, (int) (xAboutScreen + mCurrentItemWidth), lp.height);
                mMCropMusicText.setItemDuration(rect, mScreenWidth - rect.right, xAboutScreen);
                mMCropMusicText.setMin(minMusic);

                mCropMusicBg.setItemDuration(rect, mScreenWidth - rect.right, xAboutScreen);
                mCropMusicBg.setMin(minMusic);


                mSeekbarTrimVideo.setEnabled(false);
                mSeekbarTrimVideo.setShadowColor(getResources().getColor(R.color.transparent));
                mSeekbarTrimVideo.setOnRangSeekBarChangeListener(onRangeSeekBarChangeListener);


                // Seekbar length in seconds is the smallest of the opened trim length, the source
                // length and the recording limit; e.g. a 7 s trim of a 60 s track with a 15 s
                // limit gives 7.
                float max = Math.min(Utils.ms2s(srcMax - srcMin), Math.min(Utils.ms2s(mMusicSrcDuration), RecorderAPIImpl.setting.maxVideoDuration));
                mSeekbarTrimVideo.setMinDuration(0);
                mSeekbarTrimVideo.setMaxDuration(max);
                mSeekbarTrimVideo.setDuration(max);
                mSeekbarTrimVideo.setSeekBarRangeValues(0, max);
                refreashSeekbar();

                // Scrolling goes in a separate message so it runs after the layout params set
                // above; removing first leaves only one restore queued.
                mHanlder.removeMessages(MSG_RESTORE);
                mHanlder.sendEmptyMessage(MSG_RESTORE);
            } else if (msg.what == MSG_RESTORE) {
                // Passes true as a program scroll, which the scroll listener ignores, so the
                // selection is not recomputed.
                mHorScrollView.appScrollTo(mCropMusic.getLeftMinBar(), true);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mix_music, container, false);
        unbinder = ButterKnife.bind(this, view);
        createListener();

        // Without music, the 1000 ms defaults stay in force.
        MusicInfoImpl musicInfo = iRecorder.getMusic();
        if (musicInfo != null) {
            mMusicSrcDuration = Utils.s2ms(VirtualVideo.getMediaInfo(musicInfo.getMusicPath(), null));
            minMusic = s2ms(musicInfo.getTrimStart());
            maxMusic = s2ms(musicInfo.getTrimEnd());
            // The range as opened, which onFold compares against to decide whether to save.
            srcMin = minMusic;
            srcMax = maxMusic;


            float maxShortVD = RecorderAPIImpl.setting.maxVideoDuration;

            // ITEMDURATION, the ms shown across the window, is the larger of the recording limit
            // and the saved selection, capped at the track length; e.g. a 60000 ms track, a 15 s
            // limit and a 5000–12000 trim give min(60000, max(15000, 7000)) = 15000.
            ITEMDURATION = Math.min(mMusicSrcDuration, Math.max(s2ms(maxShortVD), (maxMusic - minMusic)));

        }

        mFragmentMixMusicLayout.setICancel(new InterceptRelative.ICancelListener() {
            @Override
            public void onCancel() {
                iRecorder.onCropMusicCancel();
            }
        });

        mCropMusic.setOnRangSeekbarListener(new onRangSeekbarListener() {
            @Override
            public void onRangBarStart(long minValue, long maxValue, long currentValue) {

            }

            @Override
            public void onRangbarChanging(long minValue, long maxValue, long currentValue) {
                // While a bar is dragged, only the text overlay's start follows it.
                mMCropMusicText.setMin((int) minValue);
            }

            @Override
            public void onRangBarChanged(long minValue, long maxValue, long currentValue) {

            }
        });
        // Runs after ITEMDURATION is set above, because the strip's scale is derived from it.
        mCropMusic.setDuration(mMusicSrcDuration, ITEMDURATION);
        mHorScrollView.addScrollListener(mScrollViewListener);
        mCropMusicBg.setEnabled(false);
        return view;
    }

    /**
     * Invalidates the trim seekbar 100 ms later, after the values set in MSG_PREPARED.
     */
    private void refreashSeekbar() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSeekbarTrimVideo.invalidate();
            }
        }, 100);
    }


    private void createListener() {
        mScrollViewListener = new ExtHorizontalScrollView.ScrollViewListener() {

            @Override
            public void onScrollBegin(View view, int scrollX, int scrollY, boolean appScroll) {
                // Only user scrolls move the highlight from the strip to the text overlay; the
                // MSG_RESTORE scroll leaves it as it is.
                if (!appScroll) {
                    mMCropMusicText.enableDrawBg(true);
                    mCropMusic.enableDrawBg(false);
                }
            }

            @Override
            public void onScrollProgress(View view, int scrollX, int scrollY, boolean appScroll) {
            }

            @Override
            public void onScrollEnd(View view, int scrollX, int scrollY, boolean appScroll) {
                if (!appScroll && mCropMusic != null) {
                    mCropMusic.enableDrawBg(true);
                    mMCropMusicText.enableDrawBg(false);
                    // The strip turns the final scroll offset into a new selection, which is read
                    // back; the old player is released and a new one plays the new range.
                    mCropMusic.setScrollX(scrollX, mScreenWidth);

                    minMusic = mCropMusic.getMin();
                    maxMusic = mCropMusic.getMax();
                    if (mMusicPlayer != null) {
                        mMusicPlayer.stop();
                        mMusicPlayer.release();
                        mMusicPlayer = null;
                    }
                    MusicInfoImpl musicInfo = iRecorder.getMusic();
                    if (musicInfo != null) {
                        prepareAudio(musicInfo.getMusicPath());
                        startEditor();
                    }
                }
            }
        };
    }


    /**
     * Builds a looping player limited to minMusic..maxMusic, converted with Utils.ms2s; callers
     * then start it with startEditor. A player error cancels the crop through onCropMusicCancel.
     */
    private void prepareAudio(String musicPath) {
        mMusicPlayer = new MusicPlayer(getContext());
        mMusicPlayer.setDataSource(musicPath);
        mMusicPlayer.setTimeRange(Utils.ms2s(minMusic), Utils.ms2s(maxMusic));
        mMusicPlayer.setAutoRepeat(true);
        mMusicPlayer.setOnCompletionListener(new MusicPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // Ends the playhead updates when playback completes.
                mHanlder.removeCallbacks(progressRunnable);
                Log.e(TAG, "onCompletion: ");
            }
        });
        mMusicPlayer.setOnErrorListener(new MusicPlayer.OnErrorListener() {
            @Override
            public boolean onError(int what, int extra) {
                iRecorder.onCropMusicCancel();
                return false;
            }
        });

        mMusicPlayer.setOnInfoListener(new MusicPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(int what, int extra, Object obj) {
                return false;
            }
        });
        mMusicPlayer.prepare();

    }

    /**
     * Sets the playhead to minMusic plus the player position times 1000, e.g. 5000 + 2.5 × 1000 =
     * 7500, and reschedules itself every DELAYUI_PROGRESS ms.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mMusicPlayer != null) {
                mCropMusic.setProgress((int) (minMusic + mMusicPlayer.getCurrentPostion() * 1000.0F));
                // Removing before posting keeps a single update chain running.
                mHanlder.removeCallbacks(this);
                mHanlder.postDelayed(this, DELAYUI_PROGRESS);
            }
        }
    };
    private int mScreenWidth = 0;
    private int srcMin = 0;
    private int srcMax = 0;

    /**
     * Lets the host move the playhead by an offset in ms from the selection start; does nothing
     * once the views are unbound.
     */
    public void setVideoProgress(int videoProgress) {
        if (mCropMusic != null) {
            mCropMusic.setProgress(minMusic + videoProgress);

        }
    }

    /**
     * Requires a non-null player, as does stopEditor below.
     */
    private void pasueEditor() {
        if (mMusicPlayer.isPlaying()) {
            mMusicPlayer.pause();
        }
        mHanlder.removeCallbacks(progressRunnable);
    }

    private void stopEditor() {
        mMusicPlayer.stop();
        mHanlder.removeCallbacks(progressRunnable);
    }

    /**
     * Requires a non-null player; starts playback if needed and restarts the playhead chain with
     * one runnable.
     */
    private void startEditor() {
        if (!mMusicPlayer.isPlaying()) {
            mMusicPlayer.start();
        }
        mHanlder.removeCallbacks(progressRunnable);
        mHanlder.post(progressRunnable);
    }

    @Override
    public void onStart() {
        super.onStart();
        GlTouchView.enableMoveFilter(false);
        // The message is queued, so the layout runs after onStart returns and after the player
        // below is built.
        mHanlder.obtainMessage(MSG_PREPARED, (maxMusic - minMusic) * 1000).sendToTarget();


        MusicInfoImpl musicInfo = iRecorder.getMusic();
        if (musicInfo != null) {
            prepareAudio(musicInfo.getMusicPath());
            startEditor();
        }
    }

    @OnClick(R.id.ivMusicNext)
    public void onFold() {
        MusicInfoImpl musicInfo = iRecorder.getMusic();
        // Saves the new range only when both bounds differ from the opened ones; the flag passed
        // to the host says whether the range was saved.
        if (musicInfo != null && minMusic != srcMin && maxMusic != srcMax) {
            musicInfo.setTrimRange(ms2s(minMusic), ms2s(maxMusic));
            iRecorder.onCropMusicAffirm(true);
        } else {
            iRecorder.onCropMusicAffirm(false);
        }
    }

    @Override
    public void onDestroyView() {
        // Only pauses here; the player is released in onStop.
        if (mMusicPlayer != null)
            mMusicPlayer.pause();
        mCropMusic.setOnRangSeekbarListener(null);
        mHorScrollView.removeScrollListener(mScrollViewListener);
        mScrollViewListener = null;
        super.onDestroyView();
        mFragmentMixMusicLayout.setICancel(null);
        // Clearing queued work keeps progressRunnable, MSG_PREPARED and MSG_RESTORE from touching
        // views that unbind below sets to null.
        mHanlder.removeCallbacks(progressRunnable);
        mHanlder.removeMessages(MSG_PREPARED);
        mHanlder.removeMessages(MSG_RESTORE);
        mCropMusic.recycle();
        mMCropMusicText.recycle();
        mCropMusicBg.recycle();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The player exists only between onStart, which rebuilds it, and onStop.
        if (mMusicPlayer != null) {
            stopEditor();
            mMusicPlayer.release();
            mMusicPlayer = null;
        }
    }

    @Override
    public int onBackPressed() {
        // Returns -1 while isShowing is set, otherwise the base class result.
        return isShowing ? -1 : super.onBackPressed();
    }
}
