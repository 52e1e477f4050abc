/*
 * Supplies pages of InviteList.ItemBean entries for one author id from the user repository, and
 * wraps each entry in an InviteItemHolder for the flexible adapter.
 */
package com.rd.reson8.ui.message;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.backend.InviteList;
import com.rd.reson8.common.livedata.AbstractPageFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.tcloud.repository.UserRepository;
import com.rd.reson8.ui.message.holders.InviteItemHolder;

import eu.davidea.flexibleadapter.livedata.FlexibleFactory;

public class InviteListActivityModel extends AbstractPageFlexViewModel<InviteList.ItemBean, AbstractItemHolder, Object> {
    /**
     * Stays empty until setAuthorId is called; getSource reads it on every fetch, so it must be
     * set before the first page loads.
     */
    private String authorId = "";

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public InviteListActivityModel(@NonNull Application application) {
        super(application);
        // Thirty items per page, replacing whatever size the base class starts with.
        pageSize = 30;
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable InviteList.ItemBean info) {
        // A null bean yields no holder at all rather than an empty one.
        return info != null ? FlexibleFactory.create(InviteItemHolder.class, info) : null;
    }

    @NonNull
    @Override
    protected LiveData<ResourceList<InviteList.ItemBean>> getSource(@NonNull Object lastItem, int pageSize) {
        UserRepository repository = ServiceLocator.getInstance(getApplication()).getUserRepository();
        // lastItem is not used; the request carries only the author id and the page size.
        return repository.get_user_invate(getApplication(),authorId,pageSize);
    }
}
