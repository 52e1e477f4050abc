/*
 * Reads a text-style folder's config.json into a StyleInfo object. It fills the numeric and flag
 * fields with defaults for missing keys and builds the frame list, whose image paths are resolved
 * against the config's directory. It also stores, in static fields, the pixel size of the area the
 * text is laid out in, which init sets for all callers.
 */
package com.rd.reson8.shoot;

import android.util.Log;

import com.rd.lib.utils.FileUtils;
import com.rd.reson8.shoot.model.StyleInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * 读文字样式配置。config.json：
 * {"pid":int,"type":int,"hint":str,"rotateAngle":float,"lashen":bool,"centerx":0~1,"centery":0~1,
 * "frames":[{"time":ms,"pic":"与 config.json 同目录的图片名"}]}
 */
public class CommonStyleUtils {

    private static final String TAG = "CommonStyleUtils";
    /**
     * These are static and shared by every caller, and they stay 0 until init is called.
     */
    private static int sLayoutWidth;
    private static int sLayoutHeight;

    /**
     * 文字所在区域的大小（像素）
     */
    public static void init(int layoutWidth, int layoutHeight) {
        sLayoutWidth = layoutWidth;
        sLayoutHeight = layoutHeight;
    }

    public static int getLayoutWidth() {
        return sLayoutWidth;
    }

    public static int getLayoutHeight() {
        return sLayoutHeight;
    }

    public static void getConfig(File config, StyleInfo info) {
        String content = FileUtils.readTxtFile(config.getAbsolutePath());
        // An unreadable or empty file leaves info exactly as it was.
        if (content == null || content.length() == 0) {
            Log.e(TAG, "getConfig: empty " + config);
            return;
        }
        try {
            JSONObject json = new JSONObject(content);
            info.pid = json.optInt("pid", 0);
            info.type = json.optInt("type", 1);
            info.setHint(json.optString("hint", ""));
            info.rotateAngle = (float) json.optDouble("rotateAngle", 0);
            info.lashen = json.optBoolean("lashen", false);
            // Missing centre values default to 0.5, which is the middle of the area.
            info.centerxy = new float[]{(float) json.optDouble("centerx", 0.5), (float) json.optDouble("centery", 0.5)};
            // The old frames are cleared first, so reading the same info twice does not mix frame
            // sets.
            info.frameArray.clear();
            JSONArray frames = json.optJSONArray("frames");
            if (frames != null) {
                for (int i = 0; i < frames.length(); i++) {
                    JSONObject frame = frames.getJSONObject(i);
                    StyleInfo.FrameInfo frameInfo = new StyleInfo.FrameInfo();
                    frameInfo.time = frame.optInt("time", 0);
                    // The picture name is resolved beside config.json. For example,
                    // /x/style/config.json with "1.png" gives /x/style/1.png.
                    frameInfo.pic = new File(config.getParentFile(), frame.getString("pic")).getAbsolutePath();
                    // Frames are keyed by time, so a later frame with the same time replaces an
                    // earlier one.
                    info.frameArray.put(frameInfo.time, frameInfo);
                }
            }
        } catch (JSONException e) {
            // A frame without "pic" throws here. Fields and frames read before it are kept, and
            // the rest are skipped.
            Log.e(TAG, "getConfig: " + e.getMessage());
        }
    }
}
