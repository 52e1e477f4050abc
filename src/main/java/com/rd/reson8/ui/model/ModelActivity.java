/*
 * Shows one model's page: a header loaded from the home data repository, a three-column grid of
 * videos paged through ModelActivityModel, and a zoomable rule image shown as an overlay. onCreate
 * reads the id and type from the intent. onBindViewCreated requests the page info and, when it
 * arrives, adds the header and starts the grid's refresh. The header's callbacks switch the video
 * type and reload, fetch the rule image on a worker thread, and reveal it; back presses and taps
 * on the overlay hide it before the screen is left. Tapping a video hands the loaded videos and
 * the tapped one's index to MainPlayActivity.
 */
package com.rd.reson8.ui.model;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.rd.lib.utils.CoreUtils;
import com.rd.lib.utils.FileUtils;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.ModelPageInfo;
import com.rd.reson8.backend.model.VariousDataType;
import com.rd.reson8.backend.model.backend.VideoDetailList;
import com.rd.reson8.common.AbstractPageBaseActivity;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.Resource;
import com.rd.reson8.common.utils.ThreadPoolUtils;
import com.rd.reson8.model.IBannerModel;
import com.rd.reson8.model.IPageList;
import com.rd.reson8.ui.home.MainPlayActivity;
import com.rd.reson8.ui.model.holders.ModelItemHolder;
import com.rd.reson8.ui.model.holders.ModelTopHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class ModelActivity extends AbstractPageBaseActivity<ModelActivityModel> {
    private static final String TAG = "ModelActivity";
    private static final String PARAM_MODEL_TYPE = "model_type";

    @BindView(R.id.btnTitleLeft)
    TextView mBtnTitleLeft;
    @BindView(R.id.tvTitleBarTitle)
    TextView mTvTitleBarTitle;
    @BindView(R.id.ssivRule)
    SubsamplingScaleImageView mSsivRule;
    private Unbinder mUnbinder;
    private String mModelId;
    private String mModeType;
    private ModelActivityModel mModel;
    private boolean isCached = false;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_model_layout;
    }

    /**
     * The id travels under the TAG key and the type under PARAM_MODEL_TYPE; onCreate reads both
     * back with the same keys.
     */
    public static void gotoModelDetails(Context context, String id, String type) {
        Intent intent = new Intent(context, ModelActivity.class);
        intent.putExtra(TAG, id);
        intent.putExtra(PARAM_MODEL_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mModelId = getIntent().getStringExtra(TAG);
        // Without an id nothing can be loaded, so the screen shows an error and closes;
        // super.onCreate still runs first because Android requires every onCreate override to call
        // it.
        if (TextUtils.isEmpty(mModelId)) {
            onToast(R.string.load_error);
            super.onCreate(savedInstanceState);
            finish();
        } else {
            mModeType = getIntent().getStringExtra(PARAM_MODEL_TYPE);
            setRefreshOnce(false);
            super.onCreate(savedInstanceState);
            // The Unbinder is kept so onDestroy can release the bindings; on the early-exit path
            // above it stays null.
            mUnbinder = ButterKnife.bind(this);
            getAdapter().setMode(1);
            mTvTitleBarTitle.setText(" ");
            mBtnTitleLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_back, 0, 0, 0);
            mTvTitleBarTitle.setTextColor(Color.WHITE);
            mSsivRule.setMinimumScaleType(3);
            // Zoom is bounded between 1x and 10x; the starting scale is chosen per image by
            // getInitImageScale in showRule.
            mSsivRule.setMinScale(1);
            mSsivRule.setMaxScale(10);
        }
    }

    @Override
    public void onBindViewCreated(View view, @Nullable Bundle savedInstanceState) {
        {
            //top header
            isCached = false;
            getServiceLocator().getHomeDataRepository().model_page(this, mModelId).observe(this, new Observer<Resource<ModelPageInfo>>() {
                @Override
                public void onChanged(@Nullable Resource<ModelPageInfo> modelPageInfoResource) {
                    // On failure the title stays blank and no header is added, but the grid
                    // refresh below still runs.
                    if (modelPageInfoResource.isSuccessful()) {
                        mTvTitleBarTitle.setText(modelPageInfoResource.data.getPage_info().getTitle());
                        getAdapter().addScrollableHeader(new ModelTopHolder(modelPageInfoResource.data, mModeType, new ModelTopHolder.IModelCallBack() {
                            @Override
                            public void onModel(String mType) {
                                // getSource reads the type on every request, so the refresh
                                // reloads the grid with the newly chosen type.
                                mModel.setType(mType);
                                mModel.refresh();
                            }

                            @Override
                            public void prepareRuleUrl(String url) {
                                // Skipped once an image has been set; isCached turns true only on
                                // the UI thread after a download has finished.
                                if (!isCached)
                                    showRule(url);
                            }

                            @Override
                            public void onRule() {
                                // This only makes the overlay visible; the image itself comes from
                                // the earlier showRule download.
                                mSsivRule.setVisibility(View.VISIBLE);
                            }
                        }));
                    }
                    // The grid's loading waits for this response, so videos are requested only
                    // after the header request has answered.
                    getViewModel().refresh();
                }
            });
        }
    }

    private void showRule(String url) {
        // Glide's submit().get() blocks until the file is ready, so the download runs on a pool
        // thread, and the result comes back through mSsivRule.post because the view may only be
        // touched on the UI thread. The isRunning and null checks skip the update if the screen
        // closed or was unbound meanwhile. Interrupted or failed loads are only logged, leaving
        // the overlay empty.
        ThreadPoolUtils.executeEx(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = Glide.with(mSsivRule).asFile().load(url).submit().get();
                    if (ModelActivity.this.isRunning && mSsivRule != null && (FileUtils.isExist(file.getAbsolutePath()))) {
                        mSsivRule.post(new Runnable() {
                            @Override
                            public void run() {
                                isCached = true;
                                // The view opens at the scale from getInitImageScale, with centre
                                // point (0, 0) and orientation 0.
                                mSsivRule.setImage(ImageSource.uri(Uri.fromFile(file)), new ImageViewState(getInitImageScale(file.getAbsolutePath()), new PointF(0, 0), 0));
                            }
                        });
                    }
                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public ModelActivityModel createViewModel() {
        // The factory passes the id and the starting type "model2_new"; ViewModelProviders returns
        // the same instance while the activity's scope lives, and mModel keeps it for the header
        // callbacks and click handling.
        mModel = ViewModelProviders.of(this,
                new ModelActivityModel.Factory(
                        getApplication(),
                        mModelId,
                        "model2_new"))
                .get(ModelActivityModel.class);
        return mModel;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        final GridLayoutManager layoutManager = createGridLayoutManager(3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The header at position 0 and the loading footer each span all three columns;
                // every other item takes one column. Example: videos at positions 1 to 3 fill the
                // first row under the header, and 4 to 6 the next.
                if (position == 0) {
                    return layoutManager.getSpanCount();
                }
                return getAdapter().getItem(position) == getProgressItemHolder() ? layoutManager.getSpanCount() : 1;
            }
        });
        return layoutManager;
    }

    @OnClick(R.id.btnTitleLeft)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public boolean onItemClick(int position) {
        onItemRVClick(position);
        return super.onItemClick(position);
    }

    private void onItemRVClick(int position) {
        AbstractItemHolder tmp = getAdapter().getItem(position);
        if (tmp instanceof ModelItemHolder) {
            // The play list holds only video items, so currentIndex is the tapped item's position
            // among videos rather than its adapter position. Example: header at 0 and videos at 1
            // to 5, tapping position 4 gives currentIndex 3. If no item matches, the index stays
            // 0.
            final List<AbstractItemHolder> holders = getAdapter().getCurrentItems();
            int currentIndex = 0;
            final int len = holders.size();
            final ArrayList<VideoDetailList.ItemBean> list = new ArrayList<>(len);
            for (int i = 0; i < len; i++) {
                final AbstractItemHolder itemHolder = holders.get(i);
                if (itemHolder instanceof ModelItemHolder) {
                    final ModelItemHolder tmpItem = (ModelItemHolder) itemHolder;
                    if (tmpItem == tmp) {
                        currentIndex = list.size();
                    }
                    list.add(tmpItem.getModel());
                }
            }

            // The model id and the currently selected type travel with the list to the player.
            IBannerModel bannerModel = new IBannerModel(mModelId, mModel.getType());
            final IPageList pageList = new IPageList(VariousDataType.Banner_Model_Video, list, currentIndex, bannerModel);
            MainPlayActivity.gotoPlay(this, pageList);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate took the early-exit path, hence the check.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the rule overlay; only a press while it is hidden leaves the screen.
        if (mSsivRule.getVisibility() == View.VISIBLE) {
            mSsivRule.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.ssivRule)
    public void onRuleClicked() {
        onBackPressed();
    }

    /**
     * Returns screen width divided by image width, so the image fills the screen horizontally.
     * Example: on a 1080-pixel-wide screen a 2160-pixel-wide image gives 0.5 and a 540-pixel-wide
     * one gives 2.0. An image narrower than the screen whose height exactly equals the screen
     * height matches none of the branches and keeps 1.
     */
    private static float getInitImageScale(String path) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        final Bitmap bmp = BitmapFactory.decodeFile(path);

        final DisplayMetrics metrics = CoreUtils.getMetrics();
        final int screenW = metrics.widthPixels;
        final int screenH = metrics.heightPixels;
        final int bmpW = bmp.getWidth();
        final int bmpH = bmp.getHeight();
        float scale = 1;
        if (bmpW > screenW && bmpH <= screenH) {
            scale = screenW * 1f / bmpW;
        }

        if (bmpW <= screenW && bmpH > screenH) {
            scale = screenW * 1f / bmpW;
        }

        if (bmpW < screenW && bmpH < screenH) {
            scale = screenW * 1f / bmpW;
        }

        if (bmpW > screenW && bmpH > screenH) {
            scale = screenW * 1f / bmpW;
        }
        return scale;
    }
}
