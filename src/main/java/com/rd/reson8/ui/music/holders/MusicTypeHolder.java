/*
 * Shows one MusicType category as an item with a name and a cover. The item at adapter position 0
 * is taken to be the local entry built by MusicTopHolder, whose name and cover are resource ids
 * stored as strings. Every other item shows its name as text and loads its cover string as a URI
 * into the SimpleDraweeView.
 */
package com.rd.reson8.ui.music.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.tcloud.model.MusicType;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class MusicTypeHolder extends AbstractItemHolder<MusicType, MusicTypeHolder.ItemViewHolder> {

    public MusicTypeHolder(MusicType bind) {
        super(bind);
        setSwipeable(true);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_music_type;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, final FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(final FlexibleAdapter adapter, final ItemViewHolder holder, final int position, List<Object> payloads) {
        // the first item is the local entry whose name and cover are resource ids
        if (position == 0) {
            // Both strings must hold decimal resource ids, as the header's local entry does; any
            // other model placed at position 0 throws NumberFormatException here.
            holder.tvMusicType.setText(Integer.parseInt(getModel().getName()));
            holder.ivMusicType.setImageResource(Integer.parseInt(getModel().getCover()));
        } else {

            holder.tvMusicType.setText(getModel().getName());
            holder.ivMusicType.setImageURI(getModel().getCover());

        }
    }

    /**
     * Static, so unlike MusicInfoHolder's holder it keeps no reference to its outer item.
     */
    static class ItemViewHolder extends FlexibleViewHolder {
        @BindView(R.id.ivMusicType)
        SimpleDraweeView ivMusicType;
        @BindView(R.id.tvMusicType)
        TextView tvMusicType;


        public ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);

        }

        @Override
        public void toggleActivation() {
            // Adds nothing to the base selection handling, so a selected category looks the same
            // as an unselected one unless the base class changes it.
            super.toggleActivation();

        }
    }
}
