/*
 * Shows the host's avatar in a completed video's avatar row; CompletedCRHolder adds it first. The
 * model is the avatar string itself, which bindViewHolder passes to ItemViewHolder.load, where the
 * shared AbstractItemHolder.setAvatar helper displays it.
 */
package com.rd.reson8.ui.home.holders;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

/**
 * The model type is a plain String holding the avatar, so the item carries no other user data.
 */
public class CompletedCRHosterHolder extends AbstractItemHolder<String, CompletedCRHosterHolder.ItemViewHolder>{
    public CompletedCRHosterHolder(String partInfo) {
        super(partInfo);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.cr_hoster_user_layout;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, final int position, List<Object> payloads) {
        // Unlike the participant holder, the position is not passed on, so the host avatar gets no
        // offset based on position.
        holder.load(getModel());
    }

    static class ItemViewHolder extends FlexibleViewHolder {
        @BindView(R.id.ivAvatar)
        SimpleDraweeView mIvAvatar;

        public ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }

        public void load(String part){
            // Display is delegated to the shared static helper, so avatars look the same in every
            // holder that uses it.
            AbstractItemHolder.setAvatar(mIvAvatar, part);
        }
    }
}
