/*
 * parse turns the data source into danmaku: it reads the whole stream as one UTF-8 string, parses
 * it as a JSON array, and builds one item per entry through the context's factory. mDataSource,
 * mContext and mTimer come from the base parser, so they must be set up before parse runs.
 */
package com.rd.reson8.bili;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Reads danmaku from the JSON the bili loader hands over (assets/bilii.json): an array of
 * {"time": seconds, "type": danmaku type (1 = scrolling), "size": text size, "color": RGB,
 * "text": string}. Entries without text are skipped; a malformed file gives an empty list.
 */
public class RdBiliDanmukuParser extends BaseDanmakuParser {

    @Override
    protected IDanmakus parse() {
        Danmakus danmakus = new Danmakus();
        // A missing or non-stream source gives an empty collection, not null, so the caller always
        // gets a list.
        if (mDataSource == null || !(mDataSource.data() instanceof InputStream)) {
            return danmakus;
        }
        try {
            JSONArray array = new JSONArray(read((InputStream) mDataSource.data()));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // optString gives "" for a missing key, so entries without text are skipped.
                String text = item.optString("text");
                if (text.length() == 0) {
                    continue;
                }
                // A missing type defaults to scrolling; when the factory returns null for a type,
                // that entry is skipped.
                BaseDanmaku danmaku = mContext.mDanmakuFactory.createDanmaku(item.optInt("type", BaseDanmaku.TYPE_SCROLL_RL), mContext);
                if (danmaku == null) {
                    continue;
                }
                danmaku.text = text;
                // Seconds become milliseconds, so 12.5 gives 12500.
                danmaku.setTime((long) (item.optDouble("time", 0) * 1000));
                danmaku.textSize = (float) item.optDouble("size", 25);
                // Forcing the top byte to FF makes every colour opaque: 0xFF0000 becomes
                // 0xFFFF0000, and any alpha in the file is overridden.
                danmaku.textColor = item.optInt("color", 0xFFFFFF) | 0xFF000000;
                // The index is the array position, so skipped entries leave gaps in it.
                danmaku.index = i;
                danmaku.setTimer(mTimer);
                danmakus.addItem(danmaku);
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        return danmakus;
    }

    /**
     * Copies in 4096-byte chunks and decodes only at the end, so a multi-byte character split
     * across chunks is still decoded whole.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
