/*
 * Holds one theme effect's settings, filled through setters, and converts them into a playable
 * media object. toMediaObject and toMediaObjectMV pick a branch from filter and filterType: a PNG
 * frame sequence, a screen or chroma blend of a video or single image, or an acv entry. The MV
 * variant expects zero-padded frame names and also handles mask videos. Both return null when no
 * branch applies or a needed file, size or duration is missing. Frame-sequence conversion writes a
 * default duration back into the field when it is 0, so later calls see the new value.
 */
package com.rd.vecore.models.mv;

import android.graphics.BitmapFactory;

import com.rd.xpk.editor.EnhanceVideoEditor;
import com.rd.xpk.editor.modal.BlendVisualM;
import com.rd.xpk.editor.modal.M;
import com.rd.xpk.editor.modal.SEO;
import com.rd.xpk.editor.modal.VideoConfiguration;
import com.rd.xpk.editor.modal.VisualM;

import java.io.File;
import java.util.Locale;

class ThemeEffectInfo {

    private String filter;
    private String path;
    private String maskPath;
    private int begintime;
    private int duration;
    /**
     * -1 means unset; the conversions apply lastRepeat and repeatTo only when they are 0 or
     * greater.
     */
    private int lastRepeat = -1;
    private int repeatTo =-1;
    private boolean repeat;
    private int images;
    /**
     * Defaults to opaque green in ARGB, and only the chroma blends use it.
     */
    private int mChromaColor = 0xff00ff00;
    private String imageName;
    private String filterType;
    /**
     * Passed to enableForceSW for video and mask blends only, not for image blends.
     */
    private boolean mForceSWDecoder;

    public int getChromaColor() {
        return mChromaColor;
    }

    public void setChromaColor(int chromaColor) {
        this.mChromaColor = chromaColor;
    }

    public final static String FILTER_TYPE_BUILDIN = "buildin";

    /**
     * Returns 1 only when filterType is buildin and filter is gray, both ignoring case; every
     * other pair gives 0. ThemeAnimTracksInfo passes this code to its animation effects.
     */
    public int getBuildInFilterInt() {
        if (FILTER_TYPE_BUILDIN.equalsIgnoreCase(filterType)
                && FILTER_GRAY.equalsIgnoreCase(filter)) {
            return 1;
        }
        return 0;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMaskPath() {
        return maskPath;
    }

    public void setMaskPath(String path) {
        this.maskPath = path ;
    }

    public int getBegintime() {
        return begintime;
    }

    public void setBegintime(int begintime) {
        this.begintime = begintime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean getRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }


    public int getLastRepeat() {
        return lastRepeat;
    }

    public void setLastRepeat(int lastRepeat) {
        this.lastRepeat = lastRepeat;
    }


    public int getRepeatTo() {
        return repeatTo;
    }

    public void setRepeatTo(int repeatTo) {
        this.repeatTo = repeatTo;
    }


    public int getImages() {
        return images;
    }

    public void setImages(int images) {
        this.images = images;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getFilterType() {
        return filterType;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    public final static String FILTER_SCREEN = "screen";
    public final static String FILTER_CHROMA = "chroma";
    public final static String FILTER_ACV = "acv";
    public final static String FILTER_GRAY = "gray";
    public final static String FILTER_PNG = "png";
    public final static String FILTER_MASK = "mask";

    @Override
    public String toString() {
        return "ThemeEffectInfo [filter=" + filter + ", path=" + path
                + ", begintime=" + begintime + ", duration=" + duration
                + ", repeat=" + repeat + ", images=" + images + ", imageName="
                + imageName + ", filterType=" + filterType + "]";
    }

    /**
     * Frame files here use an unpadded index, so imageName "star" gives star0.png, star1.png and
     * so on.
     */
    public M toMediaObject(ThemeInfo ti) {
        VisualM mo;
        if (FILTER_PNG.equalsIgnoreCase(getFilter())
                || "image".equalsIgnoreCase(filterType)) {
            File filePng = new File(path, String.format(Locale.US, "%s%d.png", imageName, 0));
            // The images > 0 check also guards the division by images below.
            if (filePng.exists() && images > 0) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // Only the bounds are decoded, giving the first frame's width and height without
                // loading pixels; an unreadable image leaves them non-positive and the method
                // falls through to null.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePng.getAbsolutePath(), opts);
                if (opts.outWidth > 0 && opts.outHeight > 0) {
                    // Defaults to 100 ms per frame, so 5 images give 500, and this overwrites the
                    // field.
                    if (duration == 0)
                        duration = images * 100;
                    // Integer division: 1000 ms over 3 images gives 333, so frames start at 0, 333
                    // and 666.
                    long lStepTime = duration / images;
                    SEO subtitle = new SEO(opts.outWidth, opts.outHeight);
                    // The sequence never starts before the theme's head duration, unlike the video
                    // and image branches, which use begintime as is.
                    final int nSetBeginTime = Math.max(ti.getHeadDuration(), begintime);
                    subtitle.setTimelineRange(nSetBeginTime, duration
                            + nSetBeginTime);

                    for (int nTmp = 0; nTmp < images; nTmp++) {
                        subtitle.addMediaFilePath(nTmp * lStepTime, new File(
                                path, String.format(Locale.US, "%s%d.png", imageName,
                                nTmp)).getAbsolutePath());
                    }
                    subtitle.setIntrinsicDuration(duration);
                    // When repeating, the end set above is replaced by the negated last duration
                    // from ThemeInfo; repeat wins, and lastRepeat is read only when repeat is
                    // false.
                    if (repeat) {
                        subtitle.setTimelineRange(nSetBeginTime, -ti.getLastDuration());
                        subtitle.setRepeatStartIndex(0);
                    } else if (lastRepeat >= 0) {
                        subtitle.setRepeatStartIndex(lastRepeat);
                        subtitle.setTimelineRange(nSetBeginTime, -ti.getLastDuration());
                        if (repeatTo >=0) {
                            subtitle.setRepeatEndIndex(repeatTo);
                        }
                    }

                    return subtitle;
                }

            }
        } else if (FILTER_SCREEN.equalsIgnoreCase(getFilter()) || FILTER_CHROMA.equalsIgnoreCase(getFilter())) {
            if ("video".equalsIgnoreCase(filterType)) {
                VideoConfiguration vc = new VideoConfiguration();
                // Fills vc with the video's size and returns its duration; only a positive
                // duration builds a blend.
                int nDuration = EnhanceVideoEditor.getMediaInfo(path, vc, null);

                if (nDuration > 0) {
                    // The chroma form adds the argument 8 and the key color, while the screen form
                    // uses the shorter constructor.
                    if (FILTER_CHROMA.equalsIgnoreCase(getFilter())) {
                        mo = new BlendVisualM(path,
                                nDuration,
                                vc.getVideoWidth(),
                                vc.getVideoHeight(), 8);
                        ((BlendVisualM) mo).setChromaColor(mChromaColor);
                    } else {
                        mo = new BlendVisualM(path,
                                nDuration,
                                vc.getVideoWidth(),
                                vc.getVideoHeight());
                    }
                    ((BlendVisualM) mo).enableForceSW(mForceSWDecoder);
                    // The intrinsic duration is the longer of the configured and probed video
                    // lengths.
                    mo.setIntrinsicDuration(Math.max(duration, nDuration));
                    mo.setTimelineRange(begintime, repeat ? -ti.getLastDuration() :
                            begintime + duration);
                            return mo;
                }
            } else if ("image".equalsIgnoreCase(filterType)) {
                File filePng = new File(path, String.format(Locale.US,"%s%d.png", imageName, 0));
                // This single-image blend needs exactly one frame, not just a positive count.
                if (filePng.exists() && images == 1) {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(filePng.getAbsolutePath(), opts);
                    if (opts.outWidth > 0 && opts.outHeight > 0) {

                        String filePath = new File(path, String.format(Locale.US,
                                "%s%d.png", imageName, 0)).getAbsolutePath();
                        if (FILTER_CHROMA.equalsIgnoreCase(getFilter())) {
                            // The blend gets a duration of at least 1, while the timeline end
                            // still uses the raw duration.
                            mo = new BlendVisualM(filePath, Math.max(duration, 1),
                                    opts.outWidth, opts.outHeight, 8);
                            ((BlendVisualM) mo).setChromaColor(mChromaColor);
                        } else {
                            mo = new BlendVisualM(filePath, Math.max(duration, 1),
                                    opts.outWidth, opts.outHeight);
                        }
                        mo.setTimelineRange(begintime, repeat ? -ti.getLastDuration() :
                                begintime + duration);
                        return mo;
                    }
                }
            }

        } else if (FILTER_ACV.equalsIgnoreCase(getFilter())) {
            // acv needs a positive configured duration; no file check or size probe is done here.
            if (getDuration() > 0) {
                mo = new BlendVisualM(path,
                        getDuration(),
                        0, 0,
                        65536, null);
                mo.setTimelineRange(begintime, begintime + getDuration());
                return mo;
            }
        }

        return null;
    }

    /**
     * Same branches as toMediaObject, but frame files carry a five-digit zero-padded index, such
     * as star00000.png, and a mask branch is added at the end.
     */
    public M toMediaObjectMV(ThemeInfo ti) {
        VisualM mo;

        if (FILTER_PNG.equalsIgnoreCase(getFilter())
                || "image".equalsIgnoreCase(filterType)) {

            File filePng = new File(path, String.format(Locale.US, "%s%05d.png", imageName, 0));

            if (filePng.exists() && images > 0) {

                BitmapFactory.Options opts = new BitmapFactory.Options();

                opts.inJustDecodeBounds = true;

                BitmapFactory.decodeFile(filePng.getAbsolutePath(), opts);

                if (opts.outWidth > 0 && opts.outHeight > 0) {

                    // As in toMediaObject, a zero duration becomes 100 ms per frame and is written
                    // back to the field.
                    if (duration == 0)
                        duration = images * 100;

                    long lStepTime = duration / images;

                    SEO subtitle = new SEO(opts.outWidth, opts.outHeight);

                    final int nSetBeginTime = Math.max(ti.getHeadDuration(), begintime);

                    subtitle.setTimelineRange(nSetBeginTime, duration + nSetBeginTime);

                    for (int nTmp = 0; nTmp < images; nTmp++) {
                        subtitle.addMediaFilePath(nTmp * lStepTime, new File(
                                path, String.format(Locale.US, "%s%05d.png", imageName,
                                nTmp)).getAbsolutePath());
                    }

                    subtitle.setIntrinsicDuration(duration);

                    // Same precedence as toMediaObject: repeat restarts from frame 0, otherwise a
                    // non-negative lastRepeat and repeatTo set the start and end indexes.
                    if (repeat) {
                        subtitle.setTimelineRange(nSetBeginTime, -ti.getLastDuration());
                        subtitle.setRepeatStartIndex(0);
                    } else if (lastRepeat >= 0) {
                        subtitle.setRepeatStartIndex(lastRepeat);
                        subtitle.setTimelineRange(nSetBeginTime, -ti.getLastDuration());
                        if (repeatTo >= 0) {
                            subtitle.setRepeatEndIndex(repeatTo);
                        }
                    }

                    return subtitle;
                }

            }
        } else if (FILTER_SCREEN.equalsIgnoreCase(getFilter()) || FILTER_CHROMA.equalsIgnoreCase(getFilter())) {
            if ("video".equalsIgnoreCase(filterType)) {
                final VideoConfiguration vc = new VideoConfiguration();
                final int nDuration = EnhanceVideoEditor.getMediaInfo(path, vc, null);
                if (nDuration > 0) {
                    if (FILTER_CHROMA.equalsIgnoreCase(getFilter())) {

                        mo = new BlendVisualM(path,
                                nDuration,
                                vc.getVideoWidth(),
                                vc.getVideoHeight(), 8);

                        ((BlendVisualM) mo).setChromaColor(mChromaColor);

                    } else {
                        mo = new BlendVisualM(path,
                                nDuration,
                                vc.getVideoWidth(),
                                vc.getVideoHeight());
                    }
                    ((BlendVisualM) mo).enableForceSW(mForceSWDecoder);
                    mo.setIntrinsicDuration(Math.max(duration, nDuration));
                    mo.setTimelineRange(begintime, repeat ? -ti.getLastDuration() :
                            begintime + duration);
                            return mo;
                }

            } else if ("image".equalsIgnoreCase(filterType)) {

                File filePng = new File(path, String.format(Locale.US, "%s%05d.png", imageName, 0));

                // Exactly one frame is required, as in toMediaObject.
                if (filePng.exists() && images == 1) {

                    BitmapFactory.Options opts = new BitmapFactory.Options();

                    opts.inJustDecodeBounds = true;

                    BitmapFactory.decodeFile(filePng.getAbsolutePath(), opts);

                    if (opts.outWidth > 0 && opts.outHeight > 0) {

                        String filePath = new File(path, String.format(Locale.US,
                                "%s%05d.png", imageName, 0)).getAbsolutePath();

                        if (FILTER_CHROMA.equalsIgnoreCase(getFilter())) {
                            mo = new BlendVisualM(filePath, Math.max(duration, 1),
                                    opts.outWidth, opts.outHeight, 8);

                            ((BlendVisualM) mo).setChromaColor(mChromaColor);

                        } else {
                            mo = new BlendVisualM(filePath, Math.max(duration, 1),
                                    opts.outWidth, opts.outHeight);
                        }

                        mo.setTimelineRange(begintime, repeat ? -ti.getLastDuration() :
                                begintime + duration);

                        return mo;
                    }
                }
            }

        } else if (FILTER_ACV.equalsIgnoreCase(getFilter())) {

            if (getDuration() > 0) {

                mo = new BlendVisualM(path,
                        getDuration(),
                        0, 0,
                        65536, null);

                mo.setTimelineRange(begintime, begintime + getDuration());

                return mo;
            }
        } else if (FILTER_MASK.equalsIgnoreCase(getFilter())) {

            // The mask branch ignores filterType and probes path as a video, passing maskPath to
            // the blend together with the argument 4.
            final VideoConfiguration vc = new VideoConfiguration();
            final int nDuration = EnhanceVideoEditor.getMediaInfo(path, vc, null);
            if (nDuration > 0) {
                mo = new BlendVisualM(path,
                        nDuration,
                        vc.getVideoWidth(),
                        vc.getVideoHeight(),
                        4, maskPath);
                ((BlendVisualM) mo).enableForceSW(mForceSWDecoder);
                // As in the video branch, the intrinsic duration takes the longer length, and
                // repeat swaps the end for the negated last duration.
                mo.setIntrinsicDuration(Math.max(duration, nDuration));
                mo.setTimelineRange(begintime, repeat ? -ti.getLastDuration() :
                        begintime + duration);
                return mo;
            }

        }

        // Reached when filter matches no branch or the chosen branch's file, size or duration
        // check fails.
        return null;
    }

    /**
     * Must be set before conversion to affect the video and mask blends it creates.
     */
    public void setForceSWDecoder(boolean forceSWDecoder) {
        mForceSWDecoder = forceSWDecoder;
    }
}
