/*
 * Wraps a MediaObject with editor-side state: a scene rectangle, a virtual timeline span, a
 * combination-mode flag, a bound MGroup, animation effects and a map from each EffectInfo to the
 * EffectResource built for it. setEffectInfos rebuilds that map from a given list, copies the
 * accepted infos into a destination list and then applies filter changes to the bound ImageObject.
 * fixLineForVirtual later stores a new span and rebuilds the resources for the wrapped object's
 * own effect infos. Time effects keep their own start and end, while other effects are shifted by
 * the span start and capped at the span end. isOnlyThisVideo reports whether the media is a plain,
 * unmodified video.
 */
package com.rd.vecore.models.internal;

import android.graphics.Rect;
import android.graphics.RectF;

import com.rd.vecore.models.AspectRatioFitMode;
import com.rd.vecore.models.EffectInfo;
import com.rd.vecore.models.EffectType;
import com.rd.vecore.models.FlipType;
import com.rd.vecore.models.MediaObject;
import com.rd.vecore.models.MediaType;
import com.rd.vecore.models.VisualFilterConfig;
import com.rd.vecore.utils.internal.VECoreUtils;
import com.rd.xpk.editor.modal.AnimationEffects;
import com.rd.xpk.editor.modal.ImageObject;
import com.rd.xpk.editor.modal.MGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ExtMediaObject {

    private final MediaObject mMediaObject;
    //参考背景比
    private Rect mSceneRect = new Rect();

    public void setSceneRect(Rect sceneRect) {
        // The Rect copy constructor is used, so later changes to the caller's rectangle do not
        // reach the stored scene rect.
        mSceneRect = new Rect(sceneRect);
    }

    public Rect getSceneRect() {
        return mSceneRect;
    }

    //虚拟片段位置
    private float nLineFromForVirtual, nLineToForVirtaul;

    @Override
    public String toString() {
        return "ExtMediaObject{" +
                "mSceneRect=" + mSceneRect +
                ", nLineFromForVirtual=" + nLineFromForVirtual +
                ", nLineToForVirtaul=" + nLineToForVirtaul +
                '}';
    }

    /**
     * This leaves the wrapped object null; fixLineForVirtual skips rebuilding effects in that
     * case.
     */
    private ExtMediaObject() {
        mMediaObject = null;
    }

    public ExtMediaObject(MediaObject mediaObject) {
        mMediaObject = mediaObject;
    }

    private boolean isCombinationMode = false;

    public boolean isCombinationMode() {
        return isCombinationMode;
    }

    public void setCombinationMode(boolean combinationMode) {
        isCombinationMode = combinationMode;
    }

    private MGroup mMGroup;

    public MGroup getMGroup() {
        return mMGroup;
    }

    public void setMGroup(MGroup MGroup) {
        mMGroup = MGroup;
    }

    private List<AnimationEffects> mAnimationEffects;

    public List<AnimationEffects> getAnimationEffects() {
        return mAnimationEffects;
    }

    public void setAnimationEffects(List<AnimationEffects> animationEffects) {
        mAnimationEffects = animationEffects;
    }

    /**
     * 返回false 那么该素材不会去处理。
     *
     * @return true 如果该素材只有视频 没有其他滤镜，效果等，返回
     */
    public boolean isOnlyThisVideo() {
        // Checks run in order and return false at the first sign of change: not a video, any
        // effects, a flip, a non-empty clip rect, speed other than 1, a trimmed duration,
        // rotation, a fit mode other than KEEP_ASPECTRATIO, or animation groups. A null flip type,
        // clip rect or fit mode counts as unchanged.
        if (mMediaObject.getMediaType() != MediaType.MEDIA_VIDEO_TYPE) {
            return false;
        }
        ArrayList<EffectInfo> effectInfos = mMediaObject.getEffectInfos();
        if (effectInfos != null && effectInfos.size() != 0) {
            return false;
        }
        FlipType flipType = mMediaObject.getFlipType();
        if (flipType != null && flipType != FlipType.FLIP_TYPE_NONE) {
            return false;
        }
        RectF rectF = mMediaObject.getClipRectF();
        if (rectF != null && !rectF.isEmpty()) {
            return false;
        }

        if (mMediaObject.getSpeed() != 1f) {
            return false;
        }

        // This is an exact float comparison, so any trim that makes the duration differ from the
        // intrinsic duration fails the check.
        if (mMediaObject.getDuration() != mMediaObject.getIntrinsicDuration()) {
            return false;
        }
        if (mMediaObject.getAngle() != 0) {
            return false;
        }
        if (mMediaObject.getAspectRatioFitMode() != null && mMediaObject.getAspectRatioFitMode() != AspectRatioFitMode.KEEP_ASPECTRATIO) {
            return false;
        }

        if (mMediaObject.getAnimGroupList() != null && mMediaObject.getAnimGroupList().size() != 0) {
            return false;
        }

        // A null or empty filter list passes, and a single entry passes only when isValid() is
        // false. For example, one valid filter returns false, and so do two or more entries.
        List<VisualFilterConfig> tmp = mMediaObject.getFilterList();
        if (tmp == null || tmp.size() == 0) {
            return true;
        }
        if (tmp != null) {
            if (tmp.size() == 1 && !tmp.get(0).isValid()) {
                return true;
            }
            if (tmp.size() > 1) {
            }
        }
        return false;
    }

    /**
     * 当前的资源
     */
    private Map<EffectInfo, EffectResource> mEffectResourceMap = new HashMap<>();

    /**
     * Returns null, not an empty list, when the map is empty. The order follows HashMap iteration
     * rather than effect order, and null values are skipped.
     */
    public List<EffectResource> getEffectResouces() {
        List<EffectResource> list = null;
        if (mEffectResourceMap != null && mEffectResourceMap.size() > 0) {
            list = new ArrayList<>();
            Set<Map.Entry<EffectInfo, EffectResource>> entrySet = mEffectResourceMap.entrySet();
            if (entrySet != null) {
                for (Map.Entry<EffectInfo, EffectResource> item : entrySet) {
                    if (item != null) {
                        EffectResource v = item.getValue();
                        if (v != null) {
                            list.add(v);
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * 重新刷新 time line
     *
     * @param from
     * @param to
     */
    public void fixLineForVirtual(float from, float to) {
        // The span must be stored before rebuilding, because createFilterEffectResouce reads these
        // fields.
        nLineFromForVirtual = from;
        nLineToForVirtaul = to;
        if (mMediaObject != null) {
            fixFilterEffectList();
        }
    }

    /**
     * For each effect info of the wrapped object, the old resource is dropped and a new one is
     * built with the current span. When no resource can be built because the span is empty, the
     * info is removed from the media object's own list.
     */
    private void fixFilterEffectList() {
        ArrayList<EffectInfo> tmp = mMediaObject.getEffectInfos();
        if (tmp != null) {
            for (int i = 0; i < tmp.size(); i++) {
                EffectInfo effectInfo = tmp.get(i);
                mEffectResourceMap.remove(effectInfo);
                EffectType effectType = effectInfo.getEffectType();
                EffectResource effectResource;
                // This ordinal range depends on the enum's declaration order: every type declared
                // from SLOW to REVERSE is treated as a time effect, with filter id -1 and its raw
                // start and end times.
                if (effectType.ordinal() >= EffectType.SLOW.ordinal()
                        && effectType.ordinal() <= EffectType.REVERSE.ordinal()) {

                    effectResource = new EffectResource(-1, effectType, effectInfo.getStartTime(), effectInfo.getEndTime());
                } else {
                    effectResource = createFilterEffectResouce(effectInfo);
                }
                if (effectResource != null) {
                    mEffectResourceMap.put(effectInfo, effectResource);
                } else {
                    mMediaObject.getEffectInfos().remove(effectInfo);
                }
            }
        }
    }

    /**
     * 效果处理
     *
     * @param effectInfo
     * @param args
     * @return null 该段时间无效
     */
    private EffectResource createFilterEffectResouce(EffectInfo effectInfo, Object... args) {
        // Worked example: with a span of 10 to 15 and an effect at 2 to 8, tLStart is 12 and tLEnd
        // is min(15, 18) = 15, giving a resource from 12 to 15. An effect starting at 6 gives 16
        // against 15 and returns null. A span end of 0 or less disables the cap.
        float tLStart = nLineFromForVirtual + effectInfo.getStartTime();//转换到工程timeline
        float tLEnd = nLineFromForVirtual + effectInfo.getEndTime();//不能超过该素材的总时长
        if (nLineToForVirtaul > 0)
            tLEnd = Math.min(nLineToForVirtaul, tLEnd);
        return tLStart < tLEnd ? new EffectResource(effectInfo.getFilterId(), effectInfo.getEffectType(), tLStart, tLEnd, args) : null;
    }

    /**
     * The same map instance is kept and cleared, not replaced.
     */
    private void initEffect() {
        if (mEffectResourceMap == null) {
            mEffectResourceMap = new HashMap<>();
        } else {
            mEffectResourceMap.clear();
        }
    }


    /**
     * 设置特效信息 同时创建特效
     *
     * @param value         效果集合
     * @param mBindedImageObject
     * @param dstList       目标集合
     */
    public void setEffectInfos(ArrayList<EffectInfo> value, ArrayList<EffectInfo> dstList, ImageObject mBindedImageObject) {
        // The map is cleared first, so old resources are discarded even when value is null or
        // empty.
        initEffect();
        boolean hasApply = false;
        if (value != null) {
            int len = value.size();
            if (len > 0) {
                for (int i = 0; i < len; i++) {
                    EffectInfo info = value.get(i);
                    if (info != null) {
                         // Infos whose filter id is not -1 go to dstList but get no resource here.
                         // An info with id -1 and a null type is dropped.
                         if (-1 != info.getFilterId()) {//非时间滤镜效果
                            dstList.add(info);
                        } else if (info.getEffectType() != null) {

                            EffectType effectType = info.getEffectType();

                            if (effectType.ordinal() >= EffectType.SLOW.ordinal()
                                    && effectType.ordinal() <= EffectType.REVERSE.ordinal()) {
                                dstList.add(info);
                                mEffectResourceMap.put(info, new EffectResource(-1, effectType, info.getStartTime(), info.getEndTime()));

                            } else {
                                // A filter effect whose shifted span is empty is left out of both
                                // dstList and the map.
                                EffectResource resouce = createFilterEffectResouce(info);
                                if (resouce != null) {
                                    dstList.add(info);
                                    mEffectResourceMap.put(info, resouce);

                                }
                            }
                        }
                    }
                }
                // Runs once after the loop whenever value had at least one element, even if no
                // info was accepted.
                VECoreUtils.applyFilterChanged(mBindedImageObject,mMediaObject,mMediaObject.getOutputAspectRatio());
                hasApply = true;
            }
        }
        // When nothing was applied, the bound object's filter type is reset to 0. With a null
        // image object, nothing is reset.
        if (!hasApply && mBindedImageObject != null) {//清空效果
            mBindedImageObject.setFilterType(0);
        }
    }
}
