/*
 * Base activity that applies the saved app language and the day or night theme before creation and
 * draws behind a transparent status bar on API 21 and later. isRunning tracks whether the activity
 * is started or resumed. While resumed, the activity listens to TCLoginMgr for forced logout,
 * tracks the page in StatService and keeps the Fresco pipeline running, then undoes each of these
 * in onPause. The theme observer registered in onCreate and the local broadcast receiver are
 * released in onDestroy. It also offers helpers for views, images, layout managers and local
 * broadcasts.
 */
package com.rd.reson8.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.common.fragment.BaseFragment;
import com.rd.reson8.common.listener.ThemeChangeObserver;
import com.rd.reson8.common.utils.AppLanguageUtils;
import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.reson8.tcloud.im.TCLoginMgr;
import com.rd.reson8.tcloud.model.LiveInfo;
import com.rd.reson8.tcloud.model.UserConfig;
import com.rd.reson8.tcloud.model.UserInfo;
import com.tencent.stat.StatService;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import eu.davidea.flexibleadapter.common.SmoothScrollStaggeredLayoutManager;

import java.util.HashMap;

public abstract class BaseActivity extends AppCompatActivity implements FlexibleAdapter.OnItemClickListener, ThemeChangeObserver, TCLoginMgr.UserStatusListener {
    /**
     * The runtime subclass's simple name, used as the StatService page name and as the handler tag
     * in subclasses.
     */
    protected String TAG = getClass().getSimpleName();
    protected boolean isRunning = false;
    private boolean isGetTheme = true;
    protected boolean useLightStatusBar = true;
    /**
     * Copies TAG at construction, so later changes to TAG do not reach it.
     */
    protected String mStrActivityPageName = this.TAG;
    /**
     * Per-activity scratch storage; a later put with the same key replaces the earlier value.
     */
    private HashMap<String, Object> mObjectByTag = new HashMap();

    public boolean isRunning() {
        return this.isRunning;
    }

    public Object getObjectByTag(String key) {
        return this.mObjectByTag.get(key);
    }

    public void setObjectByTag(String key, Object value) {
        this.mObjectByTag.put(key, value);
    }

    public void changeFragment(int nContainerViewId, BaseFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(nContainerViewId, fragment);
        transaction.commit();
    }

    protected UserInfo getCurrentUser() {
        return getServiceLocator().getCurrentUser();
    }

    protected String getCurrentUid() {
        // Returns an empty string when there is no current user instead of throwing.
        return getCurrentUser() != null ? getCurrentUser().getId() : "";
    }

    protected LiveInfo getLiveInfo() {
        return getServiceLocator().getCurrentLiveInfo();
    }

    protected UserConfig getUesrConfig() {
        return getServiceLocator().getUserConfig();
    }

    /**
     * Only has an effect when called before BaseActivity.onCreate runs, because that is where the
     * flag is read.
     */
    protected void setIsGetTheme(boolean isGetTheme) {
        this.isGetTheme = isGetTheme;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the stored app language so resources of this activity
        // resolve in that language.
        super.attachBaseContext(AppLanguageUtils.attachBaseContext(newBase, AppLanguageUtils.getAppLanguage(this)));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and before any views are inflated; it also
        // sets useLightStatusBar to false for night mode, which the status bar code below reads.
        if (this.isGetTheme) {
            setupActivityBeforeCreate();
        }
        super.onCreate(savedInstanceState);
        this.isRunning = true;
        if (Build.VERSION.SDK_INT >= 21) {
            // layout behind the status bar (fullscreen + stable layout)
            int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            // Dark status bar icons need API 23, and night mode turns them off so icons stay
            // visible on a dark background.
            if (this.useLightStatusBar && Build.VERSION.SDK_INT >= 23) {
                // dark status bar icons
                uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            getWindow().getDecorView().setSystemUiVisibility(uiFlags);
            // drop translucent status so the transparent color below applies
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // A transparent bar lets content drawn under it show through.
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.isRunning = true;
    }

    public void clickView(View view) {
    }

    protected void setText(int nTextViewId, String strText) {
        ((TextView) findViewById(nTextViewId)).setText(strText);
    }

    protected void setText(int nTextViewId, int strId) {
        ((TextView) findViewById(nTextViewId)).setText(strId);
    }

    protected void setImageViewSrc(int nImageViewId, int nImageResId) {
        ((ImageView) findViewById(nImageViewId)).setImageResource(nImageResId);
    }

    protected void setText(View parent, int nTextViewId, String strText) {
        ((TextView) parent.findViewById(nTextViewId)).setText(strText);
    }

    public void setViewVisibility(int nViewId, boolean bVisiable) {
        // 0 is View.VISIBLE and 8 is View.GONE, so hiding removes the view from layout; the final
        // 0 means no animation.
        setViewVisibility(nViewId, bVisiable ? 0 : 8, 0);
    }

    protected void setViewVisibility(View parent, int nViewId, boolean bVisiable) {
        setViewVisibility(parent, nViewId, bVisiable, 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Any exception from saving state is printed and swallowed so it cannot crash the
        // activity; the bundle may then be incomplete.
        try {
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onForceOffline(int errorCode, String errorMsg) {
        // Shown when the login manager reports a forced logout: the exit button goes to the main
        // screen and the relogin button opens login.
        SysAlertDialog.createAlertDialog(this, getString(R.string.logout_alert), getString(R.string.force_offline), getString(R.string.exit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BaseActivity.this.getServiceLocator().getGotoUtils().gotoMain(BaseActivity.this);
            }
        }, getString(R.string.relogin), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BaseActivity.this.getServiceLocator().getGotoUtils().gotoLogin(BaseActivity.this, true);
            }
        }, false, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        }).show();
    }

    protected void setViewVisibility(View parent, int nViewId, boolean bVisiable, int nAnimationResId) {
        View view = parent.findViewById(nViewId);
        int visibility = bVisiable ? 0 : 8;
        view.clearAnimation();
        // clearAnimation stops any running one first; a new animation plays only when the
        // visibility actually changes. Example: a view already VISIBLE asked to become VISIBLE
        // gets no animation.
        if (nAnimationResId > 0 && view.getVisibility() != visibility) {
            view.setAnimation(AnimationUtils.loadAnimation(this, nAnimationResId));
        }
        view.setVisibility(visibility);
    }

    protected void setViewVisibility(int nViewId, int visibility, int nAnimationResId) {
        View view = findViewById(nViewId);
        // An id that is not in this layout is ignored silently.
        if (view != null) {
            view.clearAnimation();
            if (nAnimationResId > 0 && view.getVisibility() != visibility) {
                view.setAnimation(AnimationUtils.loadAnimation(this, nAnimationResId));
            }
            view.setVisibility(visibility);
        }
    }

    protected void setConver(SimpleDraweeView draweeView, String cover) {
        // Decodes at 180 by 180 by default.
        setConver(draweeView, cover, 180, 180);
    }

    protected void setConver(SimpleDraweeView draweeView, String cover, int width, int heght) {
        // A null or empty cover leaves the view's current image unchanged.
        if (!TextUtils.isEmpty(cover)) {
            ImageRequestBuilder imageBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(cover)).setRotationOptions(RotationOptions.autoRotate()).setLocalThumbnailPreviewsEnabled(true);
            // Resizing applies only when both sizes are positive; passing 0 decodes at full size.
            if (width > 0 && heght > 0) {
                imageBuilder.setResizeOptions(new ResizeOptions(width, heght));
            }
            ImageRequest requestVideoConver = imageBuilder.build();
            // Passing the old controller lets Fresco reuse it instead of building a new one.
            DraweeController placeHolderDraweeControllerVideoConver = Fresco.newDraweeControllerBuilder().setOldController(draweeView.getController()).setImageRequest(requestVideoConver).build();
            draweeView.setController(placeHolderDraweeControllerVideoConver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.isRunning = true;
        // Page tracking started here is ended in onPause with the same TAG, so each visible period
        // is one page visit.
        StatService.trackBeginPage(this, this.TAG);
        // Added here and removed in onPause, so only a resumed activity receives onForceOffline.
        TCLoginMgr.getInstance().addUserStatusListener(this);
        ImagePipeline pipeline = Fresco.getImagePipeline();
        // The Fresco pipeline is shared, so pausing it in one activity's onPause is undone when
        // the next activity resumes.
        if (pipeline != null && pipeline.isPaused()) {
            pipeline.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.isRunning = false;
        StatService.trackEndPage(this, this.TAG);
        TCLoginMgr.getInstance().removeUserStatusListener(this);
        ImagePipeline pipeline = Fresco.getImagePipeline();
        if (pipeline != null && !pipeline.isPaused()) {
            pipeline.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering is a no-op when the theme setup was skipped, because ThemeManager checks
        // membership first.
        ThemeManager.unregisterObserver(this);
        ungisterReceiver();
        System.gc();
    }

    protected void onToast(String strMessage) {
        SysAlertDialog.showAutoHideDialog(this, "", strMessage, 0);
    }

    protected void onToast(@StringRes int strId) {
        onToast(getString(strId));
    }

    public ServiceLocator getServiceLocator() {
        return ServiceLocator.getInstance(this);
    }

    protected LinearLayoutManager createLinearLayoutManager() {
        // 1 is LinearLayoutManager.VERTICAL.
        return createLinearLayoutManager(1);
    }

    protected LinearLayoutManager createLinearLayoutManager(int orientation) {
        // false keeps the normal item order, not reversed.
        return new SmoothScrollLinearLayoutManager(this, orientation, false);
    }

    protected GridLayoutManager createGridLayoutManager(int spanCount) {
        return new SmoothScrollGridLayoutManager(this, spanCount);
    }

    protected StaggeredGridLayoutManager createStaggeredGridLayoutManager(int spanCount) {
        return new SmoothScrollStaggeredLayoutManager(this, spanCount);
    }

    @Override
    public boolean onItemClick(int position) {
        // Returns false by default; subclasses override it to handle item clicks from the flexible
        // adapter.
        return false;
    }

    private void setupActivityBeforeCreate() {
        // Night mode is read from the stored user config on each creation.
        switchCurrentTheme(getUesrConfig().isNightMode());
        ThemeManager.registerObserver(this);
    }

    @Override
    public void switchCurrentTheme(boolean switchNight) {
        // Only the night branch changes useLightStatusBar; the day branch leaves it as it was.
        if (switchNight) {
            setTheme(R.style.ThemeNight);
            this.useLightStatusBar = false;
            return;
        }
        setTheme(R.style.ThemeDay);
    }

    @Override
    public void notifyByThemeChanged(boolean switchNight) {
    }

    protected void registerLocalReceive(String action) {
        registerLocalReceive(new IntentFilter(action));
    }

    protected void registerLocalReceive(IntentFilter intent) {
        // All filters feed the same receiver, so several calls add more actions to that one
        // receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.messageReceiver, intent);
    }

    protected void ungisterReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.messageReceiver);
    }

    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every local broadcast that matches is forwarded; subclasses tell them apart by the
            // intent action.
            BaseActivity.this.onHandleLocalBroadcast(intent);
        }
    };

    protected void onHandleLocalBroadcast(Intent intent) {
    }
}
