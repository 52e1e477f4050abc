package com.rd.veuisdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.rd.auth.RdAuth;
import com.rd.vecore.RdVECore;
import com.rd.vecore.exception.InitializeException;
import com.rd.vecore.exception.InvalidArgumentException;
import com.rd.veuisdk.callback.ISdkCallBack;

import java.util.ArrayList;

/**
 * Stand-in for the entry of the maker's UI SDK (its album and splice editor screens), which can't
 * be had. initialize starts the video engine with the app's key and asks the engine's licence
 * check; while the check refuses (the stand-in engine always does), splice stays closed.
 */
public class SdkEntry {

    private static final String TAG = "SdkEntry";

    static final String ALBUM_RESULT = "album_result";
    static final String EDIT_RESULT = "edit_result";
    static final String MEDIA_LIST = "media_list";

    private static ISdkCallBack mCallBack;
    private static String mRootPath;
    private static final SdkService mSdkService = new SdkService();

    public static void initialize(Context context, String rootPath, String appKey, String appSecret,
                                  ISdkCallBack callBack) throws InitializeException {
        mRootPath = rootPath;
        mCallBack = callBack;
        RdVECore.initialize(context, rootPath, appKey, appSecret, false);
        if (!RdVECore.checkAppKey(context)) {
            Log.e(TAG, "initialize: " + RdAuth.AUTH_NONACTIVATED_STR);
        }
    }

    static String getRootPath() {
        return mRootPath;
    }

    public static SdkService getSdkService() {
        return mSdkService;
    }

    /**
     * Opens the album; the chosen paths come back to requestCode as the string list "album_result".
     */
    public static void openAlbum(Activity activity, int mediaType, int fromType, int requestCode) {
        Intent intent = new Intent(activity, AlbumActivity.class);
        intent.putExtra(AlbumActivity.MEDIA_TYPE, mediaType);
        intent.putExtra(AlbumActivity.COUNT_LIMIT, mSdkService.getUIConfig().mediaCountLimit);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the splice editor on the given media; the edited file comes back as "edit_result".
     */
    public static void splice(Context context, ArrayList<String> mediaList, int requestCode)
            throws InvalidArgumentException {
        if (mediaList == null || mediaList.isEmpty()) {
            throw new InvalidArgumentException("media list is empty");
        }
        if (!RdVECore.checkAppKey(context)) {
            Toast.makeText(context, RdAuth.AUTH_NONACTIVATED_STR, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, SpliceActivitiy.class);
        intent.putStringArrayListExtra(MEDIA_LIST, mediaList);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
