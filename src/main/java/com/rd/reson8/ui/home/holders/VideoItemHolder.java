/*
 * Fills one card of a video list from a VideoItem model: cover, type tag, author line, overlapping
 * avatar strip, elapsed time, music title, counters, and click handlers for comment, gift, like
 * and share. getLayoutRes picks one of two layouts by aspect ratio, and bindViewHolder fills the
 * views. For video types declared before zhibo, bindViewHolder also hands the URL to the card's
 * VideoView through bindPlayer. As a ListItem, setActive starts playback behind a loading spinner
 * and deactivate stops it and restores the cover. The callbacks read the model through getModel()
 * and the current holder through getViewHolder() at the moment they run.
 */
package com.rd.reson8.ui.home.holders;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.VariousDataItem;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.backend.model.backend.ShareTypeEnum;
import com.rd.reson8.backend.model.backend.VideoTypeEnum;
import com.rd.reson8.common.BaseActivity;
import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.DateTimeUtils;
import com.rd.reson8.common.utils.IntentConstants;
import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.reson8.live.ui.LiveActivity;
import com.rd.reson8.player.ui.GiftSenderFragment;
import com.rd.reson8.player.ui.VideoPlayerActivity;
import com.rd.reson8.tcloud.model.TinyUserInfo;
import com.rd.reson8.tcloud.repository.Listener.UserActionListener;
import com.rd.reson8.widget.VideoView;
import com.rd.vecore.utils.Log;
import com.waynell.videolist.visibility.items.ListItem;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VideoItemHolder extends AbstractItemHolder<VariousDataItem.VideoItem, VideoItemHolder.ItemViewHolder> implements ListItem {

    private static final String TAG = "VideoItemHolder";

    public VideoItemHolder(VariousDataItem.VideoItem t) {
        super(t);
    }


    @Override
    public int getLayoutRes() {
        // A ratio at or below 9/16 (0.5625) selects layout_home_frag_video_item2, so 0.5625
        // exactly uses item2 and 1.0 uses layout_home_frag_video_item.
        return getModel().getData().getAspectRatio() <= 9f / 16 ? R.layout.layout_home_frag_video_item2 : R.layout.layout_home_frag_video_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, final ItemViewHolder holder, int position, List<Object> payloads) {
        final String videoConver = getModel().getData().getVideoCover(true);
        String userName = getModel().getData().getHost().getNickName();

        // The comment counter opens the player at the card's current playback position in comment
        // mode; gotoPlayer sends zhibo items to the live screen instead.
        holder.tvMainCardMessage.setOnClickListener(v -> gotoPlayer(v.getContext(), getModel().getData(), holder.vvVideo.getCurrentPosition(), IntentConstants.CHANGE_MODE_COMMENT));
        // The gift counter is hidden on every bind, so its click handler runs only if the view is
        // shown again later.
        holder.tvMainCardGift.setVisibility(View.GONE);
        holder.tvMainCardGift.setOnClickListener(v -> {
            DialogFragment mdf = new DialogFragment();
            // The cast requires the card to sit inside a BaseActivity; any other context throws
            // ClassCastException on tap.
            FragmentTransaction ft = ((BaseActivity) v.getContext()).getSupportFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            mdf.setTargetFragment(GiftSenderFragment.newInstance(), 0);
            mdf.show(ft, "df");
        });
        holder.tvMainCardZan.setOnClickListener(v -> {
            // The like state is captured at tap time, and success flips it relative to that state:
            // with 5 likes and not liked, success stores liked and shows 6.
            final boolean isLike = getModel().getData().isLike();
            ServiceLocator.getInstance(v.getContext()).getUserRepository().like(getModel().getData().getId(), getModel().getData().getHost().getId(), !isLike, getModel().getData().getVideoCover(), new UserActionListener() {
                @Override
                public void onSuccess(String msg) {
                    YoYo.with(Techniques.ZoomIn).duration(700).playOn(holder.tvMainCardZan);
                    int nums = getModel().getData().getLikes();
                    nums = nums + ((!isLike) ? 1 : -1);
                    getModel().getData().setLike(!isLike);
                    getModel().getData().setLikes(nums);
                    holder.tvMainCardZan.setText(String.valueOf(nums));
                }

                @Override
                public void onFailed(String error) {
                    // On failure the model and the counter stay unchanged and only the error text
                    // is shown.
                    SysAlertDialog.showAutoHideDialog(v.getContext(), error);
                }
            });
        });

        // The tag is reset to visible on every bind because a recycled holder may have been hidden
        // by an earlier item of another type.
        holder.ivTypeTag.setVisibility(View.VISIBLE);
        if (getModel().getData().getVideoType() == VideoTypeEnum.collage) {
            Resources r = holder.itemView.getResources();
            Uri uriTypeTag =
                    Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                            "://" + r.getResourcePackageName(R.drawable.video_collage_tag)
                            + '/' + r.getResourceTypeName(R.drawable.video_collage_tag)
                            + '/' + r.getResourceEntryName(R.drawable.video_collage_tag));


            holder.ivTypeTag.setImageURI(uriTypeTag);
        } else if (getModel().getData().getVideoType() == VideoTypeEnum.relay) {
            Resources r = holder.itemView.getResources();
            Uri uriTypeTag =
                    Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                            "://" + r.getResourcePackageName(R.drawable.video_relay_tag)
                            + '/' + r.getResourceTypeName(R.drawable.video_relay_tag)
                            + '/' + r.getResourceEntryName(R.drawable.video_relay_tag));

            holder.ivTypeTag.setImageURI(uriTypeTag);
        } else {
            holder.ivTypeTag.setVisibility(View.GONE);
        }

        holder.ivVideoConver.setTag(videoConver);
        setCover(holder.ivVideoConver, videoConver, false);
        // Swallows taps on the video itself
        holder.vvVideo.setOnClickListener(v -> {

        });

        // The avatar strip lists the host first, then the other user only when there is exactly
        // one.
        List<AbstractItemHolder> holders = new ArrayList<>();
        TinyUserInfo tinyUserInfo = getModel().getData().getHost();
        if (tinyUserInfo != null) {
            holders.add(new VideoItemAvatarHolder(getModel().getData().getHost()));
        }
        List<TinyUserInfo> otherUsers = getModel().getData().getOtherUsers();
        if (otherUsers != null && otherUsers.size() > 0) {

            // One other user gives an author line such as "A / B". Two or more give the formatted
            // home_frag_multi_users string with the host name and the count, and only the host
            // avatar is shown.
            if (otherUsers.size() == 1) {
                for (TinyUserInfo otherTinyUserInfo : otherUsers) {
                    holders.add(new VideoItemAvatarHolder(otherTinyUserInfo));
                    holder.mTvAuthor.setText(userName + " / " + otherTinyUserInfo.getNickName());
                }
            } else {
                String stringRes = holder.mTvAuthor.getResources().getString(R.string.home_frag_multi_users, userName, otherUsers.size());
                holder.mTvAuthor.setText(stringRes);
            }

        } else {
            holder.mTvAuthor.setText(userName);
        }
        // A new adapter replaces the previous one on each bind. The decoration in ItemViewHolder
        // reads mAdapter at layout time, so it sees this one.
        holder.mAdapter = new BaseFlexibleAdapter(holders, this);

        holder.mAdapter.setOnlyEntryAnimation(true);
        // A horizontal layout with reverseLayout true places the first avatar, the host, at the
        // end edge and stacks the others toward the start.
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                holder.itemView.getContext(),
                LinearLayoutManager.HORIZONTAL,
                true);
        holder.mRvUsersAvatar.setLayoutManager(layoutManager);
        holder.mRvUsersAvatar.setHasFixedSize(true);
        holder.mRvUsersAvatar.setAdapter(holder.mAdapter);

        // getTime is passed as seconds to DateTimeUtils, which turns it into the elapsed-time
        // text.
        holder.tvPassTime.setText(DateTimeUtils.getDateStrBySecond(holder.tvPassTime.getContext(),
                getModel().getData().getTime()));
        holder.tvMusicName.setText(getModel().getData().getMusicInfo().getTitleAndAuthor());

        holder.tvMainCardMessage.setText(toNumString(getModel().getData().getComments()));
        holder.tvMainCardZan.setText(toNumString(getModel().getData().getLikes()));
        holder.tvMainCardGift.setText(toNumString(getModel().getData().getGifts()));
        holder.tvMainCardShare.setText(toNumString(getModel().getData().getShareCounts()));
        holder.tvMainCardShare.setOnClickListener(v -> {
            ServiceLocator.getInstance(v.getContext()).getGotoUtils()
                    .share(v.getContext(),
                            ShareTypeEnum.video,
                            getModel().getData(),
                            getModel().getData().getId(),
                            getModel().getData().getVideoUrl(), null);
        });
        holder.ivVideoConver.setVisibility(View.VISIBLE);

        holder.vvVideo.setAspectRatio(getModel().getData().getAspectRatio());
        // This compares enum declaration order: types declared before zhibo get a player, while
        // zhibo and any later type only hide the spinner.
        if (getModel().getData().getVideoType().ordinal() < VideoTypeEnum.zhibo.ordinal()) {
            bindPlayer(holder.vvVideo);
        } else {
            holder.pbLoading.setVisibility(View.GONE);
        }
    }

    private void gotoPlayer(Context context, VideoInfo data, int currentPosition, int changeMode) {
        // Only zhibo is routed to LiveActivity with its live info; every other type opens
        // VideoPlayerActivity.
        if (data.getVideoType() != VideoTypeEnum.zhibo) {
            VideoPlayerActivity.gotoVideoPlayer(context, getModel().getData(),
                    currentPosition, changeMode);
        }else {
            LiveActivity.gotoLive(context, data.getLiveInfo());
        }
    }

    private String toNumString(int num) {
        // Counts above 9999 are divided by 1000 with integer truncation: 12345 gives "12k", 10000
        // gives "10k", and 9999 stays "9999".
        return num > (9999) ? String.valueOf(num / 1000) + "k" : String.valueOf(num);
    }

    private void bindPlayer(VideoView vvVideo) {
        // The type check is repeated here because both bindViewHolder and setActive call this
        // method.
        if (getModel() != null && getModel().getData().getVideoType().ordinal() < VideoTypeEnum.zhibo.ordinal()) {
            vvVideo.setOnPlayerListener(new VideoView.OnPlayerListener() {
                @Override
                public void onShowFirstFrame(VideoView mp) {
                    // The holder is read when the first frame arrives, not captured earlier, so a
                    // card that has since lost its holder is left alone.
                    if (getViewHolder() != null) {
                        // Hiding the cover and the spinner only on the first decoded frame keeps
                        // the still image on screen until video is actually visible.
                        getViewHolder().ivVideoConver.setVisibility(View.GONE);
                        getViewHolder().pbLoading.setVisibility(View.GONE);
                    }
                }
            });
            vvVideo.setUrl(getModel().getData().getVideoUrl(), getModel().getData().getId());

        }

    }

    @Override
    public void setActive(View newActiveView, int newActiveViewPosition) {
        Log.d(TAG, "setActive" + newActiveViewPosition);
        if (getViewHolder() != null && getModel().getData() != null
                && getModel().getData().getVideoType().ordinal() < VideoTypeEnum.zhibo.ordinal()) {
            bindPlayer(getViewHolder().vvVideo);
            // Playback starts only if it is not already running, so a repeated activation does not
            // restart the video. The spinner shown here is hidden by the first frame, by a missing
            // network or by a cancel.
            if (!getViewHolder().vvVideo.isPlaying()) {

                getViewHolder().pbLoading.setVisibility(View.VISIBLE);
                getViewHolder().vvVideo.start(new VideoView.OnCheckNetListener() {
                    @Override
                    public void onNoNetwork() {
                        // Without a network only the spinner is removed, and the cover stays
                        // visible because no frame was shown.
                        getViewHolder().pbLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCancel() {
                        getViewHolder().pbLoading.setVisibility(View.GONE);
                    }
                });
            }
        }
    }


    @Override
    public void deactivate(View currentView, int position) {
        // Stopping playback and showing the cover again means the card shows a still image until
        // the next activation's first frame.
        if (getViewHolder() != null && getModel() != null &&
                getModel().getData().getVideoType().ordinal() < VideoTypeEnum.zhibo.ordinal()) {
            getViewHolder().vvVideo.stopPlayback();
            getViewHolder().ivVideoConver.setVisibility(View.VISIBLE);
        }

    }


    static class ItemViewHolder extends FlexibleViewHolder {

        @BindView(R.id.ivVideoConver)
        SimpleDraweeView ivVideoConver;
        @BindView(R.id.iv_type_tag)
        SimpleDraweeView ivTypeTag;
        @BindView(R.id.tv_author)
        TextView mTvAuthor;
        @BindView(R.id.tv_pass_time)
        TextView tvPassTime;
        @BindView(R.id.tv_music_tag)
        TextView tvMusicTag;
        @BindView(R.id.tv_music_name)
        TextView tvMusicName;
        @BindView(R.id.tv_main_card_comment)
        TextView tvMainCardMessage;
        @BindView(R.id.tv_main_card_zan)
        TextView tvMainCardZan;
        @BindView(R.id.tv_main_card_gift)
        TextView tvMainCardGift;
        @BindView(R.id.tv_main_card_share)
        TextView tvMainCardShare;
        @BindView(R.id.ll_home_frag_video_item_bottom)
        LinearLayout llHomeFragVideoItemBottom;
        @BindView(R.id.rvUsersAvatar)
        RecyclerView mRvUsersAvatar;
        @BindView(R.id.vvVideo)
        VideoView vvVideo;
        @BindView(R.id.pbLoading)
        ProgressBar pbLoading;
        /**
         * Adapter of the avatar strip, replaced on every bind.
         */
        private BaseFlexibleAdapter mAdapter;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // The binding must run first because mRvUsersAvatar is null until ButterKnife assigns
            // it.
            ButterKnife.bind(this, itemView);
            mRvUsersAvatar.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Every avatar except the last gets a −20dp start offset so it overlaps its
                    // neighbour; with 3 avatars, positions 0 and 1 shift and position 2 does not.
                    if (parent.getChildPosition(view) != mAdapter.getItemCount() - 1)
                        outRect.set(CoreUtils.dpToPixel(-20), 0, 0, 0);
                }
            });
        }
    }
}
