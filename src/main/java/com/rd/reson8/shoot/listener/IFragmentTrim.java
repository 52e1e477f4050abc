/*
 * Host callbacks for a trim screen: playback control, start and end time setting, rotation, reload
 * at a given time, and confirm or back.
 */
package com.rd.reson8.shoot.listener;

public interface IFragmentTrim  {

    void onSure();

    void onBack();

    void reload(float time);

    void start();

    void pause();

    boolean isPlaying();

    void seekTo(float currentPosition);

    void setStartTime(float startTime);

    void setEndTime(float endTime);

    void onRotate();
}
