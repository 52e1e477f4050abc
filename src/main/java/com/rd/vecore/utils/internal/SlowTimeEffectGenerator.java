/*
 * Rebuilds one clip as up to three timeline pieces so that a time window plays in slow motion
 * while the clip keeps its timeline length. onGenerateEffect reads the single VideoObject and
 * clears the shared list. It then appends clones for the part before the window, the stretched
 * window and the part after it, and binds each clone to the MediaObject when one is given. The
 * source skipped after the window balances the stretch.
 */
package com.rd.vecore.utils.internal;

import com.rd.vecore.models.MediaObject;
import com.rd.xpk.editor.modal.VideoObject;
import com.rd.xpk.editor.modal.VisualM;

import java.util.List;

class SlowTimeEffectGenerator implements TimeEffectUtils.TimeEffectGenerator {
    String TAG = "SlowTimeEffectGenerator";
    /**
     * In milliseconds; the slowed window lasts at least this long, even when the requested window
     * is shorter.
     */
    private final int mEffectDuration;
    private final float mSpeed;

    /**
     * @param effectDuration 特效时长参数
     * @param speed  速度参数
     */
    public SlowTimeEffectGenerator(int effectDuration, float speed) {
        mEffectDuration = effectDuration;
        mSpeed = speed;
    }

    public SlowTimeEffectGenerator() {
        this(1000, 0.5f);
    }

    @Override
    public List<VisualM> onGenerateEffect(MediaObject mediaObject, float displayAsp, List<VisualM> editingObjects, float startTime, float endTime, Object... args) {

        // A list with two or more items is returned untouched; the first item, or an MGroup's
        // first child, must be a VideoObject.
        if (editingObjects.size() <= 1) {
            VideoObject vo = TimeEffectUtils.onMediaGroup2VideoObj(editingObjects);
            VideoObject newVO;
            int nDuration = vo.getDuration();
            int startTimeMs = (int) (startTime * 1000);
            int endTimeMs = (int) (endTime * 1000);
            // For example, 1 s to 3 s gives 2000 ms, while 1 s to 1.5 s still gives 1000 ms.
            int effectDuration = Math.max(mEffectDuration, endTimeMs - startTimeMs);
            editingObjects.clear();
            int trimStart = vo.getTimeStart(), trimEnd, lineFrom, lineTo;
            lineFrom = vo.getTimelineFrom() + 0;
            int pLFrom = vo.getTimelineFrom();
            // A timelineTo of 0 means the clip ends at its own duration.
            if (vo.getTimelineTo() == 0) {
                lineTo = nDuration;
            } else {
                lineTo = vo.getTimelineTo();
            }
            int pLTo = lineTo;
            newVO = TimeEffectUtils.Clone(vo);

            // Head piece: the source from the trim start covering startTimeMs of timeline, scaled
            // by the clip's speed, plays unchanged.
            if (startTimeMs > 0 && lineFrom + startTimeMs < pLTo) {
                int fstart = vo.getTimeStart(), ftend;
                ftend = (int) (fstart + startTimeMs * newVO.getSpeed());
                newVO.setTimeRange(fstart, ftend);
                lineTo = Math.min(lineFrom + startTimeMs, pLTo);
                newVO.setTimelineRange(lineFrom, lineTo);
                editingObjects.add(newVO);
                if (mediaObject != null) {
                    mediaObject.addBindedImageObjectInternal(newVO, displayAsp);
                }
                trimStart = ftend;
                lineFrom = lineTo;
            } else if (startTimeMs > 0) {
                // An effect that starts at or after the clip's end leaves the clip whole.
                editingObjects.add(newVO);
                if (mediaObject != null) {
                    mediaObject.addBindedImageObjectInternal(newVO, displayAsp);
                }
                return editingObjects;
            }

            newVO = TimeEffectUtils.Clone(vo);
            // Only half of effectDuration worth of source is used (integer halving), and it is
            // spread over the whole window's timeline.
            trimEnd = trimStart + (int) (effectDuration / 2 * vo.getSpeed());
            newVO.setTimeRange(trimStart, trimEnd);
            lineTo = Math.min(pLTo, pLFrom + endTimeMs);
            newVO.setTimelineRange(lineFrom, lineTo);
            // Source span over timeline span: at speed 1 with a 1 s to 3 s window, 1000 ms of
            // source over 2000 ms of timeline gives 0.5.
            float tmp = (newVO.getTimeEnd() - newVO.getTimeStart() + 0.0f) / (lineTo - lineFrom);
            newVO.setSpeed(tmp);
            newVO.setAudioMute(false);
            if (mediaObject != null) {
                mediaObject.addBindedImageObjectInternal(newVO, displayAsp);
            }
            editingObjects.add(newVO);

            // Skips another half window of source so the tail lines up: in that example, both
            // source and timeline resume at 3000 ms.
            trimStart = trimEnd + (int) (effectDuration / 2 * vo.getSpeed());
            lineFrom = lineTo;
            newVO = TimeEffectUtils.Clone(vo);
            // When the window reaches the clip's end there is no tail, and the unused clone is
            // recycled.
            if (endTimeMs < nDuration) {
                newVO.setTimeRange(trimStart, vo.getTimeEnd());
                newVO.setTimelineRange(lineFrom, pLTo);
                float speed = (newVO.getTimeEnd() - newVO.getTimeStart() + 0.0f) / (newVO.getTimelineTo() - newVO.getTimelineFrom());
                newVO.setSpeed(speed);
                if (mediaObject != null) {
                    mediaObject.addBindedImageObjectInternal(newVO, displayAsp);
                }
                editingObjects.add(newVO);
            } else {
                newVO.recycle();
            }
        }
        return editingObjects;
    }
}
