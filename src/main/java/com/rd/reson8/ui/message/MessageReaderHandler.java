/*
 * Marks as read the unread messages in the current user's IM conversation whose JSON text payload
 * carries a given userAction value. setAllAtRead finds the matching conversation, skipping it when
 * it has no unread messages. It loads 100 local messages asynchronously and passes each element of
 * each message to readItem. readItem decodes the payload and marks the message read through the
 * message's own conversation.
 */
package com.rd.reson8.ui.message;

import android.content.Context;
import android.util.Log;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.tcloud.model.UserInfo;
import com.tencent.TIMConversation;
import com.tencent.TIMElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class  MessageReaderHandler {
    private Context mContext;
    private String TAG="MessageReaderHandler";
    public MessageReaderHandler(Context context)
    {
        this.mContext=context;
    }
    public void setAllAtRead(final int action) {
        UserInfo mUser= ServiceLocator.getInstance(mContext).getCurrentUser();
        // With no current user, getIdentifer is never called and an empty id is compared instead,
        // avoiding a null dereference.
        String userid=mUser==null?"":mUser.getIdentifer();
        long count = TIMManager.getInstance().getConversationCount();
        for (long i = 0; i < count; i++) {
            final TIMConversation tmConversation = TIMManager.getInstance().getConversationByIndex(i);
            // Conversations with no unread messages are skipped before any message load is
            // started.
            if (tmConversation.getIdentifer().equals(userid)&&tmConversation.getUnreadMessageNum()>0) {
                tmConversation.getLocalMessage(100, null, new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onError(int code, String desc) {
                        //获取消息失败
                        Log.e(TAG, "setAllAtRead:get message failed. code: " + code + " errmsg: " + desc);
                    }

                    @Override
                    public void onSuccess(List<TIMMessage> msgs) {
                        for (int i = 0; i < msgs.size(); i++) {
                            TIMMessage msg = msgs.get(i);
                            // The element count is read once per message and bounds the inner
                            // loop.
                            long count = msg.getElementCount();
                            for (int j = 0; j < count; ++j) {
                                TIMElem elem = msg.getElement(j);
                                readItem(action,msg,elem);
                            }
                        }
                    }
                });
            }
        }
    }
    private void readItem(int action,TIMMessage msg,TIMElem elem){
        try {
            // Elements are cast without a type check; a non-text element throws
            // ClassCastException, which is caught, so only text elements can lead to a mark.
            TIMTextElem lastMsg = (TIMTextElem) elem;
            JSONTokener jsonParser = new JSONTokener(lastMsg.getText());
            // Invalid JSON, a non-object payload, a missing userAction key or a non-Integer value
            // all end in a caught exception and leave the message unchanged.
            JSONObject obj = (JSONObject) jsonParser.nextValue();
            int type = (int) obj.get("userAction");
            if (type == action && !msg.isRead()) {
                msg.getConversation().setReadMessage(msg);
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
