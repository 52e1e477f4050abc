/*
 * Drives the publish screen for a recorded video: a description editor with @-mentions, an
 * optional challenge and an invited-friends list, which it returns through the
 * PublishVideoBaseFragment getters. onCreateView binds the views, installs a watcher that copies
 * the text into the short video info and caps it at MAX_NUM characters, sets row visibility from
 * the host and module flags, and restores any challenge already on the recorder's short video
 * info. Results from the challenge and invite screens arrive in onActivityResult and update
 * challengeBaseInfo, listUser and the text. onResume registers the inner layout listener and
 * schedules its init; onPause undoes both. The listener moves the edit layout above the soft
 * keyboard and puts it back when the keyboard closes.
 */
package com.rd.reson8.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.ChallengeBaseInfo;
import com.rd.reson8.common.utils.Utils;
import com.rd.reson8.common.widget.ClickLayout;
import com.rd.reson8.common.widget.ExtLinearLayout;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.RecorderAPIImpl.RecorderAPISetting;
import com.rd.reson8.shoot.api.PublishVideoBaseFragment;
import com.rd.reson8.shoot.widget.MentionEditText;
import com.rd.reson8.tcloud.model.TinyUserInfo;
import com.rd.reson8.ui.challenge.SelectChallengeActivity;
import com.rd.reson8.ui.message.InviteFriendsActivity;

import java.util.ArrayList;
import java.util.List;

public class PublishVideoFragmentImpl extends PublishVideoBaseFragment {

  /**
   * Enforced in afterTextChanged: pasting 60 characters leaves the first 55 and deletes the last
   * 5.
   */
  private static final int MAX_NUM = 55;//最大限制55个字

  /**
   * 选择挑战
   */
  private static final int REQUEST_SELECT_CHALLENGE = 501;

  /**
   * 邀请朋友
   */
  private static final int REQUEST_INVIETE_FRIENDS = 502;

  @BindView(R.id.publishRootView)
  ClickLayout mPublishRootView;
  @BindView(R.id.etDescription)
  MentionEditText mEtDescription;

  @BindView(R.id.tvAddChallenge)
  TextView mTvAddChallenge;

  @BindView(R.id.ivDeleteChallenge)
  ImageView mIvDeleteChallenge;

  @BindView(R.id.llAddChallenge)
  LinearLayout mLlAddChallenge;

  @BindView(R.id.tvInviteFriends)
  TextView mTvInviteFriends;

  @BindView(R.id.temp_edit_layout)
  ExtLinearLayout mTempEditLayout;

  /**
   * Created in onCreateView because it needs the activity and the bound root view; it is
   * registered in onResume and removed in onPause.
   */
  private onGlobalLayoutListenerImp mOnGlobalLayoutListener;
  /**
   * 延迟初始化布局监听的坐标
   */
  private Runnable mRunnable = new Runnable() {
    @Override
    public void run() {
      mOnGlobalLayoutListener.init();
    }
  };
  /**
   * 已经注册监听事件
   */
  private boolean isRegisted = false;

  /**
   * textView 观察者
   */
  private TextWatcher mTextWatcher;

  private String TAG = "PublishVideoFragmentImpl";

  private Unbinder mUnbinder;

  /**
   * The selected challenge, or null when none is selected; the getters fall back to "", 1 or the
   * current time when it is null.
   */
  private ChallengeBaseInfo challengeBaseInfo;

  @Override
  public String getVideoTitle() {
    return mEtDescription.getText().toString();
  }

  /**
   * Friends returned by the invite screen; entries are only added, so inviting the same user twice
   * stores them twice, and getUid returns the first match.
   */
  private ArrayList<TinyUserInfo> listUser = new ArrayList<>();

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The listeners are detached before unbind, because after unbind mEtDescription is null.
    mEtDescription.setOnEditorActionListener(null);
    mEtDescription.removeTextChangedListener(mTextWatcher);
    if (mUnbinder != null) {
      mUnbinder.unbind();
      mUnbinder = null;
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View mRootView = inflater.inflate(R.layout.fragment_publish, container, false);
    mUnbinder = ButterKnife.bind(this, mRootView);
    mTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every keystroke, so the short video info always holds the current text, when
        // that info exists.
        if (getShortVideoInfo() != null) {
          getShortVideoInfo().setTitle(s.toString());
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
        if (s.length() > MAX_NUM) {
          // Deleting inside afterTextChanged calls the watcher again, now with length 55, so the
          // second pass changes nothing and the loop stops.
          s.delete(MAX_NUM, s.length());
          onToast("\u5df2\u8d85\u8fc7\u6587\u5b57\u4e0a\u9650");
        }

      }
    };
    mEtDescription.addTextChangedListener(mTextWatcher);//监听输入文本
    mEtDescription.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Consuming Enter keeps the description on one line; every other editor action returns
        // false and gets the default handling.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
          return true;
        }
        return false;
      }
    });
    mEtDescription.setMentionTextColor(getResources().getColor(R.color.colorAccent));//设置@文本颜色
    // In the collage and relay modules, only the host sees the description field. Other modules
    // always show it.
    if (RecorderAPIImpl.setting != null) {
      if (RecorderAPIImpl.setting.recorderModule == RecorderAPISetting.MODULE_RELAY) {//不是主持人，隐藏标题edittext
        if (!isHost) {
          mEtDescription.setVisibility(View.GONE);
        }
      } else if (RecorderAPIImpl.setting.recorderModule == RecorderAPISetting.MODULE_COLLAGE) {

        if (!isHost) {
          mEtDescription.setVisibility(View.GONE);
        }
      }
    }

    // Both the challenge row and the invite row appear only for a host release.
    if (isHostRelease) {
      mLlAddChallenge.setVisibility(View.VISIBLE);
      mTvInviteFriends.setVisibility(View.VISIBLE);
    } else {
      mLlAddChallenge.setVisibility(View.GONE);
      mTvInviteFriends.setVisibility(View.GONE);
    }

    mTvAddChallenge.setTag(null);

    // Applied after the host check so that it overrides the VISIBLE set just above.
    if (hideChallenge) {
      mLlAddChallenge.setVisibility(View.GONE);
    }

    // An empty listener still makes the root clickable, so taps on its blank area are consumed
    // there and do not reach views beneath it.
    mPublishRootView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

      }
    });

    mOnGlobalLayoutListener = new onGlobalLayoutListenerImp(mPublishRootView);


    //设置话题
    if (RecorderAPIImpl.getInstance().getShortVideoInfo() != null) {
      challengeBaseInfo = RecorderAPIImpl.getInstance().getShortVideoInfo().getChallengeBaseInfo();
    }
    if (challengeBaseInfo != null) {
      onAddChallengeImp(challengeBaseInfo);
    } else {
      initChallengeText();
    }

    return mRootView;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Once the temp edit layout reports its rect, the same rect is given to both this screen's
    // root and the parent's click layout.
    mTempEditLayout.setIViewPrepared(new ExtLinearLayout.IViewPrepared() {
      @Override
      public void prepared(Rect rect) {
        mPublishRootView.setEnableViewRect(rect);
        mParentClickLayout.setEnableViewRect(rect);
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    mPublishRootView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    // Removing the callback before posting keeps repeated resumes from queuing more than one init.
    mPublishRootView.removeCallbacks(mRunnable);
    mPublishRootView.postDelayed(mRunnable, 200);
    isRegisted = true;
  }

  @Override
  public void onPause() {
    super.onPause();
    // Cancels an init still pending, so nothing is measured while the fragment is paused.
    mPublishRootView.removeCallbacks(mRunnable);
    isRegisted = false;
    mPublishRootView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
  }

  @Override
  public void onStart() {
    super.onStart();
    if (getShortVideoInfo() != null) {
      // setText fires the text watcher, which writes the title back to the short video info and
      // trims it to 55 characters.
      setTitle(getShortVideoInfo().getTitle());
    }
  }

  //挑战id
  @Override
  public String getJoin_tiaozhanId() {
    return challengeBaseInfo != null ? challengeBaseInfo.getId() : "";
  }

  //挑战描述
  @Override
  public String getGroup_des() {
    return challengeBaseInfo != null ? challengeBaseInfo.getDescription() : "";
  }

  /**
   * 根据nickname获取Uid
   */
  private String getUid(String name) {
    // Linear scan that returns the id of the first invited user whose nickname occurs anywhere in
    // name; a nickname "An" therefore matches the mention "Anna", and "" is returned when nothing
    // matches.
    String tUid = "";
    if (listUser != null) {
      int len = listUser.size();
      if (len > 0) {
        for (int i = 0; i < len; i++) {
          TinyUserInfo tinyUserInfo = listUser.get(i);
          if (name.contains(tinyUserInfo.getNickName())) {
            return tinyUserInfo.getId();
          }
        }
      }
    }
    return tUid;
  }

  //通知人的列表，以逗号分隔
  @Override
  public String getNotify_uid_list() {
    String notify_uid = "";
    StringBuffer sb = null;

    // The mention list comes from the editor.
    List<String> list = mEtDescription.getMentionList(false);

    // Returns "" when there are no mentions or no invited users. Example: mentions [Anna, Bob]
    // with ids 7 and 9 build "7,9,", and the last comma is cut to give "7,9"; a mention with no
    // matching user is skipped.
    if (list != null && list.size() > 0 && listUser != null && listUser.size() > 0) {
      int len = list.size();
      sb = new StringBuffer();
      for (int i = 0; i < len; i++) {
        String tuid = getUid(list.get(i));
        if (!TextUtils.isEmpty(tuid)) {
          sb.append(tuid + ",");
        }
      }
      String target = sb.toString();
      if (target.contains(",")) {
        notify_uid = target.substring(0, target.lastIndexOf(","));
      }
    }
    return notify_uid;
  }

  @Override
  public int getTiaozhanEndTime() {
    // Without a challenge the end time defaults to 1.
    int i = 1;
    if (challengeBaseInfo != null) {//截至时间 -  创建时间
      // The span is divided by 60 twice with integer division, then turned into whole days rounded
      // up. Example: 90000 gives 1500, then 25, and ceil(25/24) = 2; 86399 gives 1439, then 23,
      // and ceil(0.96) = 1.
      long time = challengeBaseInfo.getCloseTime() - challengeBaseInfo.getTime();
      long h = time / 60; //分钟
      long d = h / 60;//小时
      i = (int) Math.ceil(d / 24.0f);
    }
    return i;
  }

  @Override
  public long getTiaozhanStartTime() {
    // Falls back to the current epoch time in seconds when no challenge is set.
    return challengeBaseInfo != null ? challengeBaseInfo.getTime() : System.currentTimeMillis() / 1000;
  }

  private void onAddChallengeImp(ChallengeBaseInfo challengeBaseInfo) {
    if (challengeBaseInfo != null) {
      String title = challengeBaseInfo.getTitle();
      // Only one leading "#" is removed, so "#dance" displays as "dance".
      if (title.startsWith("#")) {
        title = title.substring(1, title.length());
      }
      mTvAddChallenge.setText(title);
      mIvDeleteChallenge.setImageResource(R.drawable.btn_challenge_delete);
      // The tag on the delete icon is what onDeleteChallenge checks to decide between removing the
      // challenge and opening the picker.
      mIvDeleteChallenge.setTag(challengeBaseInfo);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or failed results are ignored, so the current challenge and text stay unchanged.
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == REQUEST_SELECT_CHALLENGE) {
        if (data != null) {
          //设置挑战

          challengeBaseInfo = data.getParcelableExtra("challenge_data");
          if (challengeBaseInfo != null) {
            onAddChallengeImp(challengeBaseInfo);
            // The choice is stored on the recorder's short video info and synced to the DB, so it
            // survives leaving the screen.
            RecorderAPIImpl.getInstance().getShortVideoInfo().setChallengeBaseInfo(challengeBaseInfo);
            RecorderAPIImpl.getInstance().syncToDB();
          }
        }
      } else if (requestCode == REQUEST_INVIETE_FRIENDS) {
        if (data != null) {
          //设置描述
          ArrayList<TinyUserInfo> userInfos = data.getParcelableArrayListExtra("invited_friend_arr");

          if (userInfos != null) {
            String description = mEtDescription.getText().toString();
            // Each friend adds "@nickname " to the current text, so "Hi" plus Anna becomes
            // "Hi@Anna "; setText then fires the watcher, which may trim the result to 55
            // characters.
            for (TinyUserInfo userInfo : userInfos) {
              listUser.add(userInfo);
              description += ("@" + userInfo.getNickName() + " ");
            }
            mEtDescription.setText(description);
          }
        }
      }
    }
  }

  /**
   * Guards against calls before binding or after unbind, when the view field is null.
   */
  public void setTitle(String title) {
    if (mEtDescription != null) {
      mEtDescription.setText(title);
    }
  }


  /**
   * 设置挑战话题的文本，为空时显示默认提示
   */
  public void setTopic(String topic) {
    if (mTvAddChallenge != null) {
      if (TextUtils.isEmpty(topic)) {
        topic = getString(isStar ? R.string.add_artist_challenge : R.string.add_challenge);
      }
      mTvAddChallenge.setText(topic);
    }
  }

  private void initChallengeText() {
    // isStar selects the artist wording for the empty-challenge prompt.
    mTvAddChallenge.setText(getString(isStar ? R.string.add_artist_challenge : R.string.add_challenge));
  }

  @OnClick(R.id.ivDeleteChallenge)
  public void onDeleteChallenge() {
    ChallengeBaseInfo tag = (ChallengeBaseInfo) mIvDeleteChallenge.getTag();
    if (tag != null) {
      initChallengeText();
      mIvDeleteChallenge.setImageResource(R.drawable.btn_challenge_add);
      mIvDeleteChallenge.setTag(null);
      challengeBaseInfo = null;
      RecorderAPIImpl.getInstance().getShortVideoInfo().setChallengeBaseInfo(null);
    } else {
      onChallenge();
    }
  }

  @OnClick(R.id.llAddChallenge)
  public void onChallenge() {
    // The result returns to onActivityResult under REQUEST_SELECT_CHALLENGE.
    Intent intent = new Intent(getActivity(), SelectChallengeActivity.class);
    startActivityForResult(intent, REQUEST_SELECT_CHALLENGE);
  }

  @OnClick(R.id.llInviteFriends)
  public void onInviteFriends() {
    // The result returns to onActivityResult under REQUEST_INVIETE_FRIENDS.
    InviteFriendsActivity.onReleaseInvite(this, REQUEST_INVIETE_FRIENDS);
  }


  /**
   * 输入法弹出时上移编辑框，隐藏时还原
   */
  private class onGlobalLayoutListenerImp implements ViewTreeObserver.OnGlobalLayoutListener {

    private View rootView;

    /**
     * The activity root, used to read the visible window frame, which shrinks while the soft
     * keyboard is shown.
     */
    private View tmpActivityRoot;

    private boolean inputShowIng = false;//标志,已经出现输入法

    /**
     * Stays 0 until init runs, and onGlobalLayout does nothing while it is 0.
     */
    private int screenHeight;//屏幕高度

    private int[] tmpLocal = new int[2];//临时数组

    private int lastY = 0;//上一次的y

    /**
     * Checked once, when the listener is built.
     */
    private boolean hasVirtualBar = false;

    private Rect windowRect = new Rect();

    private int[] rootInWindowLocation = new int[2];

    private Rect editTextRect = new Rect();

    public onGlobalLayoutListenerImp(View rootView) {
      this.rootView = rootView;
      tmpActivityRoot = Utils.getRootView(getActivity());

      hasVirtualBar = CoreUtils.checkDeviceVirtualBar(getActivity());

    }

    public void init() {
      // sceenRect stays non-empty after the first measurement, so init records the geometry only
      // once for each listener.
      if (sceenRect.isEmpty()) {
        tmpActivityRoot.getWindowVisibleDisplayFrame(sceenRect);
        rootView.getLocationInWindow(outLocation);
        rootView.getLocationOnScreen(outLocationSceen);
        screenHeight = sceenRect.height();
      }
    }

    private Rect sceenRect = new Rect();

    //定位好坐标
    private int[] outLocation = new int[2];
    private int[] outLocationSceen = new int[2];
    /**
     * The keyboard counts as open only when the visible frame is more than 200 pixels shorter than
     * the height recorded in init.
     */
    private final int TMP_HEIGHT = 200;

    @Override
    public void onGlobalLayout() {
      if (isRegisted) {
        if (screenHeight > 0) {

          //当前窗口可见区域
          tmpActivityRoot.getWindowVisibleDisplayFrame(windowRect);

          //获取mTempEditLayout 在窗口中的坐标
          mTempEditLayout.getLocationInWindow(tmpLocal);

          //获取rootView 在窗口中的坐标
          rootView.getLocationInWindow(rootInWindowLocation);

          mEtDescription.getLocalVisibleRect(editTextRect);

          // Example: screenHeight 1920 and a visible frame 1100 tall differ by 820, which is more
          // than 200, so the keyboard is taken as open.
          if (screenHeight - windowRect.height() > TMP_HEIGHT) {//说明输入法弹出

            inputShowIng = true;


            // getTop is the layout position and setY only changes translation, so this value stays
            // the untranslated top, and setY(lastY) later resets the translation to zero.
            lastY = mTempEditLayout.getTop();//获取当前的Y的坐标


            // Example: a window height of 1100, the root at y 80 and an editor bottom of 300 give
            // dst = 720.
            int dst = windowRect.height() - outLocation[1] - mEtDescription.getBottom();//差值，应该滑动多少距离。


            mTempEditLayout.setY(dst);

          } else if (inputShowIng && windowRect.bottom > screenHeight - TMP_HEIGHT) {//已经输入过，发现输入法隐藏了。
            inputShowIng = false;
            mTempEditLayout.setY(lastY);
            lastY = 0;
            //if have virtualBar
            if (hasVirtualBar) {
              // The virtual bar is hidden again after the keyboard closes, on devices that have
              // one.
              CoreUtils.hideVirtualBar(getActivity());
            }
          }
        }
      }
    }
  }
}
