/*
 * Plays SVGA gift animations in one SVGAImageView and keeps a local copy of each animation file.
 * loadAnimation stops the current playback and looks for a cached file in the gift-cache folder
 * under the external cache dir. It then parses either that file's stream or the remote URL, using
 * a parser whose downloader fetches over OkHttp on a thread pool. The shared parseCompletion
 * callback then starts a background download of the URL into the cache and plays the parsed
 * animation three times. mCurAnimationPath links these steps, so the file cached is whichever URL
 * the latest loadAnimation call received.
 */
package com.rd.reson8.player.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.rd.downfile.utils.DownLoadUtils;
import com.rd.downfile.utils.IDownFileListener;
import com.rd.lib.utils.ThreadPoolUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class GiftHandler {
    String TAG = GiftHandler.class.getSimpleName();
    private SVGAImageView svgaPlayer = null;
    private Context mContext;

    public GiftHandler(Context context) {
        mContext = context;
        svgaPlayer = new SVGAImageView(mContext);
    }

    public GiftHandler(Context context, SVGAImageView svgaImageView) {
        mContext = context;
        svgaPlayer = svgaImageView;
    }

    public View getGiftView() {
        return svgaPlayer;
    }

    public void stopAnimation() {
        svgaPlayer.stopAnimation(true);
    }

    public void pauseAnimation() {
        svgaPlayer.pauseAnimation();
    }

    public void startAnimation() {
        svgaPlayer.startAnimation();
    }

    public void loadAnimation(String mAnimationUrl) {
        // Clears the old animation before the new parse, so the previous gift does not keep
        // playing while the next one loads.
        svgaPlayer.stopAnimation(true);

        // A fresh parser is made for each load, and each one gets the OkHttp downloader from
        // resetDownloader.
        SVGAParser parser = new SVGAParser(mContext);
        //这里需要重置downloader
        resetDownloader(parser);

        InputStream is = null;
        String cachePath = getCache(mAnimationUrl);
        String urlPath = mAnimationUrl;
        // When a cached copy exists, urlPath becomes a local file path that does not start with
        // http, so the stream branch below is taken instead of a network fetch.
        if (cachePath != null) {
            urlPath = cachePath;
            try {
                is = new FileInputStream(urlPath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        try {
            if (!TextUtils.isEmpty(urlPath)) {
                // Stores the original URL, not the cache path, because onComplete uses it to name
                // and fetch the cache file.
                mCurAnimationPath = mAnimationUrl;
                if (urlPath.startsWith("http")) {
                    //解析动画
                    parser.parse(new URL(urlPath), parseCompletion);
                } else if (is != null) {
                    parser.parse(is, "", parseCompletion);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private String mCurAnimationPath;

    private void setCache(String url) {
        File dir = new File(mContext.getExternalCacheDir(), "gift-cache");
        if (!dir.exists()) {
            dir.mkdir();
        }
        // The cache file name is the URL with every slash removed, so a/b/c.svga becomes abc.svga;
        // getCache must build the name the same way to find it.
        String fileName = url.replace("/", "");
        File file = new File(dir, fileName);
        // Downloads only when no file of that name exists yet; the listener callbacks do nothing,
        // so the download runs without feedback.
        if (!file.exists()) {

            final DownLoadUtils downLoadUtils = new DownLoadUtils(mContext, 0, url, file.getPath());
            downLoadUtils.DownFile(new IDownFileListener() {
                @Override
                public void Finished(long id, String filePaht) {
                }

                @Override
                public void onProgress(long id, int progress) {

                }

                @Override
                public void Canceled(long id) {
                }
            });
        }
    }

    /**
     * Returns the path of the cached file, or null when it has not been downloaded yet.
     */
    private String getCache(String url) {
        File dir = new File(mContext.getExternalCacheDir(), "gift-cache");
        String fileName = url.replace("/", "");
        File file = new File(dir, fileName);
        if (!file.exists()) {
            return null;
        } else {
            return file.getPath();
        }
    }

    private void startAnimation(SVGAVideoEntity videoItem) {
        SVGADrawable drawable = new SVGADrawable(videoItem);
        svgaPlayer.setImageDrawable(drawable);
        svgaPlayer.setLoops(3);
        svgaPlayer.startAnimation();
    }

    SVGAParser.ParseCompletion parseCompletion = new SVGAParser.ParseCompletion() {
        @Override
        public void onComplete(@NotNull SVGAVideoEntity videoItem) {
            // Caches before playing, using the URL stored by the latest loadAnimation call.
            setCache(mCurAnimationPath);
            startAnimation(videoItem);
        }

        @Override
        public void onError() {

        }
    };

    /**
     * Replaces the parser's downloader so remote files are fetched with OkHttp on ThreadPoolUtils
     * threads, with a 15 second read timeout and a 20 second write timeout. complete receives the
     * response body stream, and an IOException from the call is passed to failure.
     */
    private void resetDownloader(final SVGAParser parser) {
        parser.setFileDownloader(new SVGAParser.FileDownloader() {
            @Override
            public void resume(final URL url, final Function1<? super InputStream, Unit> complete, final Function1<? super Exception, Unit> failure) {
                ThreadPoolUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                                .readTimeout(15, TimeUnit.SECONDS)
                                .writeTimeout(20, TimeUnit.SECONDS);
                        OkHttpClient client = builder.build();
                        Request request = new Request.Builder()
                                .url(url)
                                .get()
                                .build();
                        Response response = null;
                        try {
                            response = client.newCall(request).execute();
                            complete.invoke(response.body().byteStream());
                        } catch (IOException e) {
                            e.printStackTrace();
                            failure.invoke(e);
                        }
                    }
                });

            }
        });
    }

    public void onDestroy() {
        // Stops and clears the player, then asks the VM to run garbage collection and pending
        // finalizers.
        svgaPlayer.stopAnimation(true);
        System.gc();
        System.runFinalization();
    }
}
