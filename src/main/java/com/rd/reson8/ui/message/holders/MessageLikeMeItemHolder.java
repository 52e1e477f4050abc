/*
 * Renders one "liked your video" message row from a LikedInfo model. The adapter gets the layout,
 * creates an ItemViewHolder whose views are bound by id, and then calls bindViewHolder. Binding
 * fills in the liker's avatar, a styled name line, the video cover and a relative time. It also
 * wires avatar clicks to the liker's profile and cover clicks to video playback.
 */
package com.rd.reson8.ui.message.holders;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.DateTimeUtils;
import com.rd.reson8.player.ui.VideoPlayerActivity;
import com.rd.reson8.tcloud.model.LikedInfo;
import com.rd.reson8.tcloud.model.TinyUserInfo;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class MessageLikeMeItemHolder extends AbstractItemHolder<LikedInfo, MessageLikeMeItemHolder.ItemViewHolder> {
    public MessageLikeMeItemHolder(LikedInfo item) {
        super(item);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_liked_me;
    }

    @Override
    public MessageLikeMeItemHolder.ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new MessageLikeMeItemHolder.ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, final MessageLikeMeItemHolder.ItemViewHolder holder, int position, List<Object> payloads) {
        final Context context = holder.getContentView().getContext();
        String mAvatarPath = getModel().getHeadpic();
        setAvatar(holder.ivUserAvatar, mAvatarPath);
        // Each click rereads getModel() rather than using values captured at binding.
        holder.ivUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * 点击头像
                 */
                TinyUserInfo userInfo = new TinyUserInfo(getModel().getUid(),getModel().getNicheng(),getModel().getHeadpic());
                ServiceLocator.getInstance(view.getContext()).getGotoUtils().userInfo(view.getContext(), userInfo);
            }
        });
        // For a name "Amy" the text is "@Amy", then two spaces, then the localized phrase, with
        // "@Amy" at indices 0 to 3.
        SpannableString spannableString = new SpannableString("@" + getModel().getNicheng() + "  " + context.getString(R.string.like_your_video));
        // The span starts at name length + 1, which is index 4 for "Amy", and runs to the end. So
        // the spaces and the phrase take the middle-black colour, while "@Amy" keeps the view's
        // default colour.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.main_text_middle_black)),
                getModel().getNicheng().length() + 1, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvUserName.setText(spannableString);
        setCover(holder.ivLikedCover, getModel().getCover());
        holder.ivLikedCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The player gets only the id, URL, cover and title copied from the like record.
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.setId(getModel().getVid());
                videoInfo.setVideoUrl(getModel().getVurl());
                videoInfo.setVideoCover(getModel().getCover());
                videoInfo.setTitle(getModel().getTitle());
                VideoPlayerActivity.gotoVideoPlayer(context, videoInfo);
            }
        });
        // getTime() is treated as seconds and multiplied by 1000L, so the product is a long in
        // milliseconds; a value of 2,000,000,000 seconds would overflow an int product.
        holder.tvTimePass.setText(DateTimeUtils.getDateStr(holder.getContentView().getContext(), getModel().getTime() * 1000L));
    }

    /**
     * ButterKnife.bind in the constructor fills these package-visible fields through the binding
     * class.
     */
    static class ItemViewHolder extends FlexibleViewHolder {
        @BindView(R.id.viewTopDivider)
        View viewTopDivider;
        @BindView(R.id.viewBottomDivider)
        View viewBottomDivider;
        @BindView(R.id.ivUserAvatar)
        SimpleDraweeView ivUserAvatar;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.tvTimePass)
        TextView tvTimePass;
        @BindView(R.id.ivLikedCover)
        SimpleDraweeView ivLikedCover;


        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, itemView);
        }
    }

}
