/*
 * Beauty panel that lets the user pick a face shape and also hosts the skin beauty, makeup and
 * hair control views, all of which drive the renderer supplied by the host (IFuCallBack). Picking
 * a face shape previews it at once into tmpShape. When the intercepting root layout reports a
 * cancel, onSure copies the previewed shape and level into the committed fields and saves the
 * makeup choices. A back press while showing writes the committed shape and level back to the
 * renderer. A bottom RadioGroup chooses which control view is visible. Holding the sure icon shows
 * the image with renderer defaults until the finger lifts.
 */
package com.rd.reson8.shoot.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.faceunity.BackupInfo;
import com.faceunity.OnFUControlListener;
import com.faceunity.entity.NewMakeupItem;
import com.faceunity.fulivedemo.entity.MakeupCombination;
import com.faceunity.fulivedemo.ui.control.BeautyControlView;
import com.faceunity.fulivedemo.ui.control.BeautyHairControlView;
import com.faceunity.fulivedemo.ui.control.MakeupControlView;
import com.faceunity.fulivedemo.ui.seekbar.DiscreteSeekBar;
import com.rd.reson8.common.fragment.BaseFragment;
import com.rd.reson8.shoot.R;
import com.rd.reson8.shoot.listener.IFuCallBack;
import com.rd.reson8.shoot.ui.InterceptRelative;

/**
 * 脸型
 */
public class FaceShapeFragment extends BaseFragment {

    @BindView(R.id.fragment_faceshape_layout)
    InterceptRelative mFragmentFaceshapeLayout;
    @BindView(R.id.shape_strength_layout)
    LinearLayout mShapeStrengthLayout;
    @BindView(R.id.faceshape_group)
    RadioGroup mFaceshapeGroup;


    /**
     * The tmp fields hold the previewed values and the m fields the committed ones. Code 4 is the
     * fallback that setValue maps to no button.
     */
    private int tmpShape = 4;
    private float tmpLevel = 5f;
    private int mFaceShape = tmpShape;
    private float mShapeLevel = tmpLevel;

    public static FaceShapeFragment newInstance() {
        return new FaceShapeFragment();
    }

    /**
     * Writes the same values into both pairs, so preview and committed state start out equal.
     */
    private void setShape(int faceShape, float shapeLevel) {

        this.tmpShape = faceShape;
        this.tmpLevel = shapeLevel;

        mFaceShape = tmpShape;
        mShapeLevel = tmpLevel;
    }

    public FaceShapeFragment() {
    }

    private IFuCallBack mFuCallBack;
    private Unbinder mUnbinder;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement IFuCallBack, or this cast throws ClassCastException.
        mFuCallBack = (IFuCallBack) context;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mRoot = inflater.inflate(R.layout.fragment_faceshape, container, false);
        mUnbinder = ButterKnife.bind(this, mRoot);


        // Starts from the renderer's live shape and level, so a recreated view matches the
        // renderer's current state.
        setShape(mFuCallBack.getFURenderer().mFaceShape, mFuCallBack.getFURenderer().mFaceShapeLevel);


        $(R.id.iv_sure).setOnTouchListener(new View.OnTouchListener() {


            // The snapshot taken on ACTION_DOWN, which the matching UP or CANCEL event restores.
            BackupInfo info = null;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    // The snapshot must be taken before restoring a fresh BackupInfo, otherwise
                    // the user's settings would be lost. The makeup view saves its parameters here
                    // and restores them on release.
                    info = mFuCallBack.getFURenderer().toBackupInfo();

                    mOnFUControlListener.onHairSelected(info.mHairColorType, 0, 0);
                    mFuCallBack.getFURenderer().restore(new BackupInfo());
                    mMakeupControlView.onRecoverParam();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

                    mFuCallBack.getFURenderer().restore(info);
                    mMakeupControlView.onRestoreParam();
                    mOnFUControlListener.onHairSelected(info.mHairColorType, info.mHairColorType, info.mHairColorStrength);

                }
                // Returning true keeps this listener receiving the UP or CANCEL event for the
                // gesture.
                return true;
            }
        });

        // The touch listener above reads this field only when an event arrives, so assigning it
        // after installing the listener works.
        mOnFUControlListener = mFuCallBack.getFURenderer();

        mFragmentFaceshapeLayout.setICancel(new InterceptRelative.ICancelListener() {


            @Override
            public void onCancel() {
                onSure();
            }
        });

        // Checks the button for tmpShape before the group's listener is attached further down, so
        // this initial check does not call setFaceShape.
        reset();

        //美肤
        mBeautyControlView = (BeautyControlView) $(R.id.fl_face_beauty);
        mBeautyControlView.initViewTop(mShapeStrengthLayout, (DiscreteSeekBar) $(R.id.beauty_seek_bar));
        mBeautyControlView.setOnFUControlListener(mOnFUControlListener);
        mBeautyControlView.setCallBack(new BeautyControlView.ICallBack() {
            @Override
            public int getCheckId() {
                // mMenuRG is assigned only by initViewBottomRadio, so this callback is valid only
                // after that call.
                return mMenuRG.getCheckedRadioButtonId();
            }

            @Override
            public void onStrengthVisible(boolean isVisible) {
                mFaceshapeGroup.setVisibility(View.GONE);
            }

        });


        // 美妆
        mMakeupControlView = (MakeupControlView) $(R.id.fl_face_makup);
        mMakeupControlView.setOnFUControlListener(mOnFUControlListener);

        // Reapplies the makeup choices saved by the last onSure. These fields live on the
        // fragment, so they survive view recreation but are null before the first commit.
        mMakeupControlView.setLastMakupCombination(mLastMakeup);
        mMakeupControlView.setLastNewMakeup(mLastNewMakeup);


        // 美发
        mHairControlView = (BeautyHairControlView) $(R.id.fl_face_hair);
        mHairControlView.setOnFUControlListener(mOnFUControlListener);

        // 底部单选按钮事件
        $(R.id.cl_bottom_view).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // 拦截触摸事件
                return true;
            }
        });
        initViewBottomRadio();

        mFaceshapeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Mapping from buttons to shape codes: goddess 0, nethot 1, natural 2, none 3, and
                // anything else 4. setValue uses the reverse of this mapping.
                if (checkedId == R.id.faceshape_natural) {
                    tmpShape = 2;
                } else if (checkedId == R.id.faceshape_nethot) {
                    tmpShape = 1;
                } else if (checkedId == R.id.faceshape_goddess) {
                    tmpShape = 0;
                } else if (checkedId == R.id.faceshape_none) {
                    tmpShape = 3;
                } else {
                    tmpShape = 4;
                }

                // This only previews the shape; the committed fields change in onSure.
                mFuCallBack.getFURenderer().setFaceShape(tmpShape);
            }
        });

        return mRoot;
    }

    /**
     * Any code outside 0..3, including 4, checks no button and leaves the group's current
     * selection as it is.
     */
    private void setValue(int tmpMenu) {


        if (2 == tmpMenu) {

            mFaceshapeGroup.check(R.id.faceshape_natural);

        } else if (1 == tmpMenu) {

            mFaceshapeGroup.check(R.id.faceshape_nethot);
        } else if (0 == tmpMenu) {

            mFaceshapeGroup.check(R.id.faceshape_goddess);
        } else if (3 == tmpMenu) {

            mFaceshapeGroup.check(R.id.faceshape_none);
        }
    }

    private void reset() {
        setValue(tmpShape);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {


            mUnbinder.unbind();
            // Setting this to null keeps a later onDestroyView from unbinding twice, which would
            // throw.
            mUnbinder = null;
        }
    }

    @Override
    public int onBackPressed() {
        if (isShowing) {
            resetBackup();
            return -1;
        }
        return super.onBackPressed();
    }

    private void resetBackup() {
        // Only the shape and level are reverted; changes made in the beauty, makeup and hair views
        // stay.
        mFuCallBack.getFURenderer().setFaceShape(mFaceShape);
        mFuCallBack.getFURenderer().setFaceShapeLevel(mShapeLevel);

    }

    private void onSure() {
        mFaceShape = tmpShape;
        // tmpLevel is changed only by setShape, so this commits the level read when the view was
        // created.
        mShapeLevel = tmpLevel;

        mLastMakeup = mMakeupControlView.getLastMakupCombination();
        mLastNewMakeup = mMakeupControlView.getLastNewMakeup();

        if (mFuCallBack != null)
            mFuCallBack.onFuSure();
    }


    @Override
    public void onResume() {
        super.onResume();
        // mMenuRG is set in onCreateView, so this relies on the view already having been created.
        if (mMenuRG.getCheckedRadioButtonId() == R.id.beauty_radio_skin_beauty) {
            mBeautyControlView.onResume();
        }
    }

    private OnFUControlListener mOnFUControlListener;
    private RadioGroup mMenuRG;
    private BeautyControlView mBeautyControlView;
    private MakeupControlView mMakeupControlView;
    private BeautyHairControlView mHairControlView;

    private MakeupCombination mLastMakeup;
    private NewMakeupItem mLastNewMakeup;

    private void initViewBottomRadio() {
        mMenuRG = (RadioGroup) $(R.id.rd_fu_menu_rg);
        mMenuRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            // The previously checked id, or -1 when nothing was checked before.
            int checkedidOld = -1;

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                clickViewBottomRadio(checkedId);
                // The inner test needs checkedId != -1 and checkedidOld == -1, so onBeautyCheck
                // runs only when skin beauty is the first selection after none. For example, -1 →
                // skin beauty runs it, while makeup → skin beauty does not.
                if (!(checkedId == -1 || checkedId == checkedidOld) || checkedidOld == -1) { // 非法值不更新
                    if (checkedId != -1 && checkedidOld == -1) { // 上一个选项是ununsed
                        if (checkedId == R.id.beauty_radio_skin_beauty) { // 切到skin_beauty
                            mBeautyControlView.onBeautyCheck();
                        }
                    }
                }
                // The old id is updated even to -1, so clearing the group makes the next selection
                // count as first again.
                checkedidOld = checkedId;
            }
        });
    }

    private void clickViewBottomRadio(int viewId) {

        // Hides every panel and the strength layout first, so the chosen branch shows only its
        // own.
        mBeautyControlView.setVisibility(View.GONE);
        mMakeupControlView.setVisibility(View.GONE);
        mHairControlView.setVisibility(View.GONE);

        mShapeStrengthLayout.setVisibility(View.GONE);

        if (viewId == R.id.beauty_radio_skin_beauty) {

            mBeautyControlView.initViewTop(mShapeStrengthLayout, (DiscreteSeekBar) $(R.id.beauty_seek_bar));
            mShapeStrengthLayout.setVisibility(View.VISIBLE);
            mBeautyControlView.setVisibility(View.VISIBLE);
            mBeautyControlView.clickViewBottomRadio(viewId);

        } else if (viewId == R.id.beauty_radio_face_shape) {
            // The face-shape tab reuses the beauty view but leaves the strength layout hidden.
            mShapeStrengthLayout.setVisibility(View.GONE);
            mBeautyControlView.initViewTop(mShapeStrengthLayout, (DiscreteSeekBar) $(R.id.beauty_seek_bar));

            mBeautyControlView.setVisibility(View.VISIBLE);
            mBeautyControlView.clickViewBottomRadio(viewId);

        } else if (viewId == R.id.beauty_radio_face_makeup) {

            mMakeupControlView.init(mShapeStrengthLayout, (DiscreteSeekBar) $(R.id.beauty_seek_bar));
            mMakeupControlView.setVisibility(View.VISIBLE);


        } else if (viewId == R.id.beauty_radio_face_hair) {
            mHairControlView.initView(mShapeStrengthLayout, (DiscreteSeekBar) $(R.id.beauty_seek_bar));
            mHairControlView.setVisibility(View.VISIBLE);
        }

    }


}
