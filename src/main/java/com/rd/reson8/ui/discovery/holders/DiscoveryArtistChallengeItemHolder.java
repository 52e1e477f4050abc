/*
 * Shows one artist challenge entry in a discovery list and starts playback when it is tapped.
 * bindViewHolder fills the title, author, cover and date from the model's data. The click listener
 * walks the adapter's current items and collects the data of each entry of this same holder class,
 * in list order. It then opens MainPlayActivity with that list and the tapped entry's position in
 * it. ItemViewHolder binds its views by annotation and sets the preview frame's aspect ratio once,
 * at creation.
 */
package com.rd.reson8.ui.discovery.holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.ui.PreviewFrameLayout;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.VariousDataItem;
import com.rd.reson8.backend.model.VariousDataType;
import com.rd.reson8.backend.model.backend.VideoDetailList;
import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.DateTimeUtils;
import com.rd.reson8.model.IPageList;
import com.rd.reson8.ui.home.MainPlayActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryArtistChallengeItemHolder extends AbstractItemHolder<VariousDataItem.ChallengeItem2, DiscoveryArtistChallengeItemHolder.ItemViewHolder> {

    private String TAG = "DiscoveryArtistChallengeItemHolder";

    public DiscoveryArtistChallengeItemHolder(VariousDataItem.ChallengeItem2 item) {
        super(item);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_discovery_vertical_recyclerview_artist_challenge_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> payloads) {
        // All three values come from getModel().getData(), so the model and its data must be
        // non-null when the holder is bound.
        String challengeTitle = getModel().getData().getTitle();
        String strAuthor = getModel().getData().getNicheng();
        String strVideoImage = getModel().getData().getCover();

        // A null or empty title clears the text. Otherwise "#" is added only when missing, so
        // "dance" shows "#dance" and "#dance" stays unchanged.
        if (!TextUtils.isEmpty(challengeTitle)) {
            holder.tvChallengeName.setText(challengeTitle.startsWith("#") ? challengeTitle : "#" + challengeTitle);
        } else {
            holder.tvChallengeName.setText("");
        }

        // The author text is set as is, with no empty check, unlike the title above.
        holder.tvAuthor.setText(strAuthor);

        setCover(holder.ivHotVideoThumbnail, strVideoImage);

        holder.mTvCreateTime.setText(DateTimeUtils.getMMDD(getModel().getData().getTimeMs()));

        // The listener calls getModel() when the click happens, so it uses whatever model this
        // item holds at that moment.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getModel().getData().isStar()) {

                }
                ArrayList<VideoDetailList.ItemBean> webvideos = new ArrayList<VideoDetailList.ItemBean>();
                int targetIndex = 0;
                // The adapter must be a BaseFlexibleAdapter, or this cast throws when the item is
                // clicked.
                List<AbstractItemHolder> allItems = ((BaseFlexibleAdapter) adapter).getCurrentItems();
                // Items of other classes are skipped, so they do not shift positions in the list.
                // For example, items [header, A, B, C] with B tapped give webvideos [A, B, C] and
                // targetIndex 1.
                for (int index = 0; index < allItems.size(); index++) {
                    Object object = allItems.get(index);
                    if (object instanceof DiscoveryArtistChallengeItemHolder) {
                        VariousDataItem.ChallengeItem2 item = ((DiscoveryArtistChallengeItemHolder) object).getModel();
                        // The match is by reference, so only this holder's own model object sets
                        // the index. If no item matches, targetIndex stays 0.
                        if (item == getModel()) {
                            targetIndex = webvideos.size();
                        }
                        webvideos.add(item.getData());
                    }
                }

                IPageList pageListData = new IPageList(VariousDataType.CHALLENGE_LIST, webvideos, targetIndex);
                MainPlayActivity.gotoPlay(v.getContext(), pageListData);
            }
        });
    }

    /**
     * Keeps the five views of one artist challenge row; the fields are filled by the binding class
     * during ButterKnife.bind.
     */
    static class ItemViewHolder extends FlexibleViewHolder {
        @BindView(R.id.tv_challenge_name)
        TextView tvChallengeName;
        @BindView(R.id.tv_author)
        TextView tvAuthor;
        @BindView(R.id.iv_hot_video_thumbnail)
        SimpleDraweeView ivHotVideoThumbnail;
        @BindView(R.id.tv_create_time)
        TextView mTvCreateTime;
        @BindView(R.id.previewFrame)
        PreviewFrameLayout mPreviewFrame;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
            // This must come after bind, because mPreviewFrame is null until bind assigns it.
            mPreviewFrame.setAspectRatio(1.0D);
        }
    }
}
