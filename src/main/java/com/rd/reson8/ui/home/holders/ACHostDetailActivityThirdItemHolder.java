/*
 * Builds the challenge detail section that offers a button to play the challenge's video and a
 * horizontal strip of its hot videos. On each bind, bindViewHolder sets the play button's click
 * handler and initializeRecyclerView fills the strip. That method wraps every hot video after the
 * first in an ACDetailHotVideoItemHolder and installs a fresh BaseFlexibleAdapter with a
 * smooth-scrolling horizontal layout manager. Spacing between strip items comes from
 * SpacesItemDecoration, which is attached once per view holder when the holder is created.
 */
package com.rd.reson8.ui.home.holders;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.ChallengeWholeInfo;
import com.rd.reson8.backend.model.VariousDataItem;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.ui.home.MainPlayActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ACHostDetailActivityThirdItemHolder
        extends AbstractItemHolder<ChallengeWholeInfo, ACHostDetailActivityThirdItemHolder.ItemViewHolder> {

    /**
     * This is replaced with a new adapter on every bind, so it refers only to the strip of the
     * view holder bound most recently.
     */
    private BaseFlexibleAdapter mAdapter;

    public ACHostDetailActivityThirdItemHolder(ChallengeWholeInfo item) {
        super(item);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_host_artist_challenge_detail_third_item;
    }

    @Override
    public ACHostDetailActivityThirdItemHolder.ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ACHostDetailActivityThirdItemHolder.ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> list) {

        //----------优秀作品和制作图文教程----------
        //播放该挑战的视频
        holder.tvArtistChallengeDetailWatchMixPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the player with the model's vid, which is read when the tap happens.
                MainPlayActivity.gotoPlay(v.getContext(),getModel().getVid());
            }
        });
        initializeRecyclerView(holder);
    }

    private void initializeRecyclerView(ItemViewHolder holder) {
        LinearLayoutManager manager = new SmoothScrollLinearLayoutManager(holder.mainArtistChallengeDetailHorizontalRecyclerview.getContext()
                , LinearLayoutManager.HORIZONTAL, false);

        List<VideoInfo> mVideoInfoList = getModel().getHotVideos();
        List<AbstractItemHolder> mHolders = new ArrayList<>();
        // The strip needs at least two hot videos. For example, a list of 4 yields 3 items
        // (indexes 1 to 3), while a null list or a list of size 0 or 1 leaves the strip empty.
        if (mVideoInfoList != null && mVideoInfoList.size() > 1) {
            //热门视频跳过第一条，从第二条开始添加
            for (int i = 1; i < mVideoInfoList.size(); i++) {
                VideoInfo mVideoInfo = mVideoInfoList.get(i);
                mHolders.add(new ACDetailHotVideoItemHolder(new VariousDataItem.VideoItem(mVideoInfo)));
            }
        }
        // The adapter is built with this item holder as its second argument, and it replaces
        // whatever adapter the RecyclerView had before.
        mAdapter = new BaseFlexibleAdapter(mHolders, this);
        mAdapter.setOnlyEntryAnimation(true);

        holder.mainArtistChallengeDetailHorizontalRecyclerview.setLayoutManager(manager);
        holder.mainArtistChallengeDetailHorizontalRecyclerview.setHasFixedSize(true);
        holder.mainArtistChallengeDetailHorizontalRecyclerview.setAdapter(mAdapter);
    }

    /**
     * Puts a fixed gap to the left of every child, including the first one, and leaves the other
     * sides at zero.
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
        }
    }

    static class ItemViewHolder extends FlexibleViewHolder {
        @BindView(R.id.tv_artist_challenge_detail_hot_videos)
        TextView tvArtistChallengeDetailHotVideos;
        @BindView(R.id.tv_artist_challenge_detail_hot_videos_tag)
        TextView tvArtistChallengeDetailHotVideosTag;
        @BindView(R.id.tv_artist_challenge_detail_watch_mix_pic_tag)
        TextView tvArtistChallengeDetailWatchMixPicTag;
        @BindView(R.id.tv_artist_challenge_detail_watch_mix_pic)
        TextView tvArtistChallengeDetailWatchMixPic;
        @BindView(R.id.main_artist_challenge_detail_horizontal_recyclerview)
        RecyclerView mainArtistChallengeDetailHorizontalRecyclerview;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, itemView);

            // The decoration is added here rather than in bind, so each RecyclerView gets exactly
            // one; adding it on every bind would stack the gaps. The gap is 6 dp converted to
            // pixels.
            mainArtistChallengeDetailHorizontalRecyclerview.addItemDecoration(new SpacesItemDecoration(CoreUtils.dpToPixel(6.0F)));
        }
    }
}
