/*
 * Holds a gift purchase request. Only targetId and goldCount carry @SerializedName keys; the other
 * fields have no annotation.
 */
package com.rd.reson8.backend.api.user;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.rd.reson8.backend.api.RequestParamBase;

@Keep
public class BuyGiftParam extends RequestParamBase {

	@SerializedName("shouli_uid")
	private String targetId;

	@SerializedName("gold_count")
	private int goldCount;

	private String item_id = "";

	private String liwu_id;

	private int liwu_count;

	private int danmu_time;

	/**
	 * Maps targetItemId to item_id, giftId to liwu_id, giftCount to liwu_count and danmuTime to
	 * danmu_time. A null targetItemId replaces the "" default.
	 */
	public BuyGiftParam(String targetId, String targetItemId, int goldCount,
			String giftId, int giftCount, int danmuTime) {
		this.targetId = targetId;
		this.item_id = targetItemId;
		this.goldCount = goldCount;
		this.liwu_id = giftId;
		this.liwu_count = giftCount;
		this.danmu_time = danmuTime;
	}
}
