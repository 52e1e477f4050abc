/*
 * Adds onMusicFenlei, taking a type string, and onTuijianMore to IMusicFragment.
 */
package com.rd.reson8.ui.hMusic;

public interface IMusicCallBack extends IMusicFragment{

	void onMusicFenlei(String strType);

	void onTuijianMore();
}
