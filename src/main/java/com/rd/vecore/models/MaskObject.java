/*
 * Holds a media-backed mask: the media type and path, a trim range, a clip rectangle, a pixel size
 * and an intrinsic duration, with Parcelable support and a copying clone. Only the path has
 * accessors here; the other fields are set through the parcel or clone.
 */
package com.rd.vecore.models;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

public class MaskObject implements Parcelable {

	public static final Creator<MaskObject> CREATOR = new Creator<MaskObject>() {
		@Override
		public MaskObject createFromParcel(Parcel source) {
			return new MaskObject(source);
		}

		@Override
		public MaskObject[] newArray(int size) {
			return new MaskObject[size];
		}
	};
	private MediaType mMediaType;
	private String mMediaPath;
	private float mTrimStart;
	private float mTrimEnd;
	/**
	 * Starts as an empty rect but can become null when read from a parcel, which clone allows for.
	 */
	private RectF mClipRectF = new RectF();
	private int mWidth;
	private int mHeight;
	private float mIntrinsicDuration = 0f;

	public void setMediaPath(String path) {
		mMediaPath = path;
	}

	public String getMediaPath() {
		return mMediaPath;
	}

	public MaskObject() {

	}

	protected MaskObject(Parcel in) {
		int tmpMMediaType = in.readInt();
		// -1 decodes to a null media type; any other value is an ordinal of MediaType.
		this.mMediaType = tmpMMediaType == -1 ? null : MediaType.values()[tmpMMediaType];
		this.mMediaPath = in.readString();
		this.mTrimStart = in.readFloat();
		this.mTrimEnd = in.readFloat();
		this.mClipRectF = in.readParcelable(RectF.class.getClassLoader());
		this.mWidth = in.readInt();
		this.mHeight = in.readInt();
		this.mIntrinsicDuration = in.readFloat();
	}

	@Override
	public MaskObject clone() {
		MaskObject tmp = new MaskObject();
		tmp.setMediaPath(getMediaPath());
		tmp.mMediaType = mMediaType;
		tmp.mTrimStart = mTrimStart;
		tmp.mTrimEnd = mTrimEnd;
		// A fresh RectF, so edits to the copy's clip rect leave the original's untouched.
		tmp.mClipRectF = mClipRectF != null ? new RectF(mClipRectF) : null;
		tmp.mWidth = mWidth;
		tmp.mHeight = mHeight;
		tmp.mIntrinsicDuration = mIntrinsicDuration;
		return tmp;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null type is written as -1, and the field order here must match the reading
		// constructor.
		dest.writeInt(this.mMediaType == null ? -1 : this.mMediaType.ordinal());
		dest.writeString(this.mMediaPath);
		dest.writeFloat(this.mTrimStart);
		dest.writeFloat(this.mTrimEnd);
		dest.writeParcelable(this.mClipRectF, flags);
		dest.writeInt(this.mWidth);
		dest.writeInt(this.mHeight);
		dest.writeFloat(this.mIntrinsicDuration);
	}
}
