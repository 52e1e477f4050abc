/*
 * Filter panel with two lists switched by a radio group: a face-effect list run by
 * FaceuFilterHandler, and a filter list run by a caller-supplied CameraEffectHandler. Confirming,
 * or tapping outside the panel, goes to an IFilterListener set by the editing screen if there is
 * one, and otherwise to the recorder activity's onCameraFilter(true). setCameraEffectHandler must
 * be called before onCreateView, since that method and onDestroyView use the handler without a
 * null check.
 */
package com.rd.reson8.shoot.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rd.lib.ui.RotateImageView;
import com.rd.reson8.common.fragment.BaseFragment;
import com.rd.reson8.common.listener.IFilterListener;
import com.rd.reson8.shoot.R;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.listener.IFragmentRecorder;
import com.rd.reson8.shoot.listener.IFragmentRelease;
import com.rd.reson8.shoot.ui.HorizontalListView;
import com.rd.reson8.shoot.ui.InterceptRelative;

/**
 * 录制滤镜
 */
public class RecordFilterFragment extends BaseFragment {
    private CameraEffectHandler mCameraEffectHandler;
    @BindView(R.id.lvListView)
    RecyclerView mLvListView;
    @BindView(R.id.btnRecorderFilterSure)
    RotateImageView mBtnRecorderFilterSure;
    @BindView(R.id.filterLayout)
    InterceptRelative mFilterLayout;
    private Unbinder unbinder;
    /**
     * When set, the panel works for the editing screen and not for the recorder.
     */
    private IFilterListener mIFilterListener;//编辑界面的监听

    public RecordFilterFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both activity interfaces are optional, but onFilterSureClicked uses mRecorder whenever
        // no filter listener is set.
        if (getActivity() instanceof IFragmentRecorder)
            mRecorder = (IFragmentRecorder) getActivity();
        if (getActivity() instanceof IFragmentRelease)
            mRelease = (IFragmentRelease) getActivity();
    }

    private IFragmentRecorder mRecorder;
    private IFragmentRelease mRelease;

    public void setIFilterListener(IFilterListener listener) {
        mIFilterListener = listener;
    }

    private boolean bMenuVisible = true;

    /**
     * The button exists only between binding and unbinding, hence the null check.
     */
    private void onMenuVisibleImp() {
        if (mBtnRecorderFilterSure != null)
            mBtnRecorderFilterSure.setVisibility(bMenuVisible ? View.VISIBLE : View.GONE);
    }

    public static RecordFilterFragment newInstance() {

        Bundle args = new Bundle();

        RecordFilterFragment fragment = new RecordFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setCameraEffectHandler(CameraEffectHandler cameraEffectHandler) {
        this.mCameraEffectHandler = cameraEffectHandler;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without an editing listener, an imported video gets its saved filter index pre-checked.
        // With one, the handler is pointed at that listener.
        if (mIFilterListener == null) {
            //判断如果是视频
            if (RecorderAPIImpl.getInstance().getShortVideoInfo().isImportedVideo()) {
                mCameraEffectHandler.resetChecked(RecorderAPIImpl.getInstance().getShortVideoInfo().getFilterIndex());
            }
        } else {
            mCameraEffectHandler.setIFilterListener(mIFilterListener);
        }
        View view = inflater.inflate(R.layout.recorder_filter_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        mFilterLayout.setICancel(new InterceptRelative.ICancelListener() {
            @Override
            public void onCancel() {
                onFilterSureClicked();
            }
        });
        // The face-effect handler works on the bound list and reports to the recorder activity.
        mFaceuFilterHandler = new FaceuFilterHandler(mFaceuListView,mRecorder);
        mFaceuFilterHandler.initView();
        mFilterGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if(checkedId == R.id.btn_faceu_filter){
                    onFaceuFilterImp();
                }else{
                    onNormalFilterImp();
                }
            }
        });
        // The face-effect tab is the default. check() fires the listener only when the selection
        // changes, so onFaceuFilterImp is also called directly below.
        mFilterGroup.check(R.id.btn_faceu_filter);
        onMenuVisibleImp();
        // The filter list starts at the short video's current filter index.
        mCameraEffectHandler.initListView(mLvListView, mRelease, RecorderAPIImpl.getInstance().getShortVideoInfo().getFilterIndex());
        onFaceuFilterImp();
        return view;
    }

    @BindView(R.id.filterGroup)RadioGroup mFilterGroup;
    @BindView(R.id.faceuListView)HorizontalListView mFaceuListView;
    private FaceuFilterHandler mFaceuFilterHandler;

    /**
     * The two lists are shown one at a time.
     */
    private void onFaceuFilterImp(){
        mLvListView.setVisibility(View.GONE);
        mFaceuListView.setVisibility(View.VISIBLE);
    }
    private void onNormalFilterImp(){
        mLvListView.setVisibility(View.VISIBLE);
        mFaceuListView.setVisibility(View.GONE);
    }
    /**
     * Clears the editing listener on the handler as well. A listener must be set again before the
     * next view is created, or the panel falls back to recorder mode.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mFilterLayout.setICancel(null);
        mIFilterListener = null;
        mCameraEffectHandler.setIFilterListener(null);
        unbinder.unbind();
        unbinder = null;
        if(mFaceuFilterHandler != null){
            mFaceuFilterHandler.recycle();
        }
    }

    /**
     * Editing mode takes precedence over the recorder activity.
     */
    @OnClick(R.id.btnRecorderFilterSure)
    public void onFilterSureClicked() {
        if (mIFilterListener != null) {
            mIFilterListener.onFilterSure();
        } else {
            mRecorder.onCameraFilter(true);
        }
    }

    @Override
    public int onBackPressed() {
        // While the panel is showing, back returns -1; otherwise the base result is used.
        return isShowing ? -1 : super.onBackPressed();
    }
}
