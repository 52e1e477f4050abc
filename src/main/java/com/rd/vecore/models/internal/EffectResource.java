/*
 * One effect on the timeline: an effect type, a filter id, a start and end time, and optional
 * extra arguments. When the first extra argument is an EffectResourceStore, it becomes the store
 * that setData and getData forward to. contains, intersects and union compare or merge time
 * ranges, and union widens this instance in place.
 */
package com.rd.vecore.models.internal;

import com.rd.vecore.models.EffectInfo;
import com.rd.vecore.models.EffectResourceStore;
import com.rd.vecore.models.EffectType;

import java.util.Arrays;
import java.util.List;

/**
 * 时间线上的资源信息
 */
public final class EffectResource implements EffectResourceStore {
    private EffectType mEffectType;
    /**
     * 绘制特效时直接指定id
     */
    private int nFilterId = -1;

    public int getFilterId() {
        return nFilterId;
    }

    private float mTimeStart;
    private float mTimeEnd;

    private EffectResourceStore mResourceStore;
    private Object[] extraArgs;

    private EffectResource() {
    }

    /**
     * 指定id
     *
     * @param nFilterId 滤镜ID
     */
    public EffectResource(int nFilterId, EffectType eEffectType,
                          float fTimeStart, float fTimeEnd, Object... args) {
        this.nFilterId = nFilterId;
        mEffectType = eEffectType;
        mTimeStart = fTimeStart;
        mTimeEnd = fTimeEnd;
        extraArgs = args;
        // All args are kept as extraArgs, but only the first is checked for a store, e.g. args
        // (store, 3) yields that store while (3, store) yields none.
        if (args != null && args.length > 0 && args[0] != null && args[0] instanceof EffectResourceStore) {
            mResourceStore = (EffectResourceStore) args[0];
        }
    }

    /**
     * Copies only id, type and times, so extraArgs and the store stay null.
     */
    public EffectResource(EffectInfo effectInfo) {
        this.nFilterId = effectInfo.getFilterId();
        this.mEffectType = effectInfo.getEffectType();
        this.mTimeStart = effectInfo.getStartTime();
        this.mTimeEnd = effectInfo.getEndTime();
    }

    public Object[] getExtraArgs() {
        return extraArgs;
    }

    @Override
    public EffectResource clone() {
        // The copy shares the same store and extraArgs array rather than copies of them.
        EffectResource resource = new EffectResource();
        resource.mEffectType = mEffectType;
        resource.nFilterId = nFilterId;
        resource.mTimeStart = mTimeStart;
        resource.mTimeEnd = mTimeEnd;
        resource.mResourceStore = mResourceStore;
        resource.extraArgs = extraArgs;
        return resource;
    }

    @Override
    public String toString() {
        return "EffectResource{" +
                "mEffectType=" + mEffectType +
                ", nFilterId=" + nFilterId +
                ", mTimeStart=" + mTimeStart +
                ", mTimeEnd=" + mTimeEnd +
                ", mResourceStore=" + mResourceStore +
                ", extraArgs=" + Arrays.toString(extraArgs) +
                '}';
    }

    /**
     * 复制特效信息
     */
    public EffectResource(EffectResource effectResourc) {
        // Passes the source's args, so the copy keeps its extraArgs and store.
        this(effectResourc.getFilterId(), effectResourc.getEffectType(),
                effectResourc.getTimeStart(), effectResourc.getTimeEnd(), effectResourc.getExtraArgs());
    }

    /**
     * 查看当前类型的特效，是否包含时间区间
     *
     * @param resource 比较时间区间
     */
    public boolean contains(EffectResource resource) {
        // An empty or inverted range contains nothing. Otherwise the bounds are inclusive, so [2,
        // 8] contains both [3, 5] and [2, 8].
        if (mTimeStart >= mTimeEnd) {
            return false;
        }
        return mTimeStart <= resource.getTimeStart()
                && mTimeEnd >= resource.getTimeEnd();
    }

    /**
     * 查看当前类型的特效，是否存在时间区间重叠
     *
     * @param resource 其他
     */
    public boolean intersects(EffectResource resource) {
        // Comparisons are strict, so ranges that only touch, like [0, 2] and [2, 4], do not
        // intersect.
        return mTimeStart < resource.getTimeEnd()
                && mTimeEnd > resource.getTimeStart();
    }

    /**
     * 查看当前类型的特效，是否存在时间区间重叠
     *
     * @param resources 其他
     */
    public boolean intersects(List<EffectResource> resources) {
        // Stops at the first overlap; an empty list gives false.
        for (EffectResource efTmp : resources) {
            if (intersects(efTmp)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 合并效果列表
     *
     * @param resources 要合并的列表。注意，不是FilterId效果将不进行合并
     */
    public boolean union(List<EffectResource> resources) {
        boolean bResult = false;
        // Every entry is tried without stopping early; the result is true if any single call
        // returned true.
        for (EffectResource erTmp : resources) {
            if (union(erTmp)) {
                bResult = true;
            }
        }
        return bResult;
    }

    /**
     * 合并特效
     */
    public boolean union(EffectResource resource) {
        // An entry with a different type or filter id is left out and makes the call return true.
        if (resource.getEffectType() != getEffectType() || resource.getFilterId() != getFilterId()) {
            return true;
        }
        // Otherwise the range grows to cover both, e.g. [2, 5] with [4, 9] becomes [2, 9], and the
        // call returns false.
        if (resource.getTimeStart() < mTimeStart) {
            mTimeStart = resource.getTimeStart();
        }
        if (resource.getTimeEnd() > mTimeEnd) {
            mTimeEnd = resource.getTimeEnd();
        }
        return false;
    }

    public EffectType getEffectType() {
        return mEffectType;
    }

    public void setEffectType(EffectType eEffectType) {
        mEffectType = eEffectType;
    }

    public float getTimeStart() {
        return mTimeStart;
    }

    public void setTimeStart(float fTimeStart) {
        mTimeStart = fTimeStart;
    }

    public float getTimeEnd() {
        return mTimeEnd;
    }

    public void setTimeEnd(float fTimeEnd) {
        mTimeEnd = fTimeEnd;
    }

    public EffectResourceStore getResourceStore() {
        return mResourceStore;
    }

    @Override
    public void setData(Object data) {
        // Without a store, setData does nothing and getData returns null.
        if (mResourceStore != null) {
            mResourceStore.setData(data);
        }
    }

    @Override
    public Object getData() {
        return mResourceStore != null ? mResourceStore.getData() : null;
    }
}
