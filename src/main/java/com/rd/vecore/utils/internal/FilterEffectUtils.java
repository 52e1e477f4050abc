/*
 * Turns effect resources into engine animation effects and merges lists of effects. A resource
 * with a type and filter id -1 goes to a per-type generator registered in a static map at class
 * load. A resource with a filter id gets a fresh fixed-id generator. joinFilterEffects groups
 * effects by type or filter id, merges overlaps within a group and cuts a group around later
 * effects of another kind. It then appends the groups to the output list.
 */
package com.rd.vecore.utils.internal;

import android.graphics.Matrix;
import android.util.SparseArray;

import com.rd.vecore.models.EffectResourceStore;
import com.rd.vecore.models.EffectType;
import com.rd.vecore.models.internal.EffectResource;
import com.rd.xpk.editor.modal.AnimationEffects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class FilterEffectUtils {

    /**
     * Filled once by the static block below. Types without an entry make getFilterEffect return
     * null.
     */
    private static Map<EffectType, FilterEffectGenerator> mFilterEfffectGeneratorMap = new HashMap<EffectType, FilterEffectGenerator>();

    public interface FilterEffectGenerator {
        List<AnimationEffects> onGenerateEffect(float timeStart, float timeEnd, EffectResourceStore store);
    }

    static {
        registerFitlerEffectGenerator(EffectType.AWAKENE, new AwakeneFilterEffectGenerator());
        registerFitlerEffectGenerator(EffectType.HEARTBEAT, new HeartbeatFilterEffectGenerator());
        registerFitlerEffectGenerator(EffectType.TREMBLE, new TrembleFilterEffectGenerator());
        registerFitlerEffectGenerator(EffectType.SPOTLIGHT, new SpotlightFilterEffectGenerator());
    }

    private static void registerFitlerEffectGenerator(EffectType type, FilterEffectGenerator generator) {
        mFilterEfffectGeneratorMap.put(type, generator);
    }

    /**
     * Returns null when start is not before end, when the type has no registered generator, or
     * when the type is null and the filter id is -1.
     */
    public static List<AnimationEffects> getFilterEffect(EffectResource effect) {
        List<AnimationEffects> retVal = null;
        if (effect.getEffectType() != null && effect.getFilterId() == -1) {
            FilterEffectGenerator generator = mFilterEfffectGeneratorMap.get(effect.getEffectType());
            if (effect.getTimeStart() < effect.getTimeEnd() && generator != null) {
                retVal = generator.onGenerateEffect(effect.getTimeStart(), effect.getTimeEnd(), effect);
            }
        } else if (effect.getFilterId() != -1) {
            FilterEffectGenerator generator = new com.rd.vecore.utils.internal.FilterEffectGenerator(effect.getFilterId());
            if (effect.getTimeStart() < effect.getTimeEnd() && generator != null) {
                retVal = generator.onGenerateEffect(effect.getTimeStart(), effect.getTimeEnd(), effect);
            }
        }


        return retVal;
    }


    static Matrix matrix = new Matrix();


    /**
     * With zero or one joining effect this returns false and adds nothing, so the caller must
     * handle that case. Otherwise it returns true. The first member of each group is the input
     * object itself, not a copy, so the trimming below can change the caller's objects.
     */
    public static boolean joinFilterEffects(List<EffectResource> actualEffectResources, List<EffectResource> joiningEffects) {
        boolean mIsLegal = false;
        if (joiningEffects.size() <= 1) {
        } else {
            mIsLegal = true;
            int len = joiningEffects.size();

            SparseArray<List<EffectResource>> saEffectsJoined = new SparseArray<>();
            SparseArray<List<EffectResource>> saTypesJoined = new SparseArray<>();

            for (int nIndex = 0; nIndex < len; nIndex++) {
                EffectResource erJoining = joiningEffects.get(nIndex);
                List<EffectResource> lstEffectJoined = null;
                int nTmp = 0;
                SparseArray<List<EffectResource>> saKeyed = saEffectsJoined;

                // Type-keyed effects use the type ordinal in their own map, and filter effects use
                // the filter id in the other, so an ordinal and an id with equal values never
                // share a group.
                if (erJoining.getEffectType() != null && erJoining.getFilterId() == -1) {
                    nTmp = erJoining.getEffectType().ordinal();
                    saKeyed = saTypesJoined;
                    lstEffectJoined = saKeyed.get(nTmp);
                } else {
                    nTmp = erJoining.getFilterId();
                    lstEffectJoined = saKeyed.get(nTmp);
                }

                // Only the first effect with a given key starts a group. Later effects with the
                // same key are skipped here because the inner loop already folded them in when the
                // group was created.
                if (lstEffectJoined == null) {
                    lstEffectJoined = new ArrayList<>();
                    saKeyed.append(nTmp, lstEffectJoined);

                    lstEffectJoined.add(erJoining);


                    //以erJoining为基础,遍历所有的滤镜类型相同的特效,并合并
                    for (nTmp = nIndex + 1; nTmp < joiningEffects.size(); nTmp++) {
                        EffectResource efJoiningTmp = joiningEffects.get(nTmp);
                        EffectType efTypeTmp = efJoiningTmp.getEffectType();
                        if (efTypeTmp == erJoining.getEffectType() && efJoiningTmp.getFilterId() == erJoining.getFilterId()) {//类型相同
                            if (!efJoiningTmp.intersects(lstEffectJoined)) {
                                lstEffectJoined.add(new EffectResource(efJoiningTmp));
                            } else {//相交.合并了两个区间的特效.
                                //建立一个理论上的新特效.由此去裁剪
                                EffectResource efJoiningTmp1 = new EffectResource(efJoiningTmp);
                                efJoiningTmp1.union(lstEffectJoined);

                                ListIterator<EffectResource> iterJoineds = lstEffectJoined.listIterator();
                                while (iterJoineds.hasNext()) {
                                    EffectResource efJoinedTmp = iterJoineds.next();
                                    if (efJoiningTmp1.contains(efJoinedTmp)) {
                                        iterJoineds.remove();
                                    }
                                }

                                EffectResource er = efJoiningTmp1;
                                lstEffectJoined.add(er);

                            }
                        } else {//类型不相同,需要裁剪
                            ListIterator<EffectResource> iterJoineds = lstEffectJoined.listIterator();
                            while (iterJoineds.hasNext()) {
                                EffectResource efJoinedTmp = iterJoineds.next();
                                if (efJoiningTmp.contains(efJoinedTmp)) {
                                    iterJoineds.remove();
                                } else if (efJoinedTmp.contains(efJoiningTmp)) {
                                    iterJoineds.remove();
                                    if (efJoinedTmp.getTimeStart() < efJoiningTmp.getTimeStart()) {
                                        iterJoineds.add(new EffectResource(efJoinedTmp.getFilterId(), efJoinedTmp.getEffectType(), efJoinedTmp.getTimeStart(), efJoiningTmp.getTimeStart(), efJoinedTmp.getResourceStore()));
                                    }

                                    if (efJoiningTmp.getTimeEnd() < efJoinedTmp.getTimeEnd()) {
                                        iterJoineds.add(new EffectResource(efJoinedTmp.getFilterId(), efJoinedTmp.getEffectType(), efJoiningTmp.getTimeEnd(), efJoinedTmp.getTimeEnd(), efJoinedTmp.getResourceStore()));
                                    }
                                } else if (efJoiningTmp.intersects(efJoinedTmp)) {
                                    // On partial overlap, a member that starts earlier is cut to
                                    // end where the other starts, for example [0,4] against [3,6]
                                    // becomes [0,3]. A member that starts inside is moved to start
                                    // where the other ends, for example [4,8] becomes [6,8].
                                    if (efJoinedTmp.getTimeEnd() > efJoiningTmp.getTimeStart() &&
                                            efJoinedTmp.getTimeStart() < efJoiningTmp.getTimeStart()) {
                                        efJoinedTmp.setTimeEnd(efJoiningTmp.getTimeStart());
                                    } else if (efJoinedTmp.getTimeStart() < efJoiningTmp.getTimeEnd() &&
                                            efJoinedTmp.getTimeStart() > efJoiningTmp.getTimeStart()) {
                                        efJoinedTmp.setTimeStart(efJoiningTmp.getTimeEnd());
                                    }
                                }
                            }
                        }
                    }
                }


            }

            // Output is grouped by key in ascending key order, type-keyed groups first, not in
            // input order.
            for (int nTmp = 0, count = saTypesJoined.size(); nTmp < count; nTmp++) {
                List<EffectResource> efTmps = saTypesJoined.valueAt(nTmp);
                actualEffectResources.addAll(efTmps);
            }
            for (int nTmp = 0, count = saEffectsJoined.size(); nTmp < count; nTmp++) {
                List<EffectResource> efTmps = saEffectsJoined.valueAt(nTmp);
                actualEffectResources.addAll(efTmps);
            }

        }

        return mIsLegal;
    }


}
