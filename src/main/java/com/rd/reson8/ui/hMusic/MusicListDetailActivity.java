/*
 * Shows one music category in a window pinned to the bottom of the screen, plays a tapped track as
 * a preview, and returns the confirmed track to the caller. The model fetches pages for the
 * category id taken from the intent and builds rows with this activity as their IMusicCallBack.
 * Tapping a row selects it and plays it, and tapping the row that is already selected toggles
 * pause. A track that is not yet on disk is first downloaded into the external cache. Confirming a
 * track either returns it at once or waits for its download, tracked through mCurMusicId and two
 * maps keyed by track id, and then finishes with the MusicInfo as the result.
 */
package com.rd.reson8.ui.hMusic;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rd.downfile.utils.DownLoadUtils;
import com.rd.downfile.utils.IDownFileListener;
import com.rd.lib.utils.CoreUtils;
import com.rd.lib.utils.ThreadPoolUtils;
import com.rd.reson8.R;
import com.rd.reson8.common.AbstractPageBaseActivity;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.reson8.common.widget.CircleProgressDialog;
import com.rd.reson8.tcloud.model.MusicInfo;
import com.rd.reson8.ui.hMusic.holders.MusicInfoHolder;
import com.rd.reson8.ui.music.MusicPlayer;
import com.rd.reson8.ui.music.holders.EmptyMusicHolder;
import com.rd.reson8.utils.FileUtils;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class MusicListDetailActivity extends AbstractPageBaseActivity<MusicListDetailActivityModel> implements IMusicCallBack {

    private MusicPlayer mMusicPlayer;
    /**
     * True from the moment a new track is chosen until the player reports it prepared, its
     * download is cancelled, or setLoading clears it. While it is true, taps on the selected row
     * are ignored.
     */
    private boolean mIsMusicLoading;
    @BindView(R.id.tvTitleBarTitle)
    TextView mTvTitleBarTitle;

    @BindView(R.id.tmpLayout)
    RelativeLayout mTmpLayout;

    private String music_class_en;
    /**
     * Adapter position of the last tapped row. onPrepared redraws this row once the player is
     * ready.
     */
    private int mCurPosition;
    private CircleProgressDialog mDownloadDialog;
    /**
     * Id of a track that was confirmed while it was still downloading, or empty when none is
     * pending. Download callbacks parse it as a long and compare it with their own id to decide
     * whether to drive the dialog, show a toast, or finish with that track.
     */
    private String mCurMusicId = "";
    /**
     * Download outcome per track id: true while downloading, false after a cancel, and the entry
     * is removed on finish. onConfirmMusic treats a false entry as a failed download.
     */
    private HashMap<String, Boolean> downloadMap = new HashMap<>();
    /**
     * The running DownLoadUtils for each track id, so the dialog's cancel button can stop the
     * matching download. Entries are removed on finish or cancel.
     */
    private HashMap<String, DownLoadUtils> donwloadingMap = new HashMap<>();
    /**
     * When true, leaving with back still reports RESULT_OK and carries a notifi_state flag.
     */
    public boolean notifiDataState = false;
    private Unbinder mUnbinder;

    @Override
    public int getLayoutRes() {
        return R.layout.music_detail_list_layout;
    }

    /**
     * Tap handling in single-selection mode. A tap on the selected row toggles pause and play
     * unless a track is still loading. A tap on any other row sets the loading flag, starts that
     * row's track and moves the selection to it. Returns false for placeholder rows and for
     * positions past the end of the list.
     */
    private FlexibleAdapter.OnItemClickListener onItemClickListener = new FlexibleAdapter.OnItemClickListener() {
        @Override
        public boolean onItemClick(int position) {
            List<AbstractItemHolder> adapterItems = getViewModel().getAdapterItems().getValue();

            if (position >= adapterItems.size())
                return false;
            mCurPosition = position;

            if (null != adapterItems && adapterItems.size() > 0) {
                AbstractItemHolder _holder = adapterItems.get(position);
                if (_holder instanceof EmptyMusicHolder)
                    return false;

                if (getAdapter().isSelected(position)) {
                    if (!mIsMusicLoading) {
                        if (isPlaying()) {
                            pauseMusic();
                        } else
                            playMusic();
                    }
                } else {
                    // Set before playback starts, so further taps on this row are ignored until
                    // onPrepared or a cancel clears the flag.
                    mIsMusicLoading = true;
                    final MusicInfo musicInfo = ((MusicInfoHolder) _holder).getModel();
                    setAndPlayMusic(musicInfo);
                    // In single mode toggleSelection moves the selection to this row, so the next
                    // tap on it takes the pause/play branch.
                    getAdapter().toggleSelection(position);
                }
            }
            return true;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before any base-class setup, because createViewModel passes this id to the model
        // factory.
        music_class_en = getIntent().getStringExtra("fenleiId");
        super.onCreate(savedInstanceState);
        mUnbinder = ButterKnife.bind(this);
        WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
        // Sizes the window to the full screen width and 60% of the screen height, pinned to the
        // bottom, with the content behind it dimmed by half. For example, a screen 1920 pixels
        // high gives a window 1152 pixels high.
        DisplayMetrics m = CoreUtils.getMetrics();
        p.width = m.widthPixels;
        p.height = (int) ((float) m.heightPixels * 0.6);
        p.gravity = Gravity.BOTTOM;
        p.alpha = 1.0f;
        p.dimAmount = 0.5f;
        getWindow().setAttributes(p);
        initView();
    }

    @Override
    public MusicListDetailActivityModel createViewModel() {
        // The factory hands the category id and this activity, as callback, to the model; the
        // model keeps that reference until a recreated activity hands itself in via setCallBack.
        return ViewModelProviders.of(this, new MusicListDetailActivityModel.Factory(getApplication(), music_class_en, this)).get(MusicListDetailActivityModel.class).setCallBack(this);
    }

    /**
     * Creates the player and wires up the adapter. onPrepared ends the loading state and rebinds
     * the tapped row so that the row reflects the new state.
     */
    private void initView() {
        mMusicPlayer = new MusicPlayer(this);
        mMusicPlayer.setOnMusicLoadingListener(new MusicPlayer.OnMusicLoadingListener() {
            @Override
            public void onLoadind() {

            }

            @Override
            public void onPrepared() {
                mIsMusicLoading = false;
                getAdapter().notifyItemChanged(mCurPosition);
            }
        });
        getAdapter().addListener(onItemClickListener);

        getAdapter().setNotifyChangeOfUnfilteredItems(true);
        // single selection mode
        getAdapter().setMode(1);
    }

    @Override
    public void searchMusic() {

    }

    @Override
    public void onMusicFenlei(String fenlei) {

    }

    @Override
    public void onTuijianMore() {

    }

    /**
     * Confirms a track. Any preview is paused first, and a track that already has a path is
     * returned straight away. For a track without a path, its id is marked as pending and a
     * cancellable progress dialog waits for the download that is already running for it; the
     * download callbacks then finish the screen.
     */
    @Override
    public void onConfirmMusic(final MusicInfo musicInfo) {
        if (mMusicPlayer.isPlaying())
            mMusicPlayer.pause();
        if (musicInfo.getMusicPath() == null) {
            mCurMusicId = musicInfo.getId();
            // Only a false entry, left by a cancelled download, counts as failed. A running
            // download (true) and a missing entry both show the dialog.
            if (!(downloadMap.containsKey(mCurMusicId) && downloadMap.get(mCurMusicId) == false)) {
                mDownloadDialog = SysAlertDialog.showCircleProgressDialog(this,getString(R.string.loading_music),true,true);
                mDownloadDialog.setOnCancelClickListener(new CircleProgressDialog.onCancelClickListener() {
                    @Override
                    public void onCancel() {
                        DownLoadUtils downLoad = donwloadingMap.get(musicInfo.getId());
                        if (downLoad != null) {
                            downLoad.setCancel();
                            mDownloadDialog = null;
                        }
                    }
                });
                mDownloadDialog.setMax(100);
            } else {
                if (mDownloadDialog != null) {
                    mDownloadDialog.dismiss();
                    mDownloadDialog = null;
                }
                onToast(getString(R.string.music_download_failed));
            }
        } else {
            // An empty id tells later download callbacks that no confirmation is pending.
            mCurMusicId = "";
            onSure(musicInfo);
        }

    }

    @Override
    public void refreshAdapter() {

    }

    @Override
    public void setAndPlayMusic(MusicInfo musicInfo) {
        final MusicInfo info = musicInfo;
        if (FileUtils.isMusicCache(this, info)) {
            ThreadPoolUtils.executeEx(new Runnable() {
                @Override
                public void run() {
                    mMusicPlayer.playUrl(info);
                }
            });
        } else {
            if (info.isDownload() && FileUtils.isExist(info.getMusicPath())) {
                ThreadPoolUtils.executeEx(new Runnable() {
                    @Override
                    public void run() {
                        mMusicPlayer.playUrl(info);
                    }
                });
            } else if (TextUtils.isEmpty(info.getMusicPath()) && !info.isDownloading()){
                downloadMusic(info);
            }
        }
    }

    @Override
    public void pauseMusic() {
        if (mMusicPlayer.isPlaying())
            mMusicPlayer.pause();
    }

    @Override
    public void playMusic() {
        mMusicPlayer.play();
    }

    @Override
    public void setLoading(boolean isLoading) {
        mIsMusicLoading = isLoading;
    }

    @Override
    public boolean isMusicLoading() {
        return mIsMusicLoading;
    }

    @Override
    public boolean isPlaying() {
        return mMusicPlayer.isPlaying();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return createLinearLayoutManager();
    }

    @Override
    public void onBack() {

    }

    /**
     * Builds a path inside a music-cache folder under the external cache directory and creates the
     * folder if it is missing. Only the path is returned; the file itself is not created here.
     */
    public static String getCacheFile(Context context, String fileName) {
        File dir = new File(context.getExternalCacheDir(), "music-cache");
        if (!dir.exists()) {
            dir.mkdir();
        }
        File file = new File(dir, fileName);
        return file.getAbsolutePath();
    }


    /**
     * Opens this screen for a result, carrying the category id. The context is cast to Activity,
     * so it must be one.
     */
    static void onMusicListDetail(Context mContext, String id, int requestCode) {
        Intent _intent = new Intent(mContext, MusicListDetailActivity.class);
        _intent.putExtra("fenleiId", id);
        ((Activity) mContext).startActivityForResult(_intent, requestCode);
    }

    /**
     * Hands the chosen track back to the caller under music_info with RESULT_OK and closes the
     * screen, pausing the preview first.
     */
    private void onSure(MusicInfo musicInfo) {
        pauseMusic();
        Intent _intent = new Intent();
        _intent.putExtra("music_info", musicInfo);
        setResult(RESULT_OK, _intent);
        finish();
    }

    /**
     * Logs the failure and reloads the list through the model.
     */
    @Override
    public void onChangeFailed(int code, String msg) {
        Log.e(TAG, "onChangeFailed: " + code + " >" + msg);
        getViewModel().refresh();
    }

    /**
     * Downloads a track into the music cache, keyed by its id. The id must parse as a long,
     * because DownLoadUtils and the callbacks use that numeric form. The file name starts with
     * uptimeMillis: an uptime of 52000 and a mid of 7 give 52000_7.mp3, so repeated downloads of
     * the same track get separate files.
     */
    private void downloadMusic(final MusicInfo musicInfo) {
        String musicName = SystemClock.uptimeMillis() + "_" + musicInfo.getMid() + ".mp3";
        final String musicUrl = musicInfo.getMusicUrl();
        final String musicPath = getCacheFile(this, musicName);
        // Marked as downloading right away, so setAndPlayMusic does not start a second download of
        // the same track. Canceled resets this flag.
        musicInfo.setDownloading(true);
        DownLoadUtils downLoadUtils = new DownLoadUtils(MusicListDetailActivity.this, Long.parseLong(musicInfo.getId()), musicUrl, musicPath);
        downloadMap.put(musicInfo.getId(), true);
        downLoadUtils.DownFile(new IDownFileListener() {
            @Override
            public void Canceled(long id) {
                downloadMap.put(musicInfo.getId(), false);
                donwloadingMap.remove(musicInfo.getId());
                musicInfo.setDownloading(false);
                mIsMusicLoading = false;
                Log.e(TAG, "Canceled: " + id + "  mCurMusicId:" + mCurMusicId);
                // Only the pending confirmed track shows the dialog and the failure toast. Other
                // downloads are cancelled silently.
                if (!TextUtils.isEmpty(mCurMusicId) && id == Long.parseLong(mCurMusicId)) {
                    if (mDownloadDialog != null) {
                        mDownloadDialog.dismiss();
                        mDownloadDialog = null;
                    }
                    onToast(getString(R.string.music_download_failed));
                }
            }

            @Override
            public void onProgress(long id, int progress) {
                Log.d(TAG, "onProgress: " + id + "/" + progress + " mCurMusicId:" + mCurMusicId);
                if (!TextUtils.isEmpty(mCurMusicId) && id == Long.parseLong(mCurMusicId)) {
                    if (mDownloadDialog != null)
                        mDownloadDialog.setProgress(progress);
                }
            }

            @Override
            public void Finished(long id, String savePath) {
                downloadMap.remove(musicInfo.getId());
                donwloadingMap.remove(musicInfo.getId());
                Log.i(TAG, "Finished: " + id + "..." + savePath + "  mCurMusicId:" + mCurMusicId);
                FileUtils.deleteMusicOlderCache(MusicListDetailActivity.this);
                musicInfo.setDownload(true);
                musicInfo.setMusicPath(savePath);
                // When no confirmation is pending, this was a preview download: it is played only
                // while the screen is still running.
                if (TextUtils.isEmpty(mCurMusicId)) {
                    if (isRunning) {
                        ThreadPoolUtils.executeEx(new Runnable() {
                            @Override
                            public void run() {
                                mMusicPlayer.playUrl(musicInfo);
                            }
                        });
                    }
                } else {
                    //点击确定后跳回前一页，在下载完成后执行跳页
                    if (id == Long.parseLong(mCurMusicId)) {
                        // The dialog belongs to this track, so it closes first. mCurMusicId is
                        // then cleared so nothing else treats the track as pending, and the
                        // preview pauses before the track is returned.
                        if (mDownloadDialog != null) {
                            mDownloadDialog.dismiss();
                            mDownloadDialog = null;
                        }
                        mCurMusicId = "";
                        if (mMusicPlayer != null && mMusicPlayer.isPlaying())
                            mMusicPlayer.pause();
                        onSure(musicInfo);
                    }
                }
            }
        });
        // Stored under the track id so the dialog's cancel handler can find this download.
        donwloadingMap.put(musicInfo.getId(), downLoadUtils);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback, clears download states and releases the view bindings. An empty
        // mCurMusicId keeps a later download callback from toasting or finishing this screen.
        if (mMusicPlayer != null)
            mMusicPlayer.stop();
        mCurMusicId = "";
        if (downloadMap != null)
            downloadMap.clear();
        if(mUnbinder!=null){
            mUnbinder.unbind();
            mUnbinder=null;
        }
    }

    /**
     * Back pauses the preview. When notifiDataState is set, it also records RESULT_OK with
     * notifi_state before the normal back handling finishes the screen.
     */
    @Override
    public void onBackPressed() {
        pauseMusic();
        if (notifiDataState) {
            Intent _intent = new Intent();
            _intent.putExtra("notifi_state", true);
            setResult(RESULT_OK, _intent);
        }
        super.onBackPressed();

    }

    /**
     * Tapping the title bar title acts like back.
     */
    @OnClick(R.id.tvTitleBarTitle)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * Tapping tmpLayout also acts like back.
     */
    @OnClick(R.id.tmpLayout)
    public void onMTmpLayoutClicked() {
        onBackPressed();
    }
}
