/*
 * Renders one music track row in a FlexibleAdapter list. bindViewHolder fills the title, author,
 * duration, use count and cover from the MusicInfo model. It picks text colours for a light or
 * dark background, and it sets the play, pause or loading icon from the adapter's selection and
 * the IMusicCallBack playback state. The inner ItemViewHolder repeats that icon logic in
 * toggleActivation, so a selection change updates the icon without a full rebind. Taps go out
 * through the listener to confirm a track, or to the user repository to collect it; on success the
 * collect callback updates the model and the icon. Each instance also owns a main-thread Handler
 * and an LRU cache of cover bitmaps sized in bytes.
 */
package com.rd.reson8.ui.hMusic.holders;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.common.utils.DateTimeUtils;
import com.rd.reson8.tcloud.model.MusicInfo;
import com.rd.reson8.tcloud.repository.Listener.UserActionListener;
import com.rd.reson8.ui.hMusic.IMusicCallBack;
import com.rd.reson8.ui.hMusic.MusicListDetailActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class MusicInfoHolder extends BaseFenleiHolder<MusicInfo, MusicInfoHolder.ItemViewHolder> {


    /**
     * This is the message code the handler reacts to; any other what value is ignored.
     */
    private final int MEDIA_COVER_PREPARE = 201;
    private Handler mHandler;
    private String TAG = MusicInfoHolder.class.getSimpleName();

    public MusicInfoHolder(MusicInfo bean, IMusicCallBack musicFragmentListener, boolean bgIsBlack) {
        super(bean, musicFragmentListener);
        this.bgIsBlack = bgIsBlack;
        setSwipeable(true);
        initCache();
        // The handler is bound to the main looper, so refreshAdapter runs on the UI thread
        // whichever thread posts the message. The refresh is skipped while no view holder is
        // attached to this item.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                switch (msg.what) {
                    case MEDIA_COVER_PREPARE:
                        if (getViewHolder() != null) {
                            mMusicFragmentListener.refreshAdapter();
                        }
                        break;
                }
            }
        };
    }


    /**
     * The angle runs from 360 down to 1 around the view's centre, with both pivots at 0.5 of its
     * own size, over 1000 ms. It repeats forever, so it stops only when clearAnimation is called.
     * Each call returns a new instance.
     */
    public static RotateAnimation createRotateAnimation() {
        RotateAnimation rotation = new RotateAnimation(360f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setDuration(1000);
        return rotation;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.item_music_info_layout;
    }

    /**
     * The constructor always overwrites this default. Passing false switches the row to a black
     * title and transparent_black secondary text.
     */
    private boolean bgIsBlack = true;

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(final FlexibleAdapter adapter, final ItemViewHolder holder, final int position, List<Object> payloads) {
        int nTextColor = Color.WHITE;
        if (!bgIsBlack) {
            nTextColor = holder.getContentView().getContext().getResources().getColor(R.color.transparent_black);
            holder.tvMusicName.setTextColor(Color.BLACK);
            holder.tvMusicAuthor.setTextColor(nTextColor);
            holder.tvMusicDuration.setTextColor(nTextColor);
        }

        holder.tvMusicAuthor.setText(getModel().getAuthor());
        holder.tvMusicName.setText(getModel().getTitle());
        // The model duration is scaled by 1000 and cast to long before formatting, so a duration
        // of 3 becomes 3000.
        holder.tvMusicDuration.setText(DateTimeUtils.stringForTime((long) (getModel().getDuration() * 1000)));

        if (getModel().isCollect()) {
            holder.ivMusicCollect.setImageResource(R.drawable.btn_music_collect_p);
        } else {
            holder.ivMusicCollect.setImageResource(R.drawable.btn_music_collect_n);
        }

        /* 根据选中与播放状态更新状态图标 */
        holder.mIvUseStatus.setVisibility(adapter.isSelected(position) ? View.VISIBLE : View.GONE);
        // A row that is not selected always shows the play icon. Among selected rows, loading
        // takes priority over playing. Every branch that does not load calls clearAnimation, so a
        // recycled view stops any spin left over from an earlier binding.
        if (adapter.isSelected(position)) {
            if (mMusicFragmentListener.isMusicLoading()) {
                holder.mIvUseStatus.setVisibility(View.VISIBLE);
                holder.mIvMusicStatus.setImageResource(R.drawable.btn_music_loading);
                holder.mIvMusicStatus.startAnimation(createRotateAnimation());
            } else if (mMusicFragmentListener.isPlaying()) {
                holder.mIvMusicStatus.setImageResource(R.drawable.btn_music_pause);
                holder.mIvMusicStatus.clearAnimation();
            } else {
                holder.mIvMusicStatus.setImageResource(R.drawable.btn_music_play);
                holder.mIvMusicStatus.clearAnimation();
            }
        } else {
            holder.mIvMusicStatus.setImageResource(R.drawable.btn_music_play);
            holder.mIvMusicStatus.clearAnimation();
        }
        // The use button hands the currently bound model to the listener. This listener is
        // replaced on every bind.
        holder.mIvUseStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMusicFragmentListener.onConfirmMusic(getModel());
            }
        });

        // Without a music URL, the row hides both the use count and the collect button, so
        // collecting is only offered for tracks that have a URL.
        if (getModel().getMusicUrl() == null) {
            holder.mTvItemBeUsed.setVisibility(View.GONE);
            holder.ivMusicCollect.setVisibility(View.GONE);
        } else {

            if (!bgIsBlack) {
                holder.mTvItemBeUsed.setTextColor(nTextColor);
            }

            holder.mTvItemBeUsed.setText(holder.mTvItemBeUsed.getContext().getString(R.string.be_used_count, "" + getModel().getUseCount()));
            holder.mTvItemBeUsed.setVisibility(View.VISIBLE);
            holder.ivMusicCollect.setVisibility(View.VISIBLE);
            holder.ivMusicCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {

                    // The requested state is the opposite of the model's state at tap time. The
                    // model and icon change only after the repository reports success, so a failed
                    // request leaves both unchanged and only writes a log line.
                    final boolean collect = !getModel().isCollect();
                    ServiceLocator.getInstance(view.getContext()).getUserRepository().collectMusic(collect, getModel().getId(), new UserActionListener() {
                        @Override
                        public void onSuccess(String resultMsg) {
                            getModel().setCollect(collect);
                            if (getModel().isCollect()) {
                                holder.ivMusicCollect.setImageResource(R.drawable.btn_music_collect_p);
                            } else {
                                holder.ivMusicCollect.setImageResource(R.drawable.btn_music_collect_n);
                            }
                            Context context = view.getContext();
                            // When the row sits inside MusicListDetailActivity, this marks that
                            // screen as having changed data; other hosts are left alone.
                            if (context instanceof MusicListDetailActivity) {
                                ((MusicListDetailActivity) context).notifiDataState = true;
                            }
                        }

                        @Override
                        public void onFailed(String errorMsg) {
                            Log.e(TAG, "onFailed: " + errorMsg);
                        }
                    });


                }
            });

        }


        /* 设置音乐的Cover*/
        if (getModel().getMusicIconUrl() != null && !getModel().getMusicIconUrl().isEmpty() && !getModel().getMusicIconUrl().equals("")) {
            // The cover is loaded only for an icon URL that is non-null and non-empty; otherwise
            // the default cover drawable is shown.
            setCover(holder.ivMusicCover, getModel().getMusicIconUrl());
        } else {
            holder.ivMusicCover.setImageResource(R.drawable.music_cover_default);
        }

    }

    /**
     * This class is not static, so toggleActivation can read the enclosing item's
     * mMusicFragmentListener. The matching _ViewBinding class fills its fields during the
     * ButterKnife.bind call in the constructor.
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
        @BindView(R.id.ivMusicStatus)
        ImageView mIvMusicStatus;
        @BindView(R.id.tvItemBeUsed)
        TextView mTvItemBeUsed;
        @BindView(R.id.ivUseStatus)
        TextView mIvUseStatus;


        public ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }

        /**
         * Runs when the adapter toggles this row's activation. It re-reads the selection by
         * adapter position and applies the same icon rules as bindViewHolder. Unlike bind, it
         * forces the use button visible only in the loading case and hides it when the row is
         * unselected. In the other selected cases the button keeps whatever visibility it already
         * had.
         */
        @Override
        public void toggleActivation() {
            super.toggleActivation();
            //如果选中的可以动态设置
            if (mAdapter.isSelected(getAdapterPosition())) {
                if (mMusicFragmentListener.isMusicLoading()) {
                    mIvUseStatus.setVisibility(View.VISIBLE);
                    mIvMusicStatus.setImageResource(R.drawable.btn_music_loading);
                    mIvMusicStatus.startAnimation(createRotateAnimation());
                } else if (mMusicFragmentListener.isPlaying()) {
                    mIvMusicStatus.setImageResource(R.drawable.btn_music_pause);
                    mIvMusicStatus.clearAnimation();
                } else {
                    mIvMusicStatus.setImageResource(R.drawable.btn_music_play);
                    mIvMusicStatus.clearAnimation();
                }
            } else {
                mIvUseStatus.setVisibility(View.GONE);
                mIvMusicStatus.setImageResource(R.drawable.btn_music_play);
                mIvMusicStatus.clearAnimation();
            }
        }
    }

    /**
     * Because sizeOf is overridden, the cache is bounded by total bitmap bytes rather than by
     * entry count.
     */
    private LruCache<String, CoverInfo> mMemoryCache;

    // 初始化封面缓存
    private void initCache() {
        // 获取到可用内存的最大值，使用内存超出这个值会引起OutOfMemory异常。
        final int memClass = (int) Runtime.getRuntime().maxMemory();
        // 使用最大可用内存值的1/8作为缓存的大小。
        final int cacheSize = memClass / 8;
        // For example, a 256 MB heap limit gives a cache of up to 32 MB of cover bitmaps. Entries
        // whose bitmap is null or already recycled count as zero bytes.
        mMemoryCache = new LruCache<String, CoverInfo>(cacheSize) {
            @Override
            protected int sizeOf(String key, CoverInfo bitmap) {
                // 重写此方法来衡量每张图片的大小，默认返回图片数量。
                int byteCount = 0;
                if (bitmap != null) {
                    if (bitmap.cover != null) {
                        if (!bitmap.cover.isRecycled()) {
                            byteCount = bitmap.cover.getByteCount();
                        }
                    }
                }
                return byteCount;
            }

            // Runs on eviction, on explicit removal and on replacement, and recycles the outgoing
            // bitmap. A bitmap must therefore not be drawn after its entry leaves the cache.
            @Override
            protected void entryRemoved(boolean evicted, String key, CoverInfo oldValue, CoverInfo newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
                if (oldValue != null) {
                    if (oldValue.cover != null) {
                        if (!oldValue.cover.isRecycled()) {
                            oldValue.cover.recycle();
                        }
                    }
                }
            }
        };
    }

    /**
     * Inserts only when the key is absent and the value is non-null. The first entry for a key
     * wins, which also avoids the replacement path that would recycle the stored bitmap.
     */
    private void addBitmapToMemoryCache(String key, CoverInfo coverInfo) {
        if (getBitmapFromMemCache(key) == null) {
            if (coverInfo != null) {
                mMemoryCache.put(key, coverInfo);
            }
        }
    }

    private CoverInfo getBitmapFromMemCache(String key) {
        return mMemoryCache.get(key);
    }

    /**
     * This is the cache value. The byte count of its cover bitmap is what sizeOf charges against
     * the cache limit.
     */
    private class CoverInfo {
        Bitmap cover;
        boolean isExist = false;
    }
}
