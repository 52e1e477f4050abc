/*
 * Shows a vertically paged video feed where each fling snaps to one item, either in main mode (no
 * page list in the arguments) or in viewer mode opened on a preloaded list of beans from an
 * IPageList. createLayoutManager ties a single-active-item calculator to RecyclerView scroll
 * events, so the item settled at scroll idle becomes the current one. The gift and comment
 * overlays, and the holder actions that follow broadcast positions, act on that item. Gift and
 * comment overlays are child fragments in two FrameLayouts, and their visibility drives back
 * handling and whether the host's bottom bar is hidden through HomePageListener. onCollage starts
 * an album pick whose result onActivityResult passes on to SdkEntry.splice. refresh(true, …) must
 * come before the data callback so that onChanged can reset the calculator and finish the
 * pull-to-refresh.
 */
package com.rd.reson8.ui.home;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rd.reson8.R;
import com.rd.reson8.backend.model.GiftInfo;
import com.rd.reson8.backend.model.VariousDataItem;
import com.rd.reson8.backend.model.VariousDataType;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.backend.model.backend.VideoDetailList;
import com.rd.reson8.backend.model.backend.VideoTypeEnum;
import com.rd.reson8.common.fragment.AbstractPageBaseFragment;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.listener.IHomeCallBack;
import com.rd.reson8.model.IPageList;
import com.rd.reson8.player.ui.GiftSenderFragment;
import com.rd.reson8.tcloud.model.TinyUserInfo;
import com.rd.reson8.ui.discovery2.DiscoveryActivity;
import com.rd.reson8.ui.home.holders.VideoItemHolder2;
import com.rd.reson8.utils.FileUtils;
import com.rd.vecore.exception.InvalidArgumentException;
import com.rd.veuisdk.SdkEntry;
import com.rd.veuisdk.manager.UIConfiguration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.waynell.videolist.visibility.calculator.SingleListViewItemActiveCalculator;
import com.waynell.videolist.visibility.scroll.RecyclerViewItemPositionGetter;

import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.List;

public class HomePageFragment extends AbstractPageBaseFragment<HomePageViewModel> implements OnRefreshListener, IHomeCallBack {

    /**
     * Request code passed to SdkEntry.splice; its result is only logged in onActivityResult.
     */
    public static final int EDIT_REQUEST_CODE = 102;
    /**
     * Request code used by onCollage when opening the album; its result is spliced in
     * onActivityResult.
     */
    public static final int ALBUM_SPLICE_REQUEST_CODE = 1022;
    @BindView(R.id.ivSearch)
    ImageView mIvSearch;
    @BindView(R.id.ivChallenge)
    ImageView mIvChallenge;

    /**
     * True unless the arguments carry a non-empty bean list; it decides the top bar, broadcast
     * registration, the completion broadcast on pause and the one-time scroll to the cached index.
     */
    private boolean isHomeUI = true;

    /**
     * Hosts the gift fragment; its visibility is read by onBackPressed, the close methods and the
     * gift listener.
     */
    @BindView(R.id.dialogLayout)
    FrameLayout mFmDialog;
    /**
     * Hosts the comment fragment; while visible, gifts are shown inside the comment fragment
     * instead of on the video item.
     */
    @BindView(R.id.commentLayout)
    FrameLayout mFmComment;
    private FragmentManager mFragmentManager;

    /**
     * Both overlay fragments are created lazily on first show and reused on later openings.
     */
    private GiftSenderFragment mGiftSenderFragment;
    private CommentFragment mCommentFragment;

    @BindView(R.id.topBarLayout)
    RelativeLayout mTopBarLayout;

    private Unbinder mUnbinder;

    private HomePageListener mHomePageListener;
    private SingleListViewItemActiveCalculator mCalculator;
    /**
     * Latest state from onScrollStateChanged, handed to the calculator on every onScrolled call.
     */
    private int mScrollState;//滚动状态
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Set from refresh(includeModel) and consumed once by the next onChanged.
     */
    private boolean mFirstLoad;//是否为第一次加载

    public static HomePageFragment newInstance() {
        return new HomePageFragment();
    }

    public static HomePageFragment newInstance(IPageList pageList) {
        HomePageFragment fragment = new HomePageFragment();
        Bundle bundle = new Bundle();
        // onCreate reads this key back and takes the bean list from the page list.
        bundle.putParcelable("param_page_List", pageList);
        fragment.setArguments(bundle);
        return fragment;
    }

    private RefreshLayout mRefreshLayout;
    private IPageList mPageList;
    /**
     * Beans from the page list; a non-empty list switches to viewer mode and is the source for
     * getCacheData.
     */
    private List<VideoDetailList.ItemBean> list;
    /**
     * Set by onCollage; prepended to the album result only if the file exists.
     */
    private String mCollagePath;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Mode and page list are settled before super.onCreate runs, so anything the base class
        // does during creation already sees them.
        Bundle bundle = getArguments();
        list = null;
        mPageList = null;
        if (bundle != null) {
            mPageList = bundle.getParcelable("param_page_List");
            list = mPageList.getBeans();
        }
        isHomeUI = true;
        // For example, a page list with 3 beans gives viewer mode, while no arguments or an empty
        // list keep main mode.
        if (list != null && list.size() > 0)
            isHomeUI = false;

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is only kept when the host implements it; every bottom-bar call is
        // null-checked, so other hosts simply get no bar changes.
        if (context instanceof HomePageListener) {
            mHomePageListener = (HomePageListener) context;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_homepage_layout;
    }

    @Override
    public void onBindViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        view.setFitsSystemWindows(false);
        // Loading background hidden and the base swipe layout made transparent and disabled,
        // because pull-to-refresh is handled by mRefreshLayout.
        setLoadingBackVisiable(false);
        getSwipeRefreshLayout().setBackgroundColor(Color.TRANSPARENT);

        getSwipeRefreshLayout().setEnabled(false);

        // Snapping makes each fling settle on exactly one item, so one video fills the view at a
        // time.
        new PagerSnapHelper().attachToRecyclerView(getRecyclerView());

        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        //不启用加载更多
        mRefreshLayout.setEnableLoadMore(false);
        //设置刷新事件
        mRefreshLayout.setOnRefreshListener(this);

        mFragmentManager = getChildFragmentManager();

        // Viewer mode drops the top bar; for ME_RECOMMEND lists the endless progress footer is
        // also removed.
        if (!isHomeUI) {
            mTopBarLayout.setVisibility(View.GONE);
            if ((mPageList != null && mPageList.getDataType() == VariousDataType.ME_RECOMMEND) )
                     getAdapter().setEndlessProgressItem(null);
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Passing includeModel=true sets mFirstLoad, so the next onChanged ends this refresh
        // animation.
        refresh(true, false);
    }

    @Override
    public HomePageViewModel createViewModel() {
        // The model is scoped to the activity. If one already exists there, get returns it and
        // this factory, with its mPageList, is not used; setCallBack then hands it this fragment.
        return ViewModelProviders.of(getActivity(), new HomePageViewModel.Factory(getActivity().getApplication(), this,mPageList)).get(HomePageViewModel.class).setCallBack(this);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        //创建线性布局管理器
        LinearLayoutManager linearLayoutManager = createLinearLayoutManager();
        //将LayoutManager设置给mCalculator
        mCalculator = new SingleListViewItemActiveCalculator(getAdapter(), new RecyclerViewItemPositionGetter(linearLayoutManager, getRecyclerView()));
        // At idle with at least one item the calculator picks the active item; while moving it is
        // fed the current scroll state.
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                mScrollState = newState;
                if (newState == RecyclerView.SCROLL_STATE_IDLE && getAdapter().getItemCount() > 0) {
                    mCalculator.onScrollStateIdle();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mCalculator.onScrolled(mScrollState);
            }
        });

        // With a cache size of 0, views scrolled off screen go straight to the recycled pool
        // instead of being kept attached in the view cache.
        getRecyclerView().setItemViewCacheSize(0);

        // Kept for MoveToPosition(int), which needs the manager's visible range.
        mLinearLayoutManager =  linearLayoutManager;

        return linearLayoutManager;
    }

    /**
     * 显示送礼dialog
     */
    public void showGiftDialog() {
        // Hides the bottom bar, then re-sets the listener on the reused fragment each time before
        // replacing it into dialogLayout.
        if (mHomePageListener != null)
            mHomePageListener.onHideBottom();
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (mGiftSenderFragment == null) {
            mGiftSenderFragment = GiftSenderFragment.newInstance();
        }
        mGiftSenderFragment.setGiftListener(new GiftSenderFragment.IGiftListener() {
            @Override
            public void onGift(GiftSenderFragment giftSenderFragment, GiftInfo giftInfo) {

                // With the comment overlay open, the gift is shown in the comment fragment;
                // otherwise its SVGA is played on the current video holder.
                if (mFmComment.getVisibility() == View.VISIBLE) {
                    mCommentFragment.showGift(giftInfo);
                } else {
                    // The current item is whichever position the calculator last made active.
                    IFlexible holder = getAdapter().getItem(mCalculator.getCurrentPosition());
                    if (holder instanceof VideoItemHolder2) {
                        ((VideoItemHolder2) holder).showGift(giftInfo.getGiftSvga());
                    }
                }
            }

            @Override
            public void onClose(GiftSenderFragment dialog) {
                closeGiftDialog();
            }

            @Override
            public TinyUserInfo onGetTargetUserInfo() {
                // Requires the current item's model to be a VideoItem; the gift target is that
                // video's host user.
                VariousDataItem.VideoItem videoItem = ((VariousDataItem.VideoItem) getAdapter().getItem(mCalculator.getCurrentPosition()).getModel());
                return videoItem.getData().getHost();
            }

            @Override
            public String onGetItemId() {
                VariousDataItem.VideoItem videoItem = ((VariousDataItem.VideoItem) getAdapter().getItem(mCalculator.getCurrentPosition()).getModel());
                return videoItem.getData().getId();
            }

            @Override
            public long onGetDanmuTime() {
                // Always reports 0 as the danmu time.
                return 0;
            }
        });
        ft.replace(R.id.dialogLayout, mGiftSenderFragment);
        // Plain commit, unlike the comment overlay, which uses commitAllowingStateLoss and so does
        // not throw when run after state has been saved.
        ft.commit();
        mFmDialog.setVisibility(View.VISIBLE);
    }

    /**
     * 显示评论dialog
     */
    public void showCommentDialog() {
        if (mHomePageListener != null)
            mHomePageListener.onHideBottom();
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (mCommentFragment == null) {
            mCommentFragment = CommentFragment.newInstance();
        }
        // The comment fragment is pointed at the current video's data before it is shown; the
        // model must be a VideoItem.
        mCommentFragment.setVid(((VariousDataItem.VideoItem) getAdapter().getItem(mCalculator.getCurrentPosition()).getModel()).getData());
        mCommentFragment.setCommentFragmentListener(new CommentFragment.CommentFragmentListener() {
            @Override
            public void onGift() {
                showGiftDialog();
            }

            @Override
            public void onSend() {

            }

            @Override
            public int getCurPlayerTime() {
                // Reports the current holder's playback time, or 0 when the current item is not a
                // VideoItemHolder2.
                IFlexible holder = getAdapter().getItem(mCalculator.getCurrentPosition());
                if (holder instanceof VideoItemHolder2)
                    return ((VideoItemHolder2) holder).getCurPlayerTime();
                else
                    return 0;
            }

            @Override
            public void onBack() {
                // Back from the comment screen goes through onBackPressed, which closes the
                // comment overlay and sends its refresh, because the gift layer is hidden when
                // comments open.
                HomePageFragment.this.onBackPressed();
            }
        });
        ft.replace(R.id.commentLayout, mCommentFragment);
        ft.commitAllowingStateLoss();
        mFmComment.setVisibility(View.VISIBLE);
        // Opening comments hides the gift layer; the gift overlay can later reopen on top through
        // onGift.
        mFmDialog.setVisibility(View.GONE);
    }

    /**
     * 关闭礼物dialog
     */
    public void closeGiftDialog() {
        // The bottom bar comes back only when both layers are gone; closing the gift layer while
        // comments are open keeps it hidden.
        mFmDialog.setVisibility(View.GONE);
        if (mHomePageListener != null && mFmDialog.getVisibility() == View.GONE && mFmComment.getVisibility() == View.GONE)
            mHomePageListener.onShowBottom();

    }

    /**
     * 关闭评论dialog
     */
    public void closeCommentDialog() {
        mFmComment.setVisibility(View.GONE);
        // Closing comments also closes the pop player of the current video holder.
        IFlexible holder = getAdapter().getItem(mCalculator.getCurrentPosition());
        if (holder instanceof VideoItemHolder2) {
            ((VideoItemHolder2) holder).closePopPlayer();
        }

        if (mHomePageListener != null && mFmDialog.getVisibility() == View.GONE && mFmComment.getVisibility() == View.GONE)
            mHomePageListener.onShowBottom();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ALBUM_SPLICE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Example: the album returns [a, b] and the collage file exists, so the list
                // becomes [collage, a, b] before splicing.
                ArrayList<String> arrMediaListPath = data.getStringArrayListExtra("album_result");
                if (FileUtils.isExist(mCollagePath)) {
                    arrMediaListPath.add(0, mCollagePath);
                }

                // Splicing is skipped when the list is empty or its first path is empty; argument
                // errors from the SDK are only printed.
                if (arrMediaListPath.size() > 0 && !TextUtils.isEmpty(arrMediaListPath.get(0))) {
                    try {
                        SdkEntry.splice(getContext(), arrMediaListPath, EDIT_REQUEST_CODE);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }

        } else if (requestCode == EDIT_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String mediaPath = data.getStringExtra("edit_result");
                Log.e(TAG, "onActivityResult: " + mediaPath);
            }
        } else if (requestCode == 502) {
            mGiftSenderFragment.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 213) {
            mCommentFragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public int onBackPressed() {
        // Returns -1 when an open overlay consumed the back press, or 0 when nothing was open; the
        // gift layer is checked first, so with both open the gift closes first.
        int isBack = -1;
        if (mFmDialog != null && mFmDialog.getVisibility() == View.VISIBLE) {
            closeGiftDialog();
        } else if (mFmComment != null && mFmComment.getVisibility() == View.VISIBLE) {
            closeCommentDialog();
            //评论关闭的时候进行刷新
            mCommentFragment.sendRefresh();
        } else {
            isBack = 0;
        }
        return isBack;
    }

    public void refreshByLayout() {
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void refresh(boolean includeModel, boolean hideLoading) {
        // Records whether the model is reloaded, so onChanged knows to reset the active-item
        // state.
        mFirstLoad = includeModel;
        super.refresh(includeModel, hideLoading);
    }

    @Override
    public boolean onChanged(@Nullable List abstractItemHolders) {
            // After a model reload the calculator's state is dropped, and after 200 ms an idle
            // pass picks the active item again once the new items are laid out; the refresh
            // animation is finished here. Always returns false.
            if(mFirstLoad){
                mCalculator.onStateLost();
                getRecyclerView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCalculator.onScrollStateIdle();
                    }
                },200);
                mFirstLoad = false;
                mRefreshLayout.finishRefresh();
            }
        super.onChanged(abstractItemHolders);
        return false;
    }

    /**
     * Ensures the jump to the page list's saved index happens only on the first data set.
     */
    private boolean bLoadCached = false;

    @Override
    public void updateDataSeted() {
        // Viewer mode only; index 0 is skipped because the list already starts there.
        if(!isHomeUI && !bLoadCached){
            bLoadCached = true;
            if(mPageList.getCurrentIndex() != 0)
              getAdapter().scrollToPosition(mPageList.getCurrentIndex());
        }
    }


    /**
     * Adapter position received by broadcast; -1 (ERROR_POSITION) means no position is known yet.
     */
    private int mCurrentPosition = -1;
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A position broadcast updates the tracked item, and a close-challenge broadcast shows
            // the challenge button and hides search.
            if(TextUtils.equals("action_home_rv_position",action)){
               mCurrentPosition = intent.getIntExtra("param_home_position",ERROR_POSITION);
            }else if(TextUtils.equals("home_close_challenge",action)){
                onGoneTopRV();
            }
        }
    };

    /**
     * Pauses the tracked item's player and remembers in lastIsPlaying whether it had been playing;
     * index or cast errors are caught and printed.
     */
    public void pauseVideo(){
        if(mCurrentPosition != ERROR_POSITION){
                try{
                List items = getAdapter().getCurrentItems();
                Object tmp =  items.get(mCurrentPosition);
                if(tmp instanceof  VideoItemHolder2){
                    VideoItemHolder2 holder = (VideoItemHolder2)tmp;
                    lastIsPlaying = holder.onPausePlayer();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private boolean lastIsPlaying = false;

    /**
     * Restarts the tracked player only if pauseVideo found it playing, then applies the follow
     * state to that holder.
     */
    public void fixState(boolean isFollowed){
        if(mCurrentPosition != ERROR_POSITION) {
            try {
                List items = getAdapter().getCurrentItems();
                Object tmp = items.get(mCurrentPosition);
                if (tmp instanceof VideoItemHolder2) {
                    VideoItemHolder2 holder = (VideoItemHolder2) tmp;
                    if (lastIsPlaying)
                        holder.onStartPlayer();
                    holder.setFollow(isFollowed);
                }
            }catch (Exception e){
                        e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // In main mode, pausing the fragment sends the player-completion local broadcast.
        if(isMainUI())
          AbstractItemHolder.sendLocalBroardcast(getActivity(),new Intent("action_player_completion"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the binder from onCreateView is stored, so that binding is the one released here;
        // the receiver is unregistered afterwards.
        if (null != mUnbinder) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
    }

    /**
     * Same value as the initial mCurrentPosition, so "unknown" and "not set" compare equal.
     */
    private final int ERROR_POSITION = -1;

    /**
     * Challenge-button state: search hidden, challenge button visible.
     */
    private void onGoneTopRV(){
        mIvSearch.setVisibility(View.GONE);
        mIvChallenge.setVisibility(View.VISIBLE);
    }

    /**
     * Both top icons hidden.
     */
    private void onGoneTopMenu(){
        mIvSearch.setVisibility(View.GONE);
        mIvChallenge.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Per-view state is reset on every view creation so nothing from an earlier view leaks
        // into pauseVideo or fixState.
        mCurrentPosition = -1;
        lastIsPlaying = false;
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, rootView);
        mIvSearch.setVisibility(View.GONE);
        mIvChallenge.setVisibility(View.VISIBLE);
        // Only main mode listens for position and close-challenge broadcasts; the icons start from
        // whether VideoItemHolder2 reports itself collapsed.
        if(isMainUI()){
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_home_rv_position");
            intentFilter.addAction("home_close_challenge");
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver,intentFilter);
           if(VideoItemHolder2.isCollapsed())
               onGoneTopRV();
           else
               onGoneTopMenu();
        }else{
            onGoneTopMenu();
        }
        return rootView;
    }

    /**
     * Finds the first adapter item whose video id matches by linear search, copies likes,
     * comments, gifts and shares into it, and notifies with a payload; an unknown id changes
     * nothing. Every item's model must be a VideoItem.
     */
    public void refreshVideoData(VideoInfo data) {
        int nPos = ERROR_POSITION;
        for (int i = 0; i < getAdapter().getItemCount(); i++) {
            if (((VariousDataItem.VideoItem) getAdapter().getItem(i).getModel()).getData().getId().equals(data.getId())) {
                nPos = i;
                break;
            }
        }
        if (nPos >= 0) {
            ((VariousDataItem.VideoItem) getAdapter().getItem(nPos).getModel()).getData().setLikes(data.getLikes());
            ((VariousDataItem.VideoItem) getAdapter().getItem(nPos).getModel()).getData().setComments(data.getComments());
            ((VariousDataItem.VideoItem) getAdapter().getItem(nPos).getModel()).getData().setGifts(data.getGifts());
            ((VariousDataItem.VideoItem) getAdapter().getItem(nPos).getModel()).getData().setShareCounts(data.getShareCounts());
            getAdapter().notifyItemChanged(nPos, "user_refresh_current_video");
        }
    }

    /**
     * 滚动到指定位置
     */
    public void MoveToPosition(int pos) {
         // Refreshes the list first, then scrolls using the stored layout manager.
         refresh();
         MoveToPosition(mLinearLayoutManager,getRecyclerView(),pos);
    }

    /**
     * Example: with items 4 to 6 visible, n=5 uses child 1 and scrollBy its top to align it; n=2
     * or n=9 falls back to scrollToPosition.
     */
    public void MoveToPosition(LinearLayoutManager manager,RecyclerView mRecyclerView,int n) {
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if ( n <= lastItem ){
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();// 滚动到指定的position。
            mRecyclerView.scrollBy(0,top);
        } else {
            mRecyclerView.scrollToPosition(n);
        }
    }

    @OnClick(R.id.ivSearch)
    public void onMIvSearchClicked() {
        // Opens discovery with request code 500.
        DiscoveryActivity.onDiscovery(getContext(), REQUEST_CODE_DISCOVERY);
    }

    @OnClick(R.id.ivChallenge)
    public void onMIvChallengeClicked() {
        // Hides both icons and, when the tracked position is inside the adapter, asks that holder
        // to init its top list with false; the item must be a VideoItemHolder2.
        mIvSearch.setVisibility(View.GONE);
        mIvChallenge.setVisibility(View.GONE);
        if (mCurrentPosition >= 0 && mCurrentPosition < getAdapter().getItemCount())
            ((VideoItemHolder2) getAdapter().getItem(mCurrentPosition)).initTopRecycleView(false);
    }

    @Override
    public boolean isMainUI() {
        return isHomeUI;
    }

    @Override
    public List<VariousDataItem> getCacheData() {
        // Builds items from the cached beans according to the data type; returns null without
        // beans or a page list, and an empty list for any type not handled here.
        List<VariousDataItem> list = null;
        if(this.list != null && mPageList != null){
            int len = this.list.size();
             list = new ArrayList<VariousDataItem>();
            if(mPageList.getDataType() == VariousDataType.Banner_Model_Video){
                for (int i = 0;i < len;i++){
                    list.add(new VariousDataItem.VideoItem(new VideoInfo(this.list.get(i))));
                }
            }else if(mPageList.getDataType() == VariousDataType.CHALLENGE_LIST){
                for (int i = 0;i < len;i++){
                    list.add(new VariousDataItem.ChallengeItem2(this.list.get(i)));
                }
            }else if(mPageList.getDataType() == VariousDataType.NEAR_LIST){
                for (int i = 0;i < len;i++){
                    list.add(new VariousDataItem.VideoItem(new VideoInfo(this.list.get(i))));
                }
            }else if(mPageList.getDataType() == VariousDataType.CHALLENGE
                    || mPageList.getDataType() == VariousDataType.MUSIC_VIDEO
                    || mPageList.getDataType() == VariousDataType.ME_INVOLVED_VIDEO_LAYOUT || mPageList.getDataType() == VariousDataType.ME_RELEASE_VIDEO_LAYOUT
                      || mPageList.getDataType() == VariousDataType.ME_RECOMMEND){
                // For these five types every video is marked as the shoot type before wrapping.
                for (int i = 0;i < len;i++){
                    VideoDetailList.ItemBean bean = this.list.get(i);
                    VideoInfo info = new VideoInfo(bean);
                    info.setVideoType(VideoTypeEnum.shoot);
                    list.add(new VariousDataItem.VideoItem(info));
                }
            }
        }
        return list;
    }

    @Override
    public void onCollage(String path) {
        // Limits album selection to 8 media, then opens the album with ALBUM_SPLICE_REQUEST_CODE;
        // open errors are only printed.
        mCollagePath = path;
        UIConfiguration.Builder builder = new UIConfiguration.Builder();
        builder.setMediaCountLimit(8 );
        SdkEntry.getSdkService().initConfiguration(null, builder.get());
        try {
            SdkEntry.openAlbum(getActivity(), 1, 0, ALBUM_SPLICE_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDelete(int position, AbstractItemHolder holder) {
        // Removes the item only if the position is inside the adapter, and flags a
        // MainPlayActivity host so it refreshes its result.
        if(getAdapter().getItemCount() > position){
            getAdapter().removeItem(position);
            if(getActivity() instanceof MainPlayActivity){
                ((MainPlayActivity)getActivity()).setNeedResultRefresh(true);
            }
        }
    }

    /**
     * Implemented by the host activity to hide its bottom bar while an overlay is open and show it
     * again once both overlays are closed.
     */
    public interface HomePageListener {

        void onHideBottom();

        void onShowBottom();
    }


    /**
     * 搜索页面的请求码
     */
    private final int REQUEST_CODE_DISCOVERY = 500;

}
