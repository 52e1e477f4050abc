/*
 * Lets the user edit a recorded video's effects: filter effects are added by holding one of four
 * buttons while the preview plays, and one time effect (none, slow, repeat or reverse) is picked
 * from a row. initEffect splits the stored EffectInfo list into FilterEffectItem entries and a
 * single TimeEffectItem, and keeps a copy in mOldEffects for restoring on back. Every edit goes
 * into mTmpEffect, the list taken from the video info; reloadEffect rebuilds it from the items,
 * and updateEffects or reload hands it to the player behind IFragmentRelease. onSure keeps the
 * edits and syncs them to the database, while onBackPressed restores the copy, asking first when
 * something changed. initThumbnail needs the view to exist, because it fills the bound thumbnail
 * view.
 */
package com.rd.reson8.shoot.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.common.fragment.BaseFragment;
import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.reson8.shoot.R;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.RecorderAPIImpl.RecorderAPISetting;
import com.rd.reson8.shoot.listener.IFragmentRelease;
import com.rd.vecore.models.EffectInfo;
import com.rd.reson8.shoot.model.FilterEffectItem;
import com.rd.reson8.shoot.model.TimeEffectItem;
import com.rd.reson8.shoot.ui.CircleAnimationView;
import com.rd.reson8.shoot.ui.VideoThumbNailView;
import com.rd.vecore.VirtualVideo;
import com.rd.vecore.exception.InvalidStateException;
import com.rd.vecore.models.EffectType;
import com.rd.vecore.models.Scene;

import java.util.ArrayList;
import java.util.List;

/**
 * 特效fragment
 */
public class EffectFragment extends BaseFragment {

    /**
     * One instance is kept until it is destroyed, so every caller of getInstance shares the same
     * fragment and its effect state.
     */
    private static EffectFragment mInstance;
    /**
     * Thumbnail strip that draws the effect ranges and the play marker, and reports drags through
     * onEffectChangeListener.
     */
    @BindView(R.id.view_thumbnail)
    VideoThumbNailView mViewThumbnail;
    private Unbinder mUnbinder;
    /**
     * Fetched in onCreateView; holds the short video info whose effect list this screen edits, and
     * pushes that list to the player.
     */
    private RecorderAPIImpl mAPIInstance;

    /**
     * 使用静态的单例模式
     */
    public static EffectFragment getInstance() {
        // Built on first use only; onDestroy sets it back to null, so the next call creates a
        // fresh fragment.
        if (mInstance == null) {
            mInstance = new EffectFragment();
        }

        return mInstance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_effect, container, false);
        // Binding must come first, because initEffect and initView immediately use the bound
        // views; onDestroyView releases them through mUnbinder.
        mUnbinder = ButterKnife.bind(this, rootView);
        mAPIInstance = RecorderAPIImpl.getInstance();

        // initEffect must run before initView, since initView hands mArrFilterEffectItem and
        // mTimeEffectItem to the thumbnail and checks the item count to show the revoke button.
        initEffect();
        initView();

        // In the collage module, the effect library row is hidden. The rest of the editor still
        // works.
        if (RecorderAPIImpl.getInstance().setting.recorderModule == RecorderAPISetting.MODULE_COLLAGE) {
            mLlEffectLib.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity has to implement IFragmentRelease: initEffect and nearly every handler
        // call mReleaseHandler without a null check, and it is only assigned here.
        if (getActivity() instanceof IFragmentRelease) {
            mReleaseHandler = (IFragmentRelease) getActivity();
        }
    }

    // 特效列表
    ArrayList<FilterEffectItem> mArrFilterEffectItem = new ArrayList<>();
    /**
     * Holds the one active time effect and its range; NONE means no time effect is applied.
     */
    TimeEffectItem mTimeEffectItem; // 时间特效，只会有一个元素
    // 临时tmp
    List<EffectInfo> mTmpEffect;
    // 旧的特效，用于返回时恢复
    List<EffectInfo> mOldEffects;

    private void initEffect() {
        mBtnEffectFilter.setChecked(true);

        mReverseStartTime = 0;
        // By default the reverse range covers the whole video, from 0 to its duration.
        mReverseEndTime = mReleaseHandler.getDuration();

        // The default range for the other time effects is centred. For a duration of 10 it is 2
        // long, so it runs from (10 - 2) / 2 = 4 to (10 + 2) / 2 = 6.
        float timeEffectDuration = mReleaseHandler.getDuration() / 5; // 时间特效默认时长为总时长的1/5

        mTimeEffectStartTime = (mReleaseHandler.getDuration() - timeEffectDuration) / 2;
        mTimeEffectEndTime = (mReleaseHandler.getDuration() + timeEffectDuration) / 2;

        mArrFilterEffectItem.clear();
        mTmpEffect = mAPIInstance.getShortVideoInfo().getEffectInfos();

        // A separate list, so adding to or clearing mTmpEffect later leaves these entries for
        // isEquals to compare and for onBackPressedImp to restore.
        mOldEffects = new ArrayList<>();
        mOldEffects.addAll(mTmpEffect);

        mTimeEffectItem = new TimeEffectItem(getContext());

        // Each entry whose type is REPEAT, REVERSE, SLOW or NONE overwrites the single time item,
        // so the last such entry wins. Every other type becomes a filter item, in stored order.
        for (EffectInfo info : mOldEffects) {
            float startTime = info.getStartTime();
            float endTime = info.getEndTime();

            if (info.getEffectType() == EffectType.REPEAT
                    || info.getEffectType() == EffectType.REVERSE
                    || info.getEffectType() == EffectType.SLOW
                    || info.getEffectType() == EffectType.NONE) {
                mTimeEffectItem.setType(info.getEffectType());
                // A reverse range is kept apart from the range shared by slow and repeat, so
                // switching type later can bring back each one's own range.
                if (info.getEffectType() == EffectType.REVERSE) {
                    mReverseStartTime = startTime;
                    mReverseEndTime = endTime;
                } else {
                    mTimeEffectStartTime = startTime;
                    mTimeEffectEndTime = endTime;
                }
                mTimeEffectItem.setStartTime(startTime);
                mTimeEffectItem.setEndTime(endTime);

            } else {
                FilterEffectItem effectItem = new FilterEffectItem(getContext(), info.getEffectType(), startTime, endTime);
                mArrFilterEffectItem.add(effectItem);
            }
        }
    }

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_sure)
    ImageView mIvSure;
    /**
     * Row that holds the filter and time tabs; onCreateView hides it in the collage module.
     */
    @BindView(R.id.ll_effect_lib)
    LinearLayout mLlEffectLib;
    // 特效库
    @BindView(R.id.rb_effect_filter)
    RadioButton mBtnEffectFilter;
    @BindView(R.id.rb_effect_times)
    RadioButton mBtnEffectTime;

    /**
     * Undo button for the most recent filter effect; shown only while the filter tab is visible
     * and at least one filter item exists.
     */
    @BindView(R.id.iv_revoke)
    ImageView mIvRevoke;
    @BindView(R.id.ll_filter_effect)
    LinearLayout mLlFilterEffect;
    @BindView(R.id.ll_effect_tremble)
    LinearLayout mLlTremble;
    @BindView(R.id.ll_effect_awakened)
    LinearLayout mLlAwakened;
    @BindView(R.id.ll_effect_heartbeat)
    LinearLayout mLlHeartbeat;

    @BindView(R.id.ll_effect_spotlight)
    LinearLayout mLlSpotlight;

    @BindView(R.id.btn_tremble)
    CircleAnimationView mBtnTremble;
    @BindView(R.id.btn_awakened)
    CircleAnimationView mBtnAwakened;
    @BindView(R.id.btn_heartbeat)
    CircleAnimationView mBtnHeartbeat;
    @BindView(R.id.btn_spotlight)
    CircleAnimationView mBtnSpotlight;

    @BindView(R.id.ll_time_effect)
    LinearLayout mLlTimeEffect;
    /**
     * Icons of the four time-effect choices; only one is checked at a time, as handled by
     * refreshTimeEffectButton.
     */
    @BindView(R.id.rb_null)
    CircleAnimationView mRbNull;
    @BindView(R.id.rb_slow)
    CircleAnimationView mRbSlow;
    @BindView(R.id.rb_repeat)
    CircleAnimationView mRbRepeat;
    @BindView(R.id.rb_reverse)
    CircleAnimationView mRbReverse;
    @BindView(R.id.rb_full_screen)
    RelativeLayout mRlFullScreen;

    /**
     * Clickable containers of the time-effect icons; their clicks go to onTimeEffectClickListener.
     */
    @BindView(R.id.ll_null)
    LinearLayout mLlNull;
    @BindView(R.id.ll_slow)
    LinearLayout mLlSlow;
    @BindView(R.id.ll_repeat)
    LinearLayout mLlRepeat;
    @BindView(R.id.ll_reverse)
    LinearLayout mLlReverse;

    /**
     * Host activity's handle to the preview player: duration, position, seek, play, pause, reload
     * and return to the main menu.
     */
    IFragmentRelease mReleaseHandler;

    private void initView() {
        // 初始化颠倒按钮
        if (TextUtils.isEmpty(mAPIInstance.getShortVideoInfo().getEditingReverseVideoPath())) {
            mRbReverse.setLoading();
            RecorderAPIImpl.getInstance().setOnReverseListener(new RecorderAPIImpl.OnReverseListener() {
                @Override
                public void onReverseSuccessed() {
                    // The view can be unbound before reversing finishes, which leaves the field
                    // null.
                    if (mRbReverse != null)
                        mRbReverse.cancelLoading();

                    RecorderAPIImpl.getInstance().setOnReverseListener(null); // 倒放完成，移除监听
                }
            });
        }
        // 初始化webp特效图标(因为webp图标需要启播放)
        initWebpIcon();

        // The thumbnail gets the same list and item objects, so adding or removing items here is
        // what it draws.
        mViewThumbnail.setFilterEffectList(mArrFilterEffectItem);
        mViewThumbnail.setTimeEffect(mTimeEffectItem);
        mViewThumbnail.setOnEffectChangeListener(onEffectChangeListener);

        mLlTremble.setOnTouchListener(onSpecialButtonTouchListener);
        mLlAwakened.setOnTouchListener(onSpecialButtonTouchListener);
        mLlHeartbeat.setOnTouchListener(onSpecialButtonTouchListener);
        mLlSpotlight.setOnTouchListener(onSpecialButtonTouchListener);

        mLlNull.setOnClickListener(onTimeEffectClickListener);
        mLlSlow.setOnClickListener(onTimeEffectClickListener);
        mLlRepeat.setOnClickListener(onTimeEffectClickListener);
        mLlReverse.setOnClickListener(onTimeEffectClickListener);

        // The undo button only appears when the stored effects already include filter effects.
        if (mArrFilterEffectItem.size() > 0) {
            mIvRevoke.setVisibility(View.VISIBLE);
        }

        setDefaultTimeEffectType();
        // The editor always opens paused at the start of the video.
        mReleaseHandler.seekTo(0);
        mReleaseHandler.pause();
    }

    /**
     * 初始化webp图标（因为webp在播放的时候需要启动播放，所以写在了这里）
     */
    private void initWebpIcon() {
        String path = "res:///" + R.mipmap.normal;
        loadWebpIcon(mRbNull, path);

        path = "res:///" + R.mipmap.slow;
        loadWebpIcon(mRbSlow, path);

        path = "res:///" + R.mipmap.repeat;
        loadWebpIcon(mRbRepeat, path);

        path = "res:///" + R.mipmap.reverse;
        loadWebpIcon(mRbReverse, path);

        path = "asset:///effect_icon/tremble.webp";
        loadWebpIcon(mBtnTremble, path);

        path = "asset:///effect_icon/awakene.webp";
        loadWebpIcon(mBtnAwakened, path);

        path = "asset:///effect_icon/heartbeat.webp";
        loadWebpIcon(mBtnHeartbeat, path);

        path = "asset:///effect_icon/spotlight.webp";
        loadWebpIcon(mBtnSpotlight, path);
    }

    /**
     * 加载webp图
     */
    private void loadWebpIcon(CircleAnimationView view, String path) {
        // Auto-play makes animated webp icons animate as soon as they load.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(path)//设置uri
                .setAutoPlayAnimations(true)
                .build();
        view.setController(controller);
    }

    /**
     * Builds a VirtualVideo from the scene for the thumbnail strip, sizes the strip to the width
     * and height that setPlayer returns, then redraws every stored filter range and the
     * time-effect range.
     */
    public void initThumbnail(float duration, Scene scene, float asp) {

        final VirtualVideo virtualVideo = new VirtualVideo();
        virtualVideo.addScene(scene);
        // A failed build is only printed, and setPlayer is still called with the unbuilt video.
        try {
            virtualVideo.build(getContext());
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }
        int padding = 0;
        int[] params = mViewThumbnail.setPlayer(virtualVideo,
                CoreUtils.getMetrics().widthPixels, padding, duration, asp);

        // params[0] is used as the width and params[1] as the height of the strip.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(params[0], params[1]);
        mViewThumbnail.setLayoutParams(lp);
        lp.setMargins(padding, 0, padding, 0);

        mViewThumbnail.setStartThumb();

        for (FilterEffectItem effectItem : mArrFilterEffectItem) {
            mViewThumbnail.drawEffectRect(effectItem);
        }

        mViewThumbnail.drawTimeEffectRect(mTimeEffectItem.getStartTime(), mTimeEffectItem.getEndTime());

        // Starts with the marker at the beginning, matching the seek to 0 done in initView.
        setPosition(0);
    }

    @OnClick(R.id.iv_back)
    public void onBack() {
        onBackPressed();
    }

    @Override
    public int onBackPressed() {
        // When the effects differ from the copy, the back press is held with -1 while a dialog
        // asks. Confirming restores the copy, and cancelling keeps the edits.
        if (!isEquals()) {
            SysAlertDialog.createAlertDialog(getContext(), "",
                    getString(R.string.giveup_edit),
                    getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // Cancelling only closes the dialog and hides the system navigation
                            // bar again.
                            CoreUtils.hideVirtualBar((Activity) getContext());
                        }
                    }, getString(R.string.sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();

                            onBackPressedImp();
                        }
                    }, false, null).show();

            // Returns without calling super, so the back press waits on the dialog's answer.
            return -1;
        } else {
            onBackPressedImp();
        }
        return super.onBackPressed();
    }

    /**
     * Discards every edit: puts back the list saved by initEffect, pushes it to the player and
     * reloads, frees the thumbnail, resets the tabs to filter, and returns to the main menu.
     */
    private void onBackPressedImp() {

        // Zeroing the ranges means a later initEffect starts again from its defaults or from
        // stored values.
        mTimeEffectStartTime = 0;
        mTimeEffectEndTime = 0;

        mReverseStartTime = 0;
        mReverseEndTime = 0;
        mAPIInstance.getShortVideoInfo().setEffectInfos(mOldEffects);
        mAPIInstance.updateEffects(mReleaseHandler.getPlayer());
        mReleaseHandler.reload();

        mViewThumbnail.recycle();

        mBtnEffectTime.setChecked(false);
        mBtnEffectFilter.setChecked(true);

        mReleaseHandler.backToMainMenu();
    }

    /**
     * 比较特效List里面的对象是否相同
     */
    private boolean isEquals() {
        // Compares the current effect list with the copy in order, element by element. A null list
        // counts as length 0. The same effects in another order count as changed.
        List<EffectInfo> effectInfos = RecorderAPIImpl.getInstance().getShortVideoInfo().getEffectInfos();
        int len = effectInfos != null ? effectInfos.size() : 0;

        int oldLen = mOldEffects != null ? mOldEffects.size() : 0;

        if (len != oldLen) {
            return false;
        }

        boolean isEquals = true;
        for (int i = 0; i < len; i++) {
            EffectInfo info = effectInfos.get(i);
            isEquals = info.equals(mOldEffects.get(i));
            if (!isEquals) {
                return false;
            }
        }

        return isEquals;
    }

    /**
     * Keeps the current effect list as it is, with no restore, and saves it through syncToDB
     * before going back.
     */
    @OnClick(R.id.iv_sure)
    public void onSure() {

        mViewThumbnail.recycle();

        mBtnEffectTime.setChecked(false);
        mBtnEffectFilter.setChecked(true);
        mAPIInstance.syncToDB();
        mReleaseHandler.backToMainMenu();
    }

    /**
     * True while one effect button is held. A second button pressed meanwhile is ignored, and
     * setPosition uses it so the marker does not wrap back to 0 during a hold.
     */
    private boolean isDown = false;
    /**
     * Loaded once, on the first press, and shared by the four effect buttons.
     */
    private Animation mEffectScale;

    /**
     * Press: a new filter effect is added at the current position with its end set to the video's
     * end, so it plays live while held. Release or cancel: playback pauses and the effect's end is
     * set to the position reached.
     */
    private View.OnTouchListener onSpecialButtonTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            int action = motionEvent.getAction();
            boolean isTouch = false;
            int viewId = view.getId();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Returning false on a second press means that view gets no further events for
                    // that gesture.
                    if (isDown) {
                        break;
                    }
                    isDown = true;
                    isTouch = true;
                    EffectType type = null;

                    if (mEffectScale == null) {
                        mEffectScale = AnimationUtils.loadAnimation(getContext(), R.anim.filter_effect_scale);
                        mEffectScale.setFillAfter(true);
                    }

                    CircleAnimationView circleAnimationView = null;

                    if (viewId == R.id.ll_effect_tremble) {
                        type = EffectType.TREMBLE;
                        circleAnimationView = mBtnTremble;
                    } else if (viewId == R.id.ll_effect_awakened) {
                        type = EffectType.AWAKENE;
                        circleAnimationView = mBtnAwakened;
                    } else if (viewId == R.id.ll_effect_heartbeat) {
                        type = EffectType.HEARTBEAT;
                        circleAnimationView = mBtnHeartbeat;
                    } else if (viewId == R.id.ll_effect_spotlight) {
                        type = EffectType.SPOTLIGHT;
                        circleAnimationView = mBtnSpotlight;
                    }

                    FilterEffectItem filterEffectItem = new FilterEffectItem(getContext(), type);

                    if (circleAnimationView != null) {
                        circleAnimationView.setAnimation(mEffectScale);
                        circleAnimationView.startAnimation(mEffectScale);

                        circleAnimationView.showShadow(filterEffectItem.getColor());
                    }

                    mArrFilterEffectItem.add(filterEffectItem);
                    float startTime = mReleaseHandler.getCurrentPosition();
                    // A press at or past the end starts the effect at 0. With a duration of 10 and
                    // a position of 10, it starts at 0.
                    if (startTime >= mReleaseHandler.getDuration()) {
                        startTime = 0;
                    }
                    mViewThumbnail.drawEffectRect(startTime, filterEffectItem);
                    EffectInfo info = new EffectInfo();
                    info.setEffectType(type);
                    // The end is provisional; ACTION_UP replaces it with the release position.
                    info.setTimeRange(startTime, mReleaseHandler.getDuration());
                    mTmpEffect.add(info);
                    mAPIInstance.updateEffects(mReleaseHandler.getPlayer()); // 需要实时更新特效数据
                    if (!mReleaseHandler.isPlaying()) {
                        // Playback runs while the button is held, so the effect grows along with
                        // the video.
                        mReleaseHandler.start();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    isDown = false;
                    mReleaseHandler.pause();
                    setPosition(mReleaseHandler.getCurrentPosition());
                    cleanAnimation();

                    // The start comes from the thumbnail's drawn rect. The last entry of
                    // mTmpEffect is taken to be the one added on the press, so nothing may be
                    // appended between press and release.
                    startTime = mViewThumbnail.stopDrawEffectRect(mReleaseHandler.getCurrentPosition());
                    mTmpEffect.get(mTmpEffect.size() - 1).setTimeRange(startTime, mReleaseHandler.getCurrentPosition()); // 设置结束时间

                    mIvRevoke.bringToFront();
                    mIvRevoke.setVisibility(View.VISIBLE);

                    mAPIInstance.updateEffects(mReleaseHandler.getPlayer());
                    break;
            }

            // True only for an accepted press, so that this view keeps receiving the gesture.
            return isTouch;
        }
    };

    @OnClick(R.id.rb_full_screen)
    public void onFullScreenClick() {
        resetView();
    }

    /**
     * Switches to the time panel, turns on time-range drawing on the thumbnail, and rewinds to 0.
     */
    @OnClick(R.id.rb_effect_times)
    public void showTimeEffect() {
        mLlFilterEffect.setVisibility(View.INVISIBLE);
        mLlTimeEffect.setVisibility(View.VISIBLE);
        mViewThumbnail.setDrawTimeEffect(true);
        mBtnEffectTime.setChecked(true);
        mBtnEffectFilter.setChecked(false);

        mReleaseHandler.seekTo(0);

        resetView();
    }

    /**
     * Switches back to the filter panel, turns off time-range drawing, and rewinds to 0.
     */
    @OnClick(R.id.rb_effect_filter)
    public void showFilterEffect() {
        mLlFilterEffect.setVisibility(View.VISIBLE);
        mLlTimeEffect.setVisibility(View.INVISIBLE);
        mViewThumbnail.setDrawTimeEffect(false);
        mBtnEffectTime.setChecked(false);
        mBtnEffectFilter.setChecked(true);

        mReleaseHandler.seekTo(0);

        resetView();
    }

    /**
     * Removes the newest filter item and rebuilds mTmpEffect from the remaining items, so the time
     * effect stays. It then seeks to the removed effect's start, or to 0 when none are left.
     */
    @OnClick(R.id.iv_revoke)
    public void revokeEffect() {
        int len = mArrFilterEffectItem.size();
        if (len > 0) {
            FilterEffectItem removeEffect;
            removeEffect = mArrFilterEffectItem.remove(len - 1); // 撤销最后一个
            reloadEffect();
            if (mArrFilterEffectItem.size() == 0) { // 如果移除后数目为0，则定位到开头
                mReleaseHandler.seekTo(0);
                setPosition(0);
            } else {
                mReleaseHandler.seekTo(removeEffect.getStartTime());
                setPosition(removeEffect.getStartTime());
            }

            mAPIInstance.updateEffects(mReleaseHandler.getPlayer());
            mViewThumbnail.invalidate();
        }

        if (mArrFilterEffectItem.size() == 0) {
            mIvRevoke.setVisibility(View.INVISIBLE);
        }
        // 撤销时将视频状态变成暂停
        mReleaseHandler.pause();
    }

    /**
     * Hides the full-screen overlay and shows the undo button only on the filter panel with at
     * least one filter item.
     */
    private void resetView() {
        mRlFullScreen.setVisibility(View.INVISIBLE);
        if (mLlFilterEffect.getVisibility() == View.VISIBLE) {
            mIvRevoke.setVisibility(mArrFilterEffectItem.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        } else {
            mIvRevoke.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Remembered ranges: one for reverse and one shared by slow and repeat. reloadEffect writes
     * the time item's current range into the pair that matches its type.
     */
    private float mReverseStartTime, mReverseEndTime;
    private float mTimeEffectStartTime, mTimeEffectEndTime;

    /**
     * Maps the clicked view's id to a time effect type, with NONE for any other id, and checks its
     * icon. Picking the current type only seeks to its start; picking a new type draws the range
     * remembered for it and rebuilds and reloads the effects.
     */
    private View.OnClickListener onTimeEffectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.ll_effect_reverse) {
                // Reverse is ignored while the reversed video is still loading.
                if (mRbReverse.isLoading()) {
                    return;
                }
            }
            refreshTimeEffectButton();
            EffectType type = EffectType.NONE;
            if (viewId == R.id.ll_effect_reverse) {
                type = EffectType.REVERSE;
                mRbReverse.setChecked(true);
            } else if (viewId == R.id.ll_effect_slow) {
                type = EffectType.SLOW;
                mRbSlow.setChecked(true);
            } else if (viewId == R.id.ll_effect_repeat) {
                type = EffectType.REPEAT;
                mRbRepeat.setChecked(true);
            } else { // 此时为普通
                mRbNull.setChecked(true);
            }
            // Nothing changed, so it skips the rebuild and reload and only moves to the effect's
            // start.
            if (mTimeEffectItem.getType() == type) {

                mReleaseHandler.seekTo(mTimeEffectItem.getStartTime());
                return;
            }
            mTimeEffectItem.setType(type);


            // NONE draws no range; reloadEffect below then leaves the time effect out of the list.
            if (mTimeEffectItem.getType() != EffectType.NONE) {
                if (mTimeEffectItem.getType() == EffectType.REVERSE) {
                    mViewThumbnail.drawTimeEffectRect(mReverseStartTime, mReverseEndTime);
                } else {
                    mViewThumbnail.drawTimeEffectRect(mTimeEffectStartTime, mTimeEffectEndTime);
                }
            }

            reloadEffect();
            mReleaseHandler.reload();

            mReleaseHandler.seekTo(mTimeEffectItem.getStartTime());
        }
    };

    /**
     * Undoes the press animation and shadow on all four effect buttons, whichever one was held.
     */
    private void cleanAnimation() {
        mBtnTremble.clearAnimation();
        mBtnAwakened.clearAnimation();
        mBtnSpotlight.clearAnimation();
        mBtnHeartbeat.clearAnimation();

        mBtnTremble.cancelShadow();
        mBtnAwakened.cancelShadow();
        mBtnSpotlight.cancelShadow();
        mBtnHeartbeat.cancelShadow();
    }


    /**
     * 当特效变换时需要重新加载新的特效
     */
    private void reloadEffect() {
        // Rebuilds the effect list from the items: the time effect first, when it is not NONE,
        // then the filter effects in the order they were added. It also records the time item's
        // range in the reverse or shared pair.
        mTmpEffect.clear();
        EffectInfo timeEffect = new EffectInfo();
        if (mTimeEffectItem.getType() != EffectType.NONE) {
            float startTime = mTimeEffectItem.getStartTime();
            float endTime = mTimeEffectItem.getEndTime();

            if (mTimeEffectItem.getType() == EffectType.REVERSE) {
                mReverseStartTime = startTime;
                mReverseEndTime = endTime;
            } else {
                mTimeEffectStartTime = startTime;
                mTimeEffectEndTime = endTime;
            }

            timeEffect.setEffectType(mTimeEffectItem.getType());
            timeEffect.setTimeRange(mTimeEffectItem.getStartTime(), mTimeEffectItem.getEndTime());
            mTmpEffect.add(timeEffect);
        }

        for (FilterEffectItem effectItem : mArrFilterEffectItem) {
            EffectInfo info = new EffectInfo();
            info.setEffectType(effectItem.getType());
            info.setTimeRange(effectItem.getStartTime(), effectItem.getEndTime());
            mTmpEffect.add(info);
        }
    }

    /**
     * Dragging the marker seeks and pauses playback. On release, the effects are rebuilt from the
     * items and the player is reloaded at the time effect's start, so a time range moved on the
     * thumbnail takes effect.
     */
    private VideoThumbNailView.OnEffectChangeListener onEffectChangeListener = new VideoThumbNailView.OnEffectChangeListener() {
        @Override
        public void onPositionMove(float position) {
            mReleaseHandler.seekTo(position);
            if (mReleaseHandler.isPlaying()) {
                mReleaseHandler.pause();
            }

        }

        @Override
        public void onPositionUp() {
            reloadEffect();
            mReleaseHandler.reload();
            mReleaseHandler.seekTo(mTimeEffectItem.getStartTime());
        }

    };

    /**
     * 重置按钮的选中状态
     */
    private void refreshTimeEffectButton() {
        mRbNull.setChecked(false);
        mRbSlow.setChecked(false);
        mRbRepeat.setChecked(false);
        mRbReverse.setChecked(false);
    }

    /**
     * 根据当前特效类型默认选中
     */
    public void setDefaultTimeEffectType() {
        refreshTimeEffectButton();

        if (mTimeEffectItem.getType() == EffectType.REVERSE) {
            mRbReverse.setChecked(true);
        } else if (mTimeEffectItem.getType() == EffectType.SLOW) {
            mRbSlow.setChecked(true);
        } else if (mTimeEffectItem.getType() == EffectType.REPEAT) {
            mRbRepeat.setChecked(true);
        } else {
            mRbNull.setChecked(true);
        }
    }

    /**
     * Moves the thumbnail marker. At or past the end, and with no button held, it goes back to 0.
     * The view is null once unbound.
     */
    public void setPosition(float position) {
        if (mViewThumbnail != null) {
            mViewThumbnail.setPosition(position);
            if (!isDown && position >= mReleaseHandler.getDuration()) {
                mViewThumbnail.setPosition(0);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stops a pending reverse callback from reaching this fragment after its views are gone.
        RecorderAPIImpl.getInstance().setOnReverseListener(null);
        if (mUnbinder != null)
            mUnbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared instance only when it is this fragment, so a newer instance is kept.
        if (mInstance == this) {
            mInstance = null;
        }
    }
}
