/*
 * Base for the publish screen: subclasses supply the title, challenge and notification data
 * through the abstract getters. The host sets the star, host and hide-challenge flags through the
 * setters. The video being published is read from the RecorderAPIImpl singleton.
 */
package com.rd.reson8.shoot.api;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.reson8.common.widget.ClickLayout;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.api.model.ShortVideoInfo;

/**
 * 发布界面基类
 */
public abstract class PublishVideoBaseFragment extends Fragment {

    /**
     * 设置是否是明星用户
     *
     * @param isStar true，明星用户
     */
    public void setStar(boolean isStar) {
        this.isStar = isStar;
    }

    /**
     * 版权方短信通知，不需要请返回NULL
     */
    public abstract String getNotify_uid_list();

    /**
     * 挑战开始时间
     */
    public abstract long getTiaozhanStartTime();

    /**
     * 挑战结束时间
     */
    public abstract int getTiaozhanEndTime();


    /**
     * 视频标题
     */
    public abstract String getVideoTitle();

    /**
     * 群组描述
     */
    public abstract String getGroup_des();


    /**
     * 参加挑战的ID
     */
    public abstract String getJoin_tiaozhanId();


    protected boolean isHost = false;
    protected boolean isHostRelease = false;
    protected boolean hideChallenge = false;

    protected boolean isStar = false;
    protected ClickLayout mParentClickLayout;

    /**
     * Also stores the parent ClickLayout, so subclasses can reach it only after this has been
     * called.
     */
    public void setHost(boolean isHost, boolean isHostRelease, ClickLayout temp) {
        this.isHost = isHost;
        this.isHostRelease = isHostRelease;
        this.mParentClickLayout = temp;
    }

    /**
     * 获取ShortVideoInfo实例
     *
     * @see ShortVideoInfo
     */
    public ShortVideoInfo getShortVideoInfo() {
        return RecorderAPIImpl.getInstance().getShortVideoInfo();
    }

    public void onToast(String str) {
        SysAlertDialog.showAutoHideDialog(getContext(), null, str, Toast.LENGTH_SHORT);
    }

    public void setHideChallenge(boolean hideChallenge){
        this.hideChallenge = hideChallenge;
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so concrete subclasses
     * need one as well.
     */
    public PublishVideoBaseFragment() {
    }
}
