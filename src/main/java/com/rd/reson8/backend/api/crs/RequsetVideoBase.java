/*
 * Holds the media side of a publish request: video URL, cover, webp, size, duration and background
 * music. It writes them to a Parcel after the fields of RequestParamBase. Callers fill it through
 * the three setters, and subclasses such as RequestCRSPublishParam write their own fields after
 * these in the same Parcel.
 */
package com.rd.reson8.backend.api.crs;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.rd.reson8.backend.api.RequestParamBase;

/**
 * This class has no CREATOR of its own, so the lint check is suppressed; the subclass supplies
 * one.
 */
@SuppressLint("ParcelCreator")
@Keep
public class RequsetVideoBase extends RequestParamBase {

	private String webp;
	private int video_width;
	private int video_height;
	private int video_duration;
	private String cover;
	private String video_url;
	private String music_id;
	private String music_url;

	public RequsetVideoBase() {
		webp = "";
		cover = "";
		video_url = "";
		// This is the same value setMusicInfo falls back to for a null or empty id.
		music_id = "0";
		music_url = "";
	}

	public void setMusicInfo(String musicId, String musicUrl) {
		this.music_id = TextUtils.isEmpty(musicId) ? "0" : musicId;
		this.music_url = TextUtils.isEmpty(musicUrl) ? "" : musicUrl;
	}

	/**
	 * Only webp is normalized. vUrl and cover are stored as given, so passing null replaces the ""
	 * default with null.
	 */
	public void setVideoData(String vUrl, String cover, String webp) {
		this.video_url = vUrl;
		this.cover = cover;
		this.webp = TextUtils.isEmpty(webp) ? "" : webp;
	}

	public void setVideoInfo(int width, int height, int videoDuration) {
		this.video_width = width;
		this.video_height = height;
		this.video_duration = videoDuration;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.webp);
		dest.writeInt(this.video_width);
		dest.writeInt(this.video_height);
		dest.writeInt(this.video_duration);
		dest.writeString(this.cover);
		dest.writeString(this.video_url);
		dest.writeString(this.music_id);
		dest.writeString(this.music_url);
	}

	/**
	 * Reads in the same order writeToParcel writes. The no-arg defaults are not applied here, so
	 * every field comes from the Parcel.
	 */
	protected RequsetVideoBase(Parcel in) {
		super(in);
		this.webp = in.readString();
		this.video_width = in.readInt();
		this.video_height = in.readInt();
		this.video_duration = in.readInt();
		this.cover = in.readString();
		this.video_url = in.readString();
		this.music_id = in.readString();
		this.music_url = in.readString();
	}

}
