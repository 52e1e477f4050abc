package com.rd.reson8.backend.model.backend;

import android.support.annotation.Keep;

import com.rd.reson8.backend.model.CRInfo;

/**
 * 接力列表与单个接力 (get_relay_list.php, get_one_collage_relay.php)
 */
@Keep
public class RelayDataList extends RDataList<CRInfo> {
}
