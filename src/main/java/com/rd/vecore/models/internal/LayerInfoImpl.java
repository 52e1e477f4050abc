/*
 * Holds the data for one layer: name, reference id, duration in seconds, optional media object,
 * path, type, aspect ratio and a list of timelines. Each timeline stores progress clamped to 0..1
 * and derives times by multiplying by its own duration. The layer's start and end take the
 * smallest start and the largest end over all its timelines. Instances order by the start time of
 * their earliest timeline. A clone gets its own timeline list holding the same TimeLine objects
 * and a cloned media object, but not the callback.
 */
package com.rd.vecore.models.internal;

import android.graphics.RectF;

import com.rd.vecore.models.AEFragmentInfo;
import com.rd.vecore.models.AEFragmentInfo.LayerCallBack;
import com.rd.vecore.models.AEFragmentInfo.LayerInfo;
import com.rd.vecore.models.AEFragmentInfo.LayerType;
import com.rd.vecore.models.AEFragmentInfo.TimeLine;
import com.rd.vecore.models.MediaObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LayerInfoImpl implements LayerInfo, Comparable<LayerInfoImpl> {
    private static final String TAG = "LayerInfoImp";
    private LayerType mLayerType = LayerType.UNKNOWN;
    /**
     * Width over height of the last rect passed to setShowRectF; 1 by default.
     */
    private float asp = 1f;

    @Override
    public int compareTo(LayerInfoImpl emp) {
        TimeLine thisTimeLine = getMinTimeLine();
        TimeLine emptimeLine = emp.getMinTimeLine();

        if (thisTimeLine == null || emptimeLine == null) {
            return 0;
        }

        if (thisTimeLine.getStartTime() < emptimeLine.getStartTime()) {
            return -1;
        }

        if (thisTimeLine.getStartTime() == emptimeLine.getStartTime()) {
            return 0;
        }

        return 1;
    }

    @Override
    public LayerType getLayerType() {
        return mLayerType;
    }

    /**
     * Returns this so that calls can be chained.
     */
    public LayerInfo setLayerType(LayerType layerType) {
        mLayerType = layerType;
        return this;
    }

    public String getName() {
        return name;
    }

    private String name;


    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getRefId() {
        return refId;
    }

    private String refId;

    private MediaObject mMediaObject;

    /**
     * {@inheritDoc}
     */
    public void setMediaObject(MediaObject mediaObject) {
        mMediaObject = mediaObject;
    }

    /**
     * 获取媒体对象
     *
     * @return 媒体对象
     */
    public MediaObject getMediaObject() {
        return mMediaObject;
    }


    /**
     * 获取开始进度
     *
     * @return 最小开始进度
     */
    public float getStartProgress() {
        // Starts at 1, the clamped maximum, so a layer with no timelines reports 1 here and 0 from
        // getEndProgress. The cast requires every timeline to be a TimeLineImpl, or a
        // ClassCastException is thrown.
        float start = 1f;

        for (TimeLine timeLine : getTimeLine()) {
            TimeLineImpl ti = (TimeLineImpl) timeLine;

            if (ti.getStartProgress() < start) {
                start = ti.getStartProgress();
            }

        }
        return start;
    }


    public String getPath() {
        return path;
    }

    public void setShowRectF(RectF showRectF) {
        if (null != showRectF) {
            // A 1920×1080 rect gives about 1.78; a zero height gives an infinite or NaN ratio.
            this.asp = showRectF.width() / showRectF.height();
        } else {
            this.asp = 1f;
        }
    }

    public void setPath(String path) {
        this.path = path;
    }

    private String path;

    public float getAsp() {
        return asp;
    }

    @Override
    public float getAspectRatio() {
        return asp;
    }

    /**
     * 获取结束进度
     *
     * @return 最大结束进度
     */
    public float getEndProgress() {
        float end = 0f;

        for (TimeLine timeLine : getTimeLine()) {
            TimeLineImpl ti = (TimeLineImpl) timeLine;

            if (ti.getEndProgress() > end) {
                end = ti.getEndProgress();
            }

        }
        return end;
    }

    public float getDuration() {
        return mDuration;
    }

    public void setDuration(float duration) {
        mDuration = duration;
    }

    private float mDuration;

    @Override
    public float getEndTime() {

        // For example, end progress 0.6 × 5 s = 3 s; start time is derived the same way.
        return getEndProgress() * mDuration;
    }

    @Override
    public float getStartTime() {

        return getStartProgress() * mDuration;
    }

    private List<TimeLine> mListTimeLine;

    @Override
    public List<TimeLine> getTimeLine() {
        return mListTimeLine;
    }

    @Override
    public void setCallBack(LayerCallBack callBack) {
        mLayerCallBack = callBack;
    }


    @Override
    public LayerInfoImpl clone() {
        return new LayerInfoImpl(this);
    }

    private LayerInfoImpl(LayerInfoImpl src) {
        this.name = src.name;
        this.refId = src.refId;
        this.mDuration = src.mDuration;
        this.mLayerType = src.mLayerType;
        this.path = src.path;
        if (src.mMediaObject != null) {
            this.mMediaObject = src.mMediaObject.clone();
        }
        // A fresh list, so timelines added to the clone do not appear in the source.
        mListTimeLine = new ArrayList<TimeLine>();
        if (src.mListTimeLine != null) {
            this.mListTimeLine.addAll(src.mListTimeLine);
        }
        this.asp = src.asp;
    }

    public AEFragmentInfo.LayerCallBack getCallBack() {
        return mLayerCallBack;
    }

    private LayerCallBack mLayerCallBack;

    /**
     * Starts with an empty timeline list, UNKNOWN type and an aspect ratio of 1.
     */
    public LayerInfoImpl(String name, String refId, float duration) {
        this.name = name;
        this.refId = refId;
        this.mDuration = duration;
        mListTimeLine = new ArrayList<>();
    }

    /**
     * 检查timeline是否重叠.
     *
     * @return true 为有重叠，false 无重叠
     */
    public boolean isOverlappedTimeline() {
        // Pairwise check of all timelines. Pairs that are equal within 0.0001 s are skipped, so
        // duplicates do not count. The strict comparisons make [0,2] and [1,3] overlap, while the
        // touching [0,2] and [2,3] do not.
        boolean overlapped = false;
        for (TimeLine timeLine : mListTimeLine) {
            for (TimeLine timeLineCompare : mListTimeLine) {
                if (!timeLineCompare.equals(timeLine)) {
                    if ((timeLine.getStartTime() < timeLineCompare.getEndTime())
                            && (timeLine.getEndTime() > timeLineCompare.getStartTime())) {
                        overlapped = true;
                        break;
                    }
                }
            }
            if (overlapped) {
                break;
            }
        }
        return overlapped;
    }

    private static final Comparator<TimeLine> mTimeLineComparator = new Comparator<TimeLine>() {

        @Override
        public int compare(TimeLine lhs, TimeLine rhs) {
            return Float.compare(lhs.getStartTime(), rhs.getStartTime());
        }
    };

    public List<TimeLine> getSortedTimeLine() {
        // Sorts a copy by start time, leaving insertion order in the internal list unchanged.
        List<TimeLine> sortedTimelines = new ArrayList<>(mListTimeLine);
        Collections.sort(sortedTimelines, mTimeLineComparator);
        return sortedTimelines;
    }

    public TimeLine getMinTimeLine() {
        TimeLine target = null;
        if (mListTimeLine != null && mListTimeLine.size() > 0) {
            target = mListTimeLine.get(0);
            int len = mListTimeLine.size();
            for (int i = 1; i < len; i++) {
                TimeLine tmp = mListTimeLine.get(i);
                // Ties on start time go to the earlier end: [1,2] wins over [1,3].
                if ((tmp.getStartTime() < target.getStartTime()) || ((tmp.getStartTime() == target
                        .getStartTime()) && (tmp.getEndTime() < target.getEndTime()))) {
                    target = tmp;
                }
            }
        }
        return target;
    }

    /**
     * 添加timeline
     *
     * @param timeLine
     */
    public void addTimeLine(TimeLine timeLine) {
        mListTimeLine.add(timeLine);
    }


    @Override
    public String toString() {
        return "LayerInfoImpl{" +
                "name='" + name + '\'' +
                ", refId='" + refId + '\'' +
                ", mDuration=" + mDuration +
                ", mListTimeLine=" + mListTimeLine +
                ", path='" + path + '\'' +
                ", mLayerType=" + mLayerType +
                ", mMediaObject=" + mMediaObject +
                ", asp=" + asp +
                " ,line=" + getStartTime() + " <>" + getEndTime() +
                '}';
    }

    /**
     * Timeline相关定义
     */
    public static class TimeLineImpl implements TimeLine {

        public TimeLineImpl(float startProgress, float endProgress, float duration) {
            // Clamps both progress values into 0..1: 1.2 becomes 1, and −0.1 becomes 0.
            this.startProgress = Math.min(1f, Math.max(0f, startProgress));
            this.endProgress = Math.min(1f, Math.max(0f, endProgress));
            mDuration = duration;
        }

        public float getStartProgress() {
            return startProgress;
        }

        private float startProgress;

        public float getEndProgress() {
            return endProgress;
        }

        private float endProgress;

        private float mDuration;

        boolean FloatEquals(float f1, float f2) {
            // Absolute tolerance of 0.0001 for comparing derived times.
            return Math.abs(f1 - f2) < (0.0001);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (o instanceof TimeLine) {
                TimeLine other = (TimeLine) o;
                // Compares derived times, not progress, so the same progress over different
                // durations is unequal.
                return (FloatEquals(this.getStartTime(), other.getStartTime())
                        && FloatEquals(this.getEndTime(), other.getEndTime()));
            }

            // For objects that are not timelines this falls back to identity, which is already
            // known to differ, so the result is false.
            return super.equals(o);
        }

        @Override
        public String toString() {
            return "Timeline{" +
                    "start:" + startProgress + "end:" + endProgress + "}";
        }

        @Override
        public float getStartTime() {
            return startProgress * mDuration;
        }

        @Override
        public float getEndTime() {
            return endProgress * mDuration;
        }


    }
}
