/*
 * Shows one friend as a row in the shared item_follow_user layout, read directly from a
 * TinyUserInfo. bindViewHolder fills the avatar, name and signature, then sets the row to one
 * fixed look: follow button and detail line hidden, next arrow shown. Tapping the row opens the
 * friend's info screen. No follow state is kept or changed here.
 */
package com.rd.reson8.ui.user.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.tcloud.model.TinyUserInfo;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

/**
 * 好友
 */

public class FriendHolder extends AbstractItemHolder<TinyUserInfo, FriendHolder.ItemViewHolder> {

    public FriendHolder(TinyUserInfo userInfo) {
        super(userInfo);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_follow_user;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> payloads) {
        final Context context = holder.getContentView().getContext();
        String imgUrl = getModel().getAvatar();

        // A null or empty avatar URL falls back to the default head drawable instead of loading.
        if (imgUrl != null && !imgUrl.equals("") && !imgUrl.isEmpty()) {
           setAvatar(holder.mIvUseAvatar, imgUrl);
        } else {
            holder.mIvUseAvatar.setActualImageResource(R.drawable.head_default);
        }


        //昵称
        holder.mTvUserName.setText(getModel().getNickName());


        //个性签名
        if (getModel().getSign() == null || getModel().getSign().equals("")||getModel().getSign().isEmpty()) {
            // A missing signature shows the signature_null string in its place.
            holder.mTvSignature.setText(holder.getContentView().getContext().getString(R.string.signature_null));
        } else {
            holder.mTvSignature.setText(getModel().getSign());
        }

        // These are set on every bind with no layout-index check, so a recycled row always ends up
        // with the same visibility and text sizes for these views, whatever it showed before.
        holder.mTvDetail.setVisibility(View.GONE);
        holder.viewTopDivider.setVisibility(View.GONE);
        holder.viewBottomDivider.setVisibility(View.VISIBLE);
        holder.mTvUserFollow.setVisibility(View.GONE);
        holder.mIvUserNext.setVisibility(View.VISIBLE);
        holder.mTvSignature.setTextSize(14);
        holder.mTvUserName.setTextSize(15);

        //intercept相应点击事件
        holder.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the TinyUserInfo model itself, so the info screen gets exactly the data
                // bound to this row.
                ServiceLocator.getInstance(context).getGotoUtils().userInfo(context, getModel());
            }
        });


    }

    static class ItemViewHolder extends FlexibleViewHolder {

        //头像
        @BindView(R.id.ivUserAvatar)
        SimpleDraweeView mIvUseAvatar;

        //昵称
        @BindView(R.id.tvUserName)
        TextView mTvUserName;

        //个性签名
        @BindView(R.id.tvUserSignature)
        TextView mTvSignature;

        //详细资料
        @BindView(R.id.tvUserDetail)
        TextView mTvDetail;

        //下一页
        @BindView(R.id.ivUserNext)
        ImageView mIvUserNext;

        @BindView(R.id.tvUserFollow)
        TextView mTvUserFollow;

        @BindView(R.id.viewTopDivider)
        View viewTopDivider;

        @BindView(R.id.viewBottomDivider)
        View viewBottomDivider;

        @BindView(R.id.viewAvatarShadow)
        View viewAvatarShadow;

        /**
         * ButterKnife.bind fills the annotated fields from view through
         * FriendHolder$ItemViewHolder_ViewBinding. The fields are not private because that class
         * assigns them directly.
         */
        public ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }
    }
}
