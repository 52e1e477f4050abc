/*
 * Registers special-effect shader filters with the RdVECore engine and caches each returned id per
 * effect key in a process-wide singleton. init must run before getFilterId, because it sets the
 * context used for registration; init also drops every cached id.
 */
package com.rd.reson8.shoot.utils;

import android.content.Context;

import com.rd.vecore.RdVECore;

import java.util.HashMap;
import java.util.Map;

/**
 * 特效（SpecialEffect 下的自定义滤镜）在引擎中的注册：按特效目录记住引擎给的滤镜 id
 */
public class EffectManager {

    private static EffectManager sInstance;

    public static synchronized EffectManager getInstance() {
        if (sInstance == null) {
            sInstance = new EffectManager();
        }
        return sInstance;
    }

    private static final String SHADER_FILE = "filter.glsl";

    private Context mContext;
    private Map<String, Integer> mFilterIds = new HashMap<>();

    private EffectManager() {
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        mFilterIds.clear();
    }

    /**
     * 特效目录对应的滤镜 id，首次使用时注册；注册失败返回引擎给的值（&lt;=0）且不记住
     */
    public int getFilterId(String filter) {
        Integer id = mFilterIds.get(filter);
        if (id != null) {
            return id;
        }
        // 特效目录里的着色器文件交给引擎注册（引擎按单个滤镜文件注册）
        int filterId = RdVECore.registerCustomFilter(mContext,
                filter.endsWith("/") ? filter + SHADER_FILE : filter);
        // Only positive ids are cached, so a failed registration is tried again on the next call
        // for the same key.
        if (filterId > 0) {
            mFilterIds.put(filter, filterId);
        }
        return filterId;
    }
}
