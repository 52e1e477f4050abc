/*
 * Runs one live broadcast screen, either as the host who creates a room (no live_info extra) or as
 * a viewer joining an existing one. onCreate wires the view model, the gift animation and danmaku
 * handlers, then places a pusher or player fragment in the surface container and a menu fragment
 * in the menu container. Viewers enter the room at once; hosts enter only when the menu calls
 * onStartLive. Repository room callbacks set mInRoom and pass the live info to both fragments.
 * Menu actions swap the menu container for the FaceU, filter or sound panel, and each panel's
 * confirm callback puts the menu back. The gift panel goes into the custom container on the back
 * stack.
 */
package com.rd.reson8.live.ui;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.faceunity.FURenderer;
import com.opensource.svgaplayer.SVGAImageView;
import com.rd.recorder.api.RecorderCore;
import com.rd.reson8.backend.model.DanmuInfo;
import com.rd.reson8.backend.model.GiftInfo;
import com.rd.reson8.bili.BiliHandler;
import com.rd.reson8.common.BaseActivity;
import com.rd.reson8.common.listener.IFilterListener;
import com.rd.reson8.common.listener.IRecorderFace;
import com.rd.reson8.common.listener.ISoundListener;
import com.rd.reson8.common.listener.onItemCheckedListener;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.IntentConstants;
import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.reson8.live.R;
import com.rd.reson8.live.recorder.CustomCameraPreviewer;
import com.rd.reson8.player.ui.GiftHandler;
import com.rd.reson8.player.ui.GiftSenderFragment;
import com.rd.reson8.player.ui.InputTextMsgDialog;
import com.rd.reson8.player.ui.VideoCounterHelper;
import com.rd.reson8.shoot.fragment.FaceUFragment;
import com.rd.reson8.shoot.fragment.FaceuFilterHandler;
import com.rd.reson8.shoot.fragment.RecordFilterFragment;
import com.rd.reson8.shoot.fragment.SoundEffectFragment;
import com.rd.reson8.shoot.listener.IFURenderer;
import com.rd.reson8.shoot.ui.GlTouchView;
import com.rd.reson8.tcloud.model.LiveInfo;
import com.rd.reson8.tcloud.model.TinyUserInfo;
import com.rd.reson8.tcloud.model.UserInfo;
import com.rd.reson8.tcloud.repository.Listener.LiveViewListener;
import com.rd.reson8.tcloud.ui.LiveViewModel;
import com.tencent.TIMUserProfile;

import java.util.ArrayList;

import master.flame.danmaku.ui.widget.DanmakuView;

public class LiveActivity extends BaseActivity implements LiveViewListener, ILiveMainListener, IFURenderer {
  private final String TAG = LiveActivity.class.getSimpleName();

  private LiveViewModel mLiveViewModel;

  private BiliHandler mBiliLiveHandler;

  @BindView(R.id.anchor_gift_view) SVGAImageView mAnchorGiftView;
  @BindView(R.id.anchor_danmaku_view) DanmakuView mAnchorDanmaku;

  @BindView(R.id.glTouchView) GlTouchView mTouchView;

  @BindView(R.id.custom_layout) View mCustomLayout;

  private LiveMainFragment mLiveMainFragment;
  private LiveMenuFragment mLiveMenuFragment;

  /**
   * True only between a successful onEnterRoomComplete and onQuitRoomComplete. It decides whether
   * back asks before quitting and whether a rebuilt menu gets afterEnterRoom.
   */
  private boolean mInRoom;

  private GiftHandler mGiftHandler;

  private GiftSenderFragment mGiftSenderFragment;

  private FaceUFragment mFaceUFragment;
  private RecordFilterFragment mRecordFilterFragment;
  private SoundEffectFragment mSoundEffectFragment;

  /**
   * Created in onCreate, then released and nulled in finish, so both getFURenderer accessors
   * return null after finishing starts.
   */
  private FURenderer mFURenderer;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Keeps the display from sleeping while this window is shown.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,  WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    setContentView(R.layout.activity_live_layout);
    // 初始化 FURenderer
    FURenderer.initFURenderer(this);
    // Views must be bound here, after setContentView and before they are passed to GiftHandler,
    // BiliHandler and the main fragment below.
    ButterKnife.bind(this);
    mFURenderer = new FURenderer(this);
    mLiveViewModel = ViewModelProviders.of(this, LiveViewModel.getFactory(getApplication(),this)).get(LiveViewModel.class);
    LiveInfo liveInfo = getIntent().getParcelableExtra("live_info");
    // A missing live_info extra marks the current user as the host creating a room. Every later
    // host/viewer branch reads this flag.
    getCurrentUser().setCreateRoom(liveInfo == null);
    // Stores the incoming info in the repository, or null for a host, so later getLiveInfo calls
    // read the same object.
    mLiveViewModel.getRepository().getLiveInfo().setInfo(liveInfo);

    mGiftHandler = new GiftHandler(this,mAnchorGiftView);
    mBiliLiveHandler = new BiliHandler(this, mAnchorDanmaku);
    mBiliLiveHandler.start();

    // Both fragments are created before a viewer's startLive, so the enter-room callback finds
    // them instead of skipping them through its null checks.
    initializeMainFragment();
    initializeMenuFragment(false);


    // A host waits for onStartLive from the menu, which sets the room title before entering.
    if(!getCurrentUser().isCreateRoom())
      startLive();

    int changeMode = getIntent().getIntExtra("video_player_change_mode", 0);
    if(changeMode == IntentConstants.CHANGE_MODE_GIFT){
    } else if(changeMode == IntentConstants.CHANGE_MODE_COMMENT){
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Keeps the danmaku handler in step with the activity lifecycle; onResume below mirrors this.
    mBiliLiveHandler.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    mBiliLiveHandler.onResume();
  }

  @Override
  public void onBackPressed() {
    // Only the gift panel adds back-stack entries here, so back closes it first. Otherwise a user
    // in a room must confirm quitting, and a user not in a room leaves directly.
    if (getSupportFragmentManager().getBackStackEntryCount() > 0)
      super.onBackPressed();
    else if(mInRoom){
      SysAlertDialog.showAlertDialog(this, "", getString(R.string.quit_live), getString(R.string.cancel), new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
        }
      }, getString(R.string.sure), new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
          // The activity is not finished here; onQuitRoomComplete decides what happens next.
          stopLive();
        }
      });

    } else
      finish();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Swaps in a fresh menu fragment for the new configuration, detaches the old one's listener
    // and re-applies the room state.
    initializeMenuFragment(true);
  }

  @Override
  public void onPrepared() {
    // Only for a host: once the main fragment reports it is prepared, the menu re-applies its
    // beauty and flash settings.
    if(getCurrentUser().isCreateRoom()){
      mLiveMenuFragment.checkBeauty();
      mLiveMenuFragment.checkFlashMode();
    }
  }

  @Override
  public void onPushTimeChanged(long elapseTime) {
    if(mLiveMenuFragment != null)
      mLiveMenuFragment.setPushTime(elapseTime);
  }

  private void startLive(){
    // The result arrives asynchronously through onEnterRoomComplete.
    mLiveViewModel.getRepository().startEnterRoom();
  }

  private void stopLive(){
    // The result arrives through onQuitRoomComplete.
    mLiveViewModel.getRepository().startExitRoom();
  }

  @Override
  public void onEnterRoomComplete(boolean succ) {
    // A failed enter leaves mInRoom false and both fragments untouched, so back afterwards simply
    // finishes.
    if(succ){
      mInRoom = true;
      if(mLiveMainFragment != null) {
        mLiveMainFragment.onEnterRoomComplete(mLiveViewModel.getRepository().getLiveInfo());
      }
      if(mLiveMenuFragment != null){
        mLiveMenuFragment.setAnchorInfo(mLiveViewModel.getRepository().getLiveInfo());
        mLiveMenuFragment.afterEnterRoom();
      }
    }
  }

  @Override
  public void onQuitRoomComplete(int id_status, boolean hostOver) {
    mInRoom = false;
    if(mLiveMainFragment != null){
      mLiveMainFragment.onExitRoom();
    }
    // When the current user's id status is 1, the activity stays open and the menu resets itself.
    // Any other status closes the screen, after a notice if the host ended the broadcast.
    if(getCurrentUser().getIdStatus() == 1){
      if(mLiveMenuFragment != null){
        mLiveMenuFragment.afterExitRoom();
      }
    } else {
      if(hostOver){
        // The dialog has no negative button, so acknowledging it is the only way on to finish.
        SysAlertDialog.showAlertDialog(this, "", getString(R.string.live_is_over), null, null, getString(R.string.sure), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            finish();
          }
        });
      } else finish();
    }

  }

  @Override
  public void finish() {
    // Resources are released as soon as finishing starts, before onDestroy. The renderer is
    // nulled, so the FaceU item listener must not run afterwards.
    super.finish();
    RecorderCore.recycleCameraView();
    RecorderCore.unRegisterReceiver();
    RecorderCore.onDestory();

    if (mFURenderer != null) {
      mFURenderer.onDestroy();
      mFURenderer = null;
    }

    // Static reset, so the last-checked state does not carry over to the next screen that uses
    // FaceuFilterHandler.
    FaceuFilterHandler.resetLastChecked();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();


    mBiliLiveHandler.onDestroy();

    mTouchView.recycle();

    if(mRecordFilterFragment != null){
      mRecordFilterFragment = null;
    }

    if(mFaceUFragment != null){
      mFaceUFragment = null;
    }

    if(mGiftHandler != null){
      mGiftHandler.onDestroy();
      mGiftHandler = null;
    }
  }


  @Override
  public void onMemberJoin(TinyUserInfo userInfo) {

  }

  @Override
  public void onRefreshText(String text, TinyUserInfo userInfo, TIMUserProfile senderProfile) {
    // Remote chat text becomes a danmaku the same way a local comment does in onComment.
    mBiliLiveHandler.addDanmaku(true, new DanmuInfo("", text, userInfo));
  }

  @Override
  public void onRefreshMember(ArrayList<TinyUserInfo> memlist) {
    Log.d(TAG, "onRefreshMember: "+memlist.toString());
  }

  @Override
  public void onRefreshThumbUp() {

  }

  @Override
  public void onRefreshDanmu(String content, TinyUserInfo userInfo) {

  }

  @Override
  public void onCustomMessage(int type, TinyUserInfo userInfo, String content) {

  }

  @Override
  public void onForceQuitRoom() {

  }

  @Override
  public void onProcessOffline(int code, String message) {

  }

  @Override
  public void onSendMsgCallback(int code) {

  }

  @Override
  public void onRefreshGift(String content, TinyUserInfo userInfo) {

    // The message content is the gift's SVGA name. onGift below sends getGiftSvga as that content,
    // so sender and receivers play the same animation.
    if(mGiftHandler != null){
      mGiftHandler.loadAnimation(content);
    }

  }

  /**
   * Bridges the gift panel to the room. Sending a gift broadcasts it and plays it locally, and the
   * gift target is always the room host.
   */
  private GiftSenderFragment.IGiftListener mGiftListener = new GiftSenderFragment.IGiftListener() {
    @Override
    public void onGift(GiftSenderFragment fragment, GiftInfo giftInfo) {
      mLiveViewModel.getRepository().sendGiftMessage(giftInfo.getGiftSvga());
      if(mGiftHandler != null)
        mGiftHandler.loadAnimation(giftInfo.getGiftSvga());
    }

    @Override
    public void onClose(GiftSenderFragment fragment) {
      closeGiftDialog();
    }

    @Override
    public TinyUserInfo onGetTargetUserInfo() {
      return getLiveInfo().getHostUserInfo();
    }

    @Override
    public String onGetItemId() {
      return getLiveInfo().getLiveId();
    }

    @Override
    public long onGetDanmuTime() {
      return 0;
    }
  };

  private GiftSenderFragment getGiftSenderFragment() {
    // Created once and reused, but the listener is set again on every call.
    if (null == mGiftSenderFragment) {
      mGiftSenderFragment = GiftSenderFragment.newInstance();
    }
    mGiftSenderFragment.setGiftListener(mGiftListener);
    return mGiftSenderFragment;
  }

  private void showGiftDialog() {
    // Added to the back stack with a plain commit, so either back or closeGiftDialog removes it.
    changeFragment(getGiftSenderFragment(), R.id.custom_layout, true);

    ((View) mCustomLayout.getParent()).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        closeGiftDialog();
      }
    });
  }

  /**
   * Pops the panel only if a back-stack entry exists, so a second call does nothing. Clearing the
   * listener alone leaves the parent clickable, because setOnClickListener made it so. That is why
   * clickable is reset too, so taps are no longer swallowed.
   */
  private void closeGiftDialog() {
    FragmentManager fm = getSupportFragmentManager();
    if (fm.getBackStackEntryCount() > 0) {
      fm.popBackStackImmediate();
    }
    ((View) mCustomLayout.getParent()).setOnClickListener(null);
    ((View) mCustomLayout.getParent()).setClickable(false);
  }

  private void initializeMainFragment(){
    // Pusher for a host, player for a viewer. It is committed without the back stack, so back
    // never removes it.
    mLiveMainFragment = LiveMainFragment.newInstance(getCurrentUser().isCreateRoom());
    mLiveMainFragment.setGlTouchView(mTouchView);
    changeFragment(mLiveMainFragment, R.id.live_surface_view_holder, false);
  }

  /**
   * With reset false the existing menu is reused. With reset true a new one replaces it, and the
   * old one's listener is cleared so it can no longer drive this activity. Room info is re-applied
   * for a host or while in a room, and afterEnterRoom runs only while in a room.
   */
  private void initializeMenuFragment(boolean reset) {
    if(mLiveMenuFragment == null || reset){
      if(mLiveMenuFragment != null)
        mLiveMenuFragment.setIMenuListener(null);
      mLiveMenuFragment = LiveMenuFragment.newInstance();
    }
    mLiveMenuFragment.setIMenuListener(mMenuListener);
    // Replaces whatever panel occupies menu_layout, which is how the FaceU, filter and sound
    // panels return to the menu.
    changeFragment(mLiveMenuFragment);

    if(mInRoom ||getCurrentUser().isCreateRoom()) {
      mLiveMenuFragment.setAnchorInfo(mLiveViewModel.getRepository().getLiveInfo());
      if(mInRoom)
        mLiveMenuFragment.afterEnterRoom();
    }
  }

  private void changeFragment(Fragment fragment) {
    changeFragment(fragment, R.id.menu_layout, false);
  }

  private void changeFragment(Fragment fragment, @IdRes int containerViewId, boolean callback){
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction ft = fm.beginTransaction().replace(containerViewId, fragment);
    // A back-stack change uses a normal commit. The others use commitAllowingStateLoss, so they do
    // not throw if run after state is saved, though the change may be lost on restore.
    if(callback)
      ft.addToBackStack("").commit();
    else
      ft.commitAllowingStateLoss();
  }

  private IMenuListener mMenuListener = new IMenuListener() {
    @Override
    public void onBack() {
      onBackPressed();
    }

    @Override
    public void onFaceu() {
      // Each panel fragment is created once and cached; the listeners are set again on every open.
      if(mFaceUFragment == null){
        mFaceUFragment = FaceUFragment.newInstance();
      }
      mFaceUFragment.setItemListener(mOnItemCheckedListener);
      mFaceUFragment.setIRFace(mIRecorderFace);
      changeFragment(mFaceUFragment);
    }

    @Override
    public void onFilter() {
      if(mRecordFilterFragment == null){
        mRecordFilterFragment = RecordFilterFragment.newInstance();
      }
      mRecordFilterFragment.setIFilterListener(mIFilterListener);
      changeFragment(mRecordFilterFragment);
    }

    // Back and confirm both restore the menu fragment.
    private ISoundListener mSoundListener = new ISoundListener() {
      @Override
      public void onSound(int type, int progress) {
      }

      @Override
      public void onBackPressed() {
        initializeMenuFragment(false);
      }

      @Override
      public void onSoundSure() {
        initializeMenuFragment(false);
      }
    };

    @Override
    public void onSoundEffect() {
      if(mSoundEffectFragment == null){
        mSoundEffectFragment = SoundEffectFragment.newInstance();
        // Unlike the FaceU and filter panels, this listener is set only when the fragment is first
        // created.
        mSoundEffectFragment.setSoundListener(mSoundListener);
      }
      changeFragment(mSoundEffectFragment);
    }

    @Override
    public void onMember(UserInfo userInfo) {
    }

    @Override
    public void onShare() {
      onToast("分享");
    }

    @Override
    public void onSendGift() {
      showGiftDialog();
    }

    @Override
    public void onStartLive(String activityName) {
      // The title goes onto the shared LiveInfo before the room is entered.
      getLiveInfo().setTitle(activityName);
      startLive();
    }

    @Override
    public void onSetLiveCover() {
      onToast("设置封面");
    }

    @Override
    public void onAddidol() {
      onToast("添加关注");
    }

    @Override
    public void onComment() {
      VideoCounterHelper.showCommentDialog(LiveActivity.this, new InputTextMsgDialog.ITextCallBack() {
        @Override
        public void onGift() {
          showGiftDialog();
        }

        @Override
        public void onText(String text, String atIds) {
          // The user's own comment is shown at once as a danmaku, then sent to the room.
          mBiliLiveHandler.addDanmaku(true, new DanmuInfo("", text, new TinyUserInfo(getCurrentUser())));
          mLiveViewModel.getRepository().sendTextMessage(text);
        }
      });
    }

    @Override
    public FURenderer getFURenderer() {
      return mFURenderer;
    }
  };

  private onItemCheckedListener mOnItemCheckedListener = new onItemCheckedListener() {
    @Override
    public void onItem(String path) {
      mFURenderer.setFaceUItem(path);
    }
  };

  private IRecorderFace mIRecorderFace = new IRecorderFace() {
    @Override
    public void onFaceU() {

    }

    @Override
    public void onFaceUSure() {
      initializeMenuFragment(false);
    }
  };

  private IFilterListener mIFilterListener = new IFilterListener() {
    @Override
    public void onFilter(String path) {
      // Filters go to the camera previewer singleton, not to FURenderer.
      CustomCameraPreviewer.getInstance().setColorEffect(path);
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onFilterSure() {
      initializeMenuFragment(false);
    }
  };

  public static void gotoLive(Context context, LiveInfo liveInfo){
    // Nothing happens for a user who is not logged in. Passing a null liveInfo makes the caller
    // the host.
    if(AbstractItemHolder.isLogin(context)){
      Intent intent = new Intent(context, LiveActivity.class);
      intent.putExtra("live_info", liveInfo);
      context.startActivity(intent);
    }
  }

  @Override
  public FURenderer getFURenderer() {
    return mFURenderer;
  }
}
