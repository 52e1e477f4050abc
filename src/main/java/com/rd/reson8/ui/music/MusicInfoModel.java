/*
 * Paged view model for music lists. Each load picks one source: a user's collected music, a list
 * held in memory, a single failure placeholder, or a remote category. getSource chooses from
 * isCollect and musicType, which callers set before loading. onCreateAdapterItem turns each
 * MusicInfo into either a placeholder holder or a MusicInfoHolder wired to the fragment passed to
 * setUid.
 */
package com.rd.reson8.ui.music;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.repository.MusicRespository;
import com.rd.reson8.common.livedata.AbstractPageFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.tcloud.model.MusicInfo;
import com.rd.reson8.ui.hMusic.IMusicFragment;
import com.rd.reson8.ui.music.holders.EmptyMusicHolder;
import com.rd.reson8.ui.music.holders.MusicInfoHolder;

import eu.davidea.flexibleadapter.livedata.FlexibleFactory;

import java.util.ArrayList;
import java.util.List;

public class MusicInfoModel extends AbstractPageFlexViewModel<MusicInfo, AbstractItemHolder, Object> {

    private String uid;
    /**
     * "-1" selects the in-memory list from setLocalMusics and "-2" a single failed placeholder;
     * any other value goes to the repository as a category.
     */
    private String musicType = "-1";
    private List<MusicInfo> mArrMusicInfos;
    private IMusicFragment mIMusicFragment;
    private boolean isCollect = false;

    public MusicInfoModel(@NonNull Application application) {
        super(application);
    }

    public void setType(String type) {
        musicType = type;
    }

    public void setCollect(boolean isCollect){
        this.isCollect = isCollect;
    }

    public boolean isCollect(){
        return isCollect;
    }

    public MusicInfoModel setUid(String uid, IMusicFragment iMusicFragment) {
        this.uid = uid;
        mIMusicFragment = iMusicFragment;
        return this;
    }

    public void setLocalMusics(List<MusicInfo> arrMusicInfos) {
        this.mArrMusicInfos = arrMusicInfos;
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable MusicInfo item) {
        AbstractItemHolder holder;
        // Entries whose isEmpty is true get the empty-state holder; real music gets a holder that
        // reports back to the fragment from setUid.
        if (item.isEmpty()) {
            holder = FlexibleFactory.create(EmptyMusicHolder.class, item);
        } else {
            holder = new MusicInfoHolder(item, mIMusicFragment);
        }
        return holder;
    }

    @NonNull
    @Override
    protected LiveData<ResourceList<MusicInfo>> getSource(@NonNull Object param, int page) {
        MusicRespository musicRespository = ServiceLocator.getInstance(getApplication()).getMusicRespository();
        LiveData<ResourceList<MusicInfo>> resourceListLiveData;
        // The collect flag wins over musicType, and only the repository sources use the page
        // number.
        if (isCollect){
            resourceListLiveData = musicRespository.getMusicCollect(getApplication(), uid, page);
        }else {
            if (musicType.equals("-1")) {
                MutableLiveData<ResourceList<MusicInfo>> data = new MutableLiveData<>();
                resourceListLiveData = data;
                // An empty local list gets one placeholder added to the caller's own list object;
                // a null list is passed on as null.
                if (mArrMusicInfos != null && mArrMusicInfos.size() == 0) {
                    mArrMusicInfos.add(new MusicInfo(true));
                }
                ResourceList<MusicInfo> listMusicInfo = ResourceList.success(mArrMusicInfos);
                data.setValue(listMusicInfo);
            } else if (musicType.equals("-2")) {
                MutableLiveData<ResourceList<MusicInfo>> data = new MutableLiveData<>();
                resourceListLiveData = data;
                List<MusicInfo> arrMusicInfo = new ArrayList<>();
                MusicInfo musicInfo = new MusicInfo(true);
                // The placeholder is also marked failed, and it is the only item returned.
                musicInfo.setFailed(true);
                arrMusicInfo.add(musicInfo);
                ResourceList<MusicInfo> listMusicInfo = ResourceList.success(arrMusicInfo);
                data.setValue(listMusicInfo);
            } else {
                resourceListLiveData = musicRespository.getMusicListClass(getApplication(), musicType, page);
            }
        }
        return resourceListLiveData;
    }
}
