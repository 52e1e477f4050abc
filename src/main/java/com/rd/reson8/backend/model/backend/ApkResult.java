/*
 * Wraps the one ApkInfo found under the response's item key; getItem returns null if that key is
 * absent.
 */
package com.rd.reson8.backend.model.backend;

import android.support.annotation.Keep;

import com.rd.reson8.backend.model.ApkInfo;

/**
 * 新版本信息 (force_update.php)
 */
@Keep
public class ApkResult {

    private ApkInfo item;

    public ApkInfo getItem() {
        return item;
    }
}
