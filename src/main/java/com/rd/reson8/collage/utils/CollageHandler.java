/*
 * Downloads a collage's resources one after another, then its music, while a shared progress
 * dialog shows "n/total". After that it builds a default cover and reports through
 * ICollageListener. startDown must come first, because it sets the collage and listener that every
 * later step reads. Each finished or skipped item calls onSucess, which starts the next item. So
 * the sequence advances only through download callbacks, and any failure ends it with
 * onFinished(false, "").
 */
package com.rd.reson8.collage.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.rd.downfile.utils.DownLoadUtils;
import com.rd.downfile.utils.IDownListener;
import com.rd.lib.utils.FileUtils;
import com.rd.reson8.backend.model.CollageInfo;
import com.rd.reson8.backend.model.CollageMixInfo;
import com.rd.reson8.collage.R;
import com.rd.reson8.common.utils.BitmapUtils;
import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.reson8.common.widget.CircleProgressDialog;
import com.rd.reson8.shoot.RecorderAPIImpl;

import java.util.ArrayList;

public class CollageHandler {
    private final String TAG = "CollageHandler";
    private CollageInfo mCollageInfo;
    private CircleProgressDialog mDialog;
    private Activity mContext;
    private ICollageListener mCollageListener;
    /**
     * Index of the next list item to handle. downLoad and downLoadMusic increment it before
     * deciding whether to download, so skipped items also advance it.
     */
    private int nDownloadingIndex = 0;
    /**
     * Counts the downloads actually started in this run. It is the numerator in the dialog text.
     */
    private int needDownLoadingIndex = 0;
    /**
     * Ids of downloads in flight, each being url.hashCode() widened to long, so two URLs with the
     * same hash share an id. Removal in the callbacks boxes the long, so it removes by value.
     */
    private ArrayList<Long> downloadingList = new ArrayList<Long>();

    public CollageHandler(Activity context) {
        mContext = context;
    }

    /**
     * Resets both counters but not the dialog or downloadingList. An empty item list makes get(0)
     * throw IndexOutOfBoundsException.
     */
    public void startDown(CollageInfo iCollageInfo, boolean mIsHost,
                          ICollageListener collageListener) {
        this.mCollageInfo = iCollageInfo;
        this.mCollageListener = collageListener;
        nDownloadingIndex = 0;
        needDownLoadingIndex = 0;
        ArrayList<CollageMixInfo> listData = this.mCollageInfo.getArrayList();
        prepareData(listData.get(nDownloadingIndex));
    }

    public interface ICollageListener {
        void onFinished(boolean isSucessed, String coverImg);
    }

    /**
     * 获取需要下载的资源文件的个数
     *
     * @return
     */
    private int getLen() {
        //计算需要下载的资源个数
        int len = mCollageInfo.getArrayList().size();
        // An item counts when it is the host or has a cover URL, and a music URL adds one. For
        // example, two counted items plus music give a total of 3, shown as "1/3".
        int nNeedDownLoadingSize = 0;
        for (int i = 0; i < len; i++) {
            CollageMixInfo collageMixInfo1 = mCollageInfo.getArrayList().get(i);
            if (collageMixInfo1.isHost()
                    || !TextUtils.isEmpty(collageMixInfo1.getConverUrl())) {
                nNeedDownLoadingSize++;
            }
        }
        if (!TextUtils.isEmpty(mCollageInfo.getMusicUrl())) {
            nNeedDownLoadingSize++;
        }
        return nNeedDownLoadingSize;
    }

    /**
     * 准备数据进行下载
     *
     * @param iCollagePreViewInfo
     */
    private void prepareData(CollageMixInfo iCollagePreViewInfo) {
        downLoad(iCollagePreViewInfo);
    }

    /**
     * 下载资源
     *
     * @param iCollagePreViewInfo
     */
    private void downLoad(CollageMixInfo iCollagePreViewInfo) {
        String thumbUrl = "";
        // Only items with status 2 have a URL to fetch, taken from getVideoUrl. Every other status
        // is treated as already available.
        if (iCollagePreViewInfo.getStatus() == 2) {
            thumbUrl = iCollagePreViewInfo.getVideoUrl();
        }
        final String thumbnailFileName = iCollagePreViewInfo.getLocalPath();
        nDownloadingIndex++;
        if (!TextUtils.isEmpty(thumbUrl)
                && !FileUtils.isExist(thumbnailFileName)) {
            needDownLoadingIndex++;
            final String url = thumbUrl;
            long id = url.hashCode();
            DownLoadUtils utils = new DownLoadUtils(mContext, id, url, thumbnailFileName);
            downloadingList.add(id);
            int len = getLen();
            if (mDialog == null) {
                mDialog = SysAlertDialog.showCircleProgressDialog(mContext,
                        mContext.getString(R.string.isdownloading) + needDownLoadingIndex + "/" + len, true, false);
            } else {
                mDialog.setMessage(mContext.getString(R.string.isdownloading) + needDownLoadingIndex + "/" + len);
            }
            // Progress restarts at 1 for each file, because the dialog is reused across items.
            mDialog.setProgressInt(1);
            utils.setInterval(1);
            utils.setItemTime(100);
            utils.DownFile(new IDownListener() {
                @Override
                public void onFailed(long id, int errcode) {
                    Log.e(TAG, "onFailed: " + id + ">" + url);
                    // Any error code ends the run as a failure, and the id leaves downloadingList.
                    downloadingList.remove(id);
                    onFailedImp();
                }

                @Override
                public void Canceled(long id) {
                    Log.e(TAG, "Canceled: " + id + ">" + url);
                    downloadingList.remove(id);
                    onFailedImp();
                }

                @Override
                public void onProgress(long id, int progress) {
                    onProgressImp(progress);
                }

                @Override
                public void Finished(long id, String downfilepah) {
                    downloadingList.remove(id);
                    onSucess();
                }
            });
        } else {
            // Nothing to fetch, so the chain moves on at once. It recurses directly into onSucess.
            onSucess();
        }
    }


    /**
     * fix一个新的图片
     *
     * @param collageCoverFileName
     */
    private void fixBmp(String collageCoverFileName) {
        // The decoded resource is recycled in finally, even when saving throws.
        Bitmap bmp = null;
        try {
            bmp = BitmapFactory.decodeResource(mContext.getResources(),
                    R.mipmap.collage_default_bg);//取合成的背景图。
            fixBmp(bmp, collageCoverFileName);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bmp != null) {
                bmp.recycle();
            }
        }
    }

    /**
     * Does nothing for a null bitmap or an empty file name. Exceptions are printed, not rethrown,
     * and the bitmap is left for the caller to recycle.
     */
    public static void fixBmp(Bitmap bmp, String collageCoverFileName) {
        try {
            if (bmp == null) {
                return;
            }
            if (!TextUtils.isEmpty(collageCoverFileName)) {
                BitmapUtils.saveBitmapToFile(bmp, collageCoverFileName, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载音乐
     */
    private void downLoadMusic(final String url, final String path) {
        // Moves the index past the end of the list, so the onSucess call that follows goes to the
        // music or finish branch.
        nDownloadingIndex++;
        if (!TextUtils.isEmpty(url) && !FileUtils.isExist(path)) {
            needDownLoadingIndex++;
            long id = url.hashCode();
            DownLoadUtils utils = new DownLoadUtils(mContext, id, url, path);
            downloadingList.add(id);
            int len = getLen();
            if (mDialog == null) {
                mDialog = SysAlertDialog.showCircleProgressDialog(mContext,
                        mContext.getString(R.string.isdownloading) + needDownLoadingIndex + "/" + len, true, false);
            } else {
                mDialog.setMessage(mContext.getString(R.string.isdownloading) + needDownLoadingIndex + "/" + len);
            }
            mDialog.setProgressInt(1);
            utils.setInterval(1);
            utils.setItemTime(100);
            utils.DownFile(new IDownListener() {
                @Override
                public void Canceled(long id) {
                    Log.e(TAG, "Canceled: " + id + ">" + url);
                    downloadingList.remove(id);
                    onFailedImp();
                }

                @Override
                public void onFailed(long id, int errcode) {
                    Log.e(TAG, "onFailed: " + id + ">" + url);
                    downloadingList.remove(id);
                    onFailedImp();
                }

                @Override
                public void onProgress(long id, int progress) {
                    onProgressImp(progress);
                }

                @Override
                public void Finished(long id, String path) {
                    downloadingList.remove(id);
                    onSucess();
                }
            });
        } else {
            onSucess();
        }
    }

    /**
     * Progress is shown only while a download is listed and the dialog exists.
     */
    private void onProgressImp(int progress) {
        if (downloadingList.size() > 0 && mDialog != null) {
            mDialog.setProgressInt(progress);
        }
    }

    private void onSucess() {
        //先依次下载各项资源，再下载音乐，全部完成后关闭dialog
        if (nDownloadingIndex <= mCollageInfo.getArrayList().size() - 1) {
            // With 3 items, after the third downLoad nDownloadingIndex is 3, and 3 <= 2 fails, so
            // control moves to the music check. Music is fetched only if its URL and path are set
            // and the file is missing.
            prepareData(mCollageInfo.getArrayList().get(nDownloadingIndex));
        } else if (!TextUtils.isEmpty(mCollageInfo.getMusicUrl()) && !TextUtils.isEmpty(mCollageInfo.getMusicPath()) && !FileUtils.isExist(mCollageInfo.getMusicPath())) {
            downLoadMusic(mCollageInfo.getMusicUrl(), mCollageInfo.getMusicPath());
        } else {
            // The dialog is closed and the cover built only when no download is still listed.
            if (downloadingList.size() <= 0) {
                if (mDialog != null) {
                    mDialog.dismiss();
                    mDialog = null;
                }
                initMixDefaultCover();
            }
        }
    }

    /**
     * Reports the avatar's existing cover file if there is one. Otherwise it writes the default
     * background to the avatar's cover name, or to the "default" name when there is no user info.
     * In those cases it reports an empty cover path.
     */
    private void initMixDefaultCover() {
        if (mCollageInfo.mUserInfo != null) {
            String avatar = mCollageInfo.mUserInfo.getAvatar();
            final String collageCoverFileName = RecorderAPIImpl.getInstance().getCollageCoverFileName(avatar);
            if (!TextUtils.isEmpty(avatar)) {
                if (FileUtils.isExist(collageCoverFileName)) {
                    onSucessedImp(collageCoverFileName);
                } else {
                    //-------重新fix新的默认背景-封面-------
                    fixBmp(collageCoverFileName);
                    onSucessedImp("");
                }
            } else {
                onSucessedImp("");
            }
        } else {
            //-------重新fix新的默认背景-封面-------
            final String collageCoverFileName = RecorderAPIImpl.getInstance().getCollageCoverFileName("default");
            fixBmp(collageCoverFileName);
            onSucessedImp("");
        }
    }

    private void onSucessedImp(String collageCoverFileName) {
        if (mCollageListener != null) {
            mCollageListener.onFinished(true, collageCoverFileName);
        }
    }

    /**
     * Reports failure with an empty cover name. The dialog is kept if another id is still listed.
     */
    private void onFailedImp() {
        if (downloadingList.size() <= 0) {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
        }
        Log.e(TAG, "onFailedImp: " + downloadingList.size());
        if (mCollageListener != null) {
            mCollageListener.onFinished(false, "");
        }
    }

    @Deprecated
    public boolean allIsDownloaded() {
        boolean isAllHadDownloaded = true;
        int len = mCollageInfo.getArrayList().size();
        for (int i = 0; i < len; i++) {
            CollageMixInfo mixInfo = mCollageInfo.getArrayList().get(i);
            if (mixInfo.isHost()) {
                if (!FileUtils.isExist(mixInfo.getLocalPath())) {
                    return false;
                }
            } else if (!TextUtils.isEmpty(mixInfo.getConverUrl())
                    && !FileUtils.isExist(mixInfo.getThumbLocalPath())) {
                return false;
            }
        }
        return isAllHadDownloaded;
    }

}
