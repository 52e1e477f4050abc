/*
 * Supplies pages of gifts, ten per page, from the consume repository, wraps each one as a
 * GiftItemHolder for the list, and runs the buy-and-send request for a chosen gift. buyAndSendGift
 * reports the outcome through a UserActionListener and, on success, deducts the gift's gold price
 * from the current user.
 */
package com.rd.reson8.player.ui;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.GiftInfo;
import com.rd.reson8.common.livedata.AbstractPageFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.Resource;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.player.ui.holders.GiftItemHolder;
import com.rd.reson8.tcloud.model.TinyUserInfo;
import com.rd.reson8.tcloud.repository.Listener.UserActionListener;

public class GiftPageViewModel extends AbstractPageFlexViewModel<GiftInfo, AbstractItemHolder, Object> {
	public GiftPageViewModel(@NonNull Application application) {
		super(application);
		pageSize = 10;
	}

	@NonNull
	@Override
	protected LiveData<ResourceList<GiftInfo>> getSource(@NonNull Object object, int pageIndex) {
		// The object argument is not used; only pageIndex selects the page.
		return getServiceLocator().getConsumeRespository().getGiftList(getApplication(), pageIndex);
	}

	@Override
	protected AbstractItemHolder onCreateAdapterItem(@Nullable GiftInfo giftInfo) {
		return new GiftItemHolder(giftInfo);
	}

	public void buyAndSendGift(final GiftInfo giftInfo, TinyUserInfo targetUser, String itemId, long atTime, final UserActionListener listener) {
		final LiveData<Resource<Object>> source = getServiceLocator().getConsumeRespository().buyAndSendGift(giftInfo, targetUser, itemId, atTime);
		source.observeForever(new Observer<Resource<Object>>() {
			@Override
			public void onChanged(@Nullable Resource<Object> objectResource) {
				// Removes itself on the first value, so each call handles only one result and the
				// forever observer does not stay attached.
				source.removeObserver(this);
				// With a null listener or a null result nothing happens, and that includes no gold
				// deduction.
				if (listener != null && objectResource != null) {
					if (objectResource.isSuccessful()) {
						//扣款
						ServiceLocator.getInstance(getApplication()).getCurrentUser().consumeGold(getApplication(), giftInfo.getGiftGold());
						listener.onSuccess(null);
					} else {
						listener.onFailed(objectResource.msg);
					}
				}

			}
		});
	}
}
