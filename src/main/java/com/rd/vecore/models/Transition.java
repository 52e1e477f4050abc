/*
 * Describes a transition between shots, either by a transition type with an optional grayscale
 * image path or by a filter id. It also holds a title, a duration, a user tag and a named
 * parameter map. Typed put methods fill the map and return this for chaining. The object is
 * written to a Parcel behind a versioned header, and the Parcel constructor must read fields in
 * exactly the order writeToParcel writes them.
 */
package com.rd.vecore.models;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 转场信息
 */
public class Transition implements Parcelable {
	private static final String VER_TAG = "190220Transition";
	private static final int VER = 1;// version
	private static final int TAG_PARCEL = -200;
	private static final int TAG_SERIALIZABLE = -201;
	private static final int TAG_OTHER = -202;

	private TransitionType mType;
	private String mGrayAlphaPath;
	/**
	 * Defaults to 1 when no duration is set; setDuration stores any value unchecked.
	 */
	private float mDuration = 1.0F;
	public static final int Unknown = -1;
	/**
	 * Stays -1 (Unknown) unless the object is built from a filter id or setFilterId is called.
	 */
	private int nFilterId = Unknown;
	private Object mTag;
	private String mTitle;

	/**
	 * Filled by the put overloads and exposed live by getParameter; it is not written to the
	 * parcel or copied by clone.
	 */
	private HashMap<String, Object> param = new HashMap<String, Object>();

	/**
	 * 根据滤镜id创建转场
	 */
	public Transition(int filterId) {
		this.nFilterId = filterId;
	}

	public Transition(TransitionType type) {this.mType = type;}

	public Transition(TransitionType type, String strGrayAlphaPath) {
		this.mType = type;
		this.mGrayAlphaPath = strGrayAlphaPath;
	}

	@Override
	public Transition clone(){
		// The copy carries type, title, image path, filter id and duration, but not the tag or the
		// parameter map.
		Transition transition = new Transition(mType);
		transition.setTitle(mTitle);
		transition.setGrayAlphaPath(mGrayAlphaPath);
		transition.setFilterId(nFilterId);
		transition.setDuration(mDuration);
		return transition;
	}

	public void setTag(Object obj) {
		mTag = obj;
	}

	public Object getTag() {
		return mTag;
	}

	public void setFilterId(int filterId) {
		this.nFilterId = filterId;
	}

	public int getFilterId() {
		return nFilterId;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	/**
	 * Returns the map itself, so changes by the caller affect this transition.
	 */
	public HashMap<String, Object> getParameter() {
		return param;
	}

	public Transition put(String name, int value) {
		param.put(name, value);
		return this;
	}

	public Transition put(String name, float value) {
		param.put(name, value);
		return this;
	}

	public Transition put(String name, Point value) {
		param.put(name, value);
		return this;
	}

	public Transition put(String name, PointF value) {
		param.put(name, value);
		return this;
	}


	public Transition put(String name, Rect value) {
		param.put(name, value);
		return this;
	}

	public Transition put(String name, RectF value) {
		param.put(name, value);
		return this;
	}

	public void remove(String name) {
		// Null or empty names are ignored instead of being passed to the map.
		if (!TextUtils.isEmpty(name))
			param.remove(name);
	}

	public TransitionType getType() {
		return mType;
	}

	public Transition setType(TransitionType mType) {
		this.mType = mType;
		return this;
	}

	public String getGrayAlphaPath() {
		return mGrayAlphaPath;
	}

	public Transition setGrayAlphaPath(String mGrayAlphaPath) {
		this.mGrayAlphaPath = mGrayAlphaPath;
		return this;
	}

	/**
	 * 获取转场时长
	 * 
	 * @return 转场时长
	 */
	public float getDuration() {
		return mDuration;
	}

	/**
	 * 设置转场时长
	 * 
	 * @param mDuration
	 *            时长
	 */
	public Transition setDuration(float mDuration) {
		this.mDuration = mDuration;
		return this;
	}

	protected Transition(Parcel in) {
		// The start is remembered so that a stream without the header string is rewound and read
		// from the title onward, leaving filter id and tag at their defaults.
		int offset = in.dataPosition();
		String verTag = in.readString();
		if (VER_TAG.equals(verTag)) {
			// The stored version is read only to move past it; no field depends on its value.
			in.readInt();
			nFilterId = in.readInt();
			int tag = in.readInt();
			if (tag == TAG_PARCEL) {
				mTag = in.readParcelable(getClass().getClassLoader());
			} else if (tag == TAG_SERIALIZABLE) {
				mTag = in.readSerializable();
			} else {
				mTag = null;
			}
		} else {
			in.setDataPosition(offset);
		}
		mTitle = in.readString();
		int tmpMType = in.readInt();
		// -1 restores a null type; other values index TransitionType by ordinal, so reordering its
		// constants changes restored transitions.
		mType = (tmpMType == -1) ? null : TransitionType.values()[tmpMType];
		mGrayAlphaPath = in.readString();
		mDuration = in.readFloat();
	}

	public static final Creator<Transition> CREATOR = new Creator<Transition>() {
		@Override
		public Transition createFromParcel(Parcel in) {
			return new Transition(in);
		}

		@Override
		public Transition[] newArray(int size) {
			return new Transition[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(VER_TAG);
		dest.writeInt(VER);
		dest.writeInt(nFilterId);
		// Parcelable wins over Serializable for a tag that is both; any other tag is written as
		// TAG_OTHER and read back as null.
		if (mTag instanceof Parcelable) {
			dest.writeInt(TAG_PARCEL);
			dest.writeParcelable((Parcelable) mTag, flags);
		} else if (mTag instanceof Serializable) {
			dest.writeInt(TAG_SERIALIZABLE);
			dest.writeSerializable((Serializable) mTag);
		} else {
			dest.writeInt(TAG_OTHER);
		}
		dest.writeString(mTitle);
		dest.writeInt(mType == null ? -1 : mType.ordinal());
		dest.writeString(mGrayAlphaPath);
		dest.writeFloat(mDuration);
	}


}
