/*
 * Host callbacks for a recording fragment: recording start and stop, music cropping with confirm
 * or cancel, camera filter toggling, sound effect confirm or cancel, and the recorded clip list.
 * The FURenderer comes through IFURenderer.
 */
package com.rd.reson8.shoot.listener;

import com.rd.reson8.shoot.model.ClipVideoInfo;

import java.util.List;

public interface IFragmentRecorder extends IFURenderer {

    void onStartRecord();

    void onStopRecord();

    void onBack();

    void onCropMusic();

    void onCameraFilter(boolean isOpen);

    void onCameraFilterClick();

    void onCropMusicAffirm();

    void onCropMusicCancel();

    void onSure();

    void onSoundEffect();

    void onSoundEffectSure();

    void onSoundEffectCancel();

    void onSureBg();

    List<ClipVideoInfo> getClipVideoList();

}
