package com.rd.vecore.models;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.rd.lib.utils.FileUtils;
import com.rd.vecore.exception.InvalidArgumentException;
import com.rd.vecore.models.caption.CaptionLiteObject;

import java.io.File;

/**
 * 用于设置字幕信息
 */
@Deprecated
public class SubtitleObject extends CaptionLiteObject {


    /**
     * 通过图片方式初始化字幕对象
     *
     * @param imgPath 字幕路径
     * @param w       视频宽
     * @param h       视频高
     * @see #setShowRectangle(RectF)
     * @see #SubtitleObject(Context, String)
     */
    public SubtitleObject(String imgPath, int w, int h) {
        super(imgPath, w, h);
    }

    /**
     * 通过图片方式初始化字幕对象
     *
     * @param overlayPath   字幕路径
     * @param w             视频宽
     * @param h             视频高
     * @param appliedByMask 是否由遮罩应用
     * @param filterId      滤镜id
     * @see #setShowRectangle(RectF)
     * @see #SubtitleObject(Context, String)
     */
    public SubtitleObject(String overlayPath, int w, int h, boolean appliedByMask, int filterId) throws InvalidArgumentException {
        super(overlayPath, w, h, appliedByMask, filterId);
    }

    /**
     * 通过图片方式初始化字幕对象
     * @param path      字幕路径
     * @param w         视频宽
     * @param h         视频高
     * @param videoW    视频分辨率宽 //该参数没有用途
     * @param videoH    视频分辨率高 //该参数没有用途
     * @see #setShowRectangle(RectF)
     * @see #SubtitleObject(Context, String)
     *
     */
    @Deprecated
    public SubtitleObject(String path, int w, int h, int videoW, int videoH) {
        // videoW and videoH are ignored.
        this(path, w, h);
    }


    public SubtitleObject(Context context, String imgPath) {
        super(context, imgPath);
    }
    /**
     * Used by CREATOR. The parent reads the whole layout.
     */
    protected SubtitleObject(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<SubtitleObject> CREATOR = new Parcelable.Creator<SubtitleObject>() {
        @Override
        public SubtitleObject createFromParcel(Parcel in) {
            return new SubtitleObject(in);
        }

        @Override
        public SubtitleObject[] newArray(int size) {
            return new SubtitleObject[size];
        }
    };


    /**
     * These overrides narrow the return type so chained calls keep the SubtitleObject type.
     */
    @Override//修改基类返回对象
    public SubtitleObject setTimelineRange(float start, float end) {
        super.setTimelineRange(start, end);
        return this;
    }

    @Override//修改基类返回对象
    public SubtitleObject setShowRectangle(RectF showRectF) {
        super.setShowRectangle(showRectF);
        return this;
    }

    @Override//修改基类返回对象
    public SubtitleObject setShowPointFs(PointF left_top_show, PointF right_top_show, PointF left_bottom_show, PointF right_bottom_show) {
        super.setShowPointFs(left_top_show, right_top_show, left_bottom_show, right_bottom_show);
        return this;
    }

    @Override//修改基类返回对象
    public SubtitleObject setFadeInOut(float fadeIn, float fadeOut) {
        super.setFadeInOut(fadeIn, fadeOut);
        return this;
    }

    @Override//修改基类返回对象
    public SubtitleObject setAppliedByMask(boolean mask) {
        super.setAppliedByMask(mask);
        return this;
    }

    public SubtitleObject(SubtitleObject other) {
        super(other);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }



    @Override//修改基类返回对象
    public SubtitleObject moveToDraft(String draftDir) {
		// Returns null when draftDir does not exist. This object is never modified.
		SubtitleObject subtitleObject = null;
		if (FileUtils.isExist(draftDir)) {

			// A path that already contains draftDir counts as already in the draft, so the file is
			// not moved and only a copy is returned.
			if (!getPath().contains(draftDir)) {
				File oldPath = new File(getPath());
				File newPath = new File(draftDir, oldPath.getName());
				// The file is moved under draftDir. The copy points at the new location only
				// when renameTo succeeds, while this object keeps the old path.
				boolean moved = oldPath.renameTo(newPath);
				subtitleObject = new SubtitleObject(this);
				if (moved) {
					subtitleObject.mPath = newPath.getAbsolutePath();
				}
			} else {
				subtitleObject = new SubtitleObject(this);
			}
		}
		return subtitleObject;
    }
}
