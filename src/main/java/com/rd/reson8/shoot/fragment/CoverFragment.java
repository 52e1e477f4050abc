/*
 * Lets the user pick a cover frame for a recorded video by dragging a PopThumb slider over a
 * ThumbLine filmstrip. initThumbnail sizes both views from the scene, duration and aspect, then
 * shows the frame at the committed cover time. Each slider move pauses the host's playback and
 * asks the ThumbLine for a bitmap, which goes through mHandler to be shown in the slider and to
 * seek the host player. The chosen time stays pending in tmpConver until the sure button copies it
 * to nCover, fetches that frame, stores time and bitmap in the RecorderAPIImpl short-video info,
 * syncs to the database and returns to the main menu. The host activity must implement
 * IFragmentRelease, because onCreateView already calls seekTo and pause on it.
 */
package com.rd.reson8.shoot.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.common.fragment.BaseFragment;
import com.rd.reson8.shoot.R;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.listener.IFragmentRelease;
import com.rd.reson8.shoot.ui.PopThumb;
import com.rd.reson8.shoot.ui.ThumbLine;
import com.rd.vecore.models.Scene;

public class CoverFragment extends BaseFragment {



    @BindView(R.id.cover_back)
    ImageView mCoverBack;
    @BindView(R.id.cover_sure)
    ImageView mCoverSure;
    @BindView(R.id.relativeLayout)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.ll_thumbnail)
    LinearLayout mLlThumbnail;
    @BindView(R.id.rl_full_screen)
    RelativeLayout mRlFullScreen;
    @BindView(R.id.thumb_pop)
    PopThumb mThumbPop;
    /**
     * Host activity, set in onAttach only when it implements IFragmentRelease; used for seeking,
     * pausing and returning to the main menu.
     */
    IFragmentRelease mReleaseHandler;
    /**
     * Pending cover time from the slider, committed to nCover only when the sure button is
     * clicked.
     */
    private float tmpConver = 0.01F;
    private float tmpWebp = 0.01F;
    /**
     * Message code for a fetched thumbnail; arg1 carries the frame time multiplied by 1000.
     */
    private final int MSG_BMP_PROGRESS=0x76a;
    private RecorderAPIImpl mAPIInstance;
    /**
     * Built with the no-argument constructor, so messages are handled on the looper of the thread
     * that created the fragment.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_BMP_PROGRESS:
                    // A message without a bitmap is dropped entirely, so the player is not seeked
                    // for it either.
                    if (msg.obj != null && msg.obj instanceof Bitmap) {
                        Bitmap bmp = (Bitmap) msg.obj;
                        if (bmp != null && !bmp.isRecycled() && mThumbPop != null) {
                            mThumbPop.setBitmap(bmp);
                        }
                        // arg1 holds time times 1000, so dividing by 1000f restores the time, e.g.
                        // 2.5 becomes 2500 and then 2.5f again.
                        mReleaseHandler.seekTo(msg.arg1/1000f);
                    }
                    break;
            }
        }
    };
    private PopThumb.IProgressListener mIProgressListener=new PopThumb.IProgressListener() {
        @Override
        public void onProgress(float progress) {
            if (mReleaseHandler.isPlaying()){
                mReleaseHandler.pause();
            }
            // Throttles frame fetches: a new bitmap is requested only after the slider moves more
            // than a twentieth of the duration since the last fetch; with a duration of 10, moves
            // under 0.5 keep the shown frame, while tmpConver is still updated on every move.
            if (Math.abs(lastProgressBmp - progress) > mThumbPop.getDuration() / 20.0F) {
                tmpProgress = progress;
                mViewThumbnail.getBmp(tmpProgress, mIProgressThumb);
                lastProgressBmp = progress;
            }
            tmpConver = progress;
        }
        // Time of the latest request; the callback reads it when a bitmap arrives, so the message
        // carries the newest requested time.
        private float tmpProgress=0.1f;
        private ThumbLine.IProgressThumb mIProgressThumb = new ThumbLine.IProgressThumb() {
            @Override
            public void onThumb(Bitmap bmp) {
                // Removing queued messages first means only the most recent bitmap is shown when
                // several arrive before the handler runs.
                mHandler.removeMessages(MSG_BMP_PROGRESS);
                Message msg = mHandler.obtainMessage(MSG_BMP_PROGRESS,(int)(tmpProgress * 1000),0);
                if (bmp != null) {
                    msg.obj = bmp;
                }
                msg.sendToTarget();
            }
        };
        // Slider time of the last fetched frame, the reference point for the throttle above.
        private float lastProgressBmp = 0.1F;

        // On release the exact frame is always fetched, skipping the throttle, so the preview
        // matches where the slider stopped.
        @Override
        public void onMoveEnd(float progress) {
            tmpProgress = progress;
            mViewThumbnail.getBmp(tmpProgress, mIProgressThumb);
            tmpConver = progress;
        }
    };
    @BindView(R.id.view_thumbnail)
    ThumbLine mViewThumbnail;
    private Unbinder mUnbinder;
    /**
     * Committed cover time; starts at 0.5, and initThumbnail places the slider there through
     * setThumbPop.
     */
    private float nCover = 0.50F;
    private float nWebp = 0.50F;


    public static CoverFragment newInstance() {
        Bundle args = new Bundle();
        CoverFragment fragment = new CoverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cover, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);

        // Each new view starts its pending values from the committed ones.
        tmpConver = nCover;
        tmpWebp = nWebp;
        mAPIInstance=RecorderAPIImpl.getInstance();
        titleVisibleImp();
        initView();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof IFragmentRelease) {
            mReleaseHandler = (IFragmentRelease) getActivity();
        }

    }

    private void titleVisibleImp() {

        mRelativeLayout.setVisibility(View.VISIBLE);

    }

    private void initView() {
        // Depends on mReleaseHandler from onAttach; parks playback at the start while a cover is
        // chosen.
        mReleaseHandler.seekTo(0);
        mReleaseHandler.pause();
    }

    /**
     * Uses bound views, so it must run after onCreateView. setPlayer returns the filmstrip width
     * and height, and the strip is centred vertically in cover_layout_height: a 120 px layout with
     * an 80 px strip gives 20 px margins above and below.
     */
    public void initThumbnail(float duration, Scene scene, float asp) {

        int[] params = mViewThumbnail.setPlayer(scene, duration, duration, asp);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(params[0], params[1]);
        mViewThumbnail.setLayoutParams(lp);
        int pHeight = getResources().getDimensionPixelSize(R.dimen.cover_layout_height);
        int padding = (pHeight - params[1]) / 2;
        lp.setMargins(0, padding, 0, padding);

        mViewThumbnail.prepare(CoreUtils.getMetrics().widthPixels);
        mViewThumbnail.setStartThumb(0);
        mViewThumbnail.setEnabled(false);


        int[] size = mViewThumbnail.getItemSize();

        mThumbPop.setItemSize(size);

        // The slider gets the height of one filmstrip item and is centred with the same
        // arithmetic.
        int mHeight = size[1];
        padding = (pHeight - mHeight) / 2;
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mHeight);
        frameLayoutParams.setMargins(0, padding, 0, padding);
        mThumbPop.setLayoutParams(frameLayoutParams);
        mThumbPop.setDuration(duration, mIProgressListener);
        setThumbPop(nCover);

    }

    /**
     * Shows the frame at time and moves the slider there; the bitmap takes the same message path
     * as slider moves, so the host player is seeked to time as well.
     */
    private void setThumbPop(final float time) {
        mViewThumbnail.getBmp(time, new ThumbLine.IProgressThumb() {
            @Override
            public void onThumb(Bitmap bmp) {
                mHandler.removeMessages(MSG_BMP_PROGRESS);
                Message msg=mHandler.obtainMessage(MSG_BMP_PROGRESS,(int)(time*1000),0);
                if (bmp != null) {
                    msg.obj = bmp;
                }
                msg.sendToTarget();
            }
        });
        mThumbPop.setProgress(time);
    }

    @Override
    public int onBackPressed() {
        mReleaseHandler.backToMainMenu();
        return super.onBackPressed();
    }


    @OnClick(R.id.rl_full_screen)
    public void onFullScreenClick() {

        resetView();
    }


    private void resetView() {


        mRlFullScreen.setVisibility(View.INVISIBLE);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mThumbPop.recycle();
        if (mViewThumbnail!=null){
            mViewThumbnail.recycle();
            mViewThumbnail=null;
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }

    }



    @OnClick(R.id.cover_back)
    public void onMCoverBackClicked() {
        onBackPressed();
    }

    @OnClick(R.id.cover_sure)
    public void onMCoverSureClicked() {

        // Commits the pending values.
        nCover = tmpConver;
        nWebp = tmpWebp;

        // The frame is fetched again at the committed time, and the result is posted to mHandler
        // so the info update, database sync and navigation all run on the handler's thread.
        mViewThumbnail.getBmp(nCover, new ThumbLine.IProgressThumb() {
            @Override
            public void onThumb(final Bitmap bmp) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mAPIInstance.getShortVideoInfo().setNCoverTime(nCover);
                        mAPIInstance.getShortVideoInfo().setCoverBmp(bmp);
                        mAPIInstance.syncToDB();
                        mReleaseHandler.backToMainMenu();
                    }
                });

            }
        });

    }

}
