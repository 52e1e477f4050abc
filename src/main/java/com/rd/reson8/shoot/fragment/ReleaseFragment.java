/*
 * Builds the screen shown before a recorded or edited short video is published, and keeps it in
 * step with the shared short-video state held by RecorderAPIImpl. onCreateView picks the buttons,
 * labels and cover icon from the recording module and the host flags given earlier through
 * setFromCollage, and initView then embeds the publish form fragment and shows the current music.
 * Clicks go to the hosting activity through IFragmentRelease and IShootMenuListener. Music picked
 * in another screen comes back through onActivityResult with request code 101 and is written into
 * the shared state. When the music has no icon URL, a worker thread extracts its embedded artwork
 * and hands the result to a main-thread Handler.
 */
package com.rd.reson8.shoot.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.ui.ExtButton;
import com.rd.lib.ui.ExtTextView;
import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.common.fragment.BaseFragment;
import com.rd.reson8.common.utils.BitmapUtils;
import com.rd.reson8.common.utils.PathUtils;
import com.rd.reson8.common.utils.StringUtils;
import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.reson8.common.utils.ThreadPoolUtils;
import com.rd.reson8.common.widget.ClickLayout;
import com.rd.reson8.shoot.R;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.RecorderAPIImpl.RecorderAPISetting;
import com.rd.reson8.shoot.api.PublishVideoBaseFragment;
import com.rd.reson8.shoot.listener.IFragmentRelease;
import com.rd.reson8.shoot.listener.IShootMenuListener;
import com.rd.reson8.shoot.model.MusicInfoImpl;
import com.rd.reson8.tcloud.model.MusicInfo;
import com.rd.vecore.VirtualVideo;

/**
 * 发布表单
 */
public class ReleaseFragment extends BaseFragment {
    /**
     * Publish form supplied by RecorderAPIImpl and embedded in mLlPublishView; the title,
     * challenge and notify getters below read from it and fall back to defaults while it is null.
     */
    private PublishVideoBaseFragment fragment;
    @BindView(R.id.rl_title_view)
    RelativeLayout mRlTitleView;
    @BindView(R.id.btn_release_filter)
    ExtTextView mBtnReleaseFilter;

    @BindView(R.id.iv_release_back)
    ImageView mIvReleaseBack;

    @BindView(R.id.tv_topic_complete)
    TextView mTvTopicComplete;

    @BindView(R.id.iv_cd_cover)
    SimpleDraweeView mIvCdCover;
    @BindView(R.id.iv_music_node)
    LottieAnimationView mIvMusicNode;

    @BindView(R.id.tv_music_name)
    TextView mTvMusicName;

    @BindView(R.id.btn_release_trim_music)
    ExtTextView mBtnReleaseTrimMusic;

    @BindView(R.id.btn_release_effect)
    ExtTextView mBtnReleaseEffect;

    @BindView(R.id.btn_release_trim)
    ExtTextView mBtnReleaseTrim;

    @BindView(R.id.btn_save_to_gallery)
    CheckBox mBtnSaveToGallery;

    @BindView(R.id.btn_release)
    ExtButton mBtnRelease;
    @BindView(R.id.btn_release_cover)
    ExtButton mReleaseCover;
    @BindView(R.id.ll_right_menu)
    LinearLayout mLlRightMenu;

    @BindView(R.id.btn_release_move_draft)
    ExtButton mReleaseMoveDraft;
    @BindView(R.id.share_video_type)
    ExtButton mShareVideoType;

    @BindView(R.id.ll_publish_view)
    ClickLayout mLlPublishView;

    private Unbinder mUnbinder;

    private IFragmentRelease mReleaseHandler;
    private Animation mCdRotate;
    /**
     * Only recycled in onDestroyView; nothing shown here assigns it.
     */
    private Bitmap mLastBmp;
    private IShootMenuListener mShootMenuListener;
    /**
     * Square crop of the shared cover bitmap, made in onCreateView; this fragment owns it and
     * recycles it on rebuild and in onDestroyView.
     */
    private Bitmap mCacheCover;
    /**
     * Both host flags are read in onCreateView and initView, so setFromCollage has to run before
     * the view is created or they stay false.
     */
    private boolean isHost = false;
    private boolean isHostRelease = false;
    /**
     * what codes passed from the thumbnail worker thread to mHandler.
     */
    private final int MSG_MUSIC_THUMB_FAILED = 4156;
    private final int MSG_MUSIC_THUMB_SUCCESS = 4157;

    public ReleaseFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_release, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        /**
         * 草稿箱不显示
         */
        boolean isVideoInfoTypeDraft = RecorderAPIImpl.getInstance().getShortVideoInfo().getVideoInfoType() == 2;
        // The move-to-draft button needs both host flags set and a video info type other than 2.
        mReleaseMoveDraft.setVisibility(!isVideoInfoTypeDraft && isHost && isHostRelease ? View.VISIBLE : View.GONE);
        mReleaseCover.setVisibility(isHostRelease ? View.VISIBLE : View.GONE);

        int recorderModule = RecorderAPIImpl.getInstance().getShortVideoInfo().getMShortModule();
        //录制 编辑后进入发布界面 显示Filter
        if (recorderModule != RecorderAPISetting.MODULE_COLLAGE && RecorderAPIImpl.getInstance().getShortVideoInfo().isImportedVideo()) {
            mBtnReleaseFilter.setVisibility(View.VISIBLE);
        }

        if (recorderModule == RecorderAPISetting.MODULE_RELAY) {
            if (isHost) {
                if (isHostRelease)
                    mBtnRelease.setText(R.string.release_release);
                else
                    mBtnRelease.setText(R.string.release_start_relay);
            } else {
                mBtnRelease.setText(R.string.pushmyrelay);
                mReleaseCover.setVisibility(View.GONE);
                // A non-host relay part that uses the host's music may not trim or change it, so
                // both music controls are disabled.
                if (RecorderAPIImpl.getInstance().getShortVideoInfo().isPart()) {
                    if (RecorderAPIImpl.getInstance().getShortVideoInfo().getIsHosterMusic()) {
                        mBtnReleaseTrimMusic.setEnabled(false);
                        mIvCdCover.setEnabled(false);
                    }
                }
            }
        } else if (recorderModule == RecorderAPISetting.MODULE_COLLAGE) {
            int crType = RecorderAPIImpl.getInstance().getShortVideoInfo().getCRType();
            // A CR type of 101 always gets the plain release label, whatever the host flags are.
            if (crType == 101) {
                mBtnRelease.setText(R.string.release_release);
            } else {
                if (isHost) {
                    if (isHostRelease)
                        mBtnRelease.setText(R.string.release_release);
                    else {
                        mLlRightMenu.setVisibility(View.GONE);
                        mBtnRelease.setText(R.string.startstitching);
                    }
                } else {
                    mLlRightMenu.setVisibility(View.GONE);
                    mBtnRelease.setText(R.string.pushmystitching);
                    // Adds a top icon only; the 0 arguments leave the other sides without a
                    // drawable.
                    mBtnRelease.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.pushmystitching, 0, 0);
                    mReleaseCover.setVisibility(View.GONE);
                    mBtnSaveToGallery.setVisibility(View.GONE);
                }
            }
        } else {
            mBtnRelease.setText(R.string.release_release);
            final Bitmap coverBmp = RecorderAPIImpl.getInstance().getShortVideoInfo().getCoverBmp();
            if (coverBmp != null && !coverBmp.isRecycled()) {
                // Crops the cover to a centred square for the button icon. Example: a 720x1280
                // cover gives w = 720, a 720x720 crop, and bounds of min(720, 28dp in pixels),
                // e.g. 84px at density 3.
                int w = Math.min(coverBmp.getWidth(), coverBmp.getHeight());
                final Bitmap bitmap = BitmapUtils.cropCenter(coverBmp, w, w);
                Drawable d = new BitmapDrawable(getResources(), bitmap);
                int imgSize = Math.min(w, CoreUtils.dpToPixel(28.0F));
                d.setBounds(new Rect(0, 0, imgSize, imgSize));
                mReleaseCover.setCompoundDrawables(null, d, null, null);
                // Any crop from a previous view creation is recycled before it is replaced, so
                // only one cached crop is alive at a time.
                if (null != mCacheCover) {
                    mCacheCover.recycle();
                    mCacheCover = null;
                }
                // If cropCenter returned the source bitmap itself, it stays owned by the
                // short-video info and is not cached, so this fragment never recycles it.
                if (bitmap != coverBmp) {
                    mCacheCover = bitmap;
                }
            } else {
                mReleaseCover.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.cover, 0, 0);
            }
        }
        // Re-applies the saved share type so the button label and icon match the stored value.
        initShareType(RecorderAPIImpl.getInstance().getShortVideoInfo().getShareType());


        onReleaseMenuShow();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * Chooses between the video-trim button and the effect button for the current module. It runs
     * from onCreateView and is public, so it null-checks mBtnReleaseTrim, which is null before
     * binding and after onDestroyView unbinds.
     */
    public void onReleaseMenuShow() {
        int module = RecorderAPIImpl.getInstance().getShortVideoInfo().getMShortModule();
        if (module == 0) {
            //判断视频时长是否超过18s
            if (RecorderAPIImpl.setting.maxVideoDuration >= 18 * 1000 && (VirtualVideo.getMediaInfo(RecorderAPIImpl.getInstance().getShortVideoInfo().getEditingVideoPath(), null) > 18)) {
                if (mBtnReleaseTrim != null) {
                    mBtnReleaseTrim.setVisibility(View.VISIBLE);
                    mBtnReleaseEffect.setVisibility(View.GONE);
                }
            } else {
                if (mBtnReleaseTrim != null) {
                    mBtnReleaseTrim.setVisibility(View.GONE);
                    if (module != 1) {
                        mBtnReleaseEffect.setVisibility(View.VISIBLE);
                    } else {
                        mBtnReleaseEffect.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            if (mBtnReleaseTrim != null) {
                mBtnReleaseTrim.setVisibility(View.GONE);
                if (module != 1) {
                    mBtnReleaseEffect.setVisibility(View.VISIBLE);
                } else {
                    mBtnReleaseEffect.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement both IFragmentRelease and IShootMenuListener, or these
        // casts throw ClassCastException on attach.
        mReleaseHandler = (IFragmentRelease) context;
        mShootMenuListener = (IShootMenuListener) context;
    }

    public String getVideoTitle() {
        // HTML tags are stripped from the title; with no publish form an empty string is passed
        // through instead.
        return StringUtils.delHTMLTag(this.fragment != null ? this.fragment.getVideoTitle() : "");
    }


    public String getJoin_tiaozhanId() {
        return this.fragment != null ? this.fragment.getJoin_tiaozhanId() : "";
    }

    public String getGroup_des() {
        return this.fragment != null ? this.fragment.getGroup_des() : "";
    }

    public String getNotify_uid_list() {
        return this.fragment != null ? this.fragment.getNotify_uid_list() : "";
    }

    public int getTiaozhanEndTime() {
        // Without a publish form the end time defaults to 1.
        return this.fragment != null ? this.fragment.getTiaozhanEndTime() : 1;
    }

    public long getTiaozhanStartTime() {
        // Without a publish form the start time defaults to the current time in epoch seconds.
        return this.fragment != null ? this.fragment.getTiaozhanStartTime() : System.currentTimeMillis() / 1000;
    }

    /**
     * Called from onViewCreated, after onCreateView has read the host flags and bound the views.
     */
    private void initView() {
        fragment = RecorderAPIImpl.getInstance().getPublishFragment();
        if (fragment != null) {
            fragment.setStar(getCurrentUser().isStar());
        }
        int mShortModule = RecorderAPIImpl.getInstance().getShortVideoInfo().getMShortModule();
        if (fragment != null) {
            // A normal video (the shoot module) is always published as host release, whatever the
            // collage flags say.
            if (mShortModule == RecorderAPISetting.MODULE_SHOOT)
                fragment.setHost(true, true, mLlPublishView);
            else
                fragment.setHost(isHost, isHostRelease, mLlPublishView);
            fragment.setHideChallenge(false);
            // Replacing rather than adding keeps a single publish form in the container when the
            // view is created again.
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.replace(R.id.ll_publish_view, fragment);
            ft.commit();
        }

        // With music already set, setCdCover shows its icon and name; otherwise only the
        // trim-music button's enabled state is updated from existsMusic.
        MusicInfoImpl mi = RecorderAPIImpl.getInstance().getMusicInfo();
        if (mi != null) {
            setCdCover(mi);
        } else {
            Boolean exists = RecorderAPIImpl.getInstance().existsMusic(true);
            if (mShortModule == RecorderAPISetting.MODULE_COLLAGE)
                mBtnReleaseTrimMusic.setEnabled(exists);
            else
                mBtnReleaseTrimMusic.setEnabled(exists);
        }
        mBtnSaveToGallery.setChecked(RecorderAPIImpl.getInstance().getShortVideoInfo().getSaveToGallery());

        //音乐的动画
        mIvMusicNode.setImageAssetsFolder("images");
        // The rotate animation is loaded once and reused when the view is created again.
        if (null == mCdRotate) {
            mCdRotate = AnimationUtils.loadAnimation(getContext(),
                    R.anim.music_cover_rotate);
        }
        mIvCdCover.setAnimation(mCdRotate);
        mIvCdCover.startAnimation(mCdRotate);
    }

    /**
     * Stores the collage host flags; call before the fragment's view is created, since
     * onCreateView and initView read them.
     */
    public void setFromCollage(boolean host, boolean release) {
        this.isHost = host;
        this.isHostRelease = release;
    }

    @OnClick(R.id.iv_release_back)
    public void onBack() {
        mReleaseHandler.onBack();
    }

    @OnClick(R.id.btn_release_effect)
    public void onEffectClick() {
        mReleaseHandler.onEffect();
    }

    @OnClick(R.id.tv_topic_complete)
    public void onTopicComplete() {

    }

    @OnClick(R.id.btn_release)
    public void onReleaseClick() {
        mReleaseHandler.onPublish();
    }

    @OnClick(R.id.btn_release_voice)
    public void onVoiceClick() {
        mReleaseHandler.onVoice();
    }

    @OnClick(R.id.btn_release_trim_music)
    public void onTrimMusicClick() {
        mReleaseHandler.onTrim();
    }

    @OnClick(R.id.btn_release_doodle)
    public void onDoodleClick() {
        mReleaseHandler.onDoodle();
    }

    @OnClick(R.id.btn_release_trim)
    public void onTrimVideoClick() {
        mReleaseHandler.onVideoTrim();
    }

    @OnClick(R.id.iv_cd_cover)
    public void onMusicChange() {
        //伴唱不可选择音乐
        if (RecorderAPIImpl.getInstance().getShortVideoInfo().isPart()) {
            if (!RecorderAPIImpl.getInstance().getShortVideoInfo().getIsHosterMusic()) {
                RecorderAPIImpl.getInstance().onChangeMusic(getActivity(), 101);
            }
        } else {
            RecorderAPIImpl.getInstance().onChangeMusic(getActivity(), 101);
        }
    }

    @OnCheckedChanged(R.id.btn_save_to_gallery)
    public void onSaveToDraftChanged(boolean mChecked) {
        // Writes the checkbox straight into the shared short-video info, which initView reads back
        // on the next view creation.
        RecorderAPIImpl.getInstance().getShortVideoInfo().setSaveToGallery(mChecked);
    }

    private void setCdCover(MusicInfo info) {
        // Makes the cover view draw its image as a circle.
        RoundingParams roundingParams = RoundingParams.asCircle();
        mIvCdCover.getHierarchy().setRoundingParams(roundingParams);

        String musicTitle = info.getTitle();
        String musicAuthor = info.getAuthor();

        String URL = info.getMusicIconUrl();
        if (!TextUtils.isEmpty(URL)) {
            Uri uri;
            if (URL.startsWith("/")) {
                uri = Uri.parse("file://" + URL);
            } else {
                uri = Uri.parse(URL);
            }

            mIvCdCover.setImageURI(uri);
        } else {

            // With no icon URL, the artwork embedded in the music file is extracted on a worker
            // thread.
            loadMusicThumb(info.getMusicPath());
        }
        // Title and author are joined with two spaces; a null part shows as the text "null".
        mTvMusicName.setText(musicTitle + "  " + musicAuthor);
    }


    /**
     * Runs on the thread pool and never touches views. It decodes the embedded picture, scales it
     * to 200x200, saves it as a temporary PNG, recycles the bitmap and posts the file path. No
     * picture, a failed scale or any exception posts the failure code instead.
     */
    private void loadMusicThumb(final String filePath) {
        ThreadPoolUtils.executeEx(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(filePath);
                    byte[] embedPic = retriever.getEmbeddedPicture();
                    if (embedPic != null) {
                        Bitmap bmp = BitmapFactory.decodeByteArray(embedPic, 0, embedPic.length);
                        bmp = BitmapUtils.getBitmap(bmp, 200, 200);
                        if (bmp != null) {
                            String musicthumb = PathUtils.getTempFileNameForSdcard("music_thumb", "png");
                            BitmapUtils.saveBitmapToFile(bmp, musicthumb, true);
                            bmp.recycle();
                            mHandler.obtainMessage(MSG_MUSIC_THUMB_SUCCESS, musicthumb).sendToTarget();
                        } else
                            mHandler.sendEmptyMessage(MSG_MUSIC_THUMB_FAILED);
                    } else
                        mHandler.sendEmptyMessage(MSG_MUSIC_THUMB_FAILED);
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(MSG_MUSIC_THUMB_FAILED);
                } finally {
                    try {
                        // The retriever is released on every path; an error while releasing is
                        // only logged.
                        retriever.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Created with the fragment, so it delivers on the creating thread's looper, where the image
     * view may be updated.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message can arrive after the view is unbound or the fragment is detached; then the
            // result is dropped.
            if (mIvCdCover == null || getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case MSG_MUSIC_THUMB_FAILED:
                    Uri uri = Uri.parse("res://" + getActivity().getPackageName() + "/" + R.drawable.music_cover_default);
                    mIvCdCover.setImageURI(uri);
                    break;
                case MSG_MUSIC_THUMB_SUCCESS:
                    Uri uri2 = Uri.parse("file://" + msg.obj);
                    mIvCdCover.setImageURI(uri2);
                    break;
            }
        }
    };


    /**
     * Stores the picked music in the shared state and rebuilds playback. The original video sound
     * is muted and the music level is raised to 50 only when it is below 20: a factor of 10
     * becomes 50, while 30 is kept. The player is reset before reload so the new track is used.
     */
    private void onMusicResult(MusicInfo info) {
        mIvMusicNode.setVisibility(View.VISIBLE);
        MusicInfoImpl musicInfoImpl = new MusicInfoImpl(info);
        RecorderAPIImpl.getInstance().getShortVideoInfo().setMusicInfo(musicInfoImpl);
        RecorderAPIImpl.getInstance().setOriginalMixFactor(0);// 更换音乐把视频原声音量置为0.
        if (RecorderAPIImpl.getInstance().getShortVideoInfo().getMusicMixFactor() < 20)
            RecorderAPIImpl.getInstance().getShortVideoInfo().setMusicMixFactor(50);

        mReleaseHandler.getPlayer().reset();
        mReleaseHandler.reload();
        setCdCover(info);
        Boolean exists = RecorderAPIImpl.getInstance().existsMusic(true);
        mBtnReleaseTrimMusic.setEnabled(exists);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 101 is the request code passed to onChangeMusic in onMusicChange.
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                MusicInfo info = data.getParcelableExtra("music_info");
                if (info == null)
                    return;

                // Music that existsMusic rejects is ignored, leaving the current music in place.
                if (!RecorderAPIImpl.getInstance().existsMusic(info))
                    return;

                onMusicResult(info);

            }
        }
    }

    @Override
    public void onDestroyView() {
        if (mLastBmp != null) {
            mLastBmp.recycle();
            mLastBmp = null;
        }
        super.onDestroyView();
        // Unbinding nulls the bound views, which is why onReleaseMenuShow and mHandler check for
        // null.
        mUnbinder.unbind();
        mUnbinder = null;
        if (null != mCacheCover) {
            mCacheCover.recycle();
            mCacheCover = null;
        }
    }


    @OnClick(R.id.btn_release_cover)
    public void onMReleaseCoverClicked() {
        if (null != mShootMenuListener) {
            mShootMenuListener.onCover();
        }
    }

    @OnClick(R.id.btn_release_move_draft)
    public void onMReleaseMoveDraftClicked() {
        if (null != mShootMenuListener) {
            mShootMenuListener.onMoveDraft();
        }
    }

    @OnClick(R.id.btn_release_filter)
    public void onViewClicked() {
        if (null != mReleaseHandler) {
            mReleaseHandler.onFilter();
        }
    }

    @OnClick(R.id.share_video_type)
    public void onShareType() {
        SysAlertDialog.showListviewAlertMenu(getContext(), getString(R.string.dialog_share_video_title),
                getResources().getStringArray(R.array.share_video_type), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The tapped list index is used directly as the share type, so the
                        // share_video_type array order must match types 0, 1 and 2.
                        initShareType(which);
                    }
                }, null, false).setCanceledOnTouchOutside(true);
    }

    /**
     * Maps a share type to a label and top icon and saves it in the shared state. Types 2 and 1
     * get their own labels; any other value, such as -1 or 5, is stored as 0 and shown as the open
     * option.
     */
    private void initShareType(int type) {
        int strId;
        int topId;
        if (type == 2) {
            strId = R.string.share_video_friend;
            topId = R.mipmap.release_video_friend;
            RecorderAPIImpl.getInstance().getShortVideoInfo().setShareType(2);
        }else if(type == 1){
            strId = R.string.share_video_mine;
            topId = R.mipmap.release_video_mine;
            RecorderAPIImpl.getInstance().getShortVideoInfo().setShareType(1);
        } else {
            RecorderAPIImpl.getInstance().getShortVideoInfo().setShareType(0);
            strId = R.string.share_video_open;
            topId = R.mipmap.release_video_open;
        }

        mShareVideoType.setText(strId);
        mShareVideoType.setCompoundDrawablesWithIntrinsicBounds(0, topId, 0, 0);
    }
}
