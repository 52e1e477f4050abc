/*
 * Pages the list of entries in which the user was @-mentioned. getSource asks
 * UserRepository.getAtMeList for uid's entries nine at a time. onCreateAdapterItem wraps each
 * entry in a MessageCommentListHolder, the same holder the comment list uses. Call setUid before
 * the first load.
 */
package com.rd.reson8.ui.message.model;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.common.livedata.AbstractPageFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.tcloud.model.AtMeInfo;
import com.rd.reson8.tcloud.repository.UserRepository;
import com.rd.reson8.ui.message.holders.MessageCommentListHolder;

import eu.davidea.flexibleadapter.livedata.FlexibleFactory;

public class MessageAtMeModel extends AbstractPageFlexViewModel<AtMeInfo, AbstractItemHolder, Object> {


    public MessageAtMeModel(@NonNull Application application) {
        super(application);
        // Nine entries per page; this value reaches getSource as pageSize.
        pageSize = 9;
    }

    private String uid;

    public MessageAtMeModel setUid(String uid) {
        this.uid = uid;
        return this;
    }

    @NonNull
    @Override
    protected LiveData<ResourceList<AtMeInfo>> getSource(@NonNull Object param, int pageSize) {
        UserRepository userRepository = ServiceLocator.getInstance(getApplication()).getUserRepository();
        // param is ignored, so only uid and pageSize decide what is fetched.
        return userRepository.getAtMeList(getApplication(),  uid, pageSize);
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable AtMeInfo data) {
        // A null entry gives no holder; any other entry is built through FlexibleFactory with the
        // entry as the holder's data.
        return null != data ? FlexibleFactory.create(MessageCommentListHolder.class, data) : null;
    }
}
