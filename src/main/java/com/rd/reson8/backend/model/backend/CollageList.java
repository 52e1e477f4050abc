package com.rd.reson8.backend.model.backend;

import android.support.annotation.Keep;

import com.rd.reson8.backend.model.CRInfo;

/**
 * 合拍列表 (get_collage_list.php)
 */
@Keep
public class CollageList extends RDataList<CRInfo> {
}
