/*
 * Supplies a paged list of challenges to pick from, in one of two modes chosen by the keyword:
 * when it is empty, the home repository's challenge list is loaded, flagged by whether the current
 * user is a star; otherwise challenges are searched by the keyword. map turns a loaded list into
 * item holders tied to the stored activity. In search mode, map also puts a holder carrying only
 * the keyword as its title at the front when no result's title matches it exactly. getSource and
 * map both read the keyword and activity fields, so both must be set before a load for it to use
 * them. Factory builds the model with both the application and the activity.
 */
package com.rd.reson8.ui.challenge.model;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.VariousDataItem;
import com.rd.reson8.backend.model.backend.VideoDetailList;
import com.rd.reson8.backend.repository.HomeDataRepository;
import com.rd.reson8.backend.repository.SearchRespository;
import com.rd.reson8.common.livedata.AbstractPageFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.tcloud.model.UserInfo;
import com.rd.reson8.ui.challenge.holders.SelectChallengeActivityItemHolder;

import eu.davidea.flexibleadapter.livedata.FlexibleFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择挑战赛
 */
public class SelectChallengeActivityViewModel extends AbstractPageFlexViewModel<VariousDataItem, AbstractItemHolder, Object> {

    /**
     * An empty value selects list mode in both getSource and map, and any other value selects
     * search mode; TextUtils.isEmpty also counts null as empty.
     */
    private String keyword = "";

    /**
     * Handed to every holder that map creates; setActivity replaces it.
     */
    private Activity mActivity;

    public SelectChallengeActivityViewModel(@NonNull Application application, Activity activity) {
        super(application);
        // Ten items are requested per page for this list.
        pageSize = 10;
        mActivity = activity;
    }

    /**
     * The model outlives a configuration change, so each new activity instance hands itself in again.
     */
    public SelectChallengeActivityViewModel setActivity(Activity activity) {
        mActivity = activity;
        return this;
    }

    /**
     * Only stores the word; getSource and map read it on their next calls.
     */
    public void setKeyword(String word) {
        keyword = word;
    }

    @NonNull
    @Override
    protected LiveData<ResourceList<VariousDataItem>> getSource(@NonNull Object param, int pageSize) {
        LiveData<ResourceList<VariousDataItem>> liveData;
        if (TextUtils.isEmpty(keyword)) {// 列表
            HomeDataRepository repository = ServiceLocator.getInstance(getApplication()).getHomeDataRepository();
            UserInfo userInfo = ServiceLocator.getInstance(getApplication()).getCurrentUser();
            // Stays false when getCurrentUser returns null, so a signed-out user gets the non-star
            // list.
            boolean bStar = false;
            if (userInfo != null) {
                bStar = userInfo.isStar();
            }
            liveData = repository.getChallengesList(getApplication(), bStar, pageSize);
        } else {//搜索
            SearchRespository repository = ServiceLocator.getInstance(getApplication()).getSearchRespository();
            liveData = repository.getSearchChallenge(getApplication(), keyword, pageSize);
        }
        return liveData;
    }

    @Override
    protected List<AbstractItemHolder> map(@NonNull List<VariousDataItem> value) {
        List<AbstractItemHolder> list_holder = new ArrayList<>();
        if (TextUtils.isEmpty(keyword)) {
            for (int i = 0; i < value.size(); i++) {
                // Each item's payload is cast to VideoDetailList.ItemBean and rewrapped as a
                // ChallengeItem2; a payload of another type throws ClassCastException here.
                SelectChallengeActivityItemHolder searchChallengeItemHolder = new SelectChallengeActivityItemHolder(new VariousDataItem.ChallengeItem2((VideoDetailList.ItemBean) value.get(i).getData()), mActivity);
                list_holder.add(searchChallengeItemHolder);
            }
        } else {
            // Becomes true once any result title equals the keyword; equals is case-sensitive, so
            // "Run" does not match "run".
            boolean bCreateChallenge = false;
            for (int i = 0; i < value.size(); i++) {
                VariousDataItem.ChallengeItem2 challenge = new VariousDataItem.ChallengeItem2((VideoDetailList.ItemBean) value.get(i).getData());
                if (challenge.getData().getTitle().equals(keyword)) {
                    bCreateChallenge = true;
                }
                SelectChallengeActivityItemHolder searchChallengeItemHolder = new SelectChallengeActivityItemHolder(challenge, mActivity);
                list_holder.add(searchChallengeItemHolder);
            }

            // Example: keyword "run" with results "running" and "run club" has no exact match, so
            // a holder titled "run" goes to index 0, ahead of the results. If a result is titled
            // "run", nothing is added. With no results at all, the keyword holder is the only
            // entry.
            if (!bCreateChallenge){
                VideoDetailList.ItemBean itemBean = new VideoDetailList.ItemBean();
                itemBean.setTitle(keyword);

                SelectChallengeActivityItemHolder searchChallengeItemHolder = new SelectChallengeActivityItemHolder(new VariousDataItem.ChallengeItem2(itemBean), mActivity);
                list_holder.add(0, searchChallengeItemHolder);
            }
        }
        return list_holder;
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable VariousDataItem item) {
        // A null item yields a null holder.
        AbstractItemHolder holder = null;
        if (item != null) {
            holder = FlexibleFactory.create(SelectChallengeActivityItemHolder.class, item);
        }
        return holder;
    }


    /**
     * The default provider factory can only supply an Application, so this factory also carries
     * the Activity that the constructor needs.
     */
    public static class Factory implements ViewModelProvider.Factory {
        @NonNull
        private final Application mApplication;
        private Activity mActivity = null;

        public Factory(@NonNull Application application, Activity activity) {
            mApplication = application;
            mActivity = activity;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // modelClass is not checked; this factory always builds this model type, and the cast
            // to T is unchecked.
            return (T) new SelectChallengeActivityViewModel(mApplication, mActivity);
        }
    }
}
