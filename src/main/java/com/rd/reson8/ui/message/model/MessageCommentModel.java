/*
 * Pages the comments received by uid from UserRepository.getUserComment, nine per request, and
 * shows each one with MessageCommentListHolder. setUid returns the model so calls can be chained.
 * It must run before loading, because getSource reads uid when it is called.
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
import com.rd.reson8.tcloud.model.CommentInfo;
import com.rd.reson8.tcloud.repository.UserRepository;
import com.rd.reson8.ui.message.holders.MessageCommentListHolder;

import eu.davidea.flexibleadapter.livedata.FlexibleFactory;

public class MessageCommentModel extends AbstractPageFlexViewModel<CommentInfo, AbstractItemHolder, Object> {


    public MessageCommentModel(@NonNull Application application) {
        super(application);
        // Page size for this list, handed to the repository as pageSize.
        pageSize = 9;
    }

    private String uid;

    public MessageCommentModel setUid(String uid) {
        this.uid = uid;
        return this;
    }

    @NonNull
    @Override
    protected LiveData<ResourceList<CommentInfo>> getSource(@NonNull Object param, int pageSize) {
        UserRepository userRepository = ServiceLocator.getInstance(getApplication()).getUserRepository();
        // The param argument plays no part; the query depends only on uid and the page size.
        return userRepository.getUserComment(getApplication(),  uid, pageSize);
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable CommentInfo data) {
        // Null comments produce no row; any other comment is wrapped by FlexibleFactory in the
        // shared comment-list holder.
        return null != data ? FlexibleFactory.create(MessageCommentListHolder.class, data) : null;
    }
}
