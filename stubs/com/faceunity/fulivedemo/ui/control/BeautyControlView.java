/*
 * Stand-in for FaceUnity nama (com.faceunity, a local nama.jar + its demo module; not served by Maven Central).
 * A renderer stand-in: the licence check refuses every authpack (fuSetup fails), so no effect is ever drawn;
 * frames pass through unchanged and the settings are only kept.
 */
package com.faceunity.fulivedemo.ui.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.faceunity.IRecoverORestore;
import com.faceunity.OnFUControlListener;
import com.faceunity.entity.NewMakeupItem;
import com.faceunity.fulivedemo.entity.MakeupCombination;
import com.faceunity.fulivedemo.ui.seekbar.DiscreteSeekBar;

/** Panel of the effect controls (empty here: the engine draws nothing). */
public class BeautyControlView extends FrameLayout {
    private OnFUControlListener onFUControlListener;
    private LinearLayout strengthLayout;
    private DiscreteSeekBar seekBar;

    public BeautyControlView(Context context) {
        super(context);
    }

    public BeautyControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFUControlListener(OnFUControlListener listener) {
        onFUControlListener = listener;
    }

    public interface ICallBack {
        int getCheckId();

        void onStrengthVisible(boolean visible);
    }

    private ICallBack callBack;
    private int checkedId;

    public void setCallBack(ICallBack callBack) {
        this.callBack = callBack;
    }

    public void initViewTop(LinearLayout strengthLayout, DiscreteSeekBar seekBar) {
        this.strengthLayout = strengthLayout;
        this.seekBar = seekBar;
    }

    /** Selects the beauty option of that radio id. */
    public void clickViewBottomRadio(int viewId) {
        checkedId = viewId;
    }

    public void onBeautyCheck() {
    }

    public void onResume() {
    }
}
