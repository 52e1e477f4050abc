/*
 * Joins clip videos into one file and reports progress through ClipVideoJoinListener. A single
 * clip is passed on as it is. Other counts are turned into MediaObjects in onBackground. onEnd
 * then fast-saves them into a temporary "editing" mp4. On success the listener receives that path,
 * and on failure it receives null.
 */
package com.rd.reson8.collage.utils;

import android.content.Context;

import com.rd.lib.utils.FileUtils;
import com.rd.reson8.common.utils.PathUtils;
import com.rd.reson8.common.utils.ThreadPoolUtils;
import com.rd.reson8.shoot.model.ClipVideoInfo;
import com.rd.vecore.VirtualVideo;
import com.rd.vecore.exception.InvalidArgumentException;
import com.rd.vecore.listener.ExportListener;
import com.rd.vecore.models.MediaObject;
import com.rd.vecore.utils.ExportUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频合并
 */
public class MixJoinHandler {
    private static final String TEMP_EDIT = "editing";

    public static void joinClips(final Context context, final List<ClipVideoInfo> clips, final ClipVideoJoinListener listener) {
        // One clip needs no work. The listener gets onJoinStart and then the clip's own path, both
        // called directly in this call. Any other count, including zero, goes through the export
        // path.
        if (clips.size() == 1) {
            listener.onJoinStart();
            ClipVideoInfo clipVideoInfo = clips.get(0);
            listener.onJoinPost(clipVideoInfo.getVideoPath());
        } else {
            ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
                private ArrayList<MediaObject> mediaObjects;
                private String editingVideoPath;

                @Override
                public void onBackground() {
                    editingVideoPath = PathUtils.getTempFileNameForSdcard(TEMP_EDIT, "mp4");
                    mediaObjects = new ArrayList<>();
                    for (ClipVideoInfo clipVideoInfo : clips) {
                        try {
                            // A clip rejected with InvalidArgumentException fails the whole join.
                            mediaObjects.add(new MediaObject(clipVideoInfo.getVideoPath()));
                        } catch (InvalidArgumentException e) {
                            // A null list marks failure for onEnd. In that case only
                            // onJoinPost(null) is called, never onJoinStart.
                            mediaObjects = null;
                            break;
                        }
                    }
                }

                @Override
                public void onEnd() {
                    if (mediaObjects == null) {
                        listener.onJoinPost(null);
                        return;
                    }
                    ExportUtils.fastSave(context, mediaObjects, editingVideoPath, new ExportListener() {
                        @Override
                        public void onExportStart() {
                            listener.onJoinStart();
                        }

                        @Override
                        public boolean onExporting(int total, int current) {
                            listener.onJoining(total, current);
                            return true;
                        }

                        @Override
                        public void onExportEnd(int result) {
                            // Any result at or above RESULT_SUCCESS counts as success. On failure
                            // the partial temp file is deleted before null is posted.
                            boolean isSuccess = result >= VirtualVideo.RESULT_SUCCESS;
                            if (isSuccess) {
                                listener.onJoinPost(editingVideoPath);
                            } else {
                                FileUtils.deleteAll(editingVideoPath);
                                listener.onJoinPost(null);
                            }
                        }
                    });
                }
            });
        }
    }

    public interface ClipVideoJoinListener {
        public void onJoinStart();

        /**
         * The export's total arrives as temp and its current value as duration.
         */
        public void onJoining(int temp, int duration);

        public void onJoinPost(String dst);
    }
}
