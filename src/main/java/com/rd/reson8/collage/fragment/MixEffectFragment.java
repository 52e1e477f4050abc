/*
 * Lets the user edit the effects of the short video held by RecorderAPIImpl. Holding one of the
 * filter buttons records a filter effect from the current playback position until release, and
 * tapping a time button picks a single time effect (none, slow, repeat or reverse) whose range is
 * dragged on the thumbnail strip. The hosting activity, reached through IFragmentRelease, supplies
 * the duration, playback control and the player. initEffect splits the stored EffectInfo list into
 * FilterEffectItem entries and one TimeEffectItem, the handlers edit those, and reloadEffect
 * rebuilds the EffectInfo list from them before the player is updated. A copy taken on entry lets
 * onBackPressed undo all edits, while onSure keeps them and calls syncToDB.
 */
package com.rd.reson8.collage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.rd.reson8.collage.R;
import com.rd.reson8.common.fragment.BaseFragment;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.listener.IFragmentRelease;
import com.rd.vecore.models.EffectInfo;
import com.rd.reson8.shoot.model.FilterEffectItem;
import com.rd.reson8.shoot.model.TimeEffectItem;
import com.rd.reson8.shoot.ui.CircleAnimationView;
import com.rd.reson8.shoot.ui.VideoThumbNailView;
import com.rd.vecore.VirtualVideo;
import com.rd.vecore.models.EffectType;
import com.rd.vecore.models.Scene;

import java.util.ArrayList;
import java.util.List;

/**
 * 混编特效页面
 */
public class MixEffectFragment extends BaseFragment {
    /**
     * 延时起始时间
     */
    private float mTimeEffectStartTime;
    /**
     * 延时终止时间
     */
    private float mTimeEffectEndTime;
    /**
     * 反转起始时间
     */
    private float mReverseStartTime;
    /**
     * 反转终止时间
     */
    private float mReverseEndTime;


    /**
     * Effect list taken from the short video info in initEffect. Every change made on this page is
     * written into this list, and updateEffects or reload is called afterwards so the player shows
     * it.
     */
    List<EffectInfo> mArrEffectInfo;


    @BindView(R.id.view_thumb_nail)
    VideoThumbNailView mViewThumbnail;

    //===============Button EffectType=================
    @BindView(R.id.ll_effect_tremble)
    LinearLayout mLlTremble;

    @BindView(R.id.ll_effect_awakened)
    LinearLayout mLlAwakened;

    @BindView(R.id.ll_effect_spotlight)
    LinearLayout mLlSpotlight;

    @BindView(R.id.ll_effect_heartbeat)
    LinearLayout mLlHeartbeat;


    //===============Button TimeEffectType=================
    @BindView(R.id.ll_effect_null)
    LinearLayout mLlNull;

    @BindView(R.id.ll_effect_slow)
    LinearLayout mLlSlow;

    @BindView(R.id.ll_effect_repeat)
    LinearLayout mLlRepeat;
    @BindView(R.id.ll_effect_reverse)
    LinearLayout mLlReverse;


    /**
     * 时间分段特效
     */
    @BindView(R.id.btn_effect_time)
    RadioButton mBtnEffectTime;

    /**
     * 滤镜分段特效
     */
    @BindView(R.id.btn_effect_filter)
    RadioButton mBtnEffectFilter;

    /**
     * Undo button for the most recent filter effect; it is shown only while the filter panel is
     * visible and at least one filter effect exists.
     */
    @BindView(R.id.iv_revoke)
    ImageView mIvRevoke;

    /**
     * 滤镜面板
     */
    @BindView(R.id.ll_filter_effect)
    LinearLayout mLlFilterEffect;

    /**
     * 延时面板
     */
    @BindView(R.id.ll_time_effect)
    LinearLayout mLlTimeEffect;


    @BindView(R.id.ll_effect_lib)
    LinearLayout mLlEffectLib;

    @BindView(R.id.cv_effect_tremble)
    CircleAnimationView mBtnTremble;

    @BindView(R.id.cv_effect_awakened)
    CircleAnimationView mBtnAwakened;


    @BindView(R.id.cv_effect_repeat)
    CircleAnimationView mRbRepeat;

    @BindView(R.id.cv_effect_heartbeat)
    CircleAnimationView mBtnHeartbeat;

    @BindView(R.id.cv_effect_spotlight)
    CircleAnimationView mBtnSpotlight;


    @BindView(R.id.cv_effect_null)
    CircleAnimationView mRbNull;

    @BindView(R.id.cv_effect_slow)
    CircleAnimationView mRbSlow;

    @BindView(R.id.cv_effect_reverse)
    CircleAnimationView mRbReverse;


    private Unbinder mUnbinder;

    /**
     * Host activity, set in onAttach only when it implements IFragmentRelease. Most methods use it
     * without a null check, starting with initEffect in onCreateView, so the fragment must be
     * attached to such an activity.
     */
    IFragmentRelease mReleaseHandler;

    /**
     * Filter effects in the order they were added; revokeEffect always removes the last one.
     */
    ArrayList<FilterEffectItem> mArrFilterEffectItem = new ArrayList<>();
    /**
     * The single time effect; its type may be NONE, and its start and end follow what the
     * thumbnail range reports.
     */
    TimeEffectItem mTimeEffectItem;

    /**
     * Snapshot of the effect list at entry, restored by onBackPressed.
     */
    private List<EffectInfo> mTempArrEffect = new ArrayList<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static MixEffectFragment newInstance() {
        return new MixEffectFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mix_edit_effect, container, false);
        // Binding has to come before initEffect and initView because both use the bound views.
        mUnbinder = ButterKnife.bind(this, rootView);
        initEffect();
        initView();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof IFragmentRelease) {
            mReleaseHandler = (IFragmentRelease) getActivity();
        }
    }


    /**
     * Rebuilds the working state from the stored effect list. Defaults are set first so a missing
     * time effect still has ranges to show: reverse spans the whole video, and the slow or repeat
     * range is the middle fifth. For example, a duration of 10 gives a centre width of 2 and a
     * range of 4 to 6. Entries of a filter type become FilterEffectItem objects. Any time-type
     * entry sets the single TimeEffectItem and, by type, either the reverse range or the delay
     * range, so if several are stored the last one wins.
     */
    private void initEffect() {
        mBtnEffectFilter.setChecked(true);
        mReverseStartTime = 0;
        mReverseEndTime = mReleaseHandler.getDuration();
        float delayCenterTime = mReleaseHandler.getDuration() / 5;
        mTimeEffectStartTime = (mReleaseHandler.getDuration() - delayCenterTime) / 2;
        mTimeEffectEndTime = (mReleaseHandler.getDuration() + delayCenterTime) / 2;
        mArrFilterEffectItem.clear();
        mArrEffectInfo = RecorderAPIImpl.getInstance().getShortVideoInfo().getEffectInfos();

        mTempArrEffect.clear();
        // The snapshot is taken before any handler can edit the list, so onBackPressed can restore
        // the entry state.
        mTempArrEffect.addAll(mArrEffectInfo);

        mTimeEffectItem = new TimeEffectItem(getContext());

        for (EffectInfo effectInfo : mArrEffectInfo) {
            float startTime = effectInfo.getStartTime();
            float endTime = effectInfo.getEndTime();
            if (effectInfo.getEffectType() != EffectType.REPEAT
                    && effectInfo.getEffectType() != EffectType.REVERSE
                    && effectInfo.getEffectType() != EffectType.SLOW
                    && effectInfo.getEffectType() != EffectType.NONE) {
                FilterEffectItem filterEffectItem = new FilterEffectItem(getContext(), effectInfo.getEffectType(), startTime, endTime);
                mArrFilterEffectItem.add(filterEffectItem);
            } else {
                mTimeEffectItem.setType(effectInfo.getEffectType());
                if (effectInfo.getEffectType() == EffectType.REVERSE) {
                    mReverseStartTime = startTime;
                    mReverseEndTime = endTime;
                } else {
                    mTimeEffectStartTime = startTime;
                    mTimeEffectEndTime = endTime;
                }
                mTimeEffectItem.setStartTime(startTime);
                mTimeEffectItem.setEndTime(endTime);
            }
        }
        initdata();
    }

    /**
     * Gives the thumbnail view the filter items and the time effect it draws and edits.
     */
    private void initdata() {
        mViewThumbnail.setFilterEffectList(mArrFilterEffectItem);
        mViewThumbnail.setTimeEffect(mTimeEffectItem);

    }

    /**
     * When no reversed copy path exists, the reverse button shows loading, and a one-shot listener
     * clears that state once RecorderAPIImpl reports success. After that the listeners are wired,
     * undo is shown if filters exist, the button matching the loaded time type is checked, and
     * playback is left paused at 0.
     */
    private void initView() {
        if (RecorderAPIImpl.getInstance().getShortVideoInfo().getEditingReverseVideoPath() == null
                || RecorderAPIImpl.getInstance().getShortVideoInfo().getEditingReverseVideoPath().isEmpty()) {
            mRbReverse.setLoading();
            RecorderAPIImpl.getInstance().setOnReverseListener(new RecorderAPIImpl.OnReverseListener() {
                @Override
                public void onReverseSuccessed() {
                    // The null check is needed because the callback can arrive after the views
                    // were unbound.
                    if (mRbReverse != null)
                        mRbReverse.cancelLoading();
                    // The listener removes itself so it runs only once.
                    RecorderAPIImpl.getInstance().setOnReverseListener(null);
                }
            });
        }
        initWebpIcon();
        mViewThumbnail.setOnEffectChangeListener(onEffectChangeListener);
        mLlTremble.setOnTouchListener(onSpecialButtonTouchListener);
        mLlAwakened.setOnTouchListener(onSpecialButtonTouchListener);
        mLlHeartbeat.setOnTouchListener(onSpecialButtonTouchListener);
        mLlSpotlight.setOnTouchListener(onSpecialButtonTouchListener);
        mLlNull.setOnClickListener(onTimeEffectClickListener);
        mLlSlow.setOnClickListener(onTimeEffectClickListener);
        mLlRepeat.setOnClickListener(onTimeEffectClickListener);
        mLlReverse.setOnClickListener(onTimeEffectClickListener);
        if (mArrFilterEffectItem.size() > 0) {
            mIvRevoke.setVisibility(View.VISIBLE);
        }
        setDefaultTimeEffectType();
        mReleaseHandler.seekTo(0);
        mReleaseHandler.pause();
    }


    /***
     * 加载指定控件的特效图标
     */
    private void initWebpIcon() {
        String uri = "res://" + "/" + R.mipmap.normal;
        loadWebpIcon(mRbNull, uri);
        uri = "res://" + "/" + R.mipmap.slow;
        loadWebpIcon(mRbSlow, uri);
        uri = "res://" + "/" + R.mipmap.repeat;
        loadWebpIcon(mRbRepeat, uri);
        uri = "res://" + "/" + R.mipmap.reverse;
        loadWebpIcon(mRbReverse, uri);

        uri = "asset:///effect_icon/tremble.webp";
        loadWebpIcon(mBtnTremble, uri);

        uri = "asset:///effect_icon/awakene.webp";
        loadWebpIcon(mBtnAwakened, uri);

        uri = "asset:///effect_icon/heartbeat.webp";
        loadWebpIcon(mBtnHeartbeat, uri);
        uri = "asset:///effect_icon/spotlight.webp";
        loadWebpIcon(mBtnSpotlight, uri);

    }

    /***
     * 具体加载方法
     * @param view
     * @param uri
     */
    private void loadWebpIcon(CircleAnimationView view, String uri) {
        // Auto-play makes animated webp icons start running as soon as they load.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();

        view.setController(controller);
    }

    /**
     * Sets up the thumbnail strip with a one-scene VirtualVideo at full screen width; setPlayer
     * returns the strip width and height used for its layout. Existing filter ranges and the
     * current time effect range are then drawn, and the cursor returns to 0.
     */
    public void initThumbnail(float duration, Scene scene, float aspectRatio) {

        VirtualVideo virtualVideo = new VirtualVideo();
        virtualVideo.addScene(scene);
        int marginLeftRight = 0;
        int[] wh = mViewThumbnail.setPlayer(virtualVideo, CoreUtils.getMetrics().widthPixels, marginLeftRight, duration, aspectRatio);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wh[0], wh[1]);
        mViewThumbnail.setLayoutParams(params);
        params.setMargins(marginLeftRight, 0, marginLeftRight, 0);
        mViewThumbnail.setStartThumb();

        for (FilterEffectItem item : mArrFilterEffectItem) {
            mViewThumbnail.drawEffectRect(item);
        }
        mViewThumbnail.drawTimeEffectRect(mTimeEffectItem.getStartTime(), mTimeEffectItem.getEndTime());
        setPosition(0);
    }

    /**
     * 初始化延时滤镜类型
     */
    private void setDefaultTimeEffectType() {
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
     * Public entry for the host; it runs the same restore as a back press.
     */
    public void onBack() {
        onBackPressed();
    }


    @Override
    public int onBackPressed() {
        // These ranges are set again by initEffect the next time the view is created.
        mTimeEffectStartTime = 0;
        mTimeEffectEndTime = 0;
        mReverseStartTime = 0;
        mReverseEndTime = 0;

        //恢复进入页面时的特效列表
        mArrEffectInfo.clear();
        mArrEffectInfo.addAll(mTempArrEffect);
        RecorderAPIImpl.getInstance().getShortVideoInfo().setEffectInfos(mArrEffectInfo);
        RecorderAPIImpl.getInstance().updateEffects(mReleaseHandler.getPlayer());
        mReleaseHandler.reload();
        mViewThumbnail.recycle();
        mBtnEffectTime.setChecked(false);
        mBtnEffectFilter.setChecked(true);
        mReleaseHandler.backToMainMenu();
        return super.onBackPressed();
    }

    /**
     * Keeps the edited list and persists it through syncToDB, with no restore step; like
     * onBackPressed, it recycles the thumbnail and selects the filter tab again.
     */
    public void onSure() {
        mViewThumbnail.recycle();
        mBtnEffectTime.setChecked(false);
        mBtnEffectFilter.setChecked(true);
        RecorderAPIImpl.getInstance().syncToDB();
        mReleaseHandler.backToMainMenu();
    }

    @BindView(R.id.rl_full_screen)
    RelativeLayout mRlFullScreen;

    /**
     * Tapping the full-screen layer hides it and refreshes the undo button.
     */
    @OnClick(R.id.rl_full_screen)
    public void onFullScreenClick() {
        resetView();
    }

    @OnClick(R.id.btn_effect_time)
    public void showTimeEffect() {
        mLlFilterEffect.setVisibility(View.INVISIBLE);
        mLlTimeEffect.setVisibility(View.VISIBLE);
        mViewThumbnail.setDrawTimeEffect(true);
        mBtnEffectTime.setChecked(true);
        mBtnEffectFilter.setChecked(false);
        mReleaseHandler.seekTo(0);
        resetView();
    }

    @OnClick(R.id.btn_effect_filter)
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
     * Undo is hidden only when leaving the filter panel; on the filter panel with an empty filter
     * list, its visibility is left unchanged.
     */
    private void resetView() {
        mRlFullScreen.setVisibility(View.INVISIBLE);
        if (mLlFilterEffect.getVisibility() == View.VISIBLE) {
            if (mArrFilterEffectItem.size() > 0)
                mIvRevoke.setVisibility(View.VISIBLE);
        } else {
            mIvRevoke.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.iv_revoke)
    public void revokeEffect() {
        if (mArrFilterEffectItem.size() > 0) {
            FilterEffectItem item = mArrFilterEffectItem.remove(mArrFilterEffectItem.size() - 1);
            reloadEffect();
            if (mArrFilterEffectItem.size() == 0) {
                mReleaseHandler.seekTo(0);
                setPosition(0.0f);
            } else {
                mReleaseHandler.seekTo(item.getStartTime());
                setPosition(item.getStartTime());
            }
            RecorderAPIImpl.getInstance().updateEffects(mReleaseHandler.getPlayer());
            mViewThumbnail.invalidate();
        }

        if (mArrFilterEffectItem.size() == 0) {
            mIvRevoke.setVisibility(View.INVISIBLE);
        }
        mReleaseHandler.pause();
    }

    /**
     * Stops the press animation and removes the colour shadow on all four filter buttons, since
     * the touch listener does not keep track of which one was pressed.
     */
    private void cleanAnimation() {
        mBtnTremble.clearAnimation();
        mBtnAwakened.clearAnimation();
        mBtnSpotlight.clearAnimation();
        mBtnHeartbeat.clearAnimation();
        //清除阴影
        mBtnTremble.cancelShadow();
        mBtnAwakened.cancelShadow();
        mBtnSpotlight.cancelShadow();
        mBtnHeartbeat.cancelShadow();
    }

    /**
     * 重新加载特效
     */
    private void reloadEffect() {
        mArrEffectInfo.clear();
        EffectInfo timeEffectInfo = new EffectInfo();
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
            timeEffectInfo.setEffectType(mTimeEffectItem.getType());
            timeEffectInfo.setTimeRange(mTimeEffectItem.getStartTime(), mTimeEffectItem.getEndTime());
            mArrEffectInfo.add(timeEffectInfo);
        }


        for (FilterEffectItem item : mArrFilterEffectItem) {
            EffectInfo effectInfo = new EffectInfo();
            effectInfo.setEffectType(item.getType());
            effectInfo.setTimeRange(item.getStartTime(), item.getEndTime());
            mArrEffectInfo.add(effectInfo);
        }
    }


    /**
     * True between a filter button press and its release. It blocks a second button press
     * meanwhile and keeps setPosition from wrapping to 0 while an effect is being recorded.
     */
    private boolean isDown = false;

    /**
     * Thumbnail callbacks: dragging the cursor or a range seeks and pauses playback, and release
     * rebuilds the effect list, reloads the player and seeks to the time effect start.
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
     * 滤镜特效Button触摸事件
     */
    private View.OnTouchListener onSpecialButtonTouchListener = new View.OnTouchListener() {

        // Press animation, loaded on the first touch and shared by all four buttons; fill-after
        // keeps the scaled state until cleanAnimation clears it.
        Animation mEffectScale;
        private boolean isPlaying;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // Returning false refuses a second press while one is already held.
                    if (isDown) {
                        return false;
                    }
                    isDown = true;
                    EffectType effectType = null;
                    if (mEffectScale == null) {
                        mEffectScale = AnimationUtils.loadAnimation(getContext(), R.anim.filter_effect_scale);
                        mEffectScale.setFillAfter(true);
                    }

                    int id = v.getId();

                    CircleAnimationView circleAnimationView = null;

                    if (id == R.id.ll_effect_tremble) {
                        effectType = EffectType.TREMBLE;
                        circleAnimationView = mBtnTremble;
                    } else if (id == R.id.ll_effect_awakened) {
                        effectType = EffectType.AWAKENE;
                        circleAnimationView = mBtnAwakened;
                    } else if (id == R.id.ll_effect_heartbeat) {
                        effectType = EffectType.HEARTBEAT;
                        circleAnimationView = mBtnHeartbeat;
                    } else if (id == R.id.ll_effect_spotlight) {
                        effectType = EffectType.SPOTLIGHT;
                        circleAnimationView = mBtnSpotlight;
                    }

                    // effectType stays null if the id matches none of the four buttons; the item
                    // is still created and added.
                    FilterEffectItem filterEffectItem = new FilterEffectItem(getContext(), effectType);

                    if (circleAnimationView != null) {
                        circleAnimationView.setAnimation(mEffectScale);
                        circleAnimationView.startAnimation(mEffectScale);
                        circleAnimationView.showShadow(filterEffectItem.getColor());
                    }

                    mArrFilterEffectItem.add(filterEffectItem);
                    // The effect starts at the current playback position and wraps to 0 at the
                    // end, so pressing at the very end still records a range. For example,
                    // duration 15 and position 15 give a start of 0.
                    float startTime = mReleaseHandler.getCurrentPosition();
                    if (startTime >= mReleaseHandler.getDuration()) {
                        startTime = 0;
                    }
                    mViewThumbnail.drawEffectRect(startTime, filterEffectItem);


                    // The range first runs to the end of the video so the effect plays while the
                    // button is held; release trims it.
                    EffectInfo effectInfo = new EffectInfo();
                    effectInfo.setEffectType(effectType);
                    effectInfo.setTimeRange(startTime, mReleaseHandler.getDuration());
                    mArrEffectInfo.add(effectInfo);
                    //更新播放器效果
                    RecorderAPIImpl.getInstance().updateEffects(mReleaseHandler.getPlayer());

                    // Playback is started if it was paused, so the effect range grows while the
                    // button is held.
                    if (mReleaseHandler.isPlaying()) {
                        isPlaying = true;
                    } else {
                        isPlaying = false;
                        mReleaseHandler.start();
                    }
                    // Returning true claims the gesture so that UP or CANCEL is delivered here.
                    return true;
                }
                case MotionEvent.ACTION_CANCEL:
                // Cancel is handled like release so a lost gesture still ends the recording.
                case MotionEvent.ACTION_UP: {
                    isDown = false;
                    mReleaseHandler.pause();
                    setPosition(mReleaseHandler.getCurrentPosition());
                    cleanAnimation();
                    // stopDrawEffectRect returns the start time the thumbnail used for this
                    // effect, and the end is the current position. This relies on the entry added
                    // on press still being last in mArrEffectInfo.
                    float startTime = mViewThumbnail.stopDrawEffectRect(mReleaseHandler.getCurrentPosition());
                    //更新特效时间
                    mArrEffectInfo.get(mArrEffectInfo.size() - 1).setTimeRange(startTime, mReleaseHandler.getCurrentPosition());
                    mIvRevoke.bringToFront();
                    mIvRevoke.setVisibility(View.VISIBLE);
                    RecorderAPIImpl.getInstance().updateEffects(mReleaseHandler.getPlayer());
                    break;
                }
            }
            return false;
        }
    };


    /**
     * 时间特效(无、慢放、重复、倒放)点击事件
     */
    private View.OnClickListener onTimeEffectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // A tap on reverse is ignored while the reversed copy is still loading.
            if (id == R.id.ll_effect_reverse && mRbReverse.isLoading()) {
                return;
            }

            refreshTimeEffectButton();

            EffectType type = EffectType.NONE;
            if (id == R.id.ll_effect_reverse) {
                type = EffectType.REVERSE;
                mRbReverse.setChecked(true);
            } else if (id == R.id.ll_effect_slow) {
                type = EffectType.SLOW;
                mRbSlow.setChecked(true);
            } else if (id == R.id.ll_effect_repeat) {
                type = EffectType.REPEAT;
                mRbRepeat.setChecked(true);
            } else {
                mRbNull.setChecked(true);
            }

            // Picking the type that is already active only seeks to its start, without rebuilding.
            if (mTimeEffectItem.getType() == type) {
                mReleaseHandler.seekTo(mTimeEffectItem.getStartTime());
                return;
            }


            mTimeEffectItem.setType(type);

            // Draws the range kept for the new kind, since reverse and delay ranges are remembered
            // separately; nothing is drawn for NONE.
            if (mTimeEffectItem.getType() != EffectType.NONE) {
                if (mTimeEffectItem.getType() == EffectType.REVERSE) {
                    mViewThumbnail.drawTimeEffectRect(mReverseStartTime, mReverseEndTime);
                } else {
                    mViewThumbnail.drawTimeEffectRect(mTimeEffectStartTime, mTimeEffectEndTime);
                }
            }

            // Rebuild, reload and seek so that playback shows the new time effect from its start.
            reloadEffect();
            mReleaseHandler.reload();
            mReleaseHandler.seekTo(mTimeEffectItem.getStartTime());
        }
    };


    /**
     * 重置时间特效按钮
     */
    private void refreshTimeEffectButton() {
        // Unchecks all four buttons so the caller can check exactly one.
        mRbNull.setChecked(false);
        mRbSlow.setChecked(false);
        mRbRepeat.setChecked(false);
        mRbReverse.setChecked(false);

    }


    /**
     * 设置位置
     *
     * @param position
     */
    public void setPosition(float position) {
        // Moves the thumbnail cursor; the null check covers calls made before binding or after
        // unbinding. When no filter button is held, a position at or past the end wraps to 0. For
        // example, 15 with duration 15 shows 0.
        if (mViewThumbnail != null) {
            mViewThumbnail.setPosition(position);
            if (!isDown) {
                if (position >= mReleaseHandler.getDuration()) {
                    mViewThumbnail.setPosition(0);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the reverse listener so it does not outlive the views, then recycles the
        // thumbnail and releases the ButterKnife bindings.
        RecorderAPIImpl.getInstance().setOnReverseListener(null);
        if (mViewThumbnail != null) {
            mViewThumbnail.recycle();
        }
        if (mUnbinder != null)
            mUnbinder.unbind();
    }
}
