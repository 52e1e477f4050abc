/*
 * Lets the user set the mix levels of background music and original audio with two seekbars. Each
 * move goes straight to RecorderAPIImpl; confirm saves through syncToDB, and back restores the
 * levels read when the view was created. In collage mode, which setFromCollage must set before the
 * view is created, the original-audio row and title are hidden, previews take aspect ratios from
 * the host, and a VoiceFragmentHandler loads thumbnails 300 ms later. The host must implement
 * IFragmentRelease and IShootMenuListener.
 */
package com.rd.reson8.shoot.fragment;

import android.content.Context;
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
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.rd.lib.ui.PreviewFrameLayout;
import com.rd.reson8.common.fragment.BaseFragment;
import com.rd.reson8.shoot.R;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.listener.IFragmentRelease;
import com.rd.reson8.shoot.listener.IShootMenuListener;
import com.rd.reson8.shoot.model.ShortVideoInfoImpl;

public class VoiceFragment extends BaseFragment {
    @BindView(R.id.sb_voice_music)
    SeekBar mSbVoiceMusic;
    @BindView(R.id.linearVoiceOriginalLayout)
    LinearLayout mLinearVoiceOriginalLayout;
    @BindView(R.id.sb_voice_original)
    SeekBar mSbVoiceOriginal;
    @BindView(R.id.iv_voice_sure)
    ImageView mIvVoiceSure;
    @BindView(R.id.playerParent)
    FrameLayout mPlayerParent;
    @BindView(R.id.PreviewFrame)
    PreviewFrameLayout mPreviewFrame;
    @BindView(R.id.voicePreviewFrame)
    PreviewFrameLayout mVoiceParent;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;

    private IFragmentRelease mReleaseHandler;
    private IShootMenuListener iShootMenuListener;
    private Unbinder mUnbinder;
    private VoiceFragmentHandler mVoiceFragmentHandler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voice, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // These factors are the snapshot that onBackPressed restores.
        mShotVideoInfo = RecorderAPIImpl.getInstance().getShortVideoInfo();
        mMusicMixFactor = mShotVideoInfo.getMusicMixFactor();
        mOriginalMixFactor = mShotVideoInfo.getOriginalMixFactor();
        initView();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException if the host lacks either interface.
        mReleaseHandler = (IFragmentRelease) context;
        iShootMenuListener = (IShootMenuListener) context;
    }

    ShortVideoInfoImpl mShotVideoInfo;
    private Runnable mCollageRunnable = new Runnable() {
        @Override
        public void run() {
            // Checked because onDestroyView nulls the handler.
            if (mVoiceFragmentHandler != null) {
                mVoiceFragmentHandler.initThumb(getActivity());
            }
        }
    };

    private void initView() {
        mSbVoiceMusic.setOnSeekBarChangeListener(onVoiceChangedListener);
        // The music slider only accepts input when music is present; mRunnable then shows it as
        // empty.
        mSbVoiceMusic.setEnabled(RecorderAPIImpl.getInstance().existsMusic(true));
        // Read here, so setFromCollage after view creation has no effect on this screen.
        if (mFromCollage) {
            mPreviewFrame.setAspectRatio(iShootMenuListener.getPlayerParentAsp());
            mVoiceParent.setAspectRatio(iShootMenuListener.getPlayerAsp());
            mLinearVoiceOriginalLayout.setVisibility(View.GONE);
            mVoiceFragmentHandler = new VoiceFragmentHandler(mPlayerParent);
            // Drops an earlier pending post so initThumb runs only once.
            mHandler.removeCallbacks(mCollageRunnable);
            mHandler.postDelayed(mCollageRunnable, 300);
            mTvTitle.setVisibility(View.GONE);
        } else {
            mSbVoiceOriginal.setOnSeekBarChangeListener(onVoiceChangedListener);
            mSbVoiceOriginal.setEnabled(true);
        }
        // Because the listeners are already attached, any value that setProgress changes in
        // mRunnable is also sent to RecorderAPIImpl.
        mHandler.post(mRunnable);
    }

    private boolean mFromCollage;

    public void setFromCollage(boolean fromCollage) {
        mFromCollage = fromCollage;
    }

    @OnClick({R.id.iv_voice_sure, R.id.tv_voice_btn_sure})
    public void onSure() {
        // Saves the current mix before returning to the main menu.
        RecorderAPIImpl.getInstance().syncToDB();
        mReleaseHandler.backToMainMenu();
    }

    @OnClick(R.id.iv_voice_back)
    public void onBack() {
        onBackPressed();
    }

    @OnTouch(R.id.videoPreviewParent)
    public boolean onTouch() {
        // Consumes every touch on the preview so it does not reach views underneath.
        return true;
    }

    @Override
    public int onBackPressed() {
        // Restores the snapshot; the original factor is skipped in collage mode, where its slider
        // is hidden and unused.
        RecorderAPIImpl.getInstance().setMusicMixFactor(mMusicMixFactor);
        if (!mFromCollage) {
            RecorderAPIImpl.getInstance().setOriginalMixFactor(mOriginalMixFactor);
        }
        mReleaseHandler.backToMainMenu();
        // Moving the sliders back fires the listener again where one is attached, writing the same
        // snapshot values.
        mSbVoiceMusic.setProgress(mMusicMixFactor);
        mSbVoiceOriginal.setProgress(mOriginalMixFactor);
        return super.onBackPressed();
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // An enabled slider shows the stored factor; a disabled one shows primary 0 and
            // secondary 100 instead.
            if (mSbVoiceMusic.isEnabled()) {
                mSbVoiceMusic.setProgress(mMusicMixFactor);
                mSbVoiceMusic.setSecondaryProgress(0);
            } else {
                mSbVoiceMusic.setProgress(0);
                mSbVoiceMusic.setSecondaryProgress(100);
            }
            if (mSbVoiceOriginal.isEnabled()) {
                mSbVoiceOriginal.setProgress(mOriginalMixFactor);
                mSbVoiceOriginal.setSecondaryProgress(0);
            } else {
                mSbVoiceOriginal.setProgress(0);
                mSbVoiceOriginal.setSecondaryProgress(100);
            }
        }
    };
    private int mMusicMixFactor;
    private int mOriginalMixFactor;
    /**
     * Handles no message codes; it is only used to post runnables.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            }
        }
    };
    private SeekBar.OnSeekBarChangeListener onVoiceChangedListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Routes by view id and ignores fromUser, so programmatic changes are applied too.
            int id = seekBar.getId();
            if (id == R.id.sb_voice_music) {
                RecorderAPIImpl.getInstance().setMusicMixFactor(progress);
            } else if (id == R.id.sb_voice_original) {
                RecorderAPIImpl.getInstance().setOriginalMixFactor(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes a pending thumbnail load so initThumb cannot run after the views are unbound.
        mHandler.removeCallbacks(mCollageRunnable);
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        if (mVoiceFragmentHandler != null) {
            // Lets the collage handler release what it holds before dropping it.
            mVoiceFragmentHandler.onDestoryView();
            mVoiceFragmentHandler = null;
        }
    }
}
