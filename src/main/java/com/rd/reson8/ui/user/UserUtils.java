/*
 * Holds static constants for login types and third-party login choices; the private constructor
 * keeps it from being instantiated.
 */
package com.rd.reson8.ui.user;

public class UserUtils {
    protected static final String TAG = "UserUtils";

    public static final String LOGINTYPE = "登录类型";
    public static final String DATATOKEN = "会员token";

    private static long mListClickTime = 0;

    private UserUtils() {
    }

    /**
     * 第三方登录，选择腾讯微博类型
     */
    public static final int TPP_SELECT_TYPE_TENCENT_WEIBO = 0x02;

    /**
     * 第三方登录，选择微信类型
     */
    public static final int TPP_SELECT_TYPE_WECHAT = 0x03;
    /**
     * 第三方登录，选择新浪微博类型
     */
    public static final int TPP_SELECT_TYPE_SINA_WEIBO = 0x04;
    /**
     * 第三方登录，选择QQ类型
     */
    public static final int TPP_SELECT_TYPE_QQ = 0x05;

    /**
     * 登录流程
     */
    public static final int DETAIL_LOGIN_TYPE_AUTO_LOGIN = 0x05;// 自动登陆
    /**
     * Login-flow codes run 0x05 to 0x08, and 0x05 is also TPP_SELECT_TYPE_QQ, so a bare value
     * doesn't tell the two groups apart.
     */
    public static final int DETAIL_LOGIN_TYPE_REGISTER_AND_LOGIN = 0x06;// 注册并登陆
    public static final int DETAIL_LOGIN_TYPE_BY_QQ = 0x07;// QQ登录
    public static final int DETAIL_LOGIN_TYPE_BY_WECHAT = 0x08;// 微信登录

    /**
     * 0x014 is hexadecimal 0x14, decimal 20; the leading zero doesn't make it octal.
     */
    public static final int ONLYLOGIN = 0x014;

}
