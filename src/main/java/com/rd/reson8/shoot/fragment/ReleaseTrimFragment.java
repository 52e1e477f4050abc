/*
 * Lets the user choose a start and end window inside the current music track by scrolling a
 * horizontal strip and dragging a range seekbar, then stores the chosen range in the shared music
 * info. onCreateView reads the stored trim and works out ITEMDURATION, the span of music one
 * screen width shows. onStart posts MSG_PREPARED, whose handler sizes the strip and overlays,
 * configures the seekbar and then posts MSG_RESTORE to scroll to the left trim bar. With no
 * release listener the fragment previews the range on a looping MusicPlayer and polls its position
 * on the main-thread handler; with one, each range change is reported through onCropRangeChanged
 * instead. minMusic and maxMusic, in milliseconds, are shared by every one of these paths.
 */
package com.rd.reson8.shoot.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.rd.reson8.shoot.R2;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.listener.IFragmentRecorder;
import com.rd.reson8.shoot.listener.IFragmentRelease;
import com.rd.reson8.shoot.model.MixInfo;
import com.rd.reson8.shoot.model.MusicInfoImpl;
import com.rd.reson8.shoot.ui.CropView;
import com.rd.reson8.shoot.ui.CropViewBg;
import com.rd.reson8.shoot.ui.CropViewText;
import com.rd.reson8.shoot.ui.ExtHorizontalScrollView;
import com.rd.reson8.shoot.ui.ExtRangeSeekbarPlus;
import com.rd.reson8.shoot.ui.GlTouchView;
import com.rd.reson8.shoot.ui.InterceptRelative;
import com.rd.reson8.shoot.ui.VideoCropView;
import com.rd.reson8.shoot.ui.onRangSeekbarListener;
import com.rd.vecore.MusicPlayer;

import java.util.ArrayList;

public class ReleaseTrimFragment extends BaseFragment{

    @BindView(R2.id.btnRecorderMusicSure)
    RotateImageView btnMusicSure;
    @BindView(R2.id.mCropMusic)
    CropView mCropMusic;
    Unbinder unbinder;

    /**
     * minMusic and maxMusic are the selected start and end, mMusicSrcDuration is the whole track
     * and ITEMDURATION is the span mapped onto one screen width, all in milliseconds; the 1000
     * defaults stay in place when onCreateView finds no music info.
     */
    private int minMusic = 0, maxMusic = 1000, mMusicSrcDuration = 1000,
            ITEMDURATION = 1000;

    private IFragmentRelease iRelease;
    private IFragmentRecorder iRecorder;
    /* music */
    private MusicPlayer mMusicPlayer;
    private static final int DELAYUI_PROGRESS = 150;
    private boolean isFromRelease = false,isFromCollage=false;;
    /**
     * Only affects the window length if called before onCreateView, which is where isFromCollage
     * is read.
     */
    public void setFromCollage(boolean value){


        isFromCollage=value;

    }

    /**
     * Clearing iRelease only sticks if this runs after onAttach, because onAttach reassigns it
     * whenever the activity implements IFragmentRelease.
     */
    public void setFromRelease(boolean fromRelease) {
        isFromRelease = fromRelease;
        if (!isFromRelease)
            iRelease = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement IFragmentRecorder, or this cast throws
        // ClassCastException.
        iRecorder = (IFragmentRecorder) getActivity();
        if (getActivity() instanceof IFragmentRelease){
            iRelease = (IFragmentRelease) getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.release_trim_layout,container,false);
        unbinder = ButterKnife.bind(this,view);
        // Must come before addScrollListener below, since createListener is what builds
        // mScrollViewListener.
        createListener();
        mAPIInstance = RecorderAPIImpl.getInstance();
        MusicInfoImpl musicInfo = mAPIInstance.getMusicInfo();
        if (musicInfo != null) {
            mMusicSrcDuration = musicInfo.getDurationMs();
            minMusic = s2ms(musicInfo.getTrimStart());
            maxMusic = s2ms(musicInfo.getTrimEnd());
            // In release mode the end is recomputed as start plus the video length, and the window
            // is capped by that length, e.g. source 60000, max video 15 s and display 10 s give
            // maxMusic = minMusic + 10000 and ITEMDURATION = min(60000, min(15000, 10000)) =
            // 10000.
            if (isFromRelease){

                if(isFromCollage){
                    maxMusic = minMusic + s2ms(mAPIInstance.getMaxMixDuration());

                }else{
                    maxMusic = minMusic + s2ms(mAPIInstance.getShortVideoDisplayDuration());
                }

                ITEMDURATION = Math.min(mMusicSrcDuration, Math.min(s2ms(RecorderAPIImpl.setting.maxVideoDuration),maxMusic - minMusic));
            } else {
                // Otherwise the window is the larger of the max video length and the stored trim,
                // capped by the source: a 20000 ms trim with 15 s max gives 20000.
                ITEMDURATION = Math.min(mMusicSrcDuration, Math.max(s2ms(RecorderAPIImpl.setting.maxVideoDuration), maxMusic - minMusic));
            }
        }
        // Only dragging does anything here: it moves the text overlay's start so the label follows
        // the bar.
        mCropMusic.setOnRangSeekbarListener(new onRangSeekbarListener() {
            @Override
            public void onRangBarStart(long minDuration, long maxDuration,
                                       long cuDuration) {

            }

            @Override
            public void onRangbarChanging(long minDuration, long maxDuration,
                                          long cuDuration) {
                mMCropMusicText.setMin((int)minDuration);
            }

            @Override
            public void onRangBarChanged(long minDuration, long maxDuration,
                                         long cuDuration) {
            }
        });
        mCropMusic.setDuration(mMusicSrcDuration, ITEMDURATION);

        mHorScrollView.addScrollListener(mScrollViewListener);

        return view;
    }

    @BindView(R2.id.musicContentLayout)
    LinearLayout mMusicLayout;
    @BindView(R2.id.mHorScrollView)
    ExtHorizontalScrollView mHorScrollView;
    @BindView(R2.id.intercepMusic)
    InterceptRelative intercepMusic;
    @BindView(R2.id.linearCropLayout)
    LinearLayout mLinearCropLayout;

    private RecorderAPIImpl mAPIInstance;
    private ICropListener mCropListener;
    private ArrayList<MixInfo> mVideoList;
    private float mMaxDuration = 1f;

    @BindView(R2.id.mCropMusicText)
    CropViewText mMCropMusicText;
    @BindView(R2.id.mCropMusicBg)
    CropViewBg mCropMusicBg;
    @BindView(R2.id.esbTrimMusic)
    ExtRangeSeekbarPlus mSeekbarTrimVideo;
    private ArrayList<VideoCropView> mListCropView = new ArrayList<>();
    private ExtHorizontalScrollView.ScrollViewListener mScrollViewListener = null;

    /**
     * Redraws the seekbar 100 ms later on the handler, after the values set in MSG_PREPARED have
     * been applied.
     */
    private void refreashSeekbar(){
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSeekbarTrimVideo.invalidate();
            }
        },100);
    }
    private void createListener() {
        mScrollViewListener = new ExtHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollProgress(View scrollView, int l, int t,
                                         boolean appScroll) {

            }

            @Override
            public void onScrollEnd(View scrollView, int l, int t,
                                    boolean appScroll) {
                // Scrolls flagged appScroll are ignored; other scrolls re-read the range from the
                // crop view.
                if (!appScroll) {
                    if(mCropMusic!=null) {
                        mCropMusic.enableDrawBg(true);
                        mMCropMusicText.enableDrawBg(false);
                        // Converts the new scroll offset into the crop view's min and max, which
                        // are copied into minMusic and maxMusic next.
                        mCropMusic.setScrollX(l, mScreenWidth);
                        minMusic = mCropMusic.getMin();
                        maxMusic = mCropMusic.getMax();
                        // The player is rebuilt because prepareAudio is the only place its time
                        // range is set.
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

            @Override
            public void onScrollBegin(View scrollView, int l, int t, boolean needAnim) {

                // During a user scroll the text overlay draws the background; onScrollEnd hands it
                // back to the crop view.
                if (!needAnim) {
                    mMCropMusicText.enableDrawBg(true);
                    mCropMusic.enableDrawBg(false);
                }
            }
        };
    }

    /* SeekBar */

    private ExtRangeSeekbarPlus.OnRangeSeekBarChangeListener onRangeSeekBarChangeListener = new ExtRangeSeekbarPlus.OnRangeSeekBarChangeListener() {

        @Override
        public void rangeSeekBarValuesChanging(float setValue) {

        }

        @Override
        public boolean beginTouch(int currentThumb) {
            return false;
        }

        @Override
        public void rangeSeekBarValuesChanged(float minValue, float maxValue,
                                              final float setValue) {
            // Seekbar values are scaled by 1000 into minMusic and maxMusic, e.g. 2.5 becomes 2500.
            minMusic = (int) (1000*minValue);
            maxMusic = (int) (1000*maxValue);

            // Only an existing player is rebuilt with the new range before playback restarts.
            if (mMusicPlayer != null) {
                mMusicPlayer.stop();
                mMusicPlayer.release();
                mMusicPlayer = null;
                prepareAudio(RecorderAPIImpl.getInstance().getMusicInfo().getMusicPath());
            }
            startEditor();
        }
    };

    /********************************
     * 准备音乐播放器
     ********************************/
    private void prepareAudio(String musicPath) {

        // Builds a fresh player on each call; callers stop and release any previous one first.
        mMusicPlayer = new MusicPlayer(getContext());
        mMusicPlayer.setDataSource(musicPath);
        // Converts the millisecond bounds back, e.g. 2500 and 12500 become 2.5 and 12.5, and auto
        // repeat loops that window.
        mMusicPlayer.setTimeRange(minMusic / 1000f, maxMusic / 1000f);
        mMusicPlayer.setAutoRepeat(true);
        mMusicPlayer.setOnCompletionListener(new MusicPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // Stops position polling once playback completes.
                mHandler.removeCallbacks(progressRunnable);
            }
        });

        mMusicPlayer.setOnErrorListener(new MusicPlayer.OnErrorListener() {
            @Override
            public boolean onError(int what, int extra) {
                // A playback error is passed to the recorder as a crop cancel.
                iRecorder.onCropMusicCancel();
                return false;
            }
        });
        mMusicPlayer.setOnInfoListener(new MusicPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(int what, int extra, Object info) {

                return false;
            }
        });
        mMusicPlayer.prepare();

    }

    /**
     * progress is relative to the trim start, so the crop view is given minMusic plus progress.
     */
    public void setVideoProgress(int progress) {
        if (mCropMusic != null)
            mCropMusic.setProgress(minMusic + progress);

    }

    /**
     * An empty list is stored as null and leaves mMaxDuration at its previous value; otherwise
     * mMaxDuration becomes the longest item.
     */
    public void initMedia(ArrayList<MixInfo> videoList, ICropListener listener) {

        mVideoList = videoList;
        mCropListener = listener;
        if (videoList.size() == 0) {
            mVideoList = null;
        } else {
            mMaxDuration = getMaxItemDuration();
        }
    }

    /**
     * Called only with a non-empty list; returns the largest getDuration of the items.
     */
    private float getMaxItemDuration() {
        final int len = mVideoList.size();
        float ret = 0;
        for (int i = 0; i < len; i++) {
            ret = Math.max(ret, mVideoList.get(i).getDuration());
        }
        return ret;
    }

    public interface ICropListener {
        /**
         * 裁剪时间改变回调
         */
        void onTrimChanged(float startTime, float endTime);

        boolean beginTouch();
    }



    private final int MSG_PREPARED = 565, MSG_RESTORE = 575;
    private int mScreenWidth=0;
    /**
     * Bound to the main looper, so layout work and progress polling run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_PREPARED) {
                //设置长度和起始位置
               mCropMusic.setInterval(minMusic, maxMusic);
               mCropMusic.setProgress(minMusic);

                // Worked example: a 1080 px screen with margin 40 gives totalWidth 1000; a 60000
                // ms track with ITEMDURATION 10000 gives rightWidth 6000, a 5000 ms trim gives
                // leftWidth 500 and normalwWidth 500, so needWidth = 500 + 80 + 6000 = 6580 px.
                mScreenWidth = CoreUtils.getMetrics().widthPixels;
                int offset = mCropMusic.getMarginLeft();

                final int totalWidth = mScreenWidth - offset * 2;

                //音乐时长占的宽
                float rightWidth = (totalWidth
                        * (mCropMusic.getDuration() + 0f) / ITEMDURATION);
                //修剪部分的宽
                float leftWidth = (totalWidth
                        * (0f + mCropMusic.getMax() - mCropMusic.getMin()) / ITEMDURATION);
                float normalwWidth = totalWidth-leftWidth;

                float needWidth = normalwWidth + offset * 2+rightWidth;//堆叠之后的需要宽度

                int height = getResources().getDimensionPixelSize(R.dimen.music_content_height);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) needWidth, height);
                lp.leftMargin = 0;
                lp.rightMargin = 0;
                mCropMusic.setMargin(offset, (int)(offset+normalwWidth));
                mCropMusic.setLayoutParams(lp);
                // rect covers the selected part on the first screen; the overlays also get the
                // screen width to the right of it and the margin.
                Rect rect = new Rect(offset,0,
                        (int)(offset+leftWidth),lp.height);//修剪部分的局域，修剪中的部分
                mMCropMusicText.setItemDuration(rect,mScreenWidth-rect.right,offset);
                mMCropMusicText.setMin(minMusic);
                mCropMusicBg.setItemDuration(rect,mScreenWidth-rect.right,offset);
                mCropMusicBg.setMin(minMusic);
                mSeekbarTrimVideo.setShadowColor(getResources().getColor(R.color.transparent));
                mSeekbarTrimVideo.setOnRangSeekBarChangeListener(onRangeSeekBarChangeListener);
                mSeekbarTrimVideo.setMinDuration(5);
                mSeekbarTrimVideo.setMaxDuration(RecorderAPIImpl.getInstance().getMusicInfo().getDuration());
                mSeekbarTrimVideo.setDuration(RecorderAPIImpl.getInstance().getMusicInfo().getDuration());
                mSeekbarTrimVideo.setSeekBarRangeValues(0, RecorderAPIImpl.getInstance().getMusicInfo().getDuration());
                refreashSeekbar();
                // Removing first keeps only one pending restore queued.
                mHandler.removeMessages(MSG_RESTORE);
                mHandler.sendEmptyMessage(MSG_RESTORE);
            } else if (msg.what == MSG_RESTORE) {
                // Scrolls so the left trim bar lines up with the start of the visible area.
                mHorScrollView.appScrollTo(mCropMusic.getLeftMinBar(), true);

            }
        }
    };
    /**
     * Player position is multiplied by 1000 and added to minMusic to place the progress marker,
     * then the runnable reposts itself every DELAYUI_PROGRESS ms; it stops on its own once the
     * player is null.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mMusicPlayer != null) {
                mCropMusic
                        .setProgress((int) (minMusic+mMusicPlayer.getCurrentPostion()*1000));
                mHandler.removeCallbacks(this);
                mHandler.postDelayed(this, DELAYUI_PROGRESS);
            }
        }
    };

    private void pasueEditor() {
            if (mMusicPlayer.isPlaying()) {
                mMusicPlayer.pause();
            }
            mHandler.removeCallbacks(progressRunnable);


    }

    /**
     * Called from onStop just before the player is released.
     */
    private void stopEditor() {
            mMusicPlayer.stop();
            mHandler.removeCallbacks(progressRunnable);


    }

    /**
     * Either reports the range to the release listener or starts local playback; removing
     * progressRunnable before posting keeps a single polling loop running.
     */
    private void startEditor() {
        if (iRelease != null) {
            iRelease.onCropRangeChanged(ms2s(minMusic), ms2s(maxMusic));
        } else {
            if (!mMusicPlayer.isPlaying()) {
                mMusicPlayer.start();
            }
            mHandler.removeCallbacks(progressRunnable);
            mHandler.post(progressRunnable);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        GlTouchView.enableMoveFilter(false);
        // Runs on every start, so the strip layout and seekbar are rebuilt after each return to
        // the foreground.
        mHandler.obtainMessage(MSG_PREPARED, (maxMusic - minMusic) *1000).sendToTarget();
        // Local preview only happens when no release listener is set.
        if (iRelease == null) {
            prepareAudio(mAPIInstance.getMusicInfo().getMusicPath());
            startEditor();
        }
    }

    @Override
    public void onDestroyView() {
        // Listeners and every queued handler message are cleared here so nothing touches the views
        // after unbind sets their fields to null.
        mCropMusic.setOnRangSeekbarListener(null);
        mHorScrollView.removeScrollListener(mScrollViewListener);
        mScrollViewListener = null;
        super.onDestroyView();
        intercepMusic.setICancel(null);
        mHandler.removeCallbacks(progressRunnable);
        mHandler.removeMessages(MSG_PREPARED);
        mHandler.removeMessages(MSG_RESTORE);
        mHandler.removeCallbacksAndMessages(null);
        mCropMusic.recycle();
        mMCropMusicText.recycle();
        mCropMusicBg.recycle();
        unbinder.unbind();
        if (mListCropView != null) {
            final int len = mListCropView.size();
            for (int i = 0; i < len; i++) {
                mListCropView.get(i).recycle();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder=null;
    }

    @Override
    public void onStop() {
        super.onStop();
        // The player is released on stop and recreated by the next onStart.
        if (mMusicPlayer != null) {
            stopEditor();
            mMusicPlayer.release();
            mMusicPlayer = null;
        }
    }

    @Override
    public int onBackPressed() {
        if(isShowing)
            return -1;
        return super.onBackPressed();
    }
    @OnClick(R2.id.btnRecorderMusicSure)
    public void onMusicSureClicked() {
        // Takes the final range from the crop view, writes it to the shared music info with ms2s
        // and only then tells the recorder the crop is affirmed.
        minMusic = mCropMusic.getMin();
        maxMusic = mCropMusic.getMax();
        MusicInfoImpl musicInfo = mAPIInstance.getMusicInfo();
        musicInfo.setTrimRange(ms2s(minMusic), ms2s(maxMusic));
        iRecorder.onCropMusicAffirm();
    }

}
