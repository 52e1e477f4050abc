/*
 * Static helpers that wrap RdHttpClient calls against one live-streaming API base, appending an
 * endpoint name for each request. initApp passes the key and secret to RdHttpClient and builds the
 * device-info string. Requests go either as form maps through asyncPost or as name-value pairs
 * through asyncPostJson and PostJson, with one blocking variant for the upload path and one for
 * file posting. Status changes share one private method with codes 2, 3 and 4, and they are
 * skipped when the live id is empty. deviceInfo is the only static state, written by
 * initDeviceinfo and read by getDeviceInfo.
 */
package com.rd.auth;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.rd.http.AsyncHttpResponseHandler;
import com.rd.http.NameValuePair;
import com.rd.net.RdHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 直播
 *
 */
public class LiveUtils {
    /**
     * Endpoint names are concatenated directly, so this base relies on its trailing slash.
     */
    private static final String LIVE = "http://live-api.example/api/live/";

    /**
     * 初始化
     *
     * @param context
     * @param appKey
     * @param AppSecret
     */
    public static void initApp(Context context, String appKey, String AppSecret) {
        RdHttpClient.init(appKey, AppSecret);
        // Each call rebuilds and replaces deviceInfo, so calling initApp again refreshes it.
        initDeviceinfo(context);

    }


    /**
     * 获取当前直播用户信息
     */
    public static void getUserinfo(AsyncHttpResponseHandler resHandler, String uid) {

        HashMap<String, String> maps = new HashMap<String, String>();
        // uid is sent as a form field, and a null uid goes into the map as is.
        maps.put("uid", uid);
        RdHttpClient.asyncPost(LIVE + "getuserinfo", resHandler, maps);
    }

    /**
     * 生成目录
     *
     * @param resHandler
     */
    public static void getuploadpath(
            final AsyncHttpResponseHandler resHandler, String liveid) {
        // The response reaches resHandler, not the caller.
        RdHttpClient.asyncPostJson(LIVE + "getuploadpath", resHandler,
                new NameValuePair("liveid", liveid));
    }

    /**
     * 生成目录,同步调用
     *
     * @param liveid
     */
    public static String getuploadpath(String liveid) {
        // Same endpoint as the asynchronous overload, but the response string from
        // RdHttpClient.PostJson is returned directly.
        return RdHttpClient.PostJson(LIVE + "getuploadpath", new NameValuePair(
                "liveid", liveid));
    }

    /**
     * post File,同步调用
     *
     * @param postUrl
     * @param filePath
     * @param liveId
     */
    public static String postFile(final String postUrl, final String filePath,
                                  final String liveId) {

        List<NameValuePair> list = new ArrayList<NameValuePair>();
        // The path is sent under the field name upfile, with liveid as an extra pair. The first
        // argument to RdHttpClient.postFile is passed as null.
        list.add(new NameValuePair("upfile", filePath));
        return RdHttpClient.postFile(null, postUrl, list, new NameValuePair(
                "liveid", liveId));
    }

    /**
     * 获取用户直播信息
     *
     * @param resHandler
     * @param liveid
     */
    public static void getinfo(AsyncHttpResponseHandler resHandler, String liveid) {
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("liveid", liveid);
        RdHttpClient.asyncPost(LIVE + "getinfo", resHandler, maps);
    }

    /**
     * 设置直播状态,2重连，3 直播暂停，4直播结束
     *
     * @param liveid
     */
    private static void setliveid(String liveid, int status) {
        // No handler is passed, so callers never see the response. The status goes as its decimal
        // string, for example 4 becomes "4".
        RdHttpClient.asyncPostJson(LIVE + "setliveid", null, new NameValuePair(
                        "liveid", liveid),
                new NameValuePair("status", Integer.toString(status)));
    }


    /**
     * 重连
     *
     * @param liveid
     */
    public static void setReconnection(String liveid) {
        // A null or empty id sends no request. The same guard is used in the pause and end
        // helpers.
        if (!TextUtils.isEmpty(liveid)) {
            setliveid(liveid, 2);
        }

    }

    /**
     * 结束直播
     *
     * @param liveid
     */
    public static void setLiveEnd(String liveid) {
        if (!TextUtils.isEmpty(liveid)) {
            setliveid(liveid, 4);
        }

    }

    /**
     * 直播暂停中
     *
     * @param liveid
     */
    public static void setLivePausing(String liveid) {
        if (!TextUtils.isEmpty(liveid))
            setliveid(liveid, 3);
    }

    /***
     * 获取当前用户直播列表
     */
    public static void getliveuser(AsyncHttpResponseHandler resHandler) {
        // No parameters are passed to this request.
        RdHttpClient.asyncPost(LIVE + "getliveuser", resHandler);
    }

    public static String getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Keeps this default until initDeviceinfo runs. After that it holds a value of the form
     * Model=...&VN=...&VC=...&OS=...&PRODUCT=....
     */
    private static String deviceInfo = "未知";

    /**
     * 获取设备型号信息
     *
     * @param context
     */
    public static void initDeviceinfo(Context context) {
        // MODEL and PRODUCT are static fields, and the instance is only used to reach them.
        Build bd = new Build();
        StringBuilder sb = new StringBuilder(100);
        sb.append("Model=" + bd.MODEL);
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi;
            // With a null context, or when the package lookup throws, only the Model part is kept.
            // OS and PRODUCT sit inside the try, so they are dropped as well.
            try {
                pi = pm.getPackageInfo(context.getPackageName(), 0);
                sb.append("&VN=" + pi.versionName);
                sb.append("&VC=" + pi.versionCode);
                sb.append("&OS=" + Build.VERSION.RELEASE);
                sb.append("&PRODUCT=" + bd.PRODUCT);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }
        deviceInfo = sb.toString();
    }

}
