/*
 * Renders text items as transparent PNG overlays the size of the video and wraps each as a
 * subtitle timed from its millisecond start and end. onExport copies the words, draws each one on
 * a pool thread through export, collects the non-null results, and passes the whole list to the
 * callback in onEnd. Positions are fractions of the frame, and text size is scaled from the
 * on-screen layout width to the video width.
 */
package com.rd.reson8.shoot.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import com.rd.lib.utils.ThreadPoolUtils;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.model.WordInfo;
import com.rd.vecore.models.SubtitleObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 把编辑页上的文字画成与画面同大的透明图片，做成字幕（时间取 WordInfo 的 start/end 毫秒）
 */
public class SubExportUtils {

    private Context mContext;
    private ArrayList<WordInfo> mList;
    private int mLayoutWidth;
    private int mLayoutHeight;

    public SubExportUtils(Context context, ArrayList<WordInfo> list, int layoutWidth, int layoutHeight) {
        mContext = context;
        // Copied so later changes to the caller's list do not affect an export.
        mList = new ArrayList<>(list);
        // At least 1, because export divides by the layout width.
        mLayoutWidth = Math.max(1, layoutWidth);
        mLayoutHeight = Math.max(1, layoutHeight);
    }

    public void onExport(final int videoWidth, final int videoHeight, final IExportSub callback, ArrayList<WordInfo> list) {
        // A non-null list replaces the constructor's list for this export only, and it is copied
        // as well.
        final ArrayList<WordInfo> words = list != null ? new ArrayList<>(list) : mList;
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            // Filled on the pool thread and handed over only in onEnd; it is empty if every item
            // was skipped.
            ArrayList<SubtitleObject> result = new ArrayList<>();

            @Override
            public void onBackground() {
                for (WordInfo info : words) {
                    SubtitleObject sub = export(info, videoWidth, videoHeight);
                    if (sub != null) {
                        result.add(sub);
                    }
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
                if (callback != null) {
                    callback.onSub(result);
                }
            }
        });
    }

    /**
     * 文字按保存的中心、角度、缩放画在画面大小的图上
     */
    SubtitleObject export(WordInfo info, int videoWidth, int videoHeight) {
        // Empty text or a non-positive frame size yields null, and onExport then leaves the item
        // out.
        if (TextUtils.isEmpty(info.getText()) || videoWidth <= 0 || videoHeight <= 0) {
            return null;
        }
        Bitmap bmp = Bitmap.createBitmap(videoWidth, videoHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(info.getTextColor());
        // Example: layout width 720 and video width 1080 give 1.5, so text size 0 falls back to 40
        // and becomes 60, and a disf of 2 doubles that to 120.
        float scale = videoWidth / (float) mLayoutWidth;
        float size = (info.getTextSize() > 0 ? info.getTextSize() : 40) * scale * (info.getDisf() > 0 ? info.getDisf() : 1);
        paint.setTextSize(size);
        paint.setTextAlign(Paint.Align.CENTER);
        if (info.getShadowColor() != 0) {
            paint.setShadowLayer(2, 1, 1, info.getShadowColor());
        }
        // centerxy holds fractions of the frame: 0.5 and 0.25 on a 1080 by 1920 video put the
        // center at 540, 480.
        float cx = info.getCenterxy()[0] * videoWidth;
        float cy = info.getCenterxy()[1] * videoHeight;
        canvas.save();
        // Rotation pivots on the text center, and save/restore keeps it from carrying past this
        // draw.
        canvas.rotate(info.getRotateAngle(), cx, cy);
        // ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // until the glyphs sit vertically centered on cy.
        canvas.drawText(info.getText(), cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
        canvas.restore();
        String path = RecorderAPIImpl.getInstance().getSubFileName();
        try {
            FileOutputStream out = new FileOutputStream(path);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The bitmap is recycled whether writing succeeded or not; only the file on disk
            // remains.
            bmp.recycle();
        }
        SubtitleObject sub = new SubtitleObject(path, videoWidth, videoHeight, videoWidth, videoHeight);
        // Milliseconds become seconds: start 1500 and end 4000 give 1.5 to 4.0.
        sub.setTimelineRange(info.getStart() / 1000f, info.getEnd() / 1000f);
        return sub;
    }
}
