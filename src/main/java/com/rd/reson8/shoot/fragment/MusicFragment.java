/*
 * Lets the user pick which stretch of the current music track to use: a crop view wider than the
 * screen sits in a horizontal scroll view, and scrolling slides the track under a fixed-width
 * selection. onCreateView reads the track length and saved trim from RecorderAPIImpl and derives
 * the window length ITEMDURATION. onStart posts MSG_PREPARED to size the views, and that message
 * then queues MSG_RESTORE to scroll to the saved start. After each user scroll the new range goes
 * either to the release listener or to a rebuilt looping MusicPlayer, whose position
 * progressRunnable polls every 150 ms. Confirming writes the trim back to the music info and
 * notifies the recorder activity.
 */
package com.rd.reson8.shoot.fragment;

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

import com.rd.lib.ui.RotateImageView;
import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.common.fragment.BaseFragment;
import com.rd.reson8.shoot.R;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.listener.IFragmentRecorder;
import com.rd.reson8.shoot.listener.IFragmentRelease;
import com.rd.reson8.shoot.model.MusicInfoImpl;
import com.rd.reson8.shoot.ui.CropView;
import com.rd.reson8.shoot.ui.CropViewBg;
import com.rd.reson8.shoot.ui.CropViewText;
import com.rd.reson8.shoot.ui.ExtHorizontalScrollView;
import com.rd.reson8.shoot.ui.GlTouchView;
import com.rd.reson8.shoot.ui.InterceptRelative;
import com.rd.reson8.shoot.ui.onRangSeekbarListener;
import com.rd.vecore.MusicPlayer;

/**
 * 剪切音乐片段
 */
public class MusicFragment extends BaseFragment {
    /**
     * Delay in milliseconds between two progress polls of the player.
     */
    private static final int DELAYUI_PROGRESS = 150;
    @BindView(R.id.mCropMusic)
    CropView mCropMusic;//裁剪
    @BindView(R.id.mCropMusicBg)
    CropViewBg mCropMusicBg;
    @BindView(R.id.btnRecorderMusicSure)
    RotateImageView btnMusicSure;
    @BindView(R.id.mHorScrollView)
    ExtHorizontalScrollView mHorScrollView;
    @BindView(R.id.musicContentLayout)
    LinearLayout mMusicLayout;
    @BindView(R.id.intercepMusic)
    InterceptRelative intercepMusic;
    @BindView(R.id.mCropMusicText)
    CropViewText mMCropMusicText;


    private Unbinder unbinder;
    /**
     * Trim start and end in milliseconds; the 0 and 1000 defaults stay in use when there is no
     * music info.
     */
    private int minMusic = 0, maxMusic = 1000;
    private int mMusicSrcDurationMs = 1000;//原始音乐长度
    /**
     * Width of the selection window in milliseconds, derived in onCreateView; it stays 1000 when
     * there is no music info.
     */
    private int ITEMDURATION = 1000;//选中长度
    private boolean isFromRelease = false;//是否是后期发布进来的
    private boolean isStartShoot = false;//是否是拍前进来的
    /**
     * Upper bound on the window when the fragment is not opened from release.
     */
    private final int MAX_TEMP = s2ms(15f);// 最大15秒
    private IFragmentRelease iRelease;
    private ExtHorizontalScrollView.ScrollViewListener mScrollViewListener = null;
    private RecorderAPIImpl mAPIInstance;

    /**
     * Message codes for mHanlder: MSG_PREPARED lays out the crop views, and MSG_RESTORE scrolls
     * them to the saved start.
     */
    private final int MSG_PREPARED = 565;
    private final int MSG_RESTORE = 575;

    private Handler mHanlder = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_PREPARED) {
                // Example: screen 1080 px, marginLeft 60 gives w = 960; track 60000 ms with a
                // 15000 ms window gives musicWidth = 960 * 4 = 3840. If the selection spans the
                // whole window, mNoneWidth is 0 and the total width is 3840 + 60 + 60 = 3960.
                mCropMusic.setInterval(minMusic, minMusic + ITEMDURATION);
                mCropMusic.setProgress(minMusic);
                mScreenWidth = CoreUtils.getMetrics().widthPixels;
                final int marginLeft = mCropMusic.getMarginLeft();
                //除去边界剩下的位置
                final int w = mScreenWidth - (marginLeft * 2);
                //音乐长度开始宽度
                final float musicWidth = w * ((mCropMusic.getDuration() + 0.0f) / ITEMDURATION);
                //音乐选中的宽度
                final float mCurrentItemWidth = w * (mCropMusic.getMax() - mCropMusic.getMin() + 0.0f) / ITEMDURATION;
                //音乐没有选中的宽度
                final float mNoneWidth = w - mCurrentItemWidth;
                //所有需要滚动的积宽度
                final float allmargin = marginLeft + (mNoneWidth + marginLeft);
                // The width is the track plus both side margins, so the scroll range lets any part
                // of the track reach the selection.
                final float tWidth = musicWidth + allmargin;
                final int tHeight = getResources().getDimensionPixelSize(R.dimen.music_content_height);
                final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) tWidth, tHeight);
                lp.leftMargin = 0;
                lp.rightMargin = 0;
                // The right margin includes the unselected width, so the end of the track can
                // scroll up to the right edge of the selection.
                mCropMusic.setMargin(marginLeft, (int) (marginLeft + mNoneWidth));
                mCropMusic.setLayoutParams(lp);
                //剪切位置
                final Rect rect = new Rect(marginLeft, 0, (int) (marginLeft + mCurrentItemWidth), lp.height);
                // The text and background overlays get the same selection rect and right gap, so
                // the three layers line up.
                mMCropMusicText.setItemDuration(rect, mScreenWidth - rect.right, marginLeft);
                mMCropMusicText.setMin(minMusic);

                mCropMusicBg.setItemDuration(rect, mScreenWidth - rect.right, marginLeft);
                mCropMusicBg.setMin(minMusic);
                // Removing first keeps at most one MSG_RESTORE pending.
                mHanlder.removeMessages(MSG_RESTORE);
                mHanlder.sendEmptyMessage(MSG_RESTORE);
            } else if (msg.what == MSG_RESTORE) {
                mHorScrollView.appScrollTo(mCropMusic.getLeftMinBar(), true);
            }
        }
    };
    private MusicPlayer mMusicPlayer;
    /**
     * Turns the player position, in seconds, into a track position in milliseconds: with minMusic
     * 5000 and position 2.5, progress is 7500. It reposts itself until the player is null or the
     * callbacks are removed.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mMusicPlayer != null) {
                final int progress = (int) (minMusic + mMusicPlayer.getCurrentPostion() * 1000f);
                mCropMusic.setProgress(progress);
                // Removing before reposting keeps a single polling chain alive.
                mHanlder.removeCallbacks(this);
                mHanlder.postDelayed(this, DELAYUI_PROGRESS);
            }
        }
    };
    private IFragmentRecorder iRecorder;
    private int mScreenWidth = 0;

    public MusicFragment() {
        // Required empty public constructor
    }

    public static MusicFragment newInstance() {

        Bundle args = new Bundle();

        MusicFragment fragment = new MusicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws if the activity does not implement IFragmentRecorder; iRelease is set
        // only when the activity implements IFragmentRelease.
        iRecorder = (IFragmentRecorder) getActivity();
        if (getActivity() instanceof IFragmentRelease) {
            iRelease = (IFragmentRelease) getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recorder_music_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        createListener();
        intercepMusic.setICancel(new InterceptRelative.ICancelListener() {
            @Override
            public void onCancel() {
                onMusicSureClicked();
            }
        });
        mAPIInstance = RecorderAPIImpl.getInstance();
        MusicInfoImpl musicInfo = mAPIInstance.getMusicInfo();
        if (musicInfo != null) {
            mMusicSrcDurationMs = musicInfo.getDurationMs();
            minMusic = s2ms(musicInfo.getTrimStart());
            maxMusic = s2ms(musicInfo.getTrimEnd());
            // isStartShoot decides later that the crop end is the end of the track and not start
            // plus window.
            if (RecorderAPIImpl.setting.maxVideoDuration >= 18000f) {
                isStartShoot = true;
            } else {
                isStartShoot = false;
            }
            if (isFromRelease) {
                // From release, the window is the video's display length, capped by the track and
                // by maxVideoDuration. Example: track 60000, display length 10000, max 15000 gives
                // 10000.
                maxMusic = minMusic + s2ms(mAPIInstance.getShortVideoInfo().getDisplayDuration());
                ITEMDURATION = Math.min(mMusicSrcDurationMs, Math.min(s2ms(RecorderAPIImpl.setting.maxVideoDuration), maxMusic - minMusic));
            } else {
                // Otherwise the window is the larger of maxVideoDuration and the saved trim
                // length, capped at 15 s and at the track. Example: max 10000, saved 12000, track
                // 60000 gives 12000; with an 8000 ms track it gives 8000.
                ITEMDURATION = Math.min(mMusicSrcDurationMs, Math.min(MAX_TEMP, Math.max(s2ms(RecorderAPIImpl.setting.maxVideoDuration), maxMusic - minMusic)));
            }
        }
        // Only the in-progress callback is handled; it keeps the start label in step with the
        // dragged bar.
        mCropMusic.setOnRangSeekbarListener(new onRangSeekbarListener() {
            @Override
            public void onRangBarStart(long minValue, long maxValue, long currentValue) {

            }

            @Override
            public void onRangbarChanging(long minValue, long maxValue, long currentValue) {
                mMCropMusicText.setMin((int) minValue);
            }

            @Override
            public void onRangBarChanged(long minValue, long maxValue, long currentValue) {

            }
        });
        // Must run before MSG_PREPARED, because that handler reads getDuration and the interval
        // from the crop view.
        mCropMusic.setDuration(mMusicSrcDurationMs, ITEMDURATION);
        mHorScrollView.addScrollListener(mScrollViewListener);
        mCropMusicBg.setEnabled(false);
        return view;
    }

    /**
     * 从后期发布过来
     *
     * @param release
     */
    public void setFromRelease(boolean release) {
        this.isFromRelease = release;
        if (!isFromRelease) {
            iRelease = null;
        }
    }

    /**
     * User scrolls (not app scrolls) switch which layer draws the background while dragging. When
     * the scroll ends, the crop view turns the scroll offset into a new min and max.
     */
    private void createListener() {
        mScrollViewListener = new ExtHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollBegin(View view, int scrollX, int scrollY, boolean appScroll) {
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
                if (!appScroll) {
                    if (mCropMusic != null) {
                        mCropMusic.enableDrawBg(true);
                        mMCropMusicText.enableDrawBg(false);
                        mCropMusic.setScrollX(scrollX, mScreenWidth);
                        minMusic = mCropMusic.getMin();
                        maxMusic = mCropMusic.getMax();
                        if (isStartShoot) {
                            maxMusic = mMusicSrcDurationMs;
                        }
                        // The time range is only applied in prepareAudio, so the preview player is
                        // rebuilt for each new range.
                        if (iRelease == null) {
                            if (mMusicPlayer != null) {
                                mMusicPlayer.stop();
                                mMusicPlayer.release();
                                mMusicPlayer = null;
                            }
                            prepareAudio(mAPIInstance.getMusicInfo().getMusicPath());
                        }
                        startEditor();
                    }
                }
            }
        };
    }

    /**
     * Builds a looping player over the current range, converted to seconds. Completion stops
     * progress polling, and an error cancels the crop through the recorder activity. startEditor
     * needs this to have run when iRelease is null.
     */
    private void prepareAudio(String uri) {
        mMusicPlayer = new MusicPlayer(getContext());
        mMusicPlayer.setDataSource(uri);
        mMusicPlayer.setTimeRange(minMusic / 1000f, maxMusic / 1000f);
        mMusicPlayer.setAutoRepeat(true);
        mMusicPlayer.setOnCompletionListener(new MusicPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                mHanlder.removeCallbacks(progressRunnable);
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
            public boolean onInfo(int what, int extra, Object object) {
                return false;
            }
        });
        mMusicPlayer.prepare();
    }

    /**
     * Assumes a non-null player; onStop checks this before calling.
     */
    private void stopEditor() {
        mMusicPlayer.stop();
        mHanlder.removeCallbacks(progressRunnable);
    }

    /**
     * With a release listener the range is only reported in seconds and nothing plays. Otherwise
     * the player is started if needed, and in both player branches polling restarts.
     */
    private void startEditor() {
        if (iRelease != null) {
            iRelease.onCropRangeChanged(ms2s(minMusic), ms2s(maxMusic));
        } else if (!mMusicPlayer.isPlaying()) {
            mMusicPlayer.start();
            mHanlder.removeCallbacks(progressRunnable);
            mHanlder.post(progressRunnable);
        } else {
            mHanlder.removeCallbacks(progressRunnable);
            mHanlder.post(progressRunnable);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        GlTouchView.enableMoveFilter(false);
        // The message is handled after onStart returns, on the main looper.
        mHanlder.obtainMessage(MSG_PREPARED, (maxMusic - minMusic) * 1000).sendToTarget();
        // Preview playback runs only without a release listener; onStop releases the player again.
        if (iRelease == null) {
            prepareAudio(mAPIInstance.getMusicInfo().getMusicPath());
            startEditor();
        }
    }

    @Override
    public void onDestroyView() {
        // Listeners and pending messages are cleared before unbind nulls the view fields that the
        // handler and runnable use.
        mCropMusic.setOnRangSeekbarListener(null);
        mHorScrollView.removeScrollListener(mScrollViewListener);
        mScrollViewListener = null;
        super.onDestroyView();
        intercepMusic.setICancel(null);
        mHanlder.removeCallbacks(progressRunnable);
        mHanlder.removeMessages(MSG_PREPARED);
        mHanlder.removeMessages(MSG_RESTORE);
        mCropMusic.recycle();
        mMCropMusicText.recycle();
        mCropMusicBg.recycle();
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mMusicPlayer != null) {
            stopEditor();
            mMusicPlayer.release();
            mMusicPlayer = null;
        }
    }

    @Override
    public int onBackPressed() {
        return isShowing ? -1 : super.onBackPressed();
    }

    /**
     * Also reached when the intercept layout reports a cancel. Example for the default branch:
     * start 50000, window 15000, track 60000 gives 65000, clamped to 60000. The range is stored on
     * the music info in seconds.
     */
    @OnClick(R.id.btnRecorderMusicSure)
    public void onMusicSureClicked() {
        minMusic = mCropMusic.getMin();
        if (isFromRelease) {
            maxMusic = minMusic + s2ms(mAPIInstance.getShortVideoInfo().getDisplayDuration());
            maxMusic = Math.min(mMusicSrcDurationMs, maxMusic);
        } else if (isStartShoot) {
            maxMusic = mMusicSrcDurationMs;
        } else {
            maxMusic = minMusic + ITEMDURATION;
            maxMusic = Math.min(mMusicSrcDurationMs, maxMusic);
        }
        Log.e(TAG, "onMusicSureClicked: " + minMusic + "<>" + maxMusic);
        MusicInfoImpl musicInfo = mAPIInstance.getMusicInfo();
        musicInfo.setTrimRange(ms2s(minMusic), ms2s(maxMusic));
        iRecorder.onCropMusicAffirm();
    }
}
