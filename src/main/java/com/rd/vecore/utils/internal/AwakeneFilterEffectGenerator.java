/*
 * Builds the animation list for a pulsing filter: one static entry covering the whole span, then
 * repeated short move entries that shrink the view toward its centre while fading. Times arrive in
 * seconds and become milliseconds.
 */
package com.rd.vecore.utils.internal;

import android.graphics.RectF;

import com.rd.vecore.models.EffectResourceStore;
import com.rd.xpk.editor.modal.AnimationEffects;
import com.rd.xpk.editor.modal.VisualM;

import java.util.ArrayList;
import java.util.List;

class AwakeneFilterEffectGenerator implements FilterEffectUtils.FilterEffectGenerator {
    /**
     * Length in milliseconds of one pulse period.
     */
    private int effectDuration = 500;

    public AwakeneFilterEffectGenerator() {
    }

    public AwakeneFilterEffectGenerator(int effectDuration) {
        this.effectDuration = effectDuration;
    }


    @Override
    public List<AnimationEffects> onGenerateEffect(float start, float end, EffectResourceStore effectResourceStore) {
        List<AnimationEffects> animationEffectsList = new ArrayList<>();
        animationEffectsList.add(new AnimationEffects(VisualM.AnimationType.STATIC, (int) (start * 1000), (int) (end * 1000)));
        int nStartTime = (int) (start * 1000), nEndTime = (int) (end * 1000);

        // With start 1.0, end 2.2 and a period of 500, pulses begin at 1000, 1500 and 2000 ms, and
        // Math.min cuts the last one to end at 2200. The loop only ends if effectDuration is
        // positive.
        while (nStartTime < nEndTime) {
            AnimationEffects ae = new AnimationEffects(effectDuration / 2, VisualM.AnimationType.MOVE, nStartTime,
                    Math.min(nEndTime, effectDuration / 2 + nStartTime));
            RectF rectStart = new RectF(0, 0, 1, 1), rectEnd = new RectF(rectStart);
            // The matrix is shared, so it is reset first. The end rect becomes about 0.167 to
            // 0.833 on each axis.
            FilterEffectUtils.matrix.reset();
            FilterEffectUtils.matrix.setScale(0.666F, 0.666F, 0.5f, 0.5f);
            FilterEffectUtils.matrix.mapRect(rectEnd, rectStart);
            ae.setClipRectangle(rectStart, rectEnd);
            ae.setFadeInOut(0, effectDuration / 2);
            ae.setFadeInOutMax(100, 100, 20);
            animationEffectsList.add(ae);
            nStartTime += effectDuration;
        }
        return animationEffectsList;
    }
}
