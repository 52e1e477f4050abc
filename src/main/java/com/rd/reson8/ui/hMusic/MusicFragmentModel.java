/*
 * Supplies a paged list of music rows for a fragment. The base paging model asks getSource for
 * each page, which fetches it from the home data repository for the current class type, and it
 * turns each returned MusicInfo into a MusicInfoHolder through onCreateAdapterItem. The callback
 * and the class type are plain fields that are read at those moments, so they must be set before
 * the pages they should affect are loaded or rebuilt.
 */
package com.rd.reson8.ui.hMusic;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.repository.HomeDataRepository;
import com.rd.reson8.common.livedata.AbstractPageFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.tcloud.model.MusicInfo;
import com.rd.reson8.ui.hMusic.holders.MusicInfoHolder;

@Keep
public class MusicFragmentModel extends AbstractPageFlexViewModel<MusicInfo, AbstractItemHolder, Object> {
    public static final int count = 4;
    private IMainMusicFragment mCallBack;
    private String TAG = "MusicFragmentModel";
    private String mMusicClassType;

    public MusicFragmentModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable MusicInfo bean) {
        // Each row gets the callback held at the moment it is built, so rows built before
        // setCallBack keep the earlier value, which may be null.
        return new MusicInfoHolder(bean, mCallBack,true);
    }

    /**
     * Returns this so the call can be chained right after the model is obtained.
     */
    public MusicFragmentModel setCallBack(IMainMusicFragment callBack) {
        mCallBack = callBack;
        return this;
    }

    public void setMusicClassType(String musicClassType) {
        mMusicClassType  = musicClassType;
    }

    @Override
    protected @NonNull
    LiveData<ResourceList<MusicInfo>> getSource(@NonNull Object cateNameObj, int pageOffsetOrNo) {
        HomeDataRepository repository = ServiceLocator.getInstance(getApplication()).getHomeDataRepository();
        // A null or empty class type falls back to the fixed "fenlei_1003" category. The page
        // offset or number is passed through unchanged.
        return repository.musiclistdetail(getApplication(), pageOffsetOrNo, TextUtils.isEmpty(mMusicClassType)?"fenlei_1003":mMusicClassType);
    }
}
