/*
 * Renders the header row for one track (cover, title, author, use count, collect state and a play
 * status button) and wires its taps. The status button asks the OnMusicHeaderListener for the new
 * status and redraws from it. The collect tap sends the toggled state to the user repository and
 * updates the model and label only on success. The share tap builds a VideoInfo from the track and
 * hands it to the share helper. mStatus lives on the item rather than the view holder, so the
 * shown button survives rebinds.
 */
package com.rd.reson8.ui.music.holders;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.backend.model.backend.ShareTypeEnum;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.listener.IMusicListener;
import com.rd.reson8.tcloud.model.MusicInfo;
import com.rd.reson8.tcloud.repository.Listener.UserActionListener;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class MusicHeaderHolder extends AbstractItemHolder<MusicInfo, MusicHeaderHolder.ItemViewHolder> {
    private String TAG = MusicHeaderHolder.class.getSimpleName();

    /**
     * May be null. In that case loading is never shown, the status button reflects only mStatus,
     * and taps leave mStatus unchanged.
     */
    private OnMusicHeaderListener mMusicListener;

    // 0 shows the play button, anything else the pause button
    private int mStatus = 0;

    public MusicHeaderHolder(MusicInfo model, OnMusicHeaderListener musicListener) {
        super(model);
        mMusicListener = musicListener;
    }

    /**
     * Copies only the use count from the given track into the held model, and a rebind is still
     * needed for it to show.
     */
    public void update(MusicInfo musicInfo) {
        getModel().setUseCount(musicInfo.getUseCount());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.music_header_layout;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> payloads) {
        holder.tvMusicAuthor.setText(getModel().getAuthor());

        // Custom tracks get a local default cover and a title formatted from the
        // upload_music_title string with the author. Other tracks use their own icon URL and
        // title.
        if (getModel().isCustomMusic()) {
            setCover(holder.ivMusicCover, R.drawable.default_custom_cover);
            holder.tvMusicName.setText(holder.tvMusicName.getContext().getString(R.string.upload_music_title, getModel().getAuthor()));
        } else {
            setAvatar(holder.ivMusicCover, getModel().getMusicIconUrl());
            holder.tvMusicName.setText(getModel().getTitle());
        }

        // A use count of -1 is shown as 0. For example, 15 shows as "15" followed by the
        // music_use_count string.
        if (getModel().getUseCount() == -1)
            holder.tvUseCount.setText("0" + getString(holder.getContentView().getContext(), R.string.music_use_count));
        else
            holder.tvUseCount.setText(getModel().getUseCount() + getString(holder.getContentView().getContext(), R.string.music_use_count));

        if (getModel().isCollect()) {
            holder.tvMusicCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.music_collected, 0, 0);
            holder.tvMusicCollect.setText(R.string.collected);
        } else {
            holder.tvMusicCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.music_collect, 0, 0);
            holder.tvMusicCollect.setText(R.string.collect);
        }

        // Stops any spinner left from an earlier bind before choosing the icon, because the view
        // may be recycled.
        holder.btnMusicStatus.clearAnimation();
        // Loading takes priority over mStatus, so the spinning loading icon shows even when a play
        // or pause state is stored.
        if (mMusicListener != null && mMusicListener.isMusicLoading()) {
            holder.btnMusicStatus.setImageResource(R.drawable.btn_music_loading);
            holder.btnMusicStatus.startAnimation(com.rd.reson8.ui.hMusic.holders.MusicInfoHolder.createRotateAnimation());
        } else if (mStatus == 0) {
            holder.btnMusicStatus.setImageResource(R.drawable.btn_music_play);
        } else {
            holder.btnMusicStatus.setImageResource(R.drawable.btn_music_pause);
        }

        holder.btnMusicStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mMusicListener != null) {
                    // The listener's returned value replaces mStatus and picks the icon, both here
                    // and on later binds.
                    mStatus = mMusicListener.onStatue();
                }
                if (mStatus == 0) {
                    holder.btnMusicStatus.setImageResource(R.drawable.btn_music_play);
                } else {
                    holder.btnMusicStatus.setImageResource(R.drawable.btn_music_pause);
                }
            }
        });

        holder.tvMusicCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap without a login sends no request.
                if (!isLogin(view.getContext())) {
                    return;
                }

                // Captured before the request so the success callback applies the value that was
                // asked for, even if the model changes in the meantime.
                final boolean collect = !getModel().isCollect();
                ServiceLocator.getInstance(view.getContext()).getUserRepository().collectMusic(collect, getModel().getId(), new UserActionListener() {
                    @Override
                    public void onSuccess(String data) {
                        // The model and label change only after the server confirms. A failure
                        // only logs and leaves both as they were.
                        getModel().setCollect(collect);

                        if (getModel().isCollect()) {
                            holder.tvMusicCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.music_collected, 0, 0);
                            holder.tvMusicCollect.setText(R.string.collected);
                        } else {
                            holder.tvMusicCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.music_collect, 0, 0);
                            holder.tvMusicCollect.setText(R.string.collect);
                        }
                    }

                    @Override
                    public void onFailed(String data) {
                        Log.e(TAG, "onFailed: " + data);
                    }
                });
            }
        });

        holder.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Share data reuses VideoInfo, with the track title and icon URL as its title and
                // cover. The music URL is passed along with them.
                VideoInfo videoInfo = new VideoInfo();
                String title = getModel().getTitle();
                videoInfo.setTitle(title);
                videoInfo.setVideoCover(getModel().getMusicIconUrl());
                ServiceLocator.getInstance(getViewHolder().getContentView().getContext()).getGotoUtils().share(getViewHolder().getContentView().getContext(), ShareTypeEnum.music, videoInfo, title, getModel().getMusicUrl(), null);
            }
        });
    }

    /**
     * Views are bound by ButterKnife in the constructor, so every field is set before
     * bindViewHolder runs.
     */
    static class ItemViewHolder extends FlexibleViewHolder {
        @BindView(R.id.ivMusicStatus)
        ImageView btnMusicStatus;

        @BindView(R.id.tvMusicAuthor)
        TextView tvMusicAuthor;

        @BindView(R.id.tvMusicName)
        TextView tvMusicName;

        @BindView(R.id.tvUseCount)
        TextView tvUseCount;

        @BindView(R.id.tvMusicCollect)
        TextView tvMusicCollect;

        @BindView(R.id.ivMusicCover)
        SimpleDraweeView ivMusicCover;

        @BindView(R.id.tvShare)
        TextView tvShare;

        public ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Host callback for status-button taps. Its return value becomes mStatus, and isMusicLoading
     * from IMusicListener decides whether the loading spinner shows.
     */
    public interface OnMusicHeaderListener extends IMusicListener {
        int onStatue();
    }
}
