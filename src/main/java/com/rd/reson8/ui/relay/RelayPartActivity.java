/*
 * Screen for choosing which relay video parts to merge. A three-column grid shows candidates: the
 * host video for a new relay, or the status-2 parts of a joined relay loaded through
 * RelayPartActivityModel, then the part video and any clips trimmed from the gallery. A horizontal
 * strip holds the checked parts. Parts are checked through the "action_item_click_view" broadcast,
 * and a grid click opens a preview player instead. Confirming walks the strip with
 * downLoadingIndex, caching each remote part (and host music when set) through the
 * downAllVideo/onSuccessImp chain. prepareReleaseVideo then builds MediaObjects in strip order and
 * opens RelayPreviewActivity.
 */
package com.rd.reson8.ui.relay;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rd.downfile.utils.DownLoadUtils;
import com.rd.downfile.utils.IDownListener;
import com.rd.http.MD5;
import com.rd.lib.ui.ExtButton;
import com.rd.lib.ui.PreviewFrameLayout;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.CRMoreUserBean;
import com.rd.reson8.common.BaseActivity;
import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.PathUtils;
import com.rd.reson8.common.utils.ResourceHelper;
import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.reson8.common.widget.CircleProgressDialog;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.TrimActivity;
import com.rd.reson8.shoot.model.ShortVideoInfoImpl;
import com.rd.reson8.shoot.utils.ModeUtils;
import com.rd.reson8.shoot.utils.RecorderAppConfig;
import com.rd.reson8.tcloud.model.MusicInfo;
import com.rd.reson8.ui.relay.holders.RelayPartItemCheckedHolder;
import com.rd.reson8.ui.relay.holders.RelayPartItemHolder;
import com.rd.reson8.utils.FileUtils;
import com.rd.reson8.widget.RdCloudVideoView;
import com.rd.vecore.exception.InvalidArgumentException;
import com.rd.vecore.models.MediaObject;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import eu.davidea.flexibleadapter.livedata.FlexibleFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 合拍上拍视频界面
 */
public class RelayPartActivity extends BaseActivity {


    private static final String PARAM_PART_VIDEO_PATH = "part_video_path";

    /**
     * Starts the screen only when gid is non-empty and RecorderAPIImpl.onRelay returns true. The
     * gid travels as "param_gid", and onCreate reads it only when the shared short video info has
     * no gid of its own.
     */
    public static void gotoRelayPart(Context mContext, String gid) {
        if (!TextUtils.isEmpty(gid)) {
            if (RecorderAPIImpl.getInstance().onRelay(mContext, null, null)) {
                Intent intent = new Intent(mContext, RelayPartActivity.class);
                intent.putExtra("param_gid", gid);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * No checks here: videoPath may be null and is still shown as the last grid item in
     * onCreate.
     */
    public static void gotoRelayPart2(Context mContext, String videoPath) {
        Intent intent = new Intent(mContext, RelayPartActivity.class);
        intent.putExtra(PARAM_PART_VIDEO_PATH, videoPath);
        mContext.startActivity(intent);
    }


    @BindView(R.id.main_title_bar_layout)
    RelativeLayout mMainTitleBarLayout;
    @BindView(R.id.btnTitleLeft)
    TextView mBtnTitleLeft;
    @BindView(R.id.tvTitleBarTitle)
    TextView mTvTitleBarTitle;
    @BindView(R.id.btnTitleRight)
    TextView mBtnTitleRight;
    @BindView(R.id.relayRecycleView)
    RecyclerView mRelayRecycleView;
    @BindView(R.id.relaySelected)
    RecyclerView mRelaySelected;
    @BindView(R.id.relaySure)
    ExtButton mRelaySure;
    @BindView(R.id.relay_video_count)
    TextView mRelayVideoCount;
    @BindView(R.id.relayCheckedSize)
    TextView mRelayCheckedSize;
    @BindView(R.id.player)
    RdCloudVideoView mPlayer;
    @BindView(R.id.previewFrame)
    PreviewFrameLayout mPreviewFrame;
    @BindView(R.id.btnRandom)
    ImageView mBtnRandom;
    private Unbinder mUnbinder;

    private BaseFlexibleAdapter mAdapter;
    private BaseFlexibleAdapter mPartCheckedAdapter;
    /**
     * Upper bound on checked parts, enforced both when checking (onCheckedItem) and when
     * confirming (onMRelaySureClicked).
     */
    public static final int MAX_RELAY_COUNT = 8;
    private String gid;  // 组id
    private String title;
    private boolean isFirst = true;
    /**
     * When non-null, the download chain adds one more step for the music after all parts, and the
     * dialog total counts it.
     */
    private MusicInfo mHosterMusic = null;          //宿主音乐信息
    /**
     * Backing list of the checked strip; mPartCheckedAdapter, not this list, is read everywhere
     * else.
     */
    private List<AbstractItemHolder> checkedList = null;
    private CircleProgressDialog mProgressDialog;
    /**
     * Request code for TrimActivity; it differs from REQUEST_GALLERY (301) so onActivityResult can
     * tell the two results apart.
     */
    private final int REQUEST_TRIM = 302;
    private String mPartVideoPath;  // 上拍进来，这里会有值

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = RelayPartActivity.class.getSimpleName();
        setContentView(R.layout.activity_relay_part);
        mUnbinder = ButterKnife.bind(this);
        // A logged-out user gets a toast and the screen closes; the rest of setup is skipped, so
        // the adapters stay null.
        if (getCurrentUser() == null) {
            onToast(getString(R.string.join_must_login));
            finish();
        } else {
            mPartVideoPath = getIntent().getStringExtra(PARAM_PART_VIDEO_PATH);
            // The grid is visible first; mIsPlayerUI becomes true only while a preview plays.
            mIsPlayerUI = false;
            // Grid order is fixed: the host video (or the relay's finished parts) first, then the
            // part video.
            gid = RecorderAPIImpl.getInstance().getShortVideoInfo().getGid();
            if (TextUtils.isEmpty(gid)) {
                gid = getIntent().getStringExtra("param_gid"); // gotoRelayPart: the host's own relay
            }
            List<AbstractItemHolder> list = new ArrayList<>();
            // No gid means a fresh relay, so the host's own video is the first grid item. With a
            // gid, the model's emission replaces this whole list.
            if (TextUtils.isEmpty(gid)) {
                CRMoreUserBean hoster = new CRMoreUserBean(RecorderAPIImpl.getInstance().getShortVideoInfo().getCRHosterInfo().getHostVideoPath());
                AbstractItemHolder hosterHolder = new RelayPartItemHolder(hoster);
                list.add(hosterHolder);
            }
            CRMoreUserBean partBean = new CRMoreUserBean(mPartVideoPath);
            final AbstractItemHolder partHolder = new RelayPartItemHolder(partBean);
            list.add(partHolder);
            mAdapter = new BaseFlexibleAdapter(list, this);
            if (!TextUtils.isEmpty(gid)) {
                // A joined relay: its parts come from get_one_collage_relay.php.
                RelayPartActivityModel model = ViewModelProviders.of(this, new RelayPartActivityModel.Factory(getApplication(), gid, null)).get(RelayPartActivityModel.class);
                // Every emission appends partHolder to the received list before it becomes the
                // data set, so the part video stays the last grid item after each reload.
                model.getAdapterItems().observe(this, new Observer<List<AbstractItemHolder>>() {
                    @Override
                    public void onChanged(@Nullable List<AbstractItemHolder> parts) {
                        parts.add(partHolder);
                        mAdapter.updateDataSet(parts);
                    }
                });
                // Starts the load for the same gid that was given to the Factory.
                model.loadSource(gid);
            }
            mAdapter.setLoadingMoreAtStartUp(true).setEndlessScrollThreshold(1);
            mAdapter.setOnlyEntryAnimation(true).setAnimationInterpolator(new DecelerateInterpolator())
                    .setAnimationInitialDelay(500L).setAnimationDelay(70L);
            mTvTitleBarTitle.setText(R.string.relay);
            mBtnTitleLeft.setVisibility(View.VISIBLE);
            mBtnTitleRight.setText(R.string.upload_video);
            mBtnTitleRight.setTextColor(getResources().getColor(R.color.white));
            mBtnTitleRight.setVisibility(View.VISIBLE);
            ResourceHelper helper = ResourceHelper.getInstance(this);
            helper.setBackgroundResourceByAttr(mMainTitleBarLayout, R.attr.themeColorPrimary);
            helper.setTextColorByAttr(mTvTitleBarTitle, R.attr.themeTitleTextColor);
            helper.setTextViewCompoundDrawables(mBtnTitleLeft, R.attr.themeTitleBack, 0, 0, 0);
            // In night mode the counters and the shuffle button switch to night theme resources.
            if (getUesrConfig().isNightMode()) {
                helper.setTextColorByAttr(mRelayVideoCount, R.attr.themeFollowedTextColor);
                helper.setTextColorByAttr(mRelayCheckedSize, R.attr.themeFollowedTextColor);
                mBtnRandom.setImageResource(R.drawable.relay_night_part_random);
            }
            mAdapter.setAnimationEntryStep(true);//In case of Endless scrolling immediately after an orientation change
            mRelayRecycleView.setItemViewCacheSize(0);
            // Three columns per grid row.
            SmoothScrollGridLayoutManager mVerticalLayoutManager = new SmoothScrollGridLayoutManager(this, 3);
            mRelayRecycleView.setLayoutManager(mVerticalLayoutManager);
            mRelayRecycleView.setAdapter(mAdapter);
            mRelayRecycleView.setHasFixedSize(true); //Size of RV does not change
            // Long-press drag lets the user reorder grid items.
            mAdapter.setLongPressDragEnabled(true);
            initCheckRecycleView();
            // Tapping the preview area closes the player and brings the grid back.
            mPreviewFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exitPlayerUI();
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Stores this screen's page number in the recorder config each time it becomes visible.
        RecorderAppConfig.getIntance().saveCurrentPage(7);
    }

    /**
     * Sets up the checked strip. Its adapter gets no listener; removal goes through
     * mItemClickListener, which each checked holder receives.
     */
    private void initCheckRecycleView() {
        checkedList = new ArrayList<>();
        mPartCheckedAdapter = new BaseFlexibleAdapter(checkedList, null);
        mPartCheckedAdapter.setAnimationEntryStep(true);//In case of Endless scrolling immediately after an orientation change
        mRelaySelected.setItemViewCacheSize(0);
        SmoothScrollLinearLayoutManager mVerticalLayoutManager = new SmoothScrollLinearLayoutManager(this, SmoothScrollLinearLayoutManager.HORIZONTAL, false);
        mRelaySelected.setLayoutManager(mVerticalLayoutManager);
        mRelaySelected.setAdapter(mPartCheckedAdapter);
        mRelaySelected.setHasFixedSize(true);
        // Drag reordering matters here, because prepareReleaseVideo and the download chain read
        // the strip in adapter order, so the order shown is the merge order.
        mPartCheckedAdapter.setLongPressDragEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A -11 result from request 20 is passed on to this screen's caller, and the screen
            // closes.
            case 20:
                if (resultCode == -11) {
                    setResult(-11);
                    finish();
                }
                break;
            // A picked gallery file goes straight to TrimActivity; the trimmed clip comes back
            // under REQUEST_TRIM.
            case REQUEST_GALLERY:
                if (resultCode == RESULT_OK) {
                    String filePath = ModeUtils.getAbsolutePath(data);
                    if (!TextUtils.isEmpty(filePath)) {
                        RecorderAPIImpl.getInstance().onRelayPartTrim();
                        TrimActivity.onTrim(RelayPartActivity.this, filePath, false, REQUEST_TRIM);
                    }
                }
                break;
            // The trimmed file path becomes a new grid item appended to the end of the grid, where
            // it can be checked like any other part.
            case REQUEST_TRIM:
                if (resultCode == RESULT_OK) {
                    String filePath = data.getStringExtra("result_path");
                    if (!TextUtils.isEmpty(filePath)) {
                        CRMoreUserBean moreuserBean = new CRMoreUserBean(filePath);
                        if (moreuserBean != null) {
                            mAdapter.addItem(FlexibleFactory.create(RelayPartItemHolder.class, moreuserBean));
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.btnTitleLeft)
    public void onMBtnTitleLeftClicked() {
        onBackPressed();
    }

    /**
     * Request code for the gallery picker started by onBtnRightClick.
     */
    private final int REQUEST_GALLERY = 301;

    @OnClick(R.id.btnTitleRight)
    public void onMBtnTitleRightClicked() {
    }


    /**
     * Adds the grid item at position to the checked strip and updates the count label. Negative
     * positions, such as the broadcast default -1, are ignored. The same grid item can be checked
     * more than once, and each check adds a new holder.
     */
    private void onCheckedItem(int position) {
        if (position >= 0) {
            if (mPartCheckedAdapter.getItemCount() >= MAX_RELAY_COUNT) {
                onToast(getString(R.string.relay_limit_max_num, MAX_RELAY_COUNT));
            } else {
                CRMoreUserBean tmp = (CRMoreUserBean) mAdapter.getItem(position).getModel();
                mPartCheckedAdapter.addItem(new RelayPartItemCheckedHolder(tmp, mItemClickListener));
                mPartCheckedAdapter.notifyDataSetChanged();
                mRelayCheckedSize.setText(Integer.toString(mPartCheckedAdapter.getItemCount()));
            }
        }
    }

    /**
     * Registered in onResume and unregistered in onPause, so check broadcasts are only handled
     * while the screen is in the foreground.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action_item_click_view")) {
                int position = intent.getIntExtra("action_item_position", -1);
                onCheckedItem(position);
            }
        }
    };

    /**
     * Used both as the one-based number of the step just started and as the strip index of the
     * next part. Example with 3 parts: confirm sets 0 and passes item 0, and downAllVideo raises
     * it to 1. onSuccessImp then passes item 1 (1 <= 2), then item 2, and at 3 moves on to the
     * music or to prepareReleaseVideo.
     */
    private int downLoadingIndex = 0;
    /**
     * Comma-joined ids of remote parts, rebuilt by each prepareReleaseVideo call.
     */
    private String partUserIds = "";

    /**
     * One step of the chain. The counter is raised first so the dialog can show "step/total".
     * Local parts, parts with an empty URL, already cached files and a null bean call onSuccessImp
     * at once, which goes on synchronously to the next part. Otherwise the file is downloaded to
     * getLocal's path.
     */
    private void downAllVideo(CRMoreUserBean tmp) {
        if (tmp != null) {
            downLoadingIndex++;
            String url = tmp.getVurl();
            if (tmp.isLocal()) {
                onSuccessImp();
            } else {
                String path = getLocal(url, tmp.getId());
                if (TextUtils.isEmpty(url) || FileUtils.isExist(path)) {
                    onSuccessImp();
                } else {
                    // Total steps for the dialog text; e.g. 3 parts plus host music gives "1/4" on
                    // the first download.
                    int len = mPartCheckedAdapter.getItemCount() + (mHosterMusic != null ? 1 : 0);
                    if (mProgressDialog == null) {
                        mProgressDialog = SysAlertDialog.showCircleProgressDialog(this, getString(R.string.isdownloading) + downLoadingIndex + "/" + len, true, false);
                    } else {
                        mProgressDialog.setMessage(getString(R.string.isdownloading) + downLoadingIndex + "/" + len);
                    }
                    // Each new download restarts the dialog's progress.
                    mProgressDialog.setProgress(1);
                    // The download id is the URL's String hashCode widened to long.
                    long mid = url.hashCode();
                    DownLoadUtils downLoadUtils = new DownLoadUtils(RelayPartActivity.this, mid, url, path);
                    // Failure and cancel both stop the chain through onFailedImp; only Finished
                    // continues it.
                    downLoadUtils.DownFile(new IDownListener() {
                        @Override
                        public void onFailed(long id, int err) {
                            onFailedImp();
                        }

                        @Override
                        public void Canceled(long id) {
                            onFailedImp();
                        }

                        @Override
                        public void onProgress(long id, int progress) {
                            onProgressImp(progress);
                        }

                        @Override
                        public void Finished(long id, String path) {
                            onSuccessImp();
                        }
                    });
                }
            }
        } else {
            // A null bean is treated as done, and the chain goes on.
            Log.e(TAG, "downAllVideo: bendi cunzai");
            onSuccessImp();
        }
    }

    /**
     * Ends a failed chain: the dialog is dismissed and a toast shown. Nothing is retried, and
     * downLoadingIndex is reset on the next confirm.
     */
    private void onFailedImp() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
            onToast(getString(R.string.down_failed));
        }
    }

    private void onProgressImp(int progress) {
        if (mProgressDialog != null) {
            mProgressDialog.setProgress(progress);
        }
    }

    /**
     * Chooses the next step: another part while downLoadingIndex is still a valid strip index,
     * then the host music if set, and finally prepareReleaseVideo.
     */
    private void onSuccessImp() {
        int len = mPartCheckedAdapter.getItemCount();
        if (downLoadingIndex <= len - 1) {
            CRMoreUserBean tmp = (CRMoreUserBean) mPartCheckedAdapter.getItem(downLoadingIndex).getModel();
            downAllVideo(tmp);
        } else if (mHosterMusic != null) {

            onHostMusicImp();
        } else {
            prepareReleaseVideo();
        }
    }

    @Deprecated
    private void onHostMusicImp() {
        // The music cache name comes from the MD5 of the music URL, so the same URL reuses the
        // file; an existing file skips the download.
        String localPath = PathUtils.getTempFileNameForSdcard("Temp_relay_music" + MD5.getMD5(mHosterMusic.getMusicUrl()), "m4a");
        if (FileUtils.isExist(localPath)) {
            prepareReleaseVideo();
        } else {
            int len = mPartCheckedAdapter.getItemCount() + (mHosterMusic != null ? 1 : 0);
            if (mProgressDialog == null) {
                mProgressDialog = SysAlertDialog.showCircleProgressDialog(this, getString(R.string.isdownloading) + downLoadingIndex + "/" + len, true, false);
            } else {
                mProgressDialog.setMessage(getString(R.string.isdownloading) + downLoadingIndex + "/" + len);
            }
            mProgressDialog.setProgress(1);
            long mid = mHosterMusic.getMusicUrl().hashCode();
            DownLoadUtils downLoadUtils = new DownLoadUtils(RelayPartActivity.this, mid, mHosterMusic.getMusicUrl(), localPath);
            downLoadUtils.DownFile(new IDownListener() {
                @Override
                public void onFailed(long id, int err) {
                    onFailedImp();
                }

                @Override
                public void Canceled(long id) {
                    onFailedImp();
                }

                @Override
                public void onProgress(long id, int progress) {
                    onProgressImp(progress);
                }

                @Override
                public void Finished(long id, String path) {
                    // The downloaded path is stored on the music, and onSuccessImp is re-entered.
                    // Since the index is past the strip and mHosterMusic is still set, that call
                    // comes back here, and the cache check then decides.
                    mHosterMusic.setMusicPath(path);
                    onSuccessImp();
                }
            });
        }
    }

    /**
     * Builds the merge list in strip order: local parts use their own path, remote parts the
     * cached path from getLocal. Ids are collected only for remote parts whose id is non-empty and
     * not the text "null". A part whose MediaObject throws InvalidArgumentException is left out,
     * so the list can be shorter than the strip.
     */
    private void prepareReleaseVideo() {
        int len = mPartCheckedAdapter.getItemCount();
        ArrayList<MediaObject> list = new ArrayList<>();
        StringBuffer sb = new StringBuffer();
        MediaObject mediaObject;
        for (int i = 0; i < len; i++) {
            CRMoreUserBean tmp = (CRMoreUserBean) mPartCheckedAdapter.getItem(i).getModel();
            try {
                if (tmp.isLocal()) {
                    mediaObject = new MediaObject(tmp.getVurl());
                } else {
                    mediaObject = new MediaObject(getLocal(tmp.getVurl(), tmp.getId()));
                    if (!TextUtils.isEmpty(tmp.getId()) && !tmp.getId().equals("null")) {
                        sb.append(tmp.getId() + ",");
                    }
                }
                list.add(mediaObject);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
        String sbStr = sb.toString();
        partUserIds = "";
        if (!TextUtils.isEmpty(sbStr) && sbStr.contains(",")) {
            // Drops the trailing comma, e.g. "12,34," becomes "12,34". With no remote ids,
            // partUserIds stays empty.
            partUserIds = sbStr.substring(0, sbStr.lastIndexOf(","));
        }
        //合成上传页
        if (mProgressDialog != null) {
            // The download dialog closes before the preview screen opens.
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        // gid is empty for a fresh relay that began from the host's own video.
        RelayPreviewActivity.getoRelayPreview(RelayPartActivity.this, list, gid, partUserIds, mHosterMusic, title);
    }


    /**
     * Removes a checked part, but always keeps at least one; with a single item left it only shows
     * the minimum-count toast.
     */
    private RelayPartItemCheckedHolder.ItemClickListener mItemClickListener = new RelayPartItemCheckedHolder.ItemClickListener() {

        @Override
        public void onItem(int poistion) {

            if (mPartCheckedAdapter.getItemCount() <= 1) {
                onToast(getString(R.string.relay_limit_num));
            } else {
                mPartCheckedAdapter.removeItem(poistion);
                mPartCheckedAdapter.notifyDataSetChanged();
                mRelayCheckedSize.setText(Integer.toString(mPartCheckedAdapter.getItemCount()));
            }
        }
    };

    /**
     * Confirm: closes any open preview, checks that the strip holds 1 to MAX_RELAY_COUNT parts,
     * and then starts the download chain at item 0.
     */
    @OnClick(R.id.relaySure)
    public void onMRelaySureClicked() {
        if (mIsPlayerUI) {
            exitPlayerUI();
        }
        int count = mPartCheckedAdapter.getItemCount();
        if (count < 1) {
            onToast(getString(R.string.relay_limit_num));
        } else if (count > RelayPartActivity.MAX_RELAY_COUNT) {
            onToast(getString(R.string.relay_limit_max_num, RelayPartActivity.MAX_RELAY_COUNT));
        } else {
            downLoadingIndex = 0;
            CRMoreUserBean tmp = (CRMoreUserBean) mPartCheckedAdapter.getItem(downLoadingIndex).getModel();

            downAllVideo(tmp);
        }
    }

    /**
     * 获得本地save地址
     *
     * @param vurl 视频url
     * @param id   视频id
     */
    public String getLocal(String vurl, String id) {
        // The cache path depends on URL plus id, so confirming again reuses files from earlier
        // downloads; the same URL with another id gets a separate file.
        return PathUtils.getTempPath() + "/relay_part_" + MD5.getMD5(vurl + id) + ".mp4";
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Any registration exception is logged so that resuming still goes on to restart the
            // preview player.
            registerReceiver(mBroadcastReceiver, new IntentFilter("action_item_click_view"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mIsPlayerUI) {
            mPlayer.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Unregistering a receiver that isn't registered throws IllegalArgumentException; the
            // catch keeps onPause from crashing in that case.
            unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mIsPlayerUI) {
            mPlayer.onPause();
        }

    }

    @Override
    public boolean onItemClick(int position) {
        CRMoreUserBean tmp = (CRMoreUserBean) mAdapter.getItem(position).getModel();
        if (tmp != null) {
            //设置比例
            mPreviewFrame.setAspectRatio(mRelayRecycleView.getWidth() / (mRelayRecycleView.getHeight() + 0.0f));
            mIsPlayerUI = true;
            mPreviewFrame.setVisibility(View.VISIBLE);
            mRelayRecycleView.setVisibility(View.GONE);
            String s = tmp.isLocal() ? "file://" + tmp.getVurl() : tmp.getVurl();
            mPlayer.setPath(s);

            mPlayer.start();
            mPreviewFrame.startAnimation(AnimationUtils.loadAnimation(RelayPartActivity.this, R.anim.alpha_in));
        }
        return super.onItemClick(position);
    }

    private boolean mIsPlayerUI;

    @Override
    public void onBackPressed() {

        // Back first closes an open preview; only a second back leaves the screen.
        if (mIsPlayerUI) {
            exitPlayerUI();
        } else {
            onBackPressedImp();
        }
    }

    /**
     * 退出按钮处理
     */
    private void onBackPressedImp() {
        // Clears the recorded clip list and deletes the short video info unless it is a draft,
        // then reports RESULT_CANCELED.
        ShortVideoInfoImpl shortVideoInfo = RecorderAPIImpl.getInstance().getShortVideoInfo();
        Log.e(TAG, "onBackPressedImp: " + shortVideoInfo);
        if(shortVideoInfo != null){
            // 清除分段视频的状态
            RecorderAPIImpl.getInstance().getClipVideos().clear();
            if (!shortVideoInfo.isDraftVideo()) {
                shortVideoInfo.delete();
            }
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * 退出播放器界面，回到列表
     */
    private void exitPlayerUI() {
        // Undoes onItemClick: the grid is shown again, the player stops, and the preview is
        // hidden.
        mRelayRecycleView.setVisibility(View.VISIBLE);
        mPreviewFrame.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_out));
        mPlayer.stopPlay(true);
        mPreviewFrame.setVisibility(View.GONE);
        mIsPlayerUI = false;
    }

    @Override
    protected void onDestroy() {
        // Listener removal, stop and release happen only if the player is still bound; mPlayer is
        // then set to null so later checks skip it.
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        if (mPlayer != null) {
            mPlayer.setPlayerListener(null);

            mPlayer.stopPlay(true);
            mPlayer.release();
            mPlayer = null;
        }
        System.gc();
        System.runFinalization();

    }


    @OnClick(R.id.btnRandom)
    public void onViewClicked() {
        // Copies the checked holders, shuffles them and sets them back as the strip's data, so the
        // merge order becomes random.
        List<AbstractItemHolder> tmp = new ArrayList<>();
        int len = mPartCheckedAdapter.getItemCount();
        for (int i = 0; i < len; i++) {
            tmp.add(mPartCheckedAdapter.getItem(i));
        }
        Collections.shuffle(tmp);
        mPartCheckedAdapter.updateDataSet(tmp, false);
    }

    @OnClick(R.id.btnTitleRight)
    public void onBtnRightClick() {
        // The picked file returns to onActivityResult under REQUEST_GALLERY.
        ModeUtils.openGallery(this, REQUEST_GALLERY);
    }
}
