/*
 * Loads a challenge's videos page by page, twelve per page, and turns each VIDEO item into a
 * clickable grid holder. map also rebuilds mItemBeans, a play list with the challenge itself as
 * entry 0 followed by each video in order. When a video is tapped, its click listener reads that
 * list to find the video's position and opens MainPlayActivity on it. The activity reference is
 * kept for launching and must be refreshed through setActivity whenever a new activity instance
 * takes over the model.
 */
package com.rd.reson8.ui.home;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.ChallengeBaseInfo;
import com.rd.reson8.backend.model.VariousDataItem;
import com.rd.reson8.backend.model.VariousDataType;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.backend.model.backend.VideoDetailList;
import com.rd.reson8.backend.repository.HomeDataRepository;
import com.rd.reson8.common.livedata.AbstractPageFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.model.IPageList;
import com.rd.reson8.ui.home.holders.HotVideosItemHolder;

import java.util.ArrayList;
import java.util.List;

public class HotVideosActivityModel extends AbstractPageFlexViewModel<VariousDataItem, AbstractItemHolder, Object> {
    private ChallengeBaseInfo mChallengeBaseInfo;
    private Activity mActivity;
    /**
     * Rebuilt on every map call; entry 0 is always the challenge header, so video entries start at
     * index 1.
     */
    private List<VideoDetailList.ItemBean> mItemBeans = new ArrayList<>();

    public HotVideosActivityModel(@NonNull Application application, ChallengeBaseInfo challengeBaseInfo, Activity activity) {
        super(application);
        pageSize = 12;
        mChallengeBaseInfo = challengeBaseInfo;
        mActivity = activity;
    }

    /**
     * The model outlives a configuration change, so each new activity instance hands itself in again.
     */
    public HotVideosActivityModel setActivity(Activity activity) {
        mActivity = activity;
        return this;
    }

    @Override
    @NonNull
    protected LiveData<ResourceList<VariousDataItem>> getSource(@NonNull Object src, int pageCounter) {
        final HomeDataRepository homeDataRepository = ServiceLocator.getInstance(getApplication()).getHomeDataRepository();
        // Fetches page pageCounter of the challenge's videos; mChallengeBaseInfo must be non-null
        // here or this throws NullPointerException.
        return homeDataRepository.getChallengeVideosList(getApplication(), mChallengeBaseInfo.getId(), pageCounter);
    }

    @Override
    protected List<AbstractItemHolder> map(@NonNull List<VariousDataItem> items) {
        final int len = items.size();
        // Cleared first so repeated map calls don't append duplicates, which leaves the list
        // holding only the items of the latest call.
        mItemBeans.clear();
        mItemBeans.add(new VideoDetailList.ItemBean(mChallengeBaseInfo));

        VariousDataItem item;
        for (int i = 0; i < len; i++) {
            item = items.get(i);
            // Null items and non-VIDEO types are left out of the play list.
            if (item == null) {
                continue;
            }

            if (item.getType() == VariousDataType.VIDEO) {
                final VideoInfo tmp = (VideoInfo) item.getData();
                mItemBeans.add(new VideoDetailList.ItemBean(tmp));
            }
        }

        // mItemBeans is filled before delegating, so the play list is complete before the base
        // mapping runs.
        return super.map(items);
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable VariousDataItem bean) {
        AbstractItemHolder holder = null;
        if (bean != null) {
            switch (bean.getType()) {
                case VIDEO:
                    // Only VIDEO beans get a holder; any other type yields null.
                    final HotVideosItemHolder itemHolder = new HotVideosItemHolder((VariousDataItem.VideoItem) bean);
                    itemHolder.setListener(new HotVideosItemHolder.OnClickListener() {
                        @Override
                        public void onClick(String vid) {
                            // The search starts at index 1 to skip the header and passes over
                            // entries with an empty vid. For example, a match at index 3 breaks
                            // with i = 3 and passes index 2. With no match the loop ends with i
                            // equal to mItemBeans.size(), giving size - 1.
                            int i = 1;
                            for (; i < mItemBeans.size(); i++) {
                                if (TextUtils.isEmpty(mItemBeans.get(i).getVid())) {
                                    continue;
                                }
                                if (mItemBeans.get(i).getVid().equals(vid)) {
                                    break;
                                }
                            }

                            final IPageList iPageList = new IPageList(VariousDataType.CHALLENGE, mItemBeans, i - 1);
                            // Uses request code 0. mActivity is the activity that was handed to
                            // the Factory or, after a configuration change, to setActivity.
                            MainPlayActivity.gotoPlay(mActivity, iPageList);
                        }
                    });
                    holder = itemHolder;
                    break;
                default:
                    break;
            }
        }
        return holder;
    }

    public static class Factory implements ViewModelProvider.Factory {
        @NonNull
        private Application mApplication;
        private ChallengeBaseInfo mChallengeBaseInfo;
        private Activity mActivity;

        public Factory(@NonNull Application application, ChallengeBaseInfo challengeBaseInfo,
                       Activity activity) {
            mApplication = application;
            mChallengeBaseInfo = challengeBaseInfo;
            mActivity = activity;
        }

        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Returns a HotVideosActivityModel whatever class is requested, so this factory fits
            // only that class.
            return (T) new HotVideosActivityModel(mApplication, mChallengeBaseInfo, mActivity);
        }
    }
}
