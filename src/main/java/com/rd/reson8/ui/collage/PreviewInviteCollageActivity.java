/*
 * Shows a group collage as a square grid of cells and lets the viewer join a free part or follow
 * or publish the collage. onCreate checks login, the group id extra and the network, then calls
 * initdata. initdata loads the collage through RCollageHandler and posts MSG_PREPARED to a
 * main-thread handler. The handler sets up the title bar and calls initVideo, which builds one
 * VideoPreviewLayout per part. A join tap runs gotoMix, which fetches fresh collage data, and then
 * joinImp, which opens recording through MixRecordUtil. onStop and onDestroy stop and release
 * every cell's preview holder.
 */
package com.rd.reson8.ui.collage;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.ui.ExtButton;
import com.rd.lib.ui.ExtTextView;
import com.rd.lib.ui.PreviewFrameLayout;
import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.api.crs.RequestCRInfoParam;
import com.rd.reson8.backend.model.CRInfo;
import com.rd.reson8.backend.model.CollageInfo;
import com.rd.reson8.backend.model.CollageMixInfo;
import com.rd.reson8.collage.MixRecordUtil;
import com.rd.reson8.collage.utils.RCollageHandler;
import com.rd.reson8.collage.widget.VideoPreviewLayout;
import com.rd.reson8.common.BaseActivity;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.reson8.common.utils.Utils;
import com.rd.reson8.shoot.model.CRHosterInfo;
import com.rd.reson8.shoot.model.ModeInfo;
import com.rd.reson8.shoot.utils.RecorderAppConfig;
import com.rd.reson8.shoot.utils.ReleaseUtils;
import com.rd.reson8.tcloud.model.UserInfo;
import com.rd.reson8.tcloud.repository.Listener.UserActionListener;
import com.rd.reson8.ui.collage.widget.InviteCommonInfoLayout;
import com.rd.reson8.ui.collage.widget.InviteInfoLayout;
import com.rd.reson8.widget.RdCloudVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览合集
 */
public class PreviewInviteCollageActivity extends BaseActivity {
    @BindView(R.id.previewFrame)
    PreviewFrameLayout mPreviewFrame;
    @BindView(R.id.playerParent)
    FrameLayout mPlayerParent;
    @BindView(R.id.tvTitleBarTitle)
    TextView mTvTitleBarTitle;
    @BindView(R.id.btnTitleLeft)
    TextView mBtnTitleLeft;
    @BindView(R.id.btnTitleRight)
    TextView mBtnTitleRight;
    /**
     * Margin in pixels for every overlay in a cell. It is set to 5dp in initVideo, before any
     * layout-param helper reads it.
     */
    private int leftMargin;
    /**
     * Collage record from the last load. gotoMix replaces it with a fresh copy before joining, so
     * later joinImp and onStatusFailed calls read that newer state.
     */
    private CRInfo mCRInfo;
    private CollageInfo mCollageInfo;
    /**
     * Group id from the "param_gid" extra. It is used for the load, the release, the join and the
     * recording screens.
     */
    private String gid;
    /**
     * The only message code. initdata posts it and removes any pending copy first, so one load is
     * handled once.
     */
    private final int MSG_PREPARED = 501;
    /**
     * Runs the post-load setup on the main looper, because RCollageHandler reports back through a
     * callback. It does nothing while isRunning is false. A null record shows a retry dialog,
     * where "try again" reruns initdata and "cancel" finishes the screen.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PREPARED:
                    SysAlertDialog.cancelLoadingDialog();
                    if (isRunning) {
                        if (mCRInfo != null) {
                            // The owner of the collage gets a release button, and anyone else gets
                            // a follow button.
                            if (AbstractItemHolder.isSelf(mBtnTitleRight.getContext(), mCRInfo.getUid())) {
                                mBtnTitleRight.setTextColor(getResources().getColor(R.color.white));
                                mBtnTitleRight.setText(R.string.release_cr);
                                mBtnTitleRight.setVisibility(View.VISIBLE);
                                mBtnTitleRight.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        onHosterRelease();
                                    }
                                });
                            } else {
                                mBtnTitleRight.setVisibility(View.VISIBLE);
                                // The local follow flag is seeded from isFollow, while the button
                                // look comes from getYiguanzhu. onFollowImp later flips only
                                // mIsFollow.
                                mIsFollow = mCRInfo.isFollow();
                                Utils.refreshFollowState(mBtnTitleRight, mCRInfo.getYiguanzhu(), false);

                                mBtnTitleRight.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        onFollowImp(view.getContext());
                                    }
                                });
                            }
                            mTvTitleBarTitle.setText(mCRInfo.getVmname());
                            // The loaded record's title is copied into the collage info before the
                            // cells are built. The recording screens get this CollageInfo through
                            // joinImp.
                            mCollageInfo.setTitle(mCRInfo.getTitle());
                            initVideo();
                        } else {
                            SysAlertDialog.showAlertDialog(PreviewInviteCollageActivity.this, "", getString(R.string.loading_error), getString(R.string.try_again), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            initdata();
                                        }
                                    }, getString(R.string.cancel),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            finish();
                                        }
                                    });
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Width in pixels that overlays are scaled against. onCreate replaces the default with the
     * screen width.
     */
    private float maxWidth = 1000;
    /**
     * Mode returned by the load. It is passed unchanged to MixRecordUtil.gotoPart.
     */
    private ModeInfo modeInfo;
    /**
     * Follow state that onFollowImp toggles. It changes only after the server call succeeds.
     */
    private boolean mIsFollow = false;

    private Unbinder mUnbinder;
    /**
     * Publishes the collage for the current user. With no user it only cancels the loading dialog
     * and shows a load error.
     */
    private void onHosterRelease() {
        UserInfo userInfo = ServiceLocator.getInstance(this).getCurrentUser();
        if (userInfo != null) {
            MixRecordUtil.gotoCollageRelease(this, userInfo.getId(), gid, new MixRecordUtil.IGotoReleaseCallBack() {
                @Override
                public void onFailed() {
                    onToast(getString(R.string.load_error));
                }
            });
        } else {
            SysAlertDialog.cancelLoadingDialog();
            onToast(getString(R.string.load_error));
        }
    }

    /**
     * Cells in grid order. initVideo fills it, onStop stops each cell, and onDestroy recycles each
     * cell and then drops the list.
     */
    private List<VideoPreviewLayout> mVideoPreviewLayoutList = new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        TAG = PreviewInviteCollageActivity.class.getSimpleName();
        // Window flags are set before super.onCreate and setContentView. Fullscreen applies in
        // both orientations. The virtual bar is hidden only when the width is at least the height,
        // for example 1920x1080 but not 1080x1920.
        DisplayMetrics dm = CoreUtils.getMetrics();
        if ((float) dm.widthPixels / (dm.heightPixels + 0.f) < 1.f) {
            Window params = getWindow();
            params.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            Window params = getWindow();
            params.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (CoreUtils.checkDeviceVirtualBar(this)) {
                CoreUtils.hideVirtualBar(this);
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_invite_collage_layout);
        mUnbinder = ButterKnife.bind(this);
        // Without a logged-in user, a "user_need_login" local broadcast is sent and the screen
        // closes before any loading starts.
        if (getCurrentUser() == null) {
            AbstractItemHolder.sendLocalBroardcast(this, "user_need_login");
            finish();
            return;
        }

        gid = getIntent().getStringExtra("param_gid");
        if (TextUtils.isEmpty(gid)) {
            onToast(getString(R.string.param_vid_is_null));
            finish();
        } else if (CoreUtils.checkNetworkInfo(this) == 0) {
            onToast(getString(R.string.please_check_network));
            finish();
        } else {
            // The title is set to an empty placeholder so the info object has a title before the
            // load replaces it. The preview frame is kept square with aspect ratio 1.0.
            mVideoPreviewLayoutList.clear();
            mCollageInfo = new CollageInfo();
            mCollageInfo.setTitle("");

            // Cell overlays are sized from this width. For example, a 1080-pixel-wide screen lets
            // a cell text box reach at most 540 pixels minus the margin.
            maxWidth = dm.widthPixels;
            mPreviewFrame.setAspectRatio(1.0);
            mTvTitleBarTitle.setCompoundDrawablePadding(CoreUtils.dpToPixel(5));
            mTvTitleBarTitle.setTextColor(getResources().getColor(R.color.white));

            initdata();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Records page number 5 in the recorder config each time the screen becomes visible.
        RecorderAppConfig.getIntance().saveCurrentPage(5);
    }

    /**
     * Shows the loading dialog, which the MSG_PREPARED handler cancels. It is also the retry
     * action of the error dialog, so it may run more than once.
     */
    private void initdata() {
        SysAlertDialog.showLoadingDialog(this, R.string.loading);
        new RCollageHandler(this, getCurrentUid(), gid, new RCollageHandler.IRCollageListener() {
            @Override
            public void onSuccess(boolean successed, CRInfo crInfo, CollageInfo info, ModeInfo mode) {
                mCRInfo = crInfo;
                mCollageInfo = info;
                modeInfo = mode;
                // The handler is null after onDestroy, so a load that finishes late posts nothing.
                if (mHandler != null) {
                    mHandler.removeMessages(MSG_PREPARED);
                    mHandler.obtainMessage(MSG_PREPARED).sendToTarget();
                }
            }
        });
    }

    /**
     * Sends the inverse of the current follow flag for the collage owner. On success it flips the
     * flag and redraws the button. On failure it shows the server's error text and leaves the
     * state as it was.
     */
    private void onFollowImp(final Context context) {
        ServiceLocator.getInstance(context).getUserRepository().attention(!mIsFollow, mCRInfo.getUid(), new UserActionListener() {
            @Override
            public void onSuccess(String msg) {
                mIsFollow = !mIsFollow;
                Utils.refreshFollowState(mBtnTitleRight, mIsFollow, false);
            }

            @Override
            public void onFailed(String error) {
                Utils.onToast(context, error);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that comes back under request code 20 finishes this screen with result -11.
        // The caller that opened it through gotoPreviewCollage receives that -11 in turn.
        switch (requestCode) {
            case 20:
                if (resultCode == -11) {
                    setResult(-11);
                    finish();
                } else {
                    setResult(-11);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only stops playback here. Releasing the players is left to recycle in onDestroy, so the
        // cells can be used again after a restart.
        for (VideoPreviewLayout item : mVideoPreviewLayoutList) {
            item.getPreviewHolder().stop();
        }
    }

    private void recycle() {
        for (VideoPreviewLayout item : mVideoPreviewLayoutList) {
            item.getPreviewHolder().recycle();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages are removed and the handler is set to null so a late load callback
        // cannot rebuild views after unbind. recycle must run while the list still holds the
        // cells, before it is cleared.
        mHandler.removeMessages(MSG_PREPARED);
        mHandler = null;
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        recycle();

        if (mVideoPreviewLayoutList != null) {
            mVideoPreviewLayoutList.clear();
            mVideoPreviewLayoutList = null;
        }
        System.gc();
        System.runFinalization();
    }

    /**
     * Builds the cells in list order, with each view id equal to its index. A cell is added at
     * full size and then placed by setCustomRect with the part's RectF. Children added later draw
     * on top, so within a cell the video sits under the cover, and the cover sits under the labels
     * and buttons.
     */
    private void initVideo() {
        getResources().getColor(R.color.transparent_black20);

        // Clears the list so a rebuild does not keep references to old cells. The views already
        // added to mPlayerParent are not removed here.
        mVideoPreviewLayoutList.clear();
        final int textSize13 = 13;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        leftMargin = CoreUtils.dpToPixel(5);
        FrameLayout.LayoutParams lpText = new FrameLayout.LayoutParams((int) (maxWidth / 4) - leftMargin, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpText.gravity = Gravity.BOTTOM | Gravity.LEFT;
        lpText.leftMargin = leftMargin;
        lpText.bottomMargin = leftMargin;

        FrameLayout.LayoutParams lpJoinTime = new FrameLayout.LayoutParams((int) (maxWidth / 4) - leftMargin, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpJoinTime.gravity = Gravity.BOTTOM | Gravity.LEFT;
        lpJoinTime.leftMargin = leftMargin;
        lpJoinTime.bottomMargin = leftMargin;

        FrameLayout.LayoutParams lpAdd = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpAdd.gravity = Gravity.CENTER;
        int white = getResources().getColor(R.color.white);
        int len = mCollageInfo.getArrayList().size();
        String currentUid = getCurrentUid();
        int item_bg = mPlayerParent.getResources().getColor(R.color.relay_progress_bg);
        for (int i = 0; i < len; i++) {
            CollageMixInfo tmp = mCollageInfo.getArrayList().get(i);
            RectF temp = tmp.getRectF();

            final VideoPreviewLayout itemVideoParent = new VideoPreviewLayout(mPlayerParent.getContext(), null);
            final VideoPreviewLayout.PreviewHolder holder = new VideoPreviewLayout.PreviewHolder();

            itemVideoParent.setBackgroundColor(item_bg);
            itemVideoParent.setPreviewHolder(holder);
            itemVideoParent.setClearBorderLine(true);
            itemVideoParent.setId(i);
            mPlayerParent.addView(itemVideoParent, lp);
            mVideoPreviewLayoutList.add(itemVideoParent);

            itemVideoParent.setCustomRect(temp);
            // The first branch is for a non-host part whose status is not 2. It shows a blurred
            // default background with a centred join button. The second branch covers the host and
            // status 2, with a cover, a play button and possibly a video.
            if (!tmp.isHost() && tmp.getStatus() != 2) {
                ExtButton join = new ExtButton(this);
                join.setBackgroundResource(0);
                join.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_5));
                join.setTextColor(white);
                join.setGravity(Gravity.CENTER);
                if (tmp.getStatus() == 6) {//审核中
                    join.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.btn_under_review_collage, 0, 0);
                    join.setText(R.string.collage_under_review);
                    join.setEnabled(false);
                } else if (tmp.getStatus() == 1) {//编辑中
                    join.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.btn_occupied_collage, 0, 0);
                    // A part in editing can be resumed only by the user who holds it, matched by
                    // comparing the part uid with the current uid. Anyone else sees a disabled
                    // "occupied" button.
                    if (tmp.getPartUid().equals(currentUid)) {
                        join.setText(R.string.join_collage_continue);
                        onJoinClickListener listener = new onJoinClickListener(tmp.getPartId());
                        join.setOnClickListener(listener);
                    } else {
                        join.setText(R.string.join_collage_occupied);
                        join.setEnabled(false);
                    }
                } else {
                    join.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_collage_join, 0, 0);
                    join.setText(R.string.join_collage);
                    onJoinClickListener listener = new onJoinClickListener(tmp.getPartId());
                    join.setOnClickListener(listener);
                }

                SimpleDraweeView draweeView = new SimpleDraweeView(this);
                AbstractItemHolder.showBlur(draweeView, R.mipmap.collage_default_bg, 1, 1);
                itemVideoParent.addView(draweeView, lp);

                itemVideoParent.addView(join, lpAdd);
                // Only parts under review or in editing show the role tag. They also show the
                // participant info, but only when the part has user info.
                if (tmp.getStatus() == 6 || tmp.getStatus() == 1) {
                    if (tmp.getUserInfo() != null) {
                        InviteCommonInfoLayout inviteInfoLayout = new InviteCommonInfoLayout(this, tmp);
                        itemVideoParent.addView(inviteInfoLayout, getCRHosterTextParams(temp));
                    }
                    itemVideoParent.addView(initMixRole(tmp, textSize13, white), getCRHosterParams(temp));
                }
            } else {
                final boolean isPrivateComplete = tmp.getStatus() == 2;
                if (tmp.getStatus() == 2) {
                    // A status-2 part gets a cloud video view for its URL. It starts invisible and
                    // is handed to the holder, which the player calls in onStop and recycle go
                    // through.
                    RdCloudVideoView mRdCloudVideoView = new RdCloudVideoView(this);
                    mRdCloudVideoView.setPath(tmp.getVideoUrl());
                    mRdCloudVideoView.setVisibility(View.INVISIBLE);

                    itemVideoParent.addView(mRdCloudVideoView, lp);
                    holder.setRdCloudVideoView(mRdCloudVideoView);
                }

                if (tmp.isHost() || isPrivateComplete) {
                    SimpleDraweeView mImageView = new SimpleDraweeView(this);
                    holder.setCover(mImageView);
                    setConver(mImageView, tmp.getConverUrl());
                    itemVideoParent.addView(mImageView, lp);
                    if (tmp.getUserInfo() != null) {
                        InviteCommonInfoLayout inviteInfoLayout = new InviteCommonInfoLayout(this, tmp);
                        itemVideoParent.addView(inviteInfoLayout, getCRHosterTextParams(temp));
                    }
                }else{
                    InviteInfoLayout inviteInfoLayout = new InviteInfoLayout(this, tmp);
                    itemVideoParent.addView(inviteInfoLayout, lp);
                }
                // Host and status-2 cells get a centred play button, which is registered with the
                // holder, and a role tag in a bottom corner.
                if (tmp.isHost() || isPrivateComplete) {
                    ImageView mHostBtn = new ImageView(this, null);
                    mHostBtn.setImageResource(R.drawable.host_start_play);
                    holder.setBtnPlay(mHostBtn);
                    itemVideoParent.addView(mHostBtn, lpAdd);
                    itemVideoParent.addView(initMixRole(tmp, textSize13, white), getCRHosterParams(temp));
                }
            }
        }
    }

    /**
     * Builds the role tag, which says host or partner with a different background for each. It is
     * a single line with a marquee that repeats without end (limit -1). It is made focusable
     * because a marquee scrolls only when its view can take focus.
     */
    private View initMixRole(CollageMixInfo tmp, int textSize13, int white) {
        ExtTextView host = new ExtTextView(this, null);
        host.setSingleLine(true);
        host.setFocusable(true);
        host.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        host.setMarqueeRepeatLimit(-1);
        host.setTextSize(textSize13);
        host.setTextColor(white);
        if (tmp.isHost()) {
            host.setText(R.string.hoster);
            host.setBackgroundResource(R.mipmap.host_bg);
        } else {
            host.setText(R.string.parter);
            host.setBackgroundResource(R.drawable.video_type_tag_bg_big);
        }
        return host;
    }

    /**
     * Keeps the part id of one cell so that a tap on that cell's join button reaches gotoMix with
     * the right part.
     */
    private class onJoinClickListener implements android.view.View.OnClickListener {

        private int partId;

        public onJoinClickListener(int partId) {
            this.partId = partId;
        }

        @Override
        public void onClick(View view) {
            gotoMix(partId, view);
        }
    }

    /**
     * Checks in order: the owner cannot join their own collage; the cached record must be
     * available; the network must be up. The record is then fetched again and availability is
     * checked once more before joinImp. The button is disabled during the request so repeated taps
     * do not send repeated requests. Each failure path shown here turns it back on.
     */
    private void gotoMix(final int tmpPartId, final View view) {
        String uid = getCurrentUid();
        if (uid.equals(mCRInfo.getUid())) {
            onToast(getString(R.string.hoster_can_not_join));
        } else if (mCRInfo.isAvailable()) {
            if (CoreUtils.checkNetworkInfo(this) != 0) {
                view.setEnabled(false);
                final LiveData<ResourceList<CRInfo>> data = ServiceLocator.getInstance(null).getRelayRespository().get_relay(null, new RequestCRInfoParam(mCRInfo.getGid()));
                // observeForever has no lifecycle owner, so the observer removes itself on its
                // first delivery. This handles only one answer and keeps the observer from staying
                // registered.
                data.observeForever(new Observer<ResourceList<CRInfo>>() {
                    @Override
                    public void onChanged(@Nullable ResourceList<CRInfo> crInfoResourceList) {
                        data.removeObserver(this);
                        if (crInfoResourceList != null && crInfoResourceList.isSuccessful() && crInfoResourceList.data != null && crInfoResourceList.data.size() > 0) {
                            mCRInfo = crInfoResourceList.data.get(0);
                            if (mCRInfo.isAvailable()) {
                                joinImp(getCurrentUid(), tmpPartId, view);
                            } else {
                                view.setEnabled(true);
                                onStatusFailed();
                            }
                        } else {
                            view.setEnabled(true);
                            onToast(getString(R.string.please_check_network));
                        }
                    }
                });
            } else {
                onToast(getString(R.string.please_check_network));
            }
        } else {
            onStatusFailed();
        }
    }

    /**
     * Turns the group status into a message for "del", "fabu" or "overtime". Any other status
     * leaves msg null, so no toast is shown.
     */
    private void onStatusFailed() {
        String gStatus = mCRInfo.getGstatus();
        String msg = null;
        if (gStatus.equals("del")) {
            msg = getString(R.string.cr_delete_msg);
        } else if (gStatus.equals("fabu")) {
            msg = getString(R.string.cr_fabu_msg);
        } else if (gStatus.equals("overtime")) {
            msg = getString(R.string.cr_overtime_msg);
        }
        if (!TextUtils.isEmpty(msg)) {
            onToast(msg);
        }
    }

    /**
     * A role of 2 is refused with the once-per-user message. Otherwise a part id other than "-1"
     * from getCurrentUserPartId replaces the tapped id. For example, a user already holding part
     * "3" who taps part 5 is sent to part 3. Role 1 goes straight to recording, and other roles
     * must first succeed in ReleaseUtils.joinCR.
     */
    private void joinImp(String uid, int tmpPartId, final View view) {
        int role = RCollageHandler.getCurrentUserRole(uid, mCRInfo);
        if (role != 2) {
            String mJoinedPartId = mCRInfo.getCurrentUserPartId(uid);
            int partId = tmpPartId;
            if (!Integer.toString(-1).equals(mJoinedPartId)) {
                partId = Integer.parseInt(mJoinedPartId);
            }
            final int tmpId = partId;
            // getMbindex must be a numeric string, because parseInt throws NumberFormatException
            // on anything else.
            final int hostId = Integer.parseInt(mCRInfo.getMbindex());
            final CRHosterInfo crHosterInfo = new CRHosterInfo(mCRInfo.getUid(), mCRInfo.getCurrentPartCount(), mCRInfo.getMaxauthor(), mCRInfo.getCover(), mCRInfo.getTitle());
            if (role == 1) {
                view.setEnabled(true);
                MixRecordUtil.gotoPart(this, tmpId, gid, hostId, modeInfo, mCollageInfo, crHosterInfo, mCRInfo.getTimelimit());
            } else {
                //报名
                ReleaseUtils.joinCR(this, tmpId, gid, new ReleaseUtils.IRelease() {
                    @Override
                    public void onUploadSuccess(boolean successed, String msg) {
                        if (successed) {
                            MixRecordUtil.gotoPart(PreviewInviteCollageActivity.this, tmpId, gid, hostId, modeInfo, mCollageInfo, crHosterInfo, mCRInfo.getTimelimit());
                        } else {
                            view.setEnabled(true);
                            Log.e(TAG, "onUploadSuccess: " + msg);
                            onToast(getString(R.string.join_collage_failed));
                        }
                    }
                });
            }
        } else {
            view.setEnabled(true);
            onToast(getString(R.string.everyone_limit_once_collage));
        }
    }

    @OnClick(R.id.btnTitleLeft)
    public void onMBtnTitleLeftClicked() {
        finish();
    }

    /**
     * Places the role tag at the bottom of a cell. Cells whose fractional width is at most
     * MIN_WIDTH put it at the bottom left, and wider cells put it at the bottom right. For
     * example, a width of 0.33 goes left and 0.5 goes right.
     */
    private FrameLayout.LayoutParams getCRHosterParams(RectF rectF) {
        FrameLayout.LayoutParams lpHost = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpHost.bottomMargin = leftMargin;
        if (rectF.width() <= MIN_WIDTH) {
            lpHost.gravity = Gravity.BOTTOM | Gravity.LEFT;
            lpHost.leftMargin = leftMargin;
        } else {
            lpHost.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            lpHost.rightMargin = leftMargin;
        }
        return lpHost;
    }

    /**
     * Width threshold, as a fraction of the frame, that separates narrow cells from wide ones in
     * both layout helpers.
     */
    private final float MIN_WIDTH = 0.35f;
    /**
     * Limits the info box to the cell's width, capped at half the frame, minus the margin. For
     * example, with maxWidth 1080, a width of 0.3 gives 324 minus the margin, and 0.8 is capped to
     * 540 minus the margin. Narrow cells raise the box by 25dp so it sits above the role tag,
     * which is bottom-left in those cells too.
     */
    private FrameLayout.LayoutParams getCRHosterTextParams(RectF rectF) {
        int max = (int) (maxWidth * Math.min(0.5f, rectF.width())) - leftMargin;
        FrameLayout.LayoutParams lpText = new FrameLayout.LayoutParams(max, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpText.gravity = Gravity.BOTTOM | Gravity.LEFT;
        lpText.leftMargin = leftMargin;
        if (rectF.width() <= MIN_WIDTH) {
            lpText.bottomMargin = leftMargin + CoreUtils.dpToPixel(25);
        } else {
            lpText.bottomMargin = leftMargin;
        }
        return lpText;
    }

    /**
     * Opens this screen with the group id under request code 20, whose result onActivityResult of
     * a launching screen can match. A plain ContextWrapper is unwrapped once, and its base context
     * is cast to Activity. A context that is neither starts nothing.
     */
    public static void gotoPreviewCollage(Context context, String gid) {
        Intent intent = new Intent(context, PreviewInviteCollageActivity.class);
        intent.putExtra("param_gid", gid);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 20);
        } else if (context instanceof ContextWrapper) {
            Context tmp = ((ContextWrapper) context).getBaseContext();
            ((Activity) tmp).startActivityForResult(intent, 20);
        }
    }
}
