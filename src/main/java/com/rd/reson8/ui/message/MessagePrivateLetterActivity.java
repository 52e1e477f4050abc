/*
 * Lists the current user's private-letter chats, one row per sender, each showing the newest
 * message and the number of unread messages from that sender. getAllConversation loads 100 local
 * messages from each conversation whose identifier matches the current user's identifier.
 * getMessageList decodes each text element as JSON and keeps userAction 1 messages from other
 * users. It groups them by sender in arrChatMessage through fixAdd2Group, sorts them and hands the
 * groups to MessagePrivateLetterModel. The activity observes TCC2CMessageMgr from onCreate to
 * onDestroy and rebuilds the list on a new chat message, or when the chat detail screen returns
 * RESULT_OK.
 */
package com.rd.reson8.ui.message;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rd.reson8.R;
import com.rd.reson8.common.AbstractPageBaseActivity;
import com.rd.reson8.common.utils.DateTimeUtils;
import com.rd.reson8.common.utils.ResourceHelper;
import com.rd.reson8.tcloud.im.TCC2CMessageMgr;
import com.rd.reson8.tcloud.im.model.TCChatMessage;
import com.rd.reson8.ui.message.bean.IChat;
import com.rd.reson8.ui.message.model.MessagePrivateLetterModel;
import com.tencent.TIMConversation;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MessagePrivateLetterActivity extends AbstractPageBaseActivity<MessagePrivateLetterModel> implements Observer {
    @BindView(R.id.tvTitleBack)
    TextView mTvTitleBack;
    @BindView(R.id.tvTitleName)
    TextView mTvTitleName;
    @BindView(R.id.rl_common_public_title_bar)
    RelativeLayout rlCommonPublicTitleBar;
    @BindView(R.id.tvTitleExtra)
    TextView tvTitleExtra;
    @BindView(R.id.ll_commom_father_layout)
    LinearLayout mllCommomFatherLayout;
    @BindView(R.id.tvMessageNoData)
    TextView mTvMessageNoData;

    /**
     * Request code for the chat detail screen; onActivityResult reloads only when this code comes
     * back with RESULT_OK.
     */
    public static final int REQUEST_CHAT_DETAIL=900;
    /**
     * Holds one IChat per sender; getMessageList clears and refills it each time it runs.
     */
    private List<IChat> arrChatMessage=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        TAG="MessagePrivateLetterActivity";
        // This registration is undone in onDestroy; otherwise the manager would keep a reference
        // to a destroyed activity and keep notifying it.
        TCC2CMessageMgr.getInstance(this).addObserver(this);
        initView();
        getAllConversation();

    }

    private void initView() {
        mTvTitleName.setText(getString(R.string.private_letter));
        mTvTitleBack.setVisibility(View.VISIBLE);

        ResourceHelper resourceHelper = ResourceHelper.getInstance(this);
        resourceHelper.setBackgroundResourceByAttr(mllCommomFatherLayout, R.attr.themeColorPrimary);
        resourceHelper.setTextColorByAttr(mTvTitleName, R.attr.themeTitleTextColor);
        resourceHelper.setTextViewCompoundDrawables(mTvTitleBack, R.attr.themeTitleBack, 0, 0, 0);

        // Pull-to-refresh is disabled, so reloads happen only through update.
        getSwipeRefreshLayout().setEnabled(false);
    }

    private void getAllConversation() {
        long count = TIMManager.getInstance().getConversationCount();
        for (long i = 0; i < count; i++) {
            TIMConversation tmConversation = TIMManager.getInstance().getConversationByIndex(i);
            // Each matching conversation starts its own asynchronous message load.
            if(tmConversation.getIdentifer().equals(getCurrentUser().getIdentifer())){
                tmConversation.getLocalMessage(100, null, new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onError(int code, String desc) {
                        //获取消息失败
                        Log.d(TAG, "get message failed. code: " + code + " errmsg: " + desc);
                    }

                    @Override
                    public void onSuccess(final List<TIMMessage> msgs) {
                        // Runs after getAllConversation has returned, so the list is filled
                        // asynchronously.
                        getMessageList(tmConversation,msgs);
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled chat screen or any other request code leaves the
        // list unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CHAT_DETAIL) {
            update();
        }
    }

    private void update(){
        // The model is cleared first because getMessageList only appends; without this the
        // reloaded groups would follow the old ones.
        getViewModel().clear();
        getAllConversation();
        // Resets the manager's new-private-message count to 0 while the asynchronous reload is
        // still running.
        TCC2CMessageMgr.getInstance(this).setNewPrivateMessage(0);
    }

    /**
     * Finds the group whose first message has the same uid as message, or creates and appends one,
     * so the result is never null. A group keeps a single message, replaced only by a strictly
     * newer one: uid A at nTime 2000 then 1000 keeps 2000, and 1000 then 2000 ends with 2000. With
     * equal times the first message stays.
     */
    private IChat fixAdd2Group(List<IChat>groups,TCChatMessage message){
        IChat group=null;
        int cnt=groups.size();
        String uid=message.getUid();
        for(int i=0;i<cnt;i++){
            IChat g=groups.get(i);
            // Null or empty groups never match, which also keeps get(0) from being called on an
            // empty list.
            if(g!=null&&g.getList().size()>0&&TextUtils.equals(uid,g.getList().get(0).getUid())){
                group=g;
                break;
            }
        }
        if(group!=null){
            TCChatMessage curmsg=group.getList().get(0);
            if(curmsg.getnTime()<message.getnTime()){
                group.getList().remove(curmsg);
                group.getList().add(message);
            }
        }else{
            group=new IChat();
            group.getList().add(message);
            groups.add(group);
        }
        return group;
    }

    private void sortGroup(){
        int len=arrChatMessage.size();
        // Lists with zero or one element are left as they are; longer lists are ordered by IChat's
        // own comparison.
        if(len<2){
            return;
        }
        Collections.sort(arrChatMessage);
    }

    private void getMessageList(TIMConversation tmConversation,List<TIMMessage> msgs) {
        // Clearing here means each call rebuilds the groups from only the messages passed in.
        arrChatMessage.clear();
        for (int i = 0; i < msgs.size(); i++) {
            TIMMessage msg = msgs.get(i);
            for (int j = 0; j < msg.getElementCount(); ++j) {
                TIMElem elem = msg.getElement(j);
                TIMElemType elemType = elem.getType();
                if (elemType == TIMElemType.Text) {
                    try {
                        TIMTextElem lastmsg = (TIMTextElem) elem;
                        JSONTokener jsonParser = new JSONTokener(lastmsg.getText());
                        JSONObject obj = (JSONObject) jsonParser.nextValue();
                        // A missing userAction, userId, nickName, headPic or msg key throws
                        // JSONException, and a value of another type throws ClassCastException;
                        // either way only this element is skipped.
                        int type = (int) obj.get("userAction");
                        String userId = (String) obj.get("userId");
                        String userName = (String) obj.get("nickName");
                        if(TextUtils.isEmpty(userName)) {
                            // An empty nickName falls back to the sender's user id for display.
                            userName = userId;
                        }
                        String userLogoUrl = (String) obj.get("headPic");
                        String text=(String)obj.get("msg");
                        // Only userAction 1 payloads are listed, and the id check below leaves out
                        // the current user's own messages.
                        if (type == 1) {
                            if (!userId.equals(getCurrentUser().getId())) {
                                // The timestamp is multiplied by 1000 before formatting and
                                // sorting, so 1,500 becomes 1,500,000.
                                long nTime = msg.timestamp()*1000L;
                                String date= DateTimeUtils.getDateStr(this,nTime);
                                TCChatMessage tcChatMessage=new TCChatMessage(userId, userName, userLogoUrl, text, date, nTime);

                                final IChat g = fixAdd2Group(arrChatMessage, tcChatMessage);
                                // Every unread message from the sender raises the group's count,
                                // including messages older than the one the group shows.
                                if(!msg.isRead()&&g!=null){
                                    g.setCount(g.getCount()+1);
                                }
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
        sortGroup();
        // appendChatMessage adds to what the model already holds, which is why update clears the
        // model first.
        getViewModel().appendChatMessage(arrChatMessage);
        getViewModel().refresh();
    }

    @OnClick(R.id.tvTitleBack)
    public void onBack() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TCC2CMessageMgr.getInstance(this).deleteObserver(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_private_message_layout;
    }

    @Override
    public MessagePrivateLetterModel createViewModel() {
        return ViewModelProviders.of(this).get(MessagePrivateLetterModel.class);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        SmoothScrollGridLayoutManager layoutManager = (SmoothScrollGridLayoutManager) createGridLayoutManager(1);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The progress item spans the full width and other items take one span.
                return (getAdapter().getItem(position) == getProgressItemHolder()) ? layoutManager.getSpanCount() : 1;
            }
        });
        return layoutManager;
    }

    @Override
    public void update(Observable observable, Object o) {
        // A TCChatMessage notification triggers a full reload; any other notification only hides
        // the no-data text.
        if(o instanceof TCChatMessage) {
           update();
        } else {
            mTvMessageNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onChanged(@Nullable List items) {
        // The no-data text is visible exactly when the delivered list is empty; the base class
        // then handles the items.
        if (items.size() == 0) {
            mTvMessageNoData.setVisibility(View.VISIBLE);
        } else {
            mTvMessageNoData.setVisibility(View.GONE);
        }
        return super.onChanged(items);
    }
}
