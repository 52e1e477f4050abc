/*
 * Stand-in for SVGAPlayer (com.github.yyued:SVGAPlayer-Android, JitPack only; not served by Maven Central).
 * A renderer stand-in: the parser reads an SVGA file's movie size, frame rate and frame count (1.x zip with
 * movie.spec, or 2.x zlib-packed protobuf); the view steps through those frames at that rate, drawing nothing,
 * and reports steps, repeats and the end to its callback.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Reads SVGA files from assets, streams or URLs; results come back on the main thread. */
public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /** Fetches the bytes of a URL for the parser; replaceable. */
    public static class FileDownloader {
        public void resume(final URL url, final Function1<? super InputStream, Unit> complete,
                           final Function1<? super Exception, Unit> failure) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        connection.setConnectTimeout(20000);
                        InputStream in = connection.getInputStream();
                        try {
                            complete.invoke(in);
                        } finally {
                            in.close();
                        }
                    } catch (Exception e) {
                        failure.invoke(e);
                    }
                }
            }).start();
        }
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FileDownloader fileDownloader = new FileDownloader();

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void setFileDownloader(FileDownloader downloader) {
        this.fileDownloader = downloader;
    }

    /**
     * The asset is opened and parsed on the calling thread, whereas the library does this work on
     * a background thread; here only the result callback is posted to the main thread.
     */
    public void parse(String assetName, ParseCompletion callback) {
        try {
            InputStream in = context.getAssets().open(assetName);
            try {
                parse(in, assetName, callback);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            error(callback);
        }
    }

    /**
     * Every call downloads the URL again, whereas the library first looks for a cached copy of it.
     */
    public void parse(final URL url, final ParseCompletion callback) {
        fileDownloader.resume(url, new Function1<InputStream, Unit>() {
            @Override
            public Unit invoke(InputStream in) {
                parse(in, url.toString(), callback);
                return Unit.INSTANCE;
            }
        }, new Function1<Exception, Unit>() {
            @Override
            public Unit invoke(Exception e) {
                error(callback);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * This stub ignores cacheKey. The library keys its on-disk cache of unpacked movies by it, so
     * here every call parses the bytes again.
     */
    public void parse(InputStream in, String cacheKey, final ParseCompletion callback) {
        final SVGAVideoEntity entity;
        try {
            entity = read(readAll(in));
        } catch (Exception e) {
            error(callback);
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(entity);
            }
        });
    }

    private void error(final ParseCompletion callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError();
            }
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static SVGAVideoEntity read(byte[] data) throws Exception {
        if (data.length > 4 && data[0] == 'P' && data[1] == 'K') {
            return readZip(data);
        }
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!inflater.finished()) {
            int n = inflater.inflate(buf);
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) break;
            out.write(buf, 0, n);
        }
        inflater.end();
        return readMovieEntity(out.toByteArray());
    }

    /** 1.x: a zip whose movie.spec is JSON {"movie": {"viewBox": {width, height}, "fps", "frames"}}. */
    private static SVGAVideoEntity readZip(byte[] data) throws Exception {
        // Only movie.spec is read from the 1.x zip; the image entries, which the library loads as
        // bitmaps, are skipped.
        ZipInputStream zip = new ZipInputStream(new java.io.ByteArrayInputStream(data));
        ZipEntry entry;
        while ((entry = zip.getNextEntry()) != null) {
            if (entry.getName().equals("movie.spec")) {
                JSONObject movie = new JSONObject(new String(readAll(zip), "UTF-8")).getJSONObject("movie");
                JSONObject box = movie.optJSONObject("viewBox");
                return new SVGAVideoEntity(box != null ? box.optDouble("width", 0) : 0,
                        box != null ? box.optDouble("height", 0) : 0, movie.optInt("fps", 20), movie.optInt("frames", 0));
            }
        }
        throw new IOException("no movie.spec");
    }

    /** 2.x: protobuf MovieEntity; field 2 is MovieParams (1 width float, 2 height float, 3 fps, 4 frames). */
    private static SVGAVideoEntity readMovieEntity(byte[] b) throws IOException {
        // Only MovieParams is read. The sprites, images and audio that the library decodes into
        // the entity are skipped, so the entity carries nothing but size, rate and frame count.
        int[] pos = {0};
        while (pos[0] < b.length) {
            long key = varint(b, pos);
            int field = (int) (key >>> 3), wire = (int) (key & 7);
            if (field == 2 && wire == 2) {
                int len = (int) varint(b, pos);
                int end = pos[0] + len;
                float width = 0, height = 0;
                int fps = 20, frames = 0;
                while (pos[0] < end) {
                    long k = varint(b, pos);
                    int f = (int) (k >>> 3), w = (int) (k & 7);
                    if (w == 5) {
                        int bits = (b[pos[0]] & 0xff) | (b[pos[0] + 1] & 0xff) << 8 | (b[pos[0] + 2] & 0xff) << 16 | (b[pos[0] + 3] & 0xff) << 24;
                        pos[0] += 4;
                        if (f == 1) width = Float.intBitsToFloat(bits);
                        else if (f == 2) height = Float.intBitsToFloat(bits);
                    } else if (w == 0) {
                        long v = varint(b, pos);
                        if (f == 3) fps = (int) v;
                        else if (f == 4) frames = (int) v;
                    } else {
                        skip(b, pos, w);
                    }
                }
                return new SVGAVideoEntity(width, height, fps, frames);
            }
            skip(b, pos, wire);
        }
        throw new IOException("no movie params");
    }

    private static long varint(byte[] b, int[] pos) throws IOException {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (pos[0] >= b.length) throw new IOException("truncated");
            int v = b[pos[0]++] & 0xff;
            result |= (long) (v & 0x7f) << shift;
            if ((v & 0x80) == 0) return result;
        }
        throw new IOException("bad varint");
    }

    private static void skip(byte[] b, int[] pos, int wire) throws IOException {
        switch (wire) {
            case 0:
                varint(b, pos);
                break;
            case 1:
                pos[0] += 8;
                break;
            case 2:
                pos[0] += (int) varint(b, pos);
                break;
            case 5:
                pos[0] += 4;
                break;
            default:
                throw new IOException("bad wire type");
        }
    }
}
