/*
 * Drives the recording screen: the record button, speed picker, delayed-start countdown, music
 * button, undo of the last clip and the Next button. The hosting activity is cast to
 * IFragmentRecorder in onAttach and supplies the clip list, start and stop of capture, and the FU
 * renderer. RecorderCore reports whether recording or preparing is under way, and RecorderAPIImpl
 * holds the saved short video and its duration limits. As capture runs, the activity is expected
 * to call onRecordBegin, setProgress, stopRecord and onRecordEnd, and the fragment switches menus
 * and the segmented progress bar to match. The Handler built in onCreate carries countdown ticks
 * from a Timer thread and deferred progress-bar work, so it must exist before onCreateView runs.
 */
package com.rd.reson8.shoot.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.ui.ExtButton;
import com.rd.lib.ui.ExtImageView;
import com.rd.lib.utils.CoreUtils;
import com.rd.recorder.api.RecorderCore;
import com.rd.reson8.common.fragment.BaseFragment;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.DateTimeUtils;
import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.reson8.shoot.R;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.listener.IFragmentRecorder;
import com.rd.reson8.shoot.listener.IRecorderMenu;
import com.rd.reson8.shoot.listener.IShootRecordMenu;
import com.rd.reson8.shoot.model.ClipVideoInfo;
import com.rd.reson8.shoot.model.ShortVideoInfoImpl;
import com.rd.reson8.shoot.ui.ExtRadioGroup;
import com.rd.reson8.shoot.ui.FullScreenProgressBar;
import com.rd.reson8.shoot.ui.GlTouchView;
import com.rd.reson8.shoot.ui.InterceptRelative;
import com.rd.reson8.shoot.utils.CRMusicPlayerHandler;
import com.rd.reson8.shoot.utils.ModeUtils;
import com.rd.reson8.shoot.utils.RecorderAppConfig;
import com.rd.reson8.shoot.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class RecorderFragment extends BaseFragment {

    /**
     * Speed multipliers are indexed by the checked position of the speed radio group. Index 2 is
     * normal speed: getSpeedIndex falls back to it, and checkSpeed uses it to pick the "off" icon.
     */
    private final double[] speeds = new double[]{ 1 / 3.0, 1 / 2.0, 1, 2, 3};//个数必须和数组 R.array.record_speed一致；
    private double mCurrentSpeed = 1;//默认等速；
    @BindView(R.id.mBtnSelectMusic)
    ExtButton mBtnSelectMusic;
    @BindView(R.id.mSdvMusicCover)
    SimpleDraweeView mSdvMusicCover;
    @BindView(R.id.mIvMusicName)
    TextView mIvMusicName;
    @BindView(R.id.mIvRecorderBeautify)
    ExtButton mIvRecorderBeautify;
    @BindView(R.id.mIvRecorderSpeed)
    ExtButton mIvRecorderSpeed;

    @BindView(R.id.mMenuLeft1)
    LinearLayout mMenuLeft1;
    @BindView(R.id.mMenuRight1)
    LinearLayout mMenuRight1;

    @BindView(R.id.mBtnRecorder)
    ExtImageView mBtnRecorder;
    @BindView(R.id.mIvRecorderCancel)
    ExtButton mIvRecorderCancel;
    @BindView(R.id.mBtnNext)
    ExtButton mBtnNext;
    @BindView(R.id.mRecorderDuration)
    TextView mRecorderDuration;

    @BindView(R.id.extSpeed)
    ExtRadioGroup extSpeed;
    @BindView(R.id.fspbRecorder)
    FullScreenProgressBar fspbRecorder;

    @BindView(R.id.delayLayout)
    RelativeLayout delayLayout;
    @BindView(R.id.delayImg)
    ImageView delayImg;

    @BindView(R.id.mSpeedParent)
    InterceptRelative mSpeedParent;
    /**
     * End offsets of each existing clip, summed in onCreateView; clips showing 2 s and 3 s give
     * {s2ms(2), s2ms(2)+s2ms(3)}. It stays null with no clips, and MSG_ADDLINES, which reads it,
     * is only sent when there is at least one clip.
     */
    private int[] mItemDuraitons = null;
    private Unbinder unbinder;
    /**
     * Decides whether Next calls onSure or shows the minimum-time toast; it is written only
     * through checkSureVisible and the forced branch of checkSpeed.
     */
    private boolean mEnoughRecordTime = false;
    /**
     * Time of the last accepted Next tap; onMtnNext ignores taps within 1500 ms of it.
     */
    private long lastsure = 0;
    /**
     * Once true, onTimeoutUI disables the record button; it is only set back to false when the
     * last clip is removed or stopRecord is called with false.
     */
    private boolean isTimeout = false;
    /**
     * Blocks a second countdown while one is running; cleared when the countdown reaches zero.
     */
    private boolean isDelaying = false;
    /**
     * Seconds left in the countdown; the Timer thread sends it as arg1 and then decrements it.
     */
    private int count = 0;
    private final int MSG_DELAY = 100;
    private final int MSG_ADDLINES = 101;
    /**
     * Minimum and maximum total length, converted with s2ms from RecorderAPIImpl.setting in the
     * instance initializer, so that setting must be filled before the fragment is constructed;
     * both are compared against progress values.
     */
    private final int MIN;
    private final int MAX;
    /**
     * Bound to the looper of the thread that calls onCreate and set to null in onDestroy.
     */
    private Handler mHandler;
    private Timer timer;
    private IFragmentRecorder mRecorder;
    private IRecorderMenu mIRecorderMenu;
    private TitleBarFragment mBarFragment;

    /**
     * Hides the speed panel; it is posted after a speed is picked or the panel is cancelled, and
     * only acts while the view exists and isShowing is true.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mSpeedParent !=  null && isShowing)
                mSpeedParent.setVisibility(View.GONE);
        }
    };

    public static RecorderFragment newInstance() {
        return new RecorderFragment();
    }

    {
        // Instance initializers run before the constructor body, so MIN and MAX are fixed for the
        // fragment's lifetime.
        MIN = s2ms(RecorderAPIImpl.setting.minVideoDuration);
        MAX = s2ms(RecorderAPIImpl.setting.maxVideoDuration);
    }

    public RecorderFragment() {

    }

    public void setIRecorderMenu(IRecorderMenu iRecorderMenu) {
        mIRecorderMenu = iRecorderMenu;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler must exist before onCreateView, which installs listeners that post to it and
        // may send MSG_ADDLINES.
        createHandler();
        RecorderAPIImpl.getInstance().getShortVideoInfo().getClipVideos();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement IFragmentRecorder or this cast throws; almost every
        // later step goes through mRecorder.
        mRecorder = (IFragmentRecorder) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recorder_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        mIvRecorderSpeed.setRepeatClickIntervalTime(100);
        // Removing any pending copy before posting makes the hide runnable run once per cancel.
        mSpeedParent.setICancel(new InterceptRelative.ICancelListener() {
            @Override
            public void onCancel() {
                mHandler.removeCallbacks(mRunnable);
                mHandler.post(mRunnable);
            }
        });
        fixMusicBtn();
        isDelaying = false;
        extSpeed.setCheckedColor(getResources().getColor(R.color.colorAccent));
        extSpeed.setIListener(new ExtRadioGroup.IGroupListener() {
            @Override
            public void onItemChanged(int itemId) {
                // Without force, checkSpeed only updates the speed and its icon, and does nothing
                // while recording or preparing.
                checkSpeed(itemId, false, mRecorder.getClipVideoList().size() > 1);
                mHandler.removeCallbacks(mRunnable);
                mHandler.post(mRunnable);
            }
        });
        // mCurrentSpeed is a field that outlives the view, so recreating the view restores the
        // last chosen speed.
        int checkId = getSpeedIndex();
        extSpeed.addMenu(checkId, getResources().getStringArray(R.array.record_speed));
        // Force also sets mEnoughRecordTime from the already saved duration.
        checkSpeed(checkId, true, false);

        // Builds running totals so each segment line is drawn at the end of its clip.
        int len = mRecorder.getClipVideoList().size();
        if (len > 0) {
            mItemDuraitons = new int[len];
            for (int i = 0; i < len; i++) {
                ClipVideoInfo info = mRecorder.getClipVideoList().get(i);
                mItemDuraitons[i] = (i == 0 ? 0 : mItemDuraitons[i - 1]) + s2ms(info.getDisplayDuration());
            }
            // The line drawing is posted with a delay instead of run at once; onDestroyView
            // removes the message if the view is destroyed first.
            mHandler.sendEmptyMessageDelayed(MSG_ADDLINES, 350);
        }
        // Restores the bar, the duration label and the Next state from the saved total length.
        int duration = s2ms(RecorderAPIImpl.getInstance().getShortVideoDisplayDuration());
        fspbRecorder.setProgress(duration);
        onRecordProgressVisible(duration);
        checkSureVisible(duration >= MIN);
        onCheckCancelVisible();
        checkFilter();
        GlTouchView.enableMoveFilter(true);
        // If the saved clips already exceed MAX, onTimeoutUI disables recording right away.
        isTimeout = duration > MAX;
        onTimeoutUI();

        // Title bar callbacks go to mIRecorderMenu when it is set, or straight to mRecorder and
        // RecorderCore.
        mBarFragment = new TitleBarFragment();
        mBarFragment.setListener(new TitleBarFragment.OnMenuClickListener() {
            @Override
            public void onRandom() {

            }

            @Override
            public void onHosterCrop() {

            }

            @Override
            public void onInvite() {
                if (mIRecorderMenu != null)
                    mIRecorderMenu.onInvite();
            }

            @Override
            public void onBack() {
                mRecorder.onBack();
            }

            @Override
            public void onSwitchCamera() {
                // The FU renderer is told before and after the switch and gets the new facing; the
                // new facing is also saved as the preferred camera.
                boolean currentIsFront = RecorderCore.isFaceFront();
                mRecorder.getFURenderer().onSwitchCamareBefore();
                RecorderCore.switchCamera();
                mRecorder.getFURenderer().onSwitchCamareAfter(!currentIsFront);
                RecorderAppConfig.getIntance().saveCameraFront(!currentIsFront);
            }

            @Override
            public void onClipMusic() {
                onTrimMusic();
            }

            @Override
            public void onFilter() {
                if (mIRecorderMenu != null)
                    mIRecorderMenu.onFilter();
            }

            @Override
            public void onMusic() {

            }

            @Override
            public void onDelay() {
                if (mIRecorderMenu != null)
                    mIRecorderMenu.onDelay();
            }

            @Override
            public void onFlash() {
                RecorderCore.setFlashMode(!RecorderCore.getFlashMode());
            }

            @Override
            public void onUpload() {
                // Request code 403 keeps the gallery result apart from the 401 used for music
                // selection.
                ModeUtils.openGallery(getActivity(), 403);
            }
        });

        FragmentTransaction transcation = getChildFragmentManager().beginTransaction();
        transcation.replace(R.id.titleFragment, mBarFragment);
        transcation.commit();
        return view;
    }

    private void onTrimMusic() {
        if (mIRecorderMenu != null)
            mIRecorderMenu.onMusicTrim();
    }

    /**
     * Refreshes the title bar's trim item and the music button after the chosen music changes.
     */
    public void checkTrimMusic() {
        if (mBarFragment != null)
            mBarFragment.checkTrimMusic();
        fixMusicBtn();
    }

    /**
     * Linear search with exact double equality; it matches because mCurrentSpeed is only ever 1 or
     * a value copied from speeds. For example, 2 gives index 3, and no match keeps index 2.
     */
    private int getSpeedIndex() {
        int ret = 2;//默认等速；
        int len = speeds.length;
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                if (mCurrentSpeed == speeds[i]) {
                    ret = i;
                    break;
                }
            }
        }
        return ret;
    }

    private void checkSpeed(int itemId, boolean force, boolean isVideo) {

        // Keeps the speed fixed for the clip being captured.
        if (RecorderCore.isRecording() || RecorderCore.isPreparing())
            return;

        mCurrentSpeed = speeds[itemId];
        mIvRecorderSpeed.setCompoundDrawablesWithIntrinsicBounds(0, itemId == 2 ? R.mipmap.speed_off : R.mipmap.speed_on, 0, 0);

        // One full circle of the bar is the smaller of 15 s and the max length: a max of 60 gives
        // 15 s, a max of 10 gives 10 s.
        fspbRecorder.setDurationPerCircle(Utils.s2ms(Math.min(15.0f, RecorderAPIImpl.setting.maxVideoDuration)));

        long sv = s2ms(RecorderAPIImpl.getInstance().getShortVideoDisplayDuration());
        // Only onCreateView passes force=true, so only then is mEnoughRecordTime set here.
        if (force) {
            if (sv > MIN) {
                mEnoughRecordTime = false;
                checkSureVisible(true);
            } else {
                mEnoughRecordTime = true;
                checkSureVisible(false);
            }
        }
    }

    public double getRecordSpeed() {
        return mCurrentSpeed;
    }

    /**
     * Returns the bar's progress converted back to seconds with ms2s.
     */
    public float getProgress() {
        return ms2s(fspbRecorder.getProgress());
    }

    @Override
    public void onStart() {
        super.onStart();
        GlTouchView.enableMoveFilter(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pending countdown ticks, deferred line drawing and the timer are stopped before the
        // views are unbound, so none of them touch released views.
        mHandler.removeMessages(MSG_DELAY);
        mHandler.removeMessages(MSG_ADDLINES);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        extSpeed.setIListener(null);

        CRMusicPlayerHandler.recycle();

        extSpeed.recycle();
        fspbRecorder.recycle();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public int onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropped last, after onDestroyView has already cleared the handler's messages.
        mHandler = null;
        mRecorder = null;
    }

    /**
     * progressMs is the current clip's progress; adding the earlier clips gives the total, e.g.
     * 4000 + 6000 = 10000. The flag is only updated while false, so once enough time is reached it
     * stays true during the clip. Returns false once the total passes MAX, so the caller can stop.
     */
    public boolean setProgress(int progressMs, int lastClipsDuration) {
        progressMs = progressMs + lastClipsDuration;
        fspbRecorder.setProgress(progressMs);
        onRecordProgressVisible(progressMs);
        if (!mEnoughRecordTime)
            checkSureVisible(progressMs >= MIN);
        return progressMs <= MAX;
    }

    /**
     * 最长录制时长达到阈值时显示已录制时长；
     */
    private void onRecordProgressVisible(int progress) {
        // The elapsed-time label is shown only when the configured maximum reaches this threshold;
        // otherwise it is hidden.
        if (RecorderAPIImpl.setting.maxVideoDuration >= 18000) {
            if (mRecorderDuration != null) {
                mRecorderDuration.setText(DateTimeUtils.stringForMillisecondTime(progress, false, true));
                if (mRecorderDuration.getVisibility() != View.VISIBLE)
                    mRecorderDuration.setVisibility(View.VISIBLE);
            }
        } else {
            if (mRecorderDuration.getVisibility() == View.VISIBLE)
                mRecorderDuration.setVisibility(View.GONE);
        }
    }

    /**
     * Only stores the flag; the Next button's visibility is set in onCheckCancelVisible.
     */
    private void checkSureVisible(boolean visibile) {
        if (mEnoughRecordTime != visibile) {
            mEnoughRecordTime = visibile;
        }
    }

    public void checkFilter() {
        if (mRecorder != null) {
            mRecorder.onSureBg();
        }
    }


    /**
     * Returns true only when there is room left under the maximum and the recorder is neither
     * recording nor preparing. It reapplies the checked speed, asks the activity to start and
     * hides the menus.
     */
    private boolean startRecord() {
        boolean ret = false;
        if (checkMaxDuration()) {
            checkGoneSpeedGroupImp();
            if (RecorderCore.isRecording()) {
                Log.e(TAG, "startRecord: 录制中，，， 无法重复start录制");
            } else if (!RecorderCore.isPreparing()) {
                checkSpeed(extSpeed.getCheckedId(), false, mRecorder.getClipVideoList().size() >= 1);
                mRecorder.onStartRecord();
                mBtnRecorder.setImageResource(R.drawable.btn_mix_recorder_stop);
                onGoneMenu();
                ret = true;
            } else {
                Log.e(TAG, "startRecord: 正在准备录制...");
            }
        }
        return ret;
    }

    private void onGoneAllMenu() {
        onGoneMenu();
    }

    /**
     * Hides the speed panel, the title bar, both side menus, Next and undo while capture or the
     * countdown runs.
     */
    private void onGoneMenu() {
        if (mSpeedParent != null && mSpeedParent.getVisibility() == View.VISIBLE)
            mSpeedParent.setVisibility(View.GONE);


        if (mBarFragment != null) mBarFragment.setVisible(false);
        mMenuLeft1.setVisibility(View.GONE);
        mMenuRight1.setVisibility(View.GONE);
        mBtnNext.setVisibility(View.GONE);
        mIvRecorderCancel.setVisibility(View.GONE);
    }

    /**
     * Shows only the title bar and the left menu; onRecordEnd shows the right menu, and
     * onCheckCancelVisible shows Next and undo.
     */
    private void onVisibleMenu() {
        if (mBarFragment != null) mBarFragment.setVisible(true);
        mMenuLeft1.setVisibility(View.VISIBLE);
    }

    private void onCheckCancelVisible() {
        if (mRecorder.getClipVideoList().size() > 0) {
            // Here the total and the minimum are compared in seconds, not the millisecond MIN;
            // Next needs at least one clip and enough total length.
            mBtnNext.setVisibility(RecorderAPIImpl.getInstance().getShortVideoDisplayDuration() >= RecorderAPIImpl.setting.minVideoDuration ? View.VISIBLE : View.GONE);

            if (mBarFragment != null) {
                mBarFragment.checkTrimMusic();
                mBarFragment.fixUploadBtn();
            }
        } else {
            mBtnNext.setVisibility(View.GONE);
            if (mBarFragment != null) {
                mBarFragment.checkTrimMusic();
                mBarFragment.fixUploadBtn();
            }
        }

        // Undo shows exactly when clips exist.
        fixRevokeBtn();
    }

    /**
     * Called once capture has really started: it disables swiping between filters and starts the
     * music at the chosen speed.
     */
    public void onRecordBegin() {
        GlTouchView.enableMoveFilter(false);
        mBtnRecorder.setImageResource(R.drawable.btn_mix_recorder_stop);
        CRMusicPlayerHandler.onRecordBegin(getContext(), (float) mCurrentSpeed);
    }

    /**
     * Asks the activity to stop only if capture is active. On timeout the start image is not
     * restored, so onTimeoutUI leaves the button disabled.
     */
    public void stopRecord(boolean isTimeOut, boolean reFailed) {
        this.isTimeout = isTimeOut;

        if (RecorderCore.isRecording() || RecorderCore.isPreparing()) {
            mRecorder.onStopRecord();
        }

        if (!isTimeOut)
            mBtnRecorder.setImageResource(R.drawable.btn_mix_recorder_start);

        CRMusicPlayerHandler.stopRecord();
        onTimeoutUI();
    }

    private void onTimeoutUI() {
        if (isTimeout) {
            mBtnRecorder.setEnabled(false);
            mBtnRecorder.setImageResource(R.drawable.btn_recorder_unable);
        }
    }

    /**
     * Reads the new total from the saved short video, moves the bar to it and adds a segment line
     * at that point. Music is locked because a clip now exists, which matches fixMusicBtn's rule.
     */
    public void onRecordEnd() {
        GlTouchView.enableMoveFilter(true);

        onVisibleMenu();
        setMusicBtnEnable(false);
        mBtnRecorder.setImageResource(R.drawable.btn_mix_recorder_start);
        int duration = s2ms(RecorderAPIImpl.getInstance().getShortVideoInfo().getDisplayDuration());
        fspbRecorder.setProgress(duration);
        onRecordProgressVisible(duration);
        fspbRecorder.addItemLine(duration);
        checkSureVisible(duration >= MIN);
        onCheckCancelVisible();
        mMenuRight1.setVisibility(View.VISIBLE);
    }

    /**
     * Offers a delayed start only while under the maximum; item 0 gives 3 s and any other item
     * gives 10 s.
     */
    public void onRecorderDelayClicked() {

        if (checkMaxDuration()) {
            SysAlertDialog.showListviewAlertMenu(getContext(), null, getResources().getStringArray(R.array.delay_menu), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (which == 0) {
                        delayRecord(3);
                    } else {
                        delayRecord(10);
                    }
                }
            }, null, false).setCanceledOnTouchOutside(true);
        }
    }

    /**
     * Does nothing while a countdown runs or the overlay is shown. The Timer ticks at once and
     * then every 1000 ms on its own thread, and the handler does the UI work. With sec 3, messages
     * 3, 2, 1, 0 arrive, and recording starts about 3 s later.
     */
    private void delayRecord(int sec) {

        CoreUtils.hideVirtualBar(getActivity());

        if (!isDelaying) {
            isDelaying = true;
            if (delayLayout.getVisibility() != View.VISIBLE) {
                GlTouchView.enableMoveFilter(false);
                mBtnRecorder.setEnabled(false);
                onGoneMenu();
                count = sec;
                // Sets the first image before the first tick arrives; any value other than 10
                // shows the 3-second image.
                if (sec == 10) {
                    delayImg.setImageResource(R.drawable.delay_10);
                } else {
                    delayImg.setImageResource(R.drawable.delay_3);
                }
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        mHandler.obtainMessage(MSG_DELAY, count, count).sendToTarget();
                        count--;
                    }
                }, 0, 1000);
            }
        }
    }

    private void createHandler() {
        mHandler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Values 1 to 10 each have their own image, and every positive tick replays the
                // scale animation.
                if (msg.what == MSG_DELAY) {
                    if (msg.arg1 > 0) {
                        delayLayout.setVisibility(View.VISIBLE);
                        if (msg.arg1 == 10) {
                            delayImg.setImageResource(R.drawable.delay_10);
                        } else if (msg.arg1 == 9) {
                            delayImg.setImageResource(R.drawable.delay_9);
                        } else if (msg.arg1 == 8) {
                            delayImg.setImageResource(R.drawable.delay_8);
                        } else if (msg.arg1 == 7) {
                            delayImg.setImageResource(R.drawable.delay_7);
                        } else if (msg.arg1 == 6) {
                            delayImg.setImageResource(R.drawable.delay_6);
                        } else if (msg.arg1 == 5) {
                            delayImg.setImageResource(R.drawable.delay_5);
                        } else if (msg.arg1 == 4) {
                            delayImg.setImageResource(R.drawable.delay_4);
                        } else if (msg.arg1 == 3) {
                            delayImg.setImageResource(R.drawable.delay_3);
                        } else if (msg.arg1 == 2) {
                            delayImg.setImageResource(R.drawable.delay_2);
                        } else if (msg.arg1 == 1) {
                            delayImg.setImageResource(R.drawable.delay_1);
                        }
                        delayImg.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scale_s2l));
                    } else {
                        timer.cancel();
                        timer = null;
                        delayLayout.setVisibility(View.GONE);
                        mBtnRecorder.setEnabled(true);
                        isDelaying = false;
                        startRecord();
                    }
                } else if (msg.what == MSG_ADDLINES) {
                    // Draws all saved segment lines once the bar is ready.
                    if (fspbRecorder != null)
                        fspbRecorder.addItemLines(mItemDuraitons);
                }
            }
        };
    }

    /**
     * With no clips it only refreshes the buttons. Otherwise it asks for confirmation, and the
     * confirm path removes the last clip.
     */
    private void onRemoveItem() {
        if (mRecorder.getClipVideoList() == null || mRecorder.getClipVideoList().size() < 1) {
            onCheckCancelVisible();
            return;
        }

        SysAlertDialog.createAlertDialog(getContext(), "", getString(R.string.delete_recorder_item_alert), getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                CoreUtils.hideVirtualBar(getActivity());
            }
        }, getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                CoreUtils.hideVirtualBar(getActivity());

                // Removes the newest clip and deletes its files.
                ClipVideoInfo clipVideoRemove = mRecorder.getClipVideoList().remove(mRecorder.getClipVideoList().size() - 1);
                if (clipVideoRemove != null)
                    clipVideoRemove.deleteFiles();

                RecorderAPIImpl.getInstance().syncToDB();
                // The total is read again after removal, so the bar and the label show only the
                // clips that remain.
                int duration = s2ms(RecorderAPIImpl.getInstance().getShortVideoDisplayDuration());
                fspbRecorder.setProgress(duration);
                fspbRecorder.removeLastItem();
                onRecordProgressVisible(duration);
                onCheckCancelVisible();
                fixMusicBtn();
                mBtnRecorder.setImageResource(R.drawable.btn_mix_recorder_start);
                mBtnRecorder.setEnabled(true);
                // Removing a clip drops below the limit that caused the timeout, so recording is
                // allowed again.
                isTimeout = false;
                checkSpeed(extSpeed.getCheckedId(), false, mRecorder.getClipVideoList().size() > 1);
            }
        }, false, null).show();
    }

    /**
     * A host may choose music only before any clip exists; anyone else also needs no music chosen
     * yet. With music that has a non-empty icon URL, the cover and title replace the plain button.
     */
    private void fixMusicBtn() {
        ShortVideoInfoImpl shortVideo = RecorderAPIImpl.getInstance().getShortVideoInfo();
        boolean enable = false;
        if (shortVideo.getIsHost()) {
            enable = mRecorder.getClipVideoList().size() == 0;
        } else {
            enable = mRecorder.getClipVideoList().size() == 0 && shortVideo.getMusicInfo() == null;
        }
        setMusicBtnEnable(enable);


        if (shortVideo.getMusicInfo() != null) {
            String cover = shortVideo.getMusicInfo().getMusicIconUrl();
            if (!TextUtils.isEmpty(cover)) {
                mSdvMusicCover.setVisibility(View.VISIBLE);
                mIvMusicName.setVisibility(View.VISIBLE);
                mBtnSelectMusic.setVisibility(View.GONE);
                // Loads the cover at 50 by 50.
                AbstractItemHolder.setCover(mSdvMusicCover, cover, 50, 50);
                mIvMusicName.setText(shortVideo.getMusicInfo().getTitle());
                return;
            }
        }
        setNormalMusicBtnState();
    }

    private void setNormalMusicBtnState() {
        mBtnSelectMusic.setVisibility(View.VISIBLE);
        mSdvMusicCover.setVisibility(View.GONE);
        mIvMusicName.setVisibility(View.GONE);
    }

    private void setMusicBtnEnable(boolean enable) {
        mBtnSelectMusic.setEnabled(enable);
        mSdvMusicCover.setEnabled(enable);
    }

    private void fixRevokeBtn() {
        mIvRecorderCancel.setVisibility(mRecorder.getClipVideoList().size() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns true when the total is still below the maximum, compared in seconds. Otherwise it
     * toasts the limit and returns false; with a maximum of 15 and 15 recorded, it returns false.
     */
    private boolean checkMaxDuration() {
        boolean overMax = false;
        if (RecorderAPIImpl.getInstance().getShortVideoDisplayDuration() >= RecorderAPIImpl.setting.maxVideoDuration) {
            onToast(String.format(getString(R.string.over_max_record_time), RecorderAPIImpl.setting.maxVideoDuration));
        } else {
            overMax = true;
        }
        return overMax;
    }

    /**
     * Same camera-switch sequence as the title bar's onSwitchCamera, including saving the new
     * facing.
     */
    public void onBtnSwitchCameraClicked() {
        //设置切换前和后的美颜mode；
        boolean currentIsFront = RecorderCore.isFaceFront();
        mRecorder.getFURenderer().onSwitchCamareBefore();
        RecorderCore.switchCamera();
        mRecorder.getFURenderer().onSwitchCamareAfter(!currentIsFront);

        RecorderAppConfig.getIntance().saveCameraFront(!currentIsFront);
    }

    /**
     * With music chosen, menu item 0 trims it, 1 replaces it through request 401, and 2 clears it
     * and refreshes the buttons. Without music, selection opens directly.
     */
    @OnClick({R.id.mBtnSelectMusic, R.id.mSdvMusicCover})
    public void onBtnSelectMusicClicked() {
        ShortVideoInfoImpl shortVideo = RecorderAPIImpl.getInstance().getShortVideoInfo();
        if (shortVideo.getMusicInfo() != null) {
            SysAlertDialog.showListviewAlertMenu(getContext(), null, getResources().getStringArray(R.array.music_menu), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (which == 0) {
                        onTrimMusic();
                    } else if (which == 1) {
                        RecorderAPIImpl.getInstance().onChangeMusic(getActivity(), 401);
                    } else if (which == 2) {
                        RecorderAPIImpl.getInstance().getShortVideoInfo().setMusicInfo(null);
                        checkTrimMusic();
                    }
                }
            }, null, false).setCanceledOnTouchOutside(true);
        } else {
            RecorderAPIImpl.getInstance().onChangeMusic(getActivity(), 401);
        }
    }

    @OnClick(R.id.mIvRecorderFilter)
    public void onBtnRecorderFilterClicked() {
        if (mIRecorderMenu != null) {
            mIRecorderMenu.onFilter();
        }
    }

    private void checkGoneSpeedGroupImp() {
        if (mSpeedParent != null && mSpeedParent.getVisibility() == View.VISIBLE) {
            mHandler.removeCallbacks(mRunnable);
            mSpeedParent.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.mIvRecorderSpeed)
    public void onMIvRecorderSpeedClicked() {
        if (mSpeedParent.getVisibility() != View.VISIBLE)
            mSpeedParent.setVisibility(View.VISIBLE);
        else
            checkGoneSpeedGroupImp();
    }

    @OnClick(R.id.mIvRecorderBeautify)
    public void onMIvRecorderBeautifyClicked() {
        // Beauty is turned on before the face-support check, so it stays on even when the beauty
        // menu is not opened.
        mRecorder.getFURenderer().setEnabledBeauty(true);
        if (mRecorder.getFURenderer().isSupportFace()) {
            final FragmentActivity tmp = getActivity();
            if (tmp != null && tmp instanceof IShootRecordMenu) {
                ((IShootRecordMenu) mRecorder).onRecordBeautyClick();
            }
        }
    }

    @OnClick(R.id.mIvRecorderCancel)
    public void onMIvRecorderCancelClicked() {
        onRemoveItem();
    }

    /**
     * Stops if recording; otherwise it starts only if there is room left under the maximum.
     * startRecord checks that again, and also skips starting while preparing.
     */
    @OnClick(R.id.mBtnRecorder)
    public void onViewClicked() {
        if (RecorderCore.isRecording()) {
            stopRecord(false, false);
        } else {
            if (checkMaxDuration()) {
                onGoneAllMenu();
                startRecord();
            }
        }
    }


    @OnClick(R.id.mBtnNext)
    public void onMtnNext() {
        Log.e(TAG, "onBtnRecorderSureClicked: " + mEnoughRecordTime);
        // Taps within 1500 ms of the last accepted one are ignored, so a double tap cannot call
        // onSure twice.
        if (System.currentTimeMillis() - lastsure > 1500) {
            lastsure = System.currentTimeMillis();
            if (mEnoughRecordTime)
                mRecorder.onSure();
            else
                onToast(getString(R.string.record_limit_time, (int) RecorderAPIImpl.setting.minVideoDuration));
        }
    }
}
