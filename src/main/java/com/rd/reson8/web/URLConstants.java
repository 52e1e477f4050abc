/*
 * Collects the server endpoints the app calls as string constants. Private prefixes for the root,
 * the app pages and the api areas (access, user, general, common, behavior, picture) are joined
 * with path names to form the public endpoints, so changing one prefix moves every endpoint built
 * on it. The page addresses near the top are written out in full and do not depend on ROOT_URL.
 */
package com.rd.reson8.web;

/**
 * 请求地址
 */
public class URLConstants {
    public static final String OS = "2";

    public final static String COLLECTION = "http://imgapi.sample.example/app2/collect";
    public final static String CATEGORY = "http://imgapi.sample.example/app2/category";
    public final static String PERSONAL = "http://imgapi.sample.example/app2/personal";

    public final static String MY_PAGE = "http://imgapi.sample.example/app2/mypage";
    public final static String HOME = "http://imgapi.sample.example/app2/home";
    public final static String ACTIVE = "http://imgapi.sample.example/app2/active";

    /**
     * Every endpoint built from these prefixes is a compile-time constant, so Java inlines its
     * value into the classes that use it; changing a prefix needs those classes rebuilt as well.
     */
    private final static String ROOT_URL = "http://imgapi.sample.example/";
    private final static String APP = ROOT_URL + "app2/";

    private final static String API = ROOT_URL + "api2/";
    private final static String ACCESS = API + "access/";
    private final static String API_APP = API + "app/";
    /**
     * ADVERT hangs under ACCESS, so it resolves to ROOT_URL plus api2/access/advert rather than
     * sitting directly under API.
     */
    public final static String ADVERT = ACCESS + "advert";

    private final static String USER = API + "user/";
    /**
     * GET_CATEGORY and USER_INFO write out the general/ segment themselves instead of going
     * through GENERAL, so changing GENERAL does not move them.
     */
    public final static String GET_CATEGORY = API + "general/getcategory";
    public final static String RIGISTER = USER + "register";
    public final static String LOGIN = USER + "login";
    public final static String GET_VERIFY = USER + "getverify";
    public final static String FORGET_PASSWORD = USER + "forgetpassword";
    public final static String USER_INFO = API + "general/userinfo";
    private final static String GENERAL = API + "general/";
    private final static String COMMON = API + "common/";

    public final static String VERSION = GENERAL + "version";
    public final static String COUNT_INC = GENERAL + "countinc";
    public final static String COUNT_DEC = GENERAL + "countdec";
    public final static String SHARE = GENERAL + "share";
    public final static String PIC_DETAIL = GENERAL + "picdetail";
    public final static String USER_PICTURE = GENERAL + "userpicture";

    public final static String GETWALLPAPERURL = GENERAL + "getwallpaperurl";

    /**
     * PICTURE only feeds PIC_REVIEW, which is declared further down.
     */
    private final static String PICTURE = API + "picture/";

    /**
     * The write actions (attention, collect, like, create, update, save) and the review list all
     * sit under this one prefix.
     */
    private final static String BEHAVIOR = API + "behavior/";
    public final static String ATTENTION = BEHAVIOR + "attention";
    public final static String COLLECT = BEHAVIOR + "collect";
    public final static String CREATE_DISCUSS = BEHAVIOR + "creatediscuss";
    public final static String CREATE_REVIEW = BEHAVIOR + "createreview";
    public final static String CREATE_SAVEWALLPAPER = BEHAVIOR + "savewallpaper";
    public final static String LIKE = BEHAVIOR + "like";
    public final static String REVIEW_LIST = BEHAVIOR + "reviewlist";
    public final static String SAVE_PIC = BEHAVIOR + "savepic";
    public final static String CREATE_PICS = BEHAVIOR + "createpics";
    public final static String CREATE_AVATAR = BEHAVIOR + "createavatar";
    public final static String CREATE_GROUP = BEHAVIOR + "creategroup";
    public final static String CREATE_WALLPAPER = BEHAVIOR + "createwallpaper";
    public final static String UPDATE_AVATAR = BEHAVIOR + "updateavatar";
    public final static String UPDATE_USER_INFO = BEHAVIOR + "updateuserinfo";

    public final static String PIC_REVIEW = PICTURE + "picreview";

    /**
     * Token endpoints span two areas: CREATE_TOKEN under access, while LOGIN_TOKEN and VERIFY sit
     * under common.
     */
    public final static String CREATE_TOKEN = ACCESS + "createtoken";
    public final static String LOGIN_TOKEN = COMMON + "logintoken";
    public final static String VERIFY = COMMON + "verify";
}
