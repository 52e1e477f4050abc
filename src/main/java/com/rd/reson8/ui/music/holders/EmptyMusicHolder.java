/*
 * Renders one placeholder row in the music list. The row shows a load-failure message when its
 * model is marked failed and the layout's own text otherwise.
 */
package com.rd.reson8.ui.music.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rd.reson8.R;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.tcloud.model.MusicInfo;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class EmptyMusicHolder extends AbstractItemHolder<MusicInfo, EmptyMusicHolder.ItemViewHolder> {
    public EmptyMusicHolder(MusicInfo model) {
        super(model);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_music_empty;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> payloads) {
        // Both branches set text because the view is recycled and may still show the other
        // message.
        if (getModel().isFailed()) {
            holder.tvFailedInfo.setText(R.string.music_load_failed);
        } else {
            holder.tvFailedInfo.setText(holder.defaultText);
        }
    }

    static class ItemViewHolder extends FlexibleViewHolder {
        @BindView(R.id.tvFailedInfo)
        TextView tvFailedInfo;

        /**
         * The text the layout gave tvFailedInfo, captured once before any bind so it can be
         * restored after a recycled view has shown the failure message.
         */
        CharSequence defaultText;

        public ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
            defaultText = tvFailedInfo.getText();
        }
    }
}
