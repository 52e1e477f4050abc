/*
 * Shows an invitation to join a collage or relay, described by a CRInfo passed in the intent.
 * onCreate needs a logged-in user and that extra, and finishes without them; otherwise init fills
 * the dialog with the blurred cover, inviter name, title and music. The left button declines
 * through the IM message manager and returns RESULT_CANCELED. The right button checks
 * availability, upload state and network, refetches the CRInfo by its gid, and hands the fresh
 * copy, or the original on failure, to onBtnRight. onBtnRight opens the collage preview or the
 * relay host. Back is disabled, so one of the two buttons must be used.
 */
package com.rd.reson8.ui.collage;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.APICallbackImpl;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.api.crs.RequestCRInfoParam;
import com.rd.reson8.backend.model.CRInfo;
import com.rd.reson8.common.BaseActivity;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.tcloud.im.TCC2CMessageMgr;
import com.rd.reson8.ui.message.MessageReaderHandler;
import com.rd.reson8.ui.relay.RelayHostActivity;

public class ReceivedInviteActivity extends BaseActivity {

    /**
     * Intent extra key under which the caller puts a Parcelable CRInfo; if it is missing, the
     * screen shows an expired-parameter toast and closes.
     */
    public static final String PARAM_INFO = "param_info";
    @BindView(R.id.cover)
    SimpleDraweeView mCover;
    @BindView(R.id.dialog_imageview)
    SimpleDraweeView mDialogImageview;
    @BindView(R.id.dialog_title)
    TextView mDialogTitle;
    @BindView(R.id.dialog_msg)
    TextView mDialogMsg;
    @BindView(R.id.music_title)
    TextView mMusicTitle;
    @BindView(R.id.music_layout)
    FrameLayout mMusicLayout;
    @BindView(R.id.music_artist)
    TextView mMusicArtist;
    @BindView(R.id.left_button)
    TextView mLeftButton;
    @BindView(R.id.right_button)
    TextView mRightButton;
    private Unbinder mUnbinder;
    /**
     * The invitation as received; it remains the fallback if the refetch fails or returns nothing.
     */
    private CRInfo mCRInfo;
    /**
     * Set once a join fetch is in flight so that further right-button taps don't start another; it
     * is never reset because onBtnRight finishes the activity.
     */
    private boolean mJoinPending;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_received_invite);
        TAG = ReceivedInviteActivity.class.getSimpleName();
        mUnbinder = ButterKnife.bind(this);
        if(getCurrentUser()==null){
            // Without a user, the "user_need_login" local broadcast is sent and the screen closes
            // before any field of mCRInfo is read.
            AbstractItemHolder.sendLocalBroardcast(this,"user_need_login");
            finish();
        }else{
            mCRInfo = getIntent().getParcelableExtra(PARAM_INFO);
            if (mCRInfo == null) {
                onToast(getString(R.string.param_expired));
                finish();
            } else {
                new MessageReaderHandler(this).setAllAtRead(10);
                init();
                mLeftButton.setText(R.string.latter);
                mRightButton.setText(R.string.join);
            }
        }
    }

    private void init() {
        String cover = mCRInfo.getCover();
        String title = mCRInfo.getTitle();
        String name = mCRInfo.getNicheng();
        String musicName = mCRInfo.getVmname();
        String avatar = mCRInfo.getHeadpic();
        AbstractItemHolder.showBlur(mCover, cover, 4, 4);
        mDialogTitle.setVisibility(View.VISIBLE);
        // The format string is chosen by isCollage, and the inviter's nickname is inserted into
        // it.
        mDialogTitle.setText(getString(mCRInfo.isCollage() ? R.string.invite_join_collage : R.string.invite_join_relay, name));
        // A null or empty title clears the message view instead of leaving earlier text in it.
        if (!TextUtils.isEmpty(title)) {
            mDialogMsg.setText(title);
        } else {
            mDialogMsg.setText("");
        }
        String musicId = mCRInfo.getVmid();
        // No music id hides the whole music block. Otherwise the title shows, and the artist shows
        // only when the id isn't "-1" and an artist exists; for example, id "-1" with a non-empty
        // artist still hides the artist line.
        if (TextUtils.isEmpty(musicId)) {
            mMusicLayout.setVisibility(View.GONE);
        } else {
            mMusicTitle.setText(musicName);
            String artist = mCRInfo.getVmgeshou();
            if (!musicId.equals(Integer.toString(-1)) && !TextUtils.isEmpty(artist)) {
                mMusicArtist.setText(artist);
                mMusicArtist.setVisibility(View.VISIBLE);
            } else {
                mMusicArtist.setVisibility(View.GONE);
            }
        }
        // The inviter's avatar URL is loaded into the dialog image through setConver.
        setConver(mDialogImageview, avatar);
    }

    @OnClick({R.id.left_button, R.id.right_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                // Passes the invitation's gid to the message manager's onInviteCRPart before
                // reporting RESULT_CANCELED to the caller.
                TCC2CMessageMgr.getInstance(this).onInviteCRPart(mCRInfo.getGid());
                setResult(RESULT_CANCELED);// 拒绝
                finish();
                break;
            case R.id.right_button:
                // An unavailable invitation goes to the status branch and closes. An upload in
                // progress or no network only shows a toast and keeps the screen open for a retry.
                if (mCRInfo.isAvailable()) {
                    if (!APICallbackImpl.getInstance().isUploading()) {
                        // A result of 0 from checkNetworkInfo is treated as no connection.
                        if (CoreUtils.checkNetworkInfo(this) != 0) {
                            if (mJoinPending) {
                                break;
                            }
                            mJoinPending = true;
                            // Refetches by gid, so the join decision uses the server's current
                            // state rather than the copy from the intent.
                            LiveData<ResourceList<CRInfo>> data = ServiceLocator.getInstance(null).getRelayRespository().get_relay(null, new RequestCRInfoParam(mCRInfo.getGid()));
                            // observeForever has no lifecycle owner, so the observer removes
                            // itself on its first value. Any value that is null, unsuccessful or
                            // empty falls back to mCRInfo.
                            data.observeForever(new Observer<ResourceList<CRInfo>>() {
                                @Override
                                public void onChanged(@Nullable ResourceList<CRInfo> crInfoResourceList) {
                                    data.removeObserver(this);
                                    if (crInfoResourceList != null && crInfoResourceList.isSuccessful() && crInfoResourceList.data != null && crInfoResourceList.data.size() > 0) {
                                        CRInfo info = crInfoResourceList.data.get(0);
                                        onBtnRight(info);
                                    } else {
                                        onBtnRight(mCRInfo);
                                    }
                                }
                            });
                        } else {
                            onToast(getString(R.string.please_check_network));
                        }
                    } else {
                        onToast(getString(R.string.isUploadingMessageMsg));
                    }
                } else {
                    // Known status codes map to messages; an unknown or empty status closes the
                    // screen without a toast.
                    String status = mCRInfo.getGstatus();
                    if (!TextUtils.isEmpty(status)) {
                        String msg = null;
                        if (status.equals("del")) {
                            msg = getString(R.string.cr_delete_msg);
                        } else if (status.equals("fabu")) {
                            msg = getString(R.string.cr_fabu_msg);
                        } else if (status.equals("overtime")) {
                            msg = getString(R.string.cr_overtime_msg);
                        }
                        if (!TextUtils.isEmpty(msg)) {
                            onToast(msg);
                        }
                    }
                    finish();
                }
                break;
        }
    }

    private void onBtnRight(CRInfo info) {
        // The screen is finished first, so it closes whether the path below starts another screen
        // or only shows a toast.
        finish();
        // info may be the refetched copy, which can differ from the intent's copy, so availability
        // is tested again here.
        if (info.isAvailable()) {
            if (info.isCollage()) {
                RecorderAPIImpl.getInstance().onCollage(this, null);
                PreviewInviteCollageActivity.gotoPreviewCollage(this, info.getGid());
            } else {
                RelayHostActivity.gotoRelayHost(this, info.getGid(), info.getTitle());
            }
        } else {
            // Uses the same status-to-message mapping as onViewClicked, applied to the possibly
            // refreshed status.
            String gstatus = info.getGstatus();
            if (!TextUtils.isEmpty(gstatus)) {
                String msg = null;
                if (gstatus.equals("del")) {
                    msg = getString(R.string.cr_delete_msg);
                } else if (gstatus.equals("fabu")) {
                    msg = getString(R.string.cr_fabu_msg);
                } else if (gstatus.equals("overtime")) {
                    msg = getString(R.string.cr_overtime_msg);
                }
                if (!TextUtils.isEmpty(msg)) {
                    onToast(msg);
                }
            }
        }
    }

    /**
     * An empty override disables back, leaving the two buttons as the only way to leave.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset keep unbind from running twice, which would throw.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        // Requests garbage collection and finalization after unbinding; both are only hints to the
        // VM.
        System.gc();
        System.runFinalization();
    }
}
