/*
 * Paged view model for the videos made with one piece of music, loaded page by page from the music
 * repository by music id. map builds a VideoHolder for each non-null item and keeps a matching
 * list of video beans. A click on a holder finds its video in that list and opens MainPlayActivity
 * over the list from that position. Factory lets the model be built with the activity and music it
 * needs, and setActivity updates the activity when the model is reused.
 */
package com.rd.reson8.ui.music;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.VariousDataType;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.backend.model.backend.VideoDetailList;
import com.rd.reson8.common.livedata.AbstractPageFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.model.IPageList;
import com.rd.reson8.tcloud.model.MeDataList;
import com.rd.reson8.tcloud.model.MusicInfo;
import com.rd.reson8.ui.home.MainPlayActivity;
import com.rd.reson8.ui.user.holder.VideoHolder;

import java.util.ArrayList;
import java.util.List;

public class MusicVideosModel extends AbstractPageFlexViewModel<MeDataList.VideoItem, AbstractItemHolder, Object> {

    private MusicInfo mMusicInfo;
    private Activity mActivity;
    /**
     * Rebuilt on every map call, so it holds only the items from the most recent call, in the same
     * order as the holders.
     */
    private List<VideoDetailList.ItemBean> mItemBeans = new ArrayList<>();

    public MusicVideosModel(Application application, Activity activity, MusicInfo musicInfo) {
        super(application);
        mActivity = activity;
        mMusicInfo = musicInfo;
    }

    /**
     * The model outlives a configuration change, so each new activity instance hands itself in again.
     */
    public MusicVideosModel setActivity(Activity activity) {
        mActivity = activity;
        return this;
    }

    @NonNull
    @Override
    protected LiveData<ResourceList<MeDataList.VideoItem>> getSource(@NonNull Object param, int page) {
        return ServiceLocator.getInstance(getApplication()).getMusicRespository().getMusicVideos(getApplication(),
                mMusicInfo.getMid(), page);
    }

    @Override
    protected List<AbstractItemHolder> map(@NonNull List<MeDataList.VideoItem> source) {
        List<AbstractItemHolder> result = new ArrayList<>();
        int size = source.size();
        mItemBeans.clear();
        for (int i = 0; i < size; i++) {
            MeDataList.VideoItem item = source.get(i);
            // Null items are skipped, so holders and beans stay aligned with each other but not
            // with source indexes.
            if (item != null) {
                VideoHolder holder = new VideoHolder(item, false);
                VideoInfo videoInfo = item.getData();
                mItemBeans.add(new VideoDetailList.ItemBean(videoInfo));
                holder.setLitener(new VideoHolder.OnPlayClickListener() {
                    @Override
                    public void onClick(String vid) {
                        int index;
                        // Linear search by vid: for vids a, b, c a click on b gives index 1, and a
                        // vid not found leaves index equal to the list size.
                        for (index = 0; index < mItemBeans.size(); index++) {
                            String tmp = mItemBeans.get(index).getVid();
                            if (TextUtils.equals(tmp, vid)) {
                                break;
                            }
                        }
                        IPageList pageList = new IPageList(VariousDataType.MUSIC_VIDEO, mMusicInfo.getMid(), mItemBeans, index);
                        // 700 is the request code for the play screen's result.
                        MainPlayActivity.gotoPlay(mActivity, pageList, 700);
                    }
                });
                result.add(holder);
            }
        }
        return result;
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable MeDataList.VideoItem item) {
        // Holders are built in map, which never calls this method.
        return null;
    }

    public static class Factory implements ViewModelProvider.Factory {

        @NonNull
        private final Application mApplication;

        private final Activity mActivity;

        private final MusicInfo mMusicInfo;

        public Factory(@NonNull Application application, Activity activity, MusicInfo musicInfo) {
            mApplication = application;
            mActivity = activity;
            mMusicInfo = musicInfo;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // The requested class is not checked; this always builds a MusicVideosModel from the
            // factory's application, activity and music.
            return (T) new MusicVideosModel(mApplication, mActivity, mMusicInfo);
        }
    }
}
