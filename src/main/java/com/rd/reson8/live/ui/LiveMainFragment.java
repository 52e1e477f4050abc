/*
 * Base for the live screen's main view, which reports room entry and exit and supplies live time.
 */
package com.rd.reson8.live.ui;

import com.rd.reson8.common.fragment.BaseFragment;
import com.rd.reson8.shoot.ui.GlTouchView;
import com.rd.reson8.tcloud.model.LiveInfo;

public abstract class LiveMainFragment extends BaseFragment{

  public static LiveMainFragment newInstance(boolean host){
    // true gives the pusher for a room's host, false the player for a viewer.
    return host ?  new LivePusherFragment() : new LivePlayerFragment();
  }

  public abstract void onEnterRoomComplete(LiveInfo liveInfo);

  public abstract void onExitRoom();

  public abstract void setGlTouchView(GlTouchView touchView);

  public abstract long getLiveTime();
}
