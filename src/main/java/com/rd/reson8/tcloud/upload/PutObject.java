/*
 * Sends a whole file in one PUT. start reads the local path, upload URL and listener from the
 * config, and reports a one-entry map of local path to returned URL. Any exception, including a
 * non-2xx reply, goes to onUploadFailed as e.toString(). put is also called part by part by
 * MultipartUploadHelper, which is why it takes an offset and a length.
 */
package com.rd.reson8.tcloud.upload;

import com.rd.reson8.backend.repository.SubmitRespository;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * 简单上传：整个文件一次 PUT 到服务端，完成后回调 本地路径 → 访问地址
 */
public class PutObject {
    private final QUploadServiceCfg mCfg;

    public PutObject(QUploadServiceCfg cfg) {
        mCfg = cfg;
    }

    public void start() {
        SubmitRespository.UploaderListener listener = mCfg.getUploaderListener();
        String srcPath = mCfg.getUploadFileUrl();
        try {
            File file = new File(srcPath);
            // The value in the map is null when the reply has no "url".
            String url = put(mCfg.getUploadUrl(mCfg.getUploadCosPath()), file, 0, file.length(), srcPath, listener);
            HashMap<String, String> result = new HashMap<>();
            result.put(srcPath, url);
            if (listener != null) {
                listener.onUploadSuccess(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onUploadFailed(e.toString());
            }
        }
    }

    /**
     * PUT 文件中从 offset 起的 length 字节，返回应答中的 url；进度按整个文件计
     */
    static String put(String uploadUrl, File file, long offset, long length, String srcPath,
                      SubmitRespository.UploaderListener listener) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(uploadUrl).openConnection();
        try {
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            // The body is declared as exactly length bytes and streamed rather than buffered;
            // writing fewer bytes than that makes the connection fail.
            connection.setFixedLengthStreamingMode(length);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            InputStream in = new FileInputStream(file);
            try {
                OutputStream out = connection.getOutputStream();
                long skipped = 0;
                // skip may move past fewer bytes than asked, so it is repeated until offset bytes
                // are passed.
                while (skipped < offset) {
                    skipped += in.skip(offset - skipped);
                }
                byte[] buffer = new byte[64 * 1024];
                long sent = 0;
                while (sent < length) {
                    // Reads no more than what is left of this part. For a 100000-byte part, the
                    // reads are 65536 and then 34464 bytes.
                    int n = in.read(buffer, 0, (int) Math.min(buffer.length, length - sent));
                    if (n < 0) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    sent += n;
                    if (listener != null) {
                        // Progress counts against the whole file. After the first 64KB of the
                        // second 1MB part, it reports 1048576 + 65536 = 1114112 bytes of
                        // file.length().
                        listener.onProgressChanged(srcPath, offset + sent, file.length());
                    }
                }
                // Closing the output finishes the request body before the response code is asked
                // for.
                out.close();
            } finally {
                in.close();
            }
            int code = connection.getResponseCode();
            // Any status outside 200-299 throws; for example, 404 gives "upload failed, http 404".
            if (code / 100 != 2) {
                throw new Exception("upload failed, http " + code);
            }
            InputStream body = connection.getInputStream();
            StringBuilder sb = new StringBuilder();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = body.read(buffer)) > 0) {
                sb.append(new String(buffer, 0, n, "UTF-8"));
            }
            body.close();
            // The reply must be a JSON object; optString gives null when "url" is absent.
            return new JSONObject(sb.toString()).optString("url", null);
        } finally {
            // Runs on success and on every exception, so the connection is released either way.
            connection.disconnect();
        }
    }
}
