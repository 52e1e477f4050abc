/*
 * Holds the visual settings of one media object and stores each of them in the native object
 * through numbered slots: show and clip rectangles, rotation, flip, show anchor and angle,
 * animation, quad corners and the filter chain. Setters pack values into longs or byte arrays with
 * native_setData or native_setArrayData, and many mark rebuildOpList dirty so a later rebuild
 * picks them up, while getters unpack the same bit layout. Filters are built in steps: a first
 * addFilterType or setFilterType restarts the parameter parcel in slot 201 and the id list, later
 * calls append to it, and addFilterTypeFinished must run last to add the quad filter when needed
 * and copy the first id into slot 4. FilterParameters collects named value ranges and strings and
 * serializes them into that parcel. Boolean options live as bits of a flag word read and written
 * through appendFlag, removeFlag and existsFlag.
 */
package com.rd.xpk.editor.modal;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;

import com.rd.vecore.models.AnimationParameters;
import com.rd.xpk.editor.EnhanceVideoEditor;
import com.rd.xpk.editor.utils.ParcelEx;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps three Java-side fields next to the native slots: the filter id list, the parent group and
 * the layout mode, which is also mirrored into an external property and written to the parcel.
 */
public abstract class VisualM extends M implements MediaObjectMeasureInterface, MediaObjectRegionInterface {

    public static final int CUSTOM_ACV_FILTER_ID_START = 256;

    /**
     * Bits of the flag word tested with existsFlag; each is a distinct power of two, and bit 14
     * (16384) is used directly by the manual transition timeline methods, so a new flag needs bit
     * 15 or above.
     */
    protected static final long EP_FLAG_FILTER_DISABLE = (1L);
    protected static final long EP_FLAG_APPLIED_BY_MAIN_VIDEO = (1L << 1);
    protected static final long EP_FLAG_AUDIO_MUTE = (1L << 2);
    protected static final long EP_FLAG_REPEAT = (1L << 3);
    protected static final long EP_FLAG_FORCE_SW = (1L << 4);
    protected static final long EP_FLAG_PRELOADING = (1L << 5);
    protected static final long EP_FLAG_VISIBILITY = (1L << 6);

    protected static final long EP_FLAG_BLEND_ONE_MODE = (1L << 7);

    protected static final long EP_FLAG_BACKGROUND_VISIABLE = (1L << 8);
    public static final long EP_FLAG_BLEND_ENABLED = (1L << 9);
    protected static final long EP_FLAG_MERGE_MEDIA_LOAD = (1L << 10);
    protected static final long EP_FLAG_USE_IMAGE_FORMAT = (1L << 11);
    protected static final long EP_FLAG_NONE_DEFAULT_OUTPUT = (1L << 12);
    protected static final long EP_FLAG_DELAYED_LOAD = (1L << 13);

    /**
     * Indexes passed to setExternalProperty; EP_INDEX_MAX is defined as the highest of them.
     */
    protected static final int EP_INDEX_LAYOUT_MODE = 1;
    protected static final int EP_INDEX_GRAY_COLOR_RANGE = 2;
    protected static final int EP_INDEX_GRAY_CLIP = 3;
    protected static final int EP_INDEX_BACKGROUND_FILTER_CONFIG = 4;

    protected static final int EP_INDEX_BLEND_PARAMETERS = 5;

    protected static final int EP_INDEX_MAX = EP_INDEX_BLEND_PARAMETERS;

    public static final int FLIP_TYPE_NONE = 0;
    public static final int FLIP_TYPE_HORIZONTAL = 1;
    public static final int FLIP_TYPE_VERTICAL = 2;

    public static final int FILTER_TYPE_NORMAL = 0;
    public static final int FILTER_TYPE_GRAY = 1;
    public static final int FILTER_TYPE_SEPIA = 2;
    public static final int FILTER_TYPE_COLD = 3;
    public static final int FILTER_TYPE_WARM = 4;

    /**
     * With needAppendNormalFilter set, a first filter at or above this id gets a normal filter (id
     * 0) placed in front of it, and ids above it lose their adjustment keys when written.
     */
    public static final int FILTER_TYPE_CUSTOM_START = 512;

    public static final int FILTER_TYPE_LOOKUP = 65537;

    /**
     * Extra filter ids are this base plus an offset; the chain also uses 65555 for sharpening and
     * 65556 when quads are set, which are this base plus 19 and 20.
     */
    protected static final int FILTER_ID_EXTRA_BASE = 0x10000;

    public static final int FILTER_TYPE_DARK = 0x10000 + 11;

    public static final int FILTER_TYPE_GAUSSIAN_BLUR = 0x10000 + 12;

    public static final int FILTER_TYPE_BEAUTIFY = 0x10000 + 13;

    protected static final int FILTER_TYPE_SKIN_BEAUTIFY = 0x10000 + 14;

    public static final int FILTER_TYPE_COLOR_SEPARATION = 0x10000 + 15;

    public static final int FILTER_TYPE_SPOT_LIGHTS = 0x10000 + 16;

    public static final int FILTER_TYPE_VIGNETTE = 0x10000 + 17;

    public static final int FILTER_TYPE_PIXELATION = 0x10000 + 18;

    public static final int FILTER_TYPE_DEWATERMARK = 0x10000 + 22;

    public static final int FILTER_TYPE_PENCIL_SKETCH = 0x10000 + 23;

    public static final int FILTER_TYPE_CHROMA_KEY = 0x10000 + 24;

    public static final int FILTER_TYPE_MOTION_BLUR = 0x10000 + 25;

    public static final int FILTER_TYPE_ECHO = 0x10000 + 21;

    public static final int FILTER_TYPE_ZOOM_BLUR = 0x10000 + 26;

    public static final int FILTER_TYPE_RADIAL_BLUR = 0x10000 + 27;

    /**
     * Ordinals are stored in the low bits of slot 13, so the order of the constants is part of the
     * stored format and inserting or reordering one changes what stored values mean.
     */
    public enum AnimationType {
        STATIC,
        MOVE,
        ZOOM_IN,
        ZOOM_OUT,
        FADE_IN,
        FADE_OUT,
        EXPAND,
        SCROLL,
        SHAKE,
        STRETCH,
        CUSTOM,


        ;

        /**
         * Maps a stored ordinal back to a constant; any index outside 0..10, such as -1 or 11,
         * falls back to STATIC instead of throwing.
         */
        public static AnimationType valueOf(int index) {
            return (index < 0 || index >= values().length) ? STATIC : values()[index];
        }

    }

    /**
     * Ordinals go into the high 32 bits of slot 13 and into filter parameter parcels, so constant
     * order matters here as well.
     */
    public enum AnimationInterpolation {
        LINER,
        ACCELERATE_DECELERATE,
        ACCELERATE,
        DECELERATE,

        CYCLE,
        ;

        /**
         * Out-of-range indexes, such as -1 or 5, fall back to LINER.
         */
        public static AnimationInterpolation valueOf(int index) {
            return (index < 0 || index >= values().length) ? LINER : values()[index];
        }

    }

    /**
     * Ids of the filters written into slot 201, in chain order; index 0 is the id that
     * addFilterTypeFinished copies into slot 4.
     */
    private List<Integer> filterIds = new ArrayList<>();

    /**
     * Set only through setParentGroup, which also passes the group's native handle down; recycle
     * uses it to detach this object.
     */
    private MGroup parentGroup;

    /**
     * Starts at 1; a value of 0 makes getDisAspectRatio prefer the show rectangle.
     */
    private int layoutMode = 1;

    /**
     * When true, a first filter with a custom id gets a normal filter carrying the adjustment keys
     * placed in front of it.
     */
    private boolean needAppendNormalFilter = true;

    /**
     * Writes the defaults into the native state: no parent, no media path, visible, layout mode 1,
     * anchor at the centre with angle 0, filters enabled and the gray, background and blend
     * properties zeroed.
     */
    public VisualM() {
        super();
        setParentGroup(null);
        setMediaFilePath(null);
        setVisibilityInternal(true, false);
        setLayoutMode(getLayoutMode());

        // Angle 0 to 0 around the centre (0.5, 0.5), without marking a rebuild.
        setShowAnchorAndAngle(0, 0, new PointF(0.5f, 0.5f), false);

        setFilterDisable(false);
        setExternalProperty(EP_INDEX_GRAY_COLOR_RANGE, 0);
        setExternalProperty(EP_INDEX_GRAY_CLIP, 0);
        setExternalProperty(EP_INDEX_BACKGROUND_FILTER_CONFIG, 0);

        setExternalProperty(EP_INDEX_BLEND_PARAMETERS, 0);

        // The background flag must be set before setBackgroundFilterType, which stores nothing
        // while the flag is clear; this gives a dark background filter at alpha 0.45.
        setBackgroundVisiable(true);
        setBackgroundFilterType(FILTER_TYPE_DARK, 0.45f);
    }

    public VisualM(M other) {
        super(other);
        // This keeps the layout mode of a visual source, and otherwise pushes the initial value 1.
        setLayoutMode(other instanceof VisualM ? ((VisualM) other).getLayoutMode() : getLayoutMode());
    }

    @Override
    protected void readFromParcel(Parcel parcel) {
        super.readFromParcel(parcel);
        // Reads the layout mode after the parent's fields, the same order writeToParcel writes
        // them; both sides must change together.
        setLayoutMode(parcel.readInt());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(layoutMode);
    }

    @Override
    public void recycle() {
        // Asks the group to remove this child before the parent's recycle runs.
        if (parentGroup != null) {
            parentGroup.removeChild(this);
        }
        super.recycle();
    }

    /**
     * Stores the group's native handle at index 0 of array 2, or 0 without a group, so the native
     * side sees the same parent as the Java field.
     */
    protected VisualM setParentGroup(MGroup parent) {
        parentGroup = parent;
        native_setArrayData(2, 0, parentGroup == null ? 0L : parentGroup.m_lNativeHandle);
        return this;
    }

    public MGroup getParentGroup() {
        return parentGroup;
    }

    /**
     * Keeps the field and external property 1 in step; getLayoutMode reads only the field.
     */
    public void setLayoutMode(int newLayoutMode) {
        layoutMode = newLayoutMode;
        setExternalProperty(EP_INDEX_LAYOUT_MODE, newLayoutMode);
    }

    public int getLayoutMode() {
        return layoutMode;
    }

    /**
     * Touches the visibility flag only when the requested state differs from the current one.
     */
    private VisualM setVisibilityInternal(boolean visibility, boolean handleReBuild) {
        if (isVisibility() != visibility) {
            if (visibility)
                appendFlag(EP_FLAG_VISIBILITY);
            else
                removeFlag(EP_FLAG_VISIBILITY);

        }
        return this;
    }

    public VisualM setVisibility(boolean visible) {
        return setVisibilityInternal(visible, true);
    }

    public boolean isVisibility() {
        return existsFlag(EP_FLAG_VISIBILITY);
    }

    /**
     * Writes media source index 1, the same index setGrayMediaFilePath uses and
     * getGrayOrAPNGMediaFilePath reads.
     */
    public void setAPNGMediaFilePath(String apngMediaFilePath) {
        setMediaSourcePath(1, 0L, apngMediaFilePath);
    }

    protected String getGrayOrAPNGMediaFilePath() {
        return getMediaSourcePath(1);
    }


    @Override
    public int getWidth() {
        // An angle of 90, 270 or -90 makes angle % 180 non-zero, so width and height swap; a
        // 1920x1080 source at 90 reports a width of 1080.
        return getAngle() % 180 == 0 ? getIntrinsicWidth() : getIntrinsicHeight();
    }

    @Override
    public int getHeight() {
        return getAngle() % 180 == 0 ? getIntrinsicHeight() : getIntrinsicWidth();
    }

    /**
     * Unrotated size as stored by the parent; getWidth and getHeight swap it by angle.
     */
    public int getIntrinsicWidth() {
        return super.getWidth();
    }

    public int getIntrinsicHeight() {
        return super.getHeight();
    }

    public void setFadeInOutMax(int fadeIn, int fadeOut, int max) {
        super.setFadeInOutMax(fadeIn, fadeOut, max, true);
    }

    /**
     * Clears both quad arrays, then adds one set of corners with time -1 so no time entry is
     * written.
     */
    public void setShowQuad2(Quad2 quad2) {
        removeShowQuad2List();
        addShowQuad2AndTime(quad2, -1, 0);
    }

    public void addShowQuad2AndTime(Quad2 quad2, int time) {
        addShowQuad2AndTime(quad2, time, 0);
    }

    /**
     * Each call appends four corner values to array 5, zeros when quad2 is null so the array stays
     * a multiple of four; a time of 0 or more appends one entry to array 6 with duration in the
     * high 32 bits, e.g. time 1000 and duration 500 give (500 << 32) | 1000.
     */
    public void addShowQuad2AndTime(Quad2 quad2, int time, int duration) {
        if (quad2 != null) {
            native_setArrayData(5, -1, quad2.getTopLeftRange());
            native_setArrayData(5, -1, quad2.getTopRightRange());
            native_setArrayData(5, -1, quad2.getButtomLeftRange());
            native_setArrayData(5, -1, quad2.getButtomRightRange());
        } else {
            native_setArrayData(5, -1, 0L);
            native_setArrayData(5, -1, 0L);
            native_setArrayData(5, -1, 0L);
            native_setArrayData(5, -1, 0L);
        }
        if (time >= 0) {
            native_setArrayData(6, -1, time | ((long) duration << 32));
        }
        rebuildOpList.markDirty(1L);
    }

    /**
     * Array 6 is removed even when array 5 fails, since the && evaluates that call first; the
     * result is true only when both removals return 0 or more.
     */
    public boolean removeShowQuad2List() {
        boolean flag = native_removeArrayData(5) >= 0;
        return native_removeArrayData(6) >= 0 && flag;
    }

    @Override
    public float getDisAspectRatio(float fScale) {
        Rect rect = getShowRectangleStart();
        // With layout mode 0 and a non-empty start show rectangle, its shape wins; otherwise the
        // clip ratio is used.
        if (getLayoutMode() == 0 && !rect.isEmpty())
            return (float) rect.width() / rect.height();
        return getClipAspectRatio();
    }

    public float getClipAspectRatio() {
        Rect rect = getValidClipRectangleStart();
        // Falls back to the rotated size when no clip is set, e.g. 1920x1080 at angle 90 gives
        // 1080 / 1920 = 0.5625.
        if (rect.isEmpty()) {
            return (float) getWidth() / getHeight();
        }
        return (float) rect.width() / rect.height();
    }

    // The anchor is stored either as a 0..1 fraction scaled by 10000 or as raw coordinates below 5000
    private void setShowAnchorAndAngle(int begin, int end, PointF center, boolean handleReBuild) {
        int range = 5000;
        long lCenter;
        int max = 1 << 16;
        // A fractional centre (0.5, 0.5) becomes 5000 in each 16-bit half; a centre outside both
        // ranges, such as a negative x, is stored as 5000 and 5000, the same bits as (0.5, 0.5).
        if (center.x >= 0 && center.x <= 1 && center.y >= 0 && center.y <= 1) {
            lCenter = ((long) (center.x * 10000) << 16) | (long) (center.y * 10000);
        } else if (center.x <= range - 1 && center.y <= range - 1 && center.x >= 0 && center.y >= 0) {
            lCenter = ((long) center.x << 16) | (long) center.y;
        } else
            lCenter = (((long) range * max) + range);
        // Negative angles are shifted into 16 bits by adding 0xffff, e.g. -90 becomes 65445; the
        // angle getters subtract 65535, so -90 comes back as -90.
        if (begin < 0)
            begin += 0xffff;
        if (end < 0)
            end += 0xffff;
        long lAngle = ((long) begin << 16) | (long) end;

        // Slot 22 layout: anchor in the high 32 bits, begin angle in bits 16..31 and end angle in
        // bits 0..15.
        native_setData(22, (lCenter << 32) | lAngle);

        if (handleReBuild)
            rebuildOpList.markDirty(1L);
    }

    public PointF getShowAnchorPoint() {
        // Unpacks the two anchor halves from the top 32 bits of slot 22; when either half is 5000
        // or more both are divided by 10000, so stored 5000 and 5000 come back as 0.5 and 0.5, and
        // raw values under 5000 come back unchanged.
        long lCenter = native_getLong(22) >> 32;
        PointF center = new PointF(lCenter >> 16 & 0xffffL, lCenter & 0xffffL);
        if (center.x >= 5000 || center.y >= 5000) {
            center.x /= 10000;
            center.y /= 10000;
        }
        return center;
    }

    public int getShowAngleStart() {
        int angle = (int) (native_getLong(22) >> 16 & 0xffffL);
        // Values above 32767 are read as shifted negatives, e.g. 65445 returns -90.
        return angle > 32767 ? angle - 65535 : angle;
    }

    public int getShowAngleEnd() {
        int angle = (int) (native_getLong(22) & 0xffffL);
        return angle > 32767 ? angle - 65535 : angle;
    }

    public void setShowAngle(int angle) {
        setShowAngle(angle, new PointF(0.5f, 0.5f));
    }

    public void setShowAngle(int begin, int end) {
        setShowAngle(begin, end, new PointF(0.5f, 0.5f));
    }

    public void setShowAngle(int begin, int end, PointF center) {
        setShowAnchorAndAngle(begin, end, center, true);
    }

    public void setShowAngle(int angle, PointF center) {
        // One angle sets begin and end to the same value, so the rotation stays fixed over time.
        setShowAngle(angle, angle, center);
    }

    public void setAngle(int angle) {
        // Integer division rounds toward zero to a multiple of 90, e.g. 135 gives 90 and -135
        // gives -90; only the low 32 bits of slot 20 change and the high half is kept.
        long lAngle = (angle / 90 * 90) & 0xffffffffL;
        native_setData(20, (native_getLong(20) & 0xffffffff00000000l) | lAngle);
        rebuildOpList.markDirty(1L);
    }

    public int getAngle() {
        return native_getInteger(20);
    }

    public void setAnimationType(AnimationType value, AnimationParameters ap) {
        setAnimationInternal(value, null, ap);
    }

    public void setAnimationType(AnimationType type) {
        setAnimationType(type, AnimationInterpolation.LINER);
    }

    public void setAnimationType(AnimationType type, AnimationInterpolation interpolation) {
        setAnimationInternal(type, interpolation, null);
    }

    private void setAnimationInternal(AnimationType type, AnimationInterpolation interpolation, AnimationParameters ap) {
        // An explicit interpolation wins over the one in ap, and LINER is the fallback when
        // neither gives one.
        if (interpolation == null && ap != null) {
            interpolation = ap.getInterpolation();
        }
        if (interpolation == null) {
            interpolation = AnimationInterpolation.LINER;
        }
        // Slot 13 layout: interpolation ordinal in the high 32 bits, type ordinal in the low bits.
        native_setData(13, ((long) interpolation.ordinal() << 32) | type.ordinal());
        // Slot 203 is written only when ap is given, so earlier parameters stay there otherwise.
        if (ap != null)
            native_setData(203, ap.marshall());
        rebuildOpList.markDirty(1L);
    }

    public AnimationType getAnimationType() {
        // Only the low 16 bits are read as the type.
        return AnimationType.valueOf(native_getInteger(13) & 0xffff);
    }

    public AnimationInterpolation getAnimationInterpolation() {
        return AnimationInterpolation.valueOf((int) (native_getLong(13) >> 32));
    }

    /**
     * Named parameters for one filter: numeric ranges in values, paths and shader text in strings,
     * plus a timeline range; writeToParcel produces what the filter chain stores.
     */
    public static final class FilterParameters {
        public static final String KEY_DEFAULT = "default";
        public static final String KEY_STRING_SHADER = "stringshader";
        public static final String KEY_BRIGHTNESS = "brightness";
        public static final String KEY_CONTRAST = "contrast";
        public static final String KEY_EXPOSURE = "exposure";
        public static final String KEY_SATURATION = "saturation";
        public static final String KEY_WHITEBLANCE = "whiteblance";
        public static final String KEY_SHARPEN_LEVEL = "sharpen";
        public static final String KEY_FEATHER_X = "feather";
        public static final String KEY_CHROMA_KEY_THRESHOLD = "threshold";

        public static final String KEY_PATH_ACV = "acvfitlerpath";
        public static final String KEY_PATH_LOOKUP = "lookupfilterpath";

        public static final String KEY_PATH_RESOURCE = "path_resource";

        public static final String KEY_PENCIL_CHROMA = "chroma";
        public static final String KEY_PENCIL_LINESIZE = "lineSize";
        public static final String KEY_PENCIL_HATCHINGSIZE = "hatchingSize";
        public static final String KEY_PENCIL_TYPE = "pencilType";

        public static final float DEFAULT_SHARPEN_VALUE = 0.0f;
        public static final float DEFAULT_CONTRAST_VALUE = 1.0f;
        public static final float DEFAULT_BRIGHTNESS_VALUE = 0.0f;
        public static final float DEFAULT_EXPOSURE_VALUE = 0.0f;
        public static final float DEFAULT_SATURATION_VALUE = 1.0f;
        public static final float DEFAULT_WHITEBLANCE_VALUE = 0.0f;

        private HashMap<String, ValueRange> values = new HashMap<>();
        private HashMap<String, String> strings = new HashMap<>();

        private int timelineStart, timelineEnd;

        public FilterParameters() {
            // -1 is below 0, so this constructor leaves KEY_DEFAULT unset.
            this(-1f);
        }

        public FilterParameters(float v) {
            this(v, v, AnimationInterpolation.LINER);
        }

        public FilterParameters(float begin, float end) {
            this(begin, end, AnimationInterpolation.LINER);
        }

        public FilterParameters(float begin, float end, AnimationInterpolation interpolation) {
            // A negative begin leaves KEY_DEFAULT unset, e.g. new FilterParameters(-1f) holds no
            // values.
            if (begin >= 0) {
                setDefaultValue(begin, end, interpolation);
            }
        }

        public FilterParameters(int begin) {
            this(begin, begin);
        }

        public FilterParameters(int begin, int end) {
            put(KEY_DEFAULT, begin, end);
        }

        public FilterParameters(Point p) {
            put(KEY_DEFAULT, p);
        }

        public FilterParameters(PointF begin) {
            this(begin, begin);
        }

        public FilterParameters(PointF begin, PointF end) {
            put(KEY_DEFAULT, begin, end);
        }

        public FilterParameters(Rect r) {
            put(KEY_DEFAULT, r);
        }

        public FilterParameters(RectF r) {
            put(KEY_DEFAULT, r);
        }

        public FilterParameters(FilterParameters parameters) {
            // Copies both maps entry by entry; the range objects themselves are shared between the
            // two.
            this();
            this.values.putAll(parameters.values);
            this.strings.putAll(parameters.strings);
        }

        /**
         * Keeps only the seven adjustment keys and drops every string, so the result carries
         * brightness, contrast and the like without any path or shader.
         */
        void keepAdjustmentsOnly() {
            HashMap<String, ValueRange> selected = new HashMap<>();
            for (String key : values.keySet()) {
                if (key.equals(KEY_BRIGHTNESS) ||
                        key.equals(KEY_CONTRAST) ||
                        key.equals(KEY_EXPOSURE) ||
                        key.equals(KEY_SATURATION) ||
                        key.equals(KEY_WHITEBLANCE) ||
                        key.equals(KEY_SHARPEN_LEVEL) ||
                        key.equals(KEY_FEATHER_X)
                ) {
                    selected.put(key, values.get(key));
                }
            }
            // Replaces the map instead of removing while iterating over keySet, which would throw
            // ConcurrentModificationException.
            values = selected;
            strings.clear();
        }

        /**
         * Opposite of keepAdjustmentsOnly for values; strings are left as they are.
         */
        void removeAdjustments() {
            HashMap<String, ValueRange> selected = new HashMap<>();
            for (String key : values.keySet()) {
                if (!(key.equals(KEY_BRIGHTNESS) ||
                        key.equals(KEY_CONTRAST) ||
                        key.equals(KEY_EXPOSURE) ||
                        key.equals(KEY_SATURATION) ||
                        key.equals(KEY_WHITEBLANCE) ||
                        key.equals(KEY_SHARPEN_LEVEL) ||
                        key.equals(KEY_FEATHER_X))) {
                    selected.put(key, values.get(key));
                }
            }
            values = selected;
        }

        FilterParameters copy() {
            return new FilterParameters(this);
        }

        public FilterParameters put(String key, float begin) {
            return put(key, begin, begin, AnimationInterpolation.LINER);
        }

        public FilterParameters put(String key, float begin, float end) {
            return put(key, begin, end, AnimationInterpolation.LINER);
        }

        public FilterParameters put(String key, float begin, float end, AnimationInterpolation interpolation) {
            // A NaN begin leaves the key unchanged, and a NaN end copies begin, e.g. put(k, 0.3f,
            // Float.NaN) stores 0.3 to 0.3.
            if (!Float.isNaN(begin)) {
                if (Float.isNaN(end)) {
                    end = begin;
                }
                values.put(key, new FloatRange(begin, end, interpolation));
            }
            return this;
        }


        public FilterParameters put(String key, int begin) {
            return put(key, begin, begin, AnimationInterpolation.LINER);
        }

        public FilterParameters put(String key, int begin, int end) {
            return put(key, begin, end, AnimationInterpolation.LINER);
        }

        public FilterParameters put(String key, int begin, int end, AnimationInterpolation interpolation) {
            values.put(key, new IntRange(begin, end, interpolation));
            return this;
        }

        public FilterParameters put(String key, Point p) {
            // Single-value puts store a null end.
            return put(key, p, null, AnimationInterpolation.LINER);
        }

        public FilterParameters put(String key, Point begin, Point end) {
            return put(key, begin, end, AnimationInterpolation.LINER);
        }

        public FilterParameters put(String key, Point begin, Point end, AnimationInterpolation interpolation) {
            values.put(key, new PointRange(begin, end, interpolation));
            return this;
        }

        public FilterParameters put(String key, PointF begin) {
            return put(key, begin, null, AnimationInterpolation.LINER);
        }

        public FilterParameters put(String key, PointF begin, PointF end) {
            return put(key, begin, end, AnimationInterpolation.LINER);
        }

        public FilterParameters put(String key, PointF begin, PointF end, AnimationInterpolation interpolation) {
            values.put(key, new PointFRange(begin, end, interpolation));
            return this;
        }

        public FilterParameters put(String key, Rect begin) {
            return put(key, begin, null, AnimationInterpolation.LINER);
        }

        public FilterParameters put(String key, Rect begin, Rect end) {
            return put(key, begin, end, AnimationInterpolation.LINER);
        }

        public FilterParameters put(String key, Rect begin, Rect end, AnimationInterpolation interpolation) {
            values.put(key, new RectRange(begin, end, interpolation));
            return this;
        }

        public FilterParameters put(String key, RectF begin) {
            return put(key, begin, null, AnimationInterpolation.LINER);
        }

        public FilterParameters put(String key, RectF begin, RectF end) {
            return put(key, begin, end, AnimationInterpolation.LINER);
        }

        public FilterParameters put(String key, RectF begin, RectF end, AnimationInterpolation interpolation) {
            values.put(key, new RectFRange(begin, end, interpolation));
            return this;
        }

        public FilterParameters put(String key, String value) {
            strings.put(key, value);
            return this;
        }

        public FilterParameters remove(String key) {
            values.remove(key);
            strings.remove(key);
            return this;
        }

        public FilterParameters reset() {
            values.clear();
            strings.clear();
            timelineStart = timelineEnd = 0;
            return this;
        }

        public FilterParameters setDefaultValue(float begin) {
            return setDefaultValue(begin, begin, AnimationInterpolation.LINER);
        }

        public FilterParameters setDefaultValue(float begin, float end, AnimationInterpolation interpolation) {
            return put(KEY_DEFAULT, begin, end, interpolation);
        }

        public FilterParameters setTimelineRange(int start, int end) {
            timelineStart = start;
            timelineEnd = end;
            return this;
        }

        /**
         * NEGATIVE_INFINITY marks a missing or non-float key, so any greater-than-zero test on it
         * fails; only the begin value is read.
         */
        private float getFloatValue(String key) {
            if (values.containsKey(key) && values.get(key) instanceof FloatRange) {
                return ((FloatRange) values.get(key)).getValue();
            }
            return Float.NEGATIVE_INFINITY;
        }

        private String getResourcePath() {
            // Only one path is written: ACV first, then lookup, resource and finally shader text.
            if (strings.containsKey(KEY_PATH_ACV)) {
                return strings.get(KEY_PATH_ACV);
            } else if (strings.containsKey(KEY_PATH_LOOKUP)) {
                return strings.get(KEY_PATH_LOOKUP);
            } else if (strings.containsKey(KEY_PATH_RESOURCE)) {
                return strings.get(KEY_PATH_RESOURCE);
            } else if (strings.containsKey(KEY_STRING_SHADER)) {
                return strings.get(KEY_STRING_SHADER);
            }
            return null;
        }

        public void writeToParcel(ParcelEx parcel) {
            // Layout: timeline start and end, entry count, then for each entry its key and range,
            // and last the resource path; a null range still writes a null key and a zero float
            // range so the count stays true.
            parcel.writeInt(timelineStart);
            parcel.writeInt(timelineEnd);
            int size = values.size();
            parcel.writeInt(size);
            for (String key : values.keySet()) {
                ValueRange range = values.get(key);
                if (range != null) {
                    parcel.writeString(key);
                    range.writeToParcel(parcel);
                } else {
                    parcel.writeString(null);
                    new FloatRange(0, 0, AnimationInterpolation.LINER).writeToParcel(parcel);
                }
            }
            parcel.writeString(getResourcePath());
        }
    }

    public void setClipRectangle(Rect r) {
        setClipRectangle(r, null);
    }

    public void setClipRectangle(Rect rBegin, Rect rEnd) {

        // Start goes to slot 16 and end to slot 17, 0 for null.
        native_setData(16, rBegin != null ? rectToLong(rBegin) : 0L);
        // With any animation other than STATIC, a non-empty start with a missing or empty end
        // copies the start to the end, so the crop stays fixed while animating.
        if (getAnimationType().ordinal() > AnimationType.STATIC.ordinal()
                && rBegin != null && !rBegin.isEmpty() && (rEnd == null || rEnd.isEmpty())) {
            rEnd = new Rect(rBegin);
        }
        native_setData(17, rEnd != null ? rectToLong(rEnd) : 0L);

        rebuildOpList.markDirty(1L);
    }

    @Deprecated
    public void setShowRectangle(Rect rBegin, Rect rEnd, int nOutWidth, int nOutHeight) {
        setShowRectangle(rBegin, rEnd);
    }

    public void setShowRectangle(Rect r) {
        setShowRectangle(r, null);
    }

    @Override
    public void setShowRectangle(Rect rBegin, Rect rEnd) {
        // The parent stores the rectangles; this adds the rebuild mark.
        super.setShowRectangle(rBegin, rEnd);
        rebuildOpList.markDirty(1L);
    }

    public void setShowRectangle(RectF rBegin) {
        setShowRectangle(rBegin, null);
    }

    @Deprecated
    public void setShowRectangle(RectF rBegin, RectF rEnd, int nOutWidth, int nOutHeight) {
        setShowRectangle(rBegin, rEnd);
    }

    @Override
    public void setShowRectangle(RectF rBegin, RectF rEnd) {
        super.setShowRectangle(rBegin, rEnd);
        rebuildOpList.markDirty(1L);
    }

    public Rect getShowRectangleStart() {
        // Start and end show rectangles come from slots 14 and 15, the clip rectangles from 16 and
        // 17.
        return longToRect(native_getLong(14));
    }

    public Rect getShowRectangleEnd() {
        return longToRect(native_getLong(15));
    }

    public Rect getClipRectangleStart() {
        return longToRect(native_getLong(16));
    }

    public Rect getClipRectangeEnd() {
        return longToRect(native_getLong(17));
    }

    /**
     * getClipAspectRatio reads the clip through this method, so a subclass can change which
     * rectangle is used.
     */
    protected Rect getValidClipRectangleStart() {
        return getClipRectangleStart();
    }

    public void setGrayMediaFilePath(String grayFilePath, int startGrayValue, int byThresholdValue, Rect clipRectangleOnMask) {
        // Shares media source index 1 with the APNG path.
        setMediaSourcePath(1, 0L, grayFilePath);
        // Packs startGrayValue into bits 8..15 and byThresholdValue into bits 0..7, each masked to
        // 8 bits, and sets bit 32; e.g. 200 and 30 give (1 << 32) | 0xC81E.
        setExternalProperty(EP_INDEX_GRAY_COLOR_RANGE, ((startGrayValue << 8) & 0xff00) | (byThresholdValue & 0xff) | (1l << 32));
        setExternalProperty(EP_INDEX_GRAY_CLIP, rectToLong(clipRectangleOnMask));
    }

    public void setFilterType(int filterID) {
        setFilterType(filterID, null);
    }

    protected int getFilterType() {
        // The first filter id lives in the low 32 bits of slot 4.
        return (int) (native_getLong(4) & 0xffffffffl);
    }


    public void setFilterType(int filterID, FilterParameters parameters) {
        // Replaces the whole chain with one filter and finishes it in the same call.
        addFilterType(filterID, parameters, true);
        addFilterTypeFinished();
    }

    public void addFilterType(int filterID) {
        addFilterType(filterID, null);
    }

    public void addFilterType(int filterID, boolean isFirst) {
        addFilterType(filterID, null, isFirst);
    }

    /**
     * Without isFirst the filter is appended after the stored ones; callers must end with
     * addFilterTypeFinished.
     */
    public void addFilterType(int filterID, FilterParameters parameters) {
        addFilterType(filterID, parameters, false);
    }

    public void addFilterType(int filterID, FilterParameters parameters, boolean isFirst) {
        // While filters are disabled every id becomes 0.
        if (isFitlerDisabled())
            filterID = 0;

        filterID = writeFilterParameters(filterID, parameters, isFirst);
        // Only a first filter is inserted here; later ids go into filterIds inside
        // addFilterParametersData. For a custom first id the returned id is 0, so index 0 holds
        // the normal filter in front of it.
        if (isFirst) {
            filterIds.add(0, filterID);
        }
    }

    public void addFilterTypeFinished() {
        // With quads set, filter 65556 is appended unless it is already last, which keeps repeated
        // calls such as those from applyOutputRectangle from adding it twice; with an empty list
        // it becomes the first filter.
        if (native_getArrayDataSize(5) > 0
                && (native_getByteArray(201) == null || (filterIds.size() > 0 && filterIds.get(filterIds.size() - 1) != 65556))) {
            addFilterType(65556, null, filterIds.size() == 0);
        }
        // the low 32 bits hold the first filter id
        long ll = native_getLong(4) & 0xffffffff00000000L;
        // The high 32 bits of slot 4 are kept; an empty list writes 0.
        native_setData(4, ll | (filterIds.size() > 0 ? filterIds.get(0) : 0L));
    }

    public boolean setBackgroundFilterType(int filterID, float alpha) {
        // Returns false and stores nothing when the background flag is clear or the id is not
        // FILTER_TYPE_DARK or FILTER_TYPE_GAUSSIAN_BLUR.
        if (existsFlag(EP_FLAG_BACKGROUND_VISIABLE)) {
            if (!(filterID == FILTER_TYPE_DARK || filterID == FILTER_TYPE_GAUSSIAN_BLUR))
                return false;
            long lValue = 0;
            // Alpha is stored as a percentage in the high 32 bits, e.g. 0.5 becomes 50; NaN falls
            // back to 0.45.
            if (!Float.isNaN(alpha))
                lValue = ((long) (100.0f * alpha)) << 32;
            else
                lValue = (long) (100.0f * 0.45f) << 32;

            setExternalProperty(EP_INDEX_BACKGROUND_FILTER_CONFIG, (long) filterID | (lValue));

            long ll = native_getLong(4) & 0xffffffff00000000L;
            native_setData(4, ll | getFilterType());
            return true;
        }
        return false;
    }

    public boolean isNeedAppendNormalFilter() {
        return needAppendNormalFilter;
    }

    public VisualM setNeedAppendNormalFilter(boolean needAppendNormalFilter) {
        this.needAppendNormalFilter = needAppendNormalFilter;
        return this;
    }

    /**
     * Appends one filter's id and parameters to temp, records the id in filterIds, and returns the
     * id the caller should treat as first.
     */
    protected int addFilterParametersData(int filterID, FilterParameters parameters, ParcelEx temp, boolean isFirst, boolean disableSharpen) {
        int writtenFilterID = filterID;
        int resultFilterID = filterID;
        boolean writeId = true;
        if (isFirst) {
            // A first filter restarts the id list.
            filterIds.clear();
            if (!needAppendNormalFilter || filterID < FILTER_TYPE_CUSTOM_START) {
                // the id of the first filter is not written into the parcel
                writeId = false;
            } else {
                // The normal filter gets only the adjustment keys, taken from a copy before the
                // caller's object loses them further down.
                FilterParameters parameters1 = null;
                if (parameters != null) {
                    parameters1 = parameters.copy();
                    parameters1.keepAdjustmentsOnly();
                }
                // The recursive call writes the normal filter's parameters without an id; the
                // custom id and its parameters follow them in temp.
                addFilterParametersData(0, parameters1, temp, true, false);
                resultFilterID = 0;
            }
        }
        if (writeId) {
            // Negative ids are written as 0.
            if (writtenFilterID < 0) {
                writtenFilterID = 0;
            }
            temp.writeInt(writtenFilterID);
            filterIds.add(writtenFilterID);
        }
        if (parameters == null) {
            parameters = new FilterParameters();
        }


        // This strips the adjustment keys from the caller's own object, not from a copy.
        if (writtenFilterID > FILTER_TYPE_CUSTOM_START)
            parameters.removeAdjustments();

        parameters.writeToParcel(temp);

        // For ids below 512 a positive sharpen value adds filter 65555 with that value as its
        // default; disableSharpen stops that inner call from adding another.
        if (writtenFilterID < FILTER_TYPE_CUSTOM_START && !disableSharpen && parameters.getFloatValue(FilterParameters.KEY_SHARPEN_LEVEL) > 0) {
            // sharpening is applied as an extra filter
            addFilterParametersData(65555, new FilterParameters(parameters.getFloatValue(FilterParameters.KEY_SHARPEN_LEVEL)), temp, false, true);
        }
        return resultFilterID;
    }

    private int writeFilterParameters(int filterID, FilterParameters parameters, boolean isFirst) {
        int value = filterID;
        ParcelEx temp = ParcelEx.obtain();
        try {
            // A first filter clears slot 201; otherwise the stored parcel is loaded so the new
            // data is appended after it.
            if (isFirst) {
                native_setData(201, null);
            } else {
                byte[] data = native_getByteArray(201);
                if (data != null && data.length > 0)
                    temp.unmarshall(data, 0, data.length);
            }

            value = addFilterParametersData(filterID, parameters, temp, isFirst, false);
            return value;
        } finally {
            // The finally block stores temp back into slot 201 even when writing throws, then
            // recycles it.
            native_setData(201, temp.marshall());
            temp.recycle();
        }
    }


    public void setFilterDisable(boolean disable) {
        if (disable)
            appendFlag(EP_FLAG_FILTER_DISABLE);
        else
            removeFlag(EP_FLAG_FILTER_DISABLE);
    }

    public boolean isFitlerDisabled() {
        return existsFlag(EP_FLAG_FILTER_DISABLE);
    }

    public void setBackgroundVisiable(boolean show) {
        if (show)
            appendFlag(EP_FLAG_BACKGROUND_VISIABLE);
        else
            removeFlag(EP_FLAG_BACKGROUND_VISIABLE);
    }

    public boolean isBackgroundVisiable() {
        return existsFlag(EP_FLAG_BACKGROUND_VISIABLE);
    }

    public void setBlendEnabled(boolean enable) {
        if (enable)
            appendFlag(EP_FLAG_BLEND_ENABLED);
        else
            removeFlag(EP_FLAG_BLEND_ENABLED);
    }

    public boolean isBlendEnabled() {
        return existsFlag(EP_FLAG_BLEND_ENABLED);
    }

    public void setBlendOneMode(boolean enable) {
        if (enable)
            appendFlag(EP_FLAG_BLEND_ONE_MODE);
        else
            removeFlag(EP_FLAG_BLEND_ONE_MODE);
    }

    public VisualM enableManualTransitionTimeline(boolean e) {
        // Bit 14 of the flag word, the bit after EP_FLAG_DELAYED_LOAD.
        if (e)
            appendFlag(16384L);
        else
            removeFlag(16384L);
        return this;
    }

    public boolean manualTransitionTimelineEnabled() {
        return existsFlag(16384L);
    }

    protected void setImageFormat(int format, byte[] data) {
        // Writes the format as four little-endian bytes to slot 0; data goes to slot 1 only when
        // it is non-empty, so earlier data stays otherwise.
        appendFlag(EP_FLAG_USE_IMAGE_FORMAT);
        ByteBuffer buffer = ByteBuffer.allocate(4);
        ((Buffer) buffer.order(ByteOrder.LITTLE_ENDIAN)).rewind();
        buffer.putInt(format);
        native_setData(0, buffer.array());
        if (data != null && data.length > 0)
            native_setData(1, data);
    }

    public int getFlipType() {
        return native_getInteger(21);
    }

    public void setFlipType(int flipType) {
        // Slot 21 holds one of the FLIP_TYPE values.
        native_setData(21, flipType);
        rebuildOpList.markDirty(1L);
    }

    public void setIntrinsicSize(int width, int height) {

        // Sets the unrotated size; getWidth and getHeight swap it by angle.
        setWidth(width);
        setHeight(height);
    }

    void setInTransitionId(T inTransition) {
        // Slots 11 and 12 hold the in and out transition ids.
        native_setData(11, inTransition.getId());
    }

    int getInTransitionId() {
        return native_getInteger(11);
    }

    void setOutTransitionId(T outTransition) {
        native_setData(12, outTransition.getId());
    }

    int getOutTransitionId() {
        return native_getInteger(12);
    }

    /**
     * Typed wrappers let the put overloads keep different value kinds in one map.
     */
    private static class IntRange extends ValueRange<Integer> {
        IntRange(int begin, int end, AnimationInterpolation interpolation) {
            super(begin, end, interpolation);
        }
    }

    private static class FloatRange extends ValueRange<Float> {
        FloatRange(float begin, float end, AnimationInterpolation interpolation) {
            super(begin, end, interpolation);
        }
    }

    private static class RectRange extends ValueRange<Rect> {
        RectRange(Rect begin, Rect end, AnimationInterpolation interpolation) {
            super(begin, end, interpolation);
        }
    }

    private static class RectFRange extends ValueRange<RectF> {
        RectFRange(RectF begin, RectF end, AnimationInterpolation interpolation) {
            super(begin, end, interpolation);
        }
    }

    private static class PointFRange extends ValueRange<PointF> {
        PointFRange(PointF begin, PointF end, AnimationInterpolation interpolation) {
            super(begin, end, interpolation);
        }
    }

    private static class PointRange extends ValueRange<Point> {
        PointRange(Point begin, Point end, AnimationInterpolation interpolation) {
            super(begin, end, interpolation);
        }
    }

    /**
     * A begin value, an end value and the interpolation between them.
     */
    private static class ValueRange<T> {
        private T start, end;
        private AnimationInterpolation interpolation;

        ValueRange(T begin, T end, AnimationInterpolation interpolation) {
            this.interpolation = interpolation;
            this.start = begin;
            this.end = end;
        }

        public void writeToParcel(ParcelEx parcel) {
            parcel.writeValue(start);
            parcel.writeValue(end);
            // Interpolation is written as its ordinal, or 0 (LINER) when null.
            parcel.writeInt(interpolation != null ? interpolation.ordinal() : 0);
        }

        public T getValue() {
            // Returns the begin value; the end is only used when written.
            return start;
        }
    }

    public void applyOutputRectangle(EnhanceVideoEditor meve) {
        // Uses the editor's video size.
        applyOutputRectangle(meve.getVideoWidth(), meve.getVideoHeight(), meve);
    }

    @Override
    public void applyOutputRectangle(int outWidth, int outHeight, EnhanceVideoEditor meve) {
        // Finishes the filter chain, which appends the quad filter if quads were set after the
        // last filter call.
        addFilterTypeFinished();
    }
}
