/*
 * Shows one promotional image from a VariousDataItem.ConductItem in a list, sized to nearly the
 * screen width, and opens the item's link in an ad web screen when tapped. The image URL, link and
 * caption are read on each bind, and the click handler keeps the link and caption from that bind.
 */
package com.rd.reson8.player.ui.holders;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.VariousDataItem;
import com.rd.reson8.common.livedata.holder.AbstractHeaderHolder;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.live.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class ConductItemHolder extends AbstractItemHolder<VariousDataItem.ConductItem, ConductItemHolder.ItemViewHolder> {


    public ConductItemHolder(VariousDataItem.ConductItem item) {
        super(item);
    }

    public ConductItemHolder(VariousDataItem.ConductItem data, AbstractHeaderHolder header) {
        super(data, header);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_home_frag_conduct_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> payloads) {

        final String path = getModel().getData().getAd_link();
        String url = getModel().getData().getAd_file();
        final String title = getModel().getData().getAd_text();

        holder.mImageView.setTag(url);
        // Target width is the screen width minus the dimen_10 size; on a 1080-pixel-wide screen
        // with dimen_10 at 20 pixels, the image is given 1060 pixels.
        int width = CoreUtils.getMetrics().widthPixels - (int) holder.mImageView.getContext().getResources().getDimension(R.dimen.dimen_10);
        setImageAutoSize(holder.mImageView, url, width);
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation goes through ServiceLocator, passing the ad text as the title and the
                // ad link as the path.
                ServiceLocator.getInstance(v.getContext()).getGotoUtils().showAdWeb(v.getContext(), title, path);
            }
        });
    }

    static class ItemViewHolder extends FlexibleViewHolder {

        SimpleDraweeView mImageView;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // Looks up the image directly by id; the cast fails if ivConver is not a
            // SimpleDraweeView.
            mImageView = (SimpleDraweeView) view.findViewById(R.id.ivConver);
        }


    }
}
