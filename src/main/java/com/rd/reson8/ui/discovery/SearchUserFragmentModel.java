/*
 * Paged view model for the user search tab. With an empty keyword it loads a popular-user list
 * from the user repository; otherwise it searches users by the keyword. Each item is switched to
 * the add-friend layout and wrapped in a FollowUserHolder.
 */
package com.rd.reson8.ui.discovery;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.repository.SearchRespository;
import com.rd.reson8.common.livedata.AbstractPageFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.tcloud.model.MeDataList;
import com.rd.reson8.tcloud.repository.UserRepository;
import com.rd.reson8.ui.user.holder.FollowUserHolder;

import eu.davidea.flexibleadapter.livedata.FlexibleFactory;

public class SearchUserFragmentModel extends AbstractPageFlexViewModel<MeDataList.MeDataItem, AbstractItemHolder, Object> {

    /**
     * Must not be null, since getSource calls isEmpty on it. The empty default selects the popular
     * list on the first load.
     */
    private String keyword="";

    public SearchUserFragmentModel(@NonNull Application application) {
        super(application);
        pageSize = 10;

    }

    public void setKeyword(String keyword){
        this.keyword=keyword;
    }
    @NonNull
    @Override
    protected LiveData<ResourceList<MeDataList.MeDataItem>> getSource(@NonNull Object param, int pageSize) {
        ServiceLocator serviceLocator = ServiceLocator.getInstance(getApplication());
        if (keyword.isEmpty()){
            UserRepository userRepository = serviceLocator.getUserRepository();
            return userRepository.getPopmanList(getApplication(),pageSize);
        }else {
            SearchRespository repository = serviceLocator.getSearchRespository();
            return repository.getSearchUser(getApplication(),keyword,pageSize);
        }
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable MeDataList.MeDataItem param) {
        // Non-null items must be UserItem instances, or the cast throws ClassCastException.
        // Setting the layout index changes the item itself before it is wrapped, so every shown
        // user, whether popular or a search result, uses the add-friend layout.
        if (param != null) {
            ((MeDataList.UserItem)param).setLayoutIndex(MeDataList.ADD_FRIEND_LAYOUT);
        }
        return param != null ? FlexibleFactory.create(FollowUserHolder.class, param) : null;
    }
}
