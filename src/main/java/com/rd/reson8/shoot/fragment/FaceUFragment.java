/*
 * Shows a grid of downloadable effect items and turns a tap into either an applied item or a
 * download. A FaceHandler built in onCreateView delivers the item list through a callback into the
 * adapter. A tap at position 1 or above goes through onFuItemChecked, which gives an on-disk
 * item's path to the adapter's setDownEnd with the item listener, or else calls onDown. Each
 * download's listener reports progress, failure and cancellation to the adapter, and on finishing
 * runs onFuItemChecked again for the same position. The loading list holds the URLs in flight and
 * is shared by onDown and these callbacks.
 */
package com.rd.reson8.shoot.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rd.cache.HttpImageFetcher;
import com.rd.cache.ImageCache;
import com.rd.cache.ImageResizer;
import com.rd.downfile.utils.DownLoadUtils;
import com.rd.downfile.utils.IDownListener;
import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.common.fragment.BaseFragment;
import com.rd.reson8.common.listener.IRecorderFace;
import com.rd.reson8.common.listener.onItemCheckedListener;
import com.rd.reson8.common.utils.PathUtils;
import com.rd.reson8.shoot.R;
import com.rd.reson8.shoot.adapter.FaceUEffectAdapter;
import com.rd.reson8.shoot.listener.IFaceuCallBack;
import com.rd.reson8.shoot.model.FaceInfo;
import com.rd.reson8.shoot.ui.InterceptRelative;
import com.rd.reson8.shoot.utils.FaceHandler;

import java.io.File;
import java.util.ArrayList;

public class FaceUFragment extends BaseFragment {
    @BindView(R.id.lvListView)
    RecyclerView mLvListView;
    @BindView(R.id.recorder_filter_layout)
    InterceptRelative mRecorderFilterLayout;

    /**
     * Host callback, taken from the activity in onAttach when the activity implements the
     * interface, or set through setIRFace, and dropped in onDestroy.
     */
    private IRecorderFace mIRFace;
    private FaceUEffectAdapter mFaceUEffectAdapter;
    private FaceHandler mFaceHandler;
    private onItemCheckedListener itemCheckedListener;
    private ImageResizer fetcher;

    private Unbinder mUnbinder;
    /**
     * URLs of downloads started by onDown and not yet finished, failed or cancelled; it is created
     * in onCreateView, which must run before onDown.
     */
    private ArrayList<String> loading = null;

    public static FaceUFragment newInstance() {
        Bundle args = new Bundle();
        FaceUFragment fragment = new FaceUFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof IRecorderFace) {
            mIRFace = (IRecorderFace) getActivity();
        }
    }

    public void setIRFace(IRecorderFace iRFace) {
        this.mIRFace = iRFace;
    }

    public void setItemListener(onItemCheckedListener listener) {
        itemCheckedListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recorder_faceu_layout, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        loading = new ArrayList<>();

        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(getContext(), "faceu"); // 指定要存储的子文件夹
        cacheParams.compressFormat = Bitmap.CompressFormat.PNG;
        // Sets the memory cache share to 0.05 and PNG compression for cached images; the fetcher
        // decodes thumbnails at 150 by 150.
        cacheParams.setMemCacheSizePercent(0.05f);
        fetcher = new HttpImageFetcher(getContext(), 150, 150);

        fetcher.addImageCache(getContext(), cacheParams);

        // 4 columns regardless of pixel density
        int lineCount = CoreUtils.getPixelDensity() < 3f ? 4 : 4;
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), lineCount);
        mLvListView.setLayoutManager(linearLayoutManager);
        mFaceUEffectAdapter = new FaceUEffectAdapter(getContext(), fetcher);
        mFaceUEffectAdapter.setLinearLayoutManager(linearLayoutManager);
        mFaceUEffectAdapter.setOnItemSelectedListener(new FaceUEffectAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int Position) {
                // Position 0 skips the item lookup and passes an empty path straight to
                // setDownEnd; higher positions go through onFuItemChecked only when the adapter
                // has an item there.
                if (Position >= 1) {
                    FaceInfo fi = mFaceUEffectAdapter.getItem(Position);
                    if (fi != null) {
                        onFuItemChecked(Position);
                    }
                } else {
                    mFaceUEffectAdapter.setDownEnd(Position, itemCheckedListener, "");
                    mFaceUEffectAdapter.notifyDataSetChanged();
                }
            }
        });

        mLvListView.setAdapter(mFaceUEffectAdapter);

        FragmentActivity activity = getActivity();
        String faceuPath = PathUtils.getRdFaceuPath();

        IFaceuCallBack callBack = new IFaceuCallBack() {
            @Override
            public void onResult(ArrayList<FaceInfo> list) {
                // A null or empty list only adds a toast; the list is still passed to update
                // afterwards.
                if (list == null || list.size() <= 0) {
                    onToast(R.string.no_faceu);
                }
                if (mFaceUEffectAdapter != null) {
                    mFaceUEffectAdapter.update(list);
                }
            }
        };

        // The callback null-checks the adapter because onDestroy sets it to null.
        mFaceHandler = new FaceHandler(activity, faceuPath, callBack);
        // Cancelling from the intercepting layout is handled the same way as pressing the confirm
        // button.
        mRecorderFilterLayout.setICancel(new InterceptRelative.ICancelListener() {
            @Override
            public void onCancel() {
                onFaceuSure(); // 取消选择faceu
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        // 取消下载中的多个任务
        DownLoadUtils.forceCancelAll();
        if (loading != null) {
            loading.clear();
        }
    }

    @Override
    public int onBackPressed() {
        // While isShowing is set, returns -1 instead of the base result.
        if (isShowing) {
            return -1;
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mIRFace = null;
        if (itemCheckedListener != null) {
            itemCheckedListener = null;
        }
        if (mFaceHandler != null) {
            mFaceHandler.recycle();
            mFaceHandler = null;
        }

        // The listener is cleared before recycling, so no later selection reaches this fragment.
        if (mFaceUEffectAdapter != null) {
            mFaceUEffectAdapter.setOnItemSelectedListener(null);
            mFaceUEffectAdapter.recycle();
            mFaceUEffectAdapter = null;
        }
    }

    @OnClick(R.id.btnRecorderFilterSure)
    public void onFaceuSure() {
        if (mIRFace != null) {
            mIRFace.onFaceUSure();
        }
    }

    /**
     * 选中一个动态滤镜
     */
    private void onFuItemChecked(int position) {
        final FaceInfo info = mFaceUEffectAdapter.getItem(position);
        if (info == null) {
            return;
        }

        // When the local file is present, the adapter gets its path and the item listener;
        // otherwise a download starts, and this method runs again from Finished.
        if (info.isExists()) {
            mFaceUEffectAdapter.setDownEnd(position, itemCheckedListener, info.getPath());
            mFaceUEffectAdapter.notifyDataSetChanged();
        } else {
            onDown(position);
        }
    }

    private void onDown(final int position) {
        // Returns when more than 3 URLs are already listed: with 3 in flight a fourth still
        // starts, and with 4 listed none does.
        if (loading.size() > 3) {
            return;//downing 3
        }

        // A network check result of 0 shows the network toast and queues nothing.
        if (CoreUtils.checkNetworkInfo(getContext()) == 0) {
            onToast(getContext().getString(R.string.please_check_network));
            return;
        }

        final FaceInfo info = mFaceUEffectAdapter.getItem(position);
        boolean isLoading = false;

        // A URL already in the list means this item is downloading, so a repeated tap is ignored
        // rather than starting a duplicate task.
        for (String url : loading) {
            if (TextUtils.equals(url, info.getUrl())) {
                isLoading = true;
            }
        }

        if (!isLoading) {
            loading.add(info.getUrl());
        } else {
            return;
        }

        // The adapter position serves as the download id, so each callback casts the long id back
        // to int to address the same adapter row.
        final int id = position;
        File ftarget = new File(info.getPath());

        DownLoadUtils utils = new DownLoadUtils(getActivity(), id, info.getUrl(), ftarget.getAbsolutePath());
        utils.setInterval(3);
        utils.setItemTime(20);
        utils.setMethod(false);

        utils.DownFile(new IDownListener() {
            @Override
            public void onFailed(long id, int errorType) {
                // Callbacks can arrive after the fragment is hidden; each one then returns at once
                // without touching the adapter or the list.
                if (!isShowing) {
                    return;
                }
                // Only errorType -1 shows the network toast; every failure still drops the URL and
                // resets the row through onCancel.
                if (errorType == -1) {
                    onToast(getContext().getString(R.string.please_check_network));
                }

                loading.remove(info.getUrl());
                onCancel((int) id);
            }

            /**
             * 下载失败或被取消时重置该项状态
             *
             * @param id
             */
            private void onCancel(int id) {
                if (!isShowing) {
                    return;
                }
                if (mFaceUEffectAdapter != null) {
                    mFaceUEffectAdapter.setDownFailed(id);
                }
            }

            @Override
            public void onProgress(long id, int progress) {
                if (!isShowing) {
                    return;
                }
                if (mFaceUEffectAdapter != null) {
                    mFaceUEffectAdapter.setProgress((int) id, progress);
                }
            }

            @Override
            public void Canceled(long id) {
                if (!isShowing) {
                    return;
                }

                if (loading != null) {
                    loading.remove(info.getUrl());
                }

                onCancel((int) id);
            }

            @Override
            public void Finished(long id, String localPath) {
                if (!isShowing) {
                    return;
                }

                if (loading != null) {
                    loading.remove(info.getUrl());
                }

                if (!isShowing) {
                    return;
                }
                if (mFaceUEffectAdapter != null) {
                    // Re-running the selection path applies the item if its file now exists; if
                    // not, onDown is tried again.
                    onFuItemChecked((int) id);
                }
            }
        });

        // The row is marked as started only after DownFile has been called with the listener.
        mFaceUEffectAdapter.setDownStart(position);
    }
}
