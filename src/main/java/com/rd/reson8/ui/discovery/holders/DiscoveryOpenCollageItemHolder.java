/*
 * Shows one open collage recruitment row with a cover, a title and the creator's nickname. Covers
 * ending in ".webp" are loaded through a Fresco controller that plays animations on its own, and
 * every other cover goes through setAvatar. Tapping the cover opens the collage preview for the
 * model's gid. Unlike the other holders, this one finds its views directly by id in its
 * constructor.
 */
package com.rd.reson8.ui.discovery.holders;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.CRInfo;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.ui.collage.PreviewInviteCollageActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class DiscoveryOpenCollageItemHolder extends AbstractItemHolder<CRInfo, DiscoveryOpenCollageItemHolder.ItemViewHolder> {

    private String TAG = "DiscoveryOpenCollageItemHolder";

    public DiscoveryOpenCollageItemHolder(CRInfo item) {
        super(item);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_home_frag_cha_hori_list_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, final DiscoveryOpenCollageItemHolder.ItemViewHolder holder, final int position, List<Object> payloads) {
        // The cover URL is assumed non-null, because the suffix check below would throw on null.
        String conver = getModel().getCover();
        holder.mTvTitle.setText(getModel().getTitle());
        holder.mTvAuthor.setText(getModel().getNicheng());
        // Tags the image view with the cover URL it is showing.
        holder.mImageView.setTag(conver);

        // The suffix check is case-sensitive, so "a.WEBP" takes the setAvatar path.
        if (conver.endsWith(".webp")) {

            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(conver))
                    .build();

            // Passing the old controller lets Fresco reuse the recycled view's controller, and
            // autoplay starts an animated webp once it has loaded.
            DraweeController animatedDraweeController = Fresco.newDraweeControllerBuilder()
                    .setOldController(holder.mImageView.getController())
                    .setImageRequest(request)        //设置uri
                    .setAutoPlayAnimations(true)     //自动播放gif动画
                    .build();

            holder.mImageView.setController(animatedDraweeController);
        } else {
            setAvatar(holder.mImageView, conver);
        }
        //跳转到预览公开招募视频的activity
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Context context = view.getContext();

                // The gid is read when the tap happens, so the preview matches the model bound
                // most recently.
                PreviewInviteCollageActivity.gotoPreviewCollage(context, getModel().getGid());

            }
        });

    }

    static class ItemViewHolder extends FlexibleViewHolder {

        public SimpleDraweeView mImageView;
        TextView mTvTitle;
        TextView mTvAuthor;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);

            // findViewById returns null for an id missing from this layout, and the first use in
            // bindViewHolder would then throw.
            mImageView = (SimpleDraweeView) view.findViewById(R.id.ivVideoConver);
            mTvTitle = (TextView) view.findViewById(R.id.tv_title);
            mTvAuthor = (TextView) view.findViewById(R.id.tv_author);
        }


    }

}
