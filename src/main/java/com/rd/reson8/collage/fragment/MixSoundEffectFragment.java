/*
 * Shows a 0–100 SeekBar that sets a mix volume through the host activity, which must implement
 * IMixSound. The bar starts at getCurrentValue and reports user drags through onSound. On release
 * it sends the final value again only if it differs from getCurrentValue.
 */
package com.rd.reson8.collage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.rd.reson8.collage.R;
import com.rd.reson8.common.fragment.BaseFragment;

/**
 * 混音音量调节片段
 */
@Deprecated
public class MixSoundEffectFragment extends BaseFragment {
    public static MixSoundEffectFragment newInstance() {
        return new MixSoundEffectFragment();
    }

    public MixSoundEffectFragment() {
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private IMixSound mIMixSound;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mix_edit_sound, container, false);
        mSbSound = (SeekBar) rootView.findViewById(R.id.sbmixsound);
        mSbSound.setOnSeekBarChangeListener(mSeekbarChangedListener);
        mSbSound.setMax(100);
        // This setProgress is not from the user, so the listener skips it; the manual call on the
        // next line, with fromUser true, is what sends the initial value to onSound.
        mSbSound.setProgress(mIMixSound.getCurrentValue());
        mSeekbarChangedListener.onProgressChanged(mSbSound, mSbSound.getProgress(), true);
        return rootView;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement IMixSound.
        mIMixSound = (IMixSound) getActivity();
    }

    private SeekBar mSbSound;
    private SeekBar.OnSeekBarChangeListener mSeekbarChangedListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                mIMixSound.onSound(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Example: a drag ending at 40 while getCurrentValue is already 40 sends nothing more.
            if (null != mIMixSound && mIMixSound.getCurrentValue() != seekBar.getProgress()) {
                mIMixSound.onSound(seekBar.getProgress());
            }
        }
    };

    public interface IMixSound {
        void onSound(int progress);

        int getCurrentValue();
    }

    @Override
    public int onBackPressed() {
        // While the fragment is showing, back presses return -1 instead of the base result.
        if (isShowing)
            return -1;
        return super.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
