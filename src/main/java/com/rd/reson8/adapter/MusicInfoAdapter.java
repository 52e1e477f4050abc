/*
 * Shows a list of MusicInfo entries in a RecyclerView, each row with title, author, formatted
 * duration and a cover read from the audio file's embedded artwork. Binding a row asks
 * getCoverBitmap for the cover; on a cache miss it starts a load through ThreadPoolUtils.executeEx
 * and shows a default drawable meanwhile. The load puts its result into an LruCache keyed by file
 * path and posts MEDIA_COVER_PREPARE to a main-looper Handler, which redraws the whole list so
 * that the next bind finds the cached cover. Item clicks go to the OnItemClickListener with the
 * adapter position.
 */
package com.rd.reson8.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rd.reson8.R;
import com.rd.reson8.common.utils.BitmapUtils;
import com.rd.reson8.common.utils.DateTimeUtils;
import com.rd.reson8.common.utils.ThreadPoolUtils;
import com.rd.reson8.tcloud.model.MusicInfo;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MusicInfoAdapter extends RecyclerView.Adapter<MusicInfoAdapter.ViewHolder> {
    private final int MEDIA_COVER_PREPARE = 201;
    private ArrayList<MusicInfo> mMusicInfoList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private ExecutorService mImageThreadPool = null;
    /**
     * Maps a music file path to its loaded cover; failed loads are stored too, so a file without
     * artwork is not loaded again once its failure is cached.
     */
    private LruCache<String, CoverInfo> mMemoryCache;
    private Handler mHandler;

    public MusicInfoAdapter(Context context, ArrayList<MusicInfo> musicList) {
        mMusicInfoList = musicList;
        mContext = context;
        initCache();
        // The handler is tied to the main looper so the loading task can trigger
        // notifyDataSetChanged, which RecyclerView expects on the UI thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void dispatchMessage(Message msg) {
                // Normal dispatch runs first, then a MEDIA_COVER_PREPARE message refreshes every
                // row; one such message is sent per finished cover load.
                super.dispatchMessage(msg);
                if (msg.what == MEDIA_COVER_PREPARE) {
                    notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * Replaces the list reference and redraws; cached covers stay valid because they are keyed by
     * path, not by position.
     */
    public void setMusicInfo(ArrayList<MusicInfo> musicList) {
        mMusicInfoList = musicList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music_info, parent,
                false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MusicInfo musicInfo = mMusicInfoList.get(position);
        holder.tvMusicName.setText(musicInfo.getTitle());
        holder.tvMusicAuthor.setText(musicInfo.getAuthor());
        // The duration is multiplied by 1000 before formatting, e.g. 3.5 becomes 3500; the cast
        // drops any fraction left after scaling.
        holder.tvMusicDuration.setText(DateTimeUtils.stringForTime((long) (musicInfo.getDuration()
                * 1000)));
        // Gives null while the cover is still loading, so the row shows the default drawable until
        // the refresh sent by the loader rebinds it.
        final CoverInfo coverInfo = getCoverBitmap(musicInfo.getMusicPath());
        // A cached entry with isExist false marks a file without usable artwork and also falls
        // back to the default drawable.
        if (coverInfo != null && coverInfo.isExist) {
            holder.ivMusicCover.setImageBitmap(coverInfo.cover);
        } else {
            holder.ivMusicCover.setImageResource(R.drawable.music_cover_default);
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Returns the cached CoverInfo, or schedules a load and returns null when none is cached; it
     * never waits for the load to finish.
     */
    public CoverInfo getCoverBitmap(final String filePath) {
        CoverInfo coverInfo = getBitmapFromMemCache(filePath);
        if (coverInfo == null) {

            ThreadPoolUtils.executeEx(new Runnable() {
                @Override
                public void run() {
                    CoverInfo coverInfo = new CoverInfo();

                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(filePath);
                        // getEmbeddedPicture gives null when the file has no artwork; reading
                        // embedPic.length then throws, and the catch records isExist as false.
                        byte[] embedPic = retriever.getEmbeddedPicture();
                        // The decoded picture goes through BitmapUtils.getBitmap with 200 and 200
                        // before it is cached.
                        coverInfo.cover = BitmapUtils.getBitmap(BitmapFactory.decodeByteArray(embedPic, 0, embedPic.length),
                                200,
                                200);
                        coverInfo.isExist = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        coverInfo.isExist = false;
                    } finally {
                        try {
                            // Release is wrapped on its own so that a failure here cannot stop the
                            // result from being cached or the refresh from being sent.
                            retriever.release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Both success and failure are cached before the refresh message, so the
                    // rebind after notifyDataSetChanged finds an entry and does not schedule
                    // another load.
                    MusicInfoAdapter.this.addBitmapToMemoryCache(filePath, coverInfo);
                    mHandler.sendEmptyMessage(MEDIA_COVER_PREPARE);
                }
            });


        }
        return coverInfo;
    }

    @Override
    public int getItemCount() {
        return mMusicInfoList.size();
    }

    /**
     * Creates the single-thread executor on the first call and returns the same one after that;
     * the lock keeps two simultaneous first callers from each creating one.
     */
    private ExecutorService getThreadPool() {
        if (mImageThreadPool == null) {
            synchronized (ExecutorService.class) {
                if (mImageThreadPool == null) {
                    mImageThreadPool = Executors.newSingleThreadExecutor();
                }
            }
        }
        return mImageThreadPool;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    /**
     * Result of one cover load: cover holds the bitmap when isExist is true and stays null when
     * loading failed.
     */
    private class CoverInfo {
        Bitmap cover;
        boolean isExist = false;
    }

    private void initCache() {
        // The cache budget is one eighth of the heap limit in bytes, e.g. a 256 MB limit gives
        // 33,554,432 bytes.
        final int maxMemory = (int) Runtime.getRuntime().maxMemory();
        final int cacheSize = maxMemory / 8;
        mMemoryCache = new LruCache<String, CoverInfo>(cacheSize) {
            @Override
            protected int sizeOf(String key, CoverInfo value) {
                // Weighs an entry by its bitmap's byte count, so an entry without a live bitmap,
                // such as a failed load, costs 0 toward the budget.
                if (value != null && value.cover != null && !value.cover.isRecycled()) {
                    return value.cover.getByteCount();
                } else {
                    return 0;
                }
            }

            @Override
            protected void entryRemoved(boolean evicted, String key, CoverInfo oldValue, CoverInfo
                    newValue) {
                // Whenever an entry leaves the cache, by eviction or by replacement, its bitmap is
                // recycled unless that has already happened.
                super.entryRemoved(evicted, key, oldValue, newValue);
                if (oldValue != null && oldValue.cover != null && !oldValue.cover.isRecycled()) {
                    oldValue.cover.recycle();
                }
            }
        };
    }

    private void addBitmapToMemoryCache(String key, CoverInfo coverInfo) {
        // Stores only when the key is absent, so when two loads for one path finish, the first
        // result stays and entryRemoved never recycles it for a duplicate.
        if (getBitmapFromMemCache(key) == null && coverInfo != null) {
            mMemoryCache.put(key, coverInfo);
        }
    }

    private CoverInfo getBitmapFromMemCache(String key) {
        return mMemoryCache.get(key);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivMusicCover)
        ImageView ivMusicCover;
        @BindView(R.id.tvMusicName)
        TextView tvMusicName;
        @BindView(R.id.tvMusicAuthor)
        TextView tvMusicAuthor;
        @BindView(R.id.tvMusicDuration)
        TextView tvMusicDuration;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding fills the four view fields before the click listener is attached.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener must be set through setOnItemClickListener before any row is
                    // clicked; getAdapterPosition can give RecyclerView.NO_POSITION (-1) while the
                    // row is being removed.
                    mOnItemClickListener.onClick(getAdapterPosition());
                }
            });
        }
    }
}
