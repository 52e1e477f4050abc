/*
 * Builds a spotlight filter track that alternates 100 ms blacked-out segments with 200 ms
 * spotlight segments across the window, and each spotlight fades in and out over 100 ms. One more
 * black segment closes the track if time remains. Spotlight values come from the
 * EffectResourceStore when it holds a short array. Otherwise they are drawn at random and stored
 * back, so later calls with the same store repeat the pattern.
 */
package com.rd.vecore.utils.internal;

import com.rd.vecore.models.EffectResourceStore;
import com.rd.xpk.editor.modal.AnimationEffects;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * @hide
 */

class SpotlightFilterEffectGenerator implements FilterEffectUtils.FilterEffectGenerator {
    /**
     * Static, so each new instance replaces the Random shared by all instances.
     */
    private static Random mRandom;

    public SpotlightFilterEffectGenerator() {
        mRandom = new Random();
    }

    private int blackDuration = 100;
    private int effectDuration = 200;

    @Override
    public List<AnimationEffects> onGenerateEffect(float startTime, float endTime, EffectResourceStore effectResourceStore) {
        List<AnimationEffects> animationEffectsList = new ArrayList<>();
        short[] arrSpotLights;
        int nTmp, nStartTime, nEndTime, nDuration;
        nEndTime = (int) (endTime * 1000f);
        nStartTime = (int) (startTime * 1000f);
        nDuration = nEndTime - nStartTime;
        arrSpotLights = null;
        try {
            if (effectResourceStore != null)
                arrSpotLights = (short[]) effectResourceStore.getData();
        } catch (Exception e) {
            arrSpotLights = null;
        }
        if (arrSpotLights == null) {
            // One light per full 300 ms cycle: a 1000 ms window yields 3 lights, and a window
            // under 300 ms yields an empty list.
            int nTimes = nDuration / (blackDuration + effectDuration);
            if (nTimes <= 0) {
                return animationEffectsList;
            }
            arrSpotLights = new short[nTimes];
            for (nTmp = 0; nTmp < arrSpotLights.length; nTmp++) {
                arrSpotLights[nTmp] = generateLight();
            }
            if (effectResourceStore != null)
                effectResourceStore.setData(arrSpotLights);
        }
        AnimationEffects anim;
        for (nTmp = 0; nTmp < arrSpotLights.length; nTmp++) {
            // A stored array can hold more lights than the window fits, so the loop stops once
            // time runs out.
            if (nStartTime >= nEndTime) {
                break;
            }
            anim = new AnimationEffects(65552, 0, nStartTime, Math.min(blackDuration + nStartTime, nEndTime));
            animationEffectsList.add(anim);
            nStartTime += blackDuration;
            if (nStartTime < nEndTime) {
                anim = new AnimationEffects(65552, arrSpotLights[nTmp], nStartTime, Math.min(effectDuration + nStartTime, nEndTime));
                anim.setFadeInOut(effectDuration / 2, effectDuration / 2);
                animationEffectsList.add(anim);
                nStartTime += effectDuration;
            }
        }
        // With 3 cycles in 1000 ms, the last spotlight ends at 900 ms and a black segment fills
        // 900 to 1000 ms.
        if (arrSpotLights.length > 0 && nStartTime < nEndTime) {
            anim = new AnimationEffects(65552, 0, nStartTime, Math.min(blackDuration + nStartTime, nEndTime));
            animationEffectsList.add(anim);
        }
        return animationEffectsList;
    }

    private short generateLight() {
        short lightEnable;
        do {
            // Draws again on 0, so each value falls in 1 to 31.
            lightEnable = (short) mRandom.nextInt(0x20);
        } while (lightEnable == 0);
        return lightEnable;
    }


}
