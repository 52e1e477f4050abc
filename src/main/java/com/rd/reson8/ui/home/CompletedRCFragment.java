/*
 * Lists finished collage or relay videos in a two-column staggered grid. Its Next button starts a
 * new collage or relay recording, depending on mType. The static helpers run the collage path:
 * show a loading dialog, parse the collage modes once if needed, then prepare a cover bitmap and
 * start the collage screen. The loading dialog is closed on every exit.
 */
package com.rd.reson8.ui.home;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rd.lib.utils.LogUtil;
import com.rd.reson8.MainActivity;
import com.rd.reson8.R;
import com.rd.reson8.collage.MixRecordUtil;
import com.rd.reson8.collage.utils.CollageHandler;
import com.rd.reson8.common.fragment.AbstractPageBaseFragment;
import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.utils.CollageModeHandler;
import com.rd.reson8.tcloud.model.UserInfo;

/**
 * 文件作用：已完成的接拍视频列表
 */
@Deprecated
public class CompletedRCFragment extends AbstractPageBaseFragment<CompletedCRModel> {
    private static String TAG = "CompletedRCFragment";
    /**
     * Must equal COLLAGE or RELAY for Next to act. createViewModel also passes it to the model, so
     * it should be set before the model is created.
     */
    private String mType;
    public final static String COLLAGE = "collage";
    public final static String RELAY = "relay";

    public static CompletedRCFragment newInstance() {
        return new CompletedRCFragment();
    }

    public String getType() {
        return mType;
    }

    public void setType(String mType) {
        this.mType = mType;
    }

    @OnClick(R.id.tvNext)
    public void onNext() {
        // A type that is neither constant leaves the click with no effect.
        if (mType.equals(COLLAGE)) {
            UserInfo userInfo = getServiceLocator().getCurrentUser();
            onCollageImp(getContext(), userInfo);
        } else if (mType.equals(RELAY)) {
            onRelayImp(getContext());
        }
    }

    /**
     * The relay screen opens with request code 102 only when onRelay returns true.
     */
    public static void onRelayImp(Context context) {
        if (RecorderAPIImpl.getInstance().onRelay(context, null, null)) {
            RecorderAPIImpl.getInstance().goRelay(context, null, true, null, null, null, true, 102);
        }
    }

    /**
     * Shows the loading dialog first. If the collage modes are already parsed it goes straight on;
     * otherwise it parses them asynchronously. On failure it closes the dialog and shows a "load
     * mode failed" message that hides itself.
     */
    public static void onCollageImp(final Context context, final UserInfo userInfo) {
        SysAlertDialog.showLoadingDialog(context, R.string.loading);
        if (CollageModeHandler.getInstance().isDataParsedSuccess()) {
            initPrepareData(context, userInfo);
        } else {
            CollageModeHandler.getInstance().init(context, new CollageModeHandler.ICollageModeHandlerListener() {
                @Override
                public void onSuccess(boolean isSuccess) {
                    if (isSuccess) {
                        initPrepareData(context, userInfo);
                    } else {
                        SysAlertDialog.cancelLoadingDialog();
                        SysAlertDialog.showAutoHideDialog(context, null, context.getString(R.string.load_mode_failed), 0);
                    }
                }
            });
        }
    }

    /**
     * Passes the user's avatar value as the key for the cover file name, or "default" when no user
     * is signed in.
     */
    private static void initPrepareData(Context context, UserInfo userInfo) {
        if (userInfo != null) {
            initModeImp(context, userInfo.getAvatar());
        } else {
            initModeImp(context, "default");
        }
    }

    /**
     * Only goes on when onCollage returns true. It then decodes the default collage background and
     * hands it to CollageHandler.fixBmp with the cover file name, recycles the bitmap and starts
     * the collage screen. The loading dialog is closed on both branches.
     */
    private static void initModeImp(Context context, String userId) {
        if (RecorderAPIImpl.getInstance().onCollage(context, null)) {
            String snap = RecorderAPIImpl.getInstance().getCollageCoverFileName(userId);
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.collage_default_bg);
            CollageHandler.fixBmp(bmp, snap);
            if (bmp != null) {
                bmp.recycle();
            }
            SysAlertDialog.cancelLoadingDialog();
            boolean isIntentSuccess = MixRecordUtil.goCollage(context, snap);
            LogUtil.i(TAG, "initModeImp : " + isIntentSuccess);
        } else {
            SysAlertDialog.cancelLoadingDialog();
        }
    }

    /**
     * Assumes the hosting context is MainActivity and forwards to its back handling.
     */
    @OnClick(R.id.btnBack)
    public void onBack() {
        ((MainActivity) getContext()).onBackPressed();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_collage_list;
    }

    @Override
    public void onBindViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
    }


    @Override
    public CompletedCRModel createViewModel() {
        // Scoped to this fragment, unlike the comment model, and given the current mType.
        return ViewModelProviders.of(this).get(CompletedCRModel.class).setType(mType);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Two columns, scrolling vertically.
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

}
