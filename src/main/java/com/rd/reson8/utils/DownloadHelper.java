/*
 * Downloads one URL to a temporary mp4 path on external storage while a circular progress dialog
 * shows the percent, then reports the saved file through ICallBack. The dialog is created in start
 * and closed by the Canceled or Finished callback, whichever comes. An empty or null URL makes
 * start do nothing: no dialog, no download and no callback.
 */
package com.rd.reson8.utils;

import android.content.Context;
import android.text.TextUtils;

import com.rd.downfile.utils.DownLoadUtils;
import com.rd.downfile.utils.IDownFileListener;
import com.rd.reson8.R;
import com.rd.reson8.common.utils.PathUtils;
import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.reson8.common.widget.CircleProgressDialog;

import org.jetbrains.annotations.NotNull;

public class DownloadHelper {

    private Context mContext;
    private String mUrl;
    /**
     * Created in start and read by the listener callbacks, so start must run before any of them
     * fire.
     */
    private CircleProgressDialog mProgressDialog;

    public DownloadHelper(@NotNull Context context, String url) {
        mContext = context;
        mUrl = url;
    }

    public void start(@NotNull ICallBack iCallBack){
        // For an empty or null URL nothing happens and the callback is never called.
        if(!TextUtils.isEmpty(mUrl)) {
            // The id comes from the URL's hash, so the same URL always gets the same id; the int
            // is widened to long.
            long id = mUrl.hashCode();
            String path = PathUtils.getTempFileNameForSdcard("temp", "mp4");
            DownLoadUtils downLoadUtils = new DownLoadUtils(mContext, id, mUrl,
                    path);
            mProgressDialog = SysAlertDialog.showCircleProgressDialog(mContext, mContext.getString(R.string.isdownloading), true, false);
            // Range 0 to 100 matches the percent values that onProgress passes in.
            mProgressDialog.setMax(100);
            mProgressDialog.setProgressInt(0);
            downLoadUtils.setInterval(1);
            downLoadUtils.setItemTime(80);

            downLoadUtils.DownFile(new IDownFileListener() {
                @Override
                public void Canceled(long id) {
                    // A cancelled download closes the dialog first and then reports failure.
                    mProgressDialog.dismiss();
                    if (iCallBack != null) {
                        iCallBack.onFailed();
                    }
                }

                @Override
                public void onProgress(long id, int progress) {
                    mProgressDialog.setProgressInt(progress);
                }

                @Override
                public void Finished(long id, String file) {
                    mProgressDialog.dismiss();
                    if (iCallBack != null) {
                        // Passes the file path reported by the downloader, not the path computed
                        // above.
                        iCallBack.onSuccess(file);
                    }
                }
            });
        }
    }

    /**
     * onFailed runs when a download is cancelled, and onSuccess receives the saved file's path.
     */
    public interface ICallBack {
        void onFailed();
        void onSuccess(String path);
    }
}
