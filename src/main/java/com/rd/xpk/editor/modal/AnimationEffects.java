/*
 * Describes one timed effect on the timeline: a filter with optional parameters, or a region
 * animation, plus clip-rectangle keyframes. Every constructor funnels through the two-int
 * constructor, which sets the timeline range before any filter or animation type is applied. The
 * repeating variant also sets a period and turns repeat on. Clip data is kept as copies, either as
 * a begin/end pair or as parallel lists of keyframe rectangles and times.
 */
package com.rd.xpk.editor.modal;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间线上的一段特效：滤镜（带参数）、显示/裁剪区域的动画、淡入淡出。
 * 时间单位：毫秒；负的时间线位置从结尾倒数
 */
public class AnimationEffects extends VisualM {

    /**
     * 裁剪区域关键帧（每个动画周期内的时刻）
     */
    private final List<RectF> mClipRects = new ArrayList<>();
    /**
     * Parallel to mClipRects: entry i is the time for rectangle i. Both lists grow together only
     * through addClipTime, in call order, with no sorting or de-duplication.
     */
    private final List<Integer> mClipTimes = new ArrayList<>();
    private RectF mClipBegin;
    private RectF mClipEnd;

    /**
     * 只占时间线的特效（滤镜随后用 addFilterType 加入）
     */
    public AnimationEffects(int timelineFrom, int timelineTo) {
        super();
        setTimelineRange(timelineFrom, timelineTo);
    }

    /**
     * 时间线上的一个滤镜（filterId 为滤镜类型）
     */
    public AnimationEffects(int filterId, int timelineFrom, int timelineTo) {
        this(timelineFrom, timelineTo);
        setFilterType(filterId);
    }

    /**
     * 带一个整数参数的滤镜
     */
    public AnimationEffects(int filterId, int value, int timelineFrom, int timelineTo) {
        this(timelineFrom, timelineTo);
        setFilterType(filterId, new FilterParameters(value));
    }

    /**
     * 带参数的滤镜
     */
    public AnimationEffects(int filterId, FilterParameters parameters, int timelineFrom, int timelineTo) {
        this(timelineFrom, timelineTo);
        setFilterType(filterId, parameters);
    }

    /**
     * 区域动画
     */
    public AnimationEffects(AnimationType type, int timelineFrom, int timelineTo) {
        this(timelineFrom, timelineTo);
        setAnimationType(type);
    }

    /**
     * 以 period 毫秒为一个周期重复的区域动画
     */
    public AnimationEffects(int period, AnimationType type, int timelineFrom, int timelineTo) {
        this(type, timelineFrom, timelineTo);
        // A period of zero or less skips both calls, so no intrinsic duration is set and repeat is
        // not enabled.
        if (period > 0) {
            setIntrinsicDuration(period);
            enableRepeat(true);
        }
    }

    @Override
    protected int getMediaObjectType() {
        return 9;
    }

    /**
     * 裁剪区域的开始、结束值（0-1 的比例）
     */
    public void setClipRectangle(RectF begin, RectF end) {
        mClipBegin = begin != null ? new RectF(begin) : null;
        // With no end given, the end is the very same RectF object as the begin copy, so the
        // region stays fixed. A null begin with a null end makes both null.
        mClipEnd = end != null ? new RectF(end) : mClipBegin;
    }

    /**
     * 加一个裁剪区域关键帧：周期内 time 毫秒时的裁剪区域（0-1 的比例）。关键帧按加入顺序排列，
     * 同一时刻可有前后两个值（跳变）
     */
    public void addClipTime(RectF clip, int time) {
        // Copies the rectangle so that later changes by the caller do not alter the stored
        // keyframe.
        mClipRects.add(new RectF(clip));
        mClipTimes.add(time);
    }
}
