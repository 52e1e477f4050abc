/*
 * Drives the controls of a mix recording screen: the record toggle, speed picker, beautify, mode
 * list, invite, cancel-last-clip and next buttons. Clicks go to the host activity, which onAttach
 * casts to both IRecorderMenu and MixRecordActivity. Starting and stopping is gated by
 * RecorderCore's static isRecording and isPreparing state. Callers may set UI state before the
 * views exist, so each setter stores a flag and applies it only when the views are bound, and
 * onViewCreated replays every stored flag. The speed picker writes mCurrentSpeed, which
 * getRecordSpeed exposes, and a posted Runnable hides the picker after a choice.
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

/**
 * 录制菜单栏片段
 */
@Deprecated
public class MixRecorderFragment extends BaseFragment {
    /**
     * Whether the beautify and speed buttons are shown; kept so onViewCreated can reapply it.
     */
    private boolean bShowCameraMenu = false;

    private boolean bExcludeBtnCancel = false;


    public static MixRecorderFragment newInstance() {
        return new MixRecorderFragment();
    }

    /**
     * Stores both flags but applies them only while isShowing. Showing the camera menu reveals
     * beautify and speed and leaves the cancel button to fixBtnCancel. Hiding it also collapses
     * the speed panel, and excludeBtnCancel then forces cancel visible. Either way the record
     * button's enabled state is reapplied from bRecorderBtnEnable.
     */
    public void setCameraUIShow(boolean showCameraMenu, boolean excludeBtnCancel) {
        bShowCameraMenu = showCameraMenu;
        bExcludeBtnCancel = excludeBtnCancel;

        if (isShowing) {
            mBtnRecorder.setEnabled(bRecorderBtnEnable);
            if (showCameraMenu) {
                mIvRecorderBeautify.setVisibility(View.VISIBLE);
                mIvRecorderSpeed.setVisibility(View.VISIBLE);
                fixBtnCancel();

            } else {
                mIvRecorderBeautify.setVisibility(View.INVISIBLE);
                mIvRecorderSpeed.setVisibility(View.INVISIBLE);
                mSpeedParent.setVisibility(View.GONE);
                if (excludeBtnCancel) {
                    mIvRecorderCancel.setVisibility(View.VISIBLE);
                } else {
                    mIvRecorderCancel.setVisibility(View.INVISIBLE);
                }
            }
        }
    }


    /**
     * Runs later from the handler queue, so it checks that the panel is still bound and the
     * fragment showing before hiding it.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (null != mSpeedParent && isShowing) {
                mSpeedParent.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Used in this class only to post and remove mRunnable.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            }
        }
    };
    private Unbinder mUnbinder;

    /**
     * 拍摄的倍速
     **/
    private double mCurrentSpeed = 1;

    /**
     * Speed multipliers indexed by the radio group's item id; index 2 (speed 1) is the fallback in
     * getSpeedIndex.
     */
    private final double[] speeds = new double[]{1d / 3d, 0.5, 1, 2, 3};

    /**
     * Set in onCreateView from the recorder setting's duration limits via s2ms.
     */
    private int MIN, MAX;
    private IRecorderMenu mRecorder;
    private MixRecordActivity mMixRecordActivity;
    /**
     * Last value given to onRecordEnd, replayed in onViewCreated.
     */
    private boolean bTimeOutUI = false;

    /**
     * Shows the cancel-last-clip button only when the activity holds at least one clip. It needs
     * mMixRecordActivity from onAttach, and it skips the update while views are unbound.
     */
    public void fixBtnCancel() {
        if (null != mIvRecorderCancel)
            mIvRecorderCancel.setVisibility(mMixRecordActivity.getClipVideoList().size() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    public void onGoneCancel() {
        if (null != mIvRecorderCancel) {
            mIvRecorderCancel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Toggles the speed panel. Opening it cancels any pending auto-hide, so a Runnable posted by
     * an earlier choice cannot close the panel that was just opened.
     */
    public void onBtnSpeedClick() {
        if (null != mSpeedParent) {
            if (mSpeedParent.getVisibility() != View.VISIBLE) {
                mSpeedParent.setVisibility(View.VISIBLE);
                mHandler.removeCallbacks(mRunnable);

            } else {
                checkGoneSpeedGroupImp();
            }
        }
    }

    /**
     * Hides the panel only if it is open, and drops the pending auto-hide with it.
     */
    private void checkGoneSpeedGroupImp() {
        if (null != mSpeedParent) {
            if (mSpeedParent.getVisibility() == View.VISIBLE) {
                mHandler.removeCallbacks(mRunnable);
                mSpeedParent.setVisibility(View.GONE);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mix_recorder, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        // Duration limits are read after ButterKnife has bound the views and before initView uses
        // them.
        MIN = s2ms(RecorderAPIImpl.setting.minVideoDuration);
        MAX = s2ms(RecorderAPIImpl.setting.maxVideoDuration);
        // initView touches mSpeed and mSpeedParent, so it must follow the bind call above.
        initView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Lets the speed panel close itself when its cancel listener fires.
        mSpeedParent.setICancel(new InterceptRelative.ICancelListener() {
            @Override
            public void onCancel() {
                mSpeedParent.setVisibility(View.GONE);
            }
        });
        // Replays state set before the view existed; each setter stored its flag even when its
        // views were still null.
        setCameraUIShow(bShowCameraMenu, bExcludeBtnCancel);
        onRecordEnd(bTimeOutUI);
        setRecordBtnEnable(bRecorderBtnEnable);
        checkRightMenu(bHasVideo);
        // Runs last, so the clip count decides cancel visibility even if setCameraUIShow had
        // forced it visible.
        fixBtnCancel();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement IRecorderMenu and be a MixRecordActivity, or these casts throw
        // ClassCastException.
        mRecorder = (IRecorderMenu) getActivity();
        mMixRecordActivity = (MixRecordActivity) getActivity();
    }

    /**
     * A new selection updates mCurrentSpeed (ignored while recording), relabels the speed button
     * and posts mRunnable, which closes the panel right after the current message. The initial
     * item is the index matching mCurrentSpeed, so a re-created view keeps the previous speed.
     */
    private void initView() {
        mSpeedParent.setVisibility(View.GONE);
        mSpeed.setCheckedColor(getResources().getColor(R.color.colorAccent));
        mSpeed.setIListener(new ExtRadioGroup.IGroupListener() {
            @Override
            public void onItemChanged(int itemId) {
                checkSpeed(itemId);
                mIvRecorderSpeed.setText(mSpeed.getCurrent(getSpeedIndex()));
                mHandler.removeCallbacks(mRunnable);
                mHandler.post(mRunnable);
            }
        });
        int checkId = getSpeedIndex();
        mSpeed.addMenu(checkId);
        checkSpeed(checkId);
    }

    /**
     * If the current mix info reports being edited, it shows a confirm dialog and returns false.
     * Continue calls onContinueRecord and cancel does nothing. A null or unedited info allows
     * recording at once.
     */
    private boolean checkCanRecordMIx() {
        boolean r = true;
        MixInfo info = mRecorder.getCurrentMixInfo();
        if (null != info && info.isEdited()) {
            SysAlertDialog.showAlertDialog(getActivity(), "", getString(R.string.mix_record_check_record),
                    getString(R.string.btn_continue), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mRecorder.onContinueRecord();
                        }
                    }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            r = false;
        }
        return r;
    }

    /**
     * 开始录制视频。 * 成功返回true, 反之false。
     */
    public boolean startRecord() {
        // Closes the speed panel whether or not recording then starts.
        checkGoneSpeedGroupImp();
        if (checkCanRecordMIx()) {
            // Recording starts only if no confirmation is pending, the duration limit is not
            // reached, and RecorderCore is neither recording nor preparing; every other path
            // returns false.
            if (checkMaxDuration()) {
                if (RecorderCore.isRecording()) {
                    Log.e(TAG, "startRecord: can't start repeat");
                } else {
                    if (!RecorderCore.isPreparing()) {

                        // On success the button shows its stop image, the right menus switch to
                        // the has-video set, and the button stays enabled so it can stop.
                        mRecorder.onStartRecord();
                        mBtnRecorder.setImageResource(R.drawable.btn_mix_recorder_stop);
                        checkRightMenu(true);
                        setRecordBtnEnable(true);
                        return true;
                    } else {
                        Log.e(TAG, "startRecord: ispreparing start...");
                    }
                }
            }
        }
        return false;
    }

    /**
     * 录制结束状态
     */
    public void onRecordEnd(boolean isTimeout) {
        // A timeout shows the unable image and disables the button; otherwise the start image
        // returns and the button is enabled.
        bTimeOutUI = isTimeout;
        if (null != mBtnRecorder) {
            mBtnRecorder.setImageResource(
                    isTimeout ? R.drawable.btn_recorder_unable : R.drawable.btn_mix_recorder_start);
            mBtnRecorder.setEnabled(!isTimeout);
        }
    }

    public double getRecordSpeed() {
        return mCurrentSpeed;
    }

    /**
     * The limit comes from mRecorder.getCurDuration(). If the display duration has reached it, for
     * example 15 recorded against 15, it toasts the limit, puts the button into the timeout state
     * and returns false.
     */
    private boolean checkMaxDuration() {
        float max = mRecorder.getCurDuration();
        if (RecorderAPIImpl.getInstance().getShortVideoInfo().getDisplayDuration() >= max) {
            onToast(String.format(getString(R.string.over_max_record_time), max));
            onRecordEnd(true);
            setRecordBtnEnable(false);
            return false;
        } else {
            return true;
        }
    }


    private boolean isTimeout = false;

    /**
     * 是否点击了暂停 / 停止按钮。或超时
     */
    public void stopRecord(boolean _isTimeOut, boolean reFailed) {
        // The recorder is stopped only while RecorderCore is recording or preparing, but music is
        // stopped on every call.
        isTimeout = _isTimeOut;
        if (RecorderCore.isRecording() || RecorderCore.isPreparing()) {
            stopRecord();
        }
        mRecorder.stopMusic();
        if (!isTimeout && reFailed) {
        }
    }

    /**
     * Stops the mix helper, pauses the activity's media player, stops RecorderCore and then
     * restores the start image; the button's enabled state is left as it was.
     */
    private void stopRecord() {
        MixRecordUtil.stopRecord();
        mRecorder.getMediaPlayer().pause();
        RecorderCore.stopRecord();
        mBtnRecorder.setImageResource(R.drawable.btn_mix_recorder_start);
    }


    /**
     * 切换拍摄速度
     */
    private void checkSpeed(int itemId) {
        // Changes are ignored while RecorderCore is recording or preparing, so the speed stays
        // fixed for the clip in progress.
        if (!RecorderCore.isRecording() && !RecorderCore.isPreparing()) {
            mCurrentSpeed = speeds[itemId];
        }
    }

    /**
     * 获取速度对应的itemId
     */
    private int getSpeedIndex() {
        // Exact double comparison works because mCurrentSpeed is only assigned from this array or
        // its initial 1. For example, 0.5 returns 1, and a value matching no entry returns 2.
        int target = 2;
        final int len = speeds.length;
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                if (mCurrentSpeed == speeds[i]) {
                    target = i;
                    break;
                }
            }
        }
        return target;
    }

    /**
     * 退出全屏
     */
    public void exitFull(boolean hasVideo) {
        // Matches checkRightMenu for the first menu but leaves the second menu as it is.
        if (null != mMenuRight1)
            mMenuRight1.setVisibility(hasVideo ? View.GONE : View.VISIBLE);
    }

    /**
     * 进入全屏
     */
    public void enterFull() {
        if (null != mMenuRight1)
            mMenuRight1.setVisibility(View.GONE);
    }

    private boolean bHasVideo = false;

    /**
     * The two menus are exclusive: menu 1 without video, menu 2 with it. One null check covers
     * both because they are bound and cleared together.
     */
    public void checkRightMenu(boolean hasVideo) {
        bHasVideo = hasVideo;
        if (null != mMenuRight1) {
            mMenuRight1.setVisibility(hasVideo ? View.GONE : View.VISIBLE);
            mMenuRight2.setVisibility(!hasVideo ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 设置录制按钮可用性
     */
    private boolean bRecorderBtnEnable = false;

    /**
     * Stored so that setCameraUIShow and onViewCreated can reapply it once the button exists.
     */
    public void setRecordBtnEnable(boolean enable) {
        bRecorderBtnEnable = enable;
        if (null != mBtnRecorder)
            mBtnRecorder.setEnabled(enable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending auto-hide before the views are released.
        mHandler.removeCallbacks(mRunnable);
        if (null != mUnbinder) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /**
     * Picks the open or closed beautify icon from the activity's FURenderer state. It does nothing
     * before binding or when hosted by another activity.
     */
    public void checkBeauty() {
        if (null == mIvRecorderBeautify)
            return;
        if ((getActivity() instanceof MixRecordActivity)) {
            if (((MixRecordActivity) getActivity()).getFURenderer().isEnabledBeauty()) {
                mIvRecorderBeautify.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_collage_beautify_open, 0, 0);
            } else {
                mIvRecorderBeautify.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_collage_beautify_close, 0, 0);
            }
        }
    }

    public void onMenuVisible(final boolean isShow) {
        if (null != mBtnNext) {
            mBtnNext.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * These fields are assigned by MixRecorderFragment_ViewBinding and nulled on unbind, which is
     * why most methods null-check them.
     */
    @BindView(R.id.ivRecorderCancel)
    ExtButton mIvRecorderCancel;

    @BindView(R.id.btnRecorder)
    ExtImageView mBtnRecorder;
    @BindView(R.id.menu_right_2)
    LinearLayout mMenuRight2;
    @BindView(R.id.btnNext)
    ExtButton mBtnNext;
    @BindView(R.id.menu_right_1)
    LinearLayout mMenuRight1;
    @BindView(R.id.ivRecorderBeautify)
    ExtButton mIvRecorderBeautify;
    @BindView(R.id.ivRecorderModeList)
    ExtButton mIvRecorderModeList;
    @BindView(R.id.ivRecorderSpeed)
    ExtButton mIvRecorderSpeed;

    @BindView(R.id.speedParent)
    InterceptRelative mSpeedParent;
    @BindView(R.id.mixRecorderSpeed)
    ExtRadioGroup mSpeed;

    /**
     * Starts when RecorderCore is idle and stops as a plain, non-timeout stop when recording. Taps
     * while only preparing do nothing.
     */
    @OnClick(R.id.btnRecorder)
    public void onMBtnRecorderClicked() {
        if (!RecorderCore.isRecording() && !RecorderCore.isPreparing()) {
            startRecord();
        } else if (RecorderCore.isRecording()) {
            stopRecord(false, false);
        }
    }

    @OnClick(R.id.ivRecorderSpeed)
    public void onMIvRecorderSpeedClicked() {
        onBtnSpeedClick();
    }

    @OnClick(R.id.ivRecorderBeautify)
    public void onMIvRecorderBeautifyClicked() {
        if (null != mRecorder)
            mRecorder.onBeautify();
    }

    @OnClick(R.id.ivRecorderModeList)
    public void onMIvRecorderModeListClicked() {
        if (null != mRecorder)
            mRecorder.onModeListOFaceu();
    }

    @OnClick(R.id.ivRecorderInvite)
    public void onMIvRecorderInviteClicked() {
        if (null != mRecorder)
            mRecorder.onInvite();
    }

    @OnClick(R.id.ivRecorderCancel)
    public void onMIvRecorderCancelClicked() {
        // mRecorder comes from onAttach, which precedes any click.
        mRecorder.onCancelLastRecord();
    }

    @OnClick(R.id.btnNext)
    public void onMBtnNextClicked() {
        mRecorder.onNext();
    }
}
