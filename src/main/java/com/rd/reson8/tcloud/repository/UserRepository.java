package com.rd.reson8.tcloud.repository;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.support.annotation.MainThread;

import com.rd.reson8.backend.api.user.LoginParam;
import com.rd.reson8.backend.api.user.UpdateParam;
import com.rd.reson8.backend.model.UserWholeInfo;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.backend.model.backend.BindResult;
import com.rd.reson8.backend.model.backend.InviteList;
import com.rd.reson8.common.repository.Resource;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.common.repository.Result;
import com.rd.reson8.tcloud.model.AtMeInfo;
import com.rd.reson8.tcloud.model.CommentInfo;
import com.rd.reson8.tcloud.model.Hobby;
import com.rd.reson8.tcloud.model.LikedInfo;
import com.rd.reson8.tcloud.model.MeDataList;
import com.rd.reson8.tcloud.model.ShareInfo;
import com.rd.reson8.tcloud.model.TinyUserInfo;
import com.rd.reson8.tcloud.model.UserConfig;
import com.rd.reson8.tcloud.model.UserInfo;
import com.rd.reson8.tcloud.repository.Listener.UserActionListener;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.util.List;

/**
 * 用户中心 Repositry
 */
public interface UserRepository {

    /**
     * 获取当前用户信息，通过 LiveData 异步刷新
     * 仅仅返回缓存的当前用户，不触发网络请求
     * @return 当前用户信息
     */
    @MainThread
    LiveData<UserInfo> current();

    /**
     * 更新当前用户Config,通过 LiveData 异步刷新
     */
    void updateUserConfig();

    /**
     * 更新本地的当前用户用户数据，通过 LiveData 异步刷新
     * 不触发网络
     */
    void updateLocalUserInfo();

    /**
     * 更新远端的当前用户用户数据，通过 LiveData 异步刷新
     * 触发网络
     */
    void updateRemoteUserInfo();
    /**
     * 获取当前用户配置信息，通过 LiveData 异步刷新
     * 仅仅返回缓存的当前用户，不触发网络请求
     * @return 当前用户配置信息
     */
    LiveData<UserConfig> currentUserConfig();

    /**
     * 获取用户信息，通过 LiveData 异步加载
     *
     * @param userId 用户id
     * @return  用户信息
     */
    LiveData<Resource<UserInfo>> getUser(Context context, String userId);

    /**
     * 用户登录接口
     *
     * @param context 页面上下文
     * @param param   登录参数
     * @return 登录结果
     */
    @MainThread
    Result<UserInfo> login(Context context, LoginParam param);

    /**
     * 用户登出接口
     *
     * @return 登出结果
     */
    @MainThread
    Result<UserInfo> logout();

    /**
     * 获取音乐关注的用户列表和人气等信息，通过 LiveData 异步加载
     */
    LiveData<ResourceList<MeDataList.MeDataItem>> getPopmanList(Context context, int page);

    /**
     * 获取用户创建的短视频列表，通过 LiveData 异步加载
     *
     * @param context 上下文
     * @param userId  用户id
     * @param page    分页游标
     */
    LiveData<ResourceList<MeDataList.MeDataItem>> getUserVideos(Context context, String userId, int page);

    /**
     * 获取抢到的音乐消息列表，通过 LiveData 异步加载
     *
     * @param context 上下文
     * @param userId  用户id
     * @param page    分页游标
     */
    LiveData<ResourceList<MeDataList.MeDataItem>> getVictorVideos(Context context, String userId, int page);

    /**
     * 获取点赞视频列表，通过 LiveData 异步加载
     *
     * @param context 上下文
     * @param userId  用户id
     * @param page    分页游标
     */
    LiveData<ResourceList<MeDataList.MeDataItem>> getLikeVideos(Context context, String userId, int page);

    /**
     * 获取历史浏览列表，通过 LiveData 异步加载
     *
     * @param context 上下文
     * @param userId  用户id
     * @param page    分页游标
     */
    LiveData<ResourceList<MeDataList.MeDataItem>> getHistoryList(Context context, String userId, int page);

    /**
     * 获取待审列表，通过 LiveData 异步加载
     *
     * @param context 上下文
     * @param userId  用户id
     * @param page    分页游标
     */
    LiveData<ResourceList<MeDataList.MeDataItem>> getShenheList(Context context, String userId, int page);

    /**
     * 获取未完成列表，通过 LiveData 异步加载
     *
     * @param context 上下文
     * @param userId  用户id
     * @param page    分页游标
     */
    LiveData<ResourceList<MeDataList.MeDataItem>> getUserUndone(Context context, String userId, int page);

    /**
     * 获取参与的视频列表，通过 LiveData 异步加载
     *
     * @param context 上下文
     * @param userId  用户id
     * @param page    分页游标
     */
    LiveData<ResourceList<MeDataList.MeDataItem>> getUserInvolved(Context context, String userId, int page);

    /**
     * 获取用户状态列表，通过 LiveData 异步加载
     *
     * @param context 上下文
     * @param users   用户列表
     * @param page    分页游标
     */
    LiveData<ResourceList<MeDataList.MeDataItem>> getUserStateList(Context context, List<TinyUserInfo> users, int page);

    /**
     * 获取关注的达人列表，通过 LiveData 异步加载
     */
    LiveData<ResourceList<MeDataList.MeDataItem>> getFollowList(Context context, String userId, int page);

    /**
     * 获取贡献明细列表，通过 LiveData 异步加载
     */
    LiveData<ResourceList<MeDataList.MeDataItem>> getTopFans(Context context, String userId, int page);

    /**
     * 获取金币明细列表，通过 LiveData 异步加载
     */
    LiveData<ResourceList<MeDataList.MeDataItem>> getGoldList(Context context, int page);

    /**
     * 获取粉丝列表，通过 LiveData 异步加载
     */
    LiveData<ResourceList<MeDataList.MeDataItem>> getFanList(Context context, String userId, int page);

    /**
     * 购买金币，通过回调接口返回结果
     *
     * @param productId 商品id
     * @param amount    数量
     * @param amt       金额
     * @param payType   支付方式
     * @param mark      备注
     * @param listener  请求结果回调
     */
    void buyGold(String productId, int amount, String amt, String payType, String mark, UserActionListener listener);

    /**
     * 获取@我的数据列表，通过 LiveData 异步加载
     */
    LiveData<ResourceList<AtMeInfo>> getAtMeList(Context context, String userId, int page);

    /**
     * 修改用户信息，支持同时更新多个字段，通过回调接口返回请求结果。
     *
     * @param context  上下文
     * @param want     请求参数
     * @param listener 结果回调
     */
    void updateCurrent(Context context, UpdateParam want, UserActionListener listener);

    /**
     * 第三方微信, QQ, 微博登录，传递openId。
     *
     * @param context   上下文
     * @param openId    用户id
     * @param name      用户昵称
     * @param attention 是否关注
     * @param headUrl   用户头像地址
     * @param listener  请求结果回调
     */
    void bindThird(Context context, String openId, String name, boolean attention, String headUrl, UserActionListener listener);

    /**
     * 关注或者取关用户，通过回调接口返回请求结果。
     *
     * @param attention 是否关注
     * @param userId    关注的人
     * @param listener  请求结果回调
     */
    void attention(boolean attention, String userId, UserActionListener listener);

    /**
     * Returns nothing, so the outcome of collectMusic arrives only through listener.onSuccess or
     * onFailed, never to the caller directly.
     */
    void collectMusic(boolean collect, String userId, UserActionListener listener);

    /**
     * 删除视频，通过回调接口返回请求结果。
     * @param videoId  视频Id
     * @param listener 请求结果回调
     */
    void deleteVideo(String videoId, UserActionListener listener);

    /**
     * 点赞，通过回调接口返回请求结果。
     * 支持点赞其他用户的作品,消息等其他元素。
     *
     * @param targetId 待点赞的Id，用户Id或者视频id。
     * @param videoId  点赞发生的视频位置。
     * @param like     true点赞，false取消赞
     * @param userId   视频用户id。
     * @param listener 结果回调
     */
    void like(String targetId, String videoId, boolean like, String userId, UserActionListener listener);

    /**
     * 记录用户浏览，通过回调接口返回请求结果。
     *
     * @param targetId 浏览对象id
     * @param type     类型
     * @param listener 结果回调
     */
    void addUserView(String targetId, int type, UserActionListener listener);

    /**
     * 获取分享地址，通过 LiveData 异步加载
     *
     * @param context 上下文
     * @param videoId 视频id
     * @param userId  视频用户id
     */
    LiveData<ResourceList<ShareInfo>> getShareAddress(Context context, String videoId, String userId);

    /**
     * 统计分享次数。
     * @param videoId 视频id
     * @param listener 结果回调
     */
    void share(String videoId, UserActionListener listener);

    /**
     * 获取评论列表数据，通过 LiveData 异步加载
     *
     * @param context 上下文
     * @param videoId 评论所属的视频的id
     * @param page    分页
     */
    LiveData<ResourceList<CommentInfo>> getUserComment(Context context, String videoId, int page);

    /**
     * 发送【评论、回复、@】 通过回调接口返回请求结果。
     * @param videoId    评论所属的视频的id
     * @param content    内容
     * @param receiverId 被回复的用户id
     * @param toIds      @的用户id
     * @param type       评论或回复
     * @param videoType  视频类型
     * @param position   被回复的评论，或者回复所属评论在列表中的位置。
     * @param listener   结果回调
     */
    void sendComment(String videoId, String content, String receiverId, String toIds, int type, String videoType, int position, final UserActionListener listener);

    /**
     * 获取点赞列表，通过 LiveData 异步加载
     * @param context 上下文
     * @param videoId 视频ID
     * @param page    分页
     */
    LiveData<ResourceList<LikedInfo>> getUserLiked(Context context, final String videoId, int page);

    /**
     * Takes no callback and returns nothing, so the caller cannot learn whether the message was
     * delivered.
     */
    void push(String message);

    /**
     * Takes no callback and returns nothing, so the caller gets no result for this update.
     */
    void updateUserShieldInfo(String user_id);

    /**
     * 查询用户
     * @param context      上下文
     * @param requestParam 搜索的关键字
     * @param type         类型
     * @param page         分页游标
     * @return             结果
     */
    LiveData<ResourceList<MeDataList.MeDataItem>> search_friend(Context context, String requestParam, String type, int page);

    /**
     * 查找 “我的朋友” 频道
     * @param userId 用户id
     * @param page   分页游标
     * @return 结果
     */
    LiveData<ResourceList<TinyUserInfo>> get_user_friend(Context context, String userId, int page);

    /**
     * 获取 “我的好友频道--用户状态” 列表数据
     * @param useId 用户id
     * @param page  页面，分页游标
     * @return      结果
     */
    LiveData<ResourceList<MeDataList.MeDataItem>> get_user_friend_state(Context context, String useId, int page);

    /**
     * 获取兴趣列表
     * @param page 分页游标
     * @return 结果
     */
    LiveData<ResourceList<Hobby>> get_interest_list(Context context, int page);

    /**
     * 给音乐推荐视频，设置推荐视频。
     *
     * @param videoList 设置的视频列表。
     * @param listener  结果。
     */
    void setRecommendVideos(List<VideoInfo> videoList, UserActionListener listener);

    /**
     * 申请查看用户信息
     * @param type 类型
     */
    LiveData<ResourceList<UserWholeInfo>> getUserWholeInfo(Context context, String targetId, int type, int page);

    /**
     * 获取音乐对象的邀请列表
     * @param musicId 音乐id
     * @param page    分页游标
     * @return        结果
     */
    LiveData<ResourceList<InviteList.ItemBean>> get_user_invate(Context context, String musicId, int page);

    /**
     * 绑定Token
     * @param context  上下文
     * @param token    token
     * @return         绑定结果
     */
    LiveData<Resource<BindResult>> bindInvate(Context context, String token);

    /**
     * 发送消息
     * @param receiver  接收者
     * @param message   消息内容
     * @param listener  回调
     */
    void sendMessage(String receiver, String message, TIMValueCallBack<TIMMessage> listener);

    /**
     * 给视频作者发消息
     * @param record_id 记录id
     * @param message   消息内容
     * @param videoInfo 视频信息
     * @param listener  回调
     */
    void sendMessage(String record_id, String message, VideoInfo videoInfo, TIMValueCallBack listener);

    /**
     * 发送@消息
     * @param receiver 接收者
     * @param message  消息内容
     * @param listener 回调
     */
    void at(String receiver, String message, TIMValueCallBack<TIMMessage> listener);

    /**
     * 通知主播
     * @param hostId   主播id
     * @param message  消息内容
     * @param listener 回调接口
     */
    void onNotifyHoster(String hostId, String message, TIMValueCallBack<TIMMessage> listener);

    /**
     * 私信邀请
     * @param receiver 接收者
     * @param message  消息内容
     * @param listener 回调接口
     */
    void onInvitePrivate(String receiver, String message, TIMValueCallBack<TIMMessage> listener);

    /**
     * 配置音乐对象信息（设定邀请人）
     * @param listener 回调
     */
    void setVictorVideos(String record_id, List<VideoInfo> list, UserActionListener listener);

    /**
     * 获取 地址薄数据
     * @param context 上下文
     * @param id      用户id
     * @return 结果
     */
    LiveData<ResourceList<MeDataList.MeDataItem>> getAddressBookUser(Context context, String id);

    /**
     * The outcome arrives through listener. Both onSuccess and onFailed may pass a null text, so
     * check it before showing it to the user.
     */
    void sendCode(String phone, int type, UserActionListener listener);
}
