/*
 * Builds a single "heartbeat" animation for the span from startTime to endTime: one MOVE-type
 * AnimationEffects whose keyframes switch between the full unit rectangle and a copy shrunk to 70%
 * about its center. The shrunk rectangle is computed with the shared static
 * FilterEffectUtils.matrix, so that matrix is reset before use and no earlier transform carries
 * over.
 */
package com.rd.vecore.utils.internal;

import android.graphics.RectF;

import com.rd.vecore.models.EffectResourceStore;
import com.rd.xpk.editor.modal.AnimationEffects;
import com.rd.xpk.editor.modal.VisualM;

import java.util.ArrayList;
import java.util.List;

//心跳
class HeartbeatFilterEffectGenerator implements FilterEffectUtils.FilterEffectGenerator {
    /**
     * Passed as the first AnimationEffects argument; the keyframe times below run from 0 up to
     * 500, which matches this default.
     */
    private int effectDuration = 500;

    public HeartbeatFilterEffectGenerator() {
    }

    public HeartbeatFilterEffectGenerator(int effectDuration) {
        this.effectDuration = effectDuration;
    }

    @Override
    public List<AnimationEffects> onGenerateEffect(float startTime, float endTime, EffectResourceStore effectResourceStore) {
        List<AnimationEffects> animationEffects = new ArrayList<>();

        // Seconds are converted to whole milliseconds by truncation, e.g. 1.5 s becomes 1500 and
        // 1.2345 s becomes 1234.
        AnimationEffects clicks1 = new AnimationEffects(effectDuration, VisualM.AnimationType.MOVE, (int) (startTime * 1000), (int) (endTime * 1000));
        RectF original = new RectF(0, 0, 1, 1);
        RectF ratio = new RectF(original);

        FilterEffectUtils.matrix.reset();
        // Scaling by 0.7 about (0.5, 0.5) maps the unit rect to (0.15, 0.15, 0.85, 0.85), since
        // 0.5 + (0 - 0.5) * 0.7 = 0.15.
        FilterEffectUtils.matrix.setScale(0.7f, 0.7f, 0.5f, 0.5f);
        FilterEffectUtils.matrix.mapRect(ratio, original);

        // Sequence: full at 0; shrunk then full at 100; shrunk then full at 200; full held until
        // 500. That gives two quick beats and then a rest.
        clicks1.addClipTime(original, 0);
        clicks1.addClipTime(ratio, 100);
        clicks1.addClipTime(original, 100);
        clicks1.addClipTime(ratio, 200);
        clicks1.addClipTime(original, 200);
        clicks1.addClipTime(original, 500);
        animationEffects.add(clicks1);
        return animationEffects;
    }
}
