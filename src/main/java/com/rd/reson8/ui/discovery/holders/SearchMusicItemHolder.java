/*
 * Turns one MusicInfo into a row of a FlexibleAdapter list. The adapter inflates the layout named
 * by getLayoutRes, builds an ItemViewHolder whose four views are bound by id, then calls
 * bindViewHolder to fill in the cover, title, author and use count. A tap on the row opens the
 * music details screen through GotoUtils. The request code sent with that tap depends on the
 * optional search callback passed in at construction.
 */
package com.rd.reson8.ui.discovery.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.tcloud.model.MusicInfo;
import com.rd.reson8.ui.listener.ISearchCallBack;
import com.rd.reson8.utils.GotoUtils;
import com.rd.reson8.utils.OtherUtils;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class SearchMusicItemHolder extends AbstractItemHolder<MusicInfo,SearchMusicItemHolder.ItemViewHolder>{

    /**
     * Request code sent with the tap when the search callback's isResult() is true. In every other
     * case, including a null callback, 0 is sent instead.
     */
    public static final int JOIN_MUSIC_CHALLENG = 700;

    public SearchMusicItemHolder(MusicInfo item ,ISearchCallBack callBack) {
        super(item);
        mCallBack = callBack;
    }

    /**
     * May be null; the click handler checks it before calling isResult().
     */
    public ISearchCallBack mCallBack;

    @Override
    public int getLayoutRes() {
        return R.layout.layout_discovery_vertical_recyclerview_search_music_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, SearchMusicItemHolder.ItemViewHolder holder, int position, List<Object> payloads) {
        String thumb = getModel().getTitle();
        String iconPath = getModel().getMusicIconUrl();
        // A null or empty icon URL shows the bundled default cover instead of going through
        // setAvatar.
        if (iconPath == null || iconPath.equals("") || iconPath.isEmpty()){
            holder.ivUserAvatar.setImageResource(R.drawable.music_cover_default);
        }else{
            setAvatar(holder.ivUserAvatar,getModel().getMusicIconUrl());
        }
        holder.tvMusicName.setText(thumb);
        holder.tvMusicUserNames.setText(getModel().getAuthor());
        // The count is formatted by OtherUtils.numToString and followed by a localized suffix,
        // read using the row's own context.
        holder.tvMusicUsedNum.setText(OtherUtils.numToString(getModel().getUseCount())+getString(holder.getContentView().getContext(),R.string.music_use_count));

        holder.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: a callback whose isResult() returns true gives request code 700, while
                // false or no callback gives 0. getModel() is read when the tap happens, not when
                // the listener is set.
                GotoUtils.getInstance().musicInfo(view.getContext(),getModel(),0,mCallBack != null ? (mCallBack.isResult()? JOIN_MUSIC_CHALLENG:0) : 0);
            }
        });
    }

    static class ItemViewHolder extends FlexibleViewHolder {

        @BindView(R.id.iv_user_avatar)
        SimpleDraweeView ivUserAvatar;
        @BindView(R.id.tv_music_name)
        TextView tvMusicName;
        @BindView(R.id.tv_music_user_names)
        TextView tvMusicUserNames;
        @BindView(R.id.tv_music_used_num)
        TextView tvMusicUsedNum;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // Binding against itemView fills the four @BindView fields that bindViewHolder writes
            // to.
            ButterKnife.bind(this, itemView);
        }

    }
}
