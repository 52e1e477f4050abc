/*
 * Declares the Retrofit endpoints for the main content feeds: home, discover, music, videos,
 * users, search, nearby, module pages, collage and relay lists, and challenges. Each method posts
 * its parameter object as the request body to a path resolved against the Retrofit base URL. Each
 * returns LiveData that emits an ApiResponse wrapping the parsed model. The generic response type
 * decides which model the JSON reply is parsed into.
 */
package com.rd.reson8.backend.api;

import android.arch.lifecycle.LiveData;

import com.rd.reson8.backend.api.crs.RequestCRListParam;
import com.rd.reson8.backend.api.user.RequestSearchParam;
import com.rd.reson8.backend.api.user.RequestUserPageParam;
import com.rd.reson8.backend.api.user.RequestUserVideosParam;
import com.rd.reson8.backend.model.ModelMoreData;
import com.rd.reson8.backend.model.ModelPageInfo;
import com.rd.reson8.backend.model.backend.ActivitiesList;
import com.rd.reson8.backend.model.backend.ActivitiyInfo;
import com.rd.reson8.backend.model.backend.ApkResult;
import com.rd.reson8.backend.model.backend.CommentsList;
import com.rd.reson8.backend.model.backend.ConductList;
import com.rd.reson8.backend.model.backend.DiscoverList;
import com.rd.reson8.backend.model.backend.Discovery2List;
import com.rd.reson8.backend.model.backend.HomeList;
import com.rd.reson8.backend.model.backend.MusicList;
import com.rd.reson8.backend.model.backend.MusicList2;
import com.rd.reson8.backend.model.backend.MusicListDetail;
import com.rd.reson8.backend.model.backend.MusicTypeList;
import com.rd.reson8.backend.model.backend.NearbyList;
import com.rd.reson8.backend.model.backend.SearchUserList;
import com.rd.reson8.backend.model.backend.UserDetailList;
import com.rd.reson8.backend.model.backend.VideoDetailList;
import com.rd.reson8.backend.model.backend.VideosList;
import com.rd.reson8.http.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Two paths are each shared by two methods that differ only in the declared response type.
 * getMusicVideoList reads get_music_video_list.php as VideosList, while getMusicVideos reads it as
 * VideoDetailList. musiclistdetail reads musiclistdetail.php as MusicListDetail, while
 * musiclistdetailLiuxing reads it as MusicList2. RequestSearchParam is the body for music, user
 * and challenge search alike. getMusicListClass, getMusicList, getMusicDetail and getSearchMusic
 * all parse into MusicList, and create_collage returns an untyped Object. Returning LiveData needs
 * a matching call adapter on the Retrofit instance that creates this interface.
 */
public interface ServerApi {
    /**
     * apk更新
     */
    @POST("force_update.php")
    LiveData<ApiResponse<ApkResult>> updateApk(@Body UpdateParam updateParam);

    /**
     * 首页(paging)
     */
    @POST("home_paging.php")
    LiveData<ApiResponse<HomeList>> getHomePagingList(@Body RequestPageParam pageParam);

    /**
     * 首页
     */
    @POST("home.php")
    LiveData<ApiResponse<HomeList>> getHomeList(@Body RequestParamBase paramBase);

    /**
     * 广告
     */
    @POST("ad.php")
    LiveData<ApiResponse<ConductList>> getConductList(@Body RequestConductParam conductParam);

    /**
     * 评论列表
     */
    @POST("get_more_comment.php")
    LiveData<ApiResponse<CommentsList>> getCommentsList(@Body RequestCommentsParam commentsParam);

    /**
     * 发现
     */
    @POST("discover.php")
    LiveData<ApiResponse<DiscoverList>> getDiscoverList(@Body RequestParamBase paramBase);

    /**
     * 发现2
     */
    @POST("discover2.php")
    LiveData<ApiResponse<Discovery2List>> discover2(@Body RequestDiscoverParam paramBase);


    /**
     * 获取音乐分类
     */
    @POST("get_music_class.php")
    LiveData<ApiResponse<MusicTypeList>> getMusicType(@Body RequestParamBase paramBase);

    /**
     * 获取相关分类音乐列表
     */
    @POST("get_music_list_class.php")
    LiveData<ApiResponse<MusicList>> getMusicListClass(@Body RequestMusicParam musicParam);

    /**
     * 获取音乐列表
     */
    @POST("get_music_list.php")
    LiveData<ApiResponse<MusicList>> getMusicList(@Body RequestXingeRequParam pageParam);


    /**
     * 音乐详情
     */
    @POST("get_music_detail.php")
    LiveData<ApiResponse<MusicList>> getMusicDetail(@Body RequestMusicDetailParam musicDetailParam);


    /**
     * 搜索音乐
     */
    @POST("search_music.php")
    LiveData<ApiResponse<MusicList>> getSearchMusic(@Body RequestSearchParam musicDetailParam);

    /**
     * 获取音乐的视频列表
     */
    @POST("get_music_video_list.php")
    LiveData<ApiResponse<VideosList>> getMusicVideoList(@Body RequestMusicVideosParam videosParam);

    /**
     * 获取收藏的音乐
     */
    @POST("get_user_favorite_music.php")
    LiveData<ApiResponse<MusicList>> getMusicCollect(@Body RequestUserPageParam videosParam);


    /**
     * 获取视频详情
     */
    @POST("get_video.php")
    LiveData<ApiResponse<VideoDetailList>> getVideoDetailInfo(@Body RequestVideoParam videoParam);

    /**
     * 获取我的作品
     */
    @POST("get_author_video.php")
    LiveData<ApiResponse<VideoDetailList>> getUserVideos(@Body RequestUserVideosParam videosParam);

    /**
     * 获取我参与的作品
     */
    @POST("get_author_join_video.php")
    LiveData<ApiResponse<VideoDetailList>> getUserInvolved(@Body RequestUserVideosParam videosParam);

    /**
     * 获取作者信息
     */
    @POST("author.php")
    LiveData<ApiResponse<UserDetailList>> getUserDetail(@Body UserDetailParam userDetailParam);

    /**
     * 获取视频详情列表
     */
    @POST("get_music_video_list.php")
    LiveData<ApiResponse<VideoDetailList>> getMusicVideos(@Body RequestMusicVideosParam musicVideosParam);

    /**
     * 搜索用户
     */
    @POST("search_user.php")
    LiveData<ApiResponse<SearchUserList>> getSearchUser(@Body RequestSearchParam searchParam);

    /**
     * 附近的人
     */
    @POST("get_video_nearby.php")
    LiveData<ApiResponse<NearbyList>> getNearbyVideos(@Body RequestNearbyParam musicVideosParam);


    /**
     * 搜索标签/话题
     */
    @POST("search_challenge.php")
    LiveData<ApiResponse<ActivitiesList>> getSearchChallenge(@Body RequestSearchParam searchParam);

    /**
     * 模块页
     */
    @POST("model_page.php")
    LiveData<ApiResponse<ModelPageInfo>> model_page(@Body ModelPageParam musicVideosParam);

    /**
     * 模块页
     */
    @POST("model_page_more.php")
    LiveData<ApiResponse<ModelMoreData>> model_page_more(@Body ModelPageMoreParam searchParam);

    /**
     * 联拍列表
     */
    @POST("get_relay_list.php")
    LiveData<ApiResponse<ActivitiesList>> getRelayList(@Body RequestPageParam pageParam);

    /**
     * 音乐列表（/musiclist.php）
     */
    @POST("musiclist.php")
    LiveData<ApiResponse<MusicList2>> musiclist(@Body MusicListParam Param);

    /**
     * 单个音乐列表（musiclistdetail.php）
     */
    @POST("musiclistdetail.php")
    LiveData<ApiResponse<MusicListDetail>> musiclistdetail(@Body MusicListDetailParam Param);

    /**
     * 流行音乐列表
     */
    @POST("musiclistdetail.php")
    LiveData<ApiResponse<MusicList2>> musiclistdetailLiuxing(@Body MusicListDetailParam Param);


    /**
     * 合拍接口
     */
    @POST("create_collage.php")
    LiveData<ApiResponse<Object>> create_collage(@Body RequestParamBase pageParam);

    /**
     * 合拍接口列表
     */
    @POST("get_collage_list.php")
    LiveData<ApiResponse<ActivitiesList>> getCollageList(@Body RequestPageParam pageParam);


    /**
     * 关注
     */
    @POST("get_user_attention_video_list.php")
    LiveData<ApiResponse<VideosList>> getUserAttentionVideosList(@Body RequestPageParam pageParam);

    /**
     * 活动详情
     */
    @POST("get_one_challenge_home.php")
    LiveData<ApiResponse<ActivitiyInfo>> getActivityInfo(@Body RequestActivityParam pageParam);


    /**
     * 活动视频列表
     */
    @POST("get_challenge_video_list.php")
    LiveData<ApiResponse<ActivitiesList>> getActivityInfoList(@Body RequestActivitiesPageParam pageParam);


    /**
     * 活动下的视频
     */
    @POST("get_one_challenge_video_list.php")
    LiveData<ApiResponse<VideosList>> getActivityVideosList(@Body RequestActivityVideosParam pageParam);


    /**
     * 获取【公开】合拍和【公开】联拍的作品
     */
    @POST("get_public_collage_relay_more.php")
    LiveData<ApiResponse<Discovery2List>> get_public_collage_relay_more(@Body RequestPageParam pageParam);

    /**
     * 已完成的合拍/联拍列表
     */
    @POST("get_collage_relay_completed_list.php")
    LiveData<ApiResponse<VideosList>> getCompletedCRList(@Body RequestCRListParam crListParam);

}
