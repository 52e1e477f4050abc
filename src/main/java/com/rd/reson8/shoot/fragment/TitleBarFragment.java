/*
 * Builds the top toolbar of the recording screen: back, a toggle for the "more" menu, and buttons
 * for camera switch, music, delay, flash, upload, random, host crop, clip music and invite. When
 * the view is created, button states are set from the shared RecorderAPIImpl state, the host
 * activity's clip list and RecorderCore's camera and flash state. Every click goes to a single
 * OnMenuClickListener given through setListener. The host context must implement
 * IFragmentRecorder. The Name constants choose which button setEnabled and setShowAndHide act on.
 */
package com.rd.reson8.shoot.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rd.recorder.api.RecorderCore;
import com.rd.reson8.common.fragment.BaseFragment;
import com.rd.reson8.shoot.R;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.RecorderAPIImpl.RecorderAPISetting;
import com.rd.reson8.shoot.listener.IFragmentRecorder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 拍摄界面头部功能栏
 */

public class TitleBarFragment extends BaseFragment {


    /**
     * Values for the Name annotation. NAME_ALL stands for the whole bar, and each other constant
     * stands for one button.
     */
    public static final int NAME_ALL = 0;
    public static final int NAME_BACK = 1;
    public static final int NAME_SWITCH_CAMERA = 2;
    public static final int NAME_CLIP_MUSIC = 3;
    public static final int NAME_DELAY = 4;
    public static final int NAME_FLASH = 5;
    public static final int NAME_UPLOAD = 6;
    public static final int NAME_RANDOM = 7;
    public static final int NAME_HOSTER_CROP = 8;
    public static final int NAME_FILTER = 9;
    public static final int NAME_MUSIC = 10;
    public static final int NAME_INVITE = 11;



    /**
     * Source retention makes this a lint check on int arguments only; any int can still be passed
     * at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({NAME_ALL, NAME_BACK, NAME_SWITCH_CAMERA, NAME_CLIP_MUSIC, NAME_DELAY, NAME_FLASH, NAME_UPLOAD, NAME_RANDOM, NAME_HOSTER_CROP, NAME_FILTER, NAME_MUSIC, NAME_INVITE})
    public @interface Name {

    }


    @BindView(R.id.btnBack)
    ImageView mBtnBack;
    @BindView(R.id.btnRecorderMenuMore)
    ImageView mBtnRecorderMenuMore;
    @BindView(R.id.ll_menu_more)
    LinearLayout mLlMenuMore;
    @BindView(R.id.btnRecorderSwitchCamera)
    TextView mBtnRecorderSwitchCamera;
    @BindView(R.id.btnRecorderMusic)
    TextView mBtnRecorderMusic;
    @BindView(R.id.btnRecorderDelay)
    TextView mBtnRecorderDelay;
    @BindView(R.id.btnRecorderFlash)
    TextView mBtnRecorderFlash;
    @BindView(R.id.btnRecorderUpload)
    TextView mBtnRecorderUpload;
    @BindView(R.id.btnRecorderRandom)
    TextView mRecorderRandom;
    @BindView(R.id.btnRecorderHosterCrop)
    TextView mRecorderHosterCrop;
    @BindView(R.id.btnRecorderClipMusic)
    TextView mBtnRecorderClipMusic;
    @BindView(R.id.rl_titilebar)
    RelativeLayout mTitilebarLayout;
    @BindView(R.id.btnRecorderInvite)
    TextView mBtnRecorderInvite;

    private Unbinder unbinder;
    private OnMenuClickListener mListener;

    private IFragmentRecorder mRecorder;

    public TitleBarFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast has no type check, so attaching to a context that does not implement
        // IFragmentRecorder throws ClassCastException.
        mRecorder = (IFragmentRecorder) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_titlebar, container, false);
        unbinder = ButterKnife.bind(this, view);

        // These helpers touch bound views, so they must run after ButterKnife.bind.
        checkTrimMusic();
        fixInviteBtn();

        checkFlashMode(mBtnRecorderFlash);
        fixUploadBtn();
        return view;
    }

    private void fixInviteBtn() {

        // Invite is visible only in the relay module, for the host, and only while no clip
        // videos exist.
        if(RecorderAPIImpl.setting.recorderModule == RecorderAPISetting.MODULE_RELAY){
            if(!RecorderAPIImpl.getInstance().getShortVideoInfo().getIsHost()){
                mBtnRecorderInvite.setVisibility(View.GONE);
            }else {
                // This uses the host activity's clip list, while fixUploadBtn and checkTrimMusic
                // read RecorderAPIImpl's clip videos.
                mBtnRecorderInvite.setVisibility(mRecorder.getClipVideoList().size()==0? View.VISIBLE:View.GONE);
            }
        }else{
            mBtnRecorderInvite.setVisibility(View.GONE);
        }

    }

    /**
     * Clip music is enabled only when existsMusic accepts the current music info and no clip video
     * exists yet. For example, one recorded clip disables it even when music is set.
     */
    void checkTrimMusic() {
        if (mBtnRecorderClipMusic != null) {

            mBtnRecorderClipMusic.setEnabled(
                    RecorderAPIImpl.getInstance().existsMusic(RecorderAPIImpl.getInstance()
                            .getShortVideoInfo().getMusicInfo())
                            && RecorderAPIImpl.getInstance().getClipVideos().size() < 1);
        }
    }

    /**
     * The upload button is shown only while there are no clip videos. The null check makes calls
     * before the view is bound do nothing.
     */
    public void fixUploadBtn() {
        if (mBtnRecorderUpload != null) {
            mBtnRecorderUpload.setVisibility(RecorderAPIImpl.getInstance().getClipVideos().size()==0? View.VISIBLE:View.GONE);
        }
    }


    /**
     * The front camera disables the flash button. With the rear camera the button is enabled and
     * its top icon shows the current flash mode.
     */
    private void checkFlashMode(TextView btnFlashModeCtrl) {
        if (btnFlashModeCtrl != null) {
            if (RecorderCore.isFaceFront()) {
                btnFlashModeCtrl.setEnabled(false);
            } else {
                btnFlashModeCtrl.setEnabled(true);
                if (RecorderCore.getFlashMode()) {
                    btnFlashModeCtrl.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.btn_flash_open, 0, 0);
                } else {
                    btnFlashModeCtrl.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.btn_flash_close, 0, 0);
                }
            }
        }
    }


    /**
     * Works only while isShowing. Despite the parameter name, true sets the target VISIBLE and
     * false sets it GONE, and NAME_ALL toggles the whole bar through setVisible.
     */
    private void setShowAndHide(@Name int name, boolean hide) {
        if (isShowing)
            switch (name) {
                case NAME_ALL:
                    setVisible(hide);
                    break;
                case NAME_BACK:
                    mBtnBack.setVisibility(hide == true ? View.VISIBLE : View.GONE);
                    break;
                case NAME_CLIP_MUSIC:
                    mBtnRecorderClipMusic.setVisibility(hide == true ? View.VISIBLE : View.GONE);
                    break;
                case NAME_SWITCH_CAMERA:
                    mBtnRecorderSwitchCamera.setVisibility(hide == true ? View.VISIBLE : View.GONE);
                    break;
                case NAME_DELAY:
                    mBtnRecorderDelay.setVisibility(hide == true ? View.VISIBLE : View.GONE);
                    break;
                case NAME_FLASH:
                    mBtnRecorderFlash.setVisibility(hide == true ? View.VISIBLE : View.GONE);
                    break;
                case NAME_UPLOAD:
                    mBtnRecorderUpload.setVisibility(hide == true ? View.VISIBLE : View.GONE);
                    break;
                case NAME_RANDOM:
                    mRecorderRandom.setVisibility(hide == true ? View.VISIBLE : View.GONE);
                    break;
                case NAME_HOSTER_CROP:
                    mRecorderHosterCrop.setVisibility(hide == true ? View.VISIBLE : View.GONE);
                    break;
                case NAME_MUSIC:
                    mBtnRecorderMusic.setVisibility(hide == true ? View.VISIBLE : View.GONE);
                    break;
                default:
                    break;
            }
    }

    /**
     * Acts on bound fields, so it is valid only between onCreateView and onDestroyView. NAME_ALL
     * has no case here and changes nothing.
     */
    public void setEnabled(@Name int name, boolean enable) {
        switch (name) {
            case NAME_BACK:
                mBtnBack.setEnabled(enable);
                break;
            case NAME_SWITCH_CAMERA:
                mBtnRecorderSwitchCamera.setEnabled(enable);
                break;
            case NAME_CLIP_MUSIC:
                mBtnRecorderClipMusic.setEnabled(enable);
                break;
            case NAME_DELAY:
                mBtnRecorderDelay.setEnabled(enable);
                break;
            case NAME_FLASH:
                mBtnRecorderFlash.setEnabled(enable);
                break;
            case NAME_UPLOAD:
                mBtnRecorderUpload.setEnabled(enable);
                break;
            case NAME_RANDOM:
                mRecorderRandom.setEnabled(enable);
                break;
            case NAME_HOSTER_CROP:
                mRecorderHosterCrop.setEnabled(enable);
                break;
            case NAME_MUSIC:
                mBtnRecorderMusic.setEnabled(enable);
                break;
        }
    }


    public void setVisible(boolean show) {
        // GONE hides the whole bar and frees its layout space.
        mTitilebarLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields are null, so the setters above must not be called until
        // the view is created again.
        unbinder.unbind();
    }

    @OnClick({R.id.btnBack, R.id.btnRecorderMenuMore, R.id.btnRecorderSwitchCamera, R.id.btnRecorderMusic,
            R.id.btnRecorderDelay, R.id.btnRecorderFlash, R.id.btnRecorderUpload, R.id.btnRecorderRandom,
            R.id.btnRecorderHosterCrop, R.id.btnRecorderClipMusic,R.id.btnRecorderInvite})
    public void onViewClicked(View view) {
        // With no listener set, every click is ignored, including the local "more" menu toggle.
        if (mListener != null) {
            int id = view.getId();
            if (id == R.id.btnBack) {
                mListener.onBack();
            } else if (id == R.id.btnRecorderMenuMore) {
                // The "more" menu toggles locally and is not reported to the listener.
                if (mLlMenuMore.getVisibility() == View.VISIBLE) {
                    mLlMenuMore.setVisibility(View.GONE);
                } else {
                    mLlMenuMore.setVisibility(View.VISIBLE);
                }
            } else if (id == R.id.btnRecorderSwitchCamera) {
                mListener.onSwitchCamera();

                // The flash button is refreshed after the switch so its state matches the camera
                // now in use.
                checkFlashMode(mBtnRecorderFlash);
            } else if (id == R.id.btnRecorderMusic) {
                mListener.onMusic();
            } else if (id == R.id.btnRecorderDelay) {

                mListener.onDelay();
            } else if (id == R.id.btnRecorderFlash) {
                mListener.onFlash();
            } else if (id == R.id.btnRecorderUpload) {
                mListener.onUpload();
            } else if (id == R.id.btnRecorderRandom) {
                mListener.onRandom();

            } else if (id == R.id.btnRecorderHosterCrop) {
                mListener.onHosterCrop();
            } else if (id == R.id.btnRecorderClipMusic) {
                mListener.onClipMusic();
            } else if (id == R.id.btnRecorderInvite) {
                mListener.onInvite();
            }
        }
    }


    public void setListener(OnMenuClickListener listener) {
        mListener = listener;
    }



    /**
     * Each method matches one button handled in onViewClicked, except onFilter, which no click in
     * this fragment calls.
     */
    public interface OnMenuClickListener {

        void onSwitchCamera();

        void onDelay();

        void onFlash();

        void onFilter();

        void onMusic();

        void onBack();

        void onUpload();

        void onRandom();

        void onHosterCrop();

        void onClipMusic();

        void onInvite();
    }
}
