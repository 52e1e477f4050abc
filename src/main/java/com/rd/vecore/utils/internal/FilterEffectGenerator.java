/*
 * Generator for a plain filter id: it wraps the fixed id into one animation effect that covers the
 * requested interval.
 */
package com.rd.vecore.utils.internal;

import com.rd.vecore.models.EffectResourceStore;
import com.rd.xpk.editor.modal.AnimationEffects;

import java.util.ArrayList;
import java.util.List;

class FilterEffectGenerator implements FilterEffectUtils.FilterEffectGenerator {

    private int filterId = 0;
    String TAG = "FilterEffectGenerator";
    public FilterEffectGenerator(int id) {
        this.filterId = id;
    }

    @Override
    public List<AnimationEffects> onGenerateEffect(float timeStart, float timeEnd, EffectResourceStore store) {
        List<AnimationEffects> retVal = new ArrayList<AnimationEffects>();
        // Times are multiplied by 1000 and truncated, so 1.5 to 2.2505 gives 1500 to 2250.
        retVal.add(new AnimationEffects(filterId, (int)( timeStart * 1000), (int)( timeEnd * 1000)));

        return retVal;
    }
}
