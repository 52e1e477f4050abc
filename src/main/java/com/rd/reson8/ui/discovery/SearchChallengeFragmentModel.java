/*
 * Paged view model for the challenge tab of the search screen. With no keyword it lists challenges
 * from the home repository, passing whether the current user is a star; with a keyword it asks the
 * search repository. setKeyword only stores the keyword, so the choice takes effect the next time
 * getSource runs.
 */
package com.rd.reson8.ui.discovery;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.VariousDataItem;
import com.rd.reson8.backend.repository.HomeDataRepository;
import com.rd.reson8.backend.repository.SearchRespository;
import com.rd.reson8.common.livedata.AbstractPageFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.tcloud.model.UserInfo;
import com.rd.reson8.ui.discovery.holders.SearchChallengeItemHolder;

import eu.davidea.flexibleadapter.livedata.FlexibleFactory;

public class SearchChallengeFragmentModel extends AbstractPageFlexViewModel<VariousDataItem, AbstractItemHolder, Object> {

    /**
     * Starts empty, so the first load shows the plain challenge list rather than search results.
     */
    private String keyword="";

    public SearchChallengeFragmentModel(@NonNull Application application) {
        super(application);
        // Six challenges per page, fewer than the other search tabs use.
        pageSize = 6;
    }

    public void setKeyword(String keyword){
        this.keyword=keyword;
    }

    @NonNull
    @Override
    protected LiveData<ResourceList<VariousDataItem>> getSource(@NonNull Object param, int pageSize) {
        ServiceLocator serviceLocator = ServiceLocator.getInstance(getApplication());
        // TextUtils.isEmpty treats null and "" alike, so setKeyword(null) also falls back to the
        // plain list.
        if (TextUtils.isEmpty(keyword)){
            HomeDataRepository repository = serviceLocator.getHomeDataRepository();
            UserInfo userInfo = ServiceLocator.getInstance(getApplication()).getCurrentUser();
            // With no signed-in user the star flag is false; for example, a null getCurrentUser()
            // requests the list as it would for a non-star user.
            return repository.getChallengesList(getApplication(),userInfo != null ? userInfo.isStar() : false,pageSize);
        }else {
            SearchRespository repository = serviceLocator.getSearchRespository();
            return repository.getSearchChallenge(getApplication(),keyword,pageSize);
        }
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable VariousDataItem param) {
        // Null items yield null holders instead of reaching the factory.
        return param != null ? FlexibleFactory.create(SearchChallengeItemHolder.class, param) : null;
    }
}
