/*
 * Loads the list of collage templates, downloads and unpacks each template package, and parses
 * each package's rectangle layout, exposing the results through a lazily created singleton. init
 * fetches the list from the server. When offline, or when the response is not valid, it falls back
 * to a Base64 copy cached in the app cache directory. onParse builds the ModeInfo entries, and the
 * packages are then handled one at a time: downLoad advances nDownloadingIndex, and each finished
 * item calls onSuccessImp. onSuccessImp starts the next item, or after the last one sets
 * dataParsedSuccess and reports onSuccess(true). Callers must wait for that callback before
 * getModeInfo returns anything.
 */
package com.rd.reson8.shoot.utils;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.rd.downfile.utils.DownLoadUtils;
import com.rd.downfile.utils.IDownListener;
import com.rd.lib.utils.CoreUtils;
import com.rd.lib.utils.FileUtils;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.http.ApiResponse;
import com.rd.reson8.shoot.model.IMixInfo;
import com.rd.reson8.shoot.model.ModeInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollageModeHandler {

    /**
     * 模板配置文件，便于无网络时，记录上次数据
     */
    private static final String modeFile = "modefile";
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static CollageModeHandler instance = null;
    private Context mContext;
    /**
     * Filled by onParse in server order, which is also the download order; cleared on each init.
     */
    private ArrayList<ModeInfo> listMode = null;
    private IModeListener mIModeListener;
    private ICollageModeHandlerListener mCollageModeHandlerListener;

    /**
     * Absolute path of the cache/mode/<ver> directory, handed to every ModeInfo as its parent
     * folder.
     */
    private String modeParent = null;

    /**
     * Index of the next entry to fetch; downLoad increments it before the download finishes, so
     * onSuccessImp reads it as the next one.
     */
    private int nDownloadingIndex;//已解析mbid,已下包索引
    private String TAG = "CollageModeHandler";
    private boolean dataParsedSuccess = false;//解析完成标记

    private CollageModeHandler() {
        listMode = new ArrayList<>();
    }

    public static CollageModeHandler getInstance() {
        if (instance == null) {
            instance = new CollageModeHandler();
        }
        return instance;
    }

    /**
     * 获取模板数据
     *
     * @return
     */
    public ArrayList<ModeInfo> getListMode() {
        return listMode;
    }

    public void init(Context context, final ICollageModeHandlerListener collageModeHandlerListener) {
        this.mCollageModeHandlerListener = collageModeHandlerListener;
        this.mContext = context;
        // Reset so that a repeated init does not append to the old list, and getModeInfo returns
        // null until the new chain finishes.
        listMode.clear();
        dataParsedSuccess = false;
        // When checkNetworkInfo reports 0, the server is skipped and the cached copy is used.
        if (CoreUtils.checkNetworkInfo(mContext) == 0) {
            onModeFailedImp();
        } else {
            final LiveData<ApiResponse<Object>> data = ServiceLocator.getInstance(mContext).getCollageRespository().getCollageMode();

            data.observeForever(new Observer<ApiResponse<Object>>() {
                @Override
                public void onChanged(@Nullable ApiResponse<Object> objectApiResponse) {

                    // Removing the observer first makes this a one-shot callback, so later
                    // emissions of the same LiveData do not rerun parsing and downloads.
                    data.removeObserver(this);
                    if (objectApiResponse != null && objectApiResponse.isSuccessful()) {
                        // The response body is reserialised to JSON text with Gson, so the same
                        // string can be validated, parsed and cached.
                        String str = new Gson().toJson(objectApiResponse.data);
                        if (!isModeData(str)) {
                            onModeFailedImp();
                            return;
                        }

                        // Parsing and downloads start before the cache is replaced. The old file
                        // is deleted and then rewritten with the Base64 text of this response, so
                        // the cache holds the last server response that passed isModeData. Write
                        // errors are only printed.
                        initdataImp(str);
                        FileUtils.deleteAll(new File(mContext.getCacheDir(), modeFile));
                        try {
                            str = Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
                            File file = new File(mContext.getCacheDir(), modeFile);
                            FileUtils.writeText2File(str, file.getAbsolutePath());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        onModeFailedImp();
                    }
                }
            });

        }
    }

    /**
     * 模板获取失败时，读取本地
     */
    private void onModeFailedImp() {
        // Fallback path: the cached text is used only if the file exists and decodes to non-empty
        // text; otherwise failure is reported.
        File file = new File(mContext.getCacheDir(), modeFile);
        if (file.exists()) {
            String data=FileUtils.readTxtFile(file.getAbsolutePath());

            // The file holds the Base64 form written by init, so it is decoded back to the JSON
            // text.
            String s = new String(Base64.decode(data, Base64.DEFAULT));

            if (!TextUtils.isEmpty(s)) {
                // Non-empty text is still checked by isModeData inside initdataImp before it is
                // parsed.
                initdataImp(s);
            } else {
                onFailed();
            }
        } else {
            onFailed();
        }
    }

    private void onFailed() {
        // Failure always leaves dataParsedSuccess false, so getModeInfo keeps returning null.
        dataParsedSuccess = false;
        if (mCollageModeHandlerListener != null) {
            mCollageModeHandlerListener.onSuccess(false);
        }
    }

    /**
     * Invalid data reports failure without touching listMode. Valid data is parsed and then the
     * sequential download chain starts.
     */
    private void initdataImp(String data) {
        if (!isModeData(data)) {
            onFailed();
            return;
        }
        onParse(data);
        prepareDown();
    }

    /**
     * Only checks that the top level is an object holding a modeList array; the fields of each
     * entry are not checked here.
     */
    private boolean isModeData(String data) {
        try {
            new JSONObject(data).getJSONArray("modeList");
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void onParse(String data) {
        try {

            JSONObject jsonObject = new JSONObject(data);
            JSONArray jsonArray = jsonObject.getJSONArray("modeList");
            if (jsonArray != null) {
                // Template folders are keyed by ver. For ver 3, cache/mode/3 is kept and siblings
                // such as cache/mode/2 are deleted. When ver is missing or 0, nothing is deleted
                // and folder "0" is used.
                int ver = jsonObject.optInt("ver", 0);
                String cacheKey = Integer.toString(ver);
                File fp = new File(mContext.getCacheDir(), "mode");
                if (fp.exists() && ver > 0) {
                    File[] fs = fp.listFiles();
                    if (fs != null && fs.length > 0) {
                        int len = fs.length;
                        for (int i = 0; i < len; i++) {
                            String key = fs[i].getName();
                            if (!key.equals(cacheKey))
                                FileUtils.deleteAll(fs[i]);
                        }
                    }
                }
                File file = new File(fp, cacheKey);
                if (!file.exists()) {
                    file.mkdirs();
                }
                modeParent = file.getAbsolutePath();
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    JSONObject jtmp = jsonArray.getJSONObject(i);

                    // A missing field in any entry throws JSONException, which is caught below and
                    // ends the loop; entries parsed before it stay in listMode.
                    ModeInfo modeInfo = new ModeInfo(jtmp.getInt("id"), jtmp.getString("mburl"), jtmp.getInt("vcount"), jtmp.getString("name"), modeParent);

                    listMode.add(modeInfo);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void prepareDown() {

        // The listener stored here is the one onSuccessImp calls after the last template.
        downData(new IModeListener() {
            @Override
            public void onFinish() {

                if (mCollageModeHandlerListener != null) {
                    mCollageModeHandlerListener.onSuccess(true);
                }
            }
        });
    }

    private void downData(IModeListener iModeListener) {
        this.mIModeListener = iModeListener;
        nDownloadingIndex = 0;
        // An empty list finishes at once, so dataParsedSuccess becomes true and onSuccess(true) is
        // reported with no templates.
        if (listMode.isEmpty()) {
            //无模板可下载，直接结束
            onSuccessImp();
            return;
        }
        downLoad(listMode.get(nDownloadingIndex));

    }

    public int getLen() {

        return listMode.size();
    }

    private void downLoad(final ModeInfo modeInfo) {

        final String url = modeInfo.getMburl();
        final String localPath = modeInfo.getLocalPath();
        nDownloadingIndex++;
        // The download is skipped when the URL is empty or the package already exists in the
        // versioned folder; the entry then goes straight to unzip and parse.
        if (!TextUtils.isEmpty(url) && !FileUtils.isExist(localPath)) {
            // The URL's hashCode serves as the download id.
            DownLoadUtils downLoadUtils = new DownLoadUtils(mContext, url.hashCode(), url, localPath);
            downLoadUtils.DownFile(new IDownListener() {
                @Override
                public void Finished(long id, String filePath) {
                    onSuccess(modeInfo);
                }

                @Override
                public void onProgress(long id, int progress) {

                }

                // Failure and cancel do not call onSuccess. The chain stops there, onFinish never
                // runs, and the listener receives onSuccess(false).
                @Override
                public void onFailed(long id, int error) {
                    Log.e(TAG, "onFailed: " + id + ">" + error + ">>" + localPath);
                    CollageModeHandler.this.onFailed();
                }

                @Override
                public void Canceled(long id) {
                    Log.e(TAG, "Canceled: " + id + ">>" + localPath + ">>:" + url);
                    CollageModeHandler.this.onFailed();
                }
            });
        } else {
            onSuccess(modeInfo);
        }
    }

    /**
     * Unzips the package into its own parent folder and then parses it. An IOException from unzip
     * is only printed and the chain still moves on, so that template may end up with no rectangle
     * list.
     */
    private void onSuccess(ModeInfo modeInfo) {
        try {
            File file = new File(modeInfo.getLocalPath());
            File item = new File(file.getParent());
            FileUtils.unzip(file.getAbsolutePath(), item.getAbsolutePath());

            parseItem(modeInfo, item.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        onSuccessImp();
    }

    private void parseItem(ModeInfo modeInfo, String f) {

        // Expected layout is <parent>/<name>/<name>.json, with <name>_s.png, <name>.png and
        // mix_border.png beside it. The image paths are set only when this JSON file exists and is
        // non-empty.
        File file = new File(f, modeInfo.getName() + "/" + modeInfo.getName() + ".json");
        if (file.exists() && file.length() > 0) {
            String data=FileUtils.readTxtFile(file.getPath());

            String parent = file.getParent();

            modeInfo.setBgEd(parent + "/" + modeInfo.getName() + "_s.png");
            modeInfo.setBgPath(parent + "/" + modeInfo.getName() + ".png");

            modeInfo.setMixBorder(parent + "/mix_border.png");
            if (!TextUtils.isEmpty(data)) {
               //解析记录模板镜像信息
                try {
                    JSONArray jsonArray = new JSONArray(data);

                    if (jsonArray != null) {
                        ArrayList<IMixInfo> mixInfos = parseMixList(jsonArray);
                        modeInfo.setList(mixInfos);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG, "parseItem:JSONException " + data + "..." + modeInfo.getName());
                }
            }
        } else {
            Log.e(TAG, "parseItem: file.exists() is false");
        }
    }

    /**
     * 模板数据解析与下载完成
     *
     * @return 返回true 表示模板下载成功
     */
    public boolean isDataParsedSuccess() {

        return dataParsedSuccess;
    }

    private void onSuccessImp() {
        int len = listMode.size();
        // Example with 3 templates: after the third downLoad the index is 3, so 3 <= 2 fails and
        // the chain finishes.
        if (nDownloadingIndex <= len - 1) {
            //继续下载
            downLoad(listMode.get(nDownloadingIndex));
        } else {

            dataParsedSuccess = true;
            if (mIModeListener != null) {
                mIModeListener.onFinish();
            }
        }
    }

    /**
     * 获取此模板ID对应解析好的模板数据
     *
     * @param mbid 模板id
     * @return
     */
    public ModeInfo getModeInfo(int mbid) {
        // Returns null before the chain finishes or when no entry has this id; if ids repeat, the
        // first match in list order wins.
        ModeInfo rst = null;
        if (isDataParsedSuccess()) {
            if (listMode != null && listMode.size() > 0) {
                for (ModeInfo info : listMode) {
                    if (info.getId() == mbid) {
                        rst = info;
                        break;
                    }
                }
            }
        } else {
            Log.e(TAG, "getModeInfo: dataParsedSuccess is false  >>" + mbid);
        }
        return rst;
    }

    /**
     * 获取此模板临选矩形信息
     *
     * @param index 指定矩形位置索引
     * @param list  所有矩形列表
     * @return 指定索引的矩形信息
     */
    public IMixInfo getRectIMixInfo(int index, List<IMixInfo> list) {
        // Matches on each entry's getId against index, not on the position in the list.
        IMixInfo rst = null;
        if (list == null || list.size() == 0) {
            return null;
        }
        for (IMixInfo rect : list) {
            if (rect.getId() == index) {
                rst = rect;
                break;
            }
        }
        return rst;
    }

    /**
     * Each object needs numeric left, top, right and bottom values and an integer index. Parsing
     * stops at the first malformed object and returns the rectangles before it; for example, a bad
     * third entry yields a list of two.
     */
    public static ArrayList<IMixInfo> parseMixList(JSONArray jsonArray) {
        ArrayList<IMixInfo> list = new ArrayList<>();

        JSONObject jtmp;
        RectF rect;
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            try {
                jtmp = jsonArray.getJSONObject(i);
                rect = new RectF(
                        (float) jtmp.getDouble("left"),
                        (float) jtmp.getDouble("top"),
                        (float) jtmp.getDouble("right"),
                        (float) jtmp.getDouble("bottom")
                );
                IMixInfo mixInfo = new IMixInfo(jtmp.getInt("index"), rect);
                list.add(mixInfo);
            } catch (JSONException e) {
                e.printStackTrace();
                break;
            }
        }
        return list;
    }

    /**
     * Receives the outcome of init; true comes only after the last template has been processed.
     */
    public interface ICollageModeHandlerListener {
        void onSuccess(boolean success);
    }

    /**
     * Completion hook for the download chain, called by onSuccessImp once no entries remain.
     */
    public interface IModeListener {
        void onFinish();
    }
}
