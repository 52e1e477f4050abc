/*
 * Hosts the app's bottom tab bar and swaps one child fragment at a time (home feed, music,
 * messages, my page) into a single container, sending logged-out users to the login screen instead
 * of the tabs that need a login. onCreateView binds the views, then initView wires the tab
 * listener and the export listener and selects home; only after that are the launch intent and the
 * location permission handled. Intents, local broadcasts and activity results passed in by callers
 * are routed to the cached child fragments. Recording starts behind EasyPermissions checks, and
 * upload events from APICallbackImpl drive a progress overlay that replaces the record button.
 */
package com.rd.reson8.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.APICallbackImpl;
import com.rd.reson8.AppImp;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.CRInfo;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.common.fragment.BaseFragment;
import com.rd.reson8.common.utils.AppConfiguration;
import com.rd.reson8.common.utils.ResourceHelper;
import com.rd.reson8.live.ui.LiveActivity;
import com.rd.reson8.receiver.ReceivedInviteCRHandler;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.api.RecorderAPI;
import com.rd.reson8.shoot.api.model.ShortVideoInfo;
import com.rd.reson8.shoot.model.ShortVideoInfoImpl;
import com.rd.reson8.tcloud.im.TCC2CMessageMgr;
import com.rd.reson8.tcloud.model.MusicInfo;
import com.rd.reson8.tcloud.model.TinyUserInfo;
import com.rd.reson8.ui.hMusic.MusicFragment;
import com.rd.reson8.ui.home.CompletedRCFragment;
import com.rd.reson8.ui.home.HomePageFragment;
import com.rd.reson8.ui.home.MainPlayActivity;
import com.rd.reson8.ui.login.UserActivity;
import com.rd.reson8.ui.message.MessageFragment;
import com.rd.reson8.ui.user.MyPageFragment;
import com.rd.reson8.utils.CRUtils;
import com.rd.reson8.utils.StatusBarUtil;
import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the permission callbacks so EasyPermissions can report denials here. onBackPressed,
 * onIntent and onHandleLocalBroadcast are plain public methods, not lifecycle callbacks, and act
 * only when a caller invokes them.
 */
public class MainFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {

    /**
     * Last duration reported by an action_player_prepared broadcast. The progress bar's max uses
     * it with a floor of 2000, so a duration of 1500 gives a max of 2000 and 15000 gives 15000.
     */
    private int mCurrentPlayerDuration;
    /**
     * Tells an outer pager whether swiping between pages is allowed; this fragment enables it only
     * while the home tab is selected.
     */
    public interface IVPagerListener {
        void setVPagerScrollable(boolean scrollable);
    }
    /**
     * May stay null, in which case setPagerScrollable does nothing.
     */
    private IVPagerListener mPagerListener;
    public void setPagerListener(IVPagerListener pagerListener) {
        this.mPagerListener = pagerListener;
    }
    /**
     * Bottom-anchored dialog around an arbitrary view, used by showBottomPopDialog for the
     * shooting-option sheets.
     */
    private class CustomViewDialog extends Dialog {
        private View view;
        CustomViewDialog(Context context, View view) {
            super(context, R.style.CustomViewDialog);
            this.view = view;
        }
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The oversized minimum width makes the content ask for more room than the screen has,
            // so the window lays it out as wide as it is allowed.
            view.setMinimumWidth(10000);
            setContentView(view);

            //定位对话框
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;

            // Applies the edited attributes to the window so the dialog sits at the bottom edge.
            onWindowAttributesChanged(layoutParams);
        }
    }

    @BindView(R.id.MainActivityFragment)
    FrameLayout mMainActivityFragment;
    @BindView(R.id.flMainActivityFragment)
    RelativeLayout mFlMainActivityFragment;
    @BindView(R.id.rgMainActivityFragment)
    RadioGroup mRgMainMenu;

    @BindView(R.id.rlBottomLayout)
    RelativeLayout mRlBottomLayout;
    /**
     * Tab currently shown. onChangeFragment updates it after each switch and reverts to it when a
     * tab that needs a login is refused. It starts at home, so a refused first tab falls back
     * there.
     */
    private int mLastCheckId = R.id.rbHomePage;
    private final static int RC_LOCATION_PERM = 21;
    private final static int RC_CAMERA_PERM = 22;
    private final static int RC_APP_SETTING = 23;
    private final static int RC_CAMERA_PERM_NEW = 25;

    @BindView(R.id.rbDiscovery)
    RadioButton mRbDiscovery;

    @BindView(R.id.rbHomePage)
    RadioButton mRbHomePage;

    @BindView(R.id.rbMessage)
    RadioButton mRbMessage;

    @BindView(R.id.rbMyPage)
    RadioButton mRbMyPage;

    private FragmentManager mFragmentManager;

    Unbinder unbinder;
    @BindView(R.id.progress_bar_main)
    MaterialProgressBar mProgressBar;

    /**
     * 获取权限
     */
    private String[] RECORD_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA};
    /**
     * Overlay shown in place of the record button while an upload runs. Its visibility is also how
     * APIExportListener detects the first progress call.
     */
    @BindView(R.id.upload_view_layout)
    FrameLayout mUploadViewLayout;
    @BindView(R.id.tvStartRecord)
    TextView mTvStartRecord;//拍摄按钮
    @BindView(R.id.pbProgress)
    ProgressBar mPbProgress;//上传进度
    @BindView(R.id.tvUploadText)
    TextView mTvUploadText;//百分比
    /**
     * Created and registered with APICallbackImpl in initView, and unregistered in onDestroyView.
     */
    private APIExportListener mAPICallback;

    @BindView(R.id.tv_new_msg_num)
    TextView mTvNewMsgNum;//消息数目
    @BindView(R.id.tv_new_my_num)
    TextView mTvNewMyNum;//消息数目单独存在

    /**
     * The one pending draft dialog. Non-null means it is showing, which stops
     * checkExistsShortVideo from stacking a second one on each resume.
     */
    private Dialog mDialog;

    /**
     * Last tab id other than -1 reported by the group listener. It restores the selection when
     * request 20 comes back canceled, and stays -1 until the first check.
     */
    private int nLastCheckId = -1;
    /**
     * Set when a result for request 900 arrives. The platform delivers results before onResume, so
     * the next checkExistsShortVideo skips the draft prompt once and then clears the flag.
     */
    private boolean isMusicResult = false;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each creation starts with no cached tabs. onChangeFragment builds them lazily, and
        // initView creates home eagerly.
        mHomePageFragment = null;
        mMusicFragment = null;
        mMessageFragment=null;
        mMyPageFragment = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // mRoot comes from BaseFragment and is also read by themeChanged and APIExportListener.
        mRoot = inflater.inflate(R.layout.fragment_main_layout, container, false);
        unbinder = ButterKnife.bind(this, mRoot);
        // initView must run before onIntent, because onIntent may switch tabs through the group
        // listener and the fragment manager that initView sets up.
        initView();
        // Reads the activity's launching intent, so a launch that carries an action extra opens
        // its target straight away.
        onIntent(getActivity().getIntent());
        //判断定位权限
        locationTask();
        return mRoot;
    }

    /**
     * 暂停播放
     */
    public void pauseVideo(){
        // Does nothing until the home fragment exists.
        if (mHomePageFragment != null) {
            mHomePageFragment.pauseVideo();
        }
    }
    public void fixPlayer(boolean isJudge) {
        if (mHomePageFragment != null) {
            mHomePageFragment.fixState(isJudge);
        }
    }

    private void setPagerScrollable(boolean scrollable) {
        if (mPagerListener != null) {
            mPagerListener.setVPagerScrollable(scrollable);
        }
    }

    /**
     * Opens the target of a notification-style intent, chosen by the int extra PARAM_ACITON; the
     * default 0 matches no branch. Every branch needs a logged-in user and is dropped silently
     * without one.
     */
    public void onIntent(Intent intent) {
        if (intent != null) {
            int actionIndex = intent.getIntExtra(PARAM_ACITON, 0);
            // Actions 11, 7, 8, 4 and 1 all open the messages tab.
            if (actionIndex == 11 || actionIndex == 7
                    || actionIndex == 8 || actionIndex == 4
                    || actionIndex == 1) {
                if (getCurrentUser() != null) {
                    setPagerScrollable(false);
                    // Checking the button already runs onChangeFragment through the group
                    // listener; the direct call after it switches to the same tab again.
                    mRbMessage.setChecked(true);
                    onChangeFragment(R.id.rbMessage);
                }
            } else if (actionIndex == 12) {
                if (getCurrentUser() != null) {
                    // A missing video id or a missing item type ends here with nothing opened.
                    String videoId = intent.getStringExtra(PARAM_DATA);
                    if (!TextUtils.isEmpty(videoId)) {
                        String itemType = intent.getStringExtra(PARAM_ITEM_TYPE);
                        if (!TextUtils.isEmpty(itemType)) {
                            // Collage and relay items open the CR details screen, with true passed
                            // only for collage. Any other type resets the new-video marker and
                            // then plays the video.
                            if (itemType.equals("collage") || itemType.equals("relay")) {
                                CRUtils.gotoCRDetailsImp(getContext(), videoId, itemType.equals("collage"));
                            } else {
                                TCC2CMessageMgr.getInstance(getContext()).setNewCheckVideo(0, "");
                                MainPlayActivity.gotoPlay(getContext(), videoId);
                            }
                        }
                    }
                }
            } else if (actionIndex == 10) {
                if (getCurrentUser() != null) {
                    // Action 10 carries an invitation; the new-invite counter is zeroed before the
                    // invite dialog is shown.
                    CRInfo crInfo = intent.getParcelableExtra(PARAM_DATA);
                    if (crInfo != null) {
                        TCC2CMessageMgr.getInstance(getContext()).setNewInvite(0);
                        ReceivedInviteCRHandler.gotoDialogImp(getContext(), crInfo);
                    }
                }
            }
        }
    }

    /**
     * Extra keys shared with whoever builds these intents. RESULT_FOR_LOINOUT is the result code
     * that resets the tabs in onActivityResult.
     */
    public static final String PARAM_DATA = "receiver_param_data";
    public static final int RESULT_FOR_LOINOUT = 12;
    public static final String PARAM_ACITON = "receiver_param_action", PARAM_ITEM_TYPE = "receiver_param_item_type";

    /**
     * Returns -1 when the back press was handled here and 0 to let the caller proceed. If no tab
     * is checked (-1), the last shown tab is checked again; with mLastCheckId on messages, id
     * becomes 0 and the pager is locked. On the home tab the press goes to the home fragment, and
     * any nonzero reply means that fragment consumed it.
     */
    public int onBackPressed() {
        int id = 0;
        // Without bound views, id stays 0 and the method returns 0.
        if (mRgMainMenu != null) {
            id = mRgMainMenu.getCheckedRadioButtonId();
        }
        if (id == -1) {
            mRgMainMenu.check(mLastCheckId);
            id = mLastCheckId == R.id.rbHomePage ? 1 : 0;
            setPagerScrollable(id != 0);
            return -1;
        } else if (id == R.id.rbHomePage) {
            if (mHomePageFragment.onBackPressed() != 0) {
                return -1;
            }
        }
        return 0;
    }

    /**
     * A user who logged out while on messages or my page is put back on home, because those tabs
     * need a login. A logged-in user gets their id refreshed in the configuration and a check for
     * an unfinished edited video.
     */
    public void onResume() {
        super.onResume();
        if (getCurrentUser() == null) {
            if (mLastCheckId == R.id.rbMessage || mLastCheckId == R.id.rbMyPage) {
                mRgMainMenu.check(R.id.rbHomePage);
                setPagerScrollable(true);
            }
        } else {
            AppConfiguration.refleshMyUid(getCurrentUser().getId());
            checkExistsShortVideo();

        }
    }

    /**
     * Decides whether to prompt about an unfinished edited video. The prompt is skipped while an
     * upload runs or right after a music result. An existing prompt is dismissed when the check is
     * skipped or when no draft exists. The flag is cleared on every call, so only one resume is
     * skipped.
     */
    private void checkExistsShortVideo() {
        if (!isMusicResult && !APICallbackImpl.getInstance().isUploading()) {
            if (RecorderAPI.existsEditingShortVideo(getContext())) {
                if (mDialog == null) {
                    // Built only while mDialog is null. The rdMeterialDialog theme is used when
                    // CoreUtils.hasL() is true; otherwise theme 0 selects the default.
                    mDialog = new AlertDialog.Builder(getContext(), CoreUtils.hasL() ? R.style.rdMeterialDialog : 0).setMessage(R.string.exists_editing_video).setPositiveButton(R.string.btn_continue, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Continue passes null as the second argument and drops the reference,
                            // so a later resume can prompt again.
                            RecorderAPI.continueShortVideoEdit(getContext(), null);
                            mDialog = null;
                        }
                    }).setNegativeButton(R.string.giveup, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Giving up deletes the saved draft, then asks the runtime to collect
                            // garbage and run finalizers.
                            RecorderAPI.clearEditingShortVideo(getContext());
                            mDialog = null;
                            System.gc();
                            System.runFinalization();
                        }
                    }).setCancelable(false).show();
                    // Together with setCancelable(false), this forces a choice between the two
                    // buttons: back presses and outside taps do nothing.
                    mDialog.setCanceledOnTouchOutside(false);
                }
            } else {
                if (mDialog != null) {
                    mDialog.dismiss();
                    mDialog = null;
                }
            }

        } else {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
        }
        isMusicResult = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * EasyPermissions reports only the denied permissions here. A list that contains fine location
     * is ignored, so a refused location request never shows the settings prompt. For any other
     * list, if a permission was denied permanently, the user is sent to app settings under
     * RC_APP_SETTING.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Some permissions have been denied
        if (!perms.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {// 权限被永久拒绝显示提示框
                new AppSettingsDialog.Builder(this).setTitle(R.string.permissions_tips)
                        .setRationale(R.string.rationale_camera_appsetting).setPositiveButton(R.string.setting)
                        .setNegativeButton(R.string.cancel).setRequestCode(RC_APP_SETTING).build().show();
            }
        }

    }

    public void onHideBottom() {
        mRlBottomLayout.setVisibility(View.GONE);
    }

    public void onShowBottom() {
        mRlBottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 开始上传
     */
    private void onStartUpload() {
        // Swaps the record button for the progress overlay.
        mTvStartRecord.setVisibility(View.GONE);
        mUploadViewLayout.setVisibility(View.VISIBLE);
        // An empty listener makes the overlay consume taps, so nothing underneath reacts during an
        // upload.
        mUploadViewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//拦截上传布局上的点击
            }
        });
    }

    /**
     * 退出上传
     */
    private void onExitUpload() {
        mTvStartRecord.setVisibility(View.VISIBLE);
        mUploadViewLayout.setVisibility(View.GONE);
        mUploadViewLayout.setOnClickListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The export listener reads this view's fields; the next initView sets a new one.
        APICallbackImpl.getInstance().addFocusChangeListener(null);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * 初始化
     */
    private void initView() {
        // Home is created eagerly because onBackPressed and the home-tab click listener call it
        // without a null check, possibly before any tab switch.
        mHomePageFragment = HomePageFragment.newInstance();
        mFragmentManager = getChildFragmentManager();
        // Every tab change, whether by tap or by check(), arrives here. The id -1 comes from a
        // cleared group and is ignored.
        mRgMainMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId != -1) {
                    nLastCheckId = checkedId;
                    onChangeFragment(checkedId);
                }
            }
        });

        // Runs after layout, when the buttons have real positions. The badge's left margin is the
        // tab's center plus 18dp, and its top margin is 1dp; a button at left 300 px with width
        // 200 px, and 18dp equal to 36 px, gives a margin of 436 px.
        mRbMessage.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTvNewMsgNum.getLayoutParams();
                params.setMargins(mRbMessage.getLeft() + mRbMessage.getWidth() / 2 + CoreUtils.dpToPixel(18), CoreUtils.dpToPixel(1)
                        , 0, 0);
                mTvNewMsgNum.setLayoutParams(params);
            }
        });
        // Same placement for the my-page badge, measured from the my-page button.
        mRbMessage.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTvNewMyNum.getLayoutParams();
                params.setMargins(mRbMyPage.getLeft() + mRbMyPage.getWidth() / 2 + CoreUtils.dpToPixel(18), CoreUtils.dpToPixel(1)
                        , 0, 0);
                mTvNewMyNum.setLayoutParams(params);
            }
        });
        // Checks home. If home was unchecked, the listener then loads the home fragment; a radio
        // button that is already checked is left as it is.
        mRbHomePage.toggle();
        // Registered here and cleared in onDestroyView, so each new view gets a listener that
        // reads its own views.
        mAPICallback = new APIExportListener();
        APICallbackImpl.getInstance().addFocusChangeListener(mAPICallback);

        // The click arrives after the check change, and that change's replace commit is
        // asynchronous. Coming from another tab, home is therefore not yet visible here; only a
        // tap while home is already shown scrolls to the top and refreshes.
        mRbHomePage.setOnClickListener(new View.OnClickListener() {//再次点击主页时回到顶部并刷新
            @Override
            public void onClick(View view) {
                if (mHomePageFragment.isVisible()) {
                    mHomePageFragment.MoveToPosition(0);
                    mHomePageFragment.refreshByLayout();
                }
            }
        });
    }

    /**
     * Tab id actually checked after a switch; it is copied to mLastCheckId.
     */
    private int mCurrentId;
    /**
     * Resolves the tab to a cached or new child fragment and puts it in the container. For a tab
     * that needs a login, with no user: if that tab is already the last one shown, it falls back
     * to home; otherwise it re-checks the last tab, which re-enters this method through the
     * listener, and opens login. For example, tapping messages while on home reloads home and then
     * starts UserActivity.
     */
    private void onChangeFragment(@IdRes int checkedId) {//切换fragment
        Fragment fragment = null;
        // Set before the login checks. A refused switch sets it again through the nested call for
        // the tab it returns to.
        setPagerScrollable(checkedId == R.id.rbHomePage);
        if (checkedId == R.id.rbHomePage) {
            if (mHomePageFragment == null) {
                mHomePageFragment = HomePageFragment.newInstance();
            }
            fragment = mHomePageFragment;
        } else if (checkedId == R.id.rbDiscovery) {
            if (getCurrentUser() == null) {
                if (mLastCheckId == R.id.rbDiscovery) {
                    mLastCheckId = R.id.rbHomePage;
                    mRgMainMenu.check(mLastCheckId);
                    return;
                } else {
                    mRgMainMenu.check(mLastCheckId);
                    gotoLogin();
                    return;
                }
            } else {//跳转到音乐页面
                if (mMusicFragment == null) {
                    mMusicFragment = MusicFragment.newInstance();
                }
                fragment = mMusicFragment;
            }
        } else if (checkedId == R.id.rbMessage) {
            if (getCurrentUser() == null) {
                if (mLastCheckId == R.id.rbMessage) {
                    mLastCheckId = R.id.rbHomePage;
                    mRgMainMenu.check(mLastCheckId);
                    return;
                } else {
                    mRgMainMenu.check(mLastCheckId);
                    gotoLogin();
                    return;
                }
            } else {
                if (mMessageFragment == null) {
                    mMessageFragment = MessageFragment.newInstance();
                }
                fragment = mMessageFragment;
            }
        } else if (checkedId == R.id.rbMyPage) {
            if (getCurrentUser() == null) {
                if (mLastCheckId == R.id.rbMyPage) {
                    mLastCheckId = R.id.rbHomePage;
                    mRgMainMenu.check(mLastCheckId);
                    return;
                } else {
                    mRgMainMenu.check(mLastCheckId);
                    gotoLogin();
                    return;
                }
            } else {
                // My page is given a new TinyUserInfo built from the current user on every
                // selection, not only when it is first created.
                TinyUserInfo tinyUserInfo = new TinyUserInfo(getCurrentUser());
                if (mMyPageFragment == null) {
                    mMyPageFragment = MyPageFragment.newInstance();
                }
                mMyPageFragment.setUserInfo(tinyUserInfo, true);
                fragment = mMyPageFragment;
            }
        }
        try {
            // Read back from the group instead of using checkedId. If the read fails, home is
            // assumed, and the finally block updates mLastCheckId either way.
            mCurrentId = mRgMainMenu.getCheckedRadioButtonId();
        } catch (Exception e) {
            e.printStackTrace();
            mCurrentId = R.id.rbHomePage;
        } finally {
            mLastCheckId = mCurrentId;
        }

        // fragment stays null only when checkedId matches no tab, and then nothing is replaced.
        if (fragment != null) {
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(getContext());
            // Home draws full-screen without padding. Discovery shows the status bar without
            // padding. Messages and my page are padded by the status bar height, so their content
            // starts below it.
            if (mCurrentId == R.id.rbHomePage) {
                mMainActivityFragment.setPadding(0, 0, 0, 0);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else if (mCurrentId == R.id.rbDiscovery) {
                mMainActivityFragment.setPadding(0, 0, 0, 0);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                mMainActivityFragment.setPadding(0, statusBarHeight, 0, 0);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            // Runs after mCurrentId is settled, because it reads the checked button to pick the
            // bar background.
            themeChanged();

            FragmentTransaction ft = mFragmentManager.beginTransaction();
            ft.replace(R.id.MainActivityFragment, fragment);
            // The commit is asynchronous, so the new fragment is not yet attached when this method
            // returns.
            ft.commit();
        }
    }

    /**
     * Drops the cached my page so it is rebuilt after login instead of keeping the old user's
     * data.
     */
    private void gotoLogin(){
        mMyPageFragment = null;
        Intent intent = new Intent(getContext(), UserActivity.class);
        startActivity(intent);
    }

    /** 获取activity的window对象*/
    private Window getWindow(){
        return getActivity().getWindow();
    }

    /**
     * Picks the bottom bar background from a theme attribute: one attribute for home, and the
     * general one for every other tab, including when none is checked.
     */
    public void themeChanged() {
        ResourceHelper mResourceHelper = ResourceHelper.getInstance(getContext());
        if (mRgMainMenu != null) {
            if (mRgMainMenu.getCheckedRadioButtonId() != R.id.rbHomePage) {
                mResourceHelper.setBackgroundResourceByAttr(mRoot.findViewById(R.id.flMainActivityFragment), R.attr.main_bg_bottom_bar);
            } else {
                mResourceHelper.setBackgroundResourceByAttr(mRoot.findViewById(R.id.flMainActivityFragment), R.attr.main_bg_bottom_bar_for_home_page);
            }
        }
    }

    public HomePageFragment getHomePageFragment() {
        return mHomePageFragment;
    }

    /**
     * Shows the sheet at once and returns it, so the caller can wire buttons that cancel it.
     */
    private Dialog showBottomPopDialog(Context context, View view) {
        CustomViewDialog dialog = new CustomViewDialog(context, view);
        dialog.show();
        return dialog;
    }

    public static final int REQUEST_CODE_USER_EDIT = 13, REQUEST_CODE_USER_SETTING = 14;

    /**
     * Handles the newNotifiyHosterReflesh broadcast. It updates the badge, clears the message
     * tab's data and refreshes its comments if that tab is visible, and reloads my page drafts if
     * my page is visible.
     */
    private void onIntentNotifyHosterImp() {
        refreshNewMessageCount();
        if (mMessageFragment != null) {
            mMessageFragment.clearAll();
            if (mMessageFragment.currentIsVisible()) {
                mMessageFragment.refreshNewComment();
            }
        }
        if (mMyPageFragment != null && mMyPageFragment.currentIsVisible()) {
            mMyPageFragment.refleshDraftVideoData();
        }
    }


    /**
     * Dispatches local broadcasts by action name, compared ignoring case; unknown actions are only
     * logged. Login-related actions refresh the home feed. The player actions drive the thin
     * progress bar in order: start makes it indeterminate, prepared stores the duration, first
     * frame switches it to determinate at 0, progress sets the value, and completion resets it to
     * 0.
     */
    public void onHandleLocalBroadcast(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if ("user_need_login".equalsIgnoreCase(action)) {
                // Login opens only when no user is signed in, so repeated requests while logged in
                // do nothing.
                if (getCurrentUser() == null) {
                    gotoLogin();
                }
            } else if ("user_login_in".equalsIgnoreCase(action)) {
                // After login, home refreshes even when hidden; logout and shielding refresh it
                // only when it is visible.
                if (mHomePageFragment != null) {
                    mHomePageFragment.refresh();
                }
            } else if ("user_login_out".equalsIgnoreCase(action)) {
                if (mHomePageFragment != null && mHomePageFragment.currentIsVisible()) {
                    mHomePageFragment.refresh();
                }
            } else if ("newNotifiyHosterReflesh".equalsIgnoreCase(action)) {
                onIntentNotifyHosterImp();
            } else if ("user_shieid_video".equalsIgnoreCase(action)) {
                if (mHomePageFragment != null && mHomePageFragment.currentIsVisible()) {
                    mHomePageFragment.refresh();
                }
            } else if ("user_refresh_current_video".equalsIgnoreCase(action)) {
                if (mHomePageFragment != null && mHomePageFragment.currentIsVisible()) {
                    // The updated VideoInfo comes in an extra keyed by the action name itself.
                    VideoInfo videoInfo = intent.getParcelableExtra("user_refresh_current_video");
                    mHomePageFragment.refreshVideoData(videoInfo);
                }
            } else if ("action_player_progress".equalsIgnoreCase(action)) {
                if (mProgressBar != null) {
                    // The max is at least 2000, so a zero or short duration still gives a usable
                    // scale; ProgressBar clamps progress values above the max.
                    mProgressBar.setMax(Math.max(2000, mCurrentPlayerDuration));
                    mProgressBar.setProgress(intent.getIntExtra("param_player_progress", 0));
                }
            } else if ("action_player_start".equalsIgnoreCase(action)) {
                if (mProgressBar != null) {
                    mProgressBar.setIndeterminate(true);
                }
            } else if ("action_player_prepared".equalsIgnoreCase(action)) {
                // Only stored here. It reaches the bar at the first frame or with the next
                // progress broadcast.
                mCurrentPlayerDuration = intent.getIntExtra("param_player_duration", 0);
            } else if ("action_player_firstframe".equalsIgnoreCase(action)) {
                if (mProgressBar != null) {
                    mProgressBar.setIndeterminate(false);
                    mProgressBar.setMax(Math.max(2000, mCurrentPlayerDuration));
                    mProgressBar.setProgress(0);
                }
            } else if ("action_player_completion".equalsIgnoreCase(action)) {
                if (mProgressBar != null) {
                    mProgressBar.setIndeterminate(false);
                    mProgressBar.setProgress(0);
                }
            } else {
                Log.e(TAG, "onHandleLocalBroadcast: other");
            }
        }
    }

    /**
     * The record button goes through checkPermission, which adds login, role and upload checks
     * before cameraTask.
     */
    @OnClick(R.id.tvStartRecord)
    public void onStartRecord(View view) {
        checkPermission();
    }

    /**
     * Missing recording permissions are requested under RC_CAMERA_PERM_NEW, and EasyPermissions
     * calls this method again once all of them are granted. With the permissions held, a
     * logged-out user is sent to login, a role starting with "1" gets a forbidden toast, a running
     * upload gets a busy toast, and otherwise cameraTask starts shooting.
     */
    @AfterPermissionGranted(RC_CAMERA_PERM_NEW)
    private void checkPermission() {
        if (EasyPermissions.hasPermissions(getContext(), RECORD_PERMISSIONS)) {
            // Recorder setup happens only after the permissions are held, and only while
            // RecorderAPI reports it as uninitialized.
            if (!RecorderAPI.isInitialized()) {
                AppImp app = (AppImp) getActivity().getApplication();
                app.initializeReson8();
            }
            if (getCurrentUser() == null) {
                Intent intent = new Intent(getContext(), UserActivity.class);
                startActivity(intent);
            } else {
                if (getCurrentUser().getRole().startsWith("1")) {
                    onToast(getString(R.string.user_forbid));
                } else if (APICallbackImpl.getInstance().isUploading()) {
                    onToast(getString(R.string.isUploadingCreateMsg));
                } else {
                    cameraTask();
                }
            }
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_camera),
                    RC_CAMERA_PERM_NEW, RECORD_PERMISSIONS);
        }
    }

    /**
     * Bottom sheet offering shoot, collage and relay; each option cancels the sheet before
     * starting its flow. The live entry is hidden, so its listener cannot be reached by touch.
     */
    private void showStarDialog() {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.star_dialog_layout, null);
        final Dialog dialog = showBottomPopDialog(getContext(), view);
        view.findViewById(R.id.tvCancelDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        view.findViewById(R.id.llStartShoot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                onShoot();
            }
        });
        view.findViewById(R.id.llStartCollage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                onCollage();
            }
        });
        view.findViewById(R.id.llStartRelay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                onRelay();
            }
        });
        view.findViewById(R.id.llStartLive).setVisibility(View.GONE);
        view.findViewById(R.id.llStartLive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                LiveActivity.gotoLive(getContext(), null);
            }
        });
    }

    /**
     * Sheet with the same three options in a different layout, without a live entry.
     */
    private void showAmateurDialog() {
        final View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.amateur_dialog_layout, null);
        final Dialog dialog = showBottomPopDialog(getContext(), dialogView);
        dialogView.findViewById(R.id.tvCancelDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialogView.findViewById(R.id.tvShoot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                onShoot();
            }
        });
        dialogView.findViewById(R.id.tvCollage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                onCollage();
            }
        });
        dialogView.findViewById(R.id.tvRelay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                onRelay();
            }
        });
    }

    /**
     * Routes results by request code: 1022 and 102 go to home, 900 goes to music and also sets
     * isMusicResult, and 700 goes to my page. Every other request code is handled by its result
     * code. Unless that path returns early, it then refreshes the badge and passes the result to
     * my page as well.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1022 || requestCode == 102) {
            if (mHomePageFragment != null) {
                mHomePageFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 900) {
            isMusicResult = true;
            if (mMusicFragment != null) {
                mMusicFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 700) {
            if (mMyPageFragment != null) {
                mMyPageFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            if (resultCode == MainFragment.RESULT_FOR_LOINOUT) {
                // checking the tab runs onChangeFragment through the listener, and "me" is no
                // longer left checked
                mRgMainMenu.check(R.id.rbHomePage);
                // Cleared after the check, so the tabs that need a login are rebuilt for the next
                // user.
                mMyPageFragment = null;
                mMessageFragment=null;
                mMusicFragment=null;
            } else if (resultCode == Activity.RESULT_OK) {
                // mMyPageFragment may be null on this path when it was dropped or not yet recreated.
                if (requestCode == REQUEST_CODE_USER_EDIT) {
                    if (mMyPageFragment != null) {
                        mMyPageFragment.update();
                    }
                } else if (requestCode == 502 || requestCode == 213) {
                    // Requests 502 and 213 go to home and return at once, skipping the badge
                    // refresh and the forwarding to my page.
                    mHomePageFragment.onActivityResult(requestCode, resultCode, data);
                    return;
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // When request 20 is canceled, any completed CR fragment is removed and the tab is
                // restored to the last one reported, or to home if none was.
                if (requestCode == 20) {
                    onResetRCFragment();
                    if (mRgMainMenu != null) {
                        if (nLastCheckId != -1) {
                            mRgMainMenu.check(nLastCheckId);
                        } else {
                            mRgMainMenu.check(R.id.rbHomePage);
                        }
                    }
                }
            }
            refreshNewMessageCount();
            if (mMyPageFragment != null) {
                mMyPageFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Static so it can be called with any context. goShoot runs only when onShoot returns true,
     * and the music may be null.
     */
    public static void onShoot(Context context, MusicInfo musicInfo) {
        if (RecorderAPIImpl.getInstance().onShoot(context, null, null)) {
            RecorderAPIImpl.getInstance().goShoot(context, null, musicInfo);
        }
    }

    private void onShoot() {
        onShoot(getContext(), null);
    }

    /**
     * Re-applies the bar background, then removes the cached completed CR fragment, if there is
     * one, and forgets it.
     */
    private void onResetRCFragment() {
        themeChanged();
        if (mCompletedRCFragment != null) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            ft.remove(mCompletedRCFragment);
            ft.commit();
            mCompletedRCFragment = null;
        }
    }

    private void onRelay() {
        CompletedRCFragment.onRelayImp(getContext());
    }

    private CompletedRCFragment mCompletedRCFragment;

    /**
     * Shows mCompletedRCFragment in the main container full-screen and without padding, the same
     * way the home tab is shown.
     */
    private void changeCRFrament() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mMainActivityFragment.setPadding(0, 0, 0, 0);
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.replace(R.id.MainActivityFragment, mCompletedRCFragment);
        ft.commit();
    }

    private void onCollage() {
        CompletedRCFragment.onCollageImp(getContext(), getCurrentUser());
    }


    private HomePageFragment mHomePageFragment;
    private MusicFragment mMusicFragment;
    private MessageFragment mMessageFragment;
    private MyPageFragment mMyPageFragment;

    /**
     * Updates the message badge. It is hidden when there is no user or zero new items; otherwise
     * it shows the count capped at 99+, so 150 shows "99+" and 7 shows "7". Nothing happens once
     * the views are unbound, because ButterKnife then nulls mTvNewMsgNum.
     */
    public void refreshNewMessageCount() {
        if (mTvNewMsgNum != null) {
            if (getCurrentUser() == null) {
                mTvNewMsgNum.setVisibility(View.GONE);
            } else {
                int count = TCC2CMessageMgr.getInstance(getContext()).getAllNew();
                if (count == 0) {
                    mTvNewMsgNum.setVisibility(View.GONE);
                } else {
                    mTvNewMsgNum.setVisibility(View.VISIBLE);
                    if (count > 99) {
                        mTvNewMsgNum.setText("99+");
                    } else {
                        mTvNewMsgNum.setText(String.valueOf(count));
                    }
                    // With pending new checked videos, a visible my page reloads its videos. This
                    // step runs only when the badge count is nonzero.
                    if (TCC2CMessageMgr.getInstance(getContext()).getNewCheckVideo() > 0) {
                        if (mMyPageFragment != null && mMyPageFragment.currentIsVisible()) {
                            mMyPageFragment.refleshVideoData();
                        }
                    }
                }
            }
        }
    }

    /**
     * 拍摄
     */
    @AfterPermissionGranted(RC_CAMERA_PERM)
    public void cameraTask() {
        // Rechecks the permissions because this method runs both when called directly and when
        // EasyPermissions re-invokes it after a grant under RC_CAMERA_PERM. Shooting starts with
        // no music.
        if (EasyPermissions.hasPermissions(getContext(), RECORD_PERMISSIONS)) {
            if (!RecorderAPI.isInitialized()) {
                AppImp app = (AppImp) getActivity().getApplication();
                app.initializeReson8();
            }
            onShoot();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_camera),
                    RC_CAMERA_PERM, RECORD_PERMISSIONS);
        }
    }

    /**
     * 定位
     */

    @AfterPermissionGranted(RC_LOCATION_PERM)
    public void locationTask() {
        // All three permissions are needed. With them, a location request goes to ServiceLocator;
        // without them, they are requested and EasyPermissions re-runs this method after a full
        // grant. A refusal is ignored in onPermissionsDenied.
        String[] locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE};
        if (EasyPermissions.hasPermissions(getContext(), locationPermissions)) {
            ServiceLocator.getInstance(getContext()).requestLocation(getContext());

        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_location),
                    RC_LOCATION_PERM, locationPermissions);
        }
    }

    /**
     * Receives export and upload events from APICallbackImpl and reflects them in the overlay, the
     * screen-on flag, and the draft and music lists. The first progress event brings the overlay
     * up, and either outcome takes it down again.
     */
    private class APIExportListener implements APICallbackImpl.OnExportListener {
        /**
         * Looked up once from the mRoot present at construction, so it belongs to the view that
         * initView built.
         */
        private TextView tv = (TextView) mRoot.findViewById(R.id.tvUploadText);

        public APIExportListener() {
        }

        /**
         * Called after both outcomes. It collects garbage, then reloads my page drafts if my page
         * is visible.
         */
        private void refleshDraft() {
            System.gc();
            System.runFinalization();
            if (mMyPageFragment != null && mMyPageFragment.currentIsVisible()) {
                mMyPageFragment.refleshDraftVideoData();
            }
        }

        private void onExportStart(ShortVideoInfo shortVideoInfo) {
            onStartUpload();
            // Placeholder until onExporting sets the real progress right after this call.
            tv.setText("1%");
            // Keeps the screen on for the whole upload; both endings clear the flag.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        public void onExporting(int progress, int total, ShortVideoInfoImpl shortVideoInfo) {
            // The first progress event, arriving while the overlay is still hidden, starts the
            // upload view.
            if (mUploadViewLayout.getVisibility() != View.VISIBLE) {
                onExportStart(shortVideoInfo);
            }
            // progress is shown directly followed by a percent sign, so 42 becomes "42%".
            tv.setText(progress + "%");
        }

        @Override
        public void uploadFailed(String msg) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            onToast(getString(R.string.upload_failed_saved_draft));
            onExitUpload();
            // Prompts about the saved draft only when isShowing is set; a hidden fragment gets the
            // prompt on its next resume instead.
            if (isShowing) {
                checkExistsShortVideo();
            }
            refleshDraft();
        }

        /**
         * A failed or refused export goes through uploadFailed. On success the overlay closes, a
         * showing fragment toasts a different message when simi is 1, a visible music tab
         * refreshes, and the drafts reload.
         */
        public void onExportEnd(String exportedVideoPath, int simi, boolean suc) {
            if (!suc) { // the export failed or was refused: told as a failed upload
                uploadFailed(null);
                return;
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            onExitUpload();
            if (isShowing) {
                if (simi == 1) {
                    onToast(R.string.toast_upload_simi);
                } else {
                    onToast(R.string.toast_upload);
                }
            }
            if (mMusicFragment != null && mMusicFragment.isVisible()) {
                mMusicFragment.refresh();
            }
            refleshDraft();
        }
    }

}
