/*
 * Grid cell for one challenge entry, showing cover, nickname, age of the post and title, with the
 * avatar, permission tag and progress bar hidden. bindViewHolder fills the cell from the
 * ChallengeItem2 model. A tap gathers every challenge cell currently in the adapter into one play
 * list and opens MainPlayActivity at the tapped entry, so playback can page through the sibling
 * challenges.
 */
package com.rd.reson8.ui.home.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.ui.PreviewFrameLayout;
import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.VariousDataItem;
import com.rd.reson8.backend.model.VariousDataType;
import com.rd.reson8.backend.model.backend.VideoDetailList;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.DateTimeUtils;
import com.rd.reson8.model.IPageList;
import com.rd.reson8.ui.home.MainPlayActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MoreChallengeItemHolder extends AbstractItemHolder<VariousDataItem.ChallengeItem2, MoreChallengeItemHolder.ItemViewHolder> {
    public MoreChallengeItemHolder(VariousDataItem.ChallengeItem2 item) {
        super(item);
    }

    /**
     * Width-to-height ratio shared by the image size and the preview frame, which keeps the two in
     * step.
     */
    private final float ASP = 0.93f;

    @Override
    public int getLayoutRes() {
        return R.layout.layout_more_artist_vertical_recyclerview_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(final FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> payloads) {
        final String pathVideoConver = getModel().getData().getCover();

        ViewGroup.LayoutParams para = holder.mImageView.getLayoutParams();
        para.width = CoreUtils.getMetrics().widthPixels / 2;
        // Height is width divided by ASP: with widthPixels 1080 the width is 540 and the height
        // 540 / 0.93 ≈ 580.6, truncated to 580, so the cell is a little taller than wide.
        para.height = (int) (((float) (CoreUtils.getMetrics().widthPixels / 2)) / ASP);
        holder.mImageView.setLayoutParams(para);
        holder.mPreviewFrameLayout.setAspectRatio(ASP);
        holder.mTvAuthor.setText(getModel().getData().getNicheng());
        // getTimeMs is divided by 1000 before it reaches getDateStrBySecond; for example 1500000
        // becomes 1500.
        holder.mTvPassTime.setText(DateTimeUtils.getDateStrBySecond(holder.mTvPassTime.getContext(), getModel().getData().getTimeMs() / 1000));
        holder.tvTheme.setText(getModel().getData().getTitle());
        holder.mImageView.setTag(android.R.attr.path);
        holder.mTvAuthorPermissionTag.setVisibility(View.GONE);

        setCover(holder.mImageView, pathVideoConver, 300, 322);
        holder.mIvAvatar.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<VideoDetailList.ItemBean> datas = new ArrayList<>();
                // Only MoreChallengeItemHolder entries are collected, in adapter order, and other
                // holder types in the list are skipped without shifting the index.
                List<AbstractItemHolder> list = adapter.getCurrentItems();
                int position = 0;
                AbstractItemHolder item;
                int length = list.size();
                for (int i = 0; i < length; i++) {
                    item = list.get(i);
                    if (item instanceof MoreChallengeItemHolder) {
                        VariousDataItem.ChallengeItem2 data = ((MoreChallengeItemHolder) item).getModel();
                        // A reference comparison finds this cell's own model, and position is its
                        // index among the collected challenges, not in the adapter. With adapter
                        // items [header, A, B, C] and this cell holding B, datas becomes [A, B, C]
                        // and position is 1. If no match is found, position stays 0.
                        if (data == getModel()) {
                            position = datas.size();
                        }
                        datas.add(data.getData());
                    }
                }
                IPageList pageList = new IPageList(VariousDataType.CHALLENGE_LIST, datas, position);
                MainPlayActivity.gotoPlay(v.getContext(), pageList);
            }
        });
    }

    static class ItemViewHolder extends FlexibleViewHolder {
        public SimpleDraweeView mImageView;
        PreviewFrameLayout mPreviewFrameLayout;
        /**
         * 作者
         */
        public TextView mTvAuthor;
        public TextView mTvAuthorPermissionTag;
        /**
         * 发布时间
         */
        public TextView mTvPassTime;
        public SimpleDraweeView mIvAvatar;
        TextView tvTheme;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // The shared layout's progress bar is hidden once, when the holder is created, not on
            // each bind.
            view.findViewById(R.id.sb_progress).setVisibility(View.GONE);
            tvTheme = view.findViewById(R.id.tvTheme);
            mImageView = (SimpleDraweeView) view.findViewById(R.id.ivVideoConver);
            mIvAvatar = view.findViewById(R.id.ivAvatar);
            mTvAuthor = view.findViewById(R.id.tvAuthor);
            mTvPassTime = view.findViewById(R.id.tvPassTime);
            mTvAuthorPermissionTag = view.findViewById(R.id.tvAuthorPermissionTag);
            mPreviewFrameLayout = view.findViewById(R.id.previewframe);
        }
    }
}
