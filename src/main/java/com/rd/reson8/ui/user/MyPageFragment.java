/*
 * Shows a user profile page: a header item with the user's details and tabs, above a three-column
 * grid of video items, either for the signed-in user (isMainPerson) or for another user.
 * setUserInfo, or the state restored in onCreate, supplies mUserInfo before the view is bound,
 * because initModel and refreshHeaderData read its id. createViewModel points MyVideosModel at a
 * uid and a video type, initModel rebuilds the header, and refreshHeaderData loads the full
 * profile and recommend list into it. Each list the model delivers reaches onChanged, which
 * prepends local drafts or a recommend item, toggles the header's empty text and feeds the tab
 * index to the grid decoration. Choosing an avatar runs a chain of upload, profile update, a
 * one-shot LiveData observer and a main-thread Handler message that ends in update().
 */
package com.rd.reson8.ui.user;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.APICallbackImpl;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.api.user.UpdateParam;
import com.rd.reson8.backend.model.UserWholeInfo;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.backend.model.backend.VideoTypeEnum;
import com.rd.reson8.backend.repository.SubmitRespository;
import com.rd.reson8.common.fragment.AbstractPageBaseFragment;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.livedata.holder.ProgressItemHolder;
import com.rd.reson8.common.repository.Resource;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.common.utils.Utils;
import com.rd.reson8.common.utils.BitmapUtils;
import com.rd.reson8.common.utils.PathUtils;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.api.model.ShortVideoInfo;
import com.rd.reson8.shoot.model.ShortVideoInfoImpl;
import com.rd.reson8.tcloud.im.TCUserInfoMgr;
import com.rd.reson8.tcloud.model.MeDataList;
import com.rd.reson8.tcloud.model.TinyUserInfo;
import com.rd.reson8.tcloud.model.UserInfo;
import com.rd.reson8.tcloud.repository.Listener.UserActionListener;
import com.rd.reson8.tcloud.repository.UserRepository;
import com.rd.reson8.ui.login.UserViewModel;
import com.rd.reson8.ui.user.holder.MineHeaderLayout;
import com.rd.reson8.ui.user.holder.MyRecommendHolder;
import com.rd.reson8.ui.user.holder.VideoHolder;
import com.rd.reson8.ui.user.model.MyVideosModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.HashMap;
import java.util.List;

public class MyPageFragment extends AbstractPageBaseFragment<MyVideosModel> implements OnRefreshListener, MineHeaderLayout.OnVideoLayoutChangeListener {

    /**
     * Tab indices held in mCurrentVideosIndex and passed to MyVideosModel.setMyVideoType; pages
     * for other users always request type 2, the release tab.
     */
    public static final int ME_UNDONE_VIDEO_LAYOUT = 0;
    public static final int ME_INVOLVED_VIDEO_LAYOUT = 1;
    public static final int ME_RELEASE_VIDEO_LAYOUT = 2;
    public static final int ME_SHENHE_VIDEO_LAYOUT = 3;
    /**
     * Null until createViewModel runs; setUserInfo checks it before reconfiguring and reloading.
     */
    private MyVideosModel videosModel;

    /**
     * Receives each list the model loads and prepends extra items before passing the list to the
     * base class. Once isRunning is false (after onDestroyView) it only delegates, so no view is
     * touched.
     */
    @Override
    public boolean onChanged(@Nullable List abstractItemHolders) {

        if (!isRunning) {
            return super.onChanged(abstractItemHolders);
        }
        mRefreshLayout.finishRefresh();

        if (isMainPerson) {
            // Copied only when data arrives, so the decoration's column spacing follows the tab
            // whose items are on screen, not a tab picked while its data is still loading.
            mLayoutIndex = mCurrentVideosIndex;
            // Drafts are merged only on the undone tab; the release tab gets the recommend row,
            // the other tabs get neither.
            if (mCurrentVideosIndex == ME_UNDONE_VIDEO_LAYOUT) {
                addItems(abstractItemHolders);
            } else if (mCurrentVideosIndex == ME_RELEASE_VIDEO_LAYOUT) {
                if (abstractItemHolders.size() != 0) {
                    addRecommendHolder(abstractItemHolders);
                }
            }

            // Owner pages pick the empty message by tab: index 3 gives no_shenhe_videos, 0 gives
            // no_undone_videos, 1 gives no_involved_videos, and any other index falls to
            // no_release_videos.
            if (abstractItemHolders == null || abstractItemHolders.size() == 0) {
                if (mMineHeaderLayout != null) {
                    if (mCurrentVideosIndex == ME_SHENHE_VIDEO_LAYOUT) {
                        mMineHeaderLayout.setEmptyText(getString(R.string.no_shenhe_videos));
                    } else if (mCurrentVideosIndex == ME_UNDONE_VIDEO_LAYOUT) {
                        mMineHeaderLayout.setEmptyText(getString(R.string.no_undone_videos));
                    } else if (mCurrentVideosIndex == ME_INVOLVED_VIDEO_LAYOUT) {
                        mMineHeaderLayout.setEmptyText(getString(R.string.no_involved_videos));
                    } else {
                        mMineHeaderLayout.setEmptyText(getString(R.string.no_release_videos));
                    }
                    mMineHeaderLayout.showEmptyText(true);
                }
                // Position 0 is the header added in initModel, so this redraws it with the new
                // empty text.
                getAdapter().notifyItemChanged(0);
                getAdapter().hideProgressItem();
            } else {
                mMineHeaderLayout.showEmptyText(false);
                getAdapter().notifyDataSetChanged();
                getAdapter().hideProgressItem();
            }
        } else {
            // The recommend item is inserted before the emptiness check, so a visitor sees the
            // empty message only when there are no videos and no recommend row.
            addRecommendHolder(abstractItemHolders);
            if (abstractItemHolders == null || abstractItemHolders.size() == 0) {
                mMineHeaderLayout.setEmptyText(getString(R.string.author_video_no_data));
                getAdapter().hideProgressItem();
                mMineHeaderLayout.showEmptyText(true);
                getAdapter().notifyItemChanged(0);
            }
        }

        // The base class receives the list with the draft or recommend items already at its front.
        return super.onChanged(abstractItemHolders);
    }

    @Override
    public void onChangeFailed(int code, String msg) {
        super.onChangeFailed(code, msg);
    }

    /**
     * Puts a MyRecommendHolder at index 0 when the header holds a recommend list, and records in
     * hasRecommend whether it did. For the owner the item is added whenever the list object
     * exists, even with no entries; for other users only when it has at least one entry.
     */
    private void addRecommendHolder(List<AbstractItemHolder> abstractItemHolders) {
        // Reset first so a list with no recommend item leaves the decoration using the parity for
        // no recommend row.
        hasRecommend = false;
        MeDataList.VideoList mRecommendList = mMineHeaderLayout.getRecommendList();
        if (mRecommendList != null) {
            if (isMainPerson) {
                MyRecommendHolder myRecommendHolder = new MyRecommendHolder(mRecommendList);
                myRecommendHolder.setFromRelease(isMainPerson, mMineHeaderLayout.getModel().getId());
                abstractItemHolders.add(0, myRecommendHolder);
                hasRecommend = true;
            } else {
                if (mRecommendList.getData().size() > 0) {
                    MyRecommendHolder myRecommendHolder = new MyRecommendHolder(mRecommendList);
                    myRecommendHolder.setFromRelease(isMainPerson, mMineHeaderLayout.getModel().getId());
                    abstractItemHolders.add(0, myRecommendHolder);
                    hasRecommend = true;
                }
            }
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_my_page;
    }

    private RefreshLayout mRefreshLayout;
    private Unbinder mUnbinder;
    TextView mTvTitleBack;
    TextView mTvTitleName;
    TextView mTvTitleExtra;
    RelativeLayout mRlTitleBar;


    @Override
    public void onBindViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        mUnbinder = ButterKnife.bind(this, rootView);
        setLoadingBackVisiable(false);
        getSwipeRefreshLayout().setBackgroundColor(Color.TRANSPARENT);
        getSwipeRefreshLayout().setEnabled(false);

        // PagerSnapHelper makes flings settle on a single item instead of stopping anywhere.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(getRecyclerView());

        mRefreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshLayout);
        //禁用上拉加载
        mRefreshLayout.setEnableLoadMore(false);
        //监听
        mRefreshLayout.setOnRefreshListener(this);
        initView();
        initHandler();
        setLoadingBackVisiable(false);
    }

    @Override
    public MyVideosModel createViewModel() {
        // Keyed by this instance's hash code so each fragment gets its own model, not the one
        // shared default key.
        videosModel = ViewModelProviders.of(this).get(Integer.toString(hashCode()), MyVideosModel.class);
        videosModel.setActivity(getActivity());
        // Lets the model ask for a header reload and check whether the page belongs to the
        // signed-in user.
        videosModel.setICallBack(new MyVideosModel.ICallBack() {
            @Override
            public void refresh() {
                if (mMineHeaderLayout != null) {
                    refreshHeaderData();
                } else {
                    Log.e(TAG, "refresh: mMineHeaderLayout is null");
                }
            }

            @Override
            public boolean isMainPerson() {
                return isMainPerson;
            }
        });
        initDataModelParam();
        return videosModel;
    }

    /**
     * The owner's page loads the signed-in user's videos for the selected tab; another user's page
     * loads type 2. A missing user yields an empty uid.
     */
    private void initDataModelParam() {
        if (isMainPerson) {
            String uid = getCurrentUser() == null ? "" : getCurrentUser().getId();
            videosModel.setUid(uid).setMyVideoType(mCurrentVideosIndex);
        } else {
            String uid = mUserInfo == null ? "" : mUserInfo.getId();
            videosModel.setUid(uid).setMyVideoType(2);
        }
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Three columns; header, recommend, progress and empty items span all three, and every
        // video cell takes one.
        final GridLayoutManager verticalLayoutManager = createGridLayoutManager(3);

        verticalLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                IFlexible flexible = getAdapter().getItem(position);
                if (flexible instanceof MyRecommendHolder || flexible instanceof MineHeaderLayout || flexible instanceof ProgressItemHolder || flexible instanceof EmptyVideosHolder) {
                    return verticalLayoutManager.getSpanCount();
                }
                return 1;
            }
        });

        return verticalLayoutManager;
    }


    /**
     * MyPageFragment
     * 我的页面 and 个人首页
     *
     */

    private MineHeaderLayout mMineHeaderLayout;
    /**
     * mCurrentVideosIndex is the tab the user selected; mLayoutIndex is the tab whose data was
     * last delivered.
     */
    private int mCurrentVideosIndex = 0;
    private TinyUserInfo mUserInfo;
    private int mLayoutIndex = 0;
    private boolean isMainPerson = false;

    /**
     * True only between onViewCreated and onDestroyView; async callbacks check it before touching
     * views.
     */
    private boolean isRunning = false;

    /**
     * Id of the user last loaded; setUserInfo compares against it to skip reloading the same
     * profile.
     */
    private String lastUid = "";

    private final String PARAM_USER_INFO = "user_info";

    public static MyPageFragment newInstance() {
        return new MyPageFragment();
    }

    /**
     * Stores the user and, when attached with a non-empty id and a model exists, reloads header
     * and list. A reload happens only when the id changed or the adapter holds fewer than two
     * items; e.g. the same id with header plus five videos skips it, while the same id with only
     * the header reloads.
     */
    public void setUserInfo(TinyUserInfo info, boolean isMainPerson) {
        mUserInfo = info;
        this.isMainPerson = isMainPerson;

        if (getActivity() != null && !TextUtils.isEmpty(mUserInfo.getId())) {

            if ((!TextUtils.equals(lastUid, mUserInfo.getId()) || getAdapter().getCurrentItems().size() < 2) && videosModel != null) {
                lastUid = mUserInfo.getId();
                initDataModelParam();
                initModel();
                refresh();
            }
        }
    }

    /**
     * Reloads only the header data, leaving the video list as is.
     */
    public void checkRefresh() {
        if (getActivity() != null && !TextUtils.isEmpty(mUserInfo.getId()) && mMineHeaderLayout != null) {
            refreshHeaderData();
        }
    }

    private UserInfoListener mUserInfoListener;

    public void setUserInfoListener(UserInfoListener mUserInfoListener) {
        this.mUserInfoListener = mUserInfoListener;
    }

    /**
     * The list is refreshed only when the recorder reports the draft was deleted.
     */
    private VideoHolder.IWebCRListener mIWebCRListener = new VideoHolder.IWebCRListener() {
        @Override
        public void onWebCRDeleteClick(String gid) {
            if (RecorderAPIImpl.getInstance().deleteShortVideoInfo(gid)) {
                getViewModel().refresh();
            }
        }
    };

    /**
     * Adds the decoration that spaces the grid. Video cells get 1dp below, and the middle column
     * also gets 1dp left and right. Which position is the middle column depends on what sits
     * above: with the header at 0 and a recommend row at 1, videos start at 2, so position 3 (pos
     * % 3 == 0) is the middle; with only the header, videos start at 1 and position 2 (pos % 3 ==
     * 2) is.
     */
    private void initView() {
        VideoHolder.setWebCRListener(mIWebCRListener);
        initModel();
        getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = parent.getChildAdapterPosition(view);
                IFlexible iFlexible = getAdapter().getItem(pos);
                if (iFlexible instanceof MyRecommendHolder)
                    outRect.set(0, 0, 0, CoreUtils.dpToPixel(17));
                else if (iFlexible instanceof VideoHolder) {
                    int pixel = CoreUtils.dpToPixel(1);
                    if (isMainPerson) {
                        // On the owner's page the recommend row appears only on the release tab,
                        // so that tab uses the parity for a recommend row.
                        if (mLayoutIndex == ME_RELEASE_VIDEO_LAYOUT) {
                            if (pos % 3 == 0)
                                outRect.set(pixel, 0, pixel, pixel);
                            else
                                outRect.set(0, 0, 0, pixel);
                        } else {
                            if (pos % 3 == 2)
                                outRect.set(pixel, 0, pixel, pixel);
                            else
                                outRect.set(0, 0, 0, pixel);
                        }
                    } else {
                        // On other users' pages the recommend row depends on whether
                        // addRecommendHolder inserted it.
                        if (hasRecommend) {
                            if (pos % 3 == 0)
                                outRect.set(pixel, 0, pixel, pixel);
                            else
                                outRect.set(0, 0, 0, pixel);
                        } else {
                            if (pos % 3 == 2)
                                outRect.set(pixel, 0, pixel, pixel);
                            else
                                outRect.set(0, 0, 0, pixel);
                        }
                    }
                }
            }
        });
    }

    /**
     * Requires a signed-in user; getCurrentUser() is dereferenced directly.
     */
    public void update() {
        update(getCurrentUser().getId());
    }

    /**
     * Fetches the user and, while running, pushes the result into the header. When this is the
     * owner's own record it is also copied into the current user and saved locally; with no
     * current user the comparison uses a fixed literal rather than dereferencing null.
     */
    private void update(String uid) {
        getServiceLocator().getUserRepository().getUser(getContext(), uid).observe(this, new Observer<Resource<UserInfo>>() {
            @Override
            public void onChanged(@Nullable Resource<UserInfo> userInfoResource) {
                if (userInfoResource.isSuccessful() && userInfoResource.data != null && isRunning) {
                    mMineHeaderLayout.update(userInfoResource.data);
                    getAdapter().notifyItemChanged(0);

                    UserInfo info = getCurrentUser();
                    if (isMainPerson && TextUtils.equals(userInfoResource.data.getId(), info == null ? "test" : info.getId())) {
                        getCurrentUser().update(userInfoResource.data);
                        getServiceLocator().getUserRepository().updateLocalUserInfo();
                    }
                }
            }
        });
    }

    /**
     * If setUserInfo ran before creation, its id becomes lastUid so a later call with the same
     * user does not reload; otherwise mUserInfo is restored from the saved state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mUserInfo != null) {
            lastUid = mUserInfo.getId();
        } else if (savedInstanceState != null) {
            mUserInfo = savedInstanceState.getParcelable(PARAM_USER_INFO);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(PARAM_USER_INFO, mUserInfo);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isRunning = true;
    }

    /**
     * Builds a UserInfo from the tiny profile and makes the header. The header is reused only when
     * the id is empty, a header exists and its model id equals that id; in every other case the
     * old header is removed and a new one added.
     */
    private void initModel() {
        UserInfo userInfo = new UserInfo();
        userInfo.setId(mUserInfo.getId());
        userInfo.setNickName(mUserInfo.getNickName());
        userInfo.setAvatar(mUserInfo.getAvatar());
        userInfo.setSign(mUserInfo.getSign());
        if (TextUtils.isEmpty(userInfo.getId()) && mMineHeaderLayout != null && TextUtils.equals(mMineHeaderLayout.getModel().getId(), userInfo.getId())) {
            mMineHeaderLayout.setOnVideoLayoutChangeListener(MyPageFragment.this);
        } else {
            // Removing first keeps a single header, so position 0 stays the header that onChanged
            // and refreshHeaderData redraw.
            getAdapter().removeAllScrollableHeaders();

            mMineHeaderLayout = new MineHeaderLayout(getContext(), new UserWholeInfo(userInfo), isMainPerson);

            mMineHeaderLayout.setOnVideoLayoutChangeListener(this);
            getAdapter().addScrollableHeader(mMineHeaderLayout);
        }
        // An empty signature marks the tiny profile as incomplete, so the full user record is
        // fetched.
        if (!TextUtils.isEmpty(userInfo.getId()) && TextUtils.isEmpty(mUserInfo.getSign())) {
            update(mUserInfo.getId());
        }
        mMineHeaderLayout.setLayoutIndex(mCurrentVideosIndex);
        refreshHeaderData();
    }

    /**
     * Loads the full profile and keeps only the first result, storing its details and recommend
     * list in the header. The recommend list reaches the grid only through addRecommendHolder on
     * the next list delivery.
     */
    private void refreshHeaderData() {
        if (getActivity() != null) {
            UserRepository userRepository = ServiceLocator.getInstance(getActivity().getApplication()).getUserRepository();
            userRepository.getUserWholeInfo(getContext(), mUserInfo.getId(), 30, 30).observe(this, new Observer<ResourceList<UserWholeInfo>>() {
                @Override
                public void onChanged(@Nullable ResourceList<UserWholeInfo> userWholeInfoResourceList) {

                    if (userWholeInfoResourceList.isSuccessful() && userWholeInfoResourceList.data.size() > 0) {
                        UserWholeInfo tmp = userWholeInfoResourceList.data.get(0);
                        mMineHeaderLayout.setUserWholeInfo(tmp);
                        mMineHeaderLayout.setRecommendList(tmp.getRecommendVideos());

                        getAdapter().notifyItemChanged(0);
                    }
                }
            });
        }
    }

    /**
     * Runs on every resume. The undone tab reloads the list so addItems re-reads drafts, the
     * release tab reloads the header and its recommend list, and the review and involved tabs are
     * left alone.
     */
    public void refleshDraftVideoData() {
        if (mCurrentVideosIndex != ME_SHENHE_VIDEO_LAYOUT) {
            if (mCurrentVideosIndex == ME_UNDONE_VIDEO_LAYOUT) {
                getViewModel().refresh();
            } else if (mCurrentVideosIndex == ME_RELEASE_VIDEO_LAYOUT) {
                refreshHeaderData();
            }
        }
    }

    public void refleshVideoData() {
        getViewModel().refresh();
    }

    /**
     * Reads the picked image's file path from the media store, scales it to 200 by 200, writes it
     * to a temp JPEG and uploads it. getContext() is cast to FragmentActivity and LifecycleOwner,
     * so the host must be both.
     */
    private void updateAvatar(Intent data) {
        Uri selectedImage = data.getData();
        String[] filePathColumns = {MediaStore.Images.Media.DATA};
        Cursor c = getContext().getContentResolver().query(selectedImage, filePathColumns, null, null, null);
        if (c != null) {
            // Only the first row of the query result is read.
            c.moveToFirst();
            int columnIndex = c.getColumnIndex(filePathColumns[0]);
            String picturePath = c.getString(columnIndex);
            c.close();

            //缩放图片并保存
            Bitmap bitmap = BitmapUtils.getBitmap(picturePath, 200, 200);
            final String tempAvatarPath = PathUtils.getTempFileNameForSdcard("avatar", "jpg");
            BitmapUtils.saveBitmapToFile(bitmap, tempAvatarPath);
            // The bitmap is recycled once written, since only the saved file is uploaded.
            bitmap.recycle();

            //先上传文件
            final ServiceLocator serviceLocator = ServiceLocator.getInstance(getContext());
            SubmitRespository submitRespository = serviceLocator.getSubmitRespository();
            submitRespository.uploadAvatar(tempAvatarPath, new SubmitRespository.UploaderListener() {
                @Override
                public void onProgressChanged(String scrFile, long progress, long max) {

                }

                @Override
                public void onUploadSuccess(HashMap<String, String> outPutMap) {

                    //更新对象
                    UserViewModel userViewModel = ViewModelProviders.of(((FragmentActivity) getContext())).get(UserViewModel.class);

                    UpdateParam updateParam = new UpdateParam();
                    // The upload result maps each local file path to its remote URL, so the temp
                    // path is the lookup key.
                    final String url = outPutMap.get(tempAvatarPath);
                    updateParam.getUpdateUserInfo().setAvater(url);
                    // The current sex is sent unchanged together with the new avatar URL.
                    updateParam.getUpdateUserInfo().setSex(getCurrentUser().getSex());

                    userViewModel.updateUserInfo(getContext(), updateParam, new UserActionListener() {
                        @Override
                        public void onSuccess(String msg) {

                            TCUserInfoMgr.getInstance().setUserHeadPic(url, null);

                            final LiveData<UserInfo> current = ServiceLocator.getInstance(getContext()).
                                    getUserRepository().current();
                            current.observe(((LifecycleOwner) getContext()), new Observer<UserInfo>() {
                                @Override
                                public void onChanged(@Nullable UserInfo userInfo) {
                                    // Removed on the first emission so the header reloads only
                                    // once per avatar change.
                                    current.removeObserver(this);
                                    // Sent through mHandler so update() runs on the main thread.
                                    mHandler.sendEmptyMessage(MSG_UPDATE_AVATAR);
                                }
                            });
                        }

                        @Override
                        public void onFailed(String msg) {
                            onToast(getString(R.string.modify_data_failed));
                        }
                    });
                }

                @Override
                public void onUploadFailed(String message) {
                    onToast(message);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isMainPerson && resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_FOR_DELETE_REFRESH && data != null) {
                boolean refresh = data.getBooleanExtra("param_result_refresh", false);
                if (refresh) {
                    getViewModel().refresh();
                }
            } else if (requestCode == REQUEST_SET_AVATAR && data != null) {
                updateAvatar(data);
            } else if (requestCode == REQUEST_SET_RECOMMEND) {
                List<VideoInfo> list = data.getParcelableArrayListExtra("video_item_infos");
                mMineHeaderLayout.setRecommendList(list);
                getAdapter().notifyItemChanged(0);
                getViewModel().refresh();
            }
        }
    }

    /**
     * what code for the message that makes the handler call update().
     */
    private final int MSG_UPDATE_AVATAR = 611;

    private Handler mHandler;

    private void initHandler() {
        // Bound to the main looper, so update() and its LiveData observation start on the UI
        // thread whatever thread sent the message.
        mHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {

                if (msg.what == MSG_UPDATE_AVATAR) {
                    update();
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();

        refleshDraftVideoData();
    }

    /**
     * Request codes matched in onActivityResult; hosts starting child screens must use these
     * values.
     */
    public static final int REQUEST_FOR_DELETE_REFRESH = 700;
    public static final int REQUEST_SET_AVATAR = 601;
    public static final int REQUEST_SET_RECOMMEND = 602;

    /**
     * Prepends a VideoHolder for each local draft. Walking backwards and inserting at 0 keeps the
     * draft list's order: drafts [A, B, C] insert C, then B, then A, giving A, B, C ahead of the
     * loaded videos. A draft whose gid equals the one currently uploading is skipped so it does
     * not show twice.
     */
    private void addItems(List<AbstractItemHolder> mVideoHolderList) {
        if (mVideoHolderList != null) {

            List<ShortVideoInfo> mDraftVideoList = RecorderAPIImpl.getInstance().getDraftShortVideoInfos(getContext());
            boolean isUploading = APICallbackImpl.getInstance().isUploading();
            String uploadingGid = APICallbackImpl.getInstance().getUploadingGid();
            if (mDraftVideoList != null && mDraftVideoList.size() > 0) {
                int len = mDraftVideoList.size();
                // 逆序遍历
                for (int i = len - 1; i >= 0; i--) {
                    ShortVideoInfo info = mDraftVideoList.get(i);
                    if (isUploading && !TextUtils.isEmpty(uploadingGid)
                            && !TextUtils.isEmpty(info.getGid()) && uploadingGid.equals(info.getGid())) { //避免已生成草稿和正在上传是同一个视频
                        continue;
                    }
                    // Each draft is cast to ShortVideoInfoImpl, stored as the item's tag and given
                    // the draft layout, with fixed aspect ratio 0.75.
                    ShortVideoInfoImpl shortVideoInfo = (ShortVideoInfoImpl) info;
                    VideoInfo videoInfo = new VideoInfo();
                    videoInfo.setVideoCover(shortVideoInfo.getPartCoverPath());
                    videoInfo.setAspectRatio(0.75f);
                    videoInfo.setId(shortVideoInfo.getId() + "");
                    videoInfo.setTime(shortVideoInfo.getModifyTime());
                    videoInfo.setVideoType(VideoTypeEnum.draft);
                    MeDataList.VideoItem videoItem = new MeDataList.VideoItem(videoInfo);
                    videoItem.setLayoutIndex(MeDataList.ME_DRAFT_LAYOUT);
                    videoItem.setTag(shortVideoInfo);

                    VideoHolder draftHolder = new VideoHolder(videoItem, isMainPerson);
                    mVideoHolderList.add(0, draftHolder);
                }
            }

        }
    }


    /**
     * forceRefresh is always replaced by true, so every refresh through here is forced.
     */
    @Override
    public void refresh(boolean withInit, boolean forceRefresh) {
        super.refresh(withInit, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cleared so late repository callbacks stop updating views that no longer exist.
        isRunning = false;

        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }


    @Override
    public void inviteFriends() {
        if (!isMainPerson) {
            if (mUserInfoListener != null) {
                mUserInfoListener.onBack();
            }
        }
    }

    @Override
    public void onExtra() {
        if (isMainPerson) {
            Intent intent = new Intent(getContext(), AddFriendsActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onVideoLayoutChange(int position) {
        if (mCurrentVideosIndex != position) {
            mCurrentVideosIndex = position;
            mMineHeaderLayout.setLayoutIndex(mCurrentVideosIndex);
            getViewModel().setMyVideoType(mCurrentVideosIndex);
            getViewModel().refresh();
        }
    }

    @Override
    public boolean isMainPerson() {
        return isMainPerson;
    }

    public interface UserInfoListener {
        void onBack();
    }

    /**
     * False when no header exists; otherwise true for any follow state other than
     * FOLLOW_STATE_NULL.
     */
    public boolean isFollowed() {
        return mMineHeaderLayout != null ? mMineHeaderLayout.getModel().getFollowState() != Utils.FOLLOW_STATE_NULL : false;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refresh(true, false);
    }

    /**
     * Set by addRecommendHolder and read by the decoration for other users' pages.
     */
    private boolean hasRecommend = false;
}
