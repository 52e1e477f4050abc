/*
 * Shows one relay entry as a list item: a cover that toggles into inline video playback, a nested
 * list of the users who joined, and a join button that runs the join flow. bindViewHolder hands
 * the CRInfo model to ViewHolder.load, which resets playback and refills the joiner list. A join
 * click passes through checkJoinRelay, then either downloads the entry's music to a temp file
 * through onDownloadMusic or calls join directly, and both paths end in RecorderAPIImpl.joinRelay.
 * The static download dialog is state shared by all holders.
 */
package com.rd.reson8.ui.relay.holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.downfile.utils.DownLoadUtils;
import com.rd.downfile.utils.IDownListener;
import com.rd.http.MD5;
import com.rd.lib.ui.ExtTextView;
import com.rd.lib.ui.PreviewFrameLayout;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.CRInfo;
import com.rd.reson8.backend.model.CRMoreUserBean;
import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.DateTimeUtils;
import com.rd.reson8.common.utils.PathUtils;
import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.reson8.common.widget.CircleProgressDialog;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.model.CRHosterInfo;
import com.rd.reson8.tcloud.model.MusicInfo;
import com.rd.reson8.tcloud.model.UserInfo;
import com.rd.reson8.utils.FileUtils;
import com.rd.reson8.widget.VideoView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class RelayPartHolder extends AbstractItemHolder<CRInfo, RelayPartHolder.ViewHolder> {

    private static String TAG = "RelayPartHolder";

    public RelayPartHolder(CRInfo relayInfo) {
        super(relayInfo);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.relay_detail_part_list_layout;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter,
                               ViewHolder holder,
                               int position,
                               List<Object> payloads) {
        // Rebinding replaces everything shown, because a recycled ViewHolder may still show
        // another entry or be in playback mode; load handles both cases.
        holder.load(getModel());
    }

    /**
     * Static so the anonymous download listener can dismiss it; one slot is shared by every call
     * to onDownloadMusic.
     */
    private static CircleProgressDialog mDialog;

    /**
     * Makes sure the music is on disk before joining. A cached file joins at once; otherwise the
     * file is downloaded behind a progress dialog and the join runs in Finished. Failure or cancel
     * removes the partial file and shows a toast, and no join happens.
     */
    static void onDownloadMusic(final Context context, String musicUrl, final CRHosterInfo hosterInfo, final CRInfo info) {
        // The name includes the MD5 of the URL, so the same URL always maps to the same temp .m4a
        // file and a later join reuses it.
        final String localPath = PathUtils.getTempFileNameForSdcard("Temp_relay_music" + MD5.getMD5(musicUrl), "m4a");
        if (!FileUtils.isExist(localPath)) {
            DownLoadUtils downLoadUtils = new DownLoadUtils(context, musicUrl.hashCode(), musicUrl, localPath);
            // Created before DownFile starts, so the progress callbacks have a dialog to update.
            mDialog = SysAlertDialog.showCircleProgressDialog(context, context.getString(R.string.isdownloading), true, false);
            downLoadUtils.DownFile(new IDownListener() {
                @Override
                public void onFailed(long code, int httpcode) {
                    onFailedImp();
                    // An httpcode of -1 selects the network-check message; any other failure code
                    // gets the generic download-failed message.
                    if (httpcode == -1) {
                        onToast(context, R.string.please_check_network);
                    } else {
                        onToast(context, R.string.download_failed_msg);
                    }
                }

                @Override
                public void Canceled(long code) {
                    onFailedImp();
                    onToast(context, R.string.download_failed_msg);
                }

                private void onFailedImp() {
                    if (mDialog != null) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                    // Deleting the target path keeps a partial file from passing the isExist check
                    // on the next attempt and being joined as if it were complete.
                    FileUtils.deleteAll(localPath);
                }

                @Override
                public void onProgress(long code, int nProgress) {
                    if (mDialog != null) {
                        mDialog.setProgressInt(nProgress);
                    }
                }

                @Override
                public void Finished(long code, String filepath) {
                    if (mDialog != null) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                    // Joins with localPath, the path handed to DownLoadUtils, not with the
                    // filepath argument of this callback.
                    join(context, info.getGid(), localPath, hosterInfo, info.isPrivateRelay());
                }
            });
        } else {
            join(context, info.getGid(), localPath, hosterInfo, info.isPrivateRelay());
        }
    }

    /**
     * Returns true only when info is non-null, a user is logged in, that user is not the entry's
     * owner, and the user's id is not already among getMoreuser(). Each refusal shows its own
     * toast, and a null info only logs.
     */
    static boolean checkJoinRelay(Context context, CRInfo info) {
        if (info != null) {
            UserInfo userInfo = ServiceLocator.getInstance(context).getCurrentUser();
            if (userInfo == null) {
                RelayPartHolder.onToast(context, R.string.join_need_logined);
            } else if (userInfo.getId().equals(info.getUid())) {
                RelayPartHolder.onToast(context, R.string.hoster_can_not_join);
            } else {
                String cUid = userInfo.getId();
                boolean hasjoin = false;
                // Linear scan by uid. For example, a user with id "7" is matched if any joiner
                // bean has uid "7", and is then told that each user may join only once.
                for (CRMoreUserBean item : info.getMoreuser()) {
                    if (cUid.equals(item.getUid())) {
                        hasjoin = true;
                        break;
                    }
                }
                if (hasjoin) {
                    RelayPartHolder.onToast(context, R.string.everyone_limit_once_relay);
                } else {
                    return true;
                }
            }
        } else {
            Log.e(TAG, "checkJoinRelay: data exception");
        }
        return false;
    }

    /**
     * Does nothing unless RecorderAPIImpl.onRelay allows it. A null or empty musicpath means
     * joinRelay gets no MusicInfo and false for its music flag. m2FormEditActivity picks the last
     * argument: 103 when true, 102 when false.
     */
    static void join(Context context, String gid, String musicpath, CRHosterInfo hosterInfo, boolean m2FormEditActivity) {
        if (RecorderAPIImpl.getInstance().onRelay(context, null, null)) {
            MusicInfo musicInfo = null;
            if (!TextUtils.isEmpty(musicpath)) {
                // Only the path is filled; the four other MusicInfo strings are empty.
                musicInfo = new MusicInfo(musicpath, "", "", "", "");
            }
            RecorderAPIImpl.getInstance().joinRelay(context, musicInfo, false, gid, null, hosterInfo, musicInfo != null, m2FormEditActivity ?
                    103 : 102);
        }
    }

    /**
     * Holds the views of one entry and switches between a cover state and a playing state, tracked
     * by isPlayerUI. It also owns the nested adapter for the joiner list.
     */
    static class ViewHolder extends FlexibleViewHolder {

        @BindView(R.id.item_relay_host_player)
        VideoView mItemRelayHostPlayer;

        @BindView(R.id.relay_cover)
        SimpleDraweeView mRelayCover;

        @BindView(R.id.item_host_play)
        ImageView mItemHostPlay;

        @BindView(R.id.userRole)
        TextView mUserRole;

        @BindView(R.id.relay_part_nickname)
        TextView mRelayPartNickname;

        @BindView(R.id.relay_part_createtime)
        TextView mRelayPartCreatetime;

        @BindView(R.id.part_info)
        LinearLayout mPartInfo;

        @BindView(R.id.previewFrame)
        PreviewFrameLayout mPreviewFrame;

        @BindView(R.id.partRecyclerView)
        RecyclerView mPartRecyclerView;

        @BindView(R.id.relay_jon_btn)
        ExtTextView mRelayJonBtn;

        @BindView(R.id.joinerTv)
        TextView mJoinerTv;

        /**
         * Set by load and read by the join click handler, so the handler always acts on the most
         * recently bound entry.
         */
        private CRInfo info;


        private View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves both the play icon and the video view. A click while the
                // cover shows starts playback; a click while playing returns to the cover through
                // exitPlayer.
                if (!isPlayerUI) {
                    isPlayerUI = true;
                    // Both network callbacks are empty, so a cancelled check or missing network
                    // still leaves isPlayerUI true and the player visible.
                    mItemRelayHostPlayer.start(new VideoView.OnCheckNetListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onNoNetwork() {

                        }
                    });
                    mItemRelayHostPlayer.setVisibility(View.VISIBLE);
                    mItemHostPlay.setVisibility(View.GONE);
                    mRelayCover.setVisibility(View.GONE);
                    mRelayPartNickname.setVisibility(View.GONE);
                    mRelayPartCreatetime.setVisibility(View.GONE);
                } else {
                    exitPlayer();
                }
            }
        };

        private BaseFlexibleAdapter mAdapter;
        /**
         * False means the cover, play icon, nickname and time are visible; true means the video
         * view is shown in their place.
         */
        private boolean isPlayerUI = false;
        SmoothScrollLinearLayoutManager layoutManager;

        ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);

            // A ratio of 1.0 keeps the preview square.
            mPreviewFrame.setAspectRatio(1.0f);
            mItemHostPlay.setOnClickListener(mOnClickListener);
            mItemRelayHostPlayer.setOnClickListener(mOnClickListener);
            Context context = view.getContext();
            layoutManager = new SmoothScrollLinearLayoutManager(context);
            mPartRecyclerView.setLayoutManager(layoutManager);
            List<AbstractItemHolder> itemList = new ArrayList<>();
            // The nested adapter starts empty; load fills it with RelayJoinerItemHolder items for
            // each joiner.
            mAdapter = new BaseFlexibleAdapter(itemList, this);
            mAdapter.setOnlyEntryAnimation(true);
            mPartRecyclerView.setHasFixedSize(true);
            mPartRecyclerView.setAdapter(mAdapter);

            mRelayJonBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in order: entry availability, then checkJoinRelay, then the
                    // participant cap from isUpperLimit. Only when all three pass does it choose
                    // between the download path and the direct join.
                    if (info.isAvailable()) {
                        boolean can = checkJoinRelay(v.getContext(), info);
                        if (can) {
                            if (!info.isUpperLimit()) {
                                String musicUrl = info.getVmurl();
                                // Carries the host entry's owner uid, current part count, max
                                // authors, cover and title through to joinRelay.
                                CRHosterInfo hosterInfo = new CRHosterInfo(info.getUid(), info.getCurrentPartCount(), info.getMaxauthor(), info.getCover(), info.getTitle());
                                // An empty music URL skips the download and joins with a null
                                // music path, so join builds no MusicInfo.
                                if (!TextUtils.isEmpty(musicUrl)) {
                                    onDownloadMusic(v.getContext(), musicUrl, hosterInfo, info);
                                } else {
                                    join(v.getContext(), info.getGid(), null, hosterInfo, info.isPrivateRelay());
                                }
                            } else {
                                RelayPartHolder.onToast(v.getContext(), R.string.cr_maxcount_upper_limit);
                            }
                        }
                    } else {
                        // For an unavailable entry the status string picks the message: "del",
                        // "fabu" and "overtime" each have one. Any other status leaves msg null,
                        // and nothing is shown.
                        String gstatus = info.getGstatus();
                        String msg = null;
                        Context context = v.getContext();
                        if (gstatus.equals("del")) {
                            msg = context.getString(R.string.cr_delete_msg);
                        } else if (gstatus.equals("fabu")) {
                            msg = context.getString(R.string.cr_fabu_msg);
                        } else if (gstatus.equals("overtime")) {
                            msg = context.getString(R.string.cr_overtime_msg);
                        }
                        if (!TextUtils.isEmpty(msg))
                            RelayPartHolder.onToast(context, msg);
                    }
                }
            });
        }

        /**
         * Binds a new entry. It stops any playback left from the previous bind, then sets cover,
         * date, name and video URL, and rebuilds the joiner list from getMoreuser().
         */
        public void load(CRInfo tmp) {
            // Runs before info is replaced, so a recycled holder does not keep playing the
            // previous entry's video.
            exitPlayer();
            info = tmp;

            RelayPartHolder.setAvatar(mRelayCover, info.getCover());
            mRelayPartCreatetime.setText(DateTimeUtils.getDateStr(mRelayPartCreatetime.getContext(), info.getCreate_time()));
            mRelayPartNickname.setText(info.getNicheng());
            mItemRelayHostPlayer.setUrl(info.getVurl());

            mItemRelayHostPlayer.setAspectRatio(1F);

            // Clearing first keeps joiners from the previously bound entry out of the list. The
            // joiner label is hidden when the new entry has none.
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();

            int len = info.getMoreuser().size();

            if (len > 0) {
                mJoinerTv.setVisibility(View.VISIBLE);
                for (CRMoreUserBean item : info.getMoreuser()) {
                    mAdapter.addItem(new RelayJoinerItemHolder(item));
                }
            } else {
                mJoinerTv.setVisibility(View.GONE);
            }
        }

        /**
         * Does nothing when the cover already shows, so load can call it unconditionally.
         * Otherwise it stops playback and restores the cover-state visibility that the click
         * listener hid.
         */
        private void exitPlayer() {
            if (isPlayerUI) {
                isPlayerUI = false;
                mItemRelayHostPlayer.stopPlayback();
                mRelayCover.setVisibility(View.VISIBLE);
                mItemRelayHostPlayer.setVisibility(View.GONE);
                mItemHostPlay.setVisibility(View.VISIBLE);
                mRelayPartNickname.setVisibility(View.VISIBLE);
                mRelayPartCreatetime.setVisibility(View.VISIBLE);
            }
        }
    }
}
