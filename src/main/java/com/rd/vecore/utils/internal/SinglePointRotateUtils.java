/*
 * Geometry and text-layout helpers for the rotating caption box. They cover point rotation and
 * line intersection for corner math, rendering a drawable to a bitmap, line counting and
 * splitting, fitting a font size to a height or a box, and nine-patch stretching of a caption
 * background. All methods are static and keep no state. The two size fitters change the given
 * paint's text size in place.
 */
package com.rd.vecore.utils.internal;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.rd.vecore.ui.SinglePointRotate;

import java.util.ArrayList;
import java.util.List;

/**
 * 字幕框（SinglePointRotate）的几何与文字排版计算
 */
public class SinglePointRotateUtils {

    /**
     * 点 p 绕 center 旋转 angle 度
     */
    public static Point rotatePoint(Point center, Point p, float angle) {
        // Standard 2D rotation about center, rounded to whole pixels; with y pointing down on
        // screen, a positive angle turns clockwise. Example: center (0,0), p (10,0) and 90 degrees
        // give (0,10).
        double rad = Math.toRadians(angle);
        double cos = Math.cos(rad);
        double sin = Math.sin(rad);
        double dx = p.x - center.x;
        double dy = p.y - center.y;
        return new Point((int) Math.round(center.x + dx * cos - dy * sin),
                (int) Math.round(center.y + dx * sin + dy * cos));
    }

    /**
     * 直线 a1-a2 与直线 b1-b2 的交点（如矩形两条对角线的交点即中心）；平行时取 a1、a2 的中点
     */
    public static Point intersects(Point a1, Point a2, Point b1, Point b2) {
        // Determinant of the two direction vectors, computed in double so products of large ints
        // do not overflow; zero means the lines are parallel or the same.
        double d = (double) (a1.x - a2.x) * (b1.y - b2.y) - (double) (a1.y - a2.y) * (b1.x - b2.x);
        if (d == 0) {
            // Parallel case: the midpoint of a1 and a2 using integer division, so (0,0) and (5,0)
            // give (2,0).
            return new Point((a1.x + a2.x) / 2, (a1.y + a2.y) / 2);
        }
        // Solves the two line equations by Cramer's rule. Example: the diagonals (0,0)-(10,10) and
        // (0,10)-(10,0) give d -200, a 0, b -100, and meet at (5,5).
        double a = (double) a1.x * a2.y - (double) a1.y * a2.x;
        double b = (double) b1.x * b2.y - (double) b1.y * b2.x;
        double x = (a * (b1.x - b2.x) - (a1.x - a2.x) * b) / d;
        double y = (a * (b1.y - b2.y) - (a1.y - a2.y) * b) / d;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    /**
     * 把图形画成 width × height 的图片
     */
    public static Bitmap drawableToBitmap(GradientDrawable drawable, int width, int height) {
        // Width and height must be positive for createBitmap. The drawable's bounds are left set
        // to the bitmap size afterward.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 文字行数（按换行符，至少 1）
     */
    public static int getLines(String text) {
        // Null or empty text counts as one line.
        if (text == null || text.isEmpty()) {
            return 1;
        }
        // Limit -1 keeps trailing empty strings, so a trailing newline adds a line: "a\nb\n"
        // counts as 3.
        return text.split("\n", -1).length;
    }

    /**
     * 是否为单列竖排文字：多于一行且每行只有一个字
     */
    public static boolean isSingleLineVer(String text) {
        if (text == null) {
            return false;
        }
        // Examples: "上\n下" is true, "上下" is false because it has one line, and "上\n\n下" is false
        // because the empty middle line has zero code points. Counting code points lets a
        // surrogate pair count as one character.
        String[] lines = text.split("\n", -1);
        if (lines.length < 2) {
            return false;
        }
        for (String line : lines) {
            if (line.codePointCount(0, line.length()) != 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * 设置字号，使一行文字的高度不超过 height；bounds 返回该字号下一行文字的范围
     */
    public static void getDrawTextSize(TextPaint paint, int height, Rect bounds) {
        // Starts with the font size equal to height, then rescales by height over the measured
        // line height until the line fits. It runs at most 50 rounds and never goes below size 1.
        // Example: if a font's line is 1.17 × size, 40 gives 46.8, and rescaling gives about 34.2,
        // whose line is about 40.
        float size = Math.max(1, height);
        paint.setTextSize(size);
        for (int i = 0; i < 50; i++) {
            android.graphics.Paint.FontMetrics fm = paint.getFontMetrics();
            float textHeight = fm.descent - fm.ascent;
            if (textHeight <= height || size <= 1) {
                break;
            }
            size = Math.max(1, size * height / textHeight);
            paint.setTextSize(size);
        }
        android.graphics.Paint.FontMetrics fm = paint.getFontMetrics();
        // The width is that of the character 中 at the chosen size, and the height is the
        // rounded-up line height.
        bounds.set(0, 0, (int) paint.measureText("中"), (int) Math.ceil(fm.descent - fm.ascent));
    }

    /**
     * 按换行符和最大宽度拆成多行
     */
    public static List<String> splitText(String text, TextPaint paint, int maxWidth) {
        List<String> lines = new ArrayList<>();
        if (text == null) {
            return lines;
        }
        for (String paragraph : text.split("\n", -1)) {
            // A paragraph that fits is kept whole, including an empty one, and so is every
            // paragraph when maxWidth is 0 or less.
            if (maxWidth <= 0 || paint.measureText(paragraph) <= maxWidth) {
                lines.add(paragraph);
                continue;
            }
            int start = 0;
            while (start < paragraph.length()) {
                // breakText counts how many characters from start fit in maxWidth. If not even one
                // fits, one character is taken anyway so the loop always moves forward.
                int count = paint.breakText(paragraph, start, paragraph.length(), true, maxWidth, null);
                if (count <= 0) {
                    count = 1;
                }
                lines.add(paragraph.substring(start, start + count));
                start += count;
            }
        }
        return lines;
    }

    /**
     * 调整字号，使文字在 width × height 内按对齐方式排版后放得下
     */
    public static void getTSize(int width, int height, CharSequence text, TextPaint paint, Layout.Alignment alignment) {
        if (width <= 0 || height <= 0 || text == null) {
            return;
        }
        // Starts with the font size equal to height and shrinks by 10% per round, for example 100,
        // 90, 81. It stops after 60 rounds or at size 1. The early return above leaves the paint
        // untouched.
        float size = Math.max(1, height);
        paint.setTextSize(size);
        for (int i = 0; i < 60 && size > 1; i++) {
            // Lays the text out at the given width with no extra spacing; wrapping handles the
            // width, so only the total height is compared.
            StaticLayout layout = new StaticLayout(text, paint, width, alignment, 1.0f, 0f, false);
            if (layout.getHeight() <= height) {
                break;
            }
            size = Math.max(1, size * 0.9f);
            paint.setTextSize(size);
        }
    }

    /**
     * 按九宫格拉伸字幕背景：ninePitch 为四边不拉伸的宽度，目标大小为 (width + addWidth) × (height + addHeight)。
     * 保存状态与预览状态画法相同
     */
    public static Bitmap draw9PNGBg(int width, int height, SinglePointRotate.CaptionState state, Bitmap src,
                                    Rect ninePitch, int addWidth, int addHeight) {
        // The output is at least 1×1 even when the additions make a side zero or negative, and a
        // null src returns this blank transparent bitmap.
        int dstW = Math.max(1, width + addWidth);
        int dstH = Math.max(1, height + addHeight);
        Bitmap out = Bitmap.createBitmap(dstW, dstH, Bitmap.Config.ARGB_8888);
        if (src == null) {
            return out;
        }
        Canvas canvas = new Canvas(out);
        int sw = src.getWidth();
        int sh = src.getHeight();
        // Each inset is capped at half of its source side, so opposite insets never overlap in the
        // source.
        int l = ninePitch != null ? Math.min(ninePitch.left, sw / 2) : 0;
        int t = ninePitch != null ? Math.min(ninePitch.top, sh / 2) : 0;
        int r = ninePitch != null ? Math.min(ninePitch.right, sw / 2) : 0;
        int b = ninePitch != null ? Math.min(ninePitch.bottom, sh / 2) : 0;
        // Grid edges: the corners keep their source size while the middle row and column stretch.
        // Example: a 30×30 source with insets of 10 and a 100×50 target maps the source's middle
        // band 10 to 20 onto 10 to 90 wide and 10 to 40 tall.
        int[] sx = {0, l, sw - r, sw};
        int[] sy = {0, t, sh - b, sh};
        int[] dx = {0, l, dstW - r, dstW};
        int[] dy = {0, t, dstH - b, dstH};
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                // Skips empty cells. For example, zero insets leave only the centre cell, and a
                // target smaller than the insets drops the middle band.
                if (sx[j + 1] > sx[j] && sy[i + 1] > sy[i] && dx[j + 1] > dx[j] && dy[i + 1] > dy[i]) {
                    canvas.drawBitmap(src, new Rect(sx[j], sy[i], sx[j + 1], sy[i + 1]),
                            new Rect(dx[j], dy[i], dx[j + 1], dy[i + 1]), null);
                }
            }
        }
        return out;
    }
}
