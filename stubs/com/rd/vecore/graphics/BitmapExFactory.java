package com.rd.vecore.graphics;

import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.InputStream;

/**
 * Part of the stand-in for the engine's own drawing layer (com.rd.vecore.graphics, native, can't be
 * had): decoding through the platform's BitmapFactory.
 */
public class BitmapExFactory {

    public static class Options extends BitmapFactory.Options {
    }

    public static BitmapEx decodeFile(String pathName) {
        return decodeFile(pathName, null);
    }

    /** null when nothing was decoded (also with inJustDecodeBounds, which fills the sizes only) */
    public static BitmapEx decodeFile(String pathName, Options opts) {
        return BitmapEx.createBitmap(BitmapFactory.decodeFile(pathName, opts));
    }

    public static BitmapEx decodeStream(InputStream is, Rect outPadding, Options opts) {
        return BitmapEx.createBitmap(BitmapFactory.decodeStream(is, outPadding, opts));
    }
}
