/*
 * Declares the user-facing HTTP endpoints as a Retrofit interface, where each method sends its
 * parameter object as the body of a POST to a relative script path resolved against the Retrofit
 * base URL. Almost every method returns LiveData wrapping an ApiResponse, so the Retrofit instance
 * must have a call adapter that turns a request into LiveData, and the request runs once the
 * LiveData is observed. Only getUserState2 returns a plain Call, which the caller must execute or
 * enqueue itself. Request types go from the shared RequestParamBase to paged and action-specific
 * params, and the generic argument of ApiResponse sets how the reply body is parsed.
 */
package com.rd.reson8.backend.api.user;

import android.arch.lifecycle.LiveData;

import com.rd.reson8.backend.api.PhotoCodeParam;
import com.rd.reson8.backend.api.RequestPageParam;
import com.rd.reson8.backend.api.RequestParamBase;
import com.rd.reson8.backend.api.RequestUserStateParam;
import com.rd.reson8.backend.api.UserDetailParam;
import com.rd.reson8.backend.api.crs.RequestAuthorUndoneParam;
import com.rd.reson8.backend.model.CRInfo;
import com.rd.reson8.backend.model.HobbyInfo;
import com.rd.reson8.backend.model.backend.BindResult;
import com.rd.reson8.backend.model.backend.ConsumeList;
import com.rd.reson8.backend.model.backend.HistoryList;
import com.rd.reson8.backend.model.backend.HomeList;
import com.rd.reson8.backend.model.backend.InviteList;
import com.rd.reson8.backend.model.backend.PopmanList;
import com.rd.reson8.backend.model.backend.RDataList;
import com.rd.reson8.backend.model.backend.ShareDetail;
import com.rd.reson8.backend.model.backend.UserAtMeList;
import com.rd.reson8.backend.model.backend.UserCommentList;
import com.rd.reson8.backend.model.backend.UserDetailList;
import com.rd.reson8.backend.model.backend.UserGiftList;
import com.rd.reson8.backend.model.backend.UserLikedList;
import com.rd.reson8.backend.model.backend.UserList;
import com.rd.reson8.backend.model.backend.UserStateList;
import com.rd.reson8.backend.model.backend.VideoDetailList;
import com.rd.reson8.http.ApiResponse;
import com.rd.reson8.tcloud.model.UserInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserServerApi {
    /**
     * 获取用户信息
     */
    @POST("get_user.php")
    LiveData<ApiResponse<UserInfo>> getUserInfo(@Body RequestParamBase param);

    /**
     * Takes only the base parameters and parses the reply as an untyped Object, so callers can
     * rely on the response status and not on the payload.
     */
    @POST("logout.php")
    LiveData<ApiResponse<Object>> logout(@Body RequestParamBase param);
    /**
     * The reply body is parsed as a plain String and not as a model object.
     */
    @POST("get_phone_code.php")
    LiveData<ApiResponse<String>> sendCode(@Body PhotoCodeParam param);

    @POST("get_user_blacklist.php")
    LiveData<ApiResponse<Object>> get_user_blacklist(@Body RequestParamBase param);

    /**
     * Uses its own RequestShareParam and parses the reply into a ShareDetail.
     */
    @POST("get_share_address.php")
    LiveData<ApiResponse<ShareDetail>> getShareDetail(@Body RequestShareParam param);


    /**
     * 登录
     */
    @POST("login.php")
    LiveData<ApiResponse<UserInfo>> login(@Body LoginParam param);

    /**
     * 邀请
     */
    @POST("invate.php")
    LiveData<ApiResponse<BindResult>> invate(@Body InvateAppParam param);

    /**
     * Sends an UpdateParam and reads a String reply; the local users table is not touched here, so
     * any cached UserInfo must be refreshed separately.
     */
    @POST("update_user.php")
    LiveData<ApiResponse<String>> updateUserInfo(@Body UpdateParam param);

    /**
     * 充值
     */
    @POST("user_buy_gold.php")
    LiveData<ApiResponse<String>> buyGold(@Body BuyGoldParam param);

    /**
     * 购买并赠送
     */
    @POST("user_buy_gift_send.php")
    LiveData<ApiResponse<String>> buyAndSendGift(@Body BuyGiftParam param);

    /**
     * 获取赠送列表
     */
    @POST("get_user_gift.php")
    LiveData<ApiResponse<UserGiftList>> getUserGift(@Body RequestParamBase param);

    /**
     * DoActionParam is shared with like, attention and collectMusic; the endpoint path alone
     * decides which action the server applies.
     */
    @POST("user_share.php")
    LiveData<ApiResponse<String>> share(@Body DoActionParam param);

    @POST("get_interest_list.php")
    LiveData<ApiResponse<HobbyInfo>> getHobby(@Body RequestParamBase param);

    @POST("get_popman_list.php")
    LiveData<ApiResponse<PopmanList>> getPopmanList(@Body RequestPageParam param);

    /**
     * Paged through RequestUserPageParam, like the other per-user lists below, so the caller moves
     * the page value forward to load further pages.
     */
    @POST("get_user_liked.php")
    LiveData<ApiResponse<UserLikedList>> getUserLiked(@Body RequestUserPageParam param);


    /**
     * Uses the same paged parameter as getUserLiked but a different endpoint, and parses the reply
     * as UserAtMeList.
     */
    @POST("get_user_notify.php")
    LiveData<ApiResponse<UserAtMeList>> getAtMeList(@Body RequestUserPageParam param);

    /**
     * 作者信息
     */
    @POST("author.php")
    LiveData<ApiResponse<UserDetailList>> getUserDetail(@Body UserDetailParam param);

    //搜索朋友
    @POST("search_friend.php")
    LiveData<ApiResponse<UserList>> search_friend(@Body SearchFriendParam param);
    //邀请好友列表
    @POST("get_user_invate.php")
    LiveData<ApiResponse<InviteList>> get_user_invate(@Body RequestUserPageParam param);
    /**
     * 好友列表
     */
    @POST("get_user_friend.php")
    LiveData<ApiResponse<UserList>> get_user_friend(@Body RequestUserPageParam param);


    //递交留言
    @POST("user_send_comment.php")
    LiveData<ApiResponse<String>> sendComment(@Body SendCommentParam param);

    /**
     * 作品列表
     */
    @POST("get_author_video.php")
    LiveData<ApiResponse<VideoDetailList>> getUserVideos(@Body RequestUserVideosParam param);

    /**
     * 审核列表
     */
    @POST("get_user_nocheck.php")
    LiveData<ApiResponse<HomeList.GroupBean>> getShenheList(@Body RequestUserVideosParam param);

    /**
     * 参与列表
     */
    @POST("get_author_join_video.php")
    LiveData<ApiResponse<VideoDetailList>> getUserInvolved(@Body RequestUserVideosParam param);
    /**
     * 留言
     */
    @POST("get_user_comment.php")
    LiveData<ApiResponse<UserCommentList>> getUserComment(@Body RequestUserPageParam param);

    /**
     * 喜欢视频
     */
    @POST("get_user_like.php")
    LiveData<ApiResponse<HistoryList>> getUserLike(@Body RequestUserPageParam param);
    /**
     * 历史记录
     */
    @POST("get_user_history.php")
    LiveData<ApiResponse<HistoryList>> getUserHistory(@Body RequestUserPageParam param);
    /**
     * 点赞粉丝
     */
    @POST("get_user_topfans.php")
    LiveData<ApiResponse<UserList>> getUserTopFans(@Body RequestUserPageParam param);
    /**
     * 粉丝列表
     */
    @POST("get_user_fans.php")
    LiveData<ApiResponse<UserList>> getUserFans(@Body RequestUserPageParam param);
    /**
     * 关注
     */
    @POST("get_user_attention.php")
    LiveData<ApiResponse<UserList>> getUserAttention(@Body RequestUserPageParam param);

    /**
     * Returns LiveData for observers on the UI side; getUserState2 below posts to the same script.
     */
    @POST("get_user_query_state.php")
    LiveData<ApiResponse<UserStateList>> getUserState(@Body RequestUserStateParam param);

    /**
     * Same endpoint as getUserState, but returns a Call parsed with the ApiResponse.jsonVer1
     * wrapper, so it can run without a LiveData observer, for example synchronously on a worker
     * thread.
     */
    @POST("get_user_query_state.php")
    Call<ApiResponse.jsonVer1<UserStateList>> getUserState2(@Body RequestUserStateParam param);

    /**
     * Like attention and collectMusic, it returns only a String reply, so the client has to update
     * its own like count or state after a success.
     */
    @POST("user_like.php")
    LiveData<ApiResponse<String>> like(@Body DoActionParam param);

    @POST("user_attention.php")
    LiveData<ApiResponse<String>> attention(@Body DoActionParam param);

    /**
     * The only method that takes GetConsumeParam; the reply is parsed as ConsumeList.
     */
    @POST("get_consume_list.php")
    LiveData<ApiResponse<ConsumeList>> getConsumeList(@Body GetConsumeParam param);
    /**
     * 设置某人的挑战赛获奖列表
     */
    @POST("user_set_challenge_win_video.php")
    LiveData<ApiResponse<String>> setVictorList(@Body SetVictorParam param);

    /**
     * 通讯录绑定
     */
    @POST("get_user_attention_by_phone.php")
    LiveData<ApiResponse<UserList>> getAddressBookUser(@Body RequestAddressBookParam param);

    /**
     * Reads winners through GetVictorParam, while setVictorList above writes them through
     * SetVictorParam to a different script.
     */
    @POST("get_one_challenge_winner.php")
    LiveData<ApiResponse<VideoDetailList>> getVictorList(@Body GetVictorParam param);

    /**
     * 获取自己的待发布视频列表
     */
    @POST("get_author_undone_video.php")
    LiveData<ApiResponse<RDataList<CRInfo>>> getAuthorUndone(@Body RequestAuthorUndoneParam param);
    /**
     * 设置推荐列表
     */
    @POST("user_set_author_recommend_video.php")
    LiveData<ApiResponse<String>> setRecommendList(@Body SetRecommendParam param);

    /**
     * 设置用户浏览记录
     */
    @POST("user_view.php")
    LiveData<ApiResponse<String>> addUserView(@Body AddHistoryParam param);

    /**
     * 绑定第三方账号
     */
    @POST("user_login_banding.php")
    LiveData<ApiResponse<String>> bindThird(@Body BindThirdParam param);

    @POST("user_attention_music.php")
    LiveData<ApiResponse<String>> collectMusic(@Body DoActionParam param);
    /**
     * Takes a DeleteVideoParam and reads a String reply; nothing in this interface removes the
     * video from any list already loaded.
     */
    @POST("user_del_self_video.php")
    LiveData<ApiResponse<String>> deleteVideo(@Body DeleteVideoParam param);

}
