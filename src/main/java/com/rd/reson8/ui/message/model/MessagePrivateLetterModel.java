/*
 * Shows private chat entries held in memory rather than fetched. Callers fill arrChatMessage
 * through clear and appendChatMessage. getSource wraps that list in a successful ResourceList that
 * is already set on the returned LiveData, and each entry becomes a
 * MessagePrivateLetterItemHolder.
 */
package com.rd.reson8.ui.message.model;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rd.reson8.common.livedata.AbstractPageFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.ui.message.bean.IChat;
import com.rd.reson8.ui.message.holders.MessagePrivateLetterItemHolder;

import eu.davidea.flexibleadapter.livedata.FlexibleFactory;

import java.util.ArrayList;
import java.util.List;

public class MessagePrivateLetterModel extends AbstractPageFlexViewModel<IChat, AbstractItemHolder, Object> {

    private List<IChat> arrChatMessage = new ArrayList<IChat>();

    public MessagePrivateLetterModel(@NonNull Application application) {
        super(application);
        // Stored for the base class, but getSource ignores it and returns the whole buffer at
        // once.
        pageSize = 10;
    }


    /**
     * Empties the buffer, so a following append starts fresh instead of adding to earlier entries.
     */
    public void clear(){
        arrChatMessage.clear();
    }

    public void appendChatMessage(List<IChat> messages) {
        arrChatMessage.addAll(messages);
    }


    @NonNull
    @Override
    protected LiveData<ResourceList<IChat>> getSource(@NonNull Object param, int pageSize) {
        MutableLiveData<ResourceList<IChat>> messageLiveData = new MutableLiveData<ResourceList<IChat>>();
        ResourceList<IChat> listMessage = ResourceList.success(arrChatMessage);
        // setValue delivers at once and must run on the main thread, unlike postValue; observers
        // that attach later still receive this value.
        messageLiveData.setValue(listMessage);
        return messageLiveData;
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable IChat data) {
        // Null entries are skipped; every other chat entry becomes a private-letter row built by
        // FlexibleFactory.
        return null != data ? FlexibleFactory.create(MessagePrivateLetterItemHolder.class, data) : null;
    }

}
