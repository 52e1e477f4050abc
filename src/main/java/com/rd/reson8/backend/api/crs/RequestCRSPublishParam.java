/*
 * Carries the fields of a video publish request on top of the video and music data held by
 * RequsetVideoBase, and moves them across a Parcel. The public constructor cleans up most string
 * inputs, and the optional setter adds simi_video. writeToParcel and the Parcel constructor must
 * stay in step with each other and with the base class, which writes and reads its own fields
 * first.
 */
package com.rd.reson8.backend.api.crs;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

@Keep
public class RequestCRSPublishParam extends RequsetVideoBase {

	/**
	 * These are the values for type; the field's initial value equals COLLAGE.
	 */
	public static final String COLLAGE = "collage";
	public static final String SHOOT = "shoot";
	public static final String RELAY = "relay";

	private String type = "collage";

	private String notify_uid_list = "";// 提醒uid List
	private String gps_city = "";// gps城市
	/**
	 * This is set only through setSimi_video. It stays 0 otherwise and is still written to the
	 * Parcel.
	 */
	private int simi_video = 0;

	private String desc = "";// 视频描述
	private String group_desc = "";// 挑战的描述
	private String title = "";// 挑战标题
	private long tiaozhan_start_time = 0L;// 挑战的开始时间
	private int tiaozhan_end_time = 1;

	private String other_authorid_list = "";// 协作者列表
	private String mbid = "";// 模板id
	private String join_tiaozhan_id = "";// 参加的挑战id

	/**
	 * tiaozhanTitle goes to title and videoTitle goes to desc, so the argument names do not match
	 * the fields. The base no-arg constructor runs first and fills the video and music defaults.
	 * other_authorid_list must not be null: both branches call trim on it, so null throws
	 * NullPointerException.
	 */
	public RequestCRSPublishParam(String type, String tiaozhanTitle,
			String videoTitle, String notify_uid_list, String gps_city,
			String other_authorid_list, String mbid, String tiaozhan_id,

			long tiaozhan_start_time, int tiaozhan_end_time, String group_desc) {

		this.type = type;
		this.tiaozhan_start_time = tiaozhan_start_time;
		this.desc = videoTitle;

		this.notify_uid_list = notify_uid_list;
		this.gps_city = gps_city;
		// Removes every literal "null" substring, then trims. For example, "null 5" becomes " 5"
		// and then "5". replaceAll takes a regex, but this pattern has no special characters.
		if (!TextUtils.isEmpty(other_authorid_list)
				&& other_authorid_list.contains("null")) {
			other_authorid_list = other_authorid_list.replaceAll("null", "");
			other_authorid_list = other_authorid_list.trim();
			this.other_authorid_list = other_authorid_list;
		} else {
			this.other_authorid_list = other_authorid_list.trim();
		}

		// mbid, title and group_desc turn null or empty input into "". notify_uid_list and
		// gps_city above are stored as given and may stay null.
		this.mbid = TextUtils.isEmpty(mbid) ? "" : mbid;
		this.join_tiaozhan_id = TextUtils.isEmpty(tiaozhan_id) ? ""
				: tiaozhan_id.trim();

		title = TextUtils.isEmpty(tiaozhanTitle) ? "" : tiaozhanTitle;
		this.tiaozhan_end_time = tiaozhan_end_time;
		this.group_desc = TextUtils.isEmpty(group_desc) ? "" : group_desc;

	}

	public void setSimi_video(int simi_video) {
		this.simi_video = simi_video;
	}

	public int getSimi_video() {
		return simi_video;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Order matters here. super writes the base fields first, then these twelve values follow. The
	 * Parcel constructor must read them in exactly this sequence and with the same types, or every
	 * later value shifts.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(this.tiaozhan_start_time);
		dest.writeString(this.title);
		dest.writeString(this.desc);
		dest.writeString(this.group_desc);
		dest.writeString(this.notify_uid_list);
		dest.writeString(this.type);
		dest.writeString(this.gps_city);
		dest.writeInt(this.tiaozhan_end_time);
		dest.writeString(this.other_authorid_list);
		dest.writeString(this.mbid);
		dest.writeString(this.join_tiaozhan_id);
		dest.writeInt(this.simi_video);
	}

	protected RequestCRSPublishParam(Parcel in) {
		super(in);
		this.tiaozhan_start_time = in.readLong();
		this.title = in.readString();
		this.desc = in.readString();
		this.group_desc = in.readString();
		this.notify_uid_list = in.readString();
		this.type = in.readString();
		this.gps_city = in.readString();
		this.tiaozhan_end_time = in.readInt();
		this.other_authorid_list = in.readString();
		this.mbid = in.readString();
		this.join_tiaozhan_id = in.readString();
		this.simi_video = in.readInt();
	}

	/**
	 * Rebuilds instances through the protected Parcel constructor. newArray only allocates an
	 * array of nulls.
	 */
	public static final Parcelable.Creator<RequestCRSPublishParam> CREATOR = new Parcelable.Creator<RequestCRSPublishParam>() {
		@Override
		public RequestCRSPublishParam createFromParcel(Parcel source) {
			return new RequestCRSPublishParam(source);
		}

		@Override
		public RequestCRSPublishParam[] newArray(int size) {
			return new RequestCRSPublishParam[size];
		}
	};
}
