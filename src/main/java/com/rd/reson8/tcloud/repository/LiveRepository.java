/*
 * Declares the operations of a live-room session: entering, switching and leaving a room, sending
 * danmu, gift and text messages, and loading a paged list of live videos as LiveData. Room events
 * go to the LiveViewListener passed to setListener.
 */
package com.rd.reson8.tcloud.repository;

import android.arch.lifecycle.LiveData;
import android.content.Context;

import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.tcloud.model.LiveInfo;
import com.rd.reson8.tcloud.repository.Listener.LiveViewListener;

public interface LiveRepository {
    LiveInfo getLiveInfo();
    void setListener(LiveViewListener listener);
    void startEnterRoom();
    void pullMemberList();
    void onDestroy();
    void switchRoom();
    void startExitRoom();
    void sendDanmuMessage(String msg);
    void sendGiftMessage(String giftId);
    void sendTextMessage(String msg);
    int sendC2CCmd(int cmd, String param, String destId);

    LiveData<ResourceList<VideoInfo>> getLiveList(Context context, int pageSize);

    void notifyNewRoomInfo();
}
