/*
 * Routes the app's navigation requests to their screens and drives the bottom share sheet and
 * everything reachable from it: platform sharing, link copying, in-app sending, reporting,
 * shielding, deleting and saving videos. The share sheet is shown at once while its share data is
 * fetched asynchronously into the shared shareInfo field, and platform and copy clicks read that
 * field, so they only work once the server reply, or its fallback built from the video, has
 * arrived. Saving a video runs a download, then compression into DCIM/Camera, then a media store
 * insert. Sharing the cover runs a download, then a background build of a twelve-frame strip
 * image, then a WeChat image share. Both chains report through the one circleProgressDialog field,
 * which each step updates and which the final, cancelled or failing step dismisses and clears.
 */
package com.rd.reson8.utils;

import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.rd.downfile.utils.DownLoadUtils;
import com.rd.downfile.utils.IDownFileListener;
import com.rd.lib.utils.BitmapUtils;
import com.rd.lib.utils.LogUtil;
import com.rd.lib.utils.ThreadPoolUtils;
import com.rd.reson8.AdvActivity;
import com.rd.reson8.MainActivity;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.backend.model.backend.ShareTypeEnum;
import com.rd.reson8.backend.repository.SubmitRespository;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.common.utils.GotoUtilsApi;
import com.rd.reson8.common.utils.PathUtils;
import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.reson8.common.widget.CircleProgressDialog;
import com.rd.reson8.tcloud.model.MusicInfo;
import com.rd.reson8.tcloud.model.ShareInfo;
import com.rd.reson8.tcloud.model.TinyUserInfo;
import com.rd.reson8.tcloud.repository.Listener.IShareListener;
import com.rd.reson8.tcloud.repository.Listener.UserActionListener;
import com.rd.reson8.ui.login.UserActivity;
import com.rd.reson8.ui.message.InviteFriendsActivity;
import com.rd.reson8.ui.music.MusicChallenageActivity;
import com.rd.reson8.ui.report.VideoReportActivity;
import com.rd.reson8.ui.user.UserInfoActivity;
import com.rd.reson8.ui.user.WalletActivity;
import com.rd.vecore.VirtualVideo;
import com.rd.vecore.exception.InvalidArgumentException;
import com.rd.vecore.models.MediaObject;
import com.rd.vecore.utils.ExportUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 工具类：处理页面跳转、分享等操作
 */

public class GotoUtils implements GotoUtilsApi {
    /**
     * Log tag used by the share callbacks and by the missing-share-info log.
     */
    private String TAG = "GotoUtils";
    /**
     * Created lazily by getInstance on the first call and reused afterwards, so the two fields
     * below are shared by every caller.
     */
    private static GotoUtils mInstance;
    /**
     * Progress dialog shared by the download, cover-building and compression steps; each callback
     * checks it for null because an earlier step may already have dismissed and cleared it.
     */
    private CircleProgressDialog circleProgressDialog;
    /**
     * Share data for the currently open share sheet: cleared when a sheet opens, filled by the
     * server reply observer, and read by the click handler, initOneKeyShare and shareImage2Wechat,
     * which dereference it without a null check.
     */
    private ShareInfo shareInfo;
    /**
     * 获取此类的实例
     * @return 此类的实例
     */
    public static GotoUtils getInstance() {
        //若此实例为空
        if (mInstance == null) {
            //初始化此实例
            mInstance = new GotoUtils();
        }
        //返回此实例
        return mInstance;
    }

    @Override
    public void userInfo(Context context, TinyUserInfo userInfo) {
        // Hands the user straight to UserInfoActivity's own launcher.
        UserInfoActivity.onUserInfo(context, userInfo);
    }

    /**
     * 分享
     * @param context （上下文）
     * @param type 分享类型：音乐、视频、挑战
     * @param videoInfo 视频信息
     * @param shardId 需要通过此ID到服务器获取分享信息
     * @param url 视频地址（用于下载）
     * @param listener 分享监听
     */
    @Override
    public void share(Context context, ShareTypeEnum type, final VideoInfo videoInfo, final String shardId, final String url, IShareListener listener) {
        //若已经登录
        if (AbstractItemHolder.isLogin(context)) {
            //显示分享弹窗
            showShareDialog(context, videoInfo, shardId, url, type, listener);
        }
    }

    /**
     * 显示分享的弹窗
     * @param context
     * @param videoInfo
     * @param shardId
     * @param url
     * @param type
     * @param listener
     */
    private void showShareDialog(final Context context, final VideoInfo videoInfo, final String shardId, final String url, ShareTypeEnum type, final IShareListener listener) {
        // Cleared first so that a click arriving before this sheet's server reply sees null and is
        // only logged, instead of sharing with data left over from an earlier sheet.
        shareInfo = null;
        //到服务器上拿到分享的信息
        final LiveData<ResourceList<ShareInfo>> mLiveData = ServiceLocator.getInstance(context).getUserRepository().getShareAddress(context, type.name(), shardId);
        // observeForever needs no lifecycle owner; the observer removes itself on its first
        // emission, so only one reply is handled per sheet.
        mLiveData.observeForever(new Observer<ResourceList<ShareInfo>>() {
            @Override
            public void onChanged(@Nullable ResourceList<ShareInfo> data) {
                //移除监听
                mLiveData.removeObserver(this);
                //若获取网络分享信息成功
                if (data != null && data.isSuccessful() && data.data != null && !data.data.isEmpty()) {
                    //获取服务器返回的分享信息
                    shareInfo = data.data.get(0);
                }
                //若服务器返回的分享信息为空
                if (shareInfo == null) {
                    //初始化此信息实例
                    shareInfo = new ShareInfo();
                }
                // Any field the server left empty is filled from the video. For example, a reply
                // with only a url keeps that url but takes title, cover and description from
                // videoInfo, with the description falling back to the video title. On a failed or
                // empty reply every field comes from the video.
                try {
                    //若服务器返回的链接地址为空
                    if (TextUtils.isEmpty(shareInfo.getUrl())) {
                        //设置链接地址采用视频的地址
                        shareInfo.setUrl(videoInfo.getVideoUrl());
                    }
                    //若服务器返回的标题为空
                    if (TextUtils.isEmpty(shareInfo.getTitle())) {
                        //设置标题采用视频的标题
                        shareInfo.setTitle(videoInfo.getTitle());
                    }
                    //若服务器返回的封面地址为空
                    if (TextUtils.isEmpty(shareInfo.getCover())) {
                        //设置封面地址采用视频的封面地址
                        shareInfo.setCover(videoInfo.getVideoCover());
                    }
                    //若服务器返回的描述为空
                    if (TextUtils.isEmpty(shareInfo.getDescription())) {
                        //设置描述采用视频的标题
                        shareInfo.setDescription(videoInfo.getTitle());
                    }
                } catch (Exception e) {
                    // An exception here, for example from a null videoInfo, is only printed;
                    // shareInfo keeps whatever fields were set before it, so platform shares may
                    // still go ahead with partial data.
                    e.printStackTrace();
                }
            }
        });
        //底部分享弹窗布局视图项实例
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_share, null);
        // The sheet is shown right away, before the server reply. Every click below ends by
        // dismissing it, except a delete, which leaves that to the confirmation.
        final Dialog dialog = SysAlertDialog.showBottomPopDialog(context, dialogView);
        boolean isMyVideo = false;
        // Music and challenge sheets hide the save, report and shield actions; INVISIBLE rather
        // than GONE keeps their slots, so the remaining icons do not shift.
        if (type == ShareTypeEnum.music || type == ShareTypeEnum.challenge) {
            dialogView.findViewById(R.id.tvSaveToPhone).setVisibility(View.INVISIBLE);
            dialogView.findViewById(R.id.tvReport).setVisibility(View.INVISIBLE);
            dialogView.findViewById(R.id.tvShield).setVisibility(View.INVISIBLE);
        } else if (type == ShareTypeEnum.video) {
            // Video sheets additionally show the cover-share icon with its divider line, and the
            // in-app send entry.
            dialogView.findViewById(R.id.share_line).setVisibility(View.VISIBLE);
            dialogView.findViewById(R.id.ivShareCover).setVisibility(View.VISIBLE);
            // The video counts as the user's own when its host id equals the current user's id;
            // share only opens the sheet after AbstractItemHolder.isLogin passes.
            isMyVideo = videoInfo.getHost().getId().equals(ServiceLocator.getInstance(context).getCurrentUser().getId());
            dialogView.findViewById(R.id.tvInternalSend).setVisibility(View.VISIBLE);
            // For an own video the report slot becomes a delete action and shield is hidden, which
            // is why the tvReport click below branches on finalIsMyVideo.
            if (isMyVideo) {
                TextView tvVideoAction = (TextView) dialogView.findViewById(R.id.tvReport);
                tvVideoAction.setText(R.string.delete);
                tvVideoAction.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_delete_video, 0, 0);
                dialogView.findViewById(R.id.tvShield).setVisibility(View.INVISIBLE);
            }
        }
        // Copied into a final local so the anonymous click listener can capture it.
        final boolean finalIsMyVideo = isMyVideo;
        //分享项点击监听
        final View.OnClickListener onShareItemClick = new View.OnClickListener() {
            // One listener serves every icon in the sheet and dispatches on the clicked view id.
            // Ids matching no branch, such as the close button, reach the dismiss at the end,
            // after the missing share info is logged if it has not arrived.
            @Override
            public void onClick(final View view) {
                //点击项的id
                final int vid = view.getId();
                //若分享封面
                if (vid == R.id.ivShareCover) {
                    //下载视频
                    downloadVideo(context, url, true, shardId);
                } else if (vid == R.id.tvSaveToPhone) {
                    //保存到手机上
                    downloadVideo(context, url, false, shardId);
                    //若点击举报或删除
                } else if (vid == R.id.tvReport) {
                    //若是自己的视频
                    if (finalIsMyVideo) {
                        //删除此视频（确认删除后再关闭分享弹窗）
                        deleteVideo(dialog, context, videoInfo.getId(), listener);
                        // Returning here leaves the share sheet open; deleteVideo closes it only
                        // when the deletion is confirmed.
                        return;
                    } else {
                        //举报视频
                        reportVideo(context, videoInfo);
                    }
                    //若是屏蔽
                } else if (vid == R.id.tvShield) {
                    //将视频屏蔽
                    shieldVideo(context, videoInfo);
                } else if (vid == R.id.tvInternalSend) {

                    // Opens the friend picker in in-app sharing mode, passing the whole video item
                    // under "video_item_info".
                    Intent intent = new Intent(context, InviteFriendsActivity.class);
                    intent.putExtra("internal_share", true);
                    intent.putExtra("video_item_info", videoInfo);
                    context.startActivity(intent);
                } else if (shareInfo != null) {
                    //初始化分享
                    final OnekeyShare oks = initOneKeyShare(context, shardId, listener);
                    //小程序不做处理
                    if (vid == R.id.tvApplets){

                    }else if (vid == R.id.tvWeixin) {
                        //若是微信好友
                        oks.setPlatform(Wechat.NAME);
                        // The OnekeyShare object is built fresh on each click, so it uses whatever
                        // shareInfo holds at click time. The applets branch also builds one, but
                        // only dismisses the sheet.
                        oks.show(view.getContext());
                    } else if (vid == R.id.tvPengyouquan) {
                        //若是微信朋友圈
                        oks.setPlatform(WechatMoments.NAME);
                        oks.show(view.getContext());
                    } else if (vid == R.id.tvWeibo) {
                        //若是微博
                        oks.setPlatform(SinaWeibo.NAME);
                        oks.show(view.getContext());
                    } else if (vid == R.id.tvQQ) {
                        //若是QQ
                        oks.setPlatform(QQ.NAME);
                        oks.show(view.getContext());
                    } else if (vid == R.id.tvCopyWebsite) {
                        //复制链接地址
                        copyUrl(context, shareInfo.getUrl());
                    }
                } else {
                    // Reached when a platform, copy, applets or close icon is tapped before the
                    // share data exists; the sheet is still dismissed.
                    Log.e(TAG, "showShareDialog : shareInfo is null !");
                }
                //关闭分享弹窗
                dialog.dismiss();
            }
        };
        //六个分享图标点击
        dialogView.findViewById(R.id.ivShareCover).setOnClickListener(onShareItemClick);
        // All six share icons, the three bottom-row actions, the close button and the two extra
        // entries go through the same listener.
        dialogView.findViewById(R.id.tvWeixin).setOnClickListener(onShareItemClick);
        dialogView.findViewById(R.id.tvPengyouquan).setOnClickListener(onShareItemClick);
        dialogView.findViewById(R.id.tvWeibo).setOnClickListener(onShareItemClick);
        dialogView.findViewById(R.id.tvQQ).setOnClickListener(onShareItemClick);
        dialogView.findViewById(R.id.tvCopyWebsite).setOnClickListener(onShareItemClick);
        //底行三个图标点击监听
        dialogView.findViewById(R.id.tvSaveToPhone).setOnClickListener(onShareItemClick);
        dialogView.findViewById(R.id.tvReport).setOnClickListener(onShareItemClick);
        dialogView.findViewById(R.id.tvShield).setOnClickListener(onShareItemClick);
        //关闭按钮监听
        dialogView.findViewById(R.id.ivCloseShare).setOnClickListener(onShareItemClick);
        //应用内分享
        dialogView.findViewById(R.id.tvInternalSend).setOnClickListener(onShareItemClick);
        // Applets is wired up too; its branch does nothing, so tapping it just closes the sheet.
        dialogView.findViewById(R.id.tvApplets).setOnClickListener(onShareItemClick);
    }

    /**
     * Requires a non-null shareInfo. Its url serves both as the title link and as the share link,
     * its description as the text and its cover as the image URL.
     */
    private OnekeyShare initOneKeyShare(final Context context, final String shardId, final UserActionListener listener) {
        OnekeyShare oks = new OnekeyShare();
        // 标题的链接地址
        oks.setTitleUrl(shareInfo.getUrl());
        if (TextUtils.isEmpty(shareInfo.getTitle())) {
            //防止返回的title为空
            oks.setTitle(" ");
        } else {
            oks.setTitle(shareInfo.getTitle());
        }
        // text是分享文本
        oks.setText(shareInfo.getDescription());
        // 分享的链接地址
        oks.setUrl(shareInfo.getUrl());
        // imageUrl是图片的网络路径
        oks.setImageUrl(shareInfo.getCover());
        // Only a completed share is reported back to the server; error and cancel stay local.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                // Completion is reported through the user repository with shardId, and the
                // repository delivers that call's result to listener; listener itself is not
                // called here.
                LogUtil.i(TAG, "onComplete: " + platform.getName() + action + " >" + hashMap);
                // 分享成功 ： 将分享信息提交到服务器
                ServiceLocator.getInstance(context).getUserRepository().share(shardId, listener);
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                Log.e(TAG, "onError: " + action + ">" + throwable + " shareInfo:" + shareInfo);
                // The listener is optional, while the failure toast is shown either way.
                if (listener != null) {
                    listener.onFailed(context.getString(R.string.share_failed));
                }
                SysAlertDialog.showAutoHideDialog(context, context.getString(R.string.share_failed));
            }

            // Cancelling neither notifies the listener nor reports to the server.
            @Override
            public void onCancel(Platform platform, int action) {
                // 分享取消
                LogUtil.i(TAG, "onCancel:" + action);
            }
        });
        return oks;
    }
    /**
     * 以图片的方式分享到微信好友
     */
    private void shareImage2Wechat(final Context context, final String shardId, String imagePath) {
        // Shares a local image file straight to WeChat friends without the OnekeyShare UI. It
        // reads title and description from shareInfo, so that field must still be set when the
        // cover finishes building.
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        if (TextUtils.isEmpty(shareInfo.getTitle())) {
            sp.setTitle(" ");
        } else {
            sp.setTitle(shareInfo.getTitle());
        }
        sp.setText(shareInfo.getDescription());
        sp.setImagePath(imagePath);
        // SHARE_IMAGE posts the file at imagePath as a picture; the url in shareInfo is not passed
        // on.
        sp.setShareType(Platform.SHARE_IMAGE);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                // A completed share is reported only when shardId is non-empty, and no listener
                // receives the server's result.
                if (!TextUtils.isEmpty(shardId)) {
                    ServiceLocator.getInstance(context).getUserRepository().share(shardId, null);
                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                // Errors show the same failure toast as the OnekeyShare path; cancel does nothing.
                Log.e(TAG, "onError: " + throwable.getMessage());
                SysAlertDialog.showAutoHideDialog(context, context.getString(R.string.share_failed));
            }

            @Override
            public void onCancel(Platform platform, int action) {

            }
        });
        // Starts the share; the outcome arrives in the listener set above.
        wechat.share(sp);
    }
    /**
     * 删除视频
     */
    private void deleteVideo(final Dialog shareDialog, final Context context, final String vid, IShareListener listener) {
        //显示确认是否删除的弹窗
        SysAlertDialog.showAlertDialog(context, context.getString(R.string.confirm_delete), context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            //左边按钮点击监听
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //关闭弹窗
                dialog.dismiss();
            }
        }, context.getString(R.string.delete), new DialogInterface.OnClickListener() {
            //右边按钮点击监听
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both dialogs close before the request goes out, so the user next sees only the
                // success or failure toast.
                dialog.dismiss();
                //关闭分享弹窗
                shareDialog.dismiss();
                //通知服务器删除此视频
                ServiceLocator.getInstance(context)
                        .getUserRepository()
                        .deleteVideo(vid, new UserActionListener() {
                            //删除成功回调
                            @Override
                            public void onSuccess(String msg) {
                                //若监听不为空
                                if (listener != null) {
                                    // The caller learns of the deletion only through
                                    // onDeleteSuccess; the failure branch below shows a toast and
                                    // leaves the listener uncalled.
                                    listener.onDeleteSuccess();
                                }
                                //显示删除成功提示
                                SysAlertDialog.showAutoHideDialog(context, context.getString(R.string.delete_success));
                            }

                            @Override
                            public void onFailed(String error) {
                                SysAlertDialog.showAutoHideDialog(context, context.getString(R.string.delete_failed));

                            }
                        });
            }
        });
    }

    /**
     * 屏蔽视频：提交至服务器，成功后更新用户的屏蔽视频id列表，并发送广播
     * @param context
     * @param videoInfo
     */
    private void shieldVideo(final Context context, final VideoInfo videoInfo) {
        // Shielding is submitted first with the "add" action; the local list and broadcast are
        // updated only after the server accepts it, and a failure does nothing.
        SubmitRespository submitRespository = ServiceLocator.getInstance(context).getSubmitRespository();
        //提交屏蔽视频ID至服务器
        submitRespository.setShield(videoInfo.getId(), "add", new UserActionListener() {
            @Override
            public void onSuccess(String msg) {
                // The user's shielded ids are kept as one comma-separated string, with "" or "[]"
                // meaning none. Example: stored "a,b" and video "c" give the list [a, b, c], whose
                // toString "[a, b, c]" is stripped of spaces and brackets back to "a,b,c". With no
                // current user the list starts empty, so the stored result is just the video id.
                // An id already present changes nothing and sends no broadcast.
                String temp = "";
                //若当前用户不等于空
                if (ServiceLocator.getInstance(context).getCurrentUser() != null){
                    //拿到屏蔽视频信息的id
                    temp = ServiceLocator.getInstance(context).getCurrentUser().getShieldVideoId();
                }
                //初始化集合
                List<String> listShieid = new ArrayList<String>();
                //若屏蔽列表为"[]"或空的时候
                if (temp.equals("[]") || temp.equals("")) {
                    //清空集合
                    listShieid.clear();
                } else {
                    //将分隔符之间的字段分隔出来
                    String[] arr = temp.split(",");
                    //转为集合
                    List<String> listA = Arrays.asList(arr);
                    //将集合转为 ArrayList
                    listShieid = new ArrayList<String>(listA);
                }
                //若集合中，没有此屏蔽视频的id
                if (!listShieid.contains(videoInfo.getId())) {
                    //将此屏蔽视频id，加入集合中
                    listShieid.add(videoInfo.getId());
                    //将集合中相关无用信息都替换为空
                    String str = listShieid.toString().replaceAll(" ", "").replace("[", "").replace("]", "");
                    //更新用户的屏蔽信息
                    ServiceLocator.getInstance(context).getUserRepository().updateUserShieldInfo(str);
                    //发送广播
                    Intent intent = new Intent("user_shieid_video");
                    // Sent through AbstractItemHolder as a local broadcast whose action and extra
                    // key are both "user_shieid_video", carrying the shielded id.
                    intent.putExtra("user_shieid_video", videoInfo.getId());
                    AbstractItemHolder.sendLocalBroardcast(context, intent);
                }
            }
            @Override
            public void onFailed(String error) {
            }
        });
    }

    /**
     * 举报视频
     * @param context
     * @param videoInfo
     */
    private void reportVideo(Context context, VideoInfo videoInfo) {
        //举报视频页面
        Intent intent = new Intent(context, VideoReportActivity.class);
        //待举报的视频信息
        intent.putExtra("video_item_info", videoInfo);
        // Starts the report screen with the video item under "video_item_info", the same key the
        // in-app send uses.
        context.startActivity(intent);
    }

    /**
     * 下载视频
     * @param context (上下文)
     * @param url
     * @param shareCover
     * @param shardId
     */
    private void downloadVideo(final Context context, String url, final boolean shareCover, final String shardId) {
        //下载视频的缓存文件夹实例
        File dlDir = new File(context.getExternalCacheDir(), "video-cache");
        //若下载缓存文件夹不存在
        if (!dlDir.exists()) {
            //创建此文件夹
            dlDir.mkdir();
        }
        //下载文件名
        final String filename = url.substring(url.lastIndexOf("/"));
        //下载目标位置的文件夹
        File targetFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera");
        //若此文件夹不存在
        if (!targetFile.exists()) {
            //创建此文件夹
            targetFile.mkdir();
        }
        //导出路径
        final String exportPath = targetFile.getPath() + filename;
        //下载路径
        String dlPath = dlDir.getPath() + filename;
        //下载器初始化
        DownLoadUtils downLoadUtils = new DownLoadUtils(context, 0, url, dlPath);
        //显示下载视频的进度条弹窗
        circleProgressDialog = SysAlertDialog.showCircleProgressDialog(context, context.getString(shareCover ? R.string.video_create_cover_ing : R.string.video_downloading), true, false);
        // Both target paths reuse the url's last segment including its slash. For example,
        // ".../v/abc.mp4" gives "/abc.mp4", which is downloaded to video-cache/abc.mp4 in the
        // external cache and exported to DCIM/Camera/abc.mp4.
        circleProgressDialog.setProgress(0);
        // The bar starts on a 0–100 scale; the cover and compression steps later change the max.
        circleProgressDialog.setMax(100);
        //分享封面还是保存到手机，下载进度所占比例不同
        float factor = shareCover ? 0.6f : 1f;
        //下载此视频文件
        downLoadUtils.DownFile(new IDownFileListener() {
            //下载取消
            @Override
            public void Canceled(long downLoadingID) {
                // A cancelled download ends the whole chain: a failure toast is shown and the
                // shared dialog is dismissed and cleared.
                SysAlertDialog.showAutoHideDialog(context, context.getString(R.string.video_download_failed));
                if (circleProgressDialog != null) {
                    circleProgressDialog.dismiss();
                    circleProgressDialog = null;
                }
            }
            //下载进度
            @Override
            public void onProgress(long downLoadingID, int iper) {
                //若下载进度变量不为空
                if (circleProgressDialog != null) {
                    // iper/2 is integer division done before the factor is applied. For example,
                    // iper 50 gives 25 when saving and 25 × 0.6 = 15 for a cover; iper 100 gives
                    // 50 and 30. The cover step then switches to a 0–1000 scale starting at 500,
                    // and compression switches to its own max starting at half.
                    circleProgressDialog.setProgress((int) ((iper/2)*factor));
                    circleProgressDialog.setMax(100);
                }
            }
            //下载完成
            @Override
            public void Finished(long downLoadingID, String path) {
                //若分享封面
                if (shareCover) {
                    //分享封面到微信好友
                    createCoverShareWechat(context, path, shardId);
                } else {
                    //压制此视频
                    compressVideo(context, path, exportPath);
                }
            }
        });
    }

    /**
     * 获取视频指定时间的缩略图，取帧失败时使用快照
     * @param retriever
     * @param tmp
     * @param bmpW
     * @param bmpH
     * @param nTime 时间（秒）
     * @return 缩略图
     */
    private Bitmap getThumbVideo(MediaMetadataRetriever retriever, MediaObject tmp, int bmpW, int bmpH, float nTime) {
        // nTime is taken as seconds and converted to the microseconds getFrameAtTime expects, so
        // 2.5 becomes 2,500,000; OPTION_CLOSEST asks for the frame nearest that time rather than
        // the nearest sync frame.
        Bitmap bmp = retriever.getFrameAtTime((long) (nTime * 1000000), MediaMetadataRetriever.OPTION_CLOSEST);
        // When the retriever yields no frame, a blank bmpW × bmpH bitmap is filled by
        // VirtualVideo's snapshot of the same moment instead.
        if (bmp == null) {
            bmp = Bitmap.createBitmap(bmpW, bmpH, Bitmap.Config.ARGB_8888);
            VirtualVideo.getSnapShot(tmp.getMediaPath(), nTime, bmp);
        } else {
            // A decoded frame is scaled to bmpW × bmpH. The original is recycled only when scaling
            // produced a different bitmap, so the returned one is never already recycled.
            Bitmap tmpBmp = BitmapUtils.getZoomBitmap(bmp, bmpW, bmpH);
            if (tmpBmp != bmp) {
                bmp.recycle();
                bmp = tmpBmp;
            }
        }
        // The caller owns the returned bitmap and recycles it after drawing.
        return bmp;
    }

    /**
     * 将视频的多帧缩略图拼成一张封面图，并分享至微信
     * @param context
     * @param videoPath 视频文件的路径
     * @param shardId 分享的ID
     */
    private void createCoverShareWechat(final Context context, final String videoPath, final String shardId) {
        //提交后台任务执行
        ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
            // Set in the background step and read in onEnd; it stays null when building fails
            // before the file name is chosen.
            String path;

            @Override
            public void onBackground() {
                // Builds one tall image of 12 frames stacked top to bottom, taken at evenly spaced
                // times that skip the very start and end. The interval is duration/14 and the
                // frames sit at 1 to 12 intervals, so a duration of 14 puts them at 1, 2, …, 12.
                try {
                    //使用视频文件初始化多媒体对象
                    MediaObject mediaObject = new MediaObject(videoPath);
                    //缩略图个数（行数）
                    int len = 12;
                    //相邻缩略图的时间间隔
                    float itemFrame = mediaObject.getDuration() / (len + 2);
                    //视频宽高
                    int vW = mediaObject.getWidth(), vH = mediaObject.getHeight();
                    //图片宽高
                    int bmpW = Math.max(240, Math.min(720, vW));
                    // Width is clamped to 240–720 and height keeps the video's aspect ratio. A
                    // 1080 × 1920 video gives 720 × 1280 tiles and a 720 × 15360 strip, while a
                    // 200 × 100 video gives 240 × 120 tiles. Adding 0.0f forces float division.
                    int bmpH = (int) (bmpW / (vW / (vH + 0.0f)));
                    //初始化位图实例
                    Bitmap bitmap = Bitmap.createBitmap(bmpW, bmpH * len, Bitmap.Config.ARGB_8888);
                    //初始化画布
                    Canvas canvas = new Canvas(bitmap);
                    //设置矩形的范围
                    Rect dst = new Rect(0, 0, bmpW, bmpH);
                    //初始化多媒体实例
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    // The retriever is released in the finally whether or not a frame fails,
                    // before the strip is saved.
                    try {
                    //设置多媒体数据源：为此视频文件
                    retriever.setDataSource(mediaObject.getMediaPath());
                    //循环12次
                    for (int i = 0; i < len; i++) {
                        //获取缩略图
                        Bitmap bmp = getThumbVideo(retriever, mediaObject, bmpW, bmpH, itemFrame * (i + 1));
                        //若不为空
                        if (bmp != null) {
                            //将此位图画在画布上
                            canvas.drawBitmap(bmp, null, dst, null);
                            //释放此位图占用的内存
                            bmp.recycle();
                        }
                        //提交进度
                        publishProgress(i * 1000 / len);
                        // Moving dst down by one tile places the next frame below the previous
                        // one; a null frame leaves its tile blank but still advances. The progress
                        // values i*1000/12 run 0, 83, …, 916, which onprogressUpdate maps into
                        // 500–958 of 1000.
                        dst.offset(0, bmpH);
                    }
                    } finally {
                        //释放资源
                        retriever.release();
                    }
                    //获取此文件的文件名（包含路径）
                    path = PathUtils.getTempFileNameForSdcard("Temp", "jpg");
                    //开始保存至存储器中
                    BitmapUtils.saveBitmapToFile(bitmap, 100, path);
                } catch (InvalidArgumentException e) {
                    // An InvalidArgumentException is only printed and path keeps whatever it held;
                    // onEnd shares only if that file exists.
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Clearing path makes onEnd skip the share, since FileUtils.isExist must pass
                    // before shareImage2Wechat runs.
                    path = null;
                }
            }

            // Switches the shared dialog to a 0–1000 scale and fills its upper half, after the
            // lower part the download filled.
            @Override
            public void onprogressUpdate(int index) {
                //若显示下载进度的弹窗不为空
                if (circleProgressDialog != null) {
                    //设置此进度条的最大
                    circleProgressDialog.setMax(1000);
                    //设置此进度条的当前进度(前一半为下载，后一半为生成封面)
                    circleProgressDialog.setProgress(index / 2 + 1000 / 2);
                }
            }

            // Closes the dialog whether or not the strip was built. A missing file ends the chain
            // without a message; otherwise the image goes to WeChat friends.
            @Override
            public void onEnd() {
                //若显示下载进度的弹窗不为空
                if (circleProgressDialog != null) {
                    //关闭此弹窗
                    circleProgressDialog.dismiss();
                    //将此弹窗重置
                    circleProgressDialog = null;
                }
                //若此路径存在
                if (FileUtils.isExist(path)) {
                    //将封面作为图片分享至微信
                    shareImage2Wechat(context, shardId, path);
                }
            }
        });
    }


    /**
     * <p>压缩视频尺寸
     * <p>保存到相册
     */
    private void compressVideo(final Context context, String savePath, final String exportPath) {
        //压缩配置初始化
        ExportUtils.CompressConfig compressConfig = new ExportUtils.CompressConfig(-1, true, true, 0, 0, 0, new RectF(0.03f, 0.02f, 1.0f, 1.0f));
        //开始压缩视频
        ExportUtils.compressVideo(context, savePath, exportPath, compressConfig, new ExportUtils.CompressVideoListener() {
            // Nothing changes at start; the download's progress stays on the bar until the first
            // compression tick.
            @Override
            public void onCompressStart() {

            }

            @Override
            public void onProgress(int progress, int max) {
                if (circleProgressDialog != null) {
                    circleProgressDialog.setMax(max);
                    // The bar takes the compression's max, and progress starts at half of it, so
                    // compression fills the second half. For example, max = 200 and progress = 100
                    // gives 100 + 50 = 150 of 200.
                    circleProgressDialog.setProgress(max / 2 + progress / 2);
                }
            }

            // On success the dialog is cleared and the exported file is registered with the media
            // store so that gallery apps list it.
            @Override
            public void onCompressComplete(String s) {
                //保存成功提示
                SysAlertDialog.showAutoHideDialog(context, context.getString(R.string.video_download_success));
                if (circleProgressDialog != null) {
                    circleProgressDialog.dismiss();
                    circleProgressDialog = null;
                }
                //将压缩视频添加到相册中
                insertToGalleryr(context, exportPath);
            }

            // A failed compression shows its own toast and clears the dialog; the downloaded file
            // in the cache folder is left in place.
            @Override
            public void onCompressError(int i) {
                //导出失败提示
                SysAlertDialog.showAutoHideDialog(context, context.getString(R.string.video_export_failed));
                if (circleProgressDialog != null) {
                    circleProgressDialog.dismiss();
                    circleProgressDialog = null;
                }
            }
        });
    }

    /**
     * 将视频文件添加到相册中
     * @param context
     * @param path
     */
    private void insertToGalleryr(Context context, String path) {
        //实例化视频信息检索器
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // Width, height and duration are read from the exported file. If any of them is missing,
        // parseInt throws and the whole insert is skipped without notice.
        try {
            //设置数据源
            retriever.setDataSource(path);
            //宽
            int nVideoWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            //高
            int nVideoHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            //时长
            int duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            //初始化内容列表
            ContentValues videoValues = new ContentValues();
            //将信息放入内容中
            videoValues.put(MediaStore.Video.VideoColumns.TITLE, "未定义");
            // The row records the exported file's path as DATA, so the media store entry points at
            // that file itself. The title is fixed text, and artist and description use the app
            // name.
            videoValues.put(MediaStore.Video.VideoColumns.MIME_TYPE, "video/mp4");
            videoValues.put(MediaStore.Video.VideoColumns.DATA, path);
            videoValues.put(MediaStore.Video.VideoColumns.ARTIST, context.getString(R.string.app_name));
            // DATE_TAKEN is the insert time in milliseconds, stored as a string.
            videoValues.put(MediaStore.Video.VideoColumns.DATE_TAKEN, String.valueOf(System.currentTimeMillis()));
            videoValues.put(MediaStore.Video.VideoColumns.DESCRIPTION, context.getString(R.string.app_name));
            videoValues.put(MediaStore.Video.VideoColumns.DURATION, duration);
            videoValues.put(MediaStore.Video.VideoColumns.WIDTH, nVideoWidth);
            videoValues.put(MediaStore.Video.VideoColumns.HEIGHT, nVideoHeight);
            //提交给相册数据库
            context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoValues);
        } catch (Exception ex) {
            //添加失败则忽略
        } finally {
            //释放资源
            try {
                // The IOException catch is there because release is declared to throw it in the
                // SDK this compiles against; that failure is ignored.
                retriever.release();
            } catch (java.io.IOException ignored) {
            }
        }
    }

    /**
     * 复制链接
     * @param context
     * @param url
     */
    private void copyUrl(Context context, String url) {
        //剪切板管理器
        ClipboardManager cm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        //将链接信息保存其中
        cm.setText(url);
        //提示复制成功
        SysAlertDialog.showAutoHideDialog(context, context.getString(R.string.copy_success));
    }


    /**
     *  跳到广告浏览的页面,详情见 AdvActivity
     * @param context（上下文）
     * @param title 标题
     * @param url 链接地址
     */
    @Override
    public void showAdWeb(Context context, String title, String url) {
        // Any exception from starting AdvActivity, such as a missing activity declaration, is
        // printed rather than passed to the caller.
        try {
            //广告页面
            Intent intent = new Intent(context, AdvActivity.class);
            //标题信息
            intent.putExtra("title", title);
            //链接地址
            intent.putExtra("url", url);
            //开始跳进新页面
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void musicInfo(Context context, MusicInfo info) {
        // Plain launch with music index 0 and request code 0, which also sets
        // param_is_setresult_activity to false.
        musicInfo(context, info, 0, 0);
    }

    @Override
    public void musicInfo(Context context, MusicInfo info, int musicIndex, int requsetCode) {
        // The context must be an Activity, since it is cast for startActivityForResult. A non-zero
        // request code marks the launch as expecting a result through param_is_setresult_activity.
        Intent intent = new Intent(context, MusicChallenageActivity.class);
        intent.putExtra("music_info", info);
        intent.putExtra("music_index", musicIndex);
        intent.putExtra("param_is_setresult_activity", requsetCode != 0);
        ((Activity) context).startActivityForResult(intent, requsetCode);
    }

    /**
     * 跳转到钱包界面
     * @param context
     * @param requestCode
     */
    @Override
    public void wallet(Context context, int requestCode) {
        //跳转到钱包界面
        Intent intent = new Intent(context, WalletActivity.class);
        //跳转到钱包界面，并带回需要的参数（请求码）
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * 返回到主页面
     * @param context
     */
    @Override
    public void gotoMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP closes every activity above an existing MainActivity, and SINGLE_TOP reuses
        // that instance instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void gotoLogin(Context context, boolean isBackHome) {
        // back_home passes isBackHome to the login screen unchanged.
        Intent intent = new Intent(context, UserActivity.class);
        intent.putExtra("back_home", isBackHome);
        context.startActivity(intent);
    }
}
