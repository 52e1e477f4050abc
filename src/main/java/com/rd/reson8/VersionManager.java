/*
 * Takes the server base URL from a system property, keeps a selectable Version, and reads the IM
 * values from system properties once, when the class loads.
 */
package com.rd.reson8;

/**
 * 服务端版本与接口地址
 *
 * 接口地址不写在代码里：取系统属性 {@link #KEY_SERVER_URL}（以 / 结尾），未设置时为本机
 * {@link #DEFAULT_SERVER_URL}，即本机运行的服务端。
 */
public class VersionManager {

    public enum Version {demo, dev, warner, warnerDev}

    /**
     * 系统属性：接口地址
     */
    public static final String KEY_SERVER_URL = "reson8.server.url";
    public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8765/";

    /**
     * 即时通信(IM)的应用id与账号类型，取系统属性，未设置时为 0
     */
    public static final int IMSDK_APPID = Integer.getInteger("reson8.imsdk.appid", 0);
    public static final int IMSDK_ACCOUNT_TYPE = Integer.getInteger("reson8.imsdk.accounttype", 0);

    private static Version mVersion = Version.warnerDev;

    /**
     * Computed once when the class loads, so a property changed later is seen only after
     * setVersion runs.
     */
    public static String BASE_URL = getServerUrl();

    private static String getServerUrl() {
        String url = System.getProperty(KEY_SERVER_URL, DEFAULT_SERVER_URL);
        // Appends a missing trailing slash, so a value ending in "api" becomes "api/" and
        // getInvitePageUrl can add a bare file name.
        return url.endsWith("/") ? url : url + "/";
    }

    public static void setVersion(Version version) {
        mVersion = version;
        BASE_URL = getServerUrl();
    }

    public static Version getVersion() {
        return mVersion;
    }

    /**
     * 邀请好友的分享页
     */
    public static String getInvitePageUrl() {
        return BASE_URL + "invite.html";
    }
}
