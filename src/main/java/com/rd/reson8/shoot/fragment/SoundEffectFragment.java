/*
 * Provides two audio controls for recording: a noise-suppression level and an echo filter choice,
 * each on its own seek bar. The slider positions are stored as ints in the fragment's arguments
 * Bundle, so rebuilding the view restores them. Each restored value is also pushed straight into
 * RecorderCore. Confirmation goes to an ISoundListener if one was set, otherwise to the host
 * activity as IFragmentRecorder.
 */
package com.rd.reson8.shoot.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.rd.recorder.api.AudioFilter;
import com.rd.recorder.api.RecorderCore;
import com.rd.reson8.common.fragment.BaseFragment;
import com.rd.reson8.common.listener.ISoundListener;
import com.rd.reson8.shoot.R;
import com.rd.reson8.shoot.listener.IFragmentRecorder;

public class SoundEffectFragment extends BaseFragment {
    private static final String AUDIO_ECHO_ADJUST = "audio_echo_adust";
    private static final String AUDIO_NS_ADJUST = "audio_ns_adjust";
    @BindView(R.id.sbEchoAdjust)
    SeekBar mSbEchoAdjust;
    @BindView(R.id.sbAudioNsAdjust)
    SeekBar mSbAudioNsAdjust;
    /**
     * Set from outside through setSoundListener and cleared in onDestroyView, so it must be set
     * again after each view rebuild.
     */
    private ISoundListener mISoundListener;
    IFragmentRecorder mRecorderHandler;
    public static SoundEffectFragment newInstance() {
        return new SoundEffectFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_sound_effect, container, false);
        ButterKnife.bind(this, v);
        // 降噪等级：恢复保存的进度并立即应用到录制组件
        mSbAudioNsAdjust.setOnSeekBarChangeListener(mSeekbarChangedListener);
        // The noise-suppression range comes from RecorderCore, so progress maps one-to-one onto a
        // level.
        mSbAudioNsAdjust.setMax(RecorderCore.getAudioNsMaxLevel());
        mSbAudioNsAdjust.setProgress(getArgument(AUDIO_NS_ADJUST));
        // The listener is called directly with fromUser true because it ignores programmatic
        // changes. This reapplies the saved level to RecorderCore and writes it back to the
        // arguments.
        mSeekbarChangedListener.onProgressChanged(mSbAudioNsAdjust, mSbAudioNsAdjust.getProgress(), true);


        // 混响效果：恢复保存的进度并立即应用到录制组件
        mSbEchoAdjust.setOnSeekBarChangeListener(mSeekbarChangedListener);
        // Position 0 means no effect and positions 1 to max cover every AudioFilter entry from
        // ECHO through ECHO4. This relies on those entries being declared in one contiguous run.
        mSbEchoAdjust.setMax(AudioFilter.AUDIO_FILTER_ECHO4.ordinal() - AudioFilter.AUDIO_FILTER_ECHO.ordinal() + 1 );
        mSbEchoAdjust.setProgress(getArgument(AUDIO_ECHO_ADJUST));
        mSeekbarChangedListener.onProgressChanged(mSbEchoAdjust, mSbEchoAdjust.getProgress(), true);
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The recorder handler is kept only when the activity implements the interface; otherwise
        // onSure can only reach the sound listener.
        if (getActivity() instanceof IFragmentRecorder) {
            mRecorderHandler = (IFragmentRecorder) getActivity();
        }

    }

    /**
     * 点击确定，直接传出去
     */
    @OnClick(R.id.ivSoundEffectSure)
    public void onSure() {
        // A set sound listener takes priority, and the activity is told only when no listener
        // exists.
        if (mISoundListener != null) {
            mISoundListener.onSoundSure();
        } else if (mRecorderHandler!=null){
            mRecorderHandler.onSoundEffectSure();
        }
    }

    private SeekBar.OnSeekBarChangeListener mSeekbarChangedListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress set by code is ignored, which is why onCreateView calls this method itself
            // with fromUser true.
            if (fromUser) {
                if (seekBar == mSbEchoAdjust) {
                    putArgment(AUDIO_ECHO_ADJUST, progress);
                    if (progress == 0) {
                        RecorderCore.setAudioFilter(AudioFilter.AUDIO_FILTER_NORMAL);
                    } else {
                        // Position 1 gives index ECHO.ordinal(), the first echo filter, and the
                        // maximum position gives ECHO4.
                        int adjustindex = AudioFilter.AUDIO_FILTER_ECHO.ordinal() + progress - 1;
                        RecorderCore.setAudioFilter(AudioFilter.values()[adjustindex]);
                    }
                } else if (seekBar == mSbAudioNsAdjust) {
                    putArgment(AUDIO_NS_ADJUST, progress);
                    // The seek bar position is used directly as the noise-suppression level.
                    RecorderCore.setAudioNsLevel(progress);

                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    @OnTouch(R.id.ll_voice_bottom_menu)
    public boolean onTouch() {
        // Returning true consumes every touch on the bottom menu, so the touches are handled there
        // and not by anything beneath it.
        return true;
    }

    /**
     * Creates a Bundle when the fragment has none, so the first saved value still persists.
     */
    private void putArgment(String adjustKey, int value) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putInt(adjustKey, value);
        setArguments(args);
    }

    private int getArgument(String adustKey) {
        Bundle args = getArguments();
        if (args != null) {
            // A missing key reads as 0, which means the normal filter and noise-suppression level
            // 0.
            return args.getInt(adustKey, 0);
        }
        return 0;
    }


    @Override
    public int onBackPressed() {

        return !isShowing ? super.onBackPressed() : -1;
    }

    public void setSoundListener(ISoundListener listener) {
        mISoundListener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mISoundListener = null;
    }
}
