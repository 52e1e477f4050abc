/*
 * Keeps the outer engine, a preview view and a custom-draw model, and adds or removes playback
 * groups on the preview's playback view. build and bindCustomDrawM must both have been called with
 * non-null values before addMGroup has any effect. Until then addMGroup silently does nothing.
 */
package com.rd.vecore.utils.internal;

import com.rd.vecore.VirtualVideo;
import com.rd.vecore.VirtualVideoView;
import com.rd.xpk.editor.modal.CustomDrawM;
import com.rd.xpk.editor.modal.MGroup;

public class ExtVirtualVideo {

    private static final String TAG = "ExtVirtualVideo";

    private VirtualVideo mVirtualVideo;//外部主引擎
    private VirtualVideoView mVirtualVideoView;//视频预览播放引擎;
    private CustomDrawM mCustomDrawM;

    public ExtVirtualVideo(VirtualVideo virtualVideo) {
        mVirtualVideo = virtualVideo;
    }

    public void build(VirtualVideoView virtualVideoView) {
        this.mVirtualVideoView = virtualVideoView;
    }

    public void bindCustomDrawM(CustomDrawM customDrawM) {
        this.mCustomDrawM = customDrawM;
    }

    /**
     * Before the group is handed to the playback view, it is set for non-default output and
     * delayed load, and it is registered against the bound custom-draw model.
     */
    public void addMGroup(MGroup mGroup) {
        if (mVirtualVideoView != null && mCustomDrawM != null && mGroup != null) {
            mGroup.enableNoneDefaultOutput(true);
            mGroup.enableDelayedLoad(true);
            mVirtualVideoView.getPlaybackView().addOrUpdateSource(mGroup, mCustomDrawM, false, true);
        }
    }

    /**
     * Removal needs only the preview view, not the custom-draw model.
     */
    public void removeMGroup(MGroup mGroup) {
        if (mVirtualVideoView != null && mGroup != null) {
            mVirtualVideoView.getPlaybackView().removePreparedSource(mGroup, true);
        }
    }
}
