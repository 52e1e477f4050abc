/*
 * Screen for picking background music: a list fed by MusicInfoModel with a MusicTopHolder header
 * for switching category or collection, local audio from MediaStore, and a MusicPlayer for
 * previewing the selected row. A click on a row selects it and either plays a cached or local file
 * or starts a DownLoadUtils download. onConfirmMusic shows a progress dialog that waits on that
 * download and, in for-result mode, finishes with the chosen MusicInfo. The click listener, player
 * callbacks and download callbacks all share mCurPosition, mIsMusicLoading, mCurMusicId and the
 * two download maps. onCreate must find RecorderAPIImpl settings before it builds the header
 * (initModel) and then the player, listeners and scan (initView).
 */
package com.rd.reson8.ui.music;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.rd.reson8.common.AbstractPageBaseActivity;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.AppConfiguration;
import com.rd.reson8.common.utils.ResourceHelper;
import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.reson8.common.widget.CircleProgressDialog;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.TrimActivity;
import com.rd.reson8.shoot.model.ClipVideoInfo;
import com.rd.reson8.shoot.utils.ModeUtils;
import com.rd.reson8.tcloud.model.MusicInfo;
import com.rd.reson8.tcloud.model.UserInfo;
import com.rd.reson8.ui.hMusic.IMusicFragment;
import com.rd.reson8.ui.music.holders.EmptyMusicHolder;
import com.rd.reson8.ui.music.holders.MusicInfoHolder;
import com.rd.reson8.ui.music.holders.MusicTopHolder;
import com.rd.reson8.utils.FileUtils;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.SelectableAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the IMusicFragment callbacks, so playback, loading state, search and confirm requests
 * all run against this activity's single player and adapter.
 */
public class SelectMusicActivity extends AbstractPageBaseActivity<MusicInfoModel> implements IMusicFragment {

    /**
     * Intent extra key; when true, both title buttons are hidden and a confirmed music finishes
     * the activity with RESULT_OK and a "music_info" extra.
     */
    public static final String FOR_RESULT = "for_result";
    private boolean mForResult;
    @BindView(R.id.main_title_bar_layout)
    RelativeLayout       mMainTitleBarLayout;
    @BindView(R.id.tvTitleBarTitle)
    TextView             mTvTitle;
    @BindView(R.id.btnTitleLeft)
    TextView             mBtnLeft;
    @BindView(R.id.btnTitleRight)
    TextView             mBtnRight;
    @BindView(R.id.etSearchMusic)
    EditText             mEtSearchMusic;
    @BindView(R.id.rlSearchFragment)
    RelativeLayout       mRlSearchFragment;
    @BindView(R.id.tvSearchOrCancel)
    TextView             mTvSearchOrCancel;
    @BindView(R.id.rlSelectMusicCancel)
    RelativeLayout       mRlCancel;
    private MusicTopHolder mMusicTopHolder;
    /**
     * A gallery pick under this code opens TrimActivity with REQUEST_CODE_TRIM, and the trimmed
     * result is then stored in RecorderAPIImpl.
     */
    private final int REQUEST_CODE_GALLARY    = 101;
    private final int REQUEST_CODE_TRIM       = 102;
    /**
     * Sent by scanner() from its worker thread once the MediaStore scan ends, so the list is
     * handed to the view model on the main thread.
     */
    private final int MESSAGE_MUSIC_PREPARE   = 111;
    /**
     * Copied from the recorder settings in onCreate; the value 1 hides the upload-video button in
     * initView.
     */
    private int       mRecorderModule ;

    /**
     * Filled on a worker thread by scanner() and read on the main thread only after
     * MESSAGE_MUSIC_PREPARE arrives.
     */
    private List<MusicInfo> mArrMusicInfo = new ArrayList<>();

    //当前的音乐分类类型
    private String mCurMusicType = "-1";

    private MusicPlayer        mMusicPlayer;
    /**
     * Adapter position of the last clicked row, header included; onResume and onPrepared re-render
     * this row so its play state matches the player.
     */
    private int                 mCurPosition;
    /**
     * Set true on a click that starts a new track and cleared in onPrepared or through setLoading;
     * while true, clicks on the selected row are ignored.
     */
    private boolean             mIsMusicLoading;
    private Handler             mHandler;



    /**
     * Adapter position 0 is the scrollable header, so data rows are shifted by one: clicking
     * position 3 reads adapterData.get(2).
     */
    private FlexibleAdapter.OnItemClickListener onItemClickListener = new FlexibleAdapter.OnItemClickListener() {
        @Override
        public boolean onItemClick(int position) {
            if (position == 0)
                return false;
            List<AbstractItemHolder> adapterData = getViewModel().getAdapterItems().getValue();
            // Rejects positions past the last data row; with 5 items, position 6 would need index
            // 5 and overflow the list.
            if (position > adapterData.size())
                return false;
            mCurPosition = position;
            if (adapterData != null && adapterData.size() > 0) {
                AbstractItemHolder<MusicInfo, ?> holder = adapterData.get(position - 1);
                if (holder instanceof EmptyMusicHolder) {
                    return false;
                }
                // A click on the already selected row toggles play and pause. A click on another
                // row loads and plays that track and selects it, and the SINGLE mode replaces the
                // previous selection.
                if (getAdapter().isSelected(position)) {
                    if (!mIsMusicLoading) {
                        if (isPlaying()) {
                            pauseMusic();
                        } else {
                            playMusic();
                        }
                    }
                } else {// 选中后自动播放
                    // The flag is raised before loading starts, so a quick second click on this
                    // row cannot call play or pause on a track that is still preparing.
                    mIsMusicLoading = true;
                    setAndPlayMusic(((MusicInfoHolder) holder).getModel());
                    getAdapter().toggleSelection(position);
                }
            }
            return true;
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setRefreshOnce(false);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mForResult = getIntent().getBooleanExtra(FOR_RESULT, false);

        this.TAG = "SelectMusicActivity";
        // Without recorder settings, control passes to onGotoMain and the activity finishes before
        // the model, player or listeners are created.
        if (RecorderAPIImpl.getInstance().setting == null) {
            Log.e(TAG, "onCreate: 已经崩溃，准备还原草稿箱");
            RecorderAPIImpl.getInstance().onGotoMain(this);
            finish();
            return;
        } else {
            String userId = "";
            if (getCurrentUser() != null) {
                userId = getCurrentUser().getId();
            }
            // The stored uid is changed only when a logged-in user has a non-empty id.
            if (!TextUtils.isEmpty(userId)) {
                AppConfiguration.refleshMyUid(userId);//指定uid
            }
            // Must be read before initView, which uses it to decide whether the upload-video
            // button is shown.
            mRecorderModule = RecorderAPIImpl.getInstance().setting.recorderModule;
            setLoadingBackVisiable(false);
            // initModel adds the header row first, then initView creates the player, attaches the
            // click listener and starts the local scan.
            initModel();
            initView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-renders the last clicked row after the activity returns, since playback may have been
        // paused in onPause.
        getAdapter().notifyItemChanged(mCurPosition);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the preview while the activity is in the background; mMusicPlayer is null when
        // onCreate bailed out early.
        if (mMusicPlayer != null && mMusicPlayer.isPlaying()) {
            mMusicPlayer.pause();
        }
    }

    private void initModel() {
        mMusicTopHolder = new MusicTopHolder();
        // Header callbacks: switching category or collection view reloads the list, stops the
        // preview and clears the selection, so no selected row points at an item that is gone.
        mMusicTopHolder.setOnMusicTypeChangedListener(new MusicTopHolder.OnMusicTypeChangedListener() {
            @Override
            public void onChange(String catId) {
                // Re-selecting the current category does nothing. A new category restores the
                // load-more item (removed by onChanged when the list was empty) and stores the
                // type, but reloads only outside collect mode.
                if (!mCurMusicType.equals(catId)) {
                    mCurMusicType = catId;
                    getAdapter().setEndlessProgressItem(getProgressItemHolder());
                    getViewModel().setType(mCurMusicType);
                    if (!getViewModel().isCollect()) {
                        getViewModel().refresh();
                        if (mMusicPlayer.isPlaying()) {
                            mMusicPlayer.pause();
                        }
                        getAdapter().clearSelection();
                    }
                }
            }

            @Override
            public void onShowCollect(boolean hasFocus) {
                // Entering or leaving the collection view reloads the list unconditionally.
                getViewModel().setCollect(hasFocus);
                getViewModel().refresh();
                if (mMusicPlayer.isPlaying()) {
                    mMusicPlayer.pause();
                }
                getAdapter().clearSelection();
            }
        });
        getAdapter().addScrollableHeader(mMusicTopHolder);
    }


    @Override
    public boolean onChanged(@Nullable List abstractItemHolders) {
        // When the list holds only the empty placeholder, the endless progress item is removed so
        // no load-more spinner shows under it; onChange puts it back.
        if (abstractItemHolders != null && abstractItemHolders.size() > 0 && abstractItemHolders.get(0) instanceof EmptyMusicHolder) {
            getAdapter().setEndlessProgressItem(null);
        }
        return super.onChanged(abstractItemHolders);
    }

    private void initView() {
        mMusicPlayer = new MusicPlayer(this);
        mMusicPlayer.setOnMusicLoadingListener(new MusicPlayer.OnMusicLoadingListener() {
            @Override
            public void onLoadind() {
            }

            // Clears the loading flag. If the activity is no longer running, a worker pauses the
            // player 100 ms later so a track prepared in the background does not keep playing.
            // Both branches then refresh the search list if it is showing, else the row at
            // mCurPosition.
            @Override
            public void onPrepared() {
                mIsMusicLoading = false;
                if (!isRunning) {
                    ThreadPoolUtils.executeEx(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            mMusicPlayer.pause();
                        }
                    });
                    if (mRlSearchFragment.getVisibility() == View.VISIBLE) {
                        SearchMusicFragment.getInstance().prepare();
                    } else {
                        getAdapter().notifyItemChanged(mCurPosition);
                    }
                } else {
                    if (mRlSearchFragment.getVisibility() == View.VISIBLE) {
                        SearchMusicFragment.getInstance().prepare();
                    } else {
                        getAdapter().notifyItemChanged(mCurPosition);
                    }
                }
            }
        });
        mEtSearchMusic.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key runs the same search as the search button; returning
                // false leaves the default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchMusic();
                }
                return false;
            }
        });
        mEtSearchMusic.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus on the search box opens the search overlay, asks the fragment for its
                // full-screen cancel state only if the overlay was hidden, and swaps the cancel
                // layout for the search/cancel label; onBack reverses each step.
                if (hasFocus) {
                    if (mRlSearchFragment.getVisibility() != View.VISIBLE) {
                        SearchMusicFragment.getInstance().showFullScreenCancel();
                    }
                    mRlSearchFragment.setVisibility(View.VISIBLE);
                    mTvSearchOrCancel.setVisibility(View.VISIBLE);
                    mRlCancel.setVisibility(View.GONE);
                }
            }
        });
        // Bound to the main looper, so the scan result from the worker thread updates the header
        // count and view model on the UI thread.
        mHandler = new Handler(getMainLooper()) {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                if (msg.what == MESSAGE_MUSIC_PREPARE) {
                    if (mMusicTopHolder != null) {
                        mMusicTopHolder.setLocalMusicSize(mArrMusicInfo.size());
                    }
                    getViewModel().setLocalMusics(mArrMusicInfo);
                    getViewModel().refresh();
                }
            }
        };
        ResourceHelper resHelper = ResourceHelper.getInstance(this);
        resHelper.setBackgroundResourceByAttr(mMainTitleBarLayout, R.attr.themeColorPrimary);
        resHelper.setTextColorByAttr(mTvTitle, R.attr.themeTitleTextColor);
        resHelper.setTextColorByAttr(mBtnLeft, R.attr.themeTitleTextColor);
        resHelper.setTextColorByAttr(mBtnRight, R.attr.themeTitleTextColor);

        // For-result mode hides both title buttons; otherwise module 1 hides only the upload
        // button, and any other value gets an icon, 5 dp padding, a label and a 10 dp left margin.
        if (mForResult) {
            mBtnRight.setVisibility(View.GONE);// 直接拍摄
            mBtnLeft.setVisibility(View.GONE); // 上传视频
        } else {
            if (mRecorderModule == 1) {            // 直接隐藏上传视频
                mBtnLeft.setVisibility(View.GONE);
            } else {
                mBtnLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_upload_video, 0);
                mBtnLeft.setCompoundDrawablePadding(CoreUtils.dpToPixel(5));
                mBtnLeft.setText(R.string.upload_video);
                // The margin is written into the button's current layout params object.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mBtnLeft.getLayoutParams();
                lp.setMargins(CoreUtils.dpToPixel(10), 0, 0, 0);
            }
            mBtnRight.setText(R.string.direct_shoot);
            mBtnRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_direct_shoot,  0);
            mBtnRight.setCompoundDrawablePadding(CoreUtils.dpToPixel(5));

        }

        mTvTitle.setText(R.string.select_music_title);

        // The scan runs asynchronously, so the list first loads without local music and refreshes
        // when MESSAGE_MUSIC_PREPARE is handled.
        scanner();

        FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            // commitAllowingStateLoss lets the search fragment be attached even if the state was
            // already saved.
            fm.beginTransaction().replace(R.id.rlSearchFragment, SearchMusicFragment.getInstance()).commitAllowingStateLoss();
        }
        getAdapter().addListener(onItemClickListener);
        getAdapter().setNotifyChangeOfUnfilteredItems(true);
        // Single selection mode is what lets toggleSelection in the click listener replace the
        // previously selected row.
        getAdapter().setMode(SelectableAdapter.Mode.SINGLE);//设置单选
    }


    private CircleProgressDialog mDownloadDialog;
    /**
     * Id of a music confirmed while it still had no local path; an empty string means no confirm
     * is waiting on a download.
     */
    private String mCurMusicId = "";
    /**
     * Music id to true while its download runs and false after a cancel; the entry is removed when
     * the download finishes.
     */
    private HashMap<String, Boolean> downloadMap = new HashMap<>();
    /**
     * Music id to its running DownLoadUtils, so the progress dialog's cancel button can stop that
     * download.
     */
    private HashMap<String, DownLoadUtils> donwloadingMap = new HashMap<>();

    /**
     * Pauses the preview first. Music with no path must be downloaded: if an earlier download of
     * this id was cancelled (entry false), only a failure toast appears; otherwise a cancellable
     * dialog with max 100 waits on the download that setAndPlayMusic started.
     */
    @Override
    public void onConfirmMusic(final MusicInfo musicInfo) {
        if (mMusicPlayer.isPlaying()) {
            mMusicPlayer.pause();//停止播放
        }
        if (musicInfo.getMusicPath() == null) {//下载音乐
            mCurMusicId = musicInfo.getId();
            if (downloadMap.containsKey(mCurMusicId) && !downloadMap.get(mCurMusicId)) {
                if (mDownloadDialog != null) {
                    mDownloadDialog.dismiss();
                    mDownloadDialog = null;
                }
                onToast(getString(R.string.music_download_failed));
            } else {
                mDownloadDialog = SysAlertDialog.showCircleProgressDialog(this, getString(R.string.loading_music), true, true);
                mDownloadDialog.setOnCancelClickListener(new CircleProgressDialog.onCancelClickListener() {
                    @Override
                    public void onCancel() {
                        DownLoadUtils downLoadUtils = donwloadingMap.get(musicInfo.getId());
                        if (downLoadUtils != null) {
                            downLoadUtils.setCancel();
                            // The dialog reference is dropped only when a running downloader was
                            // found and cancelled.
                            mDownloadDialog = null;
                        }
                    }
                });
                mDownloadDialog.setMax(100);
            }
        } else {//直接使用
            // Music with a path is used directly and no confirm is left waiting; only for-result
            // mode returns it to the caller.
            mCurMusicId = "";
            if (mForResult) {//单选音乐
                onMusicResult(musicInfo);
            }
        }
    }

    /**
     * Passes the chosen MusicInfo back under "music_info" with RESULT_OK and closes the screen.
     */
    private void onMusicResult(MusicInfo musicInfo) {
        Intent i = new Intent();
        i.putExtra("music_info", musicInfo);
        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * Three cases: a cached remote track or a downloaded file that still exists is played with
     * playUrl on a worker thread; a track with an empty path that is not already downloading is
     * downloaded. In every other case nothing is started.
     */
    @Override
    public void setAndPlayMusic(final MusicInfo musicInfo) {
        // 使用缓存的音乐
        if (FileUtils.isMusicCache(this, musicInfo)) {
            ThreadPoolUtils.executeEx(new Runnable() {
                @Override
                public void run() {
                    mMusicPlayer.playUrl(musicInfo);
                }
            });
        } else if (musicInfo.isDownload() && FileUtils.isExist(musicInfo.getMusicPath())) {
            //本地音乐无需下载
            ThreadPoolUtils.executeEx(new Runnable() {
                @Override
                public void run() {
                    mMusicPlayer.playUrl(musicInfo);
                }
            });
        } else if (TextUtils.isEmpty(musicInfo.getMusicPath()) && !musicInfo.isDownloading()) {//下载音乐
            downloadMusic(musicInfo);
        }
    }

    @Override
    public void pauseMusic() {
        if (mMusicPlayer.isPlaying()) {
            mMusicPlayer.pause();
        }
    }

    /**
     * Lets an IMusicFragment caller set the same flag that the click listener checks before
     * toggling playback.
     */
    @Override
    public void setLoading(boolean isLoading) {
        mIsMusicLoading = isLoading;
    }

    @Override
    public void playMusic() {
        mMusicPlayer.play();
    }

    @Override
    public boolean isMusicLoading() {
        return mIsMusicLoading;
    }

    @Override
    public boolean isPlaying() {
        return mMusicPlayer.isPlaying();
    }

    /**
     * Saves the file into the cache directory's music-cache folder as uptime_mid.mp3; for example,
     * uptime 52340 and mid 77 give 52340_77.mp3, so repeated downloads of the same track do not
     * collide.
     */
    private void downloadMusic(final MusicInfo musicInfo) {
        String path = musicInfo.getMusicUrl();

        final File file = new File(getExternalCacheDir(), "music-cache");
        if (!file.exists()) {
            // mkdir creates only the final music-cache folder inside the external cache directory.
            file.mkdir();
        }
        final long curTime = SystemClock.uptimeMillis();
        final String filename = curTime + "_" + musicInfo.getMid() + ".mp3";
        String savaPath = file.getPath() + "/" + filename;
        // Marked as downloading before the download starts, so setAndPlayMusic will not start a
        // second download for the same item.
        musicInfo.setDownloading(true);
        // The id must be numeric, or parseLong throws; the same long id comes back in each
        // callback and is compared with mCurMusicId.
        DownLoadUtils downLoadUtils = new DownLoadUtils(this, Long.parseLong(musicInfo.getId()), path, savaPath);
        downloadMap.put(musicInfo.getId(), true);
        Log.i(TAG, "downloadMusic: begin:" + musicInfo.getId() + " >" + path);
        downLoadUtils.DownFile(new IDownFileListener() {
            @Override
            public void Canceled(long id) {
                downloadMap.put(musicInfo.getId(), false);
                // 删除正在下载的音乐
                donwloadingMap.remove(musicInfo.getId());
                musicInfo.setDownloading(false);
                Log.e(TAG, "Canceled: " + id + "  mCurMusicId:" + mCurMusicId);
                if (!TextUtils.isEmpty(mCurMusicId)) {
                    if (id == Long.parseLong(mCurMusicId)) {
                        if (mDownloadDialog != null) {
                            mDownloadDialog.dismiss();
                            mDownloadDialog = null;
                        }
                        onToast(getString(R.string.music_download_failed));
                    }
                }
            }

            @Override
            public void onProgress(long id, int progress) {
                Log.d(TAG, "onProgress: " + id + "/" + progress);
                if (!TextUtils.isEmpty(mCurMusicId)) {
                    if (id == Long.parseLong(mCurMusicId)) {
                        if (mDownloadDialog != null)
                            mDownloadDialog.setProgress(progress);
                    }
                }
            }

            @Override
            public void Finished(long id, String savePath) {
                downloadMap.remove(musicInfo.getId());
                donwloadingMap.remove(musicInfo.getId());
                Log.i(TAG, "Finished: " + id + "..." + savaPath + "  mCurMusicId:" + mCurMusicId);
                FileUtils.deleteMusicOlderCache(SelectMusicActivity.this);
                musicInfo.setDownload(true);
                musicInfo.setMusicPath(file.getPath() + "/" + filename);
                if (TextUtils.isEmpty(mCurMusicId)) {//播放选中项
                    ThreadPoolUtils.executeEx(new Runnable() {
                        @Override
                        public void run() {
                            mMusicPlayer.playUrl(musicInfo);
                        }
                    });
                } else {
                    if (id == Long.parseLong(mCurMusicId)) {
                        if (mDownloadDialog != null) {
                            mDownloadDialog.dismiss();
                            mDownloadDialog = null;
                        }
                        mCurMusicId = "";
                        if (mMusicPlayer != null && mMusicPlayer.isPlaying()) {
                            mMusicPlayer.pause();//停止播放
                        }
                        if (mForResult) {//单选音乐
                            onMusicResult(musicInfo);
                        }
                    }
                }
            }
        });
        // The downloader is registered after DownFile is called, and both Canceled and Finished
        // remove it.
        donwloadingMap.put(musicInfo.getId(), downLoadUtils);
    }

    @Override
    public void refreshAdapter() {
        // Refreshes whichever list is on screen: the search fragment's when the overlay is
        // visible, otherwise this adapter.
        if (mRlSearchFragment.getVisibility() == View.VISIBLE) {
            SearchMusicFragment.getInstance().updateAdapter();
        } else {
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Result code -11 marks a backward exit; onActivityResult also finishes with -11 when a
        // child screen returns it, so the whole chain of screens closes.
        setResult(-11);
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery pick opens the trimmer when the picked path is not empty. A trim result is
        // stored as the imported video to edit, replaces the clip list with that one clip and is
        // saved to the database.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_GALLARY) {
                String vPath = ModeUtils.getAbsolutePath(data);
                if (!TextUtils.isEmpty(vPath)) {
                    TrimActivity.onTrim(this, vPath, false, REQUEST_CODE_TRIM);
                }
            } else if (requestCode == REQUEST_CODE_TRIM) {
                String filePath = data.getStringExtra("result_path");
                RecorderAPIImpl.getInstance().getShortVideoInfo().setImporedVideo(true);
                RecorderAPIImpl.getInstance().getShortVideoInfo().setEditingVideoPath(filePath);
                RecorderAPIImpl.getInstance().getClipVideos().clear();
                RecorderAPIImpl.getInstance().getClipVideos().add(new ClipVideoInfo(filePath, false));
                RecorderAPIImpl.getInstance().syncToDB();
                getIntent().getParcelableArrayListExtra("invited_friend_arr");
                getIntent().getBooleanExtra("is_invite_open_collage", false);

            }
        } else if (resultCode == -11) {
            setResult(-11);
            finish();
        }
    }

    /**
     * On a worker thread, reads external audio sorted by title key and keeps mp3 or m4a files of
     * at least 10 seconds that still exist on disk. Each one becomes a MusicInfo marked as
     * downloaded, so setAndPlayMusic plays it from its path.
     */
    public void scanner() {
        ThreadPoolUtils.executeEx(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Media.TITLE_KEY);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));// 音乐标题
                        String url = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                        // The extension is the text after the last dot; a path with no dot yields
                        // the whole path, which fails the mp3/m4a check.
                        int dot = url.lastIndexOf(".");
                        String exteName = url.substring(dot + 1);
                        // The duration column is in milliseconds: 9500 ms gives 9.5 s and is
                        // dropped by the 10-second check, while 10000 ms gives 10.0 s and is kept.
                        float duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)) / 1000f;
                        if (exteName.equals("mp3") || exteName.equals("m4a")) {
                            if (duration >= 10 && new File(url).exists()) {
                                String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));// 歌手
                                MusicInfo musicInfo = new MusicInfo(url, "", title, artist, null);
                                musicInfo.setDuration(duration);
                                musicInfo.setDownload(true);
                                mArrMusicInfo.add(musicInfo);
                            }
                        }
                    }
                    cursor.close();
                }
                // Sent whether or not the cursor was null, so the view model is refreshed even
                // when no local music was found.
                mHandler.sendEmptyMessage(MESSAGE_MUSIC_PREPARE);
            }
        });

    }

    @OnClick(R.id.tvSearchOrCancel)
    public void searchOrCancel() {
        // The same label acts as search or cancel depending on its text; searchMusic switches it
        // to cancel and onBack sets it back to search.
        if (mTvSearchOrCancel.getText().toString().equals(getString(R.string.search))) {
            searchMusic();
        } else {
            onBack();
        }
    }

    @OnClick(R.id.btnTitleLeft) // 上传视频
    public void uploadVideo() {
        ModeUtils.openGallery(this, REQUEST_CODE_GALLARY);
    }

    @OnClick(R.id.btnTitleRight) // 直接拍摄
    public void directShoot() {
    }

    @OnClick(R.id.rlSelectMusicCancel)
    public void onCancel() {
        onBackPressed();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_select_music;
    }

    @Override
    public MusicInfoModel createViewModel() {
        // Without a logged-in user, the model gets an empty uid; ViewModelProviders keeps one
        // model per activity across configuration changes.
        UserInfo userInfo = getCurrentUser();
        String uid = userInfo != null ? userInfo.getId() : "";
        return ViewModelProviders.of(this).get(MusicInfoModel.class).setUid(uid, this);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return createLinearLayoutManager();
    }

    @Override
    protected void onDestroy() {
        // Stops the player and forgets cancelled-download marks; mMusicPlayer is null if onCreate
        // finished early.
        super.onDestroy();

        if (mMusicPlayer != null) {
            mMusicPlayer.stop();
        }
        if (downloadMap != null) {
            downloadMap.clear();
        }

    }

    @Override
    public void onBack() {
        mEtSearchMusic.clearFocus();
        mEtSearchMusic.setText("");
        SearchMusicFragment.getInstance().clear();
        mRlSearchFragment.setVisibility(View.GONE);
        mTvSearchOrCancel.setText(R.string.search);
        mTvSearchOrCancel.setVisibility(View.GONE);
        mRlCancel.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtSearchMusic.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void searchMusic() {
        String keyword = mEtSearchMusic.getText().toString();
        if (keyword == null || keyword.equals("") || keyword.isEmpty()) {
            onToast(getString(R.string.please_enter_keyword));
        } else {
            mTvSearchOrCancel.setText(getString(R.string.cancel));
            SearchMusicFragment.getInstance().searchMusic(keyword);
            if (mMusicPlayer.isPlaying()) {
                mMusicPlayer.pause();
            }
            getAdapter().clearSelection();
        }
    }

    @Override
    public void onChangeFailed(int errorCode, String message) {
        getViewModel().setType("-2");
        getViewModel().refresh();
    }
}
