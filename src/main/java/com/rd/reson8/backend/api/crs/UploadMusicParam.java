/*
 * Carries the music upload fields, all as strings including music_duration. They are set once in
 * the constructor and stored as given, with no empty-value handling.
 */
package com.rd.reson8.backend.api.crs;

import com.rd.reson8.backend.api.RequestParamBase;

public class UploadMusicParam extends RequestParamBase {

	private String music_url;
	private String music_duration;
	private String cover;
	private String title;
	private String geci;

	public UploadMusicParam(String music_url, String music_duration,
			String cover, String title, String geci) {
		this.music_url = music_url;
		this.music_duration = music_duration;
		this.cover = cover;
		this.title = title;
		this.geci = geci;
	}

}
