/*
 * Keeps static licensing state for the SDK and connects it to native checks. init stores the
 * application context, key, secret and optional license key, signs a header with at most 32
 * characters of the secret and passes everything to native checkAppkey, while reinit repeats this
 * with the stored values. Each enable method asks native enableItem about one feature index
 * through checkEnable and re-runs init whenever the answer is not AUTH_OK. Export permission and
 * the last live id follow the same pattern: a native call, plus private getExportJson and
 * getJniRtmp methods that parse JSON into canExport/exportMsg or the saved live id.
 */
package com.rd.auth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.rd.net.SHA1;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;

public final class RdAuth {
    /**
     * Set to true only after init receives a non-null context and a non-empty key. checkEnable
     * reads it before calling native code.
     */
    private static boolean canReadJni = false;
    /**
     * Starts as allowed. Only a 2002 code in getExportJson turns it off, and both checkExport()
     * and getExportJson reset it to true first.
     */
    private static boolean canExport = true;
    private static String exportMsg = null;

    private static String mSecret;
    private final static String SP_NAME = "data";
    private final static String APPSECRET = "appSecret";
    private final static String LIVEID = "lastLiveId";
    private final static String TAG = "Auth";

    private static final SecureRandom NONCE_RANDOM = new SecureRandom();

    private static String mLinceseKey;
    private static String mAppkey;

    /**
     * Holds the application context from init. saveLastLiveId checks it for null, while the other
     * preference helpers assume init has set it.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context mContext;

    /**
     * 授权鉴权初始化
     *
     * @param appKey 无效则不能使用接口
     */
    public static void init(Context _Context, String appKey, String appSecrect) {
        init(_Context, appKey, appSecrect, null);
    }

    /**
     * 授权鉴权初始化
     *
     * @param appKey 无效则不能使用接口
     */
    public static void init(Context _Context, String appKey,
                            String appSecrect, String LinceseKey) {
        // With a null context nothing is stored and no native check runs, so later feature checks
        // return AUTH_EXPIRED.
        if (_Context == null) {
            Log.e(TAG, "init: Context invalid.");
            canReadJni = false;
        } else {
            mContext = _Context.getApplicationContext();
            // An empty key still calls the native check, with every argument null.
            if (TextUtils.isEmpty(appKey)) {
                Log.e(TAG, "init:AppKey invalid.");
                checkAppkey(null, null, null, null, null, null);
                canReadJni = false;
            } else {
                canReadJni = true;
                mAppkey = appKey;
                mSecret = appSecrect;
                mLinceseKey = LinceseKey;
                String newAppSecret = null;
                String header = null;
                if (!TextUtils.isEmpty(appSecrect)) {
                    // mSecret stays the passed secret unless the saved one is empty. The saved
                    // secret, or the passed one as a fallback, is forwarded as newSecret.
                    newAppSecret = getAppSecret();
                    if (TextUtils.isEmpty(newAppSecret)) {
                        newAppSecret = appSecrect;
                        mSecret = newAppSecret;
                    }
                    // For example, a 40-character secret is cut to its first 32 for signing, while
                    // newSecret stays untruncated. An empty secret skips this block, leaving
                    // header and newSecret null.
                    if (appSecrect.length() > 32) {
                        appSecrect = appSecrect.substring(0, 32);
                    }
                    header = getRdHeader(appKey, appSecrect);
                }
                checkAppkey(mContext, appKey, appSecrect, header,
                        newAppSecret, LinceseKey);
            }
        }
    }

    private static void reinit() {
        init(mContext, mAppkey, mSecret, mLinceseKey);
    }


    /**
     * 鉴权用header生成器
     */
    private static String getRdHeader(String appKey, String mAppSecrect) {
        // The timestamp is whole seconds since the epoch. The nonce lies in 1000000..9999999, so
        // it always has seven digits.
        String timetamp = Long
                .toString(System.currentTimeMillis() / (long) 1000);
        String Nonce = Integer.toString(1000000 + NONCE_RANDOM.nextInt(9000000));
        String sig = SHA1.toSHA1(mAppSecrect + Nonce + timetamp);
        // The result has the form Appkey:K_Nonce:N_Timestamp:T_Signature:S, where S is SHA1 of
        // secret, nonce and timestamp concatenated in that order.
        return "Appkey:" + appKey + "_Nonce:" + Nonce + "_Timestamp:" + timetamp
                + "_Signature:" + sig;
    }

    private static void saveData(String newSecret) {
        mSecret = newSecret;
        SharedPreferences sp = mContext.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // apply() persists asynchronously, but mSecret is updated at once for the next reinit.
        editor.putString(APPSECRET, newSecret);
        editor.apply();
    }

    private static String getAppSecret() {
        SharedPreferences sp = mContext.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        // Returns an empty string when nothing is saved, which init treats as having no saved
        // secret.
        return sp.getString(APPSECRET, "");
    }

    private static String getLastLiveId() {
        SharedPreferences sp = mContext.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        return sp.getString(LIVEID, "");
    }

    private static void saveLastLiveId(String mLiveId) {
        if (mContext != null) {
            SharedPreferences sp = mContext.getSharedPreferences(SP_NAME,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(LIVEID, mLiveId);
            editor.apply();
        }
    }

    /**
     * 导出使用检查
     */
    public static void checkExport() {
        // The reset happens before the guard, so an earlier refusal is cleared even when no check
        // is made. The native check needs a context, key and secret, and a key without "-".
        canExport = true;
        exportMsg = null;
        if (mContext != null && !TextUtils.isEmpty(mAppkey)
                && !TextUtils.isEmpty(mSecret) && !mAppkey.contains("-")) {
            String mAppSecrect;
            if (mSecret.length() > 32) {
                mAppSecrect = mSecret.substring(0, 32);
            } else {
                mAppSecrect = mSecret;
            }
            String header = getRdHeader(mAppkey, mAppSecrect);
            checkExport(mContext, header);
        }
    }

    private static void getExportJson(String string) {
        canExport = true;

        // Empty input and unparseable JSON both leave export enabled.
        if (TextUtils.isEmpty(string)) {
            return;
        }
        try {
            JSONObject jobj = new JSONObject(string);
            if (jobj != null) {
                // A missing code counts as 200. Code 2002 disables export and keeps the message,
                // or "==2002" when none is given; any other code is only logged.
                int re = jobj.optInt("code", 200);
                switch (re) {
                    case 2002:
                        canExport = false;
                        exportMsg = jobj.optString("message", "==" + re);
                        break;
                    case 200:
                        break;

                    default:
                        Log.i("checkExport",
                                "msg:" + jobj.optString("message", "未知错误"));
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static boolean exportEnable() {
        return canExport;
    }

    public static String exportFailedMsg() {
        return exportMsg;
    }


    /**
     * 该处为初始化检查结果<br>可以用于全功能初始化时判断SDK是否可用<br>或在具体项使用前检查
     */
    public native static boolean inited();


    private native static void checkAppkey(Context context, String appKey,
                                           String appSecrect, String authHeader, String newSecret,
                                           String liceseKey);

    private native static void checkExport(Context context, String header);


    private static int checkEnable(int it) {
        int back;
        // Without a successful init, native code is not touched and AUTH_EXPIRED is returned.
        if (canReadJni) {
            back = enableItem(it);
        } else {
            Log.e(TAG, "尚未授权init failed _context or appkey is null");
            back = AUTH_EXPIRED;
        }
        return back;
    }

    public static int enableLiveBase() {
        // Each enable method uses a fixed index (this one uses 0, the others 1 to 7). The value
        // returned is the one from before reinit, so a caller has to check again to see the effect
        // of reinit.
        int re = checkEnable(0);
        if (re != AUTH_OK) {
            reinit();
        }
        return re;
    }

    public static final String AUTH_EXPIRED_STR = "This feature has expired, please contact us!";
    public static final String AUTH_NONACTIVATED_STR = "This feature is not yet available!";


    public static int enableLiveYun() {
        int re = checkEnable(1);
        if (re != AUTH_OK) {
            reinit();
        }
        return re;
    }

    public static int enableYunYun() {
        int re = checkEnable(2);
        if (re != AUTH_OK) {
            reinit();
        }
        return re;
    }

    public static int enableEditorBase() {
        int re = checkEnable(3);
        if (re != AUTH_OK) {
            reinit();
        }
        return re;
    }

    public static int enableEditorAdv() {
        int re = checkEnable(4);
        if (re != AUTH_OK) {
            reinit();
        }
        return re;
    }

    public static int enableEditorLite() {
        // This method uses index 7, because 5 and 6 belong to the screen checks.
        int re = checkEnable(7);
        if (re != AUTH_OK) {
            reinit();
        }
        return re;
    }


    public static int enableScreenBase() {
        int re = checkEnable(5);
        if (re != AUTH_OK) {
            reinit();
        }
        return re;
    }

    public static int enableScreenAdv() {
        int re = checkEnable(6);
        if (re != AUTH_OK) {
            reinit();
        }
        return re;
    }

    /**
     * 该处为非初始化状态检查直接使用检查结果<br>成功不需要反初始化，过期则需初始化后再次调用
     *
     * @return 0:授权成功可用，1:授权过期，-1：未授权
     */
    private native static int enableItem(int item);

    /**
     * 获取直播信息
     */
    private native static void getLiveRtmp(String result);


    public static void getUidRtmp(final String jsonParams) {
        // If a previous live id is saved, an end request is sent for it first and the native call
        // is delayed 500 ms. new Handler() binds to the calling thread's Looper, so that thread
        // must have one.
        String liveId = getLastLiveId();
        if (!TextUtils.isEmpty(liveId)) {
            LiveUtils.setLiveEnd(liveId);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getLiveRtmp(jsonParams);
                }
            }, 500);
        } else {
            //直接调用
            getLiveRtmp(jsonParams);
        }
    }

    private static void getJniRtmp(String jniRtmpInfo) {
        if (!TextUtils.isEmpty(jniRtmpInfo)) {
            try {
                JSONObject jobj = new JSONObject(jniRtmpInfo);
                // getInt and getJSONObject throw on a missing key, and the exception is printed,
                // leaving the saved id unchanged.
                int code = jobj.getInt("code");
                if (code == 200) {
                    JSONObject data = jobj.getJSONObject("data");
                    String liveId = data.optString("liveid", "");
                    // With code 200, data.liveid is saved, or an empty string if it is absent. Any
                    // other code ends the previously saved live and clears it.
                    saveLastLiveId(liveId);
                } else {
                    String lastLiveId = getLastLiveId();
                    if (!TextUtils.isEmpty(lastLiveId)) {
                        LiveUtils.setLiveEnd(lastLiveId);
                        saveLastLiveId("");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 清除上次的直播ID
     */
    public static void clear() {
        saveLastLiveId("");
    }

    /**
     * These constants match the values documented for enableItem: 0 usable, 1 expired, -1 not
     * authorised.
     */
    public static final int AUTH_OK = 0;
    public static final int AUTH_EXPIRED = 1;
    public static final int AUTH_NONACTIVATED = -1;

}
