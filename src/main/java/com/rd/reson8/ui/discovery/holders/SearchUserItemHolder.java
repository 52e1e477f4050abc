/*
 * Turns one MeDataList.UserItem into a row of a FlexibleAdapter list. The adapter takes the layout
 * from getLayoutRes and then calls createViewHolder. The ItemViewHolder it returns binds its six
 * views by id as soon as it is constructed.
 */
package com.rd.reson8.ui.discovery.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.tcloud.model.MeDataList;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class SearchUserItemHolder extends AbstractItemHolder<MeDataList.UserItem,SearchUserItemHolder.ItemViewHolder> {

    /**
     * The item goes to AbstractItemHolder, which keeps it as the row's model, readable through
     * getModel() as the music holder does.
     */
    public SearchUserItemHolder(MeDataList.UserItem item) {
        super(item);
    }

    @Override
    public int getLayoutRes() {
        // Each row inflates this layout. It must contain every id that ItemViewHolder binds, or
        // binding throws.
        return R.layout.layout_discovery_vertical_recyclerview_search_user_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, SearchUserItemHolder.ItemViewHolder holder, int position, List<Object> payloads) {

    }

    /**
     * Package-private fields on a static nested class let the binding class in the same package
     * assign them directly.
     */
    static class ItemViewHolder extends FlexibleViewHolder {

        @BindView(R.id.iv_user_avatar)
        SimpleDraweeView ivUserAvatar;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_user_works_num)
        TextView tvUserWorksNum;
        @BindView(R.id.tv_user_fans_num)
        TextView tvUserFansNum;
        @BindView(R.id.tv_user_name_signature)
        TextView tvUserNameSignature;
        @BindView(R.id.tv_follow_this_user)
        TextView tvFollowThisUser;
        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // Binding against itemView fills all six @BindView fields in one pass.
            ButterKnife.bind(this, itemView);
        }

    }
}
