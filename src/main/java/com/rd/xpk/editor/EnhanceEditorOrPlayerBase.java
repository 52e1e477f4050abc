/*
 * Declares the shared operations of an editor or player: adding audio and data sources, reading
 * video size, getting and setting the audio Ns level, registering custom filters, playback
 * control, reset, and editor access.
 */
package com.rd.xpk.editor;

import com.rd.xpk.editor.modal.AudioObject;
import com.rd.xpk.editor.modal.CustomFilter;
import com.rd.xpk.editor.modal.M;

public interface EnhanceEditorOrPlayerBase {

    boolean addAudioSource(AudioObject audio, boolean looping);

    boolean addDataSource(M object);

    int getAudioNsLevel();
    int getVideoHeight();
    int getVideoWidth();


    boolean isPlaying();

    void pause();

    int registerCustomFilter(CustomFilter filter);

    void reset();

    boolean setAudioNsLevel(int level);

    void start();


    EnhanceVideoEditor getEditor();
}
