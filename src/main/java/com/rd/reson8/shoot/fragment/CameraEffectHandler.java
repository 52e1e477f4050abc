/*
 * Manages a fixed list of lookup-image filters for the camera and the editor. onCheckLoad copies
 * the lookup images out of assets once and records their paths; index 0 has no image. checkItem
 * applies a choice to the recorder core and the current draft when given a camera listener.
 * initListView builds the chooser list and routes its clicks, and recycle drops the listeners and
 * adapter.
 */
package com.rd.reson8.shoot.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.faceunity.FURenderer;
import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.common.listener.IFilterListener;
import com.rd.reson8.common.utils.PathUtils;
import com.rd.reson8.shoot.R;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.adapter.LookupAdapter;
import com.rd.reson8.shoot.listener.IFragmentRelease;
import com.rd.reson8.shoot.listener.OnItemClickListener;
import com.rd.reson8.shoot.model.ColorFilterInfo;
import com.rd.reson8.shoot.model.ShortVideoInfoImpl;
import com.rd.recorder.api.RecorderCore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 滤镜（lookup 图，assets/filter/filter_N.png）：第 0 项为原图。
 * 录制页选中后作用到相机并记进当前短视频；编辑页选中后交给编辑页（或 IFilterListener）。
 */
public class CameraEffectHandler {

    /**
     * 录制页选中了某个滤镜
     */
    public interface ICameraEffectListener {
        void onFilterId(int filterId);
    }

    /**
     * Each row is an icon and a name resource; the row index is the list position and the number
     * in the asset file name.
     */
    private static final int[][] FILTERS = {
            {R.drawable.filter_icon_0, R.string.filter_name_0},
            {R.drawable.filter_icon_1, R.string.filter_name_1},
            {R.drawable.filter_icon_2, R.string.filter_name_2},
            {R.drawable.filter_icon_3, R.string.filter_name_3},
    };

    private Context mContext;
    /**
     * Clamped into range by the methods that take an index from callers.
     */
    private int mCheckedIndex = 0;
    /**
     * Absolute paths by index; slot 0 stays null, and the others stay null until onCheckLoad runs
     * or when their copy failed.
     */
    private String[] mLookups = new String[FILTERS.length];
    /**
     * Set after the first load even if some copies failed, so a failed copy is not retried.
     */
    private boolean mLoaded = false;
    private IFilterListener mIFilterListener;
    private FURenderer mFURenderer;
    private LookupAdapter mAdapter;
    /**
     * 录制页最近一次选中时的监听：录制页的列表点选也交给它
     */
    private ICameraEffectListener mCameraListener;

    public CameraEffectHandler(Context context) {
        mContext = context;
    }

    /**
     * 把滤镜图从 assets 拷到本地（只做一次）
     */
    public void onCheckLoad() {
        if (mLoaded) {
            return;
        }
        File dir = new File(PathUtils.getAssetPath(), "filter");
        dir.mkdirs();
        // Starts at 1 because index 0 is the original image and has no file.
        for (int i = 1; i < FILTERS.length; i++) {
            String name = "filter_" + i + ".png";
            File file = new File(dir, name);
            // A file already on disk is reused instead of being copied again.
            if (!file.exists()) {
                CoreUtils.assetRes2File(mContext.getAssets(), "filter/" + name, file.getAbsolutePath());
            }
            // If the copy failed the slot stays null, the same value the original image uses.
            mLookups[i] = file.exists() ? file.getAbsolutePath() : null;
        }
        mLoaded = true;
    }

    public int getFilterCount() {
        return FILTERS.length;
    }

    public int getCheckedIndex() {
        return mCheckedIndex;
    }

    /**
     * 第 index 个滤镜的 lookup 图路径，原图为 null
     */
    public String getLookupPath(int index) {
        // Index 0 and out-of-range indexes give null.
        if (index <= 0 || index >= mLookups.length) {
            return null;
        }
        return mLookups[index];
    }

    /**
     * 选中滤镜。有监听（录制页）时作用到相机、记进当前短视频，再通知监听
     */
    public void checkItem(int index, ICameraEffectListener listener) {
        // An out-of-range index falls back to 0, the original image.
        if (index < 0 || index >= FILTERS.length) {
            index = 0;
        }
        mCheckedIndex = index;
        if (mAdapter != null) {
            mAdapter.setChecked(index);
        }
        // Without a listener only the index and the adapter mark change; camera, draft and
        // listener are left alone.
        if (listener != null) {
            mCameraListener = listener;
            String lookup = getLookupPath(index);
            // The same path is passed twice with strength 1.0; for index 0 it is null.
            RecorderCore.setLookupFilter(lookup, lookup, 1.0);
            // When a draft is open it records both the index and the lookup path.
            ShortVideoInfoImpl info = RecorderAPIImpl.getInstance().getShortVideoInfo();
            if (info != null) {
                info.setFilterType(index);
                info.getExtShortVInfo().setLookup(lookup);
            }
            // The listener receives the list index.
            listener.onFilterId(index);
        }
    }

    /**
     * 恢复草稿里的滤镜
     */
    public void resetCameraFilter(int index) {
        // Applies the filter to the camera only; unlike checkItem it does not touch the draft or
        // any listener.
        mCheckedIndex = (index >= 0 && index < FILTERS.length) ? index : 0;
        String lookup = getLookupPath(mCheckedIndex);
        RecorderCore.setLookupFilter(lookup, lookup, 1.0);
    }

    public void resetChecked(int index) {
        // Updates the index without applying anything.
        mCheckedIndex = (index >= 0 && index < FILTERS.length) ? index : 0;
    }

    public void setFURenderer(FURenderer renderer) {
        mFURenderer = renderer;
    }

    public void setIFilterListener(IFilterListener listener) {
        mIFilterListener = listener;
    }

    /**
     * 滤镜列表：编辑页交给 release（或 IFilterListener），录制页作用到相机
     */
    public void initListView(RecyclerView recyclerView, final IFragmentRelease release, int checked) {
        // Makes sure the lookup paths are filled before any item can be clicked.
        onCheckLoad();
        List<ColorFilterInfo> list = new ArrayList<>();
        for (int[] filter : FILTERS) {
            list.add(new ColorFilterInfo(filter[0], filter[1]));
        }
        mCheckedIndex = (checked >= 0 && checked < FILTERS.length) ? checked : 0;
        // A new adapter replaces any earlier one, and checkItem marks the selection on this latest
        // one.
        mAdapter = new LookupAdapter(recyclerView.getContext(), list, mCheckedIndex);
        mAdapter.setOnItemClickListener(new OnItemClickListener<ColorFilterInfo>() {
            @Override
            public void onItemClick(int position, ColorFilterInfo info) {
                // The click goes to the first receiver that is set: IFilterListener, then the
                // release handler, then the last camera listener through checkItem; with none set
                // only the index changes.
                mCheckedIndex = position;
                String lookup = getLookupPath(position);
                if (mIFilterListener != null) {
                    mIFilterListener.onFilter(lookup);
                } else if (release != null) {
                    release.changeFilterType(position, lookup);
                } else if (mCameraListener != null) {
                    checkItem(position, mCameraListener);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Listeners, renderer and adapter are dropped, but the index and the copied paths stay, so a
     * later initListView reuses them.
     */
    public void recycle() {
        mIFilterListener = null;
        mFURenderer = null;
        mAdapter = null;
        mCameraListener = null;
    }
}
