/*
 * Groups one or more media objects into a single shot on the timeline, with an optional
 * transition, a display ratio, extension data, a user tag and optional animation fragments. The
 * permutation mode decides how the media relate: in combination mode they share the timeline, the
 * shot lasts as long as its longest member and the stored ratio is used, while in linear mode
 * durations add up. Filter calls are forwarded to every media object. The shot is written to a
 * Parcel behind a versioned header, and the Parcel constructor must read fields in the same order
 * writeToParcel writes them.
 */
package com.rd.vecore.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.rd.vecore.exception.InvalidArgumentException;
import com.rd.vecore.models.internal.AEFragTimeLineInfo;
import com.rd.vecore.models.internal.AEFragmentInfoImpl;
import com.rd.vecore.models.internal.ExtScene;
import com.rd.vecore.models.internal.IRefresh;
import com.rd.vecore.models.internal.model.IScene;
import com.rd.vecore.utils.internal.SceneRefreshUtils;
import com.rd.xpk.editor.EnhanceVideoEditor;
import com.rd.xpk.editor.modal.MediaObjectMeasureInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 多轨时间轴上组成镜头信息<br/>
 * 包含一到多个{@link MediaObject}信息,以及镜头间切换{@link Transition} 信息
 * 
 * @see MediaObject
 * @see Transition
 */
public class Scene implements Parcelable, MediaObjectMeasureInterface,
		VisualFilterInterface, IScene, IRefresh {
	public static final int UNKNOWN = -1;
	/**
	 * Written first into every parcel; the reader treats a stream that starts with this string as
	 * carrying the version, extension data, ratio and tag, and otherwise rewinds.
	 */
	private static final String VER_TAG = "190105SceneObj";
	/**
	 * Readers restore the extension data only when the stored version is 2 or higher.
	 */
	private static final int VER = 2;// version
	/**
	 * Marker written before the tag so the reader knows whether a Parcelable, a Serializable or
	 * nothing follows; any other marker becomes a null tag on read.
	 */
	private static final int TAG_PARCEL = -200;
	private static final int TAG_SERIALIZABLE = -201;
	private static final int TAG_OTHER = -202;
	/**
	 * Kept within 0.1 to 2 by setDisAspectRatio, and returned by getDisAspectRatio(float) only in
	 * combination mode.
	 */
	private float mDisAspectRatio = 1;// 输出比例
	private List<MediaObject> mMediaList = new ArrayList<MediaObject>();
	/** 镜头切换 */
	private Transition mTransition;
	private PermutationMode mPermutationMode = PermutationMode.LINEAR_MODE;

	private ExtScene mExtScene = new ExtScene();

	private Object mTag;

	/**
	 * Stays null until the first addAEFragment call; it is neither parcelled nor cloned.
	 */
	private List<AEFragTimeLineInfo> mFragmentInfoList;

	/**
	 * 创建空的Scene
	 */
	public Scene() {
	}

	/**
	 * 创建含有视频或图片媒体的Scene
	 * 
	 * @param sourceFile
	 *            媒体路径
	 */
	public Scene(String sourceFile) throws InvalidArgumentException {
		addMedia(sourceFile);
	}

	/**
	 * 添加媒体文件
	 * 
	 * @param sourceFile
	 *            视频或图片路径
	 */
	public MediaObject addMedia(String sourceFile)
			throws InvalidArgumentException {
		MediaObject mo = new MediaObject(sourceFile);
		mMediaList.add(mo);
		// In combination mode the background of every media object, the new one included, is
		// hidden after adding.
		if (mPermutationMode == PermutationMode.COMBINATION_MODE) {
			for (MediaObject mo1 : mMediaList) {
				mo1.setBackgroundVisiable(false);

			}
		}
		return mo;

	}

	public void addAEFragment(AEFragmentInfo aeFragmentInfo, float sart, float duration) {
		if (mFragmentInfoList == null) {
			mFragmentInfoList = new ArrayList<AEFragTimeLineInfo>();
		}
		// The cast requires the fragment to be an AEFragmentInfoImpl; any other implementation
		// throws ClassCastException.
		mFragmentInfoList.add(new AEFragTimeLineInfo((AEFragmentInfoImpl) aeFragmentInfo, sart, duration, false));
	}

	public void addAEFragment(AEFragmentInfo aeFragmentInfo) {
		addAEFragment(aeFragmentInfo, 0, 0);
	}

	/**
	 * 添加媒体对象
	 * 
	 * @param mo
	 *            媒体对象
	 * @return 场景对象
	 */
	public Scene addMedia(MediaObject mo) {
		// Null is rejected with IllegalArgumentException; unlike addMedia(String), this does not
		// hide backgrounds even in combination mode.
		if (mo != null) {
			mMediaList.add(mo);
			mo.cleanBindedImageObjectInternal();
		} else {
			throw new IllegalArgumentException("Media object invalid.");
		}

		return this;
	}

	/**
	 * 获取所有aerangment动画<br>
	 * 未添加时为null
	 * @return 动画列表
	 */
	public List<AEFragTimeLineInfo> getAllAEFragmentList() {
		return mFragmentInfoList;
	}

	/**
	 * 设置画面显示比例
	 * <p>
	 * 设置后显示方式切换为组合模式
	 * 
	 * @param disAsp
	 *            比例，0.1f - 2f之间
	 */
	public void setDisAspectRatio(float disAsp) {
		// Clamps the value, so 3 becomes 2 and 0.05 becomes 0.1, then forces combination mode so
		// the ratio is actually used.
		mDisAspectRatio = Math.max(0.1f, Math.min(disAsp, 2f));
		mPermutationMode = PermutationMode.COMBINATION_MODE;

	}

	/**
	 * 改变所有媒体
	 * 
	 * @param list
	 *            滤镜配置列表
	 * @throws InvalidArgumentException
	 *             参数错误
	 */
	@Override
	public void changeFilterList(List<VisualFilterConfig> list)
			throws InvalidArgumentException {
		int len = mMediaList.size();
		// An exception from one media object stops the loop, leaving earlier media changed and
		// later ones untouched.
		for (int nTmp = 0; nTmp < len; ++nTmp) {
			mMediaList.get(nTmp).changeFilterList(list);
		}

	}

	/**
	 * 切换所有媒体滤镜
	 * 
	 * @param filterId
	 *            {@link VisualFilterConfig}
	 * @param params
	 *            滤镜特效参数
	 * @throws InvalidArgumentException
	 *             参数错误,滤镜类型或者参数错误
	 */
	@Override
	public void changeFilter(int filterId, float... params)
			throws InvalidArgumentException {

		int len = mMediaList.size();
		for (int nTmp = 0; nTmp < len; ++nTmp) {
			mMediaList.get(nTmp).changeFilter(filterId, params);
		}
	}

	/**
	 * 切换所有媒体滤镜
	 * 
	 * @param visualFilterConfig
	 *            滤镜配置
	 * @throws InvalidArgumentException
	 *             参数错误
	 */
	@Override
	public void changeFilter(VisualFilterConfig visualFilterConfig)
			throws InvalidArgumentException {
		if (mMediaList != null) {
			int len = mMediaList.size();
			for (int nTmp = 0; nTmp < len; ++nTmp) {
				mMediaList.get(nTmp).changeFilter(visualFilterConfig);
			}
		}
	}

	/**
	 * 获取滤镜列表
	 * 
	 * @return 滤镜配置列表
	 */
	@Override
	public List<VisualFilterConfig> getFilterList() {
		if (mMediaList != null && mMediaList.size() > 0) {
			// Reports the first media object's filters as the shot's; the result is null when
			// there is no media.
			return mMediaList.get(0).getFilterList();

		} else {
			return null;
		}
	}

	/**
	 * 获取所有媒体对象
	 * 
	 * @return 所有媒体对象
	 */
	public List<MediaObject> getAllMedia() {
		return mMediaList;
	}

	/**
	 * 设置镜头的转场
	 * 
	 * @param type
	 *            转场类型 {@link Transition}
	 * @param gray
	 *            自定义转场图片
	 * @return 转场信息
	 */
	public Transition setTransition(TransitionType type, String gray) {
		// An existing transition is updated in place, so references handed out earlier see the new
		// type and image path.
		if (mTransition == null) {
			mTransition = new Transition(type, gray);
		} else {
			mTransition.setType(type);
			mTransition.setGrayAlphaPath(gray);

		}
		return mTransition;
	}

	/**
	 * 设置自定义转场
	 * 
	 * @param transition
	 *            转场信息
	 */
	public void setTransition(Transition transition) {
		this.mTransition = transition;
	}

	/**
	 * 获取镜头转场信息
	 * 
	 * @return 转场信息
	 */
	public Transition getTransition() {
		return mTransition;
	}

	/**
	 * 获取整个镜头实际显示时长
	 * 
	 * @return 镜头显示时间时间（单位秒）
	 */
	public float getDuration() {
		float du = 0;
		if (mMediaList != null && mMediaList.size() != 0) {
			// Combination example: a media object with timelineTo 0 and duration 3 and one with
			// timelineTo 5 give 5, the larger of 3 and 5.
			if (mPermutationMode == PermutationMode.COMBINATION_MODE) {
				for (MediaObject mo : mMediaList) {
					float tmpDu = (mo.getTimelineTo() == 0) ? mo.getDuration()
							: mo.getTimelineTo();
					du = Math.max(du, tmpDu);
				}

			} else {
				// Linear example: durations 2, -1 and 3 give 2 + 0 + 3 = 5, since a negative
				// duration counts as 0.
				for (MediaObject mo : mMediaList) {
					float tmpDu = mo.getDuration();
					tmpDu = Math.max(0, tmpDu);
					du += tmpDu;
				}
			}
		}
		return du;
	}

	/**
	 * 获取编辑轨道时长
	 * @return 时长
	 */
	public float getTimeLineDuation() {
		float du = 0;
		if (mMediaList != null && mMediaList.size() != 0) {
			if (mPermutationMode == PermutationMode.COMBINATION_MODE) {
				for (MediaObject mo : mMediaList) {
					// Unlike getDuration, each media object counts the larger of its timeline end
					// and its duration, so timelineTo 2 with duration 4 counts 4.
					float tmpDu = Math.max(mo.getTimelineTo(), mo.getDuration());
					du = Math.max(du, tmpDu);
				}

			} else {
				for (MediaObject mo : mMediaList) {
					float tmpDu = mo.getDuration();
					tmpDu = Math.max(0, tmpDu);
					du += tmpDu;
				}
			}
		}
		return du;
	}

	/**
	 * 设置镜头内MediaObject间显示方式<br/>
	 * 
	 * @param permutationMode
	 *            参考 {@link PermutationMode}
	 * @see PermutationMode
	 */
	public void setPermutationMode(PermutationMode permutationMode) {
		if (permutationMode != null) {
			// Null is ignored and keeps the current mode; switching to combination hides the
			// background of every media object already added.
			this.mPermutationMode = PermutationMode.valueOf(permutationMode
					.name());
			if (mPermutationMode == PermutationMode.COMBINATION_MODE) {
				for (MediaObject mo : mMediaList) {
					mo.setBackgroundVisiable(false);

				}
			}
		}
	}

	/**
	 * 获取镜头显示方式
	 * 
	 * @return 显示方式
	 * @see PermutationMode
	 */
	public PermutationMode getPermutationMode() {
		return mPermutationMode;
	}

	/**
	 * 获取自定义数据
	 * 
	 * @return 自定义数据
	 */
	public Object getTag() {
		return mTag;
	}

	/**
	 * 设置自定义数据
	 * 
	 * @param tag
	 *            自定义数据
	 */
	public void setTag(Object tag) {
		this.mTag = tag;
	}

	/**
	 * 内部使用
	 */
	protected Scene(Parcel in) {
		int offset = in.dataPosition();
		// The position is remembered so that, without the header string, the reader rewinds and
		// reads the media list, transition and mode from the start, leaving ratio, tag and
		// extension data at their defaults.
		String verTag = in.readString();
		if (VER_TAG.equals(verTag)) {
			int ver = in.readInt();
			if (ver >= 2) {
				mExtScene = in.readParcelable(ExtScene.class.getClassLoader());
			}
			mDisAspectRatio = in.readFloat();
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

		// A missing list is replaced by an empty one, so later loops over the media never see
		// null.
		mMediaList = in.createTypedArrayList(MediaObject.CREATOR);
		if (mMediaList == null) {
			mMediaList = new ArrayList<MediaObject>();
		}
		mTransition = in.readParcelable(Transition.class.getClassLoader());
		// -1 restores a null mode; any other value is used as an ordinal, so the PermutationMode
		// constants must not be reordered.
		int mode = in.readInt();
		this.mPermutationMode = (mode == -1) ? null : PermutationMode
				.values()[mode];
	}

	/**
	 * 内部使用
	 */
	public static final Parcelable.Creator<Scene> CREATOR = new Parcelable.Creator<Scene>() {
		@Override
		public Scene createFromParcel(Parcel source) {
			return new Scene(source);
		}

		@Override
		public Scene[] newArray(int size) {
			return new Scene[size];
		}
	};

	/**
	 * 内部使用
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * 内部使用
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(VER_TAG);
		dest.writeInt(VER);
		dest.writeParcelable(mExtScene, flags);
		dest.writeFloat(mDisAspectRatio);
		// A Parcelable tag is checked before Serializable, so an object that is both is written as
		// Parcelable; a tag that is neither is dropped.
		if (mTag instanceof Parcelable) {
			dest.writeInt(TAG_PARCEL);
			dest.writeParcelable((Parcelable) mTag, flags);
		} else if (mTag instanceof Serializable) {
			dest.writeInt(TAG_SERIALIZABLE);
			dest.writeSerializable((Serializable) mTag);
		} else {
			dest.writeInt(TAG_OTHER);
		}

		dest.writeTypedList(mMediaList);
		dest.writeParcelable(mTransition, flags);
		dest.writeInt(mPermutationMode == null ? -1 : mPermutationMode
				.ordinal());

	}

	/**
	 * 获取镜头输出比例
	 * 
	 * @return 比例
	 */
	public float getDisAspectRatio() {
		return mDisAspectRatio;
	}

	@Override
	public float getDisAspectRatio(float delt) {
		float tmp = delt;
		// Combination mode returns the stored ratio; otherwise a single media object decides the
		// ratio, several are measured together by the editor, and an empty list returns delt
		// unchanged.
		if (mPermutationMode == PermutationMode.COMBINATION_MODE) {
			tmp = mDisAspectRatio;
		} else if (mMediaList != null) {
			if (mMediaList.size() == 1) {
				tmp = mMediaList.get(0).getDisAspectRatio(tmp);
			} else if (mMediaList.size() > 1) {
				tmp = EnhanceVideoEditor.getMediaObjectOutSize(new ArrayList(
								mMediaList), null, tmp, 640, false, false);
			}
		}
		return tmp;
	}

	/**
	 * 是否含有两个及以上媒体
	 * 
	 * @return true 多个；false 单个或者没有
	 */
	public boolean isMultiMediaObjects() {
		return mMediaList != null && mMediaList.size() > 1;
	}

	/**
	 * 设置背景为图片
	 * 
	 * @param mo
	 *            背景为媒体对象
	 */
	@Override
	public void setBackground(MediaObject mo) {
		mExtScene.setBackground(mo);
	}

	/**
	 * 设置背景为颜色
	 * 
	 * @param backgroundColor
	 *            背景颜色
	 */
	@Override
	public void setBackground(int backgroundColor) {
		mExtScene.setBackground(backgroundColor);
	}

	/**
	 * 获取镜头扩展数据
	 * 
	 * @return 数据
	 */
	public ExtScene getExtScene() {
		return mExtScene;
	}

	/**
	 * 克隆一个新的镜头<br>
	 * 镜头下的MediaObject与转场均重新克隆<br>
	 * @return 新的镜头
	 */
	@Override
	public Scene clone() {
		Scene scene = new Scene();
		int len = mMediaList.size();
		for (int i = 0; i < len; i++) {
			// Media are added through addMedia(MediaObject) before the mode is set, so in
			// combination mode setPermutationMode then hides the backgrounds of the clones.
			scene.addMedia(mMediaList.get(i).clone());
		}
		scene.setPermutationMode(mPermutationMode);
		// The ratio is copied directly rather than through setDisAspectRatio, which would force
		// combination mode; the tag and animation fragments are not carried over.
		scene.mDisAspectRatio = mDisAspectRatio;
		if (mTransition != null) {
			scene.setTransition(mTransition.clone());
		}
		scene.mExtScene = mExtScene.clone();
		return scene;
	}
	@Override
	public void refresh() {
		SceneRefreshUtils.refresh(this);
	}
}
