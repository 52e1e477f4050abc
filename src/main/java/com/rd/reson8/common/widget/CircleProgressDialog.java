/*
 * Shows a modal dialog with a message, a progress bar and a percentage label that is recomputed
 * after each change to max or progress. The cancel button, when visible, notifies the registered
 * listener and then dismisses the dialog. Progress can be set in bar units with setProgress, or as
 * a percentage with setProgressInt.
 */
package com.rd.reson8.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rd.reson8.common.R;

/**
 * Modal progress dialog: a message, a horizontal progress bar with its percentage and, when asked
 * for, a cancel button that reports to an {@link onCancelClickListener}.
 */
public class CircleProgressDialog extends Dialog {

    public interface onCancelClickListener {
        void onCancel();
    }

    private ProgressBar mProgressBar;
    private TextView mTvMessage;
    private TextView mTvPercent;
    private View mBtnCancel;
    private onCancelClickListener mCancelClickListener;

    public CircleProgressDialog(Context context) {
        super(context, R.style.CustomViewDialog);
        setContentView(R.layout.dialog_circle_progress);
        mProgressBar = (ProgressBar) findViewById(R.id.pbDialogProgress);
        mTvMessage = (TextView) findViewById(R.id.tvDialogMessage);
        mTvPercent = (TextView) findViewById(R.id.tvDialogPercent);
        mBtnCancel = findViewById(R.id.btnDialogCancel);
        // The listener runs before dismiss, so it sees the dialog still showing; a null listener
        // only closes the dialog.
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelClickListener != null) {
                    mCancelClickListener.onCancel();
                }
                dismiss();
            }
        });
        // Fills the percentage label with "0%" from the start.
        setProgress(0);
    }

    /**
     * @param showCancel whether the cancel button is shown
     */
    public void setCancelButtonVisible(boolean showCancel) {
        mBtnCancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
    }

    public void setMessage(String message) {
        mTvMessage.setText(message);
        mTvMessage.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setMax(int max) {
        mProgressBar.setMax(max);
        refreshPercent();
    }

    public void setProgress(int progress) {
        mProgressBar.setProgress(progress);
        refreshPercent();
    }

    /**
     * Sets the progress as a percentage (0..100) of the current maximum.
     */
    public void setProgressInt(int percent) {
        // Clamps to 0..100 and multiplies before dividing. With max 200 and 30 the bar gets 60;
        // 150 counts as 100, which is the full max.
        mProgressBar.setProgress(mProgressBar.getMax() * Math.max(0, Math.min(100, percent)) / 100);
        refreshPercent();
    }

    public void setOnCancelClickListener(onCancelClickListener listener) {
        mCancelClickListener = listener;
    }

    private void refreshPercent() {
        int max = mProgressBar.getMax();
        // Example: progress 45 of max 60 shows "75%". A max of 0 shows "0%" instead of dividing by
        // zero.
        int percent = max > 0 ? mProgressBar.getProgress() * 100 / max : 0;
        mTvPercent.setText(percent + "%");
    }
}
