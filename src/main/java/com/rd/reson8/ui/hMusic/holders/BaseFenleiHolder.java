/*
 * Base for the music row holders. It keeps the IMusicCallBack given at construction, and onFenLei
 * passes an id to that callback's onMusicFenlei, doing nothing when the callback is null.
 */
package com.rd.reson8.ui.hMusic.holders;

import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.ui.hMusic.IMusicCallBack;

import eu.davidea.viewholders.FlexibleViewHolder;

abstract class BaseFenleiHolder<Model, VH extends FlexibleViewHolder> extends AbstractItemHolder<Model, VH> {
    IMusicCallBack mMusicFragmentListener;

    public BaseFenleiHolder(Model model, IMusicCallBack musicFragmentListener) {
        super(model);
        mMusicFragmentListener = musicFragmentListener;
    }

    void onFenLei(String id){
        if (mMusicFragmentListener!=null){
            mMusicFragmentListener.onMusicFenlei(id);
        }
    }
}
