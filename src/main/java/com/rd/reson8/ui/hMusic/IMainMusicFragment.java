/*
 * Extends IMusicCallBack with onSearch and a getter for the holder's ItemListener.
 */
package com.rd.reson8.ui.hMusic;

import com.rd.reson8.ui.hMusic.holders.MusicTuijianListItemHolder;

public interface IMainMusicFragment extends IMusicCallBack {

	void onSearch();
	
	MusicTuijianListItemHolder.ItemListener getTuijianListener();
}
