/*
 * Uploads a file in fixed 1MB parts, one after another, through PutObject.put. The URL and
 * listener come from the config. The URL returned by the last part is reported as the file's
 * address, and any exception ends the whole upload through onUploadFailed.
 */
package com.rd.reson8.tcloud.upload;

import com.rd.reson8.backend.repository.SubmitRespository;

import java.io.File;
import java.util.HashMap;

/**
 * 分块上传(大文件)：按 1MB 分块依次 PUT，?part=序号(从0起)&parts=块数，最后一块的应答给出访问地址
 */
public class MultipartUploadHelper {
    private static final long PART_SIZE = 1024 * 1024;
    private final QUploadServiceCfg mCfg;

    public MultipartUploadHelper(QUploadServiceCfg cfg) {
        mCfg = cfg;
    }

    public void start() {
        SubmitRespository.UploaderListener listener = mCfg.getUploaderListener();
        String srcPath = mCfg.getMultiUploadFileUrl();
        try {
            File file = new File(srcPath);
            long total = file.length();
            // Rounds up and never goes below one part. For example, 2621440 bytes gives (2621440 +
            // 1048575) / 1048576 = 3 parts, and the last part is 2621440 - 2097152 = 524288 bytes;
            // an empty file still sends one zero-length part.
            int parts = (int) Math.max(1, (total + PART_SIZE - 1) / PART_SIZE);
            String base = mCfg.getUploadUrl(mCfg.getMultiUploadCosPath());
            String url = null;
            for (int i = 0; i < parts; i++) {
                long offset = i * PART_SIZE;
                long length = Math.min(PART_SIZE, total - offset);
                // Each part's URL overwrites the one before it, so only the last part's reply is
                // kept.
                url = PutObject.put(base + "?part=" + i + "&parts=" + parts, file, offset, length, srcPath, listener);
            }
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
}
