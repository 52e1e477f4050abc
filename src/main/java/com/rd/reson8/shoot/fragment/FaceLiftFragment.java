/*
 * Shows a seek bar that previews a cheek-thinning level between 0 and 2 on the renderer supplied
 * by the host activity. It keeps the level being previewed (tmpLevel) apart from the last
 * committed level (mLevel). The sure icon commits the bar's position. The back icon, and a back
 * press while showing, push mLevel back to the renderer and drop the preview. The host activity
 * must implement IShootRecordMenu.
 */
package com.rd.reson8.shoot.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rd.reson8.common.fragment.BaseFragment;
import com.rd.reson8.shoot.R;
import com.rd.reson8.shoot.listener.IShootRecordMenu;

public class FaceLiftFragment extends BaseFragment {


    /**
     * tmpLevel is the level being previewed and mLevel is the committed one; both start at 0.5,
     * which the bar shows as progress 25.
     */
    private float tmpLevel = 0.5f;
    private float mLevel = tmpLevel;

    public void setLevel(float tmpLevel) {

        // Clamps to [0, 2] (for example 3.1 becomes 2 and -1 becomes 0) and sets both fields, so
        // the value counts as committed as well as previewed.
        this.tmpLevel = Math.min(2f, Math.max(0f, tmpLevel));
        mLevel = this.tmpLevel;
    }

    public FaceLiftFragment() {
    }

    private IShootRecordMenu mIShootRecordMenu;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the activity does not implement IShootRecordMenu.
        mIShootRecordMenu = (IShootRecordMenu) getActivity();
    }

    @BindView(R.id.iv_voice_back)
    ImageView mIvVoiceBack;
    @BindView(R.id.iv_voice_sure)
    ImageView mIvVoiceSure;
    @BindView(R.id.sb_face)
    SeekBar mSbFace;


    private Unbinder mUnbinder;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_face_lift, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // A max of 100 maps the bar onto levels 0..2 in steps of 0.02.
        mSbFace.setMax(100);
        mSbFace.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user reach the renderer; the setProgress call below passes
                // fromUser false and so does not preview anything.
                if (fromUser) {
                    // For example, progress 25 gives 25 * 2 / 100 = 0.5.
                    tmpLevel = progress * 2.0f / 100.0f;
                    mIShootRecordMenu.getFURenderer().onCheekThinningSelected(tmpLevel);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Inverse mapping: a level of 0.5 gives 50 / 2 = 25, and the int cast drops any fractional
        // step.
        mSbFace.setProgress((int) ((tmpLevel * 100) / 2f));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must run before unbind, because unbind sets mSbFace to null.
        mSbFace.setOnSeekBarChangeListener(null);
        if (mUnbinder != null)
            mUnbinder.unbind();


    }

    @Override
    public int onBackPressed() {
        if (isShowing) {
            resetBackup();
            return -1;
        }
        return super.onBackPressed();
    }

    private void resetBackup() {
        // Puts the committed level back on the renderer; tmpLevel keeps the previewed value.
        mIShootRecordMenu.getFURenderer().onCheekThinningSelected(mLevel);
    }

    @OnClick(R.id.iv_voice_back)
    public void onMIvVoiceBackClicked() {
        // Reverts the preview, then reports the unchanged committed level.
        resetBackup();
        if (mIShootRecordMenu != null) {
            mIShootRecordMenu.onFaceLiftSure(mLevel);
        }
    }

    @OnClick(R.id.iv_voice_sure)
    public void onMIvVoiceSureClicked() {

        // Reads the bar rather than tmpLevel, so the bar's position is committed even if the user
        // never dragged it.
        tmpLevel = mSbFace.getProgress() * 2.0f / 100.0f;
        mLevel = tmpLevel;
        if (mIShootRecordMenu != null) {
            mIShootRecordMenu.onFaceLiftSure(mLevel);
        }
    }
}
