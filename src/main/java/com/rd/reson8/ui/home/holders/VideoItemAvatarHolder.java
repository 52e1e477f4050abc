package com.rd.reson8.ui.home.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.R;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.tcloud.model.TinyUserInfo;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

/**
 * Shows one TinyUserInfo as a square avatar drawn over a square shadow image sized relative to it.
 * Binding resizes both views from mWidth, loads the user's avatar, and sets a tap on the avatar to
 * open that user's info screen through getGotoUtils.
 */
@Deprecated
public class VideoItemAvatarHolder extends AbstractItemHolder<TinyUserInfo, VideoItemAvatarHolder.ItemViewHolder> implements FlexibleAdapter.OnItemClickListener {

    /**
     * Avatar edge length in dp. It defaults to 75 and is replaced by the width passed to the
     * second constructor.
     */
    private int mWidth = 75;

    public VideoItemAvatarHolder(TinyUserInfo tinyUserInfo) {
        super(tinyUserInfo);
    }

    public VideoItemAvatarHolder(TinyUserInfo tinyUserInfo, int width) {
        super(tinyUserInfo);
        mWidth = width;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.home_page_video_item_avatar;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, final ItemViewHolder holder, int position, List<Object> payloads) {
        ViewGroup.LayoutParams parent1 = holder.ivUserAvatarShadow.getLayoutParams();
        // The shadow is 4 dp larger than the avatar. With the default of 75, the shadow is 79 dp
        // and the avatar is 75 dp, each converted to pixels.
        parent1.width = CoreUtils.dpToPixel(mWidth + 4);
        // Height copies the pixel width, so the view is square.
        parent1.height = parent1.width;
        holder.ivUserAvatarShadow.setLayoutParams(parent1);


        ViewGroup.LayoutParams parent = holder.mIvUserAvatar.getLayoutParams();
        parent.width = CoreUtils.dpToPixel(mWidth);
        parent.height = parent.width;
        holder.mIvUserAvatar.setLayoutParams(parent);
        // The avatar URL is read from the current model on every bind.
        setAvatar(holder.mIvUserAvatar, getModel().getAvatar());

        holder.mIvUserAvatar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // getModel is read when the tap happens, not at bind time.
                getGotoUtils(v.getContext()).userInfo(v.getContext(), getModel());
            }
        });
        // Forces the avatar visible every time, whatever state a recycled view was left in.
        holder.mIvUserAvatar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onItemClick(int position) {
        // Returns false for every position and does nothing else.
        return false;
    }

    static class ItemViewHolder extends FlexibleViewHolder {

        @BindView(R.id.iv_user_avatar)
        SimpleDraweeView mIvUserAvatar;
        @BindView(R.id.iv_user_avatar_shadow)
        ImageView ivUserAvatarShadow;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, itemView);
        }
    }
}
