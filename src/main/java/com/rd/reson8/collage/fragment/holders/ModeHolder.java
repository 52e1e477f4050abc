/*
 * Shows one screen-mode template, a ModeInfo, as a list item in a FlexibleAdapter. Each ViewHolder
 * fixes its preview frame to a set aspect ratio when it is created. On every bind it gives the
 * image view a new Fresco controller. The picture is chosen by comparing the item's position with
 * the static checkIndex, so all rows share one selected position.
 */
package com.rd.reson8.collage.fragment.holders;

import android.net.Uri;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.rd.lib.ui.PreviewFrameLayout;
import com.rd.reson8.collage.R;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.shoot.model.ModeInfo;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.io.File;
import java.util.List;

public class ModeHolder extends AbstractItemHolder<ModeInfo, ModeHolder.ViewHolder> {
    private static final float ASP = 0.80985916F;
    /**
     * Static, so it is shared by every ModeHolder and ViewHolder. It is read only inside load, so
     * changing it affects only rows bound afterwards.
     */
    private static int checkIndex = 0;

    public static int getCheckIndex() {
        return checkIndex;
    }

    public static void setCheckIndex(int checkIndex) {
        ModeHolder.checkIndex = checkIndex;
    }


    public ModeHolder(ModeInfo model) {
        super(model);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_screen_mode;
    }

    @Override
    public ViewHolder createViewHolder(View adapterView, FlexibleAdapter adapter) {
        return new ViewHolder(adapterView, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List<Object> payloads) {
        // Payloads are ignored, so every bind, partial or not, builds a fresh controller and
        // reloads the image.
        holder.load(getModel(), position);

    }

    static class ViewHolder extends FlexibleViewHolder {

        @BindView(R.id.ivScreenMode)
        SimpleDraweeView mIvScreenMode;
        @BindView(R.id.previewFrame)
        PreviewFrameLayout mPreviewFrame;

        ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
            // The ratio is set once per ViewHolder, since recycled holders keep their frame.
            mPreviewFrame.setAspectRatio(ASP);

        }

        void load(ModeInfo mModeInfo, int index) {
            mIvScreenMode.setController(createController(mModeInfo, index));

        }

        /***
         * 创建controller
         */
        private DraweeController createController(Uri uri) {
            // Local files are decoded auto-rotated and resized to 345x426, with local thumbnail
            // previews allowed.
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(uri)
                    .setRotationOptions(RotationOptions.autoRotate())
                    .setLocalThumbnailPreviewsEnabled(true)
                    .setResizeOptions(new ResizeOptions(345, 426))
                    .build();

            return Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request).build();

        }

        private DraweeController createController(ModeInfo mModeInfo, int index) {
            // With checkIndex 2, the row at position 2 loads getBgEd and a row at position 0 loads
            // getBgPath. Either path is wrapped as a file Uri.
            return createController(Uri.fromFile(new File(index == checkIndex ? mModeInfo.getBgEd() : mModeInfo.getBgPath())));
        }
    }
}
