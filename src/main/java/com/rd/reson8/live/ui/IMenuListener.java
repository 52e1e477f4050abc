/*
 * Actions the live menu reports to its host, such as opening the FaceU, filter and sound panels,
 * sending gifts, commenting and starting a broadcast. It also inherits the renderer accessor from
 * IFURenderer.
 */
package com.rd.reson8.live.ui;

import com.rd.reson8.shoot.listener.IFURenderer;
import com.rd.reson8.tcloud.model.UserInfo;

public interface IMenuListener extends IFURenderer{
    void onBack();

    void onFaceu();

    void onFilter();

    void onSoundEffect();

    void onMember(UserInfo userInfo);

    void onShare();

    void onSendGift();

    void onStartLive(String activityName);

    void onSetLiveCover();

    void onAddidol();

    void onComment();
}
