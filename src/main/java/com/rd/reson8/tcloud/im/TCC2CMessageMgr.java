/*
 * Keeps per-category unread counters for one-to-one IM messages and turns incoming command
 * messages into counter updates and Observable notifications. The single instance registers itself
 * as the SDK's message listener. onNewMessages hands each batch to parseMessage, which passes
 * unread text elements from other users to handleCustomTextMsg, where the JSON field userAction
 * selects the counter to raise and what observers receive. The counters live in AppConfiguration,
 * so the getters read the stored value and the setters write through, and sendMessage produces the
 * same JSON format over a cached conversation.
 */
package com.rd.reson8.tcloud.im;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.common.utils.AppConfiguration;
import com.rd.reson8.common.utils.DateTimeUtils;
import com.rd.reson8.tcloud.im.model.TCChatMessage;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMMessageOfflinePushSettings;
import com.tencent.TIMTextElem;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.json.JSONTokener;

public class TCC2CMessageMgr extends Observable implements TIMMessageListener {
    private final static String TAG = TCC2CMessageMgr.class.getSimpleName();
    /**
     * Created by the first getInstance call and reused afterwards. The context passed on that
     * first call is the one kept.
     */
    private static TCC2CMessageMgr mInstance = null;
    private Context mContext;
    /**
     * Written by setNewComment alongside storage, but getNewCommentCount reads storage rather than
     * this field.
     */
    private int newCommentCount;
    /**
     * Conversations reused by sendMessage. Entries are only added, one for each peer not already
     * found in the list.
     */
    private List<TIMConversation> mArrConversation = new ArrayList<TIMConversation>();

    /**
     * Registering here means the instance starts receiving onNewMessages as soon as it exists.
     */
    private TCC2CMessageMgr(Context context) {
        mContext = context;
        TIMManager.getInstance().addMessageListener(this);
        newCommentCount = AppConfiguration.getNewComment();
    }
    public int getNewCheckVideo() {
        return AppConfiguration.getNewCheckVideo();
    }

    public void setNewCheckVideo(int newCheckVideo,String msg) {
        AppConfiguration.setNewCheckVideo(newCheckVideo,msg);
    }

    /**
     * Lazily creates the single instance. The context argument is ignored on later calls.
     */
    public static TCC2CMessageMgr getInstance(Context context) {
        if (mInstance == null)
            mInstance = new TCC2CMessageMgr(context);

        return mInstance;

    }

    public void setNewComment(int newComment) {
        this.newCommentCount = newComment;
        AppConfiguration.setNewComment(newComment);
    }

    public void setNewFans(int newFans) {
        AppConfiguration.setNewFans(newFans);
    }


    public void setNewPrivateMessage(int newPrivateMessage) {
        AppConfiguration.setNewPrivateMessage(newPrivateMessage);
    }

    public void setNewInvite(int newInvite) {
        //数量小于0时默认为0
        AppConfiguration.setNewInvite(Math.max(0,newInvite));
    }

    public void setNewNotifyHosterCount(int newNotifyHoster,String msg) {
        //数量小于0时默认为0
        AppConfiguration.setNewNotifyHoster(Math.max(0,newNotifyHoster),msg);
    }

    public void setNewAtMe(int newAtMe) {
        AppConfiguration.setNewAtMt(newAtMe);
    }

    public void setNewLikeMe(int newLikeMe) {
        AppConfiguration.setNewLikeMe(newLikeMe);
    }

    public int getNewPrivateMessageCount() {
        return AppConfiguration.getNewPrivateMessage();
    }

    public int getNewLikeMeCount() {
        return AppConfiguration.getNewLikeMe();
    }

    public int getNewFansCount() {
        return AppConfiguration.getNewFans();
    }

    public int getNewCommentCount() {
        return AppConfiguration.getNewComment();
    }

    public int getNewAtMeCount() {
        return AppConfiguration.getNewAtMe();
    }

    public int getNewInviteCount() {
        return AppConfiguration.getNewInvite();
    }

    public int getNewNotifyHosterCount() {
        return AppConfiguration.getNewNotifyHoster();
    }
    public String getNewNotifyHosterMsg() {
        return AppConfiguration.getNewNotifyHosterMsg();
    }

    public String getNewCheckVideoMsg() {
        return AppConfiguration.getNewCheckVideoMsg();
    }

    /**
     * Adds the eight stored counts, each read fresh. With 2 at-me, 1 fan and 3 private messages
     * and the rest at 0, it returns 6.
     */
    public int getAllNew() {
        return getNewAtMeCount()
                +getNewFansCount()+getNewLikeMeCount()
                +getNewPrivateMessageCount()
                + getNewInviteCount()
                +getNewNotifyHosterCount()
                +getNewCheckVideo()
                +getNewCommentCount();
    }

    /**
     * Sends one text message with fixed content and offline-push settings to the C2C conversation
     * whose peer is exactly nid, without the area prefix that sendMessage adds. The result is only
     * logged.
     */
    public void push(String nid) {
        //离线推送
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText("a new msg from you guess");

        // A non-zero result means the element was not added, so nothing is sent.
        if (msg.addElement(elem) != 0) {
            return;
        }
        TIMMessageOfflinePushSettings settings = new TIMMessageOfflinePushSettings();
        settings.setEnabled(true);
        //设置离线推送携带的参数
        settings.setDescr("I'm description");
        // The ext bytes carry this JSON. If putting or encoding fails, the exception is printed
        // and the settings go out without ext.
        JSONObject extJson = new JSONObject();
        try {
            //ext是个byte[]的参数，json对象用utf-8编码之后得到比特数组
            extJson.put("level", 15);
            extJson.put("task", "TASK" + 15);
            settings.setExt(extJson.toString().getBytes("utf-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //设置Android离线推送的参数
        TIMMessageOfflinePushSettings.AndroidSettings androidSettings = new TIMMessageOfflinePushSettings.AndroidSettings();
        androidSettings.setTitle("I'm title");
        androidSettings.setNotifyMode(TIMMessageOfflinePushSettings.NotifyMode.Custom);
        settings.setAndroidSettings(androidSettings);
        //设置iOS离线推送的参数
        TIMMessageOfflinePushSettings.IOSSettings iosSettings = new TIMMessageOfflinePushSettings.IOSSettings();
        iosSettings.setBadgeEnabled(true);
        iosSettings.setSound("/path/to/sound/file");

        msg.setOfflinePushSettings(settings);
        //调用sendMessage的send方法
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C,nid);
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {//发送消息失败
                //错误码code和错误描述desc，可用于定位请求失败原因
                Log.e(TAG, "send message failed. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess(TIMMessage msg) {//发送消息成功
                Log.e(TAG, "SendMsg ok! peer:");
            }
        });
    }



    public void sendMessage(int insertOrUpdate, @Nullable String msgArg,String nid, @Nullable String pic,TIMValueCallBack<TIMMessage> sendMessageCallback) {
        sendMessage(insertOrUpdate,msgArg,nid,pic,"",sendMessageCallback);
    }

    /**
     * Fills authorGuanzhu with 0 and the author and video fields with empty strings, then
     * delegates. The shorter overload above also passes an empty vid.
     */
    public void sendMessage(int insertOrUpdate, @Nullable String msgArg,String nid, @Nullable String pic,String vid,TIMValueCallBack<TIMMessage> sendMessageCallback) {
        sendMessage(insertOrUpdate, msgArg, nid, pic, vid,0,"","","","",sendMessageCallback);
    }

    /**
     * Builds a command in the JSON format that handleCustomTextMsg parses and sends it as the text
     * of one text element. userAction selects the handling on receipt, for example 1 for a private
     * message. Sender id, nickname and head picture come from the current user, and
     * sendMessageCallback gets the SDK's result.
     */
    public void sendMessage(int insertOrUpdate, @Nullable String msgArg,String nid, @Nullable String pic,String vid,int authorGuanzhu,String authorHeaderPic,String authorId,String authorName,String videourl,TIMValueCallBack<TIMMessage> sendMessageCallback) {
        TIMMessageOfflinePushSettings settings = new TIMMessageOfflinePushSettings();
        settings.setEnabled(false);
        org.json.JSONObject sendJson = new org.json.JSONObject();
        try {
            sendJson.put("userAction", insertOrUpdate);
            sendJson.put("userId", ServiceLocator.getInstance(mContext).getCurrentUser().getId());
            sendJson.put("nickName", TCUserInfoMgr.getInstance().getNickname());
            sendJson.put("headPic", TCUserInfoMgr.getInstance().getHeadPic());
            // Null becomes "" because org.json's put with a null value removes the key, and
            // handleCustomTextMsg reads msg with get, which throws on a missing key.
            sendJson.put("msg", null == msgArg ? "" : msgArg);
            sendJson.put("cover", null == pic ? "" : pic);
            sendJson.put("vid", vid);
            sendJson.put("authorGuanzhu", authorGuanzhu);
            sendJson.put("authorHeaderPic",authorHeaderPic);
            sendJson.put("authorId",authorId);
            sendJson.put("authorName",authorName);
            sendJson.put("videourl",videourl);
        } catch (org.json.JSONException e) {
            // The exception is printed and the partly filled JSON is still sent.
            e.printStackTrace();
        }
        String cmds = sendJson.toString();
        TIMConversation conversation = null;
        // A cached entry is reused only if its peer is the current user's area followed by nid and
        // it belongs to the logged-in user, so a conversation from another login is not picked.
        // For example, area "A" and nid "1001" give peer "A1001".
        for (TIMConversation timConversation : mArrConversation) {
            if ((ServiceLocator.getInstance(mContext).getCurrentUser().getArea() + nid).equals(timConversation.getPeer())
                    && timConversation.getIdentifer().equals(TIMManager.getInstance().getLoginUser())) {
                conversation = timConversation;
            }
        }
        if (conversation == null) {
            // Not cached yet, so it is fetched from the SDK under the same prefixed peer and kept
            // for later sends.
            conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, ServiceLocator.getInstance(mContext).getCurrentUser().getArea()+nid);
            mArrConversation.add(conversation);
        }
        //创建消息
        TIMMessage msg = new TIMMessage();
        //Element是消息的内容
        TIMTextElem elem = new TIMTextElem();
        elem.setText(cmds);

        //将elem添加到消息
        if(msg.addElement(elem) != 0) {
            // A non-zero result means the element was not added. Only this log line is written and
            // sendMessageCallback is not invoked.
            Log.d(TAG, "addElement failed");
        }else
        conversation.sendMessage(msg, sendMessageCallback);
    }
    /**
     * Walks the batch from its last message to its first, skipping messages already marked read,
     * null elements and elements sent by the current user. Only text elements reach
     * handleCustomTextMsg, once per element.
     */
    private void parseMessage(List<TIMMessage> msgs) {
        for (int i = msgs.size() - 1; i >= 0; i--) {
            TIMMessage currMsg = msgs.get(i);
            if (currMsg.isRead()) {
                continue;
            }
            for (int j = 0; j < currMsg.getElementCount(); ++j) {
                if (currMsg.getElement(j) == null) {
                    continue;
                }

                TIMElem elem = currMsg.getElement(j);
                TIMElemType type = elem.getType();
                String sendId = currMsg.getSender();
                TIMUserProfile profile = currMsg.getSenderProfile();

                // 判断消息是不是自己发的，自己发的消息不用解析
                if (sendId.equals(TCUserInfoMgr.getInstance().getUserId())) {
                    Log.d(TAG, "recevie a self-msg type:" + type.name());
                    continue;
                }

                // 处理消息
                if (type == TIMElemType.Text) {
                    //收到文本消息
                    handleCustomTextMsg(currMsg,elem, profile, currMsg.timestamp());
                }
            }
        }
    }

    /**
     * Parses the element's text as a JSON object and dispatches on userAction. userId, nickName,
     * headPic and msg are read with get, so a missing key throws JSONException and a value of the
     * wrong type throws ClassCastException. Both are caught below, and the element is dropped
     * before any counter changes. The other fields use opt methods and default to "" or 0.
     */
    private void handleCustomTextMsg(TIMMessage timMessage, TIMElem elem, TIMUserProfile profile, long timestamp) {
        try {
            if (elem.getType() == TIMElemType.Text) {
                String jsonString = ((TIMTextElem)elem).getText();//获取自定义消息内容
                JSONTokener jsonParser = new JSONTokener(jsonString);
                // Text that is valid JSON but not an object, such as an array, fails this cast.
                org.json.JSONObject json = (org.json.JSONObject) jsonParser.nextValue();
                // userAction must be a JSON integer; a quoted "4" fails the cast.
                int cmd = (Integer) json.get("userAction");
                String id = (String) json.get("userId");
                String name = (String) json.get("nickName");
                if(TextUtils.isEmpty(name))
                    name = id;
                String headpic = (String) json.get("headPic");
                String text = (String) json.get("msg");
                String cover = json.optString("cover");
                String vid = json.optString("vid");
                // Each branch that notifies calls setChanged first, because java.util.Observable
                // ignores notifyObservers otherwise.
                switch (cmd) {
                    case 1:
                        //private message
                        setChanged();
                        setNewPrivateMessage(getNewPrivateMessageCount() + 1);
                        // The message timestamp is scaled by 1000 to milliseconds, so 5 becomes
                        // 5000.
                        long uts = timestamp * 1000;
                        TCChatMessage msg = new TCChatMessage(id, name, headpic, text, DateTimeUtils.getDateStr(mContext, uts),uts);
                        int authorGuanzhu = json.optInt("authorGuanzhu");
                        String authorHeaderPic = json.optString("authorHeaderPic");
                        String authorName = json.optString("authorName");
                        String authorId = json.optString("authorId");
                        String videoUrl = json.optString("videourl");

                        msg.setCover(cover);
                        msg.setVid(vid);
                        msg.setAuthorGuanzhu(authorGuanzhu);
                        msg.setAuthorHeaderPic(authorHeaderPic);
                        msg.setAuthorName(authorName);
                        msg.setAuthorId(authorId);
                        msg.setVideoUrl(videoUrl);

                        // Observers get the full chat message, including the video and author
                        // fields that the longest sendMessage overload fills.
                        notifyObservers(msg);
                        break;
                    case 7:
                        //at me
                        setChanged();
                        setNewAtMe(getNewAtMeCount() + 1);
                        // The at-me, like and comment branches notify with no argument, so
                        // observers only learn that counts changed.
                        notifyObservers();
                        break;
                    case 4:
                        //like me
                        setChanged();
                        setNewLikeMe(getNewLikeMeCount() + 1);
                        notifyObservers();
                        break;
                    case 8:
                        //comment me
                        setChanged();
                        setNewComment(getNewCommentCount() + 1);
                        notifyObservers();
                        break;
                    case 9:
                        setChanged();
                        //粉丝
                        setNewFans(getNewFansCount() + 1);
                        uts = timestamp * 1000;
                        // Observers get a TCChatMessage that carries only sender, text and time.
                        notifyObservers(new TCChatMessage(id, name, headpic, text, DateTimeUtils.getDateStr(mContext, uts),uts));
                        break;
                    case 10:
                        //invite, msg carries the gid
                        if (!TextUtils.isEmpty(text)) {
                            setChanged();
                            // msg must itself be JSON. Invalid text throws JSONException, which is
                            // caught, and the invite count stays unchanged.
                            org.json.JSONObject jsondata = new org.json.JSONObject(text);
                            // Raises the invite count and notifies with the gid, relying on the
                            // setChanged call just above.
                            onInviteCRPart(jsondata.optString("gid", ""));
                            // Marking the message read means parseMessage's isRead check skips it
                            // if it is passed in again.
                            timMessage.getConversation().setReadMessage(timMessage);
                        }
                        break;

                    case 11:
                        //hoster notification, stored with sender info and time
                        if (!TextUtils.isEmpty(text)) {
                            // The sender's avatar and nickname and the receive time in seconds are
                            // added to the nested JSON, which is then stored with the raised
                            // hoster count.
                            org.json.JSONObject jsondata = new org.json.JSONObject(text);
                            if(null!=jsondata) {
                                jsondata.put("avatar", headpic);
                                jsondata.put("nickname",name);
                                jsondata.put("time",System.currentTimeMillis()/1000L);
                                setNewNotifyHosterCount(getNewNotifyHosterCount()+1,jsondata.toString());
                                setChanged();
                                // Observers get the Integer 11, the same value branch 14 sends.
                                notifyObservers(11);
                            }
                        }
                        break;
                    case 12:
                        //video check result
                        json.put("time",System.currentTimeMillis()/1000L);
                        // The whole command plus a receive time in seconds is stored as the
                        // check-video message, and observers get the Integer 12.
                        setNewCheckVideo(getNewCheckVideo()+1,json.toString());
                        setChanged();
                        notifyObservers(12);
                        break;
                    case 13:
                        //收到视频邀请
                        setChanged();
                        setNewInvite(getNewInviteCount() + 1);
                        notifyObservers(json.optString("vid"));
                        break;
                    case 14:
                        //new video, reported as a hoster notification
                        if (null != json) {
                            String vid1 = json.optString("vid");
                            // A pending check-video count is cleared when the stored check message
                            // names the same vid or there is no stored message. A stored vid "v1"
                            // with incoming "v1" resets the count to 0, while incoming "v2" leaves
                            // it.
                            if (getNewCheckVideo() > 0) {
                                String str = getNewCheckVideoMsg();
                                if (!TextUtils.isEmpty(str)) {
                                    org.json.JSONObject jsonObject = new org.json.JSONObject(str);
                                    if (null != jsonObject && jsonObject.optString("vid").equals(vid1)) {
                                        setNewCheckVideo(0, "");
                                    }
                                } else {
                                    setNewCheckVideo(0, "");
                                }
                            }

                            // The new video is then reported as a hoster notification, with vid
                            // stored as gid, msg as title and isold set to true.
                            org.json.JSONObject jsonObject = new org.json.JSONObject();
                            jsonObject.put("avatar", headpic);
                            jsonObject.put("gid", vid1);
                            jsonObject.put("title", json.optString("msg"));
                            jsonObject.put("nickname", name);
                            jsonObject.put("cover", json.optString("cover"));
                            jsonObject.put("time",System.currentTimeMillis()/1000L);
                            jsonObject.put("isold", true);

                            timMessage.getConversation().setReadMessage(timMessage);
                            setNewNotifyHosterCount(getNewNotifyHosterCount() + 1, jsonObject.toString());
                            setChanged();
                            notifyObservers(11);
                        }
                        break;
                    default:
                        // Unknown codes are only logged. No counter changes and observers are not
                        // notified.
                        Log.e(TAG, "handleCustomTextMsg: " + cmd);
                }
            }
        } catch (ClassCastException e) {
            // Parse and cast failures are printed and swallowed, so parseMessage goes on with the
            // next element.
            e.printStackTrace();
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        // Every batch the SDK delivers is parsed here before the method returns false.
        parseMessage(list);
        return false;
    }

    /**
     * Raises the invite count and passes gid to observers. The notification is delivered only if
     * setChanged was called just before, as case 10 does.
     */
    public void onInviteCRPart(String gid) {
        setNewInvite(getNewInviteCount() + 1);
        notifyObservers(gid);
    }


}
