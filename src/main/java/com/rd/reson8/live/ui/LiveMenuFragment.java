/*
 * Draws the control overlay on top of the live camera preview and arranges it by whether the
 * current user created the room (host) or is watching it. Host details are stored through
 * setAnchorInfo and copied into the views only once ButterKnife has bound them. Calls to
 * afterEnterRoom that arrive before the view exists are deferred through a flag and replayed in
 * onViewCreated. Camera buttons act directly on the CustomCameraPreviewer singleton and then
 * refresh their own icons, while the other buttons forward to the IMenuListener.
 */
package com.rd.reson8.live.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.ui.ExtButton;
import com.rd.lib.ui.ExtTextView;
import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.common.fragment.BaseFragment;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.AppConfiguration;
import com.rd.reson8.common.utils.DateTimeUtils;
import com.rd.reson8.common.widget.ClickLayout;
import com.rd.reson8.live.R;
import com.rd.reson8.live.recorder.CustomCameraPreviewer;
import com.rd.reson8.player.model.LiveMessageInfo;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.api.PublishVideoBaseFragment;
import com.rd.reson8.shoot.utils.RecorderAppConfig;
import com.rd.reson8.shoot.utils.Utils;
import com.rd.reson8.tcloud.model.LiveInfo;

import java.util.ArrayList;

/**
 * 菜单页面
 */
public class LiveMenuFragment extends BaseFragment {

    private boolean isCameraOn = true;

    private boolean isMicOn = true;

    /**
     * Bound by a numeric resource id; onMBtnSwitchCameraClicked is registered with the same value,
     * so the two must be changed together.
     */
    @BindView(2131624246)
    TextView mBtnSwitchCamera;

    @BindView(R.id.btnRecorderFlashModeCtrl)
    TextView mBtnFlashModeCtrl;

    @BindView(R.id.tv_record_time)
    TextView mTvRecordTime;

    @BindView(R.id.btnRecorderFilterMenubtn)
    ExtTextView mBtnRecorderFilterMenubtn;

    @BindView(R.id.btnRecorderBeauty)
    ExtTextView mBtnRecorderBeauty;

    @BindView(R.id.btnRecorderSound)
    ExtTextView mBtnRecorderSound;

    @BindView(R.id.mTvRoomNum)
    TextView mRoomNum;

    @BindView(R.id.mLeftTitleLayout)
    View mLeftTitleLayout;

    @BindView(R.id.mMenuTitleRightLayout)
    View mMenuTitleRightLayout;

    @BindView(R.id.btnRecorderFace)
    ExtTextView mBtnRecorderFace;

    @BindView(R.id.mSvMenuAnchorAvatar)
    SimpleDraweeView mAnchorAvatarImage;

    @BindView(R.id.btnRecorderMusic)
    ExtTextView mBtnRecorderMusic;

    @BindView(R.id.btnRecorderSpecailMusic)
    ExtTextView mBtnRecorderSpecailMusic;

    @BindView(R.id.mBtnLayout)
    ClickLayout mLlPublishView;

    @BindView(R.id.mTvAnchorName)
    TextView mAnchorName;

    @BindView(R.id.mLiveMessageLV)
    ListView mLiveMessageLV;

    /**
     * Filled by setAnchorInfo and shown by initAnchor. The nickname starts empty so that setText
     * has a value before any room info arrives.
     */
    private String mHostAvatar;

    private MemberAdapter mMemberAdapter;

    private String mRoomId;

    private IMenuListener mIMenuListener;

    private Unbinder unbinder;

    @BindView(R.id.btnRelease)
    ExtButton mBtnRelease;

    /**
     * Obtained once from RecorderAPIImpl and kept, so re-creating the view reuses the same
     * instance. Stays null for viewers.
     */
    private PublishVideoBaseFragment mPublishFragment;

    private ArrayList<LiveMessageInfo> mList;

    private LiveMessageAdapter adapter;

    private String mHostNickName = "";

    /**
     * Set when afterEnterRoom runs before the views are bound. onViewCreated replays the call once
     * and then clears the flag.
     */
    private boolean mPendingEnterRoom;

    /**
     * True from a bound afterEnterRoom until afterExitRoom. onStart checks it so a host's title
     * area is only refilled while inside a room.
     */
    private boolean mEnteredRoom;

    private View mRootView;

    public static LiveMenuFragment newInstance() {
        return new LiveMenuFragment();
    }

    /**
     * Only stores values and does not touch any view; the next initAnchor call (view creation,
     * onStart, enter or exit) displays them. hostUserInfo and its host user info must be non-null
     * because both are dereferenced.
     */
    public void setAnchorInfo(LiveInfo hostUserInfo) {
        mHostAvatar = hostUserInfo.getHostUserInfo().getAvatar();
        mRoomId = hostUserInfo.getRoomId();
        mHostNickName = hostUserInfo.getHostUserInfo().getNickName();
    }

    private void initAnchor() {
        // mAnchorName serves as the readiness check for all three bound views: it is null before
        // binding and after unbind clears it.
        if (mAnchorName != null) {
            mAnchorName.setText(mHostNickName);
            mRoomNum.setText(mRoomId);
            AbstractItemHolder.setAvatar(mAnchorAvatarImage, mHostAvatar);
        }
    }

    public void setIMenuListener(IMenuListener iMenuListener) {
        this.mIMenuListener = iMenuListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.fragment_live_menu_layout, container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Replaces the layout's label so the release button reads as starting a live broadcast.
        mBtnRelease.setText(R.string.start_live);
        initAnchor();
        initializeMessageView();
        // These controls are hidden for hosts and viewers alike; only the branches below differ by
        // role.
        setViewVisibility(R.id.cb_save_to_gallery, false);
        setViewVisibility(R.id.btnRecorderMusic, false);
        setViewVisibility(R.id.btnRecorderSound, false);
        if (getCurrentUser().isCreateRoom()) {
            initializePublishView();
            setViewVisibility(R.id.mBtnLayout, true);
            setViewVisibility(R.id.ll_land_member_fun_right, false);
            setViewVisibility(R.id.btnLiveComment, false);
            setViewVisibility(R.id.btnLiveLike, false);
            setViewVisibility(R.id.addidol, false);
            // 4 is the value of View.INVISIBLE, so the host's left title content keeps its space
            // while empty until the room is entered.
            setViewVisibility(R.id.ll_live_title_left_content, 4, 0);
            mLeftTitleLayout.setBackground(null);
            // Clears the text that initAnchor set just above, so a host sees a blank title until
            // afterEnterRoom fills it.
            mAnchorName.setText(null);
            mRoomNum.setText(null);
            mMenuTitleRightLayout.setVisibility(View.VISIBLE);
            // Keeps the flash button consistent with whichever camera is active when the view
            // appears.
            checkFlashMode();
        } else {
            setViewVisibility(R.id.mBtnLayout, false);
            setViewVisibility(R.id.ll_land_member_fun_right, true);
            setViewVisibility(R.id.btnLiveComment, true);
            setViewVisibility(R.id.btnLiveLike, true);
            setViewVisibility(R.id.rl_release_bottom, false);
            setViewVisibility(R.id.ll_live_function, true);
            setViewVisibility(R.id.addidol, true);
            setViewVisibility(R.id.ll_live_title_left_content, true);
            mLeftTitleLayout.setBackgroundResource(R.drawable.live_anchor_bg);
            mMenuTitleRightLayout.setVisibility(View.GONE);
        }
        // Applies an enter-room event that arrived before the views existed.
        if (mPendingEnterRoom) {
            afterEnterRoom();
            mPendingEnterRoom = false;
        }
    }

    public void addItem(LiveMessageInfo item) {
    }

    @Override
    public void onStart() {
        super.onStart();
        checkBeauty();
        // Viewers always get their anchor info refreshed. Hosts get it only after entering a room,
        // otherwise this would refill the title that onViewCreated blanked.
        if (mEnteredRoom || !getCurrentUser().isCreateRoom()) {
            initAnchor();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound fields are null, which is what the null checks in the public
        // update methods rely on.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.btnRecorderSound)
    public void onMBtnRecorderSoundClicked() {
        if (mIMenuListener != null) {
            mIMenuListener.onSoundEffect();
        }
    }

    @OnClick(R.id.btnRecorderBeauty)
    public void onMBtnRecorderBeautyClicked() {
        // Toggling needs API 18 or higher. The new state is applied to the preview and saved in
        // AppConfiguration. On older devices a click only calls checkBeauty, which hides the
        // button.
        if (CoreUtils.hasJELLY_BEAN_MR2()) {
            boolean re = !CustomCameraPreviewer.getInstance()
                    .isBeautifyEnabled();
            CustomCameraPreviewer.getInstance().enableBeautify(re);
            AppConfiguration.enableBeauty(re);
            onToast(re ? com.rd.reson8.shoot.R.string.beautifyEnabled
                    : com.rd.reson8.shoot.R.string.beautifyDisabled);
        }
        checkBeauty();
    }

    /**
     * The button shows the action a click would perform. With beautify enabled it shows the close
     * icon and the beauty_Disabled text; with it disabled it shows the open icon and the
     * beauty_Enabled text. Below API 18 it is removed with GONE.
     */
    public void checkBeauty() {
        boolean enabled = CustomCameraPreviewer.getInstance().isBeautifyEnabled();
        if (mBtnRecorderBeauty != null) {
            if (CoreUtils.hasJELLY_BEAN_MR2()) {
                if (enabled) {
                    mBtnRecorderBeauty.setCompoundDrawablesWithIntrinsicBounds(0,
                            com.rd.reson8.shoot.R.drawable.shoot_beauty_close,
                            0,
                            0);
                    mBtnRecorderBeauty
                            .setText(com.rd.reson8.shoot.R.string.beauty_Disabled);
                } else {
                    mBtnRecorderBeauty.setCompoundDrawablesWithIntrinsicBounds(0,
                            com.rd.reson8.shoot.R.drawable.shoot_beauty_open,
                            0,
                            0);
                    mBtnRecorderBeauty
                            .setText(com.rd.reson8.shoot.R.string.beauty_Enabled);
                }
                mBtnRecorderBeauty.setVisibility(View.VISIBLE);
            } else {
                mBtnRecorderBeauty.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.btnRecorderFilterMenubtn)
    public void onMBtnRecorderFilterMenubtnClicked() {
        if (mIMenuListener != null) {
            mIMenuListener.onFilter();
        }
    }

    @OnClick(R.id.btnRecorderFace)
    public void onMBtnRecorderFaceClicked() {
        if (mIMenuListener != null) {
            mIMenuListener.onFaceu();
        }
    }

    @OnClick(R.id.addidol)
    public void onAddidolClicked() {
        if (mIMenuListener != null) {
            mIMenuListener.onAddidol();
        }
    }

    @OnClick(R.id.btnLiveComment)
    public void onCommentClicked() {
        if (mIMenuListener != null) {
            mIMenuListener.onComment();
        }
    }

    /**
     * When the views are bound, this switches a host from setup mode to live mode: the timer
     * appears, the release bar is hidden, and the title shows the anchor. When the views are not
     * bound yet, it only records the request for onViewCreated.
     */
    public void afterEnterRoom() {
        if (mAnchorName != null) {
            mEnteredRoom = true;
            initAnchor();
            setViewVisibility(R.id.ll_live_function, true);
            if (getCurrentUser().isCreateRoom()) {
                mTvRecordTime.setVisibility(View.VISIBLE);
                setViewVisibility(R.id.rl_release_bottom, false);
                setViewVisibility(R.id.ll_live_title_left_content, true);
                mLeftTitleLayout.setBackgroundResource(R.drawable.live_anchor_bg);
                // In portrait the right title block is placed to the right of the left title
                // layout. afterExitRoom removes that rule under the same portrait check.
                if (Utils.isScreenOriatationPortrait(getActivity())) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams
                            ) mMenuTitleRightLayout.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.ll_live_title_left_layout);
                    mMenuTitleRightLayout.setLayoutParams(layoutParams);
                }
            }
        } else {
            mPendingEnterRoom = true;
        }
    }

    /**
     * Reverses afterEnterRoom for a host. initAnchor refills the title first, and then the host
     * branch blanks the name and room number again, matching the setup state from onViewCreated.
     */
    public void afterExitRoom() {
        mEnteredRoom = false;
        initAnchor();
        if (getCurrentUser().isCreateRoom()) {
            mTvRecordTime.setVisibility(View.GONE);
            setViewVisibility(R.id.ll_live_function, false);
            setViewVisibility(R.id.rl_release_bottom, true);
            setViewVisibility(R.id.ll_live_title_left_content, 4, 0);
            mLeftTitleLayout.setBackground(null);
            mAnchorName.setText(null);
            mRoomNum.setText(null);
            if (Utils.isScreenOriatationPortrait(getActivity())) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams
                        ) mMenuTitleRightLayout.getLayoutParams();
                layoutParams.removeRule(RelativeLayout.RIGHT_OF);
                mMenuTitleRightLayout.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Ignored while the view is unbound. recordTime is in milliseconds and is formatted by
     * DateTimeUtils.
     */
    public void setPushTime(long recordTime) {
        if (mTvRecordTime != null) {
            mTvRecordTime.setText(DateTimeUtils.stringForMillisecondTime(
                    recordTime, false, true));
        }
    }

    /**
     * The front camera has no flash control, so the button is made INVISIBLE (keeping its space)
     * and front facing is saved. For the back camera the icon shows the opposite of the current
     * flash state: with flash on it shows btn_flash_close. The icon sits on the left in portrait
     * and on top in landscape.
     */
    public void checkFlashMode() {
        if (mBtnFlashModeCtrl != null) {
            if (CustomCameraPreviewer.getInstance().isFacingFront()) {
                RecorderAppConfig.getIntance().saveCameraFront(true);
                mBtnFlashModeCtrl.setVisibility(View.INVISIBLE);
            } else {
                RecorderAppConfig.getIntance().saveCameraFront(false);
                mBtnFlashModeCtrl.setEnabled(true);
                mBtnFlashModeCtrl.setVisibility(View.VISIBLE);
                int leftDrawableId = 0;
                int topDrawableId = 0;
                if (CustomCameraPreviewer.getInstance().getFlashMode()) {
                    if (Utils.isScreenOriatationPortrait(getActivity())) {
                        leftDrawableId = com.rd.reson8.shoot.R.drawable.btn_flash_close;
                    } else {
                        topDrawableId = com.rd.reson8.shoot.R.drawable.btn_flash_close;
                    }
                } else {
                    if (Utils.isScreenOriatationPortrait(getActivity())) {
                        leftDrawableId = com.rd.reson8.shoot.R.drawable.btn_flash_open;
                    } else {
                        topDrawableId = com.rd.reson8.shoot.R.drawable.btn_flash_open;
                    }
                }
                mBtnFlashModeCtrl.setCompoundDrawablesWithIntrinsicBounds(leftDrawableId, topDrawableId, 0, 0);
            }
        }
    }

    @OnClick(R.id.mBtnBack)
    public void onMBtnBackClicked() {
        if (mIMenuListener != null) {
            mIMenuListener.onBack();
        }
    }

    @OnClick(2131624246)
    public void onMBtnSwitchCameraClicked() {
        // Facing is read before switching so the after-callback can receive the new facing as
        // !isFront. The FU renderer is notified on both sides of the switch.
        boolean isFront = CustomCameraPreviewer.getInstance().isFacingFront();
        mIMenuListener.getFURenderer().onSwitchCamareBefore();
        CustomCameraPreviewer.getInstance().switchCamera();
        mIMenuListener.getFURenderer().onSwitchCamareAfter(!isFront);
        // Saves the facing reported after the switch rather than an assumed value, then refreshes
        // the flash button for the new camera.
        RecorderAppConfig.getIntance().saveCameraFront(
                CustomCameraPreviewer.getInstance().isFacingFront());
        checkFlashMode();
    }

    @OnClick(R.id.btnRecorderFlashModeCtrl)
    public void onMBtnFlashModeCtrlClicked() {
        // Flash is toggled only on the back camera, and the icon is refreshed only when
        // setFlashMode reports success, so the button never shows a state the camera rejected.
        if (!CustomCameraPreviewer.getInstance().isFacingFront()) {
            boolean re = CustomCameraPreviewer.getInstance().getFlashMode();
            if (CustomCameraPreviewer.getInstance().setFlashMode(!re)) {
                checkFlashMode();
            }
        }
    }

    @OnClick(R.id.btnLiveShare)
    public void onMBtnLiveShareClicked() {
        if (mIMenuListener != null) {
            mIMenuListener.onShare();
        }
    }

    @OnClick(R.id.btnSendGift)
    public void onMBtnSendGiftClicked() {
        if (mIMenuListener != null) {
            mIMenuListener.onSendGift();
        }
    }

    @OnClick(R.id.ll_SetLiveCover)
    public void onSetLiveCoverClicked(View v) {
        if (mIMenuListener != null) {
            mIMenuListener.onSetLiveCover();
        }
    }

    @OnClick(R.id.btnRelease)
    public void onStartLiveClicked(View v) {
        if (mIMenuListener != null) {
            // The title stays null when no publish fragment exists, and the listener receives that
            // null.
            String title = null;
            if (mPublishFragment != null) {
                title = mPublishFragment.getVideoTitle();
            }
            mIMenuListener.onStartLive(title);
        }
    }

    private void initializeMessageView() {
    }

    /**
     * The publish fragment is fetched from the RecorderAPIImpl singleton and may be null, in which
     * case nothing is embedded. It is configured as host with mLlPublishView, its challenge option
     * is hidden, and it is placed into ll_publish_view with replace so that a re-created view does
     * not stack a second copy.
     */
    private void initializePublishView() {
        if (mPublishFragment == null) {
            mPublishFragment = RecorderAPIImpl.getInstance()
                    .getPublishFragment();
        }
        if (mPublishFragment != null) {
            mPublishFragment.setHost(true, true, mLlPublishView);
            mPublishFragment.setHideChallenge(true);
            FragmentTransaction ft = getChildFragmentManager()
                    .beginTransaction();
            ft.replace(com.rd.reson8.shoot.R.id.ll_publish_view,
                    mPublishFragment);
            ft.commit();
        }
    }
}
