/*
 * Shows a search bar row in the music list and turns taps on it into a search request. Both the
 * text view and its surrounding layout call onSearch. onSearch forwards to the listener only when
 * that listener also implements IMainMusicFragment.
 */
package com.rd.reson8.ui.hMusic.holders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rd.reson8.R;
import com.rd.reson8.ui.hMusic.IMainMusicFragment;
import com.rd.reson8.ui.hMusic.IMusicCallBack;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

/**  搜索的音乐的布局定义*/
public class MusicSearchHolder extends BaseFenleiHolder<Object, MusicSearchHolder.ItemViewHolder> {

    public MusicSearchHolder(Object headerVo, IMusicCallBack iMusicCallBack) {
        super(headerVo, iMusicCallBack);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_music_search_holder;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(final FlexibleAdapter adapter, final ItemViewHolder holder, int position, List<Object> payloads) {
        // Both listeners are set on every bind and replace the earlier ones, so a recycled view
        // never holds more than one of each.
        holder.mEtSearchMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearch();
            }
        });

        holder.mLlSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearch();
            }
        });
    }

    private void onSearch() {
        // With any other listener type, a tap does nothing.
        if (mMusicFragmentListener instanceof IMainMusicFragment) {
            ((IMainMusicFragment) mMusicFragmentListener).onSearch();
        }
    }

    static class ItemViewHolder extends FlexibleViewHolder {
        @BindView(R.id.ll_search_layout)
        RelativeLayout mLlSearchLayout;
        @BindView(R.id.etSearchMusic)
        TextView mEtSearchMusic;

        public ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }
    }
}
