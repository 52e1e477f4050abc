/*
 * Callbacks for picking a sound by id and list position, confirming, and going back.
 */
package com.rd.reson8.common.listener;

public interface ISoundListener {
    void onSound(int id, int position);

    void onSoundSure();

    void onBackPressed();
}
