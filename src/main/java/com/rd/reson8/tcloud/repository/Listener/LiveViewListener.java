package com.rd.reson8.tcloud.repository.Listener;

import com.rd.reson8.tcloud.model.TinyUserInfo;
import com.tencent.TIMUserProfile;

import java.util.ArrayList;

/**
 * Called by LiveRepositoryImpl only while it holds a listener. Events that arrive while no
 * listener is set are dropped, not queued.
 */
public interface LiveViewListener {
    /**
     * 直播间成员状态
     *
     * @param members 成员列表
     */
    void onRefreshMember(ArrayList<TinyUserInfo> members);

    /**
     * Sent for message type 4. It carries no sender and no text.
     */
    void onRefreshThumbUp();

    /**
     * 强制退出房间，比如用户被踢
     */
    void onForceQuitRoom();

    /**
     * 进房通知
     * @param success 是否成功
     */
    void onEnterRoomComplete(boolean success);

    /**
     * 退出房间通知
     * @param reason 当前用户身份状态
     * @param code   是否为直播结束
     */
    void onQuitRoomComplete(int reason, boolean code);

    /**
     * 有用户加入直播
     */
    void onMemberJoin(TinyUserInfo simpleUserInfo);

    /**
     * 文本消息
     */
    void onRefreshText(String text, TinyUserInfo sender, TIMUserProfile timUserProfile);

    /**
     * 自定义消息
     *
     * @param cmd  自定义命令
     * @param sender 发送者
     * @param text   消息
     */
    void onCustomMessage(int cmd, TinyUserInfo sender, String text);

    /**
     * 弹幕消息
     *
     * @param message 文字内容
     * @param sender    信息
     */
    void onRefreshDanmu(String message, TinyUserInfo sender);

    /**
     * 播放礼物动画
     *
     * @param type  礼物id
     * @param sender 消息发送者
     */
    void onRefreshGift(String type, TinyUserInfo sender);

    /**
     * Receives the error code and message from the login manager's forced-offline callback
     * unchanged.
     */
    void onProcessOffline(int code, String msg);

    /**
     * 消息发送完成，返回异步调用的消息发送结果(成功或者失败)
     * @param code IM 返回结果
     */
    void onSendMsgCallback(int code);
}
