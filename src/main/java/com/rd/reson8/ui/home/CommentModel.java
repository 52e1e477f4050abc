/*
 * Paged list model for one video's comments. It loads pages of ten from the home data repository
 * by video id and wraps each item in a CommentHolder. addCommentItem lets the fragment put a local
 * comment at the top without a reload.
 */
package com.rd.reson8.ui.home;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.CommentInfo;
import com.rd.reson8.backend.model.VariousDataItem;
import com.rd.reson8.common.livedata.AbstractPageFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.player.ui.holders.CommentHolder;

import eu.davidea.flexibleadapter.livedata.FlexibleFactory;

public class CommentModel extends AbstractPageFlexViewModel<VariousDataItem, AbstractItemHolder, Object> {
    private String TAG = "CommentModel";
    /**
     * Video id read by getSource. It must be set through setVid before the first page loads.
     */
    private String vid;

    public CommentModel(@NonNull Application application) {
        super(application);
        pageSize = 10;
    }

    public CommentModel setVid(String vid) {
        this.vid = vid;
        return this;
    }

    /**
     * Inserts at index 0 of the current list and posts the same list again so observers redraw.
     * Before any page has loaded, the results hold no list and the call does nothing.
     */
    public void addCommentItem(CommentInfo commentInfo) {
        ResourceList<VariousDataItem> listData = results.getValue();
        if (listData != null && listData.data != null) {
            listData.data.add(0, new VariousDataItem.CommentItem(commentInfo));
            results.postValue(listData);
        }
    }

    @NonNull
    @Override
    protected LiveData<ResourceList<VariousDataItem>> getSource(@NonNull Object cursor, int pageSize) {
        // Ignores the cursor; every request is made for the stored vid with the given page size.
        return ServiceLocator.getInstance(getApplication()).getHomeDataRepository().getVideoComment(getApplication(), vid, pageSize);
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable VariousDataItem data) {
        // The holder gets the item's inner data, not the VariousDataItem wrapper.
        return FlexibleFactory.create(CommentHolder.class, data.getData());
    }

}
