/*
 * Holds one effect of an EffectType over a time span from mTimeStart to mTimeEnd, plus the raw
 * extra arguments it was built with. contains and intersects only read the span, while union
 * widens this instance in place. When the first extra argument is itself an EffectResourceStore,
 * setData and getData pass straight through to it; otherwise setData does nothing and getData
 * returns null.
 */
package com.rd.vecore.models;

import java.util.List;

/**
 * 特效资源
 */
public final class EffectResource implements EffectResourceStore {
    private float mTimeStart, mTimeEnd;
    private EffectType mEffectType;
    private EffectResourceStore mResourceStore;
    private Object[] extraArgs;

    public Object[] getExtraArgs() {
        return extraArgs;
    }

    public EffectResource(final EffectType effectType, final float fTimeStart, final float fTimeEnd, Object... args) {
        mEffectType = effectType;
        mTimeStart = fTimeStart;
        mTimeEnd = fTimeEnd;
        extraArgs = args;
        // Only args[0] is checked, so a store given at any later position stays in extraArgs but
        // is never used by setData or getData.
        if (null != args && args.length > 0 && null != args[0]) {
            if ((args[0] instanceof EffectResourceStore)) {
                mResourceStore = (EffectResourceStore) (args[0]);
            }
        }
    }

    public EffectResource(EffectResource effectResource) {
        // Passing the Object[] to the varargs parameter reuses that array, so the copy shares
        // extraArgs and the delegate store with the source; only the type and times are
        // independent.
        this(effectResource.getEffectType(), effectResource.getTimeStart(), effectResource.getTimeEnd(), effectResource.getExtraArgs());
    }

    public boolean contains(final EffectResource effectResource) {
        // Needs a non-empty span of its own and uses inclusive edges: [2,5] contains [3,5], while
        // [4,4] contains nothing, not even [4,4].
        return mTimeStart < mTimeEnd && mTimeStart <= effectResource.getTimeStart() && mTimeEnd >= effectResource.getTimeEnd();
    }

    public boolean intersects(final EffectResource effectResource) {
        // Strict comparison, so spans that only touch do not count: [0,2] and [2,4] give false,
        // [0,2] and [1,4] give true.
        return mTimeStart < effectResource.getTimeEnd() && mTimeEnd > effectResource.getTimeStart();
    }

    public boolean intersects(final List<EffectResource> effectResources) {
        for (final EffectResource efTmp : effectResources) {
            if (intersects(efTmp)) {
                return true;
            }
        }
        return false;
    }

    public boolean union(final List<EffectResource> effectResources) {
        boolean bResult = false;
        // Every element is visited even after a true result, so all same-type entries widen this
        // span; the result is true if at least one element had a different type.
        for (final EffectResource erTmp : effectResources) {
            if (union(erTmp)) {
                bResult = true;
            }
        }
        return bResult;
    }

    /**
     * For a matching type the span grows to cover both, e.g. [3,6] with [1,4] becomes [1,6], and
     * false is returned; a different type leaves the span untouched and returns true.
     */
    public boolean union(final EffectResource effectResource) {
        if ((effectResource.getEffectType() == getEffectType())) {
            if (effectResource.getTimeStart() < mTimeStart) {
                mTimeStart = effectResource.getTimeStart();
            }
            if (effectResource.getTimeEnd() > mTimeEnd) {
                mTimeEnd = effectResource.getTimeEnd();
            }
            return false;

        }
        return true;
    }

    public EffectType getEffectType() {
        return mEffectType;
    }

    public void setEffectType(EffectType mEffectType) {
        this.mEffectType = mEffectType;
    }

    public float getTimeStart() {
        return mTimeStart;
    }

    public void setTimeStart(float mTimeStart) {
        this.mTimeStart = mTimeStart;
    }

    public float getTimeEnd() {
        return mTimeEnd;
    }

    public void setTimeEnd(float timeEnd) {
        this.mTimeEnd = timeEnd;
    }

    public EffectResourceStore getResourceStore() {
        return mResourceStore;
    }

    @Override
    public void setData(Object object) {
        if (null != mResourceStore) {
            mResourceStore.setData(object);
        }
    }

    @Override
    public Object getData() {
        if (null != mResourceStore) {
            return mResourceStore.getData();
        }
        return null;
    }
}
