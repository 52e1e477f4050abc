/*
 * Builds a tremble filter track by repeating a cycle of effectDuration ms from start to end. In
 * the first half of each cycle, a filter fades in and the clip rectangle moves, decelerating, from
 * the full frame to a centred 0.666 scale. The second half of each cycle has no animation, and the
 * last cycle is cut at the end time.
 */
package com.rd.vecore.utils.internal;

import android.graphics.RectF;

import com.rd.vecore.models.EffectResourceStore;
import com.rd.xpk.editor.modal.AnimationEffects;
import com.rd.xpk.editor.modal.VisualM;

import java.util.ArrayList;
import java.util.List;

/**
 * @hide
 */

class TrembleFilterEffectGenerator implements FilterEffectUtils.FilterEffectGenerator {

    private int effectDuration = 500;
    public TrembleFilterEffectGenerator() {
    }

    public TrembleFilterEffectGenerator(int effectDuration) {
        this.effectDuration = effectDuration;
    }

    @Override
    public List<AnimationEffects> onGenerateEffect(float startTime, float endTime, EffectResourceStore effectResourceStore) {
        List<AnimationEffects> animationEffectsList = new ArrayList<>();
        int nStartTime = (int) (startTime * 1000);
        int nEndTime = (int) (endTime * 1000);
        AnimationEffects anim;

        // For example, 0 to 1.2 s with 500 ms cycles starts cycles at 0, 500 and 1000 ms, and the
        // last animation runs 1000 to 1200 ms.
        while (nStartTime < nEndTime) {
            anim = new AnimationEffects(65551, nStartTime, Math.min(nEndTime, effectDuration / 2 + nStartTime));
            anim.setFadeInOut(effectDuration / 2, 0);
            animationEffectsList.add(anim);
            anim = new AnimationEffects(effectDuration / 2, VisualM.AnimationType.MOVE, nStartTime, Math.min(nEndTime, effectDuration / 2 + nStartTime));
            anim.setAnimationType(VisualM.AnimationType.MOVE, VisualM.AnimationInterpolation.DECELERATE);
            RectF rectStart = new RectF(0, 0, 1f, 1f);
            RectF rectEnd = new RectF(rectStart);
            // The matrix is a shared static, so it is reset before each use.
            FilterEffectUtils.matrix.reset();
            FilterEffectUtils.matrix.setScale(0.666f, 0.666f, 0.5f, 0.5f);
            // Scaling the unit rectangle about its centre gives about 0.167 to 0.833 on both axes.
            FilterEffectUtils.matrix.mapRect(rectEnd, rectStart);
            anim.setClipRectangle(rectStart, rectEnd);
            animationEffectsList.add(anim);
            nStartTime += effectDuration;
        }
        return animationEffectsList;
    }

}
