/*
 * Renders one video item in a FlexibleAdapter grid as a cover tile whose extra controls depend on
 * the item's layout index, and handles taps and deletes for it. bindViewHolder sizes the cover,
 * hides the optional buttons, then picks one branch per layout index to show tags, times, order
 * numbers or a selection check box. In the two selection layouts the check box adds or removes the
 * video in the hosting activity, which is cast from the view's context. The same method installs a
 * tile click handler, which opens the screen for the index or hands the id to an optional
 * OnPlayClickListener. It also installs a delete handler that confirms through onDeleteUndoneAlert
 * before deleting a draft, unfinished or released video and removing it from the adapter. The
 * click throttle time and the IWebCRListener are static, so every instance shares them.
 */
package com.rd.reson8.ui.user.holder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.backend.VideoDetailList;
import com.rd.reson8.backend.model.backend.VideoTypeEnum;
import com.rd.reson8.collage.MixRecordUtil;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.DateTimeUtils;
import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.api.RecorderAPI;
import com.rd.reson8.shoot.model.ShortVideoInfoImpl;
import com.rd.reson8.shoot.utils.ReleaseUtils;
import com.rd.reson8.tcloud.model.MeDataList;
import com.rd.reson8.tcloud.model.UserInfo;
import com.rd.reson8.tcloud.repository.Listener.UserActionListener;
import com.rd.reson8.ui.home.ArtistChallengeDetailActivity;
import com.rd.reson8.ui.home.MainPlayActivity;
import com.rd.reson8.ui.relay.RelayPartActivity;
import com.rd.reson8.ui.user.SelectRecommendActivity;
import com.rd.reson8.ui.user.SelectVictorActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class VideoHolder extends AbstractItemHolder<MeDataList.VideoItem, VideoHolder.ItemViewHolder> {
    /**
     * Time of the last accepted tile click in uptime milliseconds; being static, the one-second
     * throttle spans every VideoHolder, not just this item.
     */
    private static long mCurTime;
    /**
     * Mirrors the check box state; the check listeners act only when the new state differs from
     * it, so a programmatic setChecked that first updates this field does not add or remove the
     * video again.
     */
    private boolean mIsChecked = false;
    /**
     * Enables the delete button and the delete action for released videos; the one-argument
     * constructor passes false, so only callers of the two-argument form get them.
     */
    private boolean isMainPerson = true;
    private String TAG = "VideoHolder";

    public VideoHolder(MeDataList.VideoItem item, boolean isMainPersion) {
        super(item);
        this.isMainPerson = isMainPersion;
    }

    public VideoHolder(MeDataList.VideoItem item) {
        this(item, false);
    }

    /**
     * Shared by all instances; it receives the id of an unfinished video after that video is
     * closed and removed from the list.
     */
    private static IWebCRListener mIWebCRListener;

    public static void setWebCRListener(IWebCRListener listener) {
        mIWebCRListener = listener;
    }

    public interface IWebCRListener {
        void onWebCRDeleteClick(String gid);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_me_page_video_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> payloads) {
        // The layout index picks the branch below and, read again later, the click and delete
        // behaviour.
        int index = getModel().getLayoutIndex();
        String coverPath = getModel().getData().getVideoCover(false);
        ViewGroup.LayoutParams mLp = holder.mImageView.getLayoutParams();
        // The tile is one third of the screen width, and its height is 1.29 times that; on a
        // 1080-pixel-wide screen integer division gives 360, and 360 * 1.29 = 464.4, which
        // truncates to 464.
        mLp.width = CoreUtils.getMetrics().widthPixels / 3;
        mLp.height = (int) (CoreUtils.getMetrics().widthPixels / 3 * 1.29);
        holder.mImageView.setLayoutParams(mLp);
        // Holders are reused across items, so these buttons are hidden first and each branch shows
        // only the ones it needs.
        holder.mUndoneDel.setVisibility(View.GONE);
        holder.mBtnSimi.setVisibility(View.GONE);
        holder.mBtnSimiVictor.setVisibility(View.GONE);
        if (index == MeDataList.ME_SHENHE_LAYOUT) {
            holder.mIvVideoTag.setVisibility(View.GONE);
            holder.mUndoneDel.setVisibility(View.VISIBLE);
        } else if (index == MeDataList.ME_DRAFT_LAYOUT) {
            holder.mCbVictorVideo.setVisibility(View.GONE);
            holder.mIvVideoTag.setVisibility(View.VISIBLE);
            holder.mIvVideoTag.setBackgroundResource(R.drawable.video_draft_tag);
            holder.mUndoneDel.setVisibility(View.VISIBLE);
        } else if (index == MeDataList.HISTORY_LAYOUT) {
            holder.mTvPassTimeOrDuration.setVisibility(View.VISIBLE);
            // The 1000L factor scales the stored time by a thousand and keeps the product in long
            // arithmetic.
            holder.mTvPassTimeOrDuration.setText(DateTimeUtils.getDateStr(holder.itemView.getContext(), (getModel().getDataTime()) * 1000L));
        } else if (index == MeDataList.ME_UNDONE_LAYOUT) {
            holder.mUndoneDel.setVisibility(View.VISIBLE);
            holder.mCbVictorVideo.setVisibility(View.GONE);
            holder.mIvVideoTag.setVisibility(View.VISIBLE);
            // The tag drawable follows the video type; shoot uses the same drawable as relay, and
            // challenge items also lose the delete button.
            if (getModel().getData().getVideoType() == VideoTypeEnum.collage) {
                holder.mIvVideoTag.setBackgroundResource(R.drawable.video_collage_tag);
            } else if (getModel().getData().getVideoType() == VideoTypeEnum.relay) {
                holder.mIvVideoTag.setBackgroundResource(R.drawable.video_relay_tag);
            } else if (getModel().getData().getVideoType() == VideoTypeEnum.shoot) {
                holder.mIvVideoTag.setBackgroundResource(R.drawable.video_relay_tag);
            } else if (getModel().getData().getVideoType() == VideoTypeEnum.challenge) {
                holder.mIvVideoTag.setBackgroundResource(R.drawable.video_challenge_tag);
                holder.mUndoneDel.setVisibility(View.GONE);
            }
        } else if (index == MeDataList.SELECT_VICTOR_LAYOUT) {
            // The cast requires that this layout index is bound only inside SelectVictorActivity;
            // any other host throws ClassCastException.
            SelectVictorActivity activity = (SelectVictorActivity) holder.getContentView().getContext();
            holder.mTvPassTimeOrDuration.setVisibility(View.VISIBLE);
            holder.mIvVideoTag.setVisibility(View.GONE);
            holder.mTvPassTimeOrDuration.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_camera, 0, 0, 0);
            holder.mTvPassTimeOrDuration.setCompoundDrawablePadding(CoreUtils.dpToPixel(10));
            holder.mTvPassTimeOrDuration.setText(DateTimeUtils.stringForMillisecondTime(getModel().getData().getDuration()));
            holder.mCbVictorVideo.setVisibility(View.VISIBLE);
            holder.mBtnSimiVictor.setVisibility(View.GONE);
            holder.mCbVictorVideo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (mIsChecked != isChecked) {
                        if (isChecked) {
                            // At the activity's limit the box is unchecked again; that nested call
                            // arrives with false while mIsChecked is still false, so it returns
                            // without deleting anything.
                            if (activity.isVictorMax()) {
                                holder.mCbVictorVideo.setChecked(false);
                                return;
                            } else {
                                activity.addVictorVideo(getModel().getData());
                                holder.mTvOrder.setVisibility(View.VISIBLE);
                                // The number shown is the activity's zero-based index of the video
                                // plus one, so the first selected video shows 1.
                                holder.mTvOrder.setText((activity.getVideoIndex(getModel().getData()) + 1) + "");
                            }
                        } else {
                            activity.deleteVictorVideo(getModel().getData());
                            holder.mTvOrder.setVisibility(View.INVISIBLE);
                        }
                        // Updated only after a real add or delete, which keeps the field in step
                        // with the activity's selection.
                        mIsChecked = isChecked;
                    }
                }
            });
            // Restores the check state from the activity after reuse. mIsChecked is set before
            // setChecked, so the listener just installed sees no change and does not add the video
            // a second time; for example, a currIndex of 2 checks the box and shows 3.
            int currIndex = activity.getVideoIndex(getModel().getData());
            if (currIndex != -1) {
                mIsChecked = true;
                holder.mCbVictorVideo.setChecked(true);
                holder.mTvOrder.setVisibility(View.VISIBLE);
                holder.mTvOrder.setText((currIndex + 1) + "");
            } else {
                mIsChecked = false;
                holder.mCbVictorVideo.setChecked(false);
                holder.mTvOrder.setVisibility(View.INVISIBLE);
            }
        } else if (index == MeDataList.SELECT_RECOMMEND_LAYOUT) {
            SelectRecommendActivity activity = (SelectRecommendActivity) holder.getContentView().getContext();
            holder.mTvPassTimeOrDuration.setVisibility(View.VISIBLE);
            holder.mIvVideoTag.setVisibility(View.GONE);
            holder.mTvPassTimeOrDuration.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_camera, 0, 0, 0);
            holder.mTvPassTimeOrDuration.setCompoundDrawablePadding(CoreUtils.dpToPixel(10));
            holder.mTvPassTimeOrDuration.setText(DateTimeUtils.stringForMillisecondTime(getModel().getData().getDuration()));
            // Videos whose vType is "simi_video" cannot be selected here: the box is hidden and
            // its listener removed, so the setChecked calls below change no selection.
            if (TextUtils.equals("simi_video", getModel().getData().getvType())) {
                holder.mBtnSimiVictor.setVisibility(View.VISIBLE);
                holder.mCbVictorVideo.setVisibility(View.GONE);
                holder.mCbVictorVideo.setOnCheckedChangeListener(null);
            } else {
                holder.mCbVictorVideo.setVisibility(View.VISIBLE);
                holder.mBtnSimiVictor.setVisibility(View.GONE);
                holder.mCbVictorVideo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (mIsChecked != isChecked) {
                            if (isChecked) {
                                if (activity.isRecommendMax()) {
                                    holder.mCbVictorVideo.setChecked(false);
                                    return;
                                } else {
                                    activity.addRecommendVideo(getModel().getData());
                                    // Same flow as the victor layout, but against the activity's
                                    // recommend list and limit.
                                    holder.mTvOrder.setText((activity.getVideoIndex(getModel().getData()) + 1) + "");
                                    holder.mTvOrder.setVisibility(View.VISIBLE);
                                }
                            } else {
                                activity.deleteRecommendVideo(getModel().getData());
                                holder.mTvOrder.setVisibility(View.INVISIBLE);
                            }
                            mIsChecked = isChecked;
                        }
                    }
                });
            }
            // Runs after both branches, so even a hidden box reflects whether the activity already
            // holds this video.
            int currIndex = activity.getVideoIndex(getModel().getData());
            if (currIndex != -1) {
                mIsChecked = true;
                holder.mCbVictorVideo.setChecked(true);
                holder.mTvOrder.setVisibility(View.VISIBLE);
                holder.mTvOrder.setText((currIndex + 1) + "");
            } else {
                mIsChecked = false;
                holder.mCbVictorVideo.setChecked(false);
                holder.mTvOrder.setVisibility(View.INVISIBLE);
            }
        } else if (index == MeDataList.ME_RELEASED_LAYOUT && isMainPerson) {
            holder.mUndoneDel.setVisibility(View.VISIBLE);
            // The btnSimi marker appears only for vType "simi_video".
            holder.mBtnSimi.setVisibility(TextUtils.equals("simi_video", getModel().getData().getvType()) ? View.VISIBLE : View.GONE);
            holder.mIvVideoTag.setVisibility(View.GONE);
            holder.mTvPassTimeOrDuration.setVisibility(View.GONE);
            holder.mCbVictorVideo.setVisibility(View.GONE);
        } else {
            holder.mIvVideoTag.setVisibility(View.GONE);
            holder.mTvPassTimeOrDuration.setVisibility(View.GONE);
            holder.mCbVictorVideo.setVisibility(View.GONE);
        }
        // 300 by 387 keeps the same 1.29 ratio as the tile size above, since 300 * 1.29 = 387.
        setCover(holder.mImageView, coverPath, 300, 387);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a click that comes less than 1000 ms after the previous accepted one on
                // any VideoHolder; the time is stored before navigation starts.
                if (SystemClock.uptimeMillis() - mCurTime >= 1000) {
                    mCurTime = SystemClock.uptimeMillis();
                    Context context = v.getContext();
                    // Read at click time from the model rather than captured at bind, so it
                    // follows the item's current layout index.
                    int videoTag = getModel().getLayoutIndex();
                    if (videoTag == MeDataList.ME_SHENHE_LAYOUT) {
                        // items under review are not clickable
                    } else if (videoTag == MeDataList.ME_DRAFT_LAYOUT) {
                        // The draft item's model tag must hold a ShortVideoInfoImpl; this cast
                        // fails when it holds another type.
                        ShortVideoInfoImpl draftInfo = (ShortVideoInfoImpl) getModel().getTag();
                        RecorderAPI.continueShortVideoEdit(context, draftInfo);
                    } else if (videoTag == MeDataList.ME_UNDONE_LAYOUT) {
                        if (getModel().getData().getVideoType() == VideoTypeEnum.relay) {
                            RelayPartActivity.gotoRelayPart(context, getModel().getData().getId());
                        } else if (getModel().getData().getVideoType() == VideoTypeEnum.collage) {
                            String gid = getModel().getData().getId();
                            UserInfo mInfo = ServiceLocator.getInstance(context).getCurrentUser();
                            // A collage release needs the signed-in user's id; without a current
                            // user only the id is logged and nothing opens.
                            if (mInfo != null) {
                                SysAlertDialog.showLoadingDialog(context, R.string.loading);
                                MixRecordUtil.gotoCollageRelease(context, mInfo.getId(), gid, new MixRecordUtil.IGotoReleaseCallBack() {
                                    @Override
                                    public void onFailed() {
                                        onToast(context, context.getString(R.string.load_error));
                                    }
                                });
                            } else {
                                Log.e("videoHolder", "onClick: " + gid);
                            }
                        } else if (getModel().getData().getVideoType() == VideoTypeEnum.challenge) {
                            ArtistChallengeDetailActivity.gotoArtistChallengeDetail(context, new VideoDetailList.ItemBean(getModel().getData().getChallengeInfo()), false, false);
                        } else {
                            // Any other unfinished type opens SelectVictorActivity without extras.
                            Intent intent = new Intent(context, SelectVictorActivity.class);
                            context.startActivity(intent);
                        }
                    } else if (videoTag == MeDataList.ME_INVOLVED_LAYOUT) {
                        if (mLitener != null) {
                            mLitener.onClick(getModel().getData().getId());
                        }
                    } else if (videoTag == MeDataList.SELECT_VICTOR_LAYOUT) {
                        // selection is handled by the check box
                    } else {
                        // Involved items above only go to the listener, while every remaining
                        // index falls back to MainPlayActivity when no listener is set.
                        if (mLitener != null) {
                            mLitener.onClick(getModel().getData().getId());
                        } else {
                            MainPlayActivity.gotoPlay(context, getModel().getData().getId(), 700);
                        }
                    }
                }
            }

        });
        holder.mUndoneDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                int videoTag = getModel().getLayoutIndex();
                // The title stays empty for other indexes, and no dialog is shown for them.
                String title = "";
                if (videoTag == MeDataList.ME_DRAFT_LAYOUT) {
                    title = context.getString(R.string.delete_draft);
                    // position is the adapter position captured when this item was bound.
                    onDeleteUndoneAlert(context, title, position, getModel(), adapter);
                } else if (videoTag == MeDataList.ME_UNDONE_LAYOUT) {
                    if (getModel().getData().getVideoType() == VideoTypeEnum.collage) {
                        title = context.getString(R.string.delete_cr_collage_msg);
                    } else {
                        title = context.getString(R.string.delete_cr_relay_msg);
                    }
                    onDeleteUndoneAlert(context, title, position, getModel(), adapter);
                } else if (videoTag == MeDataList.ME_RELEASED_LAYOUT) {
                    // A holder that is not the main person's never shows this button, and this
                    // check keeps the action off as well.
                    if (isMainPerson) {
                        title = context.getString(R.string.delete_release);
                        onDeleteUndoneAlert(context, title, position, getModel(), adapter);
                    }
                }
            }
        });
    }

    /**
     * Shows a confirm dialog with title as its message and, when the delete button is pressed,
     * runs the delete that matches the item's current layout index; cancel does nothing. Draft and
     * unfinished deletions finish inside this handler and remove the item at the passed position.
     * Released deletions ask the user repository and remove the item only in its success callback.
     */
    private void onDeleteUndoneAlert(final Context context, String title, final int position, final MeDataList.VideoItem info, final FlexibleAdapter adapter) {
        SysAlertDialog.showAlertDialog(context, "", title, context.getString(R.string.delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int videoTag = getModel().getLayoutIndex();
                if (videoTag == MeDataList.ME_DRAFT_LAYOUT) {
                    ShortVideoInfoImpl draftInfo = (ShortVideoInfoImpl) info.getTag();
                    // A draft with no tag is left untouched and stays in the list.
                    if (draftInfo != null) {
                        RecorderAPIImpl.getInstance().deleteShortVideoInfo(draftInfo);
                        adapter.removeItem(position);
                        adapter.notifyDataSetChanged();
                    }
                } else if (videoTag == MeDataList.ME_UNDONE_LAYOUT) {
                    String gid = getModel().getData().getId();
                    // An empty id skips the close, the removal and the listener call.
                    if (!TextUtils.isEmpty(gid)) {
                        ReleaseUtils.closeUndone(context, gid);
                        adapter.removeItem(position);
                        adapter.notifyDataSetChanged();
                        if (mIWebCRListener != null) {
                            mIWebCRListener.onWebCRDeleteClick(gid);
                        }
                    }
                } else if (videoTag == MeDataList.ME_RELEASED_LAYOUT) {
                    ServiceLocator.getInstance(context).getUserRepository().deleteVideo(getModel().getData().getId(), new UserActionListener() {
                        @Override
                        public void onSuccess(String msg) {
                            // The position is looked up again because the callback may arrive
                            // after the list has changed; a negative result means the item is no
                            // longer in the adapter, so nothing is removed.
                            int currentPosition = adapter.getGlobalPositionOf(VideoHolder.this);
                            if (currentPosition >= 0) {
                                adapter.removeItem(currentPosition);
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailed(String msg) {
                            // On failure the item stays in place and a toast is shown.
                            onToast(context, R.string.delete_failed);
                        }
                    });
                }
            }
        }, context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }


    /**
     * Holds the views of one tile; ButterKnife.bind fills these fields by id through the matching
     * _ViewBinding class.
     */
    static class ItemViewHolder extends FlexibleViewHolder {
        @BindView(R.id.ivVideoConver)
        SimpleDraweeView mImageView;
        @BindView(R.id.tvPassTimeOrDuration)
        TextView mTvPassTimeOrDuration;
        @BindView(R.id.ivVideoTag)
        ImageView mIvVideoTag;
        @BindView(R.id.cbVictorVideo)
        CheckBox mCbVictorVideo;
        @BindView(R.id.tvOrder)
        TextView mTvOrder;
        @BindView(R.id.undone_del)
        ImageButton mUndoneDel;
        @BindView(R.id.btnSimi)
        ImageButton mBtnSimi;
        @BindView(R.id.btnSimiVictor)
        ImageButton mBtnSimiVictor;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Optional; when set, it receives the video id for involved items and for taps that would
     * otherwise open MainPlayActivity.
     */
    public void setLitener(OnPlayClickListener mLitener) {
        this.mLitener = mLitener;
    }

    /**
     * Per instance, unlike the static IWebCRListener.
     */
    private OnPlayClickListener mLitener;

    /**
     * Receives the id of the tapped video.
     */
    public interface OnPlayClickListener {
        void onClick(String gid);
    }
}
