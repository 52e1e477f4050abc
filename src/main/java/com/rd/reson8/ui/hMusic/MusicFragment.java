/*
 * Builds a music-picking page and plays, downloads and confirms tracks from it. A repository music
 * list is turned into scrollable headers (banner, group lists, a short suggestion list and a
 * search row) placed above the rows held by the view model. A tap on a row, or on a row inside a
 * header list, selects it and plays it through one shared MusicPlayer, downloading it first when
 * there is no local copy. Confirming a track without a local path shows a cancelable progress
 * dialog fed by the download listener, which matches on mCurMusicId before handing the track to
 * the host callback or the shooting screen. Views must be bound in onBindViewCreated before
 * initView and refreshData run, and isEnableMusic gates whether a finished download starts
 * playback.
 */
package com.rd.reson8.ui.hMusic;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rd.downfile.utils.DownLoadUtils;
import com.rd.downfile.utils.IDownFileListener;
import com.rd.lib.utils.ThreadPoolUtils;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.VariousMusicDataItem;
import com.rd.reson8.backend.model.VariousMusicDataType;
import com.rd.reson8.backend.model.backend.BannerBean;
import com.rd.reson8.backend.model.backend.muisc.GroupBean;
import com.rd.reson8.backend.repository.HomeDataRepository;
import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.common.fragment.AbstractPageBaseFragment;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.common.utils.AppConfiguration;
import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.reson8.common.widget.CircleProgressDialog;
import com.rd.reson8.fragment.MainFragment;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.TrimActivity;
import com.rd.reson8.shoot.model.ClipVideoInfo;
import com.rd.reson8.shoot.utils.ModeUtils;
import com.rd.reson8.tcloud.model.MusicInfo;
import com.rd.reson8.tcloud.model.UserInfo;
import com.rd.reson8.ui.discovery.DiscoverySearchActivity;
import com.rd.reson8.ui.hMusic.holders.BannerHolder;
import com.rd.reson8.ui.hMusic.holders.MusicFenleiListItemHolder;
import com.rd.reson8.ui.hMusic.holders.MusicGedanListItemHolder;
import com.rd.reson8.ui.hMusic.holders.MusicInfoHolder;
import com.rd.reson8.ui.hMusic.holders.MusicQuyuListItemHolder;
import com.rd.reson8.ui.hMusic.holders.MusicSearchHolder;
import com.rd.reson8.ui.hMusic.holders.MusicTopListItemHolder;
import com.rd.reson8.ui.hMusic.holders.MusicTuijianListItemHolder;
import com.rd.reson8.ui.music.MusicPlayer;
import com.rd.reson8.ui.music.holders.EmptyMusicHolder;
import com.rd.reson8.utils.FileUtils;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * 配乐
 */
public class MusicFragment  extends AbstractPageBaseFragment<MusicFragmentModel> implements IMainMusicFragment {

    /**
     * These views are bound by ButterKnife in onBindViewCreated and released in onDestroyView, so
     * they are only valid between those two calls.
     */
    @BindView(R.id.swipe_layout_base)
    SwipeRefreshLayout mSwipeLayoutBase;
    @BindView(R.id.recyclerview_base)
    RecyclerView mRecyclerviewBase;
    @BindView(R.id.loading_textview_base_frag)
    TextView mLoadingTextviewBaseFrag;
    @BindView(R.id.loading_back_imageview)
    ImageView mLoadingBackImageview;
    @BindView(R.id.initialize_loading_progressbar)
    MaterialProgressBar mInitializeLoadingProgressbar;
    @BindView(R.id.no_network_imageview)
    ImageView mNoNetworkImageview;
    @BindView(R.id.loading_status_relayout)
    RelativeLayout mLoadingStatusRelayout;
    Unbinder unbinder;
    @BindView(R.id.btnTitleLeft)
    TextView mBtnLeft;
    @BindView(R.id.tvTitleBarTitle)
    TextView mTvTitle;
    @BindView(R.id.btnTitleRight)
    TextView mBtnRight;
    @BindView(R.id.rlSearchFragment)
    RelativeLayout mRlSearchFragment;

    /**
     * Passed to MusicListDetailActivity; onActivityResult matches it and reads the chosen track
     * from the "music_info" extra.
     */
    public final static int REQUEST_FENLEI_MUSIC = 900;
    private MusicPlayer mMusicPlayer;

    /**
     * True from the moment a newly selected track starts loading until onPlayerPrepared or a
     * cancelled download clears it; while set, taps on the selected row do not toggle play and
     * pause.
     */
    private boolean mIsMusicLoading;
    /**
     * Last tapped row and the adapter it belongs to, which is either this page's adapter or an
     * adapter inside a header; onPlayerPrepared redraws that row once the player is ready.
     */
    private int mCurPosition;
    private BaseFlexibleAdapter mTuijianAdapter;
    /**
     * When true, a chosen track goes to mCallBack.onSure and search is started with
     * REQUEST_CODE_SEARCH1; otherwise the track opens the shooting screen and search uses request
     * code 0.
     */
    private boolean mForResult;
    private MItemListener mItemListener;

    /**
     * A gallery result leads to TrimActivity with REQUEST_CODE_TRIM, whose result is then loaded
     * into the recorder.
     */
    private final int REQUEST_CODE_GALLARY = 101;
    private final int REQUEST_CODE_TRIM = 102;

    public static MusicFragment newInstance() {
        Bundle args = new Bundle();
        MusicFragment fragment = new MusicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The callback is kept only if the host implements the interface; otherwise mCallBack
        // stays null and onSearch passes false in its place.
        if (context instanceof IMusicFragmentCallBack) {
            this.mCallBack = (IMusicFragmentCallBack) context;
        }
    }

    public void setForResult(boolean forResult) {
        mForResult = forResult;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // TAG and the refresh-once flag are set before super.onCreate so they are already in place
        // while the base class creates itself.
        TAG = "MusicFragment";
        setRefreshOnce(false);
        super.onCreate(savedInstanceState);
    }

    private IMusicFragmentCallBack mCallBack;

    @Override
    public void onBindViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Binding must come first because initView touches the title bar views; the user id is
        // refreshed only when a non-empty one is available.
        unbinder = ButterKnife.bind(this, view);
        isEnableMusic = true;
        String id = "";
        UserInfo info = getCurrentUser();
        if (info != null) {
            id = info.getId();
        }
        if (!TextUtils.isEmpty(id)) {
            AppConfiguration.refleshMyUid(id);
        }
        initView();
        refreshData();
    }

    /**
     * Count of scrollable headers added by initHeaders; onItemClick ignores positions below it and
     * subtracts it to reach a view-model item, e.g. 4 headers and position 6 give item 2.
     */
    private int nHeaderCount;

    private void refreshData() {
        // Picks the second refresh flag by whether the view model already holds items, then
        // observes the repository list, asking it for 10 entries.
        if (getViewModel().getAdapterItems() != null&&getViewModel().getAdapterItems().getValue() != null
                && getViewModel().getAdapterItems().getValue().size() != 0) {
            refresh(false, true);
        }else {
            refresh(false, false);
        }
        HomeDataRepository repository = ServiceLocator.getInstance(getActivity().getApplication()).getHomeDataRepository();
        LiveData<ResourceList<VariousMusicDataItem>> source =  repository.getMusicList(getContext(),10);
        source.observe(this, new Observer<ResourceList<VariousMusicDataItem>>() {

            @Override
            public void onChanged(@Nullable ResourceList<VariousMusicDataItem> variousMusicDataItemResourceList) {
                // Old headers are removed before new ones are added, so each emission rebuilds the
                // header set instead of stacking duplicates.
                getAdapter().removeAllScrollableHeaders();
                refresh(false, true);
                // Headers are built only on a successful result with data; the view model is
                // reloaded after every emission either way.
                if (variousMusicDataItemResourceList.isSuccessful() && variousMusicDataItemResourceList.data != null) {
                    initHeaders(variousMusicDataItemResourceList.data);
                }
                getViewModel().refresh();
            }
        });
    }

    /**
     * Walks the data from last to first and adds one header for each entry whose type is
     * recognised and whose data is non-null; entries of other types are skipped.
     */
    private void initHeaders(List<VariousMusicDataItem> data) {
        int count = data.size();
        nHeaderCount = 0;
        for (int j = count - 1; j >= 0; j--) {
            VariousMusicDataItem item = data.get(j);
            if (item.getType() == VariousMusicDataType.Banner) {
                if (item.getData() != null) {
                    List<BannerBean> list = (List<BannerBean>) item.getData();
                    getAdapter().addScrollableHeader(new BannerHolder(list));
                    nHeaderCount++;
                }
            } else if (item.getType() == VariousMusicDataType.Top) {
                if (item.getData() != null) {
                    List<GroupBean> list = (List<GroupBean>) item.getData();
                    getAdapter().addScrollableHeader(new MusicTopListItemHolder(list, this));
                    nHeaderCount++;
                }
            } else if (item.getType() == VariousMusicDataType.Tuijian) {
                if (item.getData() != null) {
                    List<MusicInfo> list = (List<MusicInfo>) item.getData();
                    // The suggestion header shows at most five tracks, e.g. a list of 8 yields its
                    // first 5.
                    int len = Math.min(5, list.size());
                    List<MusicInfo> tmp = new ArrayList<>();
                    for (int i = 0; i < len; i++) {
                        tmp.add(list.get(i));
                    }
                    getAdapter().addScrollableHeader(new MusicTuijianListItemHolder(tmp, false, this));
                    nHeaderCount++;
                }
            } else if (item.getType() == VariousMusicDataType.Fenlei) {
                if (item.getData() != null) {
                    List<GroupBean> list = (List<GroupBean>) item.getData();
                    // The cap is three times the number of data entries, not of groups: with 4
                    // entries at most 12 groups are kept.
                    int len = Math.min(count * 3, list.size());
                    List<GroupBean> tmp = new ArrayList<>();
                    for (int i = 0; i < len; i++) {
                        GroupBean groupBean = list.get(i);
                        // A group whose Cname equals this fixed string hands its Ename to the view
                        // model as the music class type; if several match, the last one wins.
                        if(groupBean.getCname().equals("流行")){
                            getViewModel().setMusicClassType(groupBean.getEname());
                        }
                        tmp.add(groupBean);
                    }
                    getAdapter().addScrollableHeader(new MusicFenleiListItemHolder(tmp, this));
                    nHeaderCount++;
                }
            } else if (item.getType() == VariousMusicDataType.Gedan) {
                if (item.getData() != null) {
                    List<GroupBean> list = (List<GroupBean>) item.getData();
                    int len = Math.min(count * 3, list.size());
                    List<GroupBean> tmp = new ArrayList<>();
                    for (int i = 0; i < len; i++) {
                        tmp.add(list.get(i));
                    }
                    getAdapter().addScrollableHeader(new MusicGedanListItemHolder(tmp, this));
                    nHeaderCount++;
                }
            } else if (item.getType() == VariousMusicDataType.Quyu) {
                if (item.getData() != null) {
                    List<GroupBean> list = (List<GroupBean>) item.getData();
                    int len = Math.min(count * 3, list.size());
                    List<GroupBean> tmp = new ArrayList<>();
                    for (int i = 0; i < len; i++) {
                        tmp.add(list.get(i));
                    }
                    getAdapter().addScrollableHeader(new MusicQuyuListItemHolder(tmp, this));
                    nHeaderCount++;
                }
            }
        }
        // The search header is added on every call, so nHeaderCount is at least 1 after
        // initHeaders finishes.
        getAdapter().addScrollableHeader(new MusicSearchHolder(null, this));
        nHeaderCount++;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused only when something is actually playing.
        if (mMusicPlayer != null && mMusicPlayer.isPlaying()) {
            mMusicPlayer.pause();
        }
    }

    /**
     * 列表为空时移除加载更多项
     */
    @Override
    public boolean onChanged(@Nullable List<AbstractItemHolder> abstractItemHolders) {
        // Only the first holder is checked: an EmptyMusicHolder in front means the list is a
        // placeholder, so the load-more spinner is removed before the base class handles the
        // change.
        if (null != abstractItemHolders && abstractItemHolders.size() > 0 && abstractItemHolders.get(0) instanceof EmptyMusicHolder) {
            getAdapter().setEndlessProgressItem(null);
        }
        return super.onChanged(abstractItemHolders);
    }

    private void initView() {
        // Any earlier player is stopped before a new one replaces it, so recreating the view never
        // leaves two players running.
        if (mMusicPlayer != null) {
            mMusicPlayer.stop();
        }
        mMusicPlayer = new MusicPlayer(getContext());
        mMusicPlayer.setOnMusicLoadingListener(new MusicPlayer.OnMusicLoadingListener() {

            @Override
            public void onPrepared() {
                // Readiness is routed to onPlayerPrepared, which clears the loading flag and
                // redraws the tapped row; the loading event is ignored.
                onPlayerPrepared();
            }

            @Override
            public void onLoadind() {
            }
        });

        mBtnRight.setVisibility(View.GONE);
        mBtnLeft.setVisibility(View.GONE);
        mTvTitle.setVisibility(View.GONE);
        // Adds the listener that handles taps on the page's own rows; header lists use
        // getTuijianListener instead.
        getAdapter().addListener(onItemClickListener);

        getAdapter().setNotifyChangeOfUnfilteredItems(true);
        // 单选模式
        getAdapter().setMode(1);
    }

    /**
     * Also called when a download finishes while music is disabled, so the row still leaves its
     * loading state without anything playing.
     */
    private void onPlayerPrepared() {
        mIsMusicLoading = false;
        if (mTuijianAdapter != null) {
            mTuijianAdapter.notifyItemChanged(mCurPosition);
        }
    }

    @Override
    public MusicTuijianListItemHolder.ItemListener getTuijianListener() {
        // One listener is created lazily and shared by every header list; onDestroy drops it.
        if (mItemListener == null) {
            mItemListener = new MItemListener();
        }
        return mItemListener;
    }

    @Override
    public void onSearch() {
        // The search screen only returns a result to this fragment when mForResult is set, since
        // otherwise the request code is 0.
        DiscoverySearchActivity.onSearch(getContext(),mForResult?REQUEST_CODE_SEARCH1:0,mCallBack!=null?mCallBack.isTitleBarOnlyMusic():false,true);
    }

    private CircleProgressDialog mDownloadDialog;

    @Override
    public void onConfirmMusic(final MusicInfo musicInfo) {
        // Music is re-enabled and current playback paused before the confirmed track is handled.
        isEnableMusic = true;
        pauseMusic();
        Log.e(TAG, "onConfirmMusic: "+musicInfo );
        if (musicInfo.getMusicPath() == null) {
            //下载音乐
            mCurMusicId = musicInfo.getId();
            // A false entry is written only by Canceled, so a track whose earlier download was
            // cancelled shows the failure toast instead of a progress dialog.
            if (downloadMap.containsKey(mCurMusicId)&&!downloadMap.get(mCurMusicId)) {
                if (mDownloadDialog != null) {
                    mDownloadDialog.dismiss();
                    mDownloadDialog = null;
                }
                onToast(getString(R.string.music_download_failed));
            } else {
                mDownloadDialog = SysAlertDialog.showCircleProgressDialog(
                        getContext(),
                        getString(R.string.loading_music),
                        true, true);
                mDownloadDialog.setOnCancelClickListener(new CircleProgressDialog.onCancelClickListener() {
                    @Override
                    public void onCancel() {
                        // Cancelling looks up the running download for this track; the dialog
                        // reference is cleared only when such a download exists.
                        DownLoadUtils downLoadUtils = donwloadingMap.get(musicInfo.getId());
                        if (downLoadUtils != null) {
                            downLoadUtils.setCancel();
                            mDownloadDialog = null;
                        }
                    }
                });

                // onProgress feeds setProgress on this dialog against this maximum.
                mDownloadDialog.setMax(100);
            }
        } else {
            // A track with a path needs no download, so no confirmation is left pending and it is
            // confirmed at once.
            mCurMusicId = "";
            checkSureMusic(musicInfo);
        }
    }

    @Override
    public void setAndPlayMusic(final MusicInfo musicInfo) {
        isEnableMusic = true;
        // Three cases: a cached track or a downloaded one whose file exists plays on a pool
        // thread; a track without a path downloads unless it is already downloading; a track with
        // a path but no file does nothing.
        if (FileUtils.isMusicCache(getContext(), musicInfo)) {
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
        } else if (TextUtils.isEmpty(musicInfo.getMusicPath())) {
            if (!musicInfo.isDownloading()) {
                downloadMusic(musicInfo);
            }
        }
    }

    @Override
    public void pauseMusic() {
        // Pausing is skipped when nothing plays; this assumes initView has already created the
        // player.
        if (mMusicPlayer.isPlaying()) {
            mMusicPlayer.pause();
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        // The methods below expose the loading flag and player state to objects that were given
        // this fragment as their listener.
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
     * downloadMap maps a track id to true while it downloads and to false after a cancel, and
     * loses the entry on finish; donwloadingMap holds the running DownLoadUtils so the dialog's
     * cancel button can stop it.
     */
    private HashMap<String, Boolean> downloadMap = new HashMap<>();
    private HashMap<String, DownLoadUtils> donwloadingMap = new HashMap<>();
    private void downloadMusic(final MusicInfo musicInfo) {
        long curTime = SystemClock.uptimeMillis();
        // Prefixing the uptime gives each download its own file, e.g. uptime 123456 and mid abc
        // give 123456_abc.mp3.
        String dstPath = MusicListDetailActivity.getCacheFile(getContext(),
                curTime + "_" + musicInfo.getMid() + ".mp3");
        musicInfo.setDownloading(true);
        // The track id is parsed as a long, so a non-numeric id throws NumberFormatException here.
        DownLoadUtils downLoadUtils = new DownLoadUtils(getContext(),
                Long.parseLong(musicInfo.getId()), musicInfo.getMusicUrl(), dstPath);
        downloadMap.put(musicInfo.getId(), true);
        downLoadUtils.DownFile(new IDownFileListener() {
            @Override
            public void Canceled(long id) {
                // A cancel resets the track's state; the toast and dialog are handled only when
                // the cancelled id is the one waiting for confirmation.
                downloadMap.put(musicInfo.getId(), false);
                donwloadingMap.remove(musicInfo.getId());
                musicInfo.setDownloading(false);
                mIsMusicLoading = false;
                Log.e(TAG, "Canceled: "+id+"  mCurMusicId:"+mCurMusicId );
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
                // Progress reaches the dialog only for the track waiting for confirmation; other
                // downloads run silently.
                if (!TextUtils.isEmpty(mCurMusicId) && id == Long.parseLong(mCurMusicId)) {
                    if (mDownloadDialog != null) {
                        mDownloadDialog.setProgress(progress);
                    }
                }
            }

            @Override
            public void Finished(long id, String savePath) {
                // The track is marked downloaded with its saved path, so a later setAndPlayMusic
                // takes the existing-file case.
                downloadMap.remove(musicInfo.getId());
                donwloadingMap.remove(musicInfo.getId());
                musicInfo.setDownload(true);
                musicInfo.setMusicPath(savePath);
                // With no confirmation pending, older cache files are trimmed and the track may
                // play; with a pending confirmation for another id, the finished track is only
                // recorded.
                if (TextUtils.isEmpty(mCurMusicId)) {
                    if (getContext() != null) {
                        FileUtils.deleteMusicOlderCache(getContext());
                    }
                    // isEnableMusic is false while a detail screen is open or after the fragment is
                    // destroyed. In that case the row is only refreshed and nothing plays.
                    if (isEnableMusic){
                        ThreadPoolUtils.executeEx(new Runnable() {
                            @Override
                            public void run() {
                                mMusicPlayer.playUrl(musicInfo);
                            }
                        });}else {
                        onPlayerPrepared();
                    }
                } else if (id == Long.parseLong(mCurMusicId)) {
                    if (mDownloadDialog != null) {
                        mDownloadDialog.dismiss();
                        mDownloadDialog = null;
                    }
                    mCurMusicId = "";
                    if (mMusicPlayer != null && mMusicPlayer.isPlaying()) {
                        mMusicPlayer.pause();
                    }
                    checkSureMusic(musicInfo);
                }
            }
        });
        // Registered after DownFile returns so the dialog's cancel button can find this download
        // by track id.
        donwloadingMap.put(musicInfo.getId(), downLoadUtils);
    }

    @Override
    public void refreshAdapter() {

    }

    @Override
    public void onMusicFenlei(String fenleiId) {
        onFenleiDetail(fenleiId);
    }

    private void onFenleiDetail(String fenleiId) {
        // Playback is disabled and paused while the detail screen is open; onActivityResult turns
        // it back on.
        isEnableMusic = false;
        pauseMusic();
        MusicListDetailActivity.onMusicListDetail(getContext(), fenleiId, REQUEST_FENLEI_MUSIC);
    }

    @Override
    public void onTuijianMore() {
        // The suggestion list's more button opens the same detail screen with the fixed id
        // FENLEI_TUIJIAN.
        onFenleiDetail(FENLEI_TUIJIAN);
    }

    @Override
    public void onChangeFailed(int code, String msg) {
        // On a failed change the view model reloads its items.
        getViewModel().refresh();
    }

    private void checkSureMusic(MusicInfo musicInfo) {
        // In result mode mCallBack must be set, which happens only when the host implements
        // IMusicFragmentCallBack.
        if (mForResult) {
            mCallBack.onSure(musicInfo);
        } else {
            MainFragment.onShoot(getContext(), musicInfo);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Music is re-enabled for every result, since opening a detail screen had disabled it.
        isEnableMusic = true;
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a search result carries the track under "param_obj" and a
        // detail result under "music_info", and a missing track reloads the page instead.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SEARCH1) {
                MusicInfo musicInfo = data.getParcelableExtra("param_obj");
                if (musicInfo != null) {
                    checkSureMusic(musicInfo);
                } else {
                    refreshData();
                }
            } else if (requestCode == REQUEST_FENLEI_MUSIC) {
                MusicInfo musicInfo = data.getParcelableExtra("music_info");
                if (musicInfo != null) {
                    checkSureMusic(musicInfo);
                } else {
                    refreshData();
                }
            } else if (requestCode == REQUEST_CODE_GALLARY) {
                String vPath = ModeUtils.getAbsolutePath(data);
                if (!TextUtils.isEmpty(vPath)) {
                    TrimActivity.onTrim(getContext(), vPath, false, REQUEST_CODE_TRIM);
                }
            } else if (requestCode == REQUEST_CODE_TRIM) {
                String filePath = data.getStringExtra("result_path");
                RecorderAPIImpl.getInstance().getShortVideoInfo().setImporedVideo(true);
                RecorderAPIImpl.getInstance().getShortVideoInfo().setEditingVideoPath(filePath);
                // The clip list is cleared before the trimmed file is added, so the recorder holds
                // exactly one imported clip before it is synced.
                RecorderAPIImpl.getInstance().getClipVideos().clear();
                RecorderAPIImpl.getInstance().getClipVideos().add(new ClipVideoInfo(filePath, false));
                RecorderAPIImpl.getInstance().syncToDB();
            }
        }
    }

    @Override
    public void searchMusic() {
    }

    @Override
    public void onBack() {
        // Going back hides the search panel.
        mRlSearchFragment.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_main_music_layout;
    }

    @Override
    public MusicFragmentModel createViewModel() {
        // The model is scoped to this fragment, so it lasts across view recreation; setCallBack
        // returns the model, which allows the chained call.
        return ViewModelProviders.of(this).get(MusicFragmentModel.class).setCallBack(this);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return createLinearLayoutManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player stops and isEnableMusic is cleared, so a download finishing later only
        // refreshes its row and never starts playback.
        if (mMusicPlayer != null) {
            mMusicPlayer.stop();
        }
        isEnableMusic = false;
        if (downloadMap != null) {
            downloadMap.clear();
        }
        mItemListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onBindViewCreated.
        unbinder.unbind();
    }

    /**
     * Search request code; matched in onActivityResult.
     */
    private int REQUEST_CODE_SEARCH1 = 600;

    private FlexibleAdapter.OnItemClickListener onItemClickListener = new FlexibleAdapter.OnItemClickListener() {
        @Override
        public boolean onItemClick(int position) {
            // Header rows are left to the headers themselves, so they return false here.
            if (position < nHeaderCount) return false;
            List<AbstractItemHolder> list = getViewModel().getAdapterItems().getValue();
            mCurPosition = position;
            mTuijianAdapter = getAdapter();
            // Tapping the selected row toggles play and pause, but only once loading has finished.
            if (getAdapter().isSelected(mCurPosition)) {
                if (!mIsMusicLoading) {
                    if (isPlaying()) {
                        pauseMusic();
                    } else {
                        playMusic();
                    }
                }
            } else {
                mIsMusicLoading = true;
                // The adapter position is shifted by the header count to index the view-model
                // list, whose items are all expected to be MusicInfoHolder.
                position = position - nHeaderCount;
                AbstractItemHolder holder = list.get(position);
                setAndPlayMusic(((MusicInfoHolder) holder).getModel());
                getAdapter().toggleSelection(mCurPosition);
            }
            return true;
        }
    };


    /**
     * Empty when no confirmation is pending; otherwise the id of the track whose download must
     * finish before it is confirmed, compared with listener ids via Long.parseLong.
     */
    private String mCurMusicId = "";

    /**
     * Implemented by the host activity and picked up in onAttach.
     */
    public interface IMusicFragmentCallBack {

        /**
         * 是否用户只有配乐
         */
        boolean isTitleBarOnlyMusic();

        void onSure(MusicInfo musicInfo);
    }

    /**
     * Gates whether a finished download starts playback; cleared while a detail screen is open and
     * after onDestroy.
     */
    private boolean isEnableMusic = true;
    private final String FENLEI_TUIJIAN = "tuijian";

    /**
     * Same play, pause and select logic as onItemClick, for lists inside headers; there the
     * position already indexes the given list, so no header offset is taken and out-of-range
     * positions return false.
     */
    private class MItemListener implements MusicTuijianListItemHolder.ItemListener {

        @Override
        public boolean onItemClick(BaseFlexibleAdapter adapter, List<AbstractItemHolder> list, int position) {
            if (position < 0 || position >= list.size()) return false;
            mCurPosition = position;
            mTuijianAdapter = adapter;
            if (adapter.isSelected(position)) {
                if (!mIsMusicLoading) {
                    if (isPlaying()) {
                        pauseMusic();
                    } else {
                        playMusic();
                    }
                }
            } else {
                mIsMusicLoading = true;
                AbstractItemHolder holder = list.get(position);
                setAndPlayMusic(((MusicInfoHolder) holder).getModel());
                adapter.toggleSelection(position);
            }
            return true;
        }
    }
}
