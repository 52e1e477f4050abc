/*
 * Models a group of theme titles that share one mode (head, normal or end). Each TitleInfo carries
 * a pre-rendered title image path, its own timing and size, and a list of AnimationDesc steps.
 * Each step's start and end AnimationParam hold position, size and alpha. toMediaObject turns
 * every TitleInfo into an SEO, set up for fading or moving according to its animations, and wraps
 * them in one MGroup. checkTitleEditRegion finds the title active at a position and reports its
 * screen area as fractions of MVUtil's default video size. ThemeInfo reads the mode to weight head
 * titles and offset end titles.
 */
package com.rd.vecore.models.mv;

import android.graphics.Rect;
import android.graphics.RectF;

import com.rd.xpk.editor.modal.M;
import com.rd.xpk.editor.modal.MGroup;
import com.rd.xpk.editor.modal.SEO;
import com.rd.xpk.editor.modal.VisualM;

import java.util.ArrayList;
import java.util.List;

class ThemeTitlesInfo {
    public final static int TITLE_MODE_HEAD = 0;
    public final static int TITLE_MODE_NORMAL = 1;
    public final static int TITLE_MODE_END = 2;
    private final static String TAG = "ThemeTitlesInfo";
    private int nTitleMode = TITLE_MODE_NORMAL;
    /**
     * Starts at 0 and is changed only by addTitleInfo, which takes a minimum, so it never rises
     * above 0.
     */
    private int begintime;
    private int duration;

    public int getTitleMode() {
        return nTitleMode;
    }

    public void setTitleMode(int mode) {
        nTitleMode = mode;
    }

    public int getBegintime() {
        return begintime;
    }

    public int getEndtime() {
        return begintime + duration;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    private ArrayList<TitleInfo> m_alTitleInfos;

    /**
     * Keeps the earliest begin time seen. Because the field starts at 0, adding titles at 500 and
     * 1200 leaves it at 0, while a title at -300 lowers it to -300.
     */
    public void addTitleInfo(TitleInfo ti) {
        begintime = Math.min(begintime, ti.begintime);
        getTitles().add(ti);
    }

    /**
     * @param nFixedBeginTime 修正的开始时间，一般为HEAD模式0，END模式：theme.totalduration-lastduration，NORMAL：0
     */
    public TitleInfo checkTitleEditRegion(int nPosition, int nFixedBeginTime,
                                          RectF rfThemeTitleEditRegion) {
        TitleInfo ti;
        if (null != m_alTitleInfos) {
            for (TitleInfo tti : m_alTitleInfos) {

                // The window is inclusive at both ends. With a fixed begin of 26000 and a title at
                // 1000 lasting 2000, positions 27000 through 28000 match.
                int nBeginTime = nFixedBeginTime + tti.begintime;
                int nEndTime = nBeginTime + tti.duration;
                if (nPosition >= nBeginTime && nPosition <= nEndTime) {
                    ti = tti;

                    // The region is optional and is written only when a RectF is passed in.
                    if (null != rfThemeTitleEditRegion) {
                        Rect rectStart;
                        // A moving title's area is the union of its first animation's start and
                        // end rectangles, clamped to the default video bounds. rectStart is the
                        // start param's cached Rect and is changed in place, but the next
                        // getRectangle call recomputes it.
                        if (ti.isMove()) {
                            rectStart = ti.getTitleAnimations().get(0)
                                    .getStart().getRectangle(true);
                            Rect rectEnd = ti.getTitleAnimations().get(0)
                                    .getEnd().getRectangle(true);
                            rectStart.left = Math.max(
                                    0,
                                    Math.min(rectStart.left, rectEnd.left));
                            rectStart.right = Math
                                    .min(MVUtil.DEFAULT_VIDEO_WIDTH,
                                            Math.max(rectStart.right,
                                                    rectEnd.right));
                            rectStart.top = Math.max(0,
                                    Math.min(rectStart.top, rectEnd.top));
                            rectStart.bottom = Math
                                    .min(MVUtil.DEFAULT_VIDEO_HEIGHT,
                                            Math.max(rectStart.bottom,
                                                    rectEnd.bottom));
                        } else {
                            rectStart = ti.getTitleAnimations().get(0)
                                    .getStart().getRectangle(true);
                        }
                        // Pixel edges become fractions of the default video size, so a left edge
                        // at half the default width gives 0.5. Only the moving case is clamped
                        // first, so a still title can give values outside 0 to 1.
                        rfThemeTitleEditRegion.left = (float) rectStart.left
                                / MVUtil.DEFAULT_VIDEO_WIDTH;
                        rfThemeTitleEditRegion.right = (float) rectStart.right
                                / MVUtil.DEFAULT_VIDEO_WIDTH;
                        rfThemeTitleEditRegion.top = (float) rectStart.top
                                / MVUtil.DEFAULT_VIDEO_HEIGHT;
                        rfThemeTitleEditRegion.bottom = (float) rectStart.bottom
                                / MVUtil.DEFAULT_VIDEO_HEIGHT;
                    }
                    return ti;
                }
            }
        }
        return null;
    }

    private List<TitleInfo> getTitles() {
        if (null == m_alTitleInfos) {
            m_alTitleInfos = new ArrayList<TitleInfo>();
        }
        return m_alTitleInfos;
    }

    @Override
    public String toString() {
        return "ThemeTitlesInfo [begintime=" + begintime + ", duration="
                + duration + "]";
    }


    /**
     * Each entry keeps its own timeline range, not shifted by the group's mode. Fade titles take
     * their fade-in length from animation 0 and fade-out length from animation 2. Moving titles
     * use the MOVE animation type. Both kinds show from the first animation's start rectangle to
     * its end rectangle and clip to the full title size. Titles that are neither only get size,
     * duration, blend mode and timeline range.
     */
    public M toMediaObject() {
        ArrayList<VisualM> alTitleMediaObjects = new ArrayList<VisualM>();
        for (TitleInfo ti : m_alTitleInfos) {
            SEO seo = new SEO(ti.getTitlePath(), ti.getWidth(), ti.getHeight());
            seo.setIntrinsicDuration(ti.duration);
            seo.setBlendOneMode(true);
            if (ti.getTitleAnimations() != null) {
                if (ti.isFadeInOut()) {
                    seo.setFadeInOut(ti.getTitleAnimations().get(0)
                                    .getDuration(),
                            ti.getTitleAnimations().get(2)
                                    .getDuration());
                    seo.setShowRectangle(ti.getTitleAnimations().get(0)
                                    .getStart().getRectangle(true),
                            ti.getTitleAnimations().get(0).getEnd()
                                    .getRectangle(true), ti.getWidth(),
                            ti.getHeight());
                    seo.setClipRectangle(new Rect(0, 0, ti.getWidth(),
                            ti.getHeight()), null);
                } else if (ti.isMove()) {
                    seo.setAnimationType(VisualM.AnimationType.MOVE);
                    seo.setShowRectangle(ti.getTitleAnimations().get(0)
                                    .getStart().getRectangle(true),
                            ti.getTitleAnimations().get(0).getEnd()
                                    .getRectangle(true), ti.getWidth(),
                            ti.getHeight());
                    seo.setClipRectangle(new Rect(0, 0, ti.getWidth(),
                            ti.getHeight()), null);
                }
            }
            seo.setTimelineRange(ti.begintime, ti.begintime + ti.duration);
            alTitleMediaObjects.add(seo);
        }
        return new MGroup(alTitleMediaObjects);
    }

    /**
     * In the centered form used throughout this file, x and y are the center and width and height
     * the size. alpha is compared with 0 and 1 by TitleInfo.
     */
    public static class AnimationParam {
        public int x, y, width, height, alpha, scale;

        public int defaultWidth, defaultHeight;
        /**
         * Reused by getRectangle(boolean), so every call returns the same Rect object and
         * overwrites it. Callers that keep the result must copy it.
         */
        private Rect rect = new Rect();

        /**
         * Compares position and size only; alpha and scale are ignored.
         */
        public boolean equalsPosition(AnimationParam ap) {
            return x == ap.x && y == ap.y && width == ap.width
                    && height == ap.height;
        }

        public Rect getRectangle(boolean bFixLeftTop) {
            getRectangle(bFixLeftTop, rect);
            return rect;
        }

        /**
         * With bFixLeftTop, x and y are the center: x 100, y 50, width 40, height 20 give left 80,
         * top 40, right 120, bottom 60. If the top or left worked out from defaultWidth and
         * defaultHeight reaches the default video width or height, it replaces the computed value,
         * and right and bottom follow from width and height. Without the flag, x and y are the
         * top-left.
         */
        public void getRectangle(boolean bFixLeftTop, Rect rect) {
            if (bFixLeftTop) {
                rect.left = (x - width / 2);
                rect.top = (y - height / 2);
                int nSetX = x - defaultWidth / 2;
                int nSetY = y - defaultHeight / 2;
                if (nSetY >= MVUtil.DEFAULT_VIDEO_HEIGHT) {
                    rect.top = nSetY;
                }
                if (nSetX >= MVUtil.DEFAULT_VIDEO_WIDTH) {
                    rect.left = nSetX;
                }
                rect.right = rect.left + width;
                rect.bottom = rect.top + height;
            } else {
                rect.set(x, y, x + width, y + height);
            }
        }

        @Override
        public String toString() {
            return String
                    .format("AnimationParam [%d,%d,%d,%d],[a:%d,s:%d]", x, y,
                            width, height, alpha, scale);
        }
    }

    public static class AnimationDesc {
        public int beginTime, duration;

        private AnimationParam start, end;

        public int fadeIn, fadeOut;

        @Override
        public String toString() {
            return String.format("AnimationsInfo [b:%d,d:%d],start:%s,end:%s",
                    beginTime, duration, start, end);
        }

        public int getBeginTime() {
            return beginTime;
        }

        /**
         * True when start and end share position and size, meaning the step does not move; both
         * ends must be set.
         */
        public boolean isSamplePosition() {
            return start.equalsPosition(end);
        }

        public void setBeginTime(int beginTime) {
            this.beginTime = beginTime;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public AnimationParam getStart() {
            return start;
        }

        public void setStart(AnimationParam start) {
            this.start = start;
        }

        public AnimationParam getEnd() {
            return end;
        }

        public void setEnd(AnimationParam end) {
            this.end = end;
        }

        /**
         * Resizes both ends while keeping their positions; an end that is not set is skipped.
         */
        public void changeWH(int width, int height) {
            if (getStart() != null) {
                getStart().width = width;
                getStart().height = height;
            }
            if (getEnd() != null) {
                getEnd().width = width;
                getEnd().height = height;
            }
        }

        public int getFadeIn() {
            return fadeIn;
        }

        public void setFadeIn(int fadeIn) {
            this.fadeIn = fadeIn;
        }

        public int getFadeOut() {
            return fadeOut;
        }

        public void setFadeOut(int fadeOut) {
            this.fadeOut = fadeOut;
        }
    }

    public static class TitleInfo {
        private String fontName;
        private int fontSize;
        private String title;
        private String titlePath; // for create SEO
        private int begintime; // for create SEO
        private int duration; // for create SEO
        private List<AnimationDesc> titleAnimations;
        private int x, y, w, h;

        public void setBegintime(int begintime) {
            this.begintime = begintime;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitlePath() {
            return titlePath;
        }

        public void setTitlePath(String titlePath) {
            this.titlePath = titlePath;
        }

        public String getFontName() {
            return fontName;
        }

        public int getFontSize() {
            return fontSize;
        }

        public void setFontInfo(String fontName, int fontSize) {
            this.fontName = fontName;
            this.fontSize = fontSize;
        }

        /**
         * With bFixLeftTop, the given x and y are treated as the center and stored as the
         * top-left. For example, 100, 50, 40, 20 are stored as x 80 and y 40.
         */
        public void setRectangle(int x, int y, int w, int h, boolean bFixLeftTop) {
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
            if (bFixLeftTop) {
                this.x -= this.w / 2;
                this.y -= this.h / 2;
            }
        }

        public int getX() {
            return x;
        }

        /**
         * With fix, half the width is subtracted from the stored x again. After setRectangle(100,
         * 50, 40, 20, true), getX(true) returns 60.
         */
        public int getX(boolean fix) {
            return fix ? x - w / 2 : getX();
        }

        public int getY(boolean fix) {
            return fix ? y - h / 2 : getY();
        }

        public int getY() {
            return y;
        }

        public int getWidth() {
            return w;
        }

        public int getHeight() {
            return h;
        }

        /**
         * Builds a new Rect on each call from the stored x and y as the top-left.
         */
        public Rect getRectangle() {
            return new Rect(x, y, x + w, y + h);
        }


        public List<AnimationDesc> getTitleAnimations() {
            return titleAnimations;
        }


        public void setTitleAnimations(List<AnimationDesc> titleAnimations) {
            this.titleAnimations = titleAnimations;
        }

        /**
         * Needs exactly three animations that all stay still and all start at the same place.
         * Alpha must go from 0 to 1 in the first animation and from 1 to 0 in the third; the
         * middle one's alpha is not checked. The && chain keeps get(1) and get(2) from running
         * unless the size check passed. A true result implies isMove is false, because animation 0
         * must not move.
         */
        public boolean isFadeInOut() {
            boolean bResult = getTitleAnimations() != null
                    && getTitleAnimations().size() >= 3;
            if (bResult) {
                bResult = getTitleAnimations().size() == 3;
            }
            boolean bSamplePostion = false;
            if (bResult) {
                bSamplePostion = getTitleAnimations().get(0)
                        .isSamplePosition()
                        && getTitleAnimations().get(1)
                        .isSamplePosition()
                        && getTitleAnimations().get(2)
                        .isSamplePosition();
            }
            bSamplePostion = bSamplePostion
                    && getTitleAnimations()
                    .get(0)
                    .getStart()
                    .equalsPosition(
                            getTitleAnimations()
                                    .get(1)
                                    .getStart())
                    && getTitleAnimations()
                    .get(0)
                    .getStart()
                    .equalsPosition(
                            getTitleAnimations()
                                    .get(2)
                                    .getStart());

            bResult = bResult
                    && bSamplePostion
                    && getTitleAnimations().get(0).getStart().alpha == 0
                    && getTitleAnimations().get(0).getEnd().alpha == 1
                    && getTitleAnimations().get(2).getStart().alpha == 1
                    && getTitleAnimations().get(2).getEnd().alpha == 0;
            return bResult;
        }

        /**
         * Only the first animation decides: it counts as a move when its start and end differ in
         * position or size. No animations gives false.
         */
        public boolean isMove() {
            if (getTitleAnimations() != null
                    && getTitleAnimations().size() >= 1) {
                return !getTitleAnimations().get(0).isSamplePosition();
            }
            return false;
        }

        @Override
        public String toString() {
            return String.format(
                    "TitleInfo title:\"%s\"(%s,%d),[%d,%d,%d,%d],anim%s", title,
                    fontName, fontSize, x, y, w, h, getTitleAnimations());
        }
    }
}
