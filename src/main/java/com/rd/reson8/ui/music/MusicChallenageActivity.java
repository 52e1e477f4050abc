/*
 * Shows one piece of music with a header that plays it, a three-column grid of videos made with
 * it, and a button to record with it. The music comes from the intent in createViewModel. It may
 * be refreshed from the repository, and it feeds both the header holder and MusicVideosModel.
 * Playback goes through MusicPlayer, which plays a cached or downloaded file or else downloads
 * into the external cache first; the shared isPlayerLoading flag tells the header while that
 * download runs. Recording either hands the music back to the caller or opens RecorderActivity,
 * whose result can send the user to the main screen.
 */
package com.rd.reson8.ui.music;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rd.downfile.utils.DownLoadUtils;
import com.rd.downfile.utils.IDownFileListener;
import com.rd.lib.utils.CoreUtils;
import com.rd.lib.utils.ThreadPoolUtils;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.common.AbstractPageBaseActivity;
import com.rd.reson8.common.repository.Resource;
import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.reson8.common.widget.CircleProgressDialog;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.RecorderAPIImpl.RecorderAPISetting;
import com.rd.reson8.shoot.RecorderActivity;
import com.rd.reson8.tcloud.model.MusicInfo;
import com.rd.reson8.ui.music.holders.MusicHeaderHolder;
import com.rd.reson8.ui.user.holder.VideoHolder;
import com.rd.reson8.utils.FileUtils;
import com.rd.reson8.utils.GotoUtils;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.io.File;

public class MusicChallenageActivity extends AbstractPageBaseActivity<MusicVideosModel> {

    @BindView(R.id.tvTitleBack)
    TextView mBtnLeft;
    @BindView(R.id.tvTitleExtra)
    TextView mBtnRight;
    @BindView(R.id.tvTitleName)
    TextView mTvTitle;
    @BindView(R.id.rl_common_public_title_bar)
    RelativeLayout mRlTitleBar;

    /**
     * True when the caller wants the chosen music back as an activity result instead of opening
     * the recorder; read from the intent in onCreate.
     */
    private boolean isSetResult = false;
    private MusicInfo mMusicInfo;
    private MusicPlayer mMusicPlayer;
    private CircleProgressDialog mDownloadDialog;

    private MusicHeaderHolder musicHeaderHolder;
    /**
     * Set while a playback download runs and read by the header through isMusicLoading; cleared
     * when that download finishes or is cancelled.
     */
    private boolean isPlayerLoading = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        TAG = "MusicChallenageActivity";
        super.onCreate(savedInstanceState);
        isSetResult = getIntent().getBooleanExtra("param_is_setresult_activity", false);
        ButterKnife.bind(this);
        initView();
        getSwipeRefreshLayout().setBackgroundResource(0);
        ((ImageView) findViewById(R.id.loading_back_imageview)).setImageResource(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onBackPressed stops the player and sets it to null, and onPause can run after that, so
        // the player is checked here.
        if (mMusicPlayer != null) {
            mMusicPlayer.pause();
        }
    }

    private void initView() {
        mBtnLeft.setVisibility(View.VISIBLE);
        mBtnLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_back,0,0,0);
        // mMusicInfo must already hold the intent's music from createViewModel, since it is
        // dereferenced here without a check.
        if (mMusicInfo.isCustomMusic()) {
            mTvTitle.setText(getString(R.string.upload_music_title, mMusicInfo.getAuthor()));
        }else{
            mTvTitle.setText(mMusicInfo.getTitle());
        }

        musicHeaderHolder = new MusicHeaderHolder(mMusicInfo, new MusicHeaderHolder.OnMusicHeaderListener() {
            // Called by the header's play toggle: pauses if playing, otherwise starts playback,
            // and returns the state the header should show.
            @Override
            public int onStatue() {
                int res = 0;  // 0 : 暂停播放   1 : 开始播放
                if (mMusicPlayer.isPlaying()) {
                    mMusicPlayer.pause();
                }else{
                    if (mMusicInfo != null){
                        // If the music is neither cached nor downloaded, this may only start a
                        // download, yet 1 is still returned.
                        setAndPlayMusic(mMusicInfo);
                        res = 1;
                    }
                }
                return res;
            }

            @Override
            public boolean isMusicLoading() {
                return isPlayerLoading;
            }
        });
        getAdapter().addScrollableHeader(musicHeaderHolder);

        getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Positions count the header at 0, so videos start at 1 and position % 3 == 2
                // picks the middle column: in a row at positions 1, 2, 3, only 2 gets 1dp on both
                // sides, which gives 1dp gaps between the three columns, and every video gets 1dp
                // below.
                int position = parent.getChildAdapterPosition(view);
                int offset = CoreUtils.dpToPixel(1);
                IFlexible flexible = getAdapter().getItem(position);
                if (flexible instanceof VideoHolder) {
                    if (position % 3 == 2) {
                        outRect.set(offset, 0, offset, offset);
                    } else {
                        outRect.set(0, 0, 0, offset);
                    }
                }
            }
        });

        mMusicPlayer = new MusicPlayer(this);
    }

    /**
     * Plays from the cache or from a finished download on a pool thread. Otherwise it starts a
     * download that plays when done. It does nothing if a download is already running, or if a
     * path is set but the file is missing.
     */
    private void setAndPlayMusic(MusicInfo musicInfo) {
        if (FileUtils.isMusicCache(this, musicInfo)) {
            ThreadPoolUtils.executeEx(new Runnable() {

                @Override
                public void run() {
                    mMusicPlayer.playUrl(musicInfo);
                }
            });
        } else if (musicInfo.isDownload() && FileUtils.isExist(musicInfo.getMusicPath())) {
            ThreadPoolUtils.executeEx(new Runnable() {

                @Override
                public void run() {
                    mMusicPlayer.playUrl(musicInfo);
                }
            });
        } else {
            if (TextUtils.isEmpty(musicInfo.getMusicPath()) && !musicInfo.isDownloading()) {
                isPlayerLoading = true;
                getAdapter().notifyItemChanged(0);
                downloadMusic(musicInfo, false);
            }
        }
    }

    @Override
    public void refresh(boolean isShowLoading, boolean isRefresh) {
        // Always passes true for isRefresh, whatever the caller asks.
        super.refresh(isShowLoading, true);
    }

    private void downloadMusic(final MusicInfo musicInfo, final boolean isGoNext) {

        String strUrl = musicInfo.getMusicUrl();
        // Downloads go to a music-cache folder in the external cache directory, created on first
        // use.
        final File mFile = new File(getExternalCacheDir(), "music-cache");
        if (!mFile.exists()) {
            mFile.mkdir();
        }
        long curTime = SystemClock.uptimeMillis();
        // The name joins the uptime and the music id, e.g. 123456_42.mp3, so repeated downloads of
        // the same music get distinct files.
        final String strFileName = curTime + "_" + musicInfo.getMid() + ".mp3";
        String savePath = mFile.getPath() + "/" + strFileName;
        // Marked before the download starts so setAndPlayMusic won't start a second download for
        // the same music.
        musicInfo.setDownloading(true);
        // The download id is parsed from getId, so a non-numeric id throws NumberFormatException
        // here.
        DownLoadUtils downLoadUtils = new DownLoadUtils(this, Long.parseLong(musicInfo.getId()), strUrl, savePath);
        downLoadUtils.DownFile(new IDownFileListener() {

            @Override
            public void Canceled(long arg0) {
                musicInfo.setDownloading(false);
                onToast(getString(R.string.music_download_failed));
                if (mDownloadDialog != null) {
                    mDownloadDialog.dismiss();
                }
                // The loading flag is cleared even after the activity has stopped running; only
                // the header redraw is skipped then.
                if (isPlayerLoading) {
                    isPlayerLoading = false;
                    if (!isRunning)
                        return;
                    getAdapter().notifyItemChanged(0);
                }
            }

            @Override
            public void onProgress(long arg0, int arg1) {
                if (mDownloadDialog != null) {
                    // arg1 is passed straight to the dialog, whose max of 100 is set in
                    // startRecord.
                    mDownloadDialog.setProgress(arg1);
                }
            }

            @Override
            public void Finished(long arg0, String arg1) {
                // Older cached music is pruned, then the music is marked downloaded with the new
                // file's path, even if the activity has stopped.
                FileUtils.deleteMusicOlderCache(MusicChallenageActivity.this);
                musicInfo.setDownload(true);
                musicInfo.setMusicPath(mFile.getPath() + "/" + strFileName);
                isPlayerLoading = false;

                if (!isRunning)
                    return;
                if (mDownloadDialog != null) {
                    mDownloadDialog.dismiss();
                }

                getAdapter().notifyItemChanged(0);

                // isGoNext is true only from startRecord, so the download continues to recording
                // rather than playback.
                if (isGoNext) {
                    onNext();
                } else {
                    mMusicPlayer.playUrl(musicInfo);
                }
            }
        });
    }

    @OnClick(R.id.tvMusicStartRecord)
    public void startRecord() {
        // Cached music goes straight on. Otherwise a progress dialog tracks the download, and it
        // continues into onNext when finished.
        if (FileUtils.isMusicCache(this, mMusicInfo)) {
            onNext();
        } else {
            mDownloadDialog = SysAlertDialog.showCircleProgressDialog(this, getString(R.string.loading_music), true, false);
            mDownloadDialog.setMax(100);
            downloadMusic(mMusicInfo, true);
        }
    }

    /**
     * Returns the music to the caller as param_obj, or sets up the recorder with original audio
     * off in the shoot module and opens RecorderActivity with request code 20.
     */
    private void onNext() {
        if (isSetResult){
            Intent intent = new Intent();
            intent.putExtra("param_obj", mMusicInfo);
            setResult(RESULT_OK, intent);
            finish();
        }else {
            // onShoot must accept the music before the recorder is configured and opened; the
            // recorder's result comes back to onActivityResult with code 20.
            if (mMusicInfo != null && RecorderAPIImpl.getInstance().onShoot(this, mMusicInfo, null)) {
                RecorderAPIImpl.getInstance().getShortVideoInfo().setOriginalAudioEnabled(false);
                RecorderAPIImpl.getInstance().getShortVideoInfo().setMShortModule(RecorderAPISetting.MODULE_SHOOT);
                Intent intent = new Intent(this, RecorderActivity.class);
                startActivityForResult(intent, 20);
            }
        }
    }

    @OnClick(R.id.tvTitleBack)
    public void onBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The caller gets back the music's collect state if the music is known, and its own
        // music_index echoed back, defaulting to 0.
        Intent intent = new Intent();
        if (mMusicInfo != null) {
            intent.putExtra("is_collected", mMusicInfo.isCollect());
        }
        intent.putExtra("music_index", getIntent().getIntExtra("music_index", 0));
        setResult(RESULT_OK, intent);
        // The player is stopped and released here, which is why onPause checks it for null.
        mMusicPlayer.stop();
        mMusicPlayer = null;
        super.onBackPressed();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_music_challenge;
    }

    @Override
    public MusicVideosModel createViewModel() {
        // The intent must carry music_info, since it is dereferenced right away.
        mMusicInfo = getIntent().getParcelableExtra("music_info");

        // When the use count is -1, details are fetched from the repository. A result with data
        // replaces mMusicInfo and updates the header, and the header row is redrawn on every
        // change.
        if (mMusicInfo.getUseCount() == -1){
            LiveData<Resource<MusicInfo>> musicData = ServiceLocator.getInstance(this)
                    .getMusicRespository()
                    .getMusicDetail(this, mMusicInfo.getMid());
            musicData.observe(this, new Observer<Resource<MusicInfo>>() {
                @Override
                public void onChanged(@Nullable Resource<MusicInfo> musicInfoResource) {
                    if (musicInfoResource.data != null){
                        mMusicInfo = musicInfoResource.data;
                        musicHeaderHolder.update(mMusicInfo);
                    }
                    getAdapter().notifyItemChanged(0);
                }
            });
        }

        // The factory hands the music to the model when it is first created; setActivity then
        // updates the activity on a model that already exists.
        return ViewModelProviders.of(this, new MusicVideosModel.Factory(getApplication(), this,
                mMusicInfo)).get(MusicVideosModel.class).setActivity(this);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        final SmoothScrollGridLayoutManager layoutManager = (SmoothScrollGridLayoutManager) createGridLayoutManager(3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // Position 0 is the header, which spans all three columns, as does the progress
                // item; each video takes one cell.
                if (position == 0) {
                    return 3;
                }
                return getAdapter().getItem(position) == getProgressItemHolder() ?
                        layoutManager.getSpanCount() : 1;
            }
        });
        return layoutManager;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 20:
                // A result of -11 from the recorder closes this screen and goes to the main
                // screen.
                if (resultCode == -11) {
                    GotoUtils.getInstance().gotoMain(this);
                    finish();
                }
                break;

            default:
                break;
        }
    }
}
