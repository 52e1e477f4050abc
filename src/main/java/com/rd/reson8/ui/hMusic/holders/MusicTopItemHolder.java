/*
 * Shows one ranking category in the music group grid. Each bind takes the GroupBean model, passes
 * its cover to the base class's setCover and shows its cname. A tap hands the ename to the base
 * class's onFenLei. The holder's two views are filled by ButterKnife in its constructor, which
 * always runs before bindViewHolder.
 */
package com.rd.reson8.ui.hMusic.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.backend.muisc.GroupBean;
import com.rd.reson8.ui.hMusic.IMusicCallBack;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

/**
 * 排行榜中的一格：封面和名称，点击打开该分类（按英文名 ename）的音乐列表
 */
public class MusicTopItemHolder extends BaseFenleiHolder<GroupBean, MusicTopItemHolder.ItemViewHolder> {

    public MusicTopItemHolder(GroupBean groupBean, IMusicCallBack musicFragmentListener) {
        super(groupBean, musicFragmentListener);
    }

    @Override
    public int getLayoutRes() {
        // This is the same layout as MusicQuyuItemHolder, so both holders bind the same two view
        // ids.
        return R.layout.layout_music_group_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> payloads) {
        final GroupBean bean = getModel();
        setCover(holder.mIvCover, bean.getCover());
        holder.mTvName.setText(bean.getCname());
        // Recycled rows are rebound with other models, so the listener is set again each time. The
        // final bean ties each tap to the model bound last.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFenLei(bean.getEname());
            }
        });
    }

    static class ItemViewHolder extends FlexibleViewHolder {
        @BindView(R.id.ivMusicGroupCover)
        SimpleDraweeView mIvCover;
        @BindView(R.id.tvMusicGroupName)
        TextView mTvName;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }
    }
}
