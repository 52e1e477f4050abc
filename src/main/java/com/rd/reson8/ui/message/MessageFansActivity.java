/*
 * Lists users who followed the current user, paged through MessageFansModel, and on opening marks
 * matching follow notifications in the local chat store as read. onCreate registers the activity
 * with TCC2CMessageMgr, binds and themes the title views, sets the empty-list text, then scans
 * conversations. onDestroy removes that registration. The scan is asynchronous: a matching
 * conversation's local messages arrive in a callback and are parsed as JSON before being marked.
 */
package com.rd.reson8.ui.message;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rd.reson8.R;
import com.rd.reson8.common.AbstractPageBaseActivity;
import com.rd.reson8.common.utils.ResourceHelper;
import com.rd.reson8.tcloud.im.TCC2CMessageMgr;
import com.rd.reson8.ui.message.model.MessageFansModel;
import com.tencent.TIMConversation;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 关注我的
 */

public class MessageFansActivity extends AbstractPageBaseActivity<MessageFansModel> implements Observer {

  @BindView(R.id.tvTitleBack)
  TextView mTvTitleBack;
  @BindView(R.id.tvTitleName)
  TextView mTvTitleName;
  @BindView(R.id.ll_commom_father_layout)
  LinearLayout mllCommomFatherLayout;
  @BindView(R.id.tvTitleExtra)
  TextView tvTitleExtra;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Observable keeps a reference to each observer, so this registration must stay paired with
    // deleteObserver in onDestroy.
    TCC2CMessageMgr.getInstance(this).addObserver(this);
    ButterKnife.bind(this);
    TAG = "NewFans";
    initView();
    setNoDataText(R.string.new_fans_no_data);
    getAllConversation();
    setLoadingBackVisiable(false);
  }

  private void initView() {
    mTvTitleName.setText(getString(R.string.follow_me_fans));
    mTvTitleBack.setVisibility(View.VISIBLE);
    ResourceHelper resourceHelper = ResourceHelper.getInstance(MessageFansActivity.this);
    resourceHelper.setBackgroundResourceByAttr(mllCommomFatherLayout, R.attr.themeColorPrimary);
    resourceHelper.setTextColorByAttr(mTvTitleName, R.attr.themeTitleTextColor);
    resourceHelper.setTextViewCompoundDrawables(mTvTitleBack, R.attr.themeTitleBack, 0, 0, 0);
  }

  /**
   * Marks unread follow notifications (userAction 9) from other users in the
   * current user's conversation as read.
   */
  private void getAllConversation() {
    long count = TIMManager.getInstance().getConversationCount();

    // Conversations are addressed by index from 0 to count minus 1; only the one whose identifier
    // equals the current user's ID is read.
    for (long i = 0; i < count; ++i) {
      TIMConversation conversation = TIMManager.getInstance().getConversationByIndex(i);

      if (getCurrentUser() != null && conversation.getIdentifer().equals(getCurrentUser().getId())) {
        // At most 100 locally stored messages are requested, so follow notices beyond that many
        // are not marked.
        conversation.getLocalMessage(100, null, new TIMValueCallBack<List<TIMMessage>>() {
          @Override
          public void onError(int code, String desc) {
            Log.d(TAG, "get message failed. code: " + code + " errmsg: " + desc);
          }

          @Override
          public void onSuccess(List<TIMMessage> timMessages) {
            new ArrayList<>();

            for (int j = 0; j < timMessages.size(); ++j) {
              TIMMessage msg = timMessages.get(j);
              // A message may hold several elements, and each text element is handled on its own,
              // so one bad element does not stop the rest.
              for (int k = 0; k < msg.getElementCount(); ++k) {
                TIMElem elem = msg.getElement(k);

                if (elem.getType() == TIMElemType.Text) {
                  try {
                    JSONTokener jsonParser = new JSONTokener(((TIMTextElem)elem).getText());
                    // Text that parses to something other than an object, such as a bare string,
                    // makes this cast throw ClassCastException, which is caught below; malformed
                    // JSON throws JSONException instead.
                    JSONObject json = (JSONObject) jsonParser.nextValue();

                    // json.get throws JSONException for any missing key, so an element lacking any
                    // of these five keys is skipped before the userAction test. A userAction that
                    // is not an Integer, or a field that is not a String, fails the cast.
                    int userAciton = (int) json.get("userAction");
                    String userId = (String) json.get("userId");
                    String userName = (String) json.get("nickName");
                    if (TextUtils.isEmpty(userName)) {
                    }
                    String headPic = (String) json.get("headPic");
                    String message = (String) json.get("msg");

                    if (userAciton == 9) {
                      // The user's own actions and messages already read are skipped, so later
                      // visits make no further read calls for the same message.
                      if (!userId.equals(getCurrentUser().getId()) && !msg.isRead()) {
                        conversation.setReadMessage(msg);
                      }
                    }
                  } catch (ClassCastException e) {
                    e.printStackTrace();
                  } catch (JSONException e) {
                    e.printStackTrace();
                  }
                }
              }
            }
          }
        });
      }
    }
  }

  @OnClick({R.id.tvTitleBack})
  public void onBack() {
    onBackPressed();
  }

  @Override
  public int getLayoutRes() {
    return R.layout.activity_new_fans_layout;
  }

  @Override
  public MessageFansModel createViewModel() {
    // With no signed-in user, the model gets an empty ID instead of failing.
    String uid = getCurrentUser() == null ? "" : getCurrentUser().getId();
    return ViewModelProviders.of(this).get(MessageFansModel.class).setUid(uid);
  }

  @Override
  public RecyclerView.LayoutManager createLayoutManager() {
    SmoothScrollGridLayoutManager layoutManager = (SmoothScrollGridLayoutManager) createGridLayoutManager(1);
    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        // The loading-progress item takes the full span count so it fills its own row; every other
        // item takes one column.
        return getAdapter().getItem(position) == getProgressItemHolder() ? layoutManager.getSpanCount() : 1;
      }
    });
    return layoutManager;
  }

  @Override
  public void update(Observable observable, Object o) {

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Removes the observer added in onCreate so the manager no longer references this destroyed
    // activity.
    TCC2CMessageMgr.getInstance(this).deleteObserver(this);
  }
}
