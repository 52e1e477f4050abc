package com.rd.cache;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 加载网络图片：http(s) 地址先下载到缓存目录再缩放解码，其它数据按 {@link ImageResizer} 处理
 */
public class HttpImageFetcher extends ImageResizer {

    /**
     * Holds the downloaded originals, apart from the ImageCache disk folder; download creates it
     * when missing.
     */
    private final File mDownloadDir;

    public HttpImageFetcher(Context context, int imageWidth, int imageHeight) {
        super(context, imageWidth, imageHeight);
        mDownloadDir = new File(context.getCacheDir(), "http");
    }

    @Override
    protected Bitmap processBitmap(Object data) {
        String s = String.valueOf(data);
        if (s.startsWith("http://") || s.startsWith("https://")) {
            // The name is the MD5 hex of the full URL, so URLs differing only in the query string
            // get separate files.
            File file = new File(mDownloadDir, ImageCache.hashKey(s));
            if (!file.exists() && !download(s, file)) {
                return null;
            }
            return decodeSampledBitmapFromFile(file.getAbsolutePath(), mImageWidth, mImageHeight);
        }
        return super.processBitmap(data);
    }

    private boolean download(String url, File file) {
        if (!mDownloadDir.exists()) {
            mDownloadDir.mkdirs();
        }
        // Each thread writes its own temp file and the result reaches the cache name only by
        // rename. Two threads fetching the same URL never share a file, and the name processBitmap
        // checks only appears once the body is complete.
        File temp = new File(file.getAbsolutePath() + "." + Thread.currentThread().getId() + ".tmp");
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            in = new BufferedInputStream(conn.getInputStream());
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            out.close();
            out = null;
            // out is closed and nulled first so the finally block doesn't close it again; a failed
            // rename returns false.
            return temp.renameTo(file);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // After a successful rename the temp file is gone and this does nothing; after any
            // failure it removes the partial download.
            temp.delete();
        }
    }
}
