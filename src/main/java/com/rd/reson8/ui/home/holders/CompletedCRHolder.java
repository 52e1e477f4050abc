/*
 * Shows one finished video as a card: a cover sized to half the screen width and the video's
 * aspect ratio, the posting time, and a horizontal row of avatars with the host first and the
 * other users after. bindViewHolder sizes and loads the cover, opens VideoPlayerActivity on tap,
 * then passes the VideoInfo to ItemViewHolder.load. Each ItemViewHolder owns its avatar adapter,
 * created once in its constructor and cleared and refilled by load on every bind.
 */
package com.rd.reson8.ui.home.holders;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.ui.ExtTextView;
import com.rd.lib.ui.PreviewFrameLayout;
import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.DateTimeUtils;
import com.rd.reson8.player.ui.VideoPlayerActivity;
import com.rd.reson8.tcloud.model.TinyUserInfo;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CompletedCRHolder extends AbstractItemHolder<VideoInfo, CompletedCRHolder.ItemViewHolder>{
    public CompletedCRHolder(VideoInfo item) {
        super(item);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_collage_list;
    }

    @Override
    public CompletedCRHolder.ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new CompletedCRHolder.ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, CompletedCRHolder.ItemViewHolder holder, final int position, List<Object> payloads) {
        String pathVideoConver = getModel().getVideoCover(false);
        ViewGroup.LayoutParams params = holder.mIvVideoConver.getLayoutParams();
        // Half the screen width minus 10 dp: on a 1080-pixel-wide screen where 10 dp is 30 px,
        // this gives 540 − 30 = 510 px.
        params.width = CoreUtils.getMetrics().widthPixels / 2 - CoreUtils.dpToPixel(10f);
        // Height follows width divided by the model's aspect ratio, truncated to int: a ratio of 2
        // turns 510 px into 255 px.
        params.height = (int) (params.width / getModel().getAspectRatio());
        // Setting the params back makes the view lay out again with the new size; changing the
        // fields alone would not.
        holder.mIvVideoConver.setLayoutParams(params);
        holder.mIvVideoConver.setTag(android.R.attr.path);
        setCover(holder.mIvVideoConver, pathVideoConver, 300,322);
        // The listener reads getModel() when tapped, so it plays the video this holder item
        // carries.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoPlayerActivity.gotoVideoPlayer(v.getContext(), getModel());
            }
        });
        // Runs last, after the cover is sized, and refills the avatar row and time label from the
        // same model.
        holder.load(getModel());
    }

    static class ItemViewHolder extends FlexibleViewHolder {
        @BindView(R.id.ivVideoConver)
        SimpleDraweeView mIvVideoConver;
        @BindView(R.id.recycleUser)
        RecyclerView mRecycleUser;
        @BindView(R.id.previewframe)
        PreviewFrameLayout mPreviewframe;
        @BindView(R.id.tvTime)
        ExtTextView mTvTime;

        /**
         * One avatar adapter per view holder, kept across binds, so load must clear it before
         * adding the new video's users.
         */
        private BaseFlexibleAdapter mAdapter;

        ItemViewHolder(final View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);

            LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
            mRecycleUser.setLayoutManager(layoutManager);
            // Starts from an empty list; load adds the avatar items on each bind.
            mAdapter = new BaseFlexibleAdapter(new ArrayList(), this);
            mAdapter.setOnlyEntryAnimation(true);
            mRecycleUser.setHasFixedSize(true);
            mRecycleUser.setAdapter(mAdapter);
        }

        private void load(VideoInfo uploadItem){
            // The time label is formatted by DateTimeUtils from the model's time value and the
            // view's context.
            mTvTime.setText(DateTimeUtils.getDateStrBySecond(mTvTime.getContext(), uploadItem.getTime()));
            // The view holder is reused across cards, so clearing drops the previous video's
            // avatars; notifyDataSetChanged then refreshes the list before the new items are
            // added.
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
            // The host goes in first, so it leads the row; getHost() is dereferenced without a
            // check, so a VideoInfo without a host fails here.
            mAdapter.addItem(new CompletedCRHosterHolder(uploadItem.getHost().getAvatar()));
            List<TinyUserInfo> parts = uploadItem.getOtherUsers();
            // A null or empty other-user list leaves the row with the host avatar alone.
            if (parts != null && parts.size() > 0)
                for (TinyUserInfo bean : parts)
                    mAdapter.addItem(new CompletedCRPartHolder(bean.getAvatar()));
        }
    }
}
