/*
 * Adds onConfirmMusic, which receives a MusicInfo, and a refreshAdapter hook to IFragmentMusic.
 */
package com.rd.reson8.ui.hMusic;

import com.rd.reson8.tcloud.model.MusicInfo;
import com.rd.reson8.ui.music.IFragmentMusic;

public interface IMusicFragment extends IFragmentMusic{

	void onConfirmMusic(MusicInfo entity);

	void refreshAdapter();

}
