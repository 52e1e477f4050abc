/*
 * Shows one MusicInfo as a row in a FlexibleAdapter list: title, author, duration, collect button,
 * selection and playback status, and a cover image. bindViewHolder fills the row from the model
 * and asks the IMusicFragment whether music is loading or playing, and
 * ItemViewHolder.toggleActivation redraws the same status when the selection changes. A cover is
 * read on a pool thread from the file's embedded picture and stored in this item's LRU cache. A
 * main-thread Handler message then asks the fragment to refresh the adapter, so the next bind
 * finds the cached cover. The rotate animation is static and shared by every instance.
 */
package com.rd.reson8.ui.music.holders;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.LruCache;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.BitmapUtils;
import com.rd.reson8.common.utils.DateTimeUtils;
import com.rd.reson8.common.utils.ThreadPoolUtils;
import com.rd.reson8.tcloud.model.MusicInfo;
import com.rd.reson8.tcloud.repository.Listener.UserActionListener;
import com.rd.reson8.ui.hMusic.IMusicFragment;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

@Deprecated
public class MusicInfoHolder extends AbstractItemHolder<MusicInfo, MusicInfoHolder.ItemViewHolder> {
    /**
     * Created by the first instance and reused by all later ones, so every loading row runs the
     * same animation object.
     */
    private static RotateAnimation mRotateAnimation;
    private IMusicFragment mIMusicFragment;
    /**
     * Keyed by the music file path; each instance builds its own cache in initCache.
     */
    private LruCache<String, CoverInfo> mMemoryCache;
    private Handler mHandler;
    private final int MEDIA_COVER_PREPARE = 201;

    public MusicInfoHolder(MusicInfo model, IMusicFragment iMusicFragment) {
        super(model);
        mIMusicFragment = iMusicFragment;
        setSwipeable(true);
        initCache();
        // Bound to the main looper, so a message sent from the cover-loading pool thread makes its
        // refreshAdapter call on the UI thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                switch (msg.what) {
                    case MEDIA_COVER_PREPARE:// cover loaded, refresh the list
                        // The refresh is skipped while this item has no view holder attached.
                        if (getViewHolder() != null) {
                            MusicInfoHolder.this.mIMusicFragment.refreshAdapter();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        if (mRotateAnimation == null) {
            // Turns from 360 down to 1 degree about the view's centre, i.e. counter-clockwise, one
            // turn per 1000 ms, repeating without end.
            mRotateAnimation = new RotateAnimation(360, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            mRotateAnimation.setRepeatCount(Animation.INFINITE);
            mRotateAnimation.setDuration(1000);
        }

    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_music_info;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, final FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(final FlexibleAdapter adapter, final ItemViewHolder holder, final int position, List<Object> payloads) {
        holder.tvMusicAuthor.setText(getModel().getAuthor());
        holder.tvMusicName.setText(getModel().getTitle());
        // Duration is held in seconds as a float and is converted to milliseconds for formatting,
        // e.g. 3.5f becomes 3500 ms.
        holder.tvMusicDuration.setText(DateTimeUtils.stringForTime((long) (getModel().getDuration() * 1000.0F)));
        if (getModel().isCollect()) {
            holder.ivMusicCollect.setImageResource(R.drawable.btn_music_collect_p);
        } else {
            holder.ivMusicCollect.setImageResource(R.drawable.btn_music_collect_n);
        }
        holder.rlSelectedBottom.setVisibility(adapter.isSelected(position) ? View.VISIBLE : View.GONE);
        // Status icon rules: a selected row shows a spinning loading icon while music loads, a
        // pause icon while playing and a play icon otherwise; an unselected row always shows a
        // still play icon. toggleActivation repeats these rules and has to stay in step with them.
        if (adapter.isSelected(position)) {
            if (mIMusicFragment.isMusicLoading()) {
                holder.rlSelectedBottom.setVisibility(View.VISIBLE);
                holder.mIvMusicStatus.setImageResource(R.drawable.btn_music_loading);
                holder.mIvMusicStatus.startAnimation(mRotateAnimation);
            } else {
                if (mIMusicFragment.isPlaying()) {
                    holder.mIvMusicStatus.setImageResource(R.drawable.btn_music_pause);
                    holder.mIvMusicStatus.clearAnimation();
                } else {
                    holder.mIvMusicStatus.setImageResource(R.drawable.btn_music_play);
                    holder.mIvMusicStatus.clearAnimation();
                }
            }
        } else {
            holder.mIvMusicStatus.setImageResource(R.drawable.btn_music_play);
            holder.mIvMusicStatus.clearAnimation();
        }
        // Both listeners are set again on every bind, so they act on this item's model rather than
        // on whatever the recycled row showed before.
        holder.rlSelectedBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIMusicFragment.onConfirmMusic(getModel());
            }
        });
        holder.ivMusicCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The requested state is the inverse of the current one, but the model and icon
                // change only in onSuccess, so a failed request leaves both as they were.
                final boolean collect = !getModel().isCollect();
                ServiceLocator.getInstance(v.getContext()).getUserRepository().collectMusic(collect, getModel().getMid(), new UserActionListener() {
                    @Override
                    public void onSuccess(String module) {
                        getModel().setCollect(collect);
                        if (getModel().isCollect()) {
                            holder.ivMusicCollect.setImageResource(R.drawable.btn_music_collect_p);
                        } else {
                            holder.ivMusicCollect.setImageResource(R.drawable.btn_music_collect_n);
                        }
                    }

                    @Override
                    public void onFailed(String module) {

                    }
                });
            }
        });
        // Rows without a music URL get no collect button.
        if (getModel().getMusicUrl() == null) {
            holder.ivMusicCollect.setVisibility(View.GONE);
        } else {
            holder.ivMusicCollect.setVisibility(View.VISIBLE);
        }
        // On the first bind for a path this returns null and starts a background load; a cached
        // entry whose isExist is false means no embedded picture was found, and both cases fall
        // through to the icon URL.
        CoverInfo coverInfo = getCoverBitmap(getModel().getMusicPath());
        if (coverInfo != null && coverInfo.isExist) {
            holder.ivMusicCover.setImageBitmap(coverInfo.cover);
        } else {
            // A null or empty icon URL gives the default cover drawable; any other value is loaded
            // by the SimpleDraweeView from that URL.
            if (getModel().getMusicIconUrl() == null || getModel().getMusicIconUrl().isEmpty() || getModel().getMusicIconUrl().equals("")) {
                holder.ivMusicCover.setImageResource(R.drawable.music_cover_default);
            } else {
                holder.ivMusicCover.setImageURI(getModel().getMusicIconUrl());
            }
        }
    }

    /**
     * Not static, so it can read the outer item's fragment and the shared rotate animation.
     */
    class ItemViewHolder extends FlexibleViewHolder {
        @BindView(R.id.ivMusicCover)
        SimpleDraweeView ivMusicCover;
        @BindView(R.id.tvMusicName)
        TextView tvMusicName;
        @BindView(R.id.tvMusicAuthor)
        TextView tvMusicAuthor;
        @BindView(R.id.tvMusicDuration)
        TextView tvMusicDuration;
        @BindView(R.id.ivMusicCollect)
        ImageView ivMusicCollect;
        @BindView(R.id.rlMusicSelectedStatus)
        RelativeLayout rlSelectedBottom;
        @BindView(R.id.ivMusicStatus)
        ImageView mIvMusicStatus;

        public ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }

        @Override
        public void toggleActivation() {
            super.toggleActivation();
            // Same status rules as bindViewHolder, applied when the adapter toggles this row's
            // selection; deselecting also hides the selection panel.
            if (mAdapter.isSelected(getAdapterPosition())) {
                if (mIMusicFragment.isMusicLoading()) {
                    rlSelectedBottom.setVisibility(View.VISIBLE);
                    mIvMusicStatus.setImageResource(R.drawable.btn_music_loading);
                    mIvMusicStatus.startAnimation(mRotateAnimation);
                } else {
                    if (mIMusicFragment.isPlaying()) {
                        mIvMusicStatus.setImageResource(R.drawable.btn_music_pause);
                        mIvMusicStatus.clearAnimation();
                    } else {
                        mIvMusicStatus.setImageResource(R.drawable.btn_music_play);
                        mIvMusicStatus.clearAnimation();
                    }
                }
            } else {
                rlSelectedBottom.setVisibility(View.GONE);
                mIvMusicStatus.setImageResource(R.drawable.btn_music_play);
                mIvMusicStatus.clearAnimation();
            }


        }
    }

    /**
     * cover stays null and isExist stays false unless an embedded picture was decoded.
     */
    private class CoverInfo {
        Bitmap cover;
        boolean isExist = false;
    }

    /**
     * Sets up the in-memory cover cache, sized to an eighth of the maximum heap.
     */
    private void initCache() {
        // The cache limit is in bytes, because sizeOf counts bitmap bytes: a 256 MB heap gives a
        // 32 MB cache. Entries with no usable bitmap count as 0 and so never push others out.
        final int maxMemory = (int) Runtime.getRuntime().maxMemory();
        final int cacheSize = maxMemory / 8;

        mMemoryCache = new LruCache<String, CoverInfo>(cacheSize) {
            @Override
            protected int sizeOf(String key, CoverInfo bitmap) {
                // size of an entry is the byte count of its cover bitmap
                return (bitmap != null && bitmap.cover != null && !bitmap.cover.isRecycled()) ? bitmap.cover.getByteCount() : 0;
            }

            @Override
            protected void entryRemoved(boolean evicted, String key, CoverInfo oldValue, CoverInfo newValue) {
                // A removed or replaced entry has its bitmap recycled, so no other code may keep
                // using a bitmap after it leaves the cache.
                super.entryRemoved(evicted, key, oldValue, newValue);
                // recycle the bitmap of the removed entry
                if (oldValue != null && oldValue.cover != null && !oldValue.cover.isRecycled()) {
                    oldValue.cover.recycle();
                }
            }
        };

    }

    private void addBitmapToMemoryCache(String musicPath, CoverInfo coverInfo) {
        // The check and the put are made under the cache's lock, and an entry already stored for
        // the path is kept, so when several loads for one path finish, the first result wins.
        synchronized (mMemoryCache) {
            if (getBitmapFromMemCache(musicPath) == null && coverInfo != null) {
                mMemoryCache.put(musicPath, coverInfo);
            }
        }
    }

    private CoverInfo getBitmapFromMemCache(String musicPath) {
        return mMemoryCache.get(musicPath);
    }

    /**
     * Returns the cached entry or null; a null or empty path returns null and loads nothing. Each
     * bind that misses the cache starts another load, and only the first result is stored.
     */
    public CoverInfo getCoverBitmap(final String filePath) {
        if (filePath == null || filePath.isEmpty() || filePath.equals("")) {
            return null;
        }
        CoverInfo coverInfo = getBitmapFromMemCache(filePath);
        if (coverInfo == null) {
            // load the embedded cover in the background, then refresh the list
            ThreadPoolUtils.executeEx(new Runnable() {
                @Override
                public void run() {
                    CoverInfo coverInfo = new CoverInfo();
                    MediaMetadataRetriever retr = new MediaMetadataRetriever();
                    try {
                        // An unreadable path throws here; the catch leaves isExist false and the
                        // empty entry is still cached, so that path is not read again.
                        retr.setDataSource(filePath);
                        byte[] imgByte = retr.getEmbeddedPicture();
                        if (imgByte != null) {
                            Bitmap srcBitmap = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);
                            // The decoded picture is passed to BitmapUtils.getBitmap with 200 and
                            // 200, and the result is what the row displays.
                            coverInfo.cover = BitmapUtils.getBitmap(srcBitmap, 200, 200);
                            coverInfo.isExist = true;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        coverInfo.isExist = false;
                    } finally {
                        try {
                            // Released in finally so the retriever is freed whether or not reading
                            // succeeded.
                            retr.release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Stored even when no cover was found, so later binds use the fallback image
                    // instead of reading the file again.
                    addBitmapToMemoryCache(filePath, coverInfo);
                    mHandler.sendEmptyMessage(MEDIA_COVER_PREPARE);
                }
            });
        }
        return coverInfo;
    }

}
