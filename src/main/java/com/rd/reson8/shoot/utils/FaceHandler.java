/*
 * Fetches the face-sticker list from the repository's LiveData, turns each response into FaceInfo
 * entries, and passes them to the callback. The constructor starts observing with the activity as
 * lifecycle owner. Each delivered change produces one onResult call, with an empty list when the
 * response failed, had no data or could not be parsed. recycle detaches the observer and drops the
 * callback, after which no more results reach it.
 */
package com.rd.reson8.shoot.utils;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.http.ApiResponse;
import com.rd.reson8.shoot.listener.IFaceuCallBack;
import com.rd.reson8.shoot.model.FaceInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * 人脸贴纸列表：从服务器（get_faceu_list.php）取，每项 {title, icon, url}；
 * 本地文件放在 faceuPath 下，以下载地址的文件名命名
 */
public class FaceHandler {

    private IFaceuCallBack mCallBack;
    private LiveData<ApiResponse<Object>> mLiveData;
    private Observer<ApiResponse<Object>> mObserver;

    public FaceHandler(FragmentActivity activity, final String faceuPath, IFaceuCallBack callBack) {
        mCallBack = callBack;
        mLiveData = ServiceLocator.getInstance(activity).getFaceuRespository().getFaceuList();
        mObserver = new Observer<ApiResponse<Object>>() {
            @Override
            public void onChanged(@Nullable ApiResponse<Object> response) {
                ArrayList<FaceInfo> list = new ArrayList<>();
                if (response != null && response.isSuccessful() && response.data != null) {
                    // response.data is an untyped Object, so it is converted to a Gson tree first
                    // and then read by its shape.
                    parse(new Gson().toJsonTree(response.data), faceuPath, list);
                }
                if (mCallBack != null) {
                    mCallBack.onResult(list);
                }
            }
        };
        mLiveData.observe(activity, mObserver);
    }

    /**
     * Accepts either a bare array or an object holding a "list" array; any other shape adds
     * nothing. Elements that are not objects, or that have an empty or missing url, are skipped.
     */
    private static void parse(JsonElement data, String faceuPath, ArrayList<FaceInfo> list) {
        JsonArray array = null;
        if (data.isJsonArray()) {
            array = data.getAsJsonArray();
        } else if (data.isJsonObject() && data.getAsJsonObject().has("list")) {
            array = data.getAsJsonObject().getAsJsonArray("list");
        }
        if (array == null) {
            return;
        }
        for (JsonElement e : array) {
            if (!e.isJsonObject()) {
                continue;
            }
            JsonObject item = e.getAsJsonObject();
            String url = getString(item, "url");
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            // The local file name is the text after the last '/'. For example,
            // ".../stickers/cat.zip" becomes "cat.zip" under faceuPath, and a url with no '/' is
            // used whole.
            String name = url.substring(url.lastIndexOf('/') + 1);
            String path = new File(faceuPath, name).getAbsolutePath();
            list.add(new FaceInfo(path, getString(item, "title"), getString(item, "icon"), url));
        }
    }

    private static String getString(JsonObject item, String key) {
        JsonElement e = item.get(key);
        // Missing keys and JSON nulls read as "", so the title, icon and url passed on are never
        // null.
        return (e == null || e.isJsonNull()) ? "" : e.getAsString();
    }

    public void recycle() {
        if (mLiveData != null && mObserver != null) {
            mLiveData.removeObserver(mObserver);
        }
        // Clearing the fields releases the callback and observer. A second recycle call does
        // nothing, because of the null check above.
        mCallBack = null;
        mLiveData = null;
        mObserver = null;
    }
}
