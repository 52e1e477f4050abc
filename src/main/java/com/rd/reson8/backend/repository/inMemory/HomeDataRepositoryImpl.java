/*
 * Builds the paged and single-shot data feeds for the home, discovery, challenge, video, comment,
 * music, user and update requests, each returned as LiveData and fetched through the shared
 * ServerApi. Each repository method creates its own anonymous subclass of NetworkBoundResourceList
 * or NBTwoParamsResourceList, or of NetworkBoundResource for single objects. In these subclasses,
 * createCall (and createMoreCall for two-stage lists) builds the request from cursor state.
 * onProcessResponse turns the backend model into items and advances that state. The cursor is
 * usually the inherited index plus the id of the final item processed, so a later request
 * continues after what was already parsed. Methods taking lastId, lastPos and cachedData resume a
 * list the caller already shows.
 */
package com.rd.reson8.backend.repository.inMemory;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.api.ModelPageMoreParam;
import com.rd.reson8.backend.api.ModelPageParam;
import com.rd.reson8.backend.api.MusicListDetailParam;
import com.rd.reson8.backend.api.MusicListParam;
import com.rd.reson8.backend.api.RequestActivitiesPageParam;
import com.rd.reson8.backend.api.RequestActivityParam;
import com.rd.reson8.backend.api.RequestActivityVideosParam;
import com.rd.reson8.backend.api.RequestCommentsParam;
import com.rd.reson8.backend.api.RequestConductParam;
import com.rd.reson8.backend.api.RequestDiscoverParam;
import com.rd.reson8.backend.api.RequestMusicVideosParam;
import com.rd.reson8.backend.api.RequestNearbyParam;
import com.rd.reson8.backend.api.RequestPageParam;
import com.rd.reson8.backend.api.RequestParamBase;
import com.rd.reson8.backend.api.RequestVideoParam;
import com.rd.reson8.backend.api.ServerApi;
import com.rd.reson8.backend.api.UpdateParam;
import com.rd.reson8.backend.api.UserDetailParam;
import com.rd.reson8.backend.api.crs.RequestCRListParam;
import com.rd.reson8.backend.api.user.RequestUserVideosParam;
import com.rd.reson8.backend.model.ApkInfo;
import com.rd.reson8.backend.model.CRInfo;
import com.rd.reson8.backend.model.ChallengeBaseInfo;
import com.rd.reson8.backend.model.CommentInfo;
import com.rd.reson8.backend.model.ModelMoreData;
import com.rd.reson8.backend.model.ModelPageInfo;
import com.rd.reson8.backend.model.UserWholeInfo;
import com.rd.reson8.backend.model.VariousDataItem;
import com.rd.reson8.backend.model.VariousDataType;
import com.rd.reson8.backend.model.VariousMusicDataItem;
import com.rd.reson8.backend.model.VariousMusicDataType;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.backend.model.backend.ActivitiesList;
import com.rd.reson8.backend.model.backend.ActivitiyInfo;
import com.rd.reson8.backend.model.backend.ApkResult;
import com.rd.reson8.backend.model.backend.BannerBean;
import com.rd.reson8.backend.model.backend.CommentsList;
import com.rd.reson8.backend.model.backend.ConductList;
import com.rd.reson8.backend.model.backend.DiscoverList;
import com.rd.reson8.backend.model.backend.Discovery2List;
import com.rd.reson8.backend.model.backend.HomeList;
import com.rd.reson8.backend.model.backend.MusicList2;
import com.rd.reson8.backend.model.backend.MusicListDetail;
import com.rd.reson8.backend.model.backend.NearbyList;
import com.rd.reson8.backend.model.backend.UserDetailList;
import com.rd.reson8.backend.model.backend.VideoDetailList;
import com.rd.reson8.backend.model.backend.VideoTypeEnum;
import com.rd.reson8.backend.model.backend.VideosList;
import com.rd.reson8.backend.model.backend.muisc.TuijianBean;
import com.rd.reson8.backend.repository.HomeDataRepository;
import com.rd.reson8.common.repository.NBTwoParamsResourceList;
import com.rd.reson8.common.repository.NetworkBoundResource;
import com.rd.reson8.common.repository.NetworkBoundResourceList;
import com.rd.reson8.common.repository.Resource;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.http.ApiResponse;
import com.rd.reson8.tcloud.model.MeDataList;
import com.rd.reson8.tcloud.model.MusicInfo;
import com.rd.reson8.tcloud.model.UserInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Holds no list state itself: every feed keeps its cursor inside the anonymous resource object
 * made for that call, so two calls to the same method page independently of each other.
 */
public class HomeDataRepositoryImpl implements HomeDataRepository {

    private String                          TAG = "HomeDataRepositoryImpl";
    private Executor                        mDiskIO;
    /**
     * Client that every createCall and createMoreCall below sends its request through.
     */
    private ServerApi                       mServerApi;

    public HomeDataRepositoryImpl(final ExecutorService disk_io, final ServerApi serverApi) {
        mDiskIO = disk_io;
        mServerApi = serverApi;
    }

    /**
     * Home feed. The first request fetches the fixed home list with a bare parameter object. Every
     * later request goes to the paging endpoint with the cursor left by the last processed
     * response.
     */
    @Override
    public LiveData<ResourceList<VariousDataItem>> getHomeList(final Context context, final int pageSize) {
        NetworkBoundResourceList<VariousDataItem, HomeList> list = new NetworkBoundResourceList<VariousDataItem, HomeList>(context, pageSize) {
            // Vid of the final item in the last group of the newest response; the paging request
            // continues after it.
            private String                                  mLastId;
            // Starts false so the very first createCall uses the initial home request;
            // onProcessResponse flips it.
            private boolean                                 mLoadMore;

            @Override
            protected List<VariousDataItem> onProcessResponse(HomeList list) {
                ArrayList<VariousDataItem> result = new ArrayList<>();

                // Groups with no group type are skipped. Each kept group is parsed with index as
                // it stood before this response, because the index update happens only after the
                // loop.
                for (HomeList.GroupBean group: list.getGroup()) {
                    if (group != null && group.getGroupType() != null) {
                        result.addAll(VariousDataItem.parseHomeListBackendGroup(context, group, index));
                    }
                }
                // Only the last group moves the cursor: index grows by that group's item count,
                // and mLastId becomes its final vid. Example: groups of 4 and 6 items move index
                // from 0 to 6 and take the sixth vid of the second group. An empty group list, or
                // a last group without items, leaves both unchanged.
                if (list.getGroup().size() > 0) {
                    HomeList.GroupBean group = list.getGroup().get(list.getGroup().size() - 1);
                    if (group != null && group.getItem() != null && group.getItem().size() > 0) {
                        VideoDetailList.ItemBean item = group.getItem().get(group.getItem().size() - 1);
                        if (item != null) {
                            mLastId = item.getVid();
                            index += group.getItem().size();
                        }
                    }
                }

                // Set even when the response held no groups, so every request after the first goes
                // to the paging endpoint.
                mLoadMore = true;
                return result;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<HomeList>> createCall() {
                return mLoadMore ? mServerApi.getHomePagingList(new RequestPageParam(mLastId, index, pageSize)) : mServerApi.getHomeList(new RequestParamBase());
            }
        };
        return list.asLiveData();
    }

    /**
     * Resumes a list opened from a discovery section. Only CHALLENGE_LIST and NEAR_LIST build a
     * resource; for any other type the method returns null, so callers must pass one of these two.
     */
    @Override
    public LiveData<ResourceList<VariousDataItem>> getPageList(final Context context, final int pageSize, final boolean star, final VariousDataType type, final String lastId, final int lastPos, List<VariousDataItem> cachedData) {
        LiveData result = null;

        if (type == VariousDataType.CHALLENGE_LIST) {
            // Challenge list filtered by the star flag, paged by the vid of the last challenge
            // seen plus the running count of challenges.
            NetworkBoundResourceList<VariousDataItem, ActivitiesList> list = new NetworkBoundResourceList<VariousDataItem, ActivitiesList>(context, pageSize) {
                private String                                  mLastId;

                @Override
                protected List<VariousDataItem> onProcessResponse(@NonNull ActivitiesList item) {
                    ArrayList<VariousDataItem> result = new ArrayList<>();

                    // An empty or missing item list leaves index and mLastId as they were, so the
                    // next request is built from the same cursor again.
                    if (item.getItems() != null && item.getItems().size() > 0) {
                        index += item.getItems().size();
                        mLastId = item.getItems().get(item.getItems().size() - 1).getVid();
                        result.addAll(VariousDataItem.parseHomeListBackendGroup(item, star, false));
                    }

                    return result;
                }

                @NonNull
                @Override
                protected LiveData<ApiResponse<ActivitiesList>> createCall() {
                    // Resume step: until a response has set the cursor, the request starts from
                    // the caller's lastId and lastPos. Example: lastId "v9" and lastPos 20 send
                    // the first request with v9 and 20. After a 10-item page, index is 30 and
                    // mLastId is that page's last vid, so the caller's values are no longer used.
                    if (TextUtils.isEmpty(mLastId))
                        mLastId = lastId;
                    if (index == 0)
                        index = lastPos;
                    setWhilePost(true);
                    return mServerApi.getActivityInfoList(new RequestActivitiesPageParam(star, mLastId, index, pageSize));
                }
            };
            // Seeds the resource with the items the caller already shows, while new pages are
            // requested from lastId and lastPos onward.
            list.setCacheData(cachedData);
            result = list.asLiveData();
        }
        else if (type == VariousDataType.NEAR_LIST) {
            // Nearby videos are paged by offset alone, since the request takes no last id; each
            // backend item is wrapped as a VideoItem.
            NetworkBoundResourceList<VariousDataItem, NearbyList> list = new NetworkBoundResourceList<VariousDataItem, NearbyList>(context, pageSize) {
                @Override
                protected List<VariousDataItem> onProcessResponse(@NonNull NearbyList list) {
                    List<VariousDataItem> videoInfos = new ArrayList<>();

                    for (NearbyList.ItemBean itemBean : list.getItem()) {
                        videoInfos.add(new VariousDataItem.VideoItem(new VideoInfo(itemBean)));
                        // index advances once per item. Example: a 15-item page after resuming at
                        // lastPos 30 makes the next request ask from 45.
                        ++index;
                    }
                    return videoInfos;
                }

                @NonNull
                @Override
                protected LiveData<ApiResponse<NearbyList>> createCall() {
                    // Only the offset is resumed here, because the nearby request has no id
                    // cursor.
                    if (index == 0)
                        index = lastPos;
                    return mServerApi.getNearbyVideos(new RequestNearbyParam(index, pageSize));
                }
            };

            list.setCacheData(cachedData);
            result = list.asLiveData();
        }
        // Null when type matched neither branch.
        return result;
    }

    /**
     * Challenge detail. The first call fetches the challenge info, and follow-up pages come from
     * an endpoint chosen by hotVideoCount. A count of 0 pages through the challenge's videos; any
     * other value pages through the comments of the host video.
     */
    @Override
    public LiveData<ResourceList<VariousDataItem>> getChallengreInfo(final Context context, final ChallengeBaseInfo baseInfo, final int hotVideoCount, final int pageSize) {
        NBTwoParamsResourceList<VariousDataItem, ActivitiyInfo, ?> list;

        if (hotVideoCount == 0) {
            list = new NBTwoParamsResourceList<VariousDataItem, ActivitiyInfo, VideosList>(context, pageSize) {
                private String mLastId;
                // Offset for the video pages, kept apart from the inherited index, which this
                // branch never changes.
                private int mLastIndex;

                @Override
                protected List<VariousDataItem> onProcessResponse(@NonNull ActivitiyInfo item) {
                    ArrayList<VariousDataItem> result = new ArrayList<>();
                    VideoDetailList.ItemBean aiItem = item.getItem();
                    if (aiItem != null) {
                        // The detail response only yields the header items and does not move the
                        // video cursor, so the first more-call starts with mLastIndex 0 and no
                        // last id.
                        result.addAll(VariousDataItem.parseHomeListBackendGroup(aiItem, aiItem.isStar()));
                    }
                    return result;
                }

                @Override
                protected List<VariousDataItem> onProcessMoreResponse(VideosList item) {
                    ArrayList<VariousDataItem> result = new ArrayList<>();
                    if (item.getItems() != null && item.getItems().size() > 0) {
                        // Each video page advances mLastIndex by its size and takes its final vid
                        // as the cursor for the next more-call; an empty page leaves both
                        // unchanged.
                        mLastIndex += item.getItems().size();
                        mLastId = item.getItems().get(item.getItems().size() - 1).getVid();
                        result.addAll(VariousDataItem.parseHomeListBackendGroup(item));
                    }
                    return result;
                }

                @NonNull
                @Override
                protected LiveData<ApiResponse<ActivitiyInfo>> createCall() {
                    // A missing host user is sent as an empty id. The last argument is 0 here,
                    // while the comments branch passes pageSize.
                    RequestActivityParam param = new RequestActivityParam(baseInfo.getId(), baseInfo.getHostUser() != null ? baseInfo.getHostUser().getId() : "", baseInfo.getHostVideoId(), hotVideoCount, 0);
                    return mServerApi.getActivityInfo(param);
                }

                @NonNull
                @Override
                protected LiveData<ApiResponse<VideosList>> createMoreCall() {
                    RequestActivityVideosParam param = new RequestActivityVideosParam(baseInfo.getId(), mLastId, mLastIndex, pageSize);
                    return mServerApi.getActivityVideosList(param);
                }
            };
        }
        else {
            list = new NBTwoParamsResourceList<VariousDataItem, ActivitiyInfo, CommentsList>(context, pageSize) {
                // Id of the last comment seen, set first from the comments embedded in the detail
                // and then from each comments page.
                private String mLastCommentId;

                @Override
                protected List<VariousDataItem> onProcessResponse(@NonNull ActivitiyInfo item) {
                    ArrayList<VariousDataItem> result = new ArrayList<>();
                    VideoDetailList.ItemBean aiItem = item.getItem();
                    if (aiItem != null) {
                        // Embedded comments count toward index, so the first comments page starts
                        // after them. Example: 10 embedded comments set index to 10 and
                        // mLastCommentId to the tenth comment's id.
                        if (aiItem.getMorepinglun() != null && aiItem.getMorepinglun().size() > 0) {
                            index += aiItem.getMorepinglun().size();
                            mLastCommentId = aiItem.getMorepinglun().get(aiItem.getMorepinglun().size() - 1).getPinglun_id();
                        }
                        result.addAll(VariousDataItem.parseHomeListBackendGroup(aiItem, aiItem.isStar()));
                    }
                    return result;
                }

                @Override
                protected List<VariousDataItem> onProcessMoreResponse(CommentsList item) {
                    ArrayList<VariousDataItem> result = new ArrayList<>();

                    // Only the first item of the first group carries comments. A page without it
                    // adds nothing and leaves the cursor unchanged; the group list itself must not
                    // be null.
                    if (item.getGroup().size() > 0 && item.getGroup().get(0).getItem() != null && item.getGroup().get(0).getItem().size() > 0) {
                        CommentsList.ItemBean itemBean = item.getGroup().get(0).getItem().get(0);
                        if (itemBean.getMorepinglun() != null && itemBean.getMorepinglun().size() > 0) {
                            index += itemBean.getMorepinglun().size();
                            mLastCommentId = itemBean.getMorepinglun().get(itemBean.getMorepinglun().size() - 1).getPinglun_id();
                        }
                        result.addAll(VariousDataItem.parseBackendComments(itemBean.getMorepinglun()));
                    }
                    return result;
                }

                @NonNull
                @Override
                protected LiveData<ApiResponse<ActivitiyInfo>> createCall() {
                    // Requests pageSize embedded comments with the detail, the same size that each
                    // later comments page uses.
                    RequestActivityParam param = new RequestActivityParam(baseInfo.getId(), baseInfo.getHostUser() != null ? baseInfo.getHostUser().getId() : "", baseInfo.getHostVideoId(), hotVideoCount, pageSize);
                    return mServerApi.getActivityInfo(param);
                }

                @NonNull
                @Override
                protected LiveData<ApiResponse<CommentsList>> createMoreCall() {
                    // Comments are looked up by the host video id, not by the challenge id.
                    RequestCommentsParam param = new RequestCommentsParam(baseInfo.getHostVideoId(), mLastCommentId, index, pageSize);
                    return mServerApi.getCommentsList(param);
                }
            };
        }

        return list.asLiveData();
    }

    /**
     * Plain paged challenge list for the given star flag. Unlike getPageList, there is no resume
     * input or cached data; the cursor starts with mLastId null.
     */
    @Override
    public LiveData<ResourceList<VariousDataItem>> getChallengesList(final Context context, final boolean star, final int pageSize) {
        NetworkBoundResourceList<VariousDataItem, ActivitiesList> list = new NetworkBoundResourceList<VariousDataItem, ActivitiesList>(context, pageSize) {
            private String                                  mLastId;

            @Override
            protected List<VariousDataItem> onProcessResponse(@NonNull ActivitiesList item) {
                ArrayList<VariousDataItem> result = new ArrayList<>();

                // The cursor moves only on a non-empty page: index by the page's size, mLastId to
                // its last vid.
                if (item.getItems() != null && item.getItems().size() > 0) {
                    index += item.getItems().size();
                    mLastId = item.getItems().get(item.getItems().size() - 1).getVid();
                    result.addAll(VariousDataItem.parseHomeListBackendGroup(item, star, false));
                }

                return result;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<ActivitiesList>> createCall() {
                return mServerApi.getActivityInfoList(new RequestActivitiesPageParam(star, mLastId, index, pageSize));
            }
        };

        return list.asLiveData();
    }

    /**
     * Videos from followed users, paged by the last vid and a running offset that grows by each
     * page's size.
     */
    @Override
    public LiveData<ResourceList<VariousDataItem>> getUserAttentionVideosList(Context context, int pageSize) {
        NetworkBoundResourceList<VariousDataItem, VideosList> list = new NetworkBoundResourceList<VariousDataItem, VideosList>(context, pageSize) {
            private String                                  mLastId;

            @Override
            protected List<VariousDataItem> onProcessResponse(@NonNull VideosList item) {
                ArrayList<VariousDataItem> result = new ArrayList<>();

                if (item.getItems() != null && item.getItems().size() > 0) {
                    index += item.getItems().size();
                    mLastId = item.getItems().get(item.getItems().size() - 1).getVid();
                    result.addAll(VariousDataItem.parseHomeListBackendGroup(item));
                }
                return result;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<VideosList>> createCall() {
                return mServerApi.getUserAttentionVideosList(new RequestPageParam(mLastId, index, pageSize));
            }
        };

        return list.asLiveData();
    }

    /**
     * Resumable challenge video list: it starts from the caller's lastId and lastPos, and the
     * resource is seeded with cachedData.
     */
    @Override
    public LiveData<ResourceList<VariousDataItem>> getChallengeVideosList(Context context, final String challengeId, final int pageSize, final String lastId, final int lastPos, List<VariousDataItem> cachedData) {
        NetworkBoundResourceList<VariousDataItem, VideosList> list = new NetworkBoundResourceList<VariousDataItem, VideosList>(context, pageSize) {
            private String                                  mLastId;

            @Override
            protected List<VariousDataItem> onProcessResponse(@NonNull VideosList item) {
                ArrayList<VariousDataItem> result = new ArrayList<>();
                int len;

                // len is assigned inside the condition so the size is read once and used both for
                // the offset and for finding the last item.
                if (item.getItems() != null && (len = item.getItems().size()) > 0) {
                    index += len;
                    mLastId = item.getItems().get(len - 1).getVid();
                    result.addAll(VariousDataItem.parseHomeListBackendGroup(item));
                }

                return result;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<VideosList>> createCall() {
                // The caller's position is used only until a response has set mLastId and moved
                // index away from 0.
                if (TextUtils.isEmpty(mLastId))
                    mLastId = lastId;
                if (index == 0)
                    index = lastPos;
                return mServerApi.getActivityVideosList(new RequestActivityVideosParam(challengeId, mLastId, index, pageSize));
            }
        };

        return list.setCacheData(cachedData).asLiveData();
    }

    /**
     * Discovery screen. The first request returns grouped sections. Further pages continue as a
     * non-star challenge list from the cursor those sections leave.
     */
    @Override
    public LiveData<ResourceList<VariousDataItem>> getDiscoverList(Context context, int pageSize) {
        NBTwoParamsResourceList<VariousDataItem, DiscoverList, ActivitiesList> list = new NBTwoParamsResourceList<VariousDataItem, DiscoverList, ActivitiesList>(context, pageSize) {
            private String                                  mLastId;

            @Override
            protected List<VariousDataItem> onProcessResponse(@NonNull DiscoverList list) {
                ArrayList<VariousDataItem> result = new ArrayList<>();
                int len;
                HomeList.GroupBean group;
                VideoDetailList.ItemBean item;

                for (HomeList.GroupBean bean : list.getGroup()) {
                    result.addAll(VariousDataItem.parseDiscoverBackendGroup(bean));
                }
                // Unlike the home feed, index here sums the items of all non-null groups, while
                // mLastId still comes from the final item of the last group. Example: groups of 3,
                // 5 and 8 items give index 16 and the eighth vid of the third group.
                if (list.getGroup().size() > 0) {
                    for (HomeList.GroupBean bean : list.getGroup()) {
                        if (bean != null && bean.getItem() != null) {
                            index += bean.getItem().size();
                        }
                    }
                    group = list.getGroup().get(list.getGroup().size() - 1);
                    if (group != null && group.getItem() != null && (len = group.getItem().size()) > 0) {
                        item = group.getItem().get(len - 1);
                        if (item != null) {
                            mLastId = item.getVid();
                        }
                    }
                }
                return result;
            }

            @Override
            protected List<VariousDataItem> onProcessMoreResponse(ActivitiesList item) {
                ArrayList<VariousDataItem> result = new ArrayList<>();
                int len;

                // Later pages are parsed with star false and the trailing flag true, where the
                // challenge-list methods pass false for that flag.
                if (item.getItems() != null && (len = item.getItems().size()) > 0) {
                    index += len;
                    mLastId = item.getItems().get(len - 1).getVid();
                    result.addAll(VariousDataItem.parseHomeListBackendGroup(item, false, true));
                }
                return result;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<DiscoverList>> createCall() {
                return mServerApi.getDiscoverList(new RequestParamBase());
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<ActivitiesList>> createMoreCall() {
                // Always asks for non-star challenges, matching the star value the more-response
                // parser uses.
                return mServerApi.getActivityInfoList(new RequestActivitiesPageParam(false, mLastId, index, pageSize));
            }
        };

        return list.asLiveData();
    }

    /**
     * Challenge video list without resume inputs; the cursor starts empty and follows the last vid
     * and the running item count.
     */
    @Override
    public LiveData<ResourceList<VariousDataItem>> getChallengeVideosList(Context context, final String challengeId, final int pageSize) {
        NetworkBoundResourceList<VariousDataItem, VideosList> list = new NetworkBoundResourceList<VariousDataItem, VideosList>(context, pageSize) {
            private String                                  mLastId;

            @Override
            protected List<VariousDataItem> onProcessResponse(@NonNull VideosList item) {
                ArrayList<VariousDataItem> result = new ArrayList<>();

                if (item.getItems() != null && item.getItems().size() > 0) {
                    index += item.getItems().size();
                    mLastId = item.getItems().get(item.getItems().size() - 1).getVid();
                    result.addAll(VariousDataItem.parseHomeListBackendGroup(item));
                }

                return result;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<VideosList>> createCall() {
                return mServerApi.getActivityVideosList(new RequestActivityVideosParam(challengeId, mLastId, index, pageSize));
            }
        };

        return list.asLiveData();
    }

    /**
     * Video detail followed by paged comments. The detail request asks for commentsPageSize
     * embedded comments, and createMoreCall continues after the last of them.
     */
    @Override
    @Deprecated
    public LiveData<ResourceList<VariousDataItem>> getVideoInfo(final Context context, final String vid, final int commentsPageSize) {
        NBTwoParamsResourceList<VariousDataItem, VideoDetailList, CommentsList> list = new NBTwoParamsResourceList<VariousDataItem, VideoDetailList, CommentsList>(context, commentsPageSize) {
            private String                                  mLastCommentId;

            @Override
            protected List<VariousDataItem> onProcessResponse(@NonNull VideoDetailList item) {
                ArrayList<VariousDataItem> result = new ArrayList<>();
                VideoDetailList.ItemBean itemBean = item.getItem();

                if (itemBean != null) {
                    // Embedded comments seed the comment cursor. A video with none leaves index
                    // and mLastCommentId unchanged, so the first comments page starts from them as
                    // they were.
                    if (itemBean.getMorepinglun() != null && itemBean.getMorepinglun().size() > 0) {
                        index += itemBean.getMorepinglun().size();
                        mLastCommentId = itemBean.getMorepinglun().get(itemBean.getMorepinglun().size() - 1).getPinglun_id();
                    }
                    result.addAll(VariousDataItem.parseHomeListBackendGroup(itemBean));
                }
                return result;
            }

            @Override
            protected List<VariousDataItem> onProcessMoreResponse(CommentsList item) {
                ArrayList<VariousDataItem> result = new ArrayList<>();

                // Same shape rule as the challenge comments: only the first item of the first
                // group is read, and a page without it leaves the cursor as it was.
                if (item.getGroup().size() > 0 && item.getGroup().get(0).getItem() != null && item.getGroup().get(0).getItem().size() > 0) {
                    CommentsList.ItemBean itemBean = item.getGroup().get(0).getItem().get(0);
                    if (itemBean.getMorepinglun() != null && itemBean.getMorepinglun().size() > 0) {
                        index += itemBean.getMorepinglun().size();
                        mLastCommentId = itemBean.getMorepinglun().get(itemBean.getMorepinglun().size() - 1).getPinglun_id();
                    }
                    result.addAll(VariousDataItem.parseBackendComments(itemBean.getMorepinglun()));
                }
                return result;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<VideoDetailList>> createCall() {
                RequestVideoParam param = new RequestVideoParam(vid, commentsPageSize);
                return mServerApi.getVideoDetailInfo(param);
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<CommentsList>> createMoreCall() {
                RequestCommentsParam param = new RequestCommentsParam(vid, mLastCommentId, index, pageSize);
                return mServerApi.getCommentsList(param);
            }
        };
        return list.asLiveData();
    }

    /**
     * Single-shot video detail with page size 1, asking for no embedded comments.
     */
    @Override
    public LiveData<ResourceList<VariousDataItem>> getVideoInfo(final Context context, final String vid) {
        NetworkBoundResourceList<VariousDataItem, VideoDetailList> list = new NetworkBoundResourceList<VariousDataItem, VideoDetailList>(context, 1) {
            private String                                  mLastCommentId;

            // Always reports no next page, so this list stays at the one detail response.
            @Override
            public boolean onGetNextPage() {
                return false;
            }

            @Override
            protected List<VariousDataItem> onProcessResponse(VideoDetailList item) {
                ArrayList<VariousDataItem> result = new ArrayList<>();
                VideoDetailList.ItemBean itemBean = item.getItem();

                if (itemBean != null) {
                    // Parsed with parseVideoInfo rather than the group parser that the paged
                    // methods use.
                    result.addAll(VariousDataItem.parseVideoInfo(itemBean));
                }
                return result;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<VideoDetailList>> createCall() {
                RequestVideoParam param = new RequestVideoParam(vid, 0);
                return mServerApi.getVideoDetailInfo(param);
            }
        };
        return list.asLiveData();
    }

    /**
     * Comments only, paged by the last comment id and a running offset.
     */
    @Override
    public LiveData<ResourceList<VariousDataItem>> getVideoComment(final Context context, final String vid, final int commentsPageSize) {
        NetworkBoundResourceList<VariousDataItem, CommentsList> list = new NetworkBoundResourceList<VariousDataItem, CommentsList>(context, commentsPageSize) {
            private String                                  mLastCommentId;

            @Override
            protected List<VariousDataItem> onProcessResponse(@NonNull CommentsList list) {
                List<VariousDataItem> commentInfos = new ArrayList<>();

                // Expects at least one group whose first item exists. Each comment moves
                // mLastCommentId and index, so both end at the last comment. Example: a page of 20
                // comments fetched from offset 40 leaves index at 60 and the id of the twentieth
                // comment.
                for (VideoDetailList.MorepinglunBean itemBean : list.getGroup().get(0).getItem().get(0).getMorepinglun()) {
                    mLastCommentId = itemBean.getPinglun_id();
                    ++index;
                    commentInfos.add(new VariousDataItem.CommentItem(new CommentInfo(itemBean)));
                }
                return commentInfos;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<CommentsList>> createCall() {
                RequestCommentsParam param = new RequestCommentsParam(vid, mLastCommentId, index, pageSize);
                return mServerApi.getCommentsList(param);
            }
        };
        return list.asLiveData();
    }

    /**
     * Conduct items for one type, returned exactly as the response lists them. The page size is
     * fixed at 10, and the request carries only the type, so neither offset nor id is sent.
     */
    @Override
    public LiveData<ResourceList<ConductList.Item>> getConductList(final Context context, final ConductList.ConductTypeEnum type) {
        NetworkBoundResourceList<ConductList.Item, ConductList> list = new NetworkBoundResourceList<ConductList.Item, ConductList>(context, 10) {
            @Override
            protected List<ConductList.Item> onProcessResponse(@NonNull ConductList list) {
                return list.getItem();
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<ConductList>> createCall() {
                return mServerApi.getConductList(new RequestConductParam(type));
            }
        };
        return list.asLiveData();
    }

    /**
     * Nearby videos as VideoInfo objects rather than list items; paged by offset only, with one
     * step per item.
     */
    @Override
    public LiveData<ResourceList<VideoInfo>> getNearbyVideos(final Context context, final int pageSize) {
        NetworkBoundResourceList<VideoInfo, NearbyList> list = new NetworkBoundResourceList<VideoInfo, NearbyList>(context, pageSize) {
            @Override
            protected List<VideoInfo> onProcessResponse(@NonNull NearbyList list) {
                List<VideoInfo> videoInfos = new ArrayList<>();

                for (NearbyList.ItemBean itemBean : list.getItem()) {
                    videoInfos.add(new VideoInfo(itemBean));
                    ++index;
                }
                return videoInfos;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<NearbyList>> createCall() {
                return mServerApi.getNearbyVideos(new RequestNearbyParam(index, pageSize));
            }
        };
        return list.asLiveData();
    }

    @Override
    public LiveData<ResourceList<VideoInfo>> getCompletedCRList(final Context context, final String type, int pageSize) {
        NetworkBoundResourceList<VideoInfo, VideosList> list = new NetworkBoundResourceList<VideoInfo, VideosList>(context, pageSize) {
            private String      lastId;

            @Override
            protected List<VideoInfo> onProcessResponse(@NonNull VideosList list) {
                List<VideoInfo> videoInfos = new ArrayList<>();

                // lastId is assigned per item, so after the loop it holds the vid of the final
                // item; with an empty page it keeps its previous value.
                for (VideoDetailList.ItemBean itemBean : list.getItems()) {
                    videoInfos.add(new VideoInfo(itemBean));
                    ++index;
                    lastId = itemBean.getVid();
                }
                return videoInfos;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<VideosList>> createCall() {
                return mServerApi.getCompletedCRList(new RequestCRListParam(type, lastId, index, pageSize));
            }
        };
        return list.asLiveData();
    }

    /**
     * Music home sections built from one response. count goes into the request, while the list's
     * page size stays fixed at 10.
     */
    @Override
    public LiveData<ResourceList<VariousMusicDataItem>> getMusicList(Context context, int count) {
        NetworkBoundResourceList<VariousMusicDataItem, MusicList2> list = new NetworkBoundResourceList<VariousMusicDataItem, MusicList2>(context, 10) {
            @Override
            protected List<VariousMusicDataItem> onProcessResponse(MusicList2 item) {
                List<VariousMusicDataItem> list = new ArrayList<>();

                // Without a gedanlist the result is empty, even when the response carries banners
                // or tuijian entries.
                if (item != null && item.getGedanlist() != null) {
                    // Banners pass through the time-window filter first. The Banner section is
                    // still added when no banner is currently active, and it then holds an empty
                    // list.
                    if (item.getBanner() != null && item.getBanner().size() > 0) {
                        List<BannerBean> tmp = new ArrayList<>();
                        getAvailableBanner(item.getBanner(), tmp);
                        list.add(new VariousMusicDataItem.MusicItemList(VariousMusicDataType.Banner, tmp));
                    }
                    // Sections keep a fixed order: Banner, Top, Tuijian, Fenlei, Gedan, Quyu, each
                    // added only when its source is non-null.
                    if (item.getGedanlist().getTop() != null) {
                        list.add(new VariousMusicDataItem.MusicItemList(VariousMusicDataType.Top, item.getGedanlist().getTop()));
                    }
                    if (item.getTuijian() != null) {
                        // Tuijian entries are copied into MusicInfo objects, and the source list
                        // is then cleared, so the response object no longer holds them after
                        // processing.
                        List<MusicInfo> tmp = new ArrayList<>();
                        int len = item.getTuijian().size();
                        for(int i=0;i<len;i++)
                        {
                            tmp.add(new MusicInfo(item.getTuijian().get(i)));
                        }
                        list.add(new VariousMusicDataItem.MusicItemList(VariousMusicDataType.Tuijian, tmp));
                        item.getTuijian().clear();
                    }
                    if (item.getGedanlist().getFenlei() != null) {
                        list.add(new VariousMusicDataItem.MusicItemList(VariousMusicDataType.Fenlei, item.getGedanlist().getFenlei()));
                    }

                    if (item.getGedanlist().getGedan() != null) {
                        list.add(new VariousMusicDataItem.MusicItemList(VariousMusicDataType.Gedan, item.getGedanlist().getGedan()));
                    }

                    if (item.getGedanlist().getQuyu() != null) {
                        list.add(new VariousMusicDataItem.MusicItemList(VariousMusicDataType.Quyu, item.getGedanlist().getQuyu()));
                    }

                }

                return list;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<MusicList2>> createCall() {
                return mServerApi.musiclist(new MusicListParam(count));
            }
        };
        return list.asLiveData();
    }

    /**
     * Paged songs of one class named by music_class_en. The cursor is the pos value of the last
     * song rather than the inherited index.
     */
    @Override
    public LiveData<ResourceList<MusicInfo>> musiclistdetail(final Context context, final int pageSize,final String music_class_en) {
        NetworkBoundResourceList<MusicInfo, MusicListDetail> list = new NetworkBoundResourceList<MusicInfo, MusicListDetail>(context, pageSize) {
            int lastPostion=0;
            @Override
            protected List<MusicInfo> onProcessResponse(MusicListDetail item) {
                List<MusicInfo>  list;
                // Only the first group is read. A null response, a missing or empty group list, or
                // a missing or empty item list gives an empty page and keeps lastPostion, so the
                // next request repeats that position.
                if(item!=null && item.getGroup()!=null && item.getGroup().size()>0)
                {
                    List<TuijianBean> list1 = item.getGroup().get(0).getItem();
                    if(list1!=null)
                    {
                        int len = list1.size();
                        if(len>0)
                        {
                            list = new ArrayList<>();
                            TuijianBean bean = null;
                            for(int i=0;i<len;i++)
                            {
                                bean = list1.get(i);
                                list.add(new MusicInfo(list1.get(i)));
                            }
                            // After the loop, bean is the last song. Its pos must be a decimal
                            // integer string, or Integer.parseInt throws NumberFormatException.
                            // Example: a last pos of "40" makes the next request start at 40.
                            lastPostion = Integer.parseInt(bean.getPos());
                            // The response's item list is emptied once it has been converted.
                            list1.clear();
                        }
                        else
                        {
                            list = new ArrayList<>();
                        }
                    }
                    else
                    {
                        list = new ArrayList<>();
                    }
                }
                else
                {
                    list = new ArrayList<>();
                }
                return list;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<MusicListDetail>> createCall() {
                // lastPostion is 0 before any response, so the first page starts at position 0.
                return mServerApi.musiclistdetail(new MusicListDetailParam(lastPostion, pageSize,music_class_en));
            }
        };

        return list.asLiveData();
    }


    /**
     * Discovery sections from one request, with separate counts for star challenges, nearby videos
     * and CR items. Each recognised group type with a nonzero itemcount becomes one list item, in
     * the order the groups arrive. Page size is fixed at 10.
     */
    @Override
    public LiveData<ResourceList<VariousDataItem>> discover2(final Context context, final int tiaozhan_star_count, final int near_count, final int public_collage_relay_count) {
        NetworkBoundResourceList<VariousDataItem, Discovery2List> list = new NetworkBoundResourceList<VariousDataItem, Discovery2List>(context, 10) {

            @Override
            protected List<VariousDataItem> onProcessResponse(Discovery2List item) {
                List<VariousDataItem> list =null;
                if(item!=null && item.getGroup()!=null && item.getGroup().size()>0)
                {
                    list = new ArrayList<>();
                    int len = item.getGroup().size();
                    for(int i=0;i<len;i++)
                    {
                        Discovery2List.GroupBean bean  = item.getGroup().get(i);
                        // The group type and itemcount are called with equals, so neither may be
                        // null. itemcount is compared as text, so a group counts as empty only
                        // when it is exactly "0".
                        if(bean.getGrouptype().equals("discover_ad") && !bean.getItemcount().equals("0"))
                        {
                            List<VideoDetailList.ItemBean> tmp = new ArrayList<>();
                            // Ad items go through the same time-window filter as the music
                            // banners; the Banner item is added even when the filter leaves it
                            // empty.
                            getAvailableBanner(bean.getItem(), tmp);
                            list.add(new VariousDataItem(VariousDataType.Banner, tmp));
                        }else if(bean.getGrouptype().equals("tiaozhan_star") && !bean.getItemcount().equals("0"))
                        {
                            list.add(new VariousDataItem(VariousDataType.CHALLENGE_LIST, bean.getItem()));
                        }else if(bean.getGrouptype().equals("tiaozhan_normal") && !bean.getItemcount().equals("0"))
                        {
                            // non-empty normal challenge groups are skipped
                        }else if(bean.getGrouptype().equals("near_video") && !bean.getItemcount().equals("0"))
                        {
                            // Every nearby item is marked with the shoot video type before the
                            // section is built, changing the response objects in place.
                            int count = bean.getItem().size();
                            for(int j=0;j<count;j++)
                            {
                                bean.getItem().get(j).setVtype(VideoTypeEnum.shoot.name());
                            }
                            list.add(new VariousDataItem(VariousDataType.NEAR_LIST, bean.getItem()));
                        }else if(bean.getGrouptype().equals("public_collage_relay") && !bean.getItemcount().equals("0"))
                        {
                            // Group types outside these branches fall through and are dropped.
                            list.add(new VariousDataItem(VariousDataType.CR_LIST, bean.getItem()));
                        }
                    }

                }
                else
                {
                    list = new ArrayList<>();
                }
                return list;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<Discovery2List>> createCall() {
                return mServerApi.discover2(new RequestDiscoverParam(tiaozhan_star_count,near_count, public_collage_relay_count));
            }
        };

        return list.asLiveData();
    }

    /**
     * Copies into targetList the banners whose day range, weekdays (1 = Monday ... 7 = Sunday)
     * and hour range include the current time.
     */
    private <E extends BannerBean> void getAvailableBanner(List<E> list, List<E> targetList) {
        int len = list.size();
        Date today = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(today);
        // Calendar numbers Sunday 1 through Saturday 7. Subtracting 1 and turning 0 into 7 gives
        // Monday 1 through Sunday 7. Example: Wednesday is 4, becomes 3, and is matched as "3".
        int wday = c.get(Calendar.DAY_OF_WEEK);
        if (--wday == 0) {
            wday = 7;
        }
        String weekday = Integer.toString(wday);
        // Hour and day come from Calendar.getInstance, which uses the device's default time zone
        // and locale.
        int hour = c.get(Calendar.HOUR_OF_DAY);
        // Epoch seconds, so the day bounds on each banner are compared as seconds.
        long ct = c.getTimeInMillis() / 1000;

        for (int i = 0; i < len; ++i) {
            BannerBean bean = list.get(i);
            // Each window is half-open, with the start included and the end excluded. Example:
            // hour bounds 9 and 18 include 17:59 (hour 17) but not 18:00.
            if (bean.getAd_day_start() <= ct && ct < bean.getAd_day_end()) {
                if (bean.getAd_week().contains(weekday)) {
                    if (bean.getAd_hour_start() <= hour && hour < bean.getAd_hour_end()) {
                        // The cast only returns bean to E; it came from list, so it already is
                        // one.
                        targetList.add((E) bean);
                    }
                }
            }
        }
    }

    /**
     * More CR items, paged by the pos value of the last item; every request sends an empty last
     * id.
     */
    @Override
    public LiveData<ResourceList<CRInfo>> get_public_collage_relay_more(final Context context, int pageSize) {
        NetworkBoundResourceList<CRInfo, Discovery2List> list = new NetworkBoundResourceList<CRInfo, Discovery2List>(context, pageSize) {
            int lastPosition=0;
            @Override
            protected List<CRInfo> onProcessResponse(Discovery2List item) {
                List<CRInfo> list=null;
                if(item!=null && item.getGroup()!=null && item.getGroup().size()>0) {
                    list = new ArrayList<>();
                    int len = item.getGroup().size();
                    for (int i = 0; i < len; i++) {
                        Discovery2List.GroupBean group = item.getGroup().get(i);
                        List<VideoDetailList.ItemBean> itemlist = group.getItem();
                        // A group with no items ends processing at once with an empty page, which
                        // discards items already collected from earlier groups.
                        if (itemlist == null || itemlist.size() == 0) {
                            return new ArrayList<>();
                        } else {
                            int count = itemlist.size();
                            for(int j=0;j<count;j++)
                            {
                                VideoDetailList.ItemBean itemBean = itemlist.get(j);
                                list.add(new CRInfo(itemBean));
                                // lastPosition takes the pos of each group's final item, so after
                                // the loop it holds the value from the last group.
                                if(j==count-1)
                                {
                                    lastPosition = itemBean.getPos();
                                }
                            }
                        }
                    }
                }else
                {
                    list = new ArrayList<>();
                }
                return list;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<Discovery2List>> createCall() {
                // lastPosition starts at 0, so the first request begins at position 0.
                return mServerApi.get_public_collage_relay_more(new RequestPageParam("",lastPosition,pageSize));
            }
        };
        return list.asLiveData();
    }

    /**
     * Resumable list of videos for the given id, with the same cursor, resume and cache rules as
     * the resumable challenge video list.
     */
    @Override
    public LiveData<ResourceList<VariousDataItem>> getMusicVideos(Context context, final String id, final int pageSize, final String lastId, final int lastPos, List<VariousDataItem> cachedData) {

        NetworkBoundResourceList<VariousDataItem, VideosList> list = new NetworkBoundResourceList<VariousDataItem, VideosList>(context, pageSize) {
            private String                                  mLastId;

            @Override
            protected List<VariousDataItem> onProcessResponse(@NonNull VideosList item) {
                ArrayList<VariousDataItem> result = new ArrayList<>();

                if (item.getItems() != null && item.getItems().size() > 0) {
                    index += item.getItems().size();
                    mLastId = item.getItems().get(item.getItems().size() - 1).getVid();
                    result.addAll(VariousDataItem.parseHomeListBackendGroup(item));
                }

                return result;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<VideosList>> createCall() {
                // The caller's lastId and lastPos apply only until the first response has set
                // mLastId and index.
                if (TextUtils.isEmpty(mLastId))
                    mLastId = lastId;
                if (index == 0)
                    index = lastPos;
                return mServerApi.getMusicVideoList(new RequestMusicVideosParam(id, mLastId, index, pageSize));
            }
        };
        list.setCacheData(cachedData);
        return list.asLiveData();
    }

    /**
     * Resumable list of a user's videos that stops asking for pages once a response yields fewer
     * list items than pageSize.
     */
    @Override
    public LiveData<ResourceList<VariousDataItem>> getUserVideos(Context context, final String id, int pSize, final String lastId, final int lastPos, List<VariousDataItem> cachedData) {

        NetworkBoundResourceList<VariousDataItem, VideoDetailList> list = new NetworkBoundResourceList<VariousDataItem, VideoDetailList>(context, pSize) {
            private String                                  mLastId;
            // Starts equal to pageSize, so the check in onGetNextPage does not stop paging before
            // any response has arrived.
            private int                                     lastCount = pageSize;

            @Override
            protected List<VariousDataItem> onProcessResponse(@NonNull VideoDetailList item) {
                ArrayList<VariousDataItem> result = new ArrayList<>();

                // index and mLastId move once per backend item, while lastCount is set from the
                // list items that parseHomeListBackendGroup produced for the whole page.
                for (VideoDetailList.ItemBean itemBean: item.getItems()) {
                    result.addAll(VariousDataItem.parseHomeListBackendGroup(itemBean));
                    mLastId = itemBean.getVid();
                    ++index;
                }
                lastCount = result.size();
                return result;
            }

            @Override
            public boolean onGetNextPage() {
                // Example: with pageSize 20, a response yielding 12 items sets lastCount to 12, so
                // no further page is requested; a full 20 defers to the base class.
                if (lastCount < pageSize)
                    return false;
                return super.onGetNextPage();
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<VideoDetailList>> createCall() {
                if (TextUtils.isEmpty(mLastId))
                    mLastId = lastId;
                if (index == 0)
                    index = lastPos;
                // The argument order here is id, offset, last id, size.
                return mServerApi.getUserVideos(new RequestUserVideosParam(id, index, mLastId, pageSize));
            }
        };
        list.setCacheData(cachedData);
        return list.asLiveData();
    }

    /**
     * Same paging, resume and stop rules as getUserVideos, sent to the involved-videos request.
     */
    @Override
    public LiveData<ResourceList<VariousDataItem>> getUserInvolved(Context context, final String id, int pSize, final String lastId, final int lastPos, List<VariousDataItem> cachedData) {

        NetworkBoundResourceList<VariousDataItem, VideoDetailList> list = new NetworkBoundResourceList<VariousDataItem, VideoDetailList>(context, pSize) {
            private String                                  mLastId;
            private int                                     lastCount = pageSize;

            @Override
            protected List<VariousDataItem> onProcessResponse(@NonNull VideoDetailList item) {
                ArrayList<VariousDataItem> result = new ArrayList<>();

                for (VideoDetailList.ItemBean itemBean: item.getItems()) {
                    result.addAll(VariousDataItem.parseHomeListBackendGroup(itemBean));
                    mLastId = itemBean.getVid();
                    ++index;
                }
                lastCount = result.size();
                return result;
            }

            @Override
            public boolean onGetNextPage() {
                if (lastCount < pageSize)
                    return false;
                return super.onGetNextPage();
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<VideoDetailList>> createCall() {
                if (TextUtils.isEmpty(mLastId))
                    mLastId = lastId;
                if (index == 0)
                    index = lastPos;
                return mServerApi.getUserInvolved(new RequestUserVideosParam(id, index, mLastId, pageSize));
            }
        };
        list.setCacheData(cachedData);
        return list.asLiveData();
    }

    /**
     * Recommended videos for an author as a single page with page size 1. When cachedData is
     * non-empty, the response yields no items, and the cached items seeded below remain the
     * content.
     */
    @Override
    public LiveData<ResourceList<VariousDataItem>> getUserRecommend(final Context context, final String authorId, final int commentCount, final int videoCount, List<VariousDataItem> cachedData) {
        NetworkBoundResourceList<VariousDataItem, UserDetailList> list = new NetworkBoundResourceList<VariousDataItem, UserDetailList>(context, 1) {

            @Override
            protected List<VariousDataItem> onProcessResponse(@NonNull UserDetailList item) {
                ArrayList<VariousDataItem> result = new ArrayList<>();
                UserDetailList.GroupBean.ItemBean tmp;
                List<VideoInfo> videoInfos;

                // Reads the first item of the first group, so without a cache the response must
                // contain both.
                if (cachedData == null || cachedData.size() == 0) {
                    tmp = item.getGroup().get(0).getItem().get(0);
                    videoInfos = MeDataList.parseUserRecommendVideoList(tmp);
                    for (VideoInfo videoInfo: videoInfos) {
                        result.add(new VariousDataItem.VideoItem(videoInfo));
                    }
                }
                return result;
            }

            // Always reports no next page; the single user-detail response is the whole list.
            @Override
            public boolean onGetNextPage() {
                return false;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<UserDetailList>> createCall() {
                UserDetailParam userDetailParam = new UserDetailParam(authorId, commentCount, videoCount);
                return mServerApi.getUserDetail(userDetailParam);
            }
        };

        return list.setCacheData(cachedData).asLiveData();
    }

    /**
     * User detail as one page of recommended videos. It also copies the shenfen fields onto the
     * signed-in user when the detail belongs to that user.
     */
    @Override
    public LiveData<ResourceList<VariousDataItem>> getUserWholeInfo(final Context context, final String authorId, final int commentCount, final int videoCount) {
        NetworkBoundResourceList<VariousDataItem, UserDetailList> list = new NetworkBoundResourceList<VariousDataItem, UserDetailList>(context, 1) {

            @Override
            protected List<VariousDataItem> onProcessResponse(UserDetailList item) {
                ArrayList<VariousDataItem> result = new ArrayList<>();
                UserDetailList.GroupBean.ItemBean tmp = item.getGroup().get(0).getItem().get(0);
                UserWholeInfo userWholeInfo;
                List<VideoInfo> videoInfos;
                // The current user object from ServiceLocator is changed in place below. The ids
                // are compared with TextUtils.equals, which also treats two null ids as equal.
                UserInfo   userInfo = ServiceLocator.getInstance(context).getCurrentUser();

                //更新一下 : 用户是否为达人
                if(tmp!=null&&userInfo!=null)
                if(TextUtils.equals(tmp.getUid(),userInfo.getId())) {
                    userInfo.setShenfen(tmp.getShenfen());
                    userInfo.setShenfen_vtext(tmp.getShenfen_vtext());
                }

                userWholeInfo = MeDataList.parseBackendUserDetail(tmp);//将Backend传过来的数据进行进行了处理。
                videoInfos = userWholeInfo.getRecommendVideos();
                for (VideoInfo videoInfo: videoInfos) {
                    result.add(new VariousDataItem.VideoItem(videoInfo));
                }
                return result;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<UserDetailList>> createCall() {
                UserDetailParam userDetailParam = new UserDetailParam(authorId, commentCount, videoCount);
                return mServerApi.getUserDetail(userDetailParam);
            }
        };

       return list.asLiveData();
    }

    /**
     * Single-object fetch; the response model is handed on unchanged.
     */
    @Override
    public LiveData<Resource<ModelPageInfo>> model_page(final Context context, final String modeId) {
        NetworkBoundResource<ModelPageInfo, ModelPageInfo > resource = new NetworkBoundResource<ModelPageInfo, ModelPageInfo> (context) {
            @Override
            protected ModelPageInfo processResponse(ModelPageInfo item) {
                return item;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<ModelPageInfo>> createCall() {
                return mServerApi.model_page(new ModelPageParam(modeId));
            }
        };

        return resource.asLiveData();
    }

    /**
     * Returns the first group's items as they are, or an empty list when there are no groups. This
     * subclass never changes index, and the request always sends an empty last id.
     */
    @Override
    public LiveData<ResourceList<VideoDetailList.ItemBean>> model_page_more(final Context context, final int pageSize , final String modeId, final String type) {
        NetworkBoundResourceList<VideoDetailList.ItemBean, ModelMoreData> list = new NetworkBoundResourceList<VideoDetailList.ItemBean,ModelMoreData> (context,pageSize){

            @Override
            protected List<VideoDetailList.ItemBean> onProcessResponse(ModelMoreData item) {
                return (item.getGroup().size() > 0) ? item.getGroup().get(0).getItem() : new ArrayList<VideoDetailList.ItemBean>();
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<ModelMoreData>> createCall() {
                return mServerApi.model_page_more(new ModelPageMoreParam("",index,pageSize,modeId,type));
            }
        };

        return list.asLiveData();
    }

    /**
     * Resumable variant: each item becomes a VideoItem and moves mLastId and index. Paging starts
     * from the caller's lastId and lastPos, and the resource is seeded with cachedData.
     */
    @Override
    public LiveData<ResourceList<VariousDataItem>> model_page_more(Context context, int pageSize, final String lastId, final int lastPos, final String modeId, final String type, List<VariousDataItem> cachedData) {
        NetworkBoundResourceList<VariousDataItem ,ModelMoreData> list = new NetworkBoundResourceList<VariousDataItem ,ModelMoreData> (context,pageSize){
            private String                    mLastId;
            @Override
            protected List<VariousDataItem> onProcessResponse(ModelMoreData item) {
                List<VariousDataItem> list;
                // No groups, a null item list or an empty one all give an empty page and leave the
                // cursor where it was.
                if(item.getGroup().size()>0)
                {
                    List<VideoDetailList.ItemBean> tmp = item.getGroup().get(0).getItem();
                    list =new ArrayList<>();
                    if(tmp!=null) {
                        int len = tmp.size();
                        if(len>0)
                        {
                            for(int i=0;i<len;i++)
                            {
                                VideoDetailList.ItemBean itemBean = tmp.get(i);
                                VideoInfo videoInfo = new VideoInfo(itemBean);
                                list.add(new VariousDataItem.VideoItem(videoInfo));
                                mLastId = itemBean.getVid();
                                ++index;
                            }
                        }
                    }
                }else{
                    list = new ArrayList<>();
                }
                return list;
            }


            @NonNull
            @Override
            protected LiveData<ApiResponse<ModelMoreData>> createCall() {
                if (TextUtils.isEmpty(mLastId))
                    mLastId = lastId;
                if (index == 0)
                    index = lastPos;
                return mServerApi.model_page_more(new ModelPageMoreParam(mLastId,index,pageSize,modeId,type));
            }
        };
        return list.setCacheData(cachedData).asLiveData();
    }

    /**
     * Asks for update information for version ver and returns only the inner ApkInfo of the
     * result.
     */
    @Override
    public LiveData<Resource<ApkInfo>> update_apk(final Context context, final String ver) {
        NetworkBoundResource<ApkInfo, ApkResult > resource = new NetworkBoundResource<ApkInfo,ApkResult > (context) {
            @Override
            protected ApkInfo processResponse(com.rd.reson8.backend.model.backend.ApkResult item) {
                return item.getItem();
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<com.rd.reson8.backend.model.backend.ApkResult>> createCall() {
                return mServerApi.updateApk(new UpdateParam(ver));
            }
        };

        return resource.asLiveData();
    }
}
