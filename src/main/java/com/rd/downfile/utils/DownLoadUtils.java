/*
 * Downloads one URL to a local file on a pool thread and reports progress, success, failure or
 * cancellation to a listener on the main thread through mHandler. DownFile resets the state and
 * starts downloadFileTask, which streams into a ".io" part file and renames it to the target when
 * done. Failed attempts go to onRepeatdo, which waits and retries up to a bounded count. The
 * cancel flags are static, so they are shared by every instance. Configure with setMethod,
 * setConfig, setInterval or setItemTime before calling DownFile.
 */
package com.rd.downfile.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.rd.http.MD5;
import com.rd.lib.utils.CoreUtils;
import com.rd.lib.utils.HttpUtils;
import com.rd.lib.utils.LogUtil;
import com.rd.lib.utils.ThreadPoolUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * @ClassName: DownLoadUtils
 * @Description: 文件下载
 */
public class DownLoadUtils {
    /**
     * Static and volatile: the read loop on the pool thread polls both flags, and setting them on
     * any instance stops every running download.
     */
    private static volatile boolean cancelItem = false;
    private static volatile boolean cancelAll = false;

    public static final int RESULT_NET_UNCONNECTED = -1;
    private IDownFileListener listener;
    private String TAG = "DownLoadUtils";

    /**
     * mrepeat is set to 1 by DownFile and incremented at the start of each attempt, and a retry is
     * allowed while it is at most 3. That gives three attempts in all: 2 and 3 retry, 4 gives up.
     */
    private final int REPEATMAXCOUNT = 3;
    private final int MSG_PROGRESS = 8000;
    private final int MSG_FAILED = -8000;
    private final int MSG_CANCLED = -8001;
    private final int MSG_SUCCESSED = 2000;

    /**
     * Runs on the main looper, so every listener callback runs on the UI thread. MSG_FAILED is
     * only posted when the listener is an IDownListener, and it reports the id field rather than
     * msg.arg1.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SUCCESSED:
                    listener.Finished(msg.arg1, (String) msg.obj);
                    break;
                case MSG_PROGRESS:
                    listener.onProgress(msg.arg1, msg.arg2);
                    break;
                case MSG_FAILED:
                    ((IDownListener) listener).onFailed(id, RESULT_NET_UNCONNECTED);
                    break;
                case MSG_CANCLED:
                    listener.Canceled(msg.arg1);
                    break;
            }
        }
    };

    private String url;
    private boolean bisPost = false;
    /**
     * Minimum gap between two progress callbacks.
     */
    private int itemTime = 600;// 单位毫秒
    /**
     * Expected size; when 0 or less, the server's Content-Length is used instead.
     */
    private long mSize = 0;// 单位是字节 byte

    /**
     * Minimum percentage step between progress callbacks.
     */
    private int mInterval = 8;
    private long id;
    private int mrepeat = 1;
    private String strExtension;
    private long fileLength = 0;
    /**
     * Last reported percentage. It is reset only when DownFile's task starts, not on retries, so a
     * retry never reports a value already passed.
     */
    private int progress = 0;

    @Deprecated
    public DownLoadUtils(long mid, String url, String extension) {
        this(null, mid, url, extension);
    }

    public DownLoadUtils(Context context, long mid, String url, String extension) {
        mContext = context;
        this.id = mid;
        this.url = url;
        // Every space is removed from the URL, not only the leading and trailing ones. An empty
        // URL is logged here and later makes DownFile post a cancel.
        if (!TextUtils.isEmpty(this.url)) {
            this.url = this.url.replace(" ", "");
            this.url = this.url.trim();
        } else
            LogUtil.e(TAG, "DownLoadUtils param url:" + url);
        this.strExtension = extension;
    }

    /**
     * @Title: setMethod
     * @Description: 设置是否是post
     */
    public void setMethod(boolean ispost) {
        this.bisPost = ispost;
    }

    /**
     * @Title: setConfig
     * @Description: 设置一些配置
     */
    public void setConfig(long fileSize, int notifiHeat, int ms) {
        mSize = fileSize;
        // notifiHeat:发送进度回馈的频率,取值为1-100
        if (notifiHeat > 1 && notifiHeat < 100)
            mInterval = 100 / notifiHeat;

        this.itemTime = ms;
    }

    /**
     * 进度回调的最小百分比间隔
     *
     * @param value 取值1-20, 默认8
     */
    public void setInterval(int value) {
        // Clamped to 1–20, so 0 becomes 1 and 50 becomes 20.
        mInterval = Math.min(20, Math.max(1, value));
    }

    public void setItemTime(int value) {
        // Clamped to 50–1000 ms.
        itemTime = Math.min(1000, Math.max(50, value));
    }

    /**
     * 获取文件大小
     *
     * @return
     */
    public long getContentLength() {
        return fileLength;
    }

    public static void forceCancelAll() {
        cancelAll = true;
    }

    public void setCancel() {
        // The flag is static, so this cancels the downloads of all instances, not just this one.
        cancelItem = true;
    }

    /**
     * 路径不存在，则创建一个
     */
    private void checkPath(File path) {
        if (!path.exists()) {
            path.mkdirs();
        }
        // An empty ".nomedia" file keeps Android's media scanner out of the download directory. A
        // failure to create it is ignored.
        File fNoMedia = new File(path, ".nomedia");
        if (!fNoMedia.exists()) {
            try {
                fNoMedia.createNewFile();
            } catch (IOException e) {
            }
        }
    }

    /**
     * @return String
     * @Title: getDownLoadFileNameForSdcard
     * @Description:  优化SD卡上文件的缓存处理
     */
    private String getDownLoadFileNameForSdcard(String urlfile, String strExtension) {
        // An extension that starts with "/" is taken as the full target path and returned
        // unchanged. Otherwise the path is built as Downloads[/package]/<md5 of url>_.<ext>; for
        // "mp3" that gives ".../<md5>_.mp3".
        if (TextUtils.isEmpty(strExtension) || !strExtension.startsWith("/")) {
            File sysDownload = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            if (sysDownload == null)
                sysDownload = new File(Environment.getExternalStorageDirectory(), "rd");

            if (mContext != null)
                sysDownload = new File(sysDownload, mContext.getPackageName());
            checkPath(sysDownload);
            File localPath = new File(sysDownload.getAbsolutePath(), String.format("%s_.%s", MD5.getMD5(urlfile), strExtension));
            strExtension = localPath.toString();
        }
        return strExtension;
    }

    private Context mContext;

    /**
     * @param mlistener
     * @return void
     * @Title: DownFile
     * @Description: 下载文件方法....
     */
    public void DownFile(final IDownFileListener mlistener) {
        // Both static flags are cleared here, so starting any download also drops a cancel
        // requested through another instance.
        mrepeat = 1;
        cancelItem = false;
        cancelAll = false;
        listener = mlistener;

        if (listener == null) return;

        String string = "";
        if (!TextUtils.isEmpty(url))
            string = url.toLowerCase();

        if (!string.startsWith("ftp") && !string.startsWith("http")) {
            LogUtil.e(TAG, "DownFile: url is error,url: " + url);
            mHandler.obtainMessage(MSG_CANCLED, (int) id, 0).sendToTarget();
        } else {
            ThreadPoolUtils.execute(new Runnable() {
                public void run() {
                    // A cancel may arrive while the task is still queued, so the flags are checked
                    // again when it runs.
                    if (!cancelItem && !cancelAll) {
                        progress = 0;
                        downloadFileTask();
                    }
                }
            });
        }
    }

    /**
     * @return void
     * @Title: downloadFileTask
     * @Description: 下载文件
     */
    private void downloadFileTask() {

        InputStream in = null;
        FileOutputStream out = null;
        HttpURLConnection urlConnection = null;
        String mlocalpath;
        try {
            LogUtil.i(TAG, "downloadFileTask:" + url);
            mrepeat++;
            urlConnection = HttpUtils.getHttpUrlConnection(url);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(false);
            urlConnection.setUseCaches(false);
            urlConnection.setRequestProperty("Content-type", "application/x-java-serialized-object");
            urlConnection.setRequestMethod(bisPost ? "POST" : "GET");
            urlConnection.setRequestProperty("connection", "Keep-Alive");
            urlConnection.setRequestProperty("Charsert", "UTF-8");
            urlConnection.setChunkedStreamingMode(0);
            urlConnection.setConnectTimeout(100000);
            urlConnection.setReadTimeout(300000);
            urlConnection.connect();
            int resposecode = urlConnection.getResponseCode();
            // For codes outside 200–399: 405 switches between POST and GET, 411 forces GET, and
            // 404 or 502 set mrepeat to 8 so onRepeatdo makes no retry. The thrown exception sends
            // the attempt to the catch below.
            if (resposecode < 200 || resposecode >= 400) {
                if (resposecode == 405)// 请求方式错误
                    bisPost = !bisPost;
                else if (resposecode == 411) {// 数据包的大小错
                    bisPost = false;// 改用get试试
                } else if (resposecode == 404 || resposecode == 502)
                    mrepeat = 8;// 服务器端问题,不再重试
                if (urlConnection != null)
                    throw new Exception("responscode:" + resposecode + "..->" + url);
            } else {
                mlocalpath = getDownLoadFileNameForSdcard(url, strExtension);

                // 防止事务没有完成
                File partFile = new File(mlocalpath + ".io");
                // Data goes to the ".io" part file so the target path only appears once the whole
                // download is complete.
                if (partFile.exists()) {
                    try {
                        partFile.delete();
                        partFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                out = new FileOutputStream(partFile);
                byte[] bytes = new byte[8 * 1024];
                long total = 0;
                int progress = -1, i;
                long lastTime = 0;
                long fl = 0;
                in = urlConnection.getInputStream();

                // An unknown length of -1 makes every cProgress negative, so no progress is
                // reported.
                if (mSize <= 0)
                    fl = urlConnection.getContentLength();
                else
                    fl = mSize;
                fileLength = fl;
                while (true) {
                    // Cancellation is checked after each 8 KB read, which leaves a partial part
                    // file behind.
                    if ((i = in.read(bytes)) == -1) {
                        break;
                    } else if (cancelAll || cancelItem)
                        break;
                    total += i;

                    out.write(bytes, 0, i);
                    // For example, with fl = 1,000,000 and total = 250,000 this gives 25. A value
                    // is reported only when it beats the local mark by more than mInterval, more
                    // than itemTime ms have passed, it is above the field progress, and the field
                    // is still below 100.
                    int cProgress = (int) (100 * total / (fl + 0.0f));
                    if (cProgress > progress + mInterval
                            && System.currentTimeMillis() - lastTime > itemTime
                            && cProgress > this.progress && this.progress < 100) {
                        progress = cProgress;
                        this.progress = cProgress;
                        lastTime = System.currentTimeMillis();
                        // Any pending progress message is dropped so only the newest value is
                        // queued.
                        mHandler.removeMessages(MSG_PROGRESS);
                        mHandler.obtainMessage(MSG_PROGRESS, (int) id, this.progress).sendToTarget();
                    }
                }

                out.flush();
                if (urlConnection != null) {
                    urlConnection.disconnect();
                    urlConnection = null;
                }
                // On cancel the part file is deleted and Canceled is sent instead of Finished.
                if (cancelItem || cancelAll) {
                    mHandler.removeMessages(MSG_CANCLED);
                    mHandler.obtainMessage(MSG_CANCLED, (int) id, 0).sendToTarget();
                    partFile.delete();
                } else {// 下载完了,文件从临时文件移到目标文件
                    // An existing target is replaced. If the rename fails, the attempt is handled
                    // like any other failure through onRepeatdo.
                    File ftarget = new File(mlocalpath);
                    if (ftarget.exists())
                        ftarget.delete();
                    if (partFile.renameTo(ftarget)) {
                        Message msg = mHandler.obtainMessage(MSG_SUCCESSED, (int) id, 0);
                        msg.obj = ftarget.getAbsolutePath();
                        msg.sendToTarget();
                    } else { // renameTo失败
                        LogUtil.i(TAG, "renameto failed:" + partFile.getAbsolutePath() + "...." + ftarget.getAbsolutePath());
                        onRepeatdo(null);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (urlConnection != null) {
                urlConnection.disconnect();
                urlConnection = null;
            }
            // onRepeatdo, which may recurse into a new attempt, runs before this attempt's finally
            // block closes its streams.
            onRepeatdo(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (urlConnection != null)
                urlConnection.disconnect();
        }

    }

    private void onRepeatdo(Exception e) {
        // Without a context (the deprecated constructor) this network check is skipped. When
        // CoreUtils.checkNetworkInfo reports 0, there is no retry: an IDownListener gets onFailed,
        // and any other listener gets Canceled.
        if (mContext != null && CoreUtils.checkNetworkInfo(mContext) == 0) {
            if (listener instanceof IDownListener)
                mHandler.obtainMessage(MSG_FAILED, (int) id, RESULT_NET_UNCONNECTED).sendToTarget();
            else
                mHandler.obtainMessage(MSG_CANCLED, (int) id, 0).sendToTarget();
        } else {
            // A retry sleeps 2 seconds on the same pool thread and then calls downloadFileTask
            // recursively. Once retries run out or a cancel is set, Canceled is posted.
            if (mrepeat <= REPEATMAXCOUNT && !cancelAll && !cancelItem) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                downloadFileTask();
            } else {
                mHandler.obtainMessage(MSG_CANCLED, (int) id, 0).sendToTarget();
            }
        }
    }
}
