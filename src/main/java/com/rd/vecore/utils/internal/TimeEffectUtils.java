/*
 * Dispatches time effects through a static map from EffectType to one shared generator, filled
 * once with the slow and repeat generators. parseEffect picks the generator for an EffectResource
 * and passes it the clip list and the effect's start and end in seconds. The package-level helpers
 * give generators a starting clip and clones prepared for playback.
 */
package com.rd.vecore.utils.internal;

import com.rd.lib.utils.LogUtil;
import com.rd.vecore.models.EffectType;
import com.rd.vecore.models.MediaObject;
import com.rd.vecore.models.internal.EffectResource;
import com.rd.xpk.editor.modal.MGroup;
import com.rd.xpk.editor.modal.VideoObject;
import com.rd.xpk.editor.modal.VisualM;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimeEffectUtils {


    private static String TAG = "TimeEffectUtils";

    public interface TimeEffectGenerator {
        List<VisualM> onGenerateEffect(MediaObject mediaObject, float displayAsp, List<VisualM> editingObjects, float startTime, float endTime, Object... args);
    }


    private static Map<EffectType, TimeEffectGenerator> mFilterEfffectGeneratorMap = new HashMap<EffectType, TimeEffectGenerator>();

    static {
        registerFitlerEffectGenerator(EffectType.SLOW, new SlowTimeEffectGenerator());
        registerFitlerEffectGenerator(EffectType.REPEAT, new RepeatTimeEffectGenerator());
    }

    /**
     * 根据effect 填充 editingObjects
     *
     * @param effectResource
     * @param inputObjects
     * @return
     */
    public static List<VisualM> parseEffect(MediaObject mediaObject, float displayAsp, final EffectResource effectResource, final List<VisualM> inputObjects, Object... args) {
        TimeEffectGenerator generator = mFilterEfffectGeneratorMap.get(effectResource.getEffectType());
        List<VisualM> list = null;
        // Returns null rather than an empty list when the type has no generator or the time range
        // is empty or reversed.
        if (effectResource.getTimeStart() < effectResource.getTimeEnd() && generator != null) {
            // Bound image objects are cleared first, because the generators bind each new piece
            // again.
            if (mediaObject != null)
                mediaObject.cleanBindedImageObjectInternal();
            list = generator.onGenerateEffect(mediaObject, displayAsp, inputObjects, effectResource.getTimeStart(), effectResource.getTimeEnd(), args);
        } else {
            LogUtil.i(TAG, "parseEffect: null");
        }
        return list;
    }

    private static void registerFitlerEffectGenerator(EffectType effectType, TimeEffectGenerator effectGenerator) {
        mFilterEfffectGeneratorMap.put(effectType, effectGenerator);
    }

    /**
     * Every piece a generator builds starts here, with forced software decoding, preloading on and
     * audio unmuted, whatever the source had set.
     */
    static VideoObject Clone(VideoObject vo) {
        VideoObject item;
        item = (VideoObject) vo.clone();
        item.enableForceSW(true);
        item.enablePreloading(true);
        item.setAudioMute(false);
        return item;
    }

    /**
     * Reads only the first list item, and an MGroup yields its first child; an empty list or a
     * non-VideoObject item throws.
     */
    static VideoObject onMediaGroup2VideoObj(List<VisualM> editingObjects) {
        VideoObject vo;
        Object tmp = editingObjects.get(0);
        if (tmp instanceof MGroup) {
            MGroup group = (MGroup) tmp;
            vo = (VideoObject) group.getChildAt(0);
        } else {
            vo = (VideoObject) tmp;
        }
        return vo;
    }
}
