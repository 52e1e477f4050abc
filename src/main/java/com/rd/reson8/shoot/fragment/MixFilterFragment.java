/*
 * Hosts a filter list for recording and hands the list itself to a CameraEffectHandler. onAttach
 * captures the activity as IRecorderMenu and as IFragmentRelease where it implements them.
 * onCreateView creates the handler, calls onCheckLoad, restores the stored filter index for an
 * imported video, then inflates, binds and runs initView. initView sets control visibility by
 * module and imported state, then passes the RecyclerView, the release host and the filter index
 * to the handler. Back, fold, confirm and tap-outside actions go to whichever host interface is
 * present.
 */
package com.rd.reson8.shoot.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rd.reson8.common.fragment.BaseFragment;
import com.rd.reson8.shoot.R;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.RecorderAPIImpl.RecorderAPISetting;
import com.rd.reson8.shoot.listener.IFragmentRelease;
import com.rd.reson8.shoot.listener.IRecorderMenu;
import com.rd.reson8.shoot.model.ShortVideoInfoImpl;

/**
 * 录制
 * 提供滤镜效果
 */
public class MixFilterFragment extends BaseFragment {

    @BindView(R.id.llFoldLayout)
    LinearLayout mLlFoldLayout;
    @BindView(R.id.tempFilterView)
    View mTempFilterView;
    @BindView(R.id.ivFilterFold)
    ImageView mIvFilterFold;
    @BindView(R.id.ivFilterSure)
    ImageView mIvFilterSure;
    @BindView(R.id.lvListView)
    RecyclerView mLvListView;

    private IRecorderMenu iRecorder;
    private IFragmentRelease iRelease;
    /**
     * Created in onCreateView before initView, which relies on it.
     */
    private CameraEffectHandler mCameraEffectHandler;

    public static MixFilterFragment newInstance() {
        return new MixFilterFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof IRecorderMenu) {
            this.iRecorder = (IRecorderMenu) getActivity();
        }

        if (getActivity() instanceof IFragmentRelease) {
            this.iRelease = (IFragmentRelease) getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mCameraEffectHandler = new CameraEffectHandler(getContext());

        mCameraEffectHandler.onCheckLoad();
        // For an imported video, the handler's checked entry is reset to the saved filter index
        // before the list is built.
        if (RecorderAPIImpl.getInstance().getShortVideoInfo().isImportedVideo()) {
            mCameraEffectHandler.resetChecked(RecorderAPIImpl.getInstance().getShortVideoInfo().getFilterIndex());
        }
        View view = inflater.inflate(R.layout.fragment_mix_filter, container, false);
        ButterKnife.bind(this, view);

        initView();
        return view;
    }

    private void initView() {
        ShortVideoInfoImpl vidioInfo = RecorderAPIImpl.getInstance().getShortVideoInfo();
        // In the collage module, the fold layout and tap area are hidden only when the host
        // implements IFragmentRelease. In other modules, an imported video hides them and shows the
        // confirm icon instead.
        switch (vidioInfo.getShortModule()) {
            case RecorderAPISetting.MODULE_COLLAGE: {
                if (iRelease != null) {
                    mLlFoldLayout.setVisibility(View.GONE);
                    mTempFilterView.setVisibility(View.GONE);
                }
                break;
            }
            default: {
                // import video
                if (vidioInfo.isImportedVideo()) {
                    mLlFoldLayout.setVisibility(View.GONE);
                    mIvFilterSure.setVisibility(View.VISIBLE);
                    mTempFilterView.setVisibility(View.GONE);
                }
                break;
            }
        }

        // Passed after the visibility changes; iRelease is null when the host does not implement
        // the interface.
        mCameraEffectHandler.initListView(mLvListView, iRelease, vidioInfo.getFilterIndex());

    }

    @Override
    public int onBackPressed() {
        ShortVideoInfoImpl vidioInfo = RecorderAPIImpl.getInstance().getShortVideoInfo();
        // The collage module leaves navigation to the base; other modules first send a release
        // host back to its main menu, then still call the base.
        switch (vidioInfo.getShortModule()) {
            case RecorderAPISetting.MODULE_COLLAGE: {
                break;
            }
            default: {
                if (iRelease != null) {
                    iRelease.backToMainMenu();
                }
            }
        }
        return super.onBackPressed();
    }


    @OnClick({R.id.ivFilterFold, R.id.ivFilterSure})
    public void onFold() {
        // Prefers the recorder host, which shows the title bar and steps back; only without it
        // does a release host go to the main menu.
        if (iRecorder != null) {
            iRecorder.onTitlebarVisible();
            iRecorder.onBack();
        } else {
            if (iRelease != null) {
                iRelease.backToMainMenu();
            }
        }
    }

    @OnClick(R.id.tempFilterView)
    public void onViewClicked() {
        // The tap-outside area reacts only for a recorder host; with just a release host it does
        // nothing.
        if (iRecorder != null) {
            iRecorder.onTitlebarVisible();
            iRecorder.onBack();
        }
    }
}
