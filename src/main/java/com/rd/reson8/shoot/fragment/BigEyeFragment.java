/*
 * Big-eye strength panel that reuses the face-lift layout. Dragging the seek bar previews a level
 * on the face renderer at once. Sure stores the bar value as the confirmed level and reports it.
 * Back, from the icon or the system key, puts the renderer back to the confirmed level.
 */
package com.rd.reson8.shoot.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.rd.reson8.common.fragment.BaseFragment;
import com.rd.reson8.shoot.R;
import com.rd.reson8.shoot.listener.IShootRecordMenu;

/**
 * 大眼面板（与美型面板同一布局）：mLevel 为确认的等级，tmpLevel 为拖动中的预览值，都在 0~1
 */
public class BigEyeFragment extends BaseFragment {

    /**
     * Starts at 0.1, so the bar opens at 10 unless setBigEye is called first.
     */
    private float tmpLevel = 0.1f;
    private float mLevel = tmpLevel;
    private IShootRecordMenu mIShootRecordMenu;
    private SeekBar mSbFace;

    public BigEyeFragment() {
    }

    public void setBigEye(float level) {
        // Clamped, so 1.3 becomes 1 and -0.2 becomes 0; both fields are set so preview and
        // confirmed level match.
        tmpLevel = Math.min(1f, Math.max(0f, level));
        mLevel = tmpLevel;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement IShootRecordMenu, or this cast throws.
        mIShootRecordMenu = (IShootRecordMenu) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_face_lift, container, false);
        mSbFace = (SeekBar) view.findViewById(R.id.sb_face);
        // The bar runs from 0 to 100 in hundredths: progress 35 maps to 0.35.
        mSbFace.setMax(100);
        mSbFace.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags reach the renderer; the setProgress call below does not.
                if (fromUser) {
                    tmpLevel = progress / 100.0f;
                    mIShootRecordMenu.getFURenderer().setEyeLevel(tmpLevel);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The cast truncates, so 0.257 shows as 25.
        mSbFace.setProgress((int) (tmpLevel * 100));
        view.findViewById(R.id.iv_voice_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon undoes the preview on the renderer and still reports the confirmed
                // level, unchanged.
                resetBackup();
                mIShootRecordMenu.onBigEyeSure(mLevel);
            }
        });
        view.findViewById(R.id.iv_voice_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the bar rather than tmpLevel, so the committed value matches what is
                // shown.
                tmpLevel = mSbFace.getProgress() / 100.0f;
                mLevel = tmpLevel;
                mIShootRecordMenu.onBigEyeSure(mLevel);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detached so a destroyed view no longer calls into the renderer.
        mSbFace.setOnSeekBarChangeListener(null);
    }

    @Override
    public int onBackPressed() {
        // While the panel is showing, back only reverts the preview and returns -1; otherwise the
        // base class handles it.
        if (isShowing) {
            resetBackup();
            return -1;
        }
        return super.onBackPressed();
    }

    private void resetBackup() {
        mIShootRecordMenu.getFURenderer().setEyeLevel(mLevel);
    }
}
