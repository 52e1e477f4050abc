/*
 * Base adapter item that wraps one model, can link to a section header, and keeps its view holder
 * only while the row is attached. Equality and hashing go by the model, so rows holding equal
 * models count as the same item. Static helpers support item code: Fresco loading for covers,
 * avatars, blurred images, video thumbnails and auto-sized images; placing a view inside a
 * RelativeLayout; local broadcasts; login and current-user checks; and StatService events. Every
 * image helper except setImageAutoSize builds an ImageRequest and a controller that reuses the
 * view's old one, then installs it on the view.
 */
package com.rd.reson8.common.livedata.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.common.utils.GotoUtilsApi;
import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.reson8.tcloud.model.TinyUserInfo;
import com.tencent.stat.StatService;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.Properties;

public abstract class AbstractItemHolder<Model, VH extends FlexibleViewHolder> extends AbstractSectionableItem<Model, VH, AbstractHeaderHolder> {

    /**
     * Set through setModel by both constructors; equals and hashCode depend on it.
     */
    protected Model model;
    /**
     * Non-null only between onViewAttached and onViewDetached, so callers must expect null
     * whenever the row is off screen.
     */
    private VH viewHolder;

    public AbstractItemHolder(Model model) {
        // No header: the item is not placed in a section.
        super(null);
        setModel(model);
    }

    public AbstractItemHolder(Model model, AbstractHeaderHolder header) {
        super(header);
        setModel(model);
    }

    public void setModel(Model model) {
        this.model = model;
    }

    @Override
    public void onViewAttached(FlexibleAdapter adapter, VH viewHolder, int position) {
        // Kept so that code holding only the item can reach the bound row through getViewHolder
        // while it is visible.
        this.viewHolder = viewHolder;
    }

    @Override
    public void onViewDetached(FlexibleAdapter adapter, VH viewHolder, int position) {
        this.viewHolder = null;
    }

    @Override
    public boolean equals(Object inObject) {
        boolean isEquals = false;
        // With a null model the result is false, even when comparing an item with itself; holders
        // of different subclasses with equal models count as equal.
        if (inObject instanceof AbstractItemHolder && model != null) {
            AbstractItemHolder inItem = (AbstractItemHolder) inObject;
            isEquals = model.equals(inItem.getModel());
        }
        return isEquals;
    }

    @Override
    public int hashCode() {
        // Matches equals: equal models give equal hashes, and a null model falls back to the
        // default hash of the object.
        return model != null ? model.hashCode() : super.hashCode();
    }

    @Nullable
    @Override
    public Model getModel() {
        return model;
    }

    @Override
    public AbstractHeaderHolder getHeader() {
        return header;
    }

    @Nullable
    public VH getViewHolder() {
        return viewHolder;
    }


    public static void onToast(Context context, @StringRes int string) {
        // Looks up the string resource and shows the text through the String overload.
        onToast(context, context.getResources().getString(string));
    }

    public static void onToast(Context context, String string) {
        // Passes Toast.LENGTH_SHORT as the duration and null as the second argument of
        // showAutoHideDialog.
        SysAlertDialog.showAutoHideDialog(context, null, string, Toast.LENGTH_SHORT);
    }

    public static void setCover(SimpleDraweeView draweeView, String pathVideoConver) {
        // Animation is requested but still gated by the user config in the full overload; no blur
        // and no resizing, because width and height are 0.
        setCover(draweeView, pathVideoConver, true, false, 0, 0);
    }

    /**
     * 所有封面显示请使用此方法，不要使用原始方法
     *
     * @param draweeView
     * @param pathVideoCover 视频url或者封面的url,跟getUserConfig().isDynamicCover()字段相关
     * @param width
     * @param height
     */
    public static void setCover(SimpleDraweeView draweeView, String pathVideoCover, int width, int height) {
        // Animation is enabled exactly when the user config reports isDynamicCover; no blur is
        // applied.
        setCover(draweeView, pathVideoCover, ServiceLocator.getInstance(draweeView.getContext()).getUserConfig().isDynamicCover(), false, width, height);
    }

    public static void setCover(SimpleDraweeView draweeView, String pathVideoConver, boolean enableAnimationPlay) {
        setCover(draweeView, pathVideoConver, enableAnimationPlay, false, 0, 0);
    }

    public static void setCover(SimpleDraweeView draweeView, String pathVideoConver, boolean enableAnimationPlay, boolean enableBlur, int width, int height) {
        // The blur values of 5 iterations and radius 5 only take effect when enableBlur is true.
        setCover(draweeView, pathVideoConver, enableAnimationPlay, enableBlur, 5, 5, width, height);
    }

    /**
     * 封装封面加载方法
     *
     * @param draweeView
     * @param pathVideoConver    视频url或者封面的url
     * @param enableAnimationPlay 是否开启动画，如果为true,则跟getUserConfig().isDynamicCover()字段相关
     * @param enableBlur         是否高斯模糊，通常用于大图标或背景图
     */
    public static void setCover(SimpleDraweeView draweeView, String pathVideoConver, boolean enableAnimationPlay, boolean enableBlur, int iterations, int blurRadius, int width, int height) {

        // An empty or null path clears the image instead of building a request.
        if (!TextUtils.isEmpty(pathVideoConver)) {
            ImageRequest requestVideoConver;
            if (enableAnimationPlay) {//开启动画
                // Animation survives only if both the caller and the user config allow it: true
                // with the config off becomes false, and false stays false whatever the config
                // says.
                enableAnimationPlay = ServiceLocator.getInstance(draweeView.getContext()).getUserConfig().isDynamicCover();
            }
            ResizeOptions options = null;
            // Resizing applies only to paths that do not end in .webp and only when both sizes are
            // positive, e.g. "a.jpg" at 300x200 is resized to 300x200, while "a.webp" at 300x200,
            // or any path with width 0, is not.
            if (!pathVideoConver.endsWith(".webp")) {
                if (width > 0 && height > 0) {
                    options = new ResizeOptions(width, height);
                }
            }
            if (enableBlur) {
                requestVideoConver = ImageRequestBuilder.newBuilderWithSource(Uri.parse(pathVideoConver.startsWith("/") ? "file://" + pathVideoConver : pathVideoConver))
                        .setRotationOptions(RotationOptions.autoRotate())
                        .setLocalThumbnailPreviewsEnabled(true)
                        .setImageDecodeOptions(
                                ImageDecodeOptions.newBuilder()
                                        .setForceStaticImage(enableAnimationPlay ? false : true)
                                        .build()
                        )
                        .setPostprocessor(new IterativeBoxBlurPostProcessor(iterations, blurRadius))
                        .setResizeOptions(options)
                        .build();
            } else {
                // Builds the same request as the blur branch, minus the postprocessor.
                String tmp = pathVideoConver;
                if (pathVideoConver.startsWith("/")) {
                    tmp = "file://" + pathVideoConver;
                }
                requestVideoConver = ImageRequestBuilder.newBuilderWithSource(Uri.parse(tmp))
                        .setRotationOptions(RotationOptions.autoRotate())
                        .setLocalThumbnailPreviewsEnabled(true)
                        .setImageDecodeOptions(
                                ImageDecodeOptions.newBuilder()

                                        .setForceStaticImage(enableAnimationPlay ? false : true)
                                        .build()
                        )
                        .setResizeOptions(options)
                        .build();

            }
            // setOldController lets Fresco reuse the view's current controller instead of
            // allocating a new one for each bind.
            PipelineDraweeControllerBuilder pipelineDraweeController =
                    Fresco.newDraweeControllerBuilder().setOldController(
                            draweeView.getController()
                    );
            // Auto-play follows the resolved animation flag, so a static cover never starts
            // playback.
            DraweeController placeHolderDraweeControllerVideoConver = pipelineDraweeController.setImageRequest(requestVideoConver).setAutoPlayAnimations(enableAnimationPlay).build();
            draweeView.setController(placeHolderDraweeControllerVideoConver);
        } else {
            // A null URI clears whatever image the view showed before.
            draweeView.setImageURI((String) null);
        }
    }

    public static void showBlur(SimpleDraweeView draweeView, String url, int iterations, int blurRadius) {
        // Any exception from parsing or loading is printed and swallowed, so a bad or null URL
        // leaves the view unchanged instead of crashing.
        try {
            Uri uri = Uri.parse(url);
            showUrlBlur(draweeView, uri, iterations, blurRadius);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void showBlur(SimpleDraweeView draweeView, @DrawableRes int drawableId, int iterations, int blurRadius) {

        try {
            Uri uri = Uri.parse("res://" + draweeView
                    .getContext()
                    .getPackageName() + "/" + drawableId);
            showUrlBlur(draweeView, uri, iterations, blurRadius);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void showUrlBlur(SimpleDraweeView draweeView, Uri uri, int iterations, int blurRadius) {
        try {
            // Unlike setCover, the request sets no rotation, resize or decode options, only the
            // blur postprocessor.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setPostprocessor(new IterativeBoxBlurPostProcessor(iterations, blurRadius)).build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setOldController(draweeView.getController())
                    .setImageRequest(request).build();
            draweeView.setController(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 所有头像加载必须使用此方法！！！
     *
     * @param draweeView
     * @param pathAvator
     */
    public static void setAvatar(SimpleDraweeView draweeView, String pathAvator) {
        // Empty input clears the view; otherwise the string is parsed and loaded with no
        // placeholder change.
        if (!TextUtils.isEmpty(pathAvator)) {
            Uri uri = Uri.parse(pathAvator);
            setAvatar(draweeView, uri);
        } else {
            draweeView.setImageURI((String) null);
        }
    }

    /**
     * 设置drawable做为封面
     *
     * @param drawable
     */
    public static void setCover(SimpleDraweeView view, int drawable) {
        // Routed through setAvatar, so the drawable is decoded as a static image and the
        // placeholder stays unchanged.
        Uri uri = Uri.parse("res://" + view
                .getContext()
                .getPackageName() + "/" + drawable);
        setAvatar(view, uri);
    }

    /**
     * 所有头像显示必须使用此方法
     *
     * @param draweeView
     * @param pathAvator
     */
    public static void setAvatar(SimpleDraweeView draweeView, String pathAvator, int mipmap) {
        // Same as the two-argument form, but also sets the mipmap as placeholder and failure
        // image.
        if (!TextUtils.isEmpty(pathAvator)) {
            setAvatar(draweeView, Uri.parse(pathAvator), mipmap);
        } else {
            draweeView.setImageURI((String) null);
        }
    }

    public static void setAvatar(SimpleDraweeView draweeView, Uri uri) {
        // A placeholder of 0 means the view's hierarchy is left as it is.
        setAvatar(draweeView, uri, 0);
    }

    public static void setAvatar(SimpleDraweeView draweeView, Uri uri, @DrawableRes int placeHolderDrawable) {

        if (uri != null) {

            if (placeHolderDrawable != 0) {
                // If the view has no hierarchy yet, one is built with the drawable centered as
                // placeholder and failure image; otherwise the existing hierarchy is updated in
                // place.
                GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
                if (hierarchy == null) {
                    hierarchy = GenericDraweeHierarchyBuilder.newInstance(draweeView.getResources())
                            .setPlaceholderImage(placeHolderDrawable, ScalingUtils.ScaleType.CENTER)
                            .setFailureImage(placeHolderDrawable, ScalingUtils.ScaleType.CENTER)
                            .build();
                    draweeView.setHierarchy(hierarchy);
                } else {
                    hierarchy.setPlaceholderImage(placeHolderDrawable,ScalingUtils.ScaleType.CENTER);
                    hierarchy.setFailureImage(placeHolderDrawable, ScalingUtils.ScaleType.CENTER);
                }
            }
            ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setRotationOptions(RotationOptions.autoRotate())
                    .setLocalThumbnailPreviewsEnabled(true).setImageDecodeOptions(ImageDecodeOptions.newBuilder().setForceStaticImage(true).build());
            // The 120x120 resize applies to any path containing "jpg", e.g. ".../a.jpg" or
            // ".../jpg/b.png", but not ".../a.png".
            if (uri.getPath().contains("jpg")) {
                imageRequestBuilder.setResizeOptions(new ResizeOptions(120, 120));
            }
            ImageRequest requestVideoConver =
                    imageRequestBuilder.build();
            PipelineDraweeControllerBuilder pipelineDraweeController =
                    Fresco.newDraweeControllerBuilder().setOldController(
                            draweeView.getController()
                    );
            DraweeController placeHolderDraweeControllerVideoConver = pipelineDraweeController.setImageRequest(requestVideoConver).build();
            draweeView.setController(placeHolderDraweeControllerVideoConver);
            // Marks the view to be laid out again on the next layout pass after the new controller
            // is set.
            draweeView.forceLayout();
        } else {
            draweeView.setImageURI((String) null);
        }
    }

    public static void setVideoThumb(SimpleDraweeView draweeView, String videoPath) {
        // An empty path leaves the current image in place; unlike the other helpers, it does not
        // clear it.
        if (!TextUtils.isEmpty(videoPath)) {

            ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + videoPath))
                    .setRotationOptions(RotationOptions.autoRotate())
                    .setLocalThumbnailPreviewsEnabled(true).setResizeOptions(new ResizeOptions(120, 120));
            ImageRequest requestVideoConver =
                    imageRequestBuilder.build();
            PipelineDraweeControllerBuilder pipelineDraweeController =
                    Fresco.newDraweeControllerBuilder().setOldController(
                            draweeView.getController()
                    );
            DraweeController placeHolderDraweeControllerVideoConver = pipelineDraweeController.setImageRequest(requestVideoConver).build();
            draweeView.setController(placeHolderDraweeControllerVideoConver);
        }
    }

    /**
     * @param simpleDraweeView
     * @param imagePath        根据网络图片大小动态改变SimpleDraweeView的大小，ViewGroup的大小需要指定
     * @param imageWidth
     */
    public static void setImageAutoSize(final SimpleDraweeView simpleDraweeView, String imagePath, final int imageWidth) {

        // The layout params are captured now and changed later in the listener, so the view must
        // already have layout params when this is called.
        final ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
        ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
            }

            @Override
            public void onFinalImageSet(String id,
                                        @Nullable ImageInfo imageInfo,
                                        @Nullable Animatable anim) {

                // No image info means there is no size to adapt to, so the layout is left as it
                // is.
                if (imageInfo == null) {
                    return;
                }

                int height = imageInfo.getHeight();
                int width = imageInfo.getWidth();

                layoutParams.width = imageWidth;

                // Keeps the aspect ratio at the fixed width, e.g. an 800x600 image with imageWidth
                // 400 gives a height of 400*600/800 = 300.
                layoutParams.height = (int) ((float) (imageWidth * height) / (float) width);
                simpleDraweeView.setLayoutParams(layoutParams);

            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();
            }
        };
        // Builds a fresh controller with setUri and does not reuse the old one; the listener
        // resizes the view once the final image is set.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setUri(Uri.parse(imagePath))
                .build();
        simpleDraweeView.setController(controller);
    }

    /**
     * @param simpleDraweeView
     * @param position         设置simpleDraweeView在RelativeLayout中的位置
     */
    public static void setAdPosition(SimpleDraweeView simpleDraweeView, String position) {
        // The cast requires the view's parent to be a RelativeLayout, and position must not be
        // null; rules added by earlier calls are kept, since addRule only adds.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) simpleDraweeView.getLayoutParams();

        if (position.equals("center")) {
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (position.equals("left")) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
        } else if (position.equals("top")) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (position.equals("right")) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
        } else if (position.equals("bottom")) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (position.equals("lefttop")) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else if (position.equals("leftbottom")) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else if (position.equals("righttop")) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else if (position.equals("rightbottom")) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }

        simpleDraweeView.setLayoutParams(lp);

    }

    public static void sendLocalBroardcast(Context context, String action) {
        // LocalBroadcastManager only delivers to receivers registered in the same process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }

    public static void sendLocalBroardcast(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static GotoUtilsApi getGotoUtils(Context context) {
        return ServiceLocator.getInstance(context).getGotoUtils();
    }

    protected String getString(Context context, @StringRes int id) {
        // A null context yields an empty string instead of an exception.
        return context != null ? context.getString(id) : "";
    }

    public static String getDescription(Context context, String title, @StringRes int defaultId, Object... formatArgs) {
        String description = title;
        // The title is returned when it is non-empty; otherwise the formatted default resource is
        // used, e.g. an empty title with a resource "%d likes" and argument 3 gives "3 likes".
        if (TextUtils.isEmpty(description)) {
            try {
                description = context.getString(defaultId, formatArgs);
            } catch (Exception e) {
                // A bad resource id or a format mismatch yields an empty string.
                description = "";
            }
        }
        return description;
    }

    public static boolean isLogin(Context context) {
        boolean isLogin = ServiceLocator.getInstance(context).getCurrentUser() != null;
        if (!isLogin) {
            // As a side effect, when no user is logged in it broadcasts "user_need_login", so
            // callers can just check the result and return.
            sendLocalBroardcast(context, "user_need_login");
        }
        return isLogin;
    }

    public static boolean isSelf(Context context, TinyUserInfo user) {
        // user must not be null; the check uses its id.
        return isSelf(context, user.getId());
    }

    public static boolean isSelf(Context context, String userId) {
        // Returns false when nobody is logged in; ids compare ignoring case, e.g. "ABC" matches
        // "abc".
        return ServiceLocator.getInstance(context).getCurrentUser() != null &&
                ServiceLocator.getInstance(context).getCurrentUser().getId().equalsIgnoreCase(userId);
    }

    public static void reportCustomProperty(Context context, String uId, String vId) {
        // Sends event "1" with uid and vid properties; any exception, for example from a null
        // value in Properties, is printed and swallowed.
        try {
            Properties prop = new Properties();
            prop.setProperty("uid", uId);
            prop.setProperty("vid", vId);
            StatService.trackCustomKVEvent(context, "1", prop);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void trackCustomBeginKVEvent(Context context, String vid, int duration) {
        // Skipped when vid is empty or duration is not positive; vid "v1" with duration 30 sends
        // the property "v1_30".
        if (!TextUtils.isEmpty(vid) && duration > 0) {
            Properties prop = new Properties();
            prop.setProperty("vid", vid + "_" + duration);
            StatService.trackCustomBeginKVEvent(context, "2", prop);
        }
    }

    public static void trackCustomEndKVEvent(Context context, String vid, int duration) {
        // Uses the same event id and property format as the begin call, so an end call with the
        // same vid and duration builds an identical property set.
        if (!TextUtils.isEmpty(vid) && duration > 0) {
            Properties prop = new Properties();
            prop.setProperty("vid", vid + "_" + duration);
            StatService.trackCustomEndKVEvent(context, "2", prop);
        }
    }

}
