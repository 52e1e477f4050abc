/*
 * Static helpers that map SDK-level models onto engine objects. fixTransition builds the engine
 * transition between two visual media for a given duration. fixTransitionParam copies a typed
 * subset of a custom parameter map into filter parameters. search picks which caption frame is
 * visible at a given time. The methods share no state and can be called in any order.
 */
package com.rd.vecore.utils.internal;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.SparseArray;

import com.rd.vecore.models.Transition;
import com.rd.vecore.models.TransitionType;
import com.rd.vecore.models.caption.FrameInfo;
import com.rd.vecore.models.caption.TimeArray;
import com.rd.xpk.editor.modal.T;
import com.rd.xpk.editor.modal.VisualM;
import com.rd.xpk.editor.transition.TBlinkBlack;
import com.rd.xpk.editor.transition.TBlinkWhite;
import com.rd.xpk.editor.transition.TDown;
import com.rd.xpk.editor.transition.TGray;
import com.rd.xpk.editor.transition.TLeft;
import com.rd.xpk.editor.transition.TOverlap;
import com.rd.xpk.editor.transition.TRight;
import com.rd.xpk.editor.transition.TUp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 内部通用方法：转场对象、转场参数、字幕帧查找
 */
public class Common {

    /**
     * 按转场类型创建两个媒体间的转场，类型无对应转场（或灰度转场缺灰度图）时为 null
     *
     * @param duration 单位：毫秒
     */
    public static T fixTransition(Transition transition, VisualM mediaFront, VisualM mediaBelow, int duration) {
        // The transition must be non-null, since getType is called on it without a check.
        TransitionType type = transition.getType();
        if (type == TransitionType.TRANSITION_OVERLAP) {
            return new TOverlap(mediaFront, mediaBelow, duration);
        } else if (type == TransitionType.TRANSITION_BLINK_BLACK) {
            return new TBlinkBlack(mediaFront, mediaBelow, duration);
        } else if (type == TransitionType.TRANSITION_BLINK_WHITE) {
            return new TBlinkWhite(mediaFront, mediaBelow, duration);
        } else if (type == TransitionType.TRANSITION_TO_DOWN) {
            return new TDown(mediaFront, mediaBelow, duration);
        } else if (type == TransitionType.TRANSITION_TO_UP) {
            return new TUp(mediaFront, mediaBelow, duration);
        } else if (type == TransitionType.TRANSITION_TO_LEFT) {
            return new TLeft(mediaFront, mediaBelow, duration);
        } else if (type == TransitionType.TRANSITION_TO_RIGHT) {
            return new TRight(mediaFront, mediaBelow, duration);
        } else if (type == TransitionType.TRANSITION_GRAY && transition.getGrayAlphaPath() != null) {
            return new TGray(mediaFront, mediaBelow, transition.getGrayAlphaPath(), duration);
        }
        // Reached for TRANSITION_NULL, for a gray transition whose gray image path is null, and
        // for a null type.
        return null;
    }

    /**
     * 转场的自定义参数转为滤镜参数（支持 int、float、Point、PointF、Rect、RectF）
     */
    public static VisualM.FilterParameters fixTransitionParam(HashMap<String, Object> param) {
        VisualM.FilterParameters parameters = new VisualM.FilterParameters();
        // A null map gives an empty parameter set, never null.
        if (param != null) {
            for (Map.Entry<String, Object> entry : param.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                // Values of any other type are skipped silently, including Double, Long and null.
                // For example, 0.5 autoboxed as a Double is dropped while 0.5f is kept.
                if (value instanceof Integer) {
                    parameters.put(key, (Integer) value);
                } else if (value instanceof Float) {
                    parameters.put(key, (Float) value);
                } else if (value instanceof Point) {
                    parameters.put(key, (Point) value);
                } else if (value instanceof PointF) {
                    parameters.put(key, (PointF) value);
                } else if (value instanceof Rect) {
                    parameters.put(key, (Rect) value);
                } else if (value instanceof RectF) {
                    parameters.put(key, (RectF) value);
                }
            }
        }
        return parameters;
    }

    /**
     * 查找某一时刻显示的帧：帧时刻不超过 (time + offset) 的最后一帧。
     * 没有这样的帧时，first 为 true 返回第一帧，否则返回 null
     *
     * @param time       单位：毫秒
     * @param frameArray 以帧时刻为键的帧
     * @param timeArrays 动画区间（此处只用于判断是否有帧可用）
     */
    public static FrameInfo search(int time, SparseArray<FrameInfo> frameArray, ArrayList<TimeArray> timeArrays,
                                   boolean first, int offset) {
        // With no frames the result is null whatever first says.
        if (frameArray == null || frameArray.size() == 0) {
            return null;
        }
        // The offset shifts the lookup; for example, time 900 with offset 100 looks for frames at
        // or before 1000.
        int target = time + offset;
        FrameInfo found = null;
        int size = frameArray.size();
        // SparseArray keeps its keys in ascending order, so the scan stops at the first key past
        // the target and keeps the last match. Example: keys 0, 500 and 1000 with target 750
        // return the frame at 500.
        for (int i = 0; i < size; i++) {
            if (frameArray.keyAt(i) <= target) {
                found = frameArray.valueAt(i);
            } else {
                break;
            }
        }
        // The target lies before the first key, for example target 100 when the keys start at 200.
        // In that case first true returns the earliest frame, and first false leaves the result
        // null.
        if (found == null && first) {
            found = frameArray.valueAt(0);
        }
        return found;
    }
}
