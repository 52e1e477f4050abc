/*
 * Models one region of the video hidden by mosaic, blur or watermark removal over a timeline
 * range, with a strength value from 0 to 1. setVirtualVideo binds the player and takes the parent
 * size from its word layout, and the display rect holds fractions of that size. For mosaic and
 * blur, apply renders a white mask of the rect's pixel size to a temporary PNG and wraps it in a
 * CaptionLiteObject that carries the rect and timeline. For watermark, createEffect builds an
 * AnimationEffects instead. Once applied, each change goes through updateImp to
 * VirtualVideo.updateDewatermark, but only while the player is not playing.
 */
package com.rd.vecore.models;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.rd.lib.utils.BitmapUtils;
import com.rd.vecore.VirtualVideo;
import com.rd.vecore.VirtualVideoView;
import com.rd.vecore.exception.InvalidArgumentException;
import com.rd.vecore.models.caption.CaptionAnimation;
import com.rd.vecore.models.caption.CaptionLiteObject;
import com.rd.vecore.models.internal.ExtMosaic;
import com.rd.vecore.utils.MiscUtils;
import com.rd.vecore.utils.internal.PathUtils;
import com.rd.xpk.editor.modal.AnimationEffects;
import com.rd.xpk.editor.modal.VisualM;

/**
 * mosaic,blur,watermark
 */
public class DewatermarkObject implements Parcelable {
    private static final String TAG = "DewatermarkObject";
    /**
     * Parcel layout version written after the marker; the reader reads mValue only when the
     * version is at least 1.
     */
    private static final int VER = 1;
    /**
     * Marker string written first in the parcel, so the reader can tell the versioned layout from
     * one that starts directly with the timeline floats.
     */
    private static final String VER_TAG = "191030" + TAG;
    private Type mType = Type.mosaic;

    public static final Creator<DewatermarkObject> CREATOR = new Creator<DewatermarkObject>() {
        @Override
        public DewatermarkObject createFromParcel(Parcel in) {
            return new DewatermarkObject(in);
        }

        @Override
        public DewatermarkObject[] newArray(int size) {
            return new DewatermarkObject[size];
        }
    };
    /**
     * Kept in [0, 1] by setValue.
     */
    private float mValue = 0.5f;//[0,1]
    /**
     * Pixel size of the last mask bitmap; apply reuses the existing lite object while the new size
     * stays within 5 px of it.
     */
    private int lastBmpWidth;
    private int lastBmpHeight;


    protected DewatermarkObject(Parcel in) {
        int oldPosition = in.dataPosition();
        String tmp = in.readString();
        if (VER_TAG.equals(tmp)) {
            int parcelVersion = in.readInt();
            if (parcelVersion >= 1) {
                mValue = in.readFloat();
            }
        } else {
            // No marker was found, so the position is rewound and the first bytes are read as
            // mStartTimeline, leaving mValue at its default of 0.5.
            in.setDataPosition(oldPosition);

        }
        mStartTimeline = in.readFloat();
        mEndTimeline = in.readFloat();
        mImageAnim = in.readParcelable(CaptionAnimation.class.getClassLoader());
        parentSize = in.readParcelable(Point.class.getClassLoader());
        mDisplayRectF = in.readParcelable(RectF.class.getClassLoader());
        mLiteObject = in.readParcelable(CaptionLiteObject.class.getClassLoader());
        isApplyEd = in.readByte() != 0;
        // The type is stored as an ordinal, so reordering Type would change what saved parcels
        // decode to.
        mType = Type.values()[in.readInt()];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror the reading constructor field for field.
        dest.writeString(VER_TAG);
        int version = VER;
        dest.writeInt(version);
        dest.writeFloat(mValue);
        dest.writeFloat(mStartTimeline);
        dest.writeFloat(mEndTimeline);
        dest.writeParcelable(mImageAnim, flags);
        dest.writeParcelable(parentSize, flags);
        dest.writeParcelable(mDisplayRectF, flags);
        dest.writeParcelable(mLiteObject, flags);
        dest.writeByte((byte) (isApplyEd ? 1 : 0));
        dest.writeInt(mType.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * de watermark type
     */
    public enum Type {
        blur, mosaic, watermark
    }

    public Type getType() {
        return mType;
    }

    private VirtualVideoView mPlayer;
    private VirtualVideo mVirtualVideo;
    @Deprecated
    private CaptionAnimation mImageAnim;
    private Object mBindInternalObject;
    private float mStartTimeline;
    private float mEndTimeline;
    /**
     * Parent pixel size the display rect fractions are scaled by; before setParentSize, a 1x1 size
     * turns a rect width of 0.5 into (int) 0.5 = 0 px.
     */
    private Point parentSize = new Point(1, 1);//WordLayoutView
    //in WordLayoutView
    private RectF mDisplayRectF = new RectF();
    private CaptionLiteObject mLiteObject;
    private boolean isApplyEd = false;

    public DewatermarkObject() {

    }

    public float getValue() {
        return mValue;
    }

    /**
     * Shares the player, the video and the bound internal object with the source, and clones the
     * lite object; isApplyEd and mImageAnim are not copied.
     */
    public DewatermarkObject(DewatermarkObject srcObject) {
        if (srcObject != null) {
            this.mVirtualVideo = srcObject.mVirtualVideo;
            this.mPlayer = srcObject.mPlayer;
            this.mStartTimeline = srcObject.mStartTimeline;
            this.mEndTimeline = srcObject.mEndTimeline;
            this.mType = Type.values()[srcObject.mType.ordinal()];
            if (srcObject.mLiteObject != null) {
                this.mLiteObject = srcObject.mLiteObject.clone();
            }
            if (srcObject.mDisplayRectF != null) {
                this.mDisplayRectF.set(srcObject.mDisplayRectF);
            }
            mBindInternalObject = srcObject.mBindInternalObject;
            parentSize.set(srcObject.parentSize.x, srcObject.parentSize.y);
            mValue = srcObject.mValue;
        }

    }

    /**
     * Unlike the copy constructor, the player, video and bound internal object are not carried
     * over, while isApplyEd and mImageAnim are.
     */
    @Override
    public DewatermarkObject clone() {
        DewatermarkObject dewatermarkObject = new DewatermarkObject();
        dewatermarkObject.mStartTimeline = mStartTimeline;
        dewatermarkObject.mEndTimeline = mEndTimeline;
        dewatermarkObject.mImageAnim = mImageAnim;
        dewatermarkObject.parentSize = new Point(this.parentSize);
        dewatermarkObject.mDisplayRectF = new RectF(this.mDisplayRectF);
        if (mLiteObject != null) {
            dewatermarkObject.mLiteObject = mLiteObject.clone();
        }
        dewatermarkObject.isApplyEd = this.isApplyEd;
        dewatermarkObject.mType = this.mType;
        dewatermarkObject.mValue = this.mValue;
        return dewatermarkObject;
    }

    /**
     * Gets the bound internal object.
     * 在 for watermark Bind AnimationEffects
     * 在 for mosaic, blur Bind ExtMosaic
     *
     * @return the bound internal object.
     * @hide
     */
    public Object getBindInternalObject() {
        return mBindInternalObject;
    }

    /**
     * Only the watermark type yields an effect, with the timeline range converted through
     * MiscUtils.s2ms; mosaic and blur return null because they use the lite object built by apply.
     */
    public AnimationEffects createEffect() {
        AnimationEffects effect;
        if (mType == Type.watermark) {
            VisualM.FilterParameters filterParameter = new VisualM.FilterParameters(mDisplayRectF);
            filterParameter.setTimelineRange(MiscUtils.s2ms(getTimelineStart()), MiscUtils.s2ms(getTimelineEnd()));
            effect = new AnimationEffects(65558, filterParameter, 0, 0);
        } else {
            effect = null;
        }
        return effect;
    }

    @Override
    public String toString() {
        return "DewatermarkObject{" +
                "hashCode =" + hashCode() + "，" +
                "mType=" + mType +
                ", mValue=" + mValue +
                ", mStartTimeline=" + mStartTimeline +
                ", mEndTimeline=" + mEndTimeline +
                ", parentSize=" + parentSize +
                ", mDisplayRectF=" + mDisplayRectF +
                ", isApplyEd=" + isApplyEd +
                '}';
    }

    /**
     * AnimationEffects for  {@link com.rd.vecore.models.DewatermarkObject.Type#watermark}
     * ExtMosaic for {@link com.rd.vecore.models.DewatermarkObject.Type#mosaic} or {@link com.rd.vecore.models.DewatermarkObject.Type#blur}
     *
     * @hide
     */
    public void bindInternalObject(Object obj) {
        this.mBindInternalObject = obj;
    }

    /**
     * @hide
     */
    public void setVirtualVideo(VirtualVideo virtualVideo, VirtualVideoView Player) throws InvalidArgumentException {
        // The fields are assigned before the null check, so a failing call still leaves them
        // stored.
        mVirtualVideo = virtualVideo;
        mPlayer = Player;
        if (mVirtualVideo == null || mPlayer == null)
            throw new InvalidArgumentException("setVirtualVideo mVirtualVideo is null | mPlayer is null ");
        // The word layout's current width and height become the parent size that apply multiplies
        // the rect by.
        setParentSize(Player.getWordLayout().getWidth(), Player.getWordLayout().getHeight());
    }

    public void setParentSize(int parentWidth, int parentHeight) {
        parentSize.set(parentWidth, parentHeight);
    }

    /**
     * delete  this mosaic
     */
    public void remove() {
        // Without a bound player and video it logs and does nothing.
        if (mVirtualVideo == null || mPlayer == null) {
            Log.e(TAG, "remove: mVirtualVideo is null | mPlayer is null");
            return;
        }
        mVirtualVideo.deleteDewatermark(mPlayer, this);
    }

    /**
     * True applies the region, with errors only printed. False pushes the current state through
     * updateImp, which does nothing until a successful apply. The player is refreshed in both
     * cases.
     */
    public void quitEditCaptionMode(boolean isapply) {
        if (isapply) {
            try {
                apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            updateImp();
        }
        if (mPlayer != null) {
            mPlayer.refresh();
        }
    }

    /**
     * call this to recycle the bound {@link #getBindInternalObject()}.
     *
     * @see #getBindInternalObject()
     */
    public void recycle() {
        // Recycles the bound object according to its runtime type, then clears the binding.
        Object boundObj = getBindInternalObject();
        if (boundObj instanceof AnimationEffects) {
            ((AnimationEffects) boundObj).recycle();
        } else if (boundObj instanceof ExtMosaic) {
            ((ExtMosaic) boundObj).recycle();
        }
        bindInternalObject(null);
    }

    public void apply() throws InvalidArgumentException {
        apply(true);
    }

    /**
     * Throws when setVirtualVideo has not bound both the player and the video.
     */
    public void apply(boolean update) throws InvalidArgumentException {
        if (mPlayer == null || mVirtualVideo == null) {
            throw new InvalidArgumentException("apply   invalid  player. .");
        }
        if (mType == Type.mosaic || mType == Type.blur) {
            // E.g. a 1080x1920 parent with a rect 0.2 wide and 0.1 high gives a 216x192 mask.
            int w = parentSize.x;
            int h = parentSize.y;
            int bmpw = (int) (w * mDisplayRectF.width());
            int bmph = (int) (h * mDisplayRectF.height());
            int offPx = 5;//(5px error)
            // Reuses the lite object when both sides differ from the last mask by under 5 px. E.g.
            // last 216x192 and now 219x190 differ by 3 and 2, so only the rect and timeline are
            // updated and no new file is written.
            if (mLiteObject != null && Math.abs(lastBmpWidth - bmpw) < offPx
                    && Math.abs(lastBmpHeight - bmph) < offPx) {
                mLiteObject.setShowRectF(new RectF(mDisplayRectF));
                mLiteObject.setTimelineRange(getTimelineStart(), getTimelineEnd());
            } else {
                Bitmap bitmap = Bitmap.createBitmap(bmpw, bmph, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(0xffffffff);
                canvas.save();
                // The hash code and nanoTime in the name give each mask its own temporary file.
                String maskfile = PathUtils.getTempFileNameForSdcard("sub_" + getId() + "_"
                        + System.nanoTime(), "png");
                try {
                    // A failed save throws and no lite object is created. The bitmap is recycled
                    // in finally either way.
                    BitmapUtils.saveBitmapToFile(bitmap, true, 100, maskfile);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new InvalidArgumentException("apply save mask image failed: " + e.getMessage());
                } finally {
                    bitmap.recycle();
                }
                //通过 CaptionLiteObject 来保存 rectF timeline
                mLiteObject = createSubObject(maskfile, mDisplayRectF);
                lastBmpWidth = bmpw;
                lastBmpHeight = bmph;
            }
        }
        // Set for every type, and it gates updateImp.
        isApplyEd = true;
        if (update) {
            updateImp();
        }
    }


    /**
     * Creates a mask-applied {@link CaptionLiteObject} from the mask image.
     *
     * @param imagePath mask image path
     * @param maskRectF in  Preview
     * @return the created object
     */
    private CaptionLiteObject createSubObject(String imagePath, RectF maskRectF) {
        // Sized in the player's video pixels, not the parent layout's. E.g. 1280x720 with a
        // 0.2x0.1 rect gives 256x72.
        int oldw = mPlayer.getVideoWidth();//原视频宽
        int oldh = mPlayer.getVideoHeight();
        int w = (int) (oldw * maskRectF.width());
        int h = (int) (oldh * maskRectF.height());
        CaptionLiteObject mSubtitle = new CaptionLiteObject(imagePath, w, h);
        mSubtitle.setTimelineRange(getTimelineStart(), getTimelineEnd());
        RectF rectFInVideo = new RectF(mDisplayRectF);
        mSubtitle.setShowRectangle(rectFInVideo);
        VisualFilterConfig filterConfig = new VisualFilterConfig(65554);
        try {
            // If changeFilter throws, setAppliedByMask is skipped and the object is still
            // returned.
            mSubtitle.changeFilter(filterConfig);
            mSubtitle.setAppliedByMask(true);
        } catch (InvalidArgumentException e) {
        }
        return mSubtitle;
    }


    /**
     * @return 在 {@link #apply()} 后生效
     */
    public CaptionLiteObject getLiteObject() {
        return mLiteObject;
    }


    /**
     * Moves the lite object to the draft directory.
     */
    public void moveToDraft(final String baseDraftPath) {
        if (mLiteObject != null) {
            // The lite object is replaced with the one returned for the draft location.
            mLiteObject = mLiteObject.moveToDraft(baseDraftPath);
        }
    }

    private int getId() {
        // Used only to make the mask file name unique per instance.
        return hashCode();
    }

    /**
     * 设置图片 时间范围
     *
     * @param startTime timeline
     * @param endTime   timeline
     */
    public void setTimelineRange(float startTime, float endTime) {
        setTimelineRange(startTime, endTime, true);
    }

    /**
     * 设置图片 时间范围
     *
     * @param startTime timeline
     * @param endTime   timeline
     * @param update    timeline is update?
     */
    public void setTimelineRange(float startTime, float endTime, boolean update) {
        // Does nothing when the range is unchanged. For mosaic or blur without a lite object, only
        // the fields change, and a later apply reads them.
        if (mStartTimeline != startTime || mEndTimeline != endTime) {
            mStartTimeline = startTime;
            mEndTimeline = endTime;
            if (mType == Type.mosaic || mType == Type.blur) {
                if (mLiteObject != null && update) {
                    mLiteObject.setTimelineRange(mStartTimeline, mEndTimeline);
                    updateImp();
                }
            } else if (mType == Type.watermark) {
                if (update) {
                    updateImp();
                }
            }
        }
    }

    public float getTimelineStart() {
        return mStartTimeline;
    }

    public float getTimelineEnd() {
        return mEndTimeline;
    }


    /**
     * 设置图片 依附布局layout范围
     *
     * @param showRectF
     * @throws InvalidArgumentException if type or showRectF is null, or showRectF is empty
     */
    public void setMORectF(Type type, RectF showRectF) throws InvalidArgumentException {
        // A rect with zero or negative width or height counts as empty and is rejected.
        if (type == null || showRectF == null || showRectF.isEmpty()) {
            throw new InvalidArgumentException("showRectF is  " + null + " , type is " + type);
        }
        // Changes the type and rect only; the mask is rebuilt on the next apply.
        mType = type;
        setShowRectF(showRectF);
    }

    /**
     * @param type de watermark type
     * @throws InvalidArgumentException if type is null
     */
    public void setMOType(Type type) throws InvalidArgumentException {
        if (type == null) {
            throw new InvalidArgumentException("type is null");
        }
        mType = type;
    }

    /**
     * 设置图片 依附布局layout范围
     *
     * @param showRectF
     */
    public void setShowRectF(RectF showRectF) {
        mDisplayRectF = new RectF(showRectF);
    }

    /**
     * @param value[0,1] the lower,the higher Restore degree
     */
    public void setValue(float value) {
        // The comparison runs before clamping. E.g. setValue(1.7) stores 1 and still calls
        // updateImp even when the value was already 1.
        if (value != mValue) {
            mValue = Math.max(0, Math.min(1, value));
            updateImp();
        }
    }

    /**
     * Binds a new {@link VirtualVideo} and refreshes.
     *
     * @param mosacics
     */
    public void updateCaption(VirtualVideo mosacics) {
        this.mVirtualVideo = mosacics;
        updateImp();
    }

    /**
     * . 如果计时器正在运作，不会刷新
     */
    private void updateImp() {
        // Pushes the change only after apply, with the video and player bound, and while the
        // player is not playing.
        if (isApplyEd && mVirtualVideo != null && mPlayer != null && !mPlayer.isPlaying()) {
            mVirtualVideo.updateDewatermark(mPlayer, this);
        }
    }


}
