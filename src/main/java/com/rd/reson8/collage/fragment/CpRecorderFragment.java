/*
 * Drives the bottom control bar of a collage recording screen: a record button that starts and
 * stops RecorderCore, a speed picker, and menus whose visibility follows whether clips exist. The
 * host activity is cast in onAttach both to IRecorderMenu, which receives each user action, and to
 * CPRecordActivity, which supplies the clip list, so the host must be both. Setters may be called
 * before the view exists, so they cache their flags, and onViewCreated replays them once
 * ButterKnife has bound the views. onDestroyView unbinds and nulls the views, which is why most
 * public methods check a view for null before touching it.
 */
package com.rd.reson8.collage.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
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

import com.rd.lib.ui.ExtButton;
import com.rd.lib.ui.ExtImageView;
import com.rd.recorder.api.RecorderCore;
import com.rd.reson8.collage.CPRecordActivity;
import com.rd.reson8.collage.MixRecordActivity;
import com.rd.reson8.collage.MixRecordUtil;
import com.rd.reson8.collage.R;
import com.rd.reson8.common.fragment.BaseFragment;
import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.listener.IRecorderMenu;
import com.rd.reson8.shoot.model.MixInfo;
import com.rd.reson8.shoot.ui.ExtRadioGroup;
import com.rd.reson8.shoot.ui.InterceptRelative;

public class CpRecorderFragment extends BaseFragment {


    @BindView(R.id.mixRecorderSpeed)
    ExtRadioGroup mSpeed;

    private Unbinder mUnbinder;
    @BindView(R.id.btnRecorder)
    ExtImageView mBtnRecorder;
    @BindView(R.id.ivRecorderSpeed)
    ExtButton mIvRecorderSpeed;
    @BindView(R.id.ivRecorderBeautify)
    ExtButton mIvRecorderBeautify;
    @BindView(R.id.ivRecorderModeList)
    ExtButton mIvRecorderModeList;
    @BindView(R.id.menu_right_1)
    LinearLayout mMenuRight1;
    @BindView(R.id.ivRecorderCancel)
    ExtButton mIvRecorderCancel;
    @BindView(R.id.btnNext)
    ExtButton mBtnNext;
    @BindView(R.id.menu_right_2)
    LinearLayout mMenuRight2;
    @BindView(R.id.speedParent)
    InterceptRelative mSpeedParent;
    private CPRecordActivity mMixRecordActivity;
    /**
     * Cached so that setCameraUIShow can be replayed from onViewCreated when it was first called
     * before the view was showing.
     */
    private boolean bShowCameraMenu = false;
    private boolean bExcludeBtnCancel = false;

    /**
     * 设置控件画面显示
     */
    public void setCameraUIShow(boolean showMenu, boolean excludeBtmCancel) {
        // The flags are stored before the inherited isShowing check, so a call made while hidden
        // still takes effect on the next onViewCreated.
        bShowCameraMenu = showMenu;
        bExcludeBtnCancel = excludeBtmCancel;
        if (isShowing) {
            mBtnRecorder.setEnabled(bRecorderBtnEnable);
            // Both branches hide beauty and speed; with showMenu the cancel button follows the
            // clip count, otherwise the speed panel is closed and cancel is shown only when
            // excludeBtmCancel is true.
            if (showMenu) {
                mIvRecorderBeautify.setVisibility(View.INVISIBLE);
                mIvRecorderSpeed.setVisibility(View.INVISIBLE);
                fixBtnCancel();
            } else {
                mIvRecorderBeautify.setVisibility(View.INVISIBLE);
                mIvRecorderSpeed.setVisibility(View.INVISIBLE);
                mSpeedParent.setVisibility(View.GONE);
                if (excludeBtmCancel) {
                    mIvRecorderCancel.setVisibility(View.VISIBLE);
                } else {
                    mIvRecorderCancel.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     *  回退功能是否显示
     */
    public void fixBtnCancel(){
        if (mIvRecorderCancel != null) {
        // Cancel is visible only when CPRecordActivity's clip list has at least one entry, e.g.
        // size 0 gives INVISIBLE; needs onAttach to have set mMixRecordActivity.
        mIvRecorderCancel.setVisibility(
                    mMixRecordActivity.getClipVideoList().size() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void onGoneCancel() {
        if (mIvRecorderCancel != null) {
            mIvRecorderCancel.setVisibility(View.INVISIBLE);
        }
    }

    public void onBtnSpeedClick() {
        if (mSpeedParent != null) {
            // Opening the panel removes any pending auto-hide posted by the speed listener, so the
            // panel is not closed right after it is opened.
            if (mSpeedParent.getVisibility() != View.VISIBLE) {
                mSpeedParent.setVisibility(View.VISIBLE);
                mHandler.removeCallbacks(mRunnable);
            } else {
                checkGoneSpeedGroupImp();
            }
        }
    }

    private void checkGoneSpeedGroupImp() {
        if (mSpeedParent != null && mSpeedParent.getVisibility() == View.VISIBLE) {
            mHandler.removeCallbacks(mRunnable);
            mSpeedParent.setVisibility(View.GONE);
        }
    }

    /**
     * Auto-hide for the speed panel; it runs later on the handler's looper, so it rechecks that
     * the view is still bound and the fragment is showing.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mSpeedParent != null && isShowing)
                mSpeedParent.setVisibility(View.GONE);
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cp_bottom_layout, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        // Per-clip minimum and maximum durations come from the recorder settings and are converted
        // by the inherited s2ms.
        MIN = s2ms(RecorderAPIImpl.setting.minVideoDuration);
        MAX = s2ms(RecorderAPIImpl.setting.maxVideoDuration);
        initView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // InterceptRelative's cancel callback closes the speed panel directly.
        mSpeedParent.setICancel(new InterceptRelative.ICancelListener() {
            @Override
            public void onCancel() {
                mSpeedParent.setVisibility(View.GONE);
            }
        });
        // Replays cached state; setRecordBtnEnable runs after onRecordEnd, so the cached enable
        // flag overrides the setEnabled(!timeout) that onRecordEnd applies.
        setCameraUIShow(bShowCameraMenu, bExcludeBtnCancel);
        onRecordEnd(bTimeOutUI);
        setRecordBtnEnable(bRecorderBtnEnable);
        checkRightMenu(bHasVideo);
        fixBtnCancel();
    }

    private IRecorderMenu mRecorder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException if the host activity does not implement
        // IRecorderMenu and extend CPRecordActivity.
        mRecorder = ((IRecorderMenu) getActivity());
        mMixRecordActivity = (CPRecordActivity) getActivity();
    }

    public static CpRecorderFragment newInstance() {
        return new CpRecorderFragment();
    }

    // 每段视频的最短、最长时间
    private int MIN;
    private int MAX;

    private void initView() {
        mSpeedParent.setVisibility(View.GONE);
        mSpeed.setCheckedColor(getResources().getColor(R.color.colorAccent)); // 选中后，文字的颜色

        // On a pick, the speed is stored (ignored while recording or preparing), the label is set
        // from the index of the stored speed, so a refused change leaves the old label, and the
        // auto-hide is posted.
        mSpeed.setIListener(new ExtRadioGroup.IGroupListener() {
            @Override
            public void onItemChanged(int itemId) {
                checkSpeed(itemId);
                mIvRecorderSpeed.setText(mSpeed.getCurrent(getSpeedIndex()));
                mHandler.removeCallbacks(mRunnable);
                mHandler.post(mRunnable);
            }
        });
        // mCurrentSpeed starts at 1.0, so the initial index is 2.
        int checkId = getSpeedIndex();
        mSpeed.addMenu(checkId);
        checkSpeed(checkId);
    }

    /**
     * Returns true when there is no MixInfo or it is not edited; otherwise it shows a confirmation
     * and returns false, and only the continue button calls onContinueRecord, while cancel does
     * nothing.
     */
    private boolean checkCanRecordMIx() {

        boolean ret = true;

        MixInfo mixInfo = mRecorder.getCurrentMixInfo();
        if (mixInfo != null) {
            if (mixInfo.isEdited()) {
                SysAlertDialog.showAlertDialog(getActivity(),
                        "",
                        getString(R.string.mix_record_check_record),
                        getString(R.string.btn_continue), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mRecorder.onContinueRecord();
                            }
                        },
                        getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }
                );
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Guard order: close the speed panel, the mix check, the duration check, then refuse if
     * RecorderCore is already recording or preparing; only after all pass is onStartRecord called
     * and the UI switched.
     */
    public boolean startRecord() {
        checkGoneSpeedGroupImp();
        if (checkCanRecordMIx() == false) return false;
        if (checkMaxDuration() == false) return false;

        if (RecorderCore.isRecording()) {

            Log.e(TAG, "startRecord: can't start repeat");
            return false;
        }
        if (RecorderCore.isPreparing()) {
            Log.e(TAG, "startRecord: ispreparing start...");
            return false;
        }
        mRecorder.onStartRecord();
        mBtnRecorder.setImageResource(R.drawable.btn_mix_recorder_stop);

        // Passing true hides menu_right_1 and shows menu_right_2 for the recording state.
        checkRightMenu(true);
        setRecordBtnEnable(true);
        return true;
    }

    /**
     * Serves only as the queue for mRunnable; no message types are handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                default:
                    break;
            }
        }
    };

    private boolean bTimeOutUI = false;
    private boolean isTimeout = false;

    /**
     * timeout true shows the unable icon and disables the button, false shows the start icon and
     * enables it; the value is cached in bTimeOutUI for onViewCreated.
     */
    public void onRecordEnd(boolean timeout) {
        bTimeOutUI = timeout;
        if (mBtnRecorder != null) {
            mBtnRecorder.setImageResource(timeout ? R.drawable.btn_recorder_unable : R.drawable.btn_mix_recorder_start);
            mBtnRecorder.setEnabled(!timeout);
        }
    }

    private double mCurrentSpeed = 1.0;
    /**
     * Index 2 is normal speed; getSpeedIndex compares with ==, so mCurrentSpeed must only be
     * assigned from this array.
     */
    private final double speeds[] = {0.3333333333333333, 0.5, 1.0, 2.0, 3.0};

    public double getRecordSpeed() {
        return mCurrentSpeed;
    }

    /**
     * 检查是否超出最大录制时长
     */
    private boolean checkMaxDuration() {
        float time = mRecorder.getCurDuration();

        // Returns true only when the short-video display duration is below the recorder's current
        // duration; otherwise it toasts, applies the timeout look and disables the record button.
        boolean ret = false;
         if (RecorderAPIImpl.getInstance().getShortVideoInfo().getDisplayDuration() >= time) {
            onToast(String.format(getString(R.string.over_max_record_time), time));
            onRecordEnd(true);
            setRecordBtnEnable(false);
        } else {
            ret = true;
        }
        return ret;
    }

    public void stopRecord(boolean timeout,boolean reFailed) {
        isTimeout = timeout;
        // The recorder is stopped only when recording or preparing, but music is stopped on every
        // call.
        if (RecorderCore.isRecording() || RecorderCore.isPreparing()) {
            stopRecord();
        }
        mRecorder.stopMusic();

        if (!timeout&&reFailed) {
        }
    }


    /**
     * Stops the mix helper, pauses the media player, then stops RecorderCore and resets the icon
     * to start.
     */
    private void stopRecord() {
        MixRecordUtil.stopRecord();
        mRecorder.getMediaPlayer().pause();
        RecorderCore.stopRecord();
        mBtnRecorder.setImageResource(R.drawable.btn_mix_recorder_start);
    }

    private void checkSpeed(int index) {
        // A speed change is refused while recording or preparing, so the speed cannot change
        // within a clip.
        if (RecorderCore.isRecording()) return;
        if (RecorderCore.isPreparing()) return;
        mCurrentSpeed = speeds[index];
    }

    /**
     * 获取当前录制速度的索引
     */
    private int getSpeedIndex() {
        // Defaults to 2 (speed 1.0) when mCurrentSpeed matches no entry.
        int index = 2;
        int length = speeds.length;
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                if (mCurrentSpeed == speeds[i]) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }


    public void exitFull(boolean isHaveVideo) {
        if (mMenuRight1 != null) {
            // Same rule as checkRightMenu for menu_right_1, but without caching the flag or
            // touching menu_right_2.
            mMenuRight1.setVisibility(isHaveVideo ? View.GONE : View.VISIBLE);
        }
    }

    public void enterFull() {
        if (mMenuRight1 != null)
            mMenuRight1.setVisibility(View.GONE);
    }

    private boolean bHasVideo = false;
    private boolean bRecorderBtnEnable = false;

    public void checkRightMenu(boolean bHasVideo) {
        this.bHasVideo = bHasVideo;
        if (mMenuRight1 != null) {
            // The two menus are exclusive: with video menu_right_2 shows, without it menu_right_1;
            // only mMenuRight1 is null-checked because both are bound and cleared together.
            mMenuRight1.setVisibility(bHasVideo ? View.GONE : View.VISIBLE);
            mMenuRight2.setVisibility(bHasVideo ? View.VISIBLE : View.GONE);
        }
    }


    public void setRecordBtnEnable(boolean enable) {
        // Cached so onViewCreated and setCameraUIShow can reapply it once the button exists.
        bRecorderBtnEnable = enable;
        if (mBtnRecorder != null)
            mBtnRecorder.setEnabled(enable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending auto-hide is removed before unbinding so it never runs against a cleared view.
        mHandler.removeCallbacks(mRunnable);
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    public void checkBeauty() {
        if (mIvRecorderBeautify != null) {
            // The beauty icon is updated only when the host is a MixRecordActivity; otherwise it
            // is left unchanged.
            if (getActivity() instanceof MixRecordActivity) {
                if (((MixRecordActivity) getActivity()).getFURenderer().isEnabledBeauty()) {
                    mIvRecorderBeautify.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_collage_beautify_open, 0, 0);
                } else {
                    mIvRecorderBeautify.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_collage_beautify_close, 0, 0);
                }
            }
        }
    }

    /**
     * 是否显示下一步
     */
    public void onMenuVisible(boolean isShowMenu) {
        if (mBtnNext != null) {
            mBtnNext.setVisibility(isShowMenu ? View.VISIBLE : View.GONE);
        }
    }

    @OnClick(R.id.btnRecorder)
    public void onMBtnRecorderClicked() {
        // A tap while only preparing does nothing; while recording it stops with timeout and
        // reFailed false; when idle it starts.
        if (RecorderCore.isRecording() || RecorderCore.isPreparing()) {
            if (RecorderCore.isRecording()) {
                stopRecord(false,false);
            }
        } else {
            startRecord();
        }
    }

    @OnClick(R.id.ivRecorderSpeed)
    public void onMIvRecorderSpeedClicked() {
        onBtnSpeedClick();
    }

    @OnClick(R.id.ivRecorderBeautify)
    public void onMIvRecorderBeautifyClicked() {
        if (mRecorder != null)
            mRecorder.onBeautify();
    }

    @OnClick(R.id.ivRecorderModeList)
    public void onMIvRecorderModeListClicked() {
        if (mRecorder != null)
            mRecorder.onModeListOFaceu();
    }

    @OnClick(R.id.ivRecorderInvite)
    public void onMIvRecorderInviteClicked() {
        if (mRecorder != null)
            mRecorder.onInvite();
    }

    @OnClick(R.id.ivRecorderCancel)
    public void onMIvRecorderCancelClicked() {
        mRecorder.onCancelLastRecord();
    }

    @OnClick(R.id.btnNext)
    public void onMBtnNextClicked() {
        mRecorder.onNext();
    }
}
