/*
 * Shows one open relay (a CRInfo) as a list row for a FlexibleAdapter. The adapter inflates the
 * layout named by getLayoutRes, asks createViewHolder for an ItemViewHolder, and then calls
 * bindViewHolder for each position to fill that holder. Binding copies the author name, title,
 * cover and avatar images and creation time into the row's views. A seek bar shows the contributed
 * parts against the maximum, and tapping the cover opens the relay host screen for this item's gid
 * and title.
 */
package com.rd.reson8.ui.relay.holders;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.ui.PreviewFrameLayout;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.CRInfo;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.DateTimeUtils;
import com.rd.reson8.ui.relay.RelayHostActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class MoreOpenRelayItemHolder extends AbstractItemHolder<CRInfo, MoreOpenRelayItemHolder.ItemViewHolder> {

    public MoreOpenRelayItemHolder(CRInfo tmp) {
        super(tmp);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_more_artist_vertical_recyclerview_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> payloads) {

        CRInfo tag = getModel();
        String pathAvatar = tag.getHeadpic();
        String pathVideoConver = tag.getCover();

        holder.mTvAuthor.setText(tag.getNicheng());
        // The bar runs from 0 to getMaxauthor and the thumb sits at the current part count; with a
        // maximum of 5 and 3 parts it stands at three fifths, and SeekBar clamps any count above
        // the maximum.
        holder.mSbProgress.setMax(getModel().getMaxauthor());
        holder.mSbProgress.setProgress(getModel().getCurrentPartCount());
        holder.mTvPassTime.setText(DateTimeUtils.getDateStr(holder.mTvPassTime.getContext(), tag.getCreate_time()));
        // The permission tag is hidden on every bind, whatever the model holds.
        holder.mTvAuthorPermissionTag.setVisibility(View.GONE);

        setCover(holder.mImageView, pathVideoConver);
        setCover(holder.mIvAvatar, pathAvatar);
        holder.mTvTitle.setText(tag.getTitle());

        // A recycled row receives a new listener on each bind, replacing the old one, so a tap
        // always opens the relay that was bound last.
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelayHostActivity.gotoRelayHost(v.getContext(), getModel().getGid(), getModel().getTitle());
            }
        });
    }


    /**
     * Holds the row's views, which ButterKnife.bind fills through the matching _ViewBinding class.
     */
    static class ItemViewHolder extends FlexibleViewHolder {
        @BindView(R.id.ivVideoConver)
        SimpleDraweeView mImageView;
        @BindView(R.id.tvAuthorPermissionTag)
        TextView mTvAuthorPermissionTag;
        @BindView(R.id.ivAvatar)
        SimpleDraweeView mIvAvatar;
        @BindView(R.id.tvTheme)
        TextView mTvTitle;
        @BindView(R.id.tvAuthor)
        TextView mTvAuthor;
        @BindView(R.id.tvPassTime)
        TextView mTvPassTime;
        @BindView(R.id.sb_progress)
        SeekBar mSbProgress;
        @BindView(R.id.previewframe)
        PreviewFrameLayout mPreviewframe;

        /**
         * This is the aspect ratio given to mPreviewframe when the holder is built, and every row
         * uses the same value.
         */
        float asp = 0.92137593F;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // The views must be bound before the ratio is set, because mPreviewframe stays null
            // until bind runs.
            ButterKnife.bind(this, view);
            mPreviewframe.setAspectRatio(asp);
        }
    }
}
