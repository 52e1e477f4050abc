/*
 * Shows one video row: the host user's avatar, nickname and signature, plus the video's cover.
 * Tapping the avatar opens that user's page through ServiceLocator's goto utilities. Tapping the
 * cover opens VideoPlayerActivity with this item's VideoInfo. Every bind rewrites each shown field
 * and listener from the current model.
 */
package com.rd.reson8.ui.user.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.player.ui.VideoPlayerActivity;
import com.rd.reson8.tcloud.model.TinyUserInfo;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class ShowVictorItemHolder extends AbstractItemHolder<VideoInfo,ShowVictorItemHolder.ItemViewHolder>
{

    public ShowVictorItemHolder(VideoInfo item) {
        super(item);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_liked_me;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder( view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> payloads)
    {
        // Captured as final so the cover click listener can use it after bindViewHolder returns.
        final Context context = holder.getContentView().getContext();
        // Assumes getHost is non-null; the next line dereferences it straight away.
        final TinyUserInfo userInfo = getModel().getHost();

        String path = userInfo.getAvatar();
        // A null or empty avatar path falls back to the head_default drawable. Otherwise setAvatar
        // loads the path.
        if (path == null || path.equals("") || path.isEmpty())
        {
            holder.ivUserAvatar.setActualImageResource(R.drawable.head_default);
        }
        else
            setAvatar(holder.ivUserAvatar,path);

        holder.tvUserName.setText(userInfo.getNickName());
        String sign = userInfo.getSign();

        // tvTimePass shows the signature. A null or empty signature shows the signature_null
        // string instead of leaving the view blank.
        if (sign == null || sign.equals("") || sign.isEmpty())
        {
            holder.tvTimePass.setText(holder.getContentView().getContext().getString(R.string.signature_null));
        }
        else
            holder.tvTimePass.setText(sign);
        //set onClick listener

        holder.ivUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Uses the host captured at bind time, not the model at click time.
                ServiceLocator.getInstance(v.getContext()).getGotoUtils().userInfo(v.getContext(),userInfo);
            }
        });
        //set cover
        setCover(holder.ivLikedCover,getModel().getVideoCover(),false);
        //set cover onClick listener
        holder.ivLikedCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The model is read when the tap happens and passed whole to the player.
                VideoInfo videoInfo = getModel();
                VideoPlayerActivity.gotoVideoPlayer(context,videoInfo);
            }
        });
    }


    static class ItemViewHolder extends FlexibleViewHolder
    {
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
