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
public class MakeupControlView extends FrameLayout implements IRecoverORestore {
    private OnFUControlListener onFUControlListener;
    private LinearLayout strengthLayout;
    private DiscreteSeekBar seekBar;

    public MakeupControlView(Context context) {
        super(context);
    }

    public MakeupControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFUControlListener(OnFUControlListener listener) {
        onFUControlListener = listener;
    }

    private MakeupCombination lastMakeupCombination;
    private NewMakeupItem lastNewMakeup;

    public void init(LinearLayout strengthLayout, DiscreteSeekBar seekBar) {
        this.strengthLayout = strengthLayout;
        this.seekBar = seekBar;
    }

    public MakeupCombination getLastMakupCombination() {
        return lastMakeupCombination;
    }

    public void setLastMakupCombination(MakeupCombination combination) {
        lastMakeupCombination = combination;
    }

    public NewMakeupItem getLastNewMakeup() {
        return lastNewMakeup;
    }

    public void setLastNewMakeup(NewMakeupItem item) {
        lastNewMakeup = item;
    }

    @Override
    public void onRestoreParam() {
    }

    @Override
    public void onRecoverParam() {
        lastMakeupCombination = null;
        lastNewMakeup = null;
    }
}
