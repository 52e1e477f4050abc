/*
 * Host callbacks for a playback-and-edit screen. They cover player control through the returned
 * VirtualVideoView, plus seek, start, pause, stop and position queries in float time. They also
 * cover trim range changes and previews, click locking, and entry points for filter, doodle,
 * voice, effect, save and publish.
 */
package com.rd.reson8.shoot.listener;

import com.rd.vecore.VirtualVideoView;

public interface IFragmentRelease {

    void reload();

    void backToMainMenu();

    void changeFilterType(int type, String id);

    void onCropRangeChanged(float start, float end);

    void onBack();

    void onTrim();

    void onPublish();

    void onSave();

    VirtualVideoView getPlayer();

    float getCurrentPosition();

    float getDuration();

    void seekTo(float time);

    void start();

    void pause();

    void stop();

    boolean isPlaying();

    void onFilter();

    void onVideoTrim();

    void lockClick(boolean clickable);

    void onVideoTrimPreview(float start, float end);

    void onVideoTrimSure(float start, float end);

    void onDoodle();

    void onVoice();

    void onEffect();
}
