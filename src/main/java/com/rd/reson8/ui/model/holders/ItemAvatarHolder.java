/*
 * Shows one user from a page's uid list as an avatar picture with a nickname in a FlexibleAdapter
 * list. getLayoutRes names the row layout, and createViewHolder wraps the view in an
 * ItemViewHolder whose fields ButterKnife fills. bindViewHolder copies the model's picture and
 * nickname into that holder and sets a click handler that opens the user's profile.
 */
package com.rd.reson8.ui.model.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.ModelPageInfo;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.tcloud.model.TinyUserInfo;
import com.rd.reson8.tcloud.model.UserInfo;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class ItemAvatarHolder extends AbstractItemHolder<ModelPageInfo.PageInfoBean.UidListBean, ItemAvatarHolder.ItemViewHolder> {

    public ItemAvatarHolder(ModelPageInfo.PageInfoBean.UidListBean model) {
        super(model);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_model_avatar_holder;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, final ItemViewHolder holder, int position, List<Object> payloads) {
        String path = getModel().getHeadpic();
        setCover(holder.mIvUserAvatar, path, false, false, 0, 0);
        holder.mTvAvatar.setText(getModel().getNicheng());

        // The listener is set again on every bind and reads getModel() only at click time, so a
        // recycled row acts on the item it currently shows.
        holder.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfo userInfo = ServiceLocator.getInstance(holder.getContentView().getContext()).getCurrentUser();
                // No profile opens when nobody is signed in (getCurrentUser gives null) or when
                // the tapped avatar belongs to the signed-in user.
                if (userInfo != null && userInfo.getId() != getModel().getUid()) {
                    // Only the uid, nickname and picture from the model are passed on to the
                    // profile screen.
                    TinyUserInfo tinyUserInfo = new TinyUserInfo(getModel().getUid(), getModel().getNicheng(), getModel().getHeadpic());
                    getGotoUtils(v.getContext()).userInfo(v.getContext(), tinyUserInfo);
                }
            }
        });
    }

    static class ItemViewHolder extends FlexibleViewHolder {

        @BindView(R.id.ivUserAvatar)
        SimpleDraweeView mIvUserAvatar;
        @BindView(R.id.tvAvatar)
        TextView mTvAvatar;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // Fills the @BindView fields through the generated
            // ItemAvatarHolder$ItemViewHolder_ViewBinding, so they are set before any
            // bindViewHolder call.
            ButterKnife.bind(this, view);
        }
    }
}
