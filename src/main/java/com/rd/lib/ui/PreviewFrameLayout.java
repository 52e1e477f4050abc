/*
 * RelativeLayout that sizes itself to a width-to-height ratio inside its padding and then measures
 * its children with EXACTLY specs of that size. The ratio starts from a static default (3/4) read
 * in the constructor; a ratio of 0 falls back to plain RelativeLayout measuring. setParentLimit
 * lets a width-limited frame grow to the full width for ratios of 1 or more, or to the parent's
 * current height for smaller ratios, and size changes go to an optional listener.
 */
package com.rd.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class PreviewFrameLayout extends RelativeLayout {
    private static double mDefaultAspectRatio = 3d / 4d;
    private double mAspectRatio;
    private boolean mParentLimit;

    public static void setDefaultAspectRatio(double defaultAspectRatio) {
        mDefaultAspectRatio = defaultAspectRatio;
    }

    public PreviewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAspectRatio(mDefaultAspectRatio);
    }

    public boolean setAspectRatio(double ratio) {
        boolean result = false;
        // Rejects negative or unchanged ratios and returns whether a relayout was requested; since
        // mAspectRatio starts at 0, a default of 0 leaves it unchanged.
        if (ratio >= 0 && mAspectRatio != ratio) {
            mAspectRatio = ratio;
            requestLayout();
            result = true;
        }
        return result;
    }

    public void setParentLimit(boolean mParentLimit) {
        if (mParentLimit != this.mParentLimit) {
            this.mParentLimit = mParentLimit;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mAspectRatio <= 0) {
            super.onMeasure(widthSpec, heightSpec);
        } else {
            int previewWidth = MeasureSpec.getSize(widthSpec);
            int previewHeight = MeasureSpec.getSize(heightSpec);
            int parentHeight = 0;
            if (getParent() != null) {
                // The parent's last laid-out height, 0 before its first layout.
                parentHeight = ((View) getParent()).getHeight();
            }
            // Get the padding of the border background.
            int hPadding = getPaddingLeft() + getPaddingRight();
            int vPadding = getPaddingTop() + getPaddingBottom();
            // Resize the preview frame with correct aspect ratio.
            previewWidth -= hPadding;
            previewHeight -= vPadding;

            if (previewHeight <= 0) {
                previewHeight = (int) (previewWidth / mAspectRatio);
            } else {
                // E.g. 1080x1920 with ratio 0.75: 1920*0.75+0.5 truncates to 1440, not below 1080,
                // so the height branch gives 1080/0.75+0.5, truncated to 1440, for a 1080x1440
                // frame.
                if (previewWidth > (int) (previewHeight * mAspectRatio + 0.5)) {
                    // Width limited.
                    previewWidth = (int) (previewHeight * mAspectRatio + 0.5);
                    if (mParentLimit) {
                        // E.g. ratio 16/9 in 1080x400 is first cut to width 711; the parent limit
                        // widens it to 1080 and sets height 1080/(16/9) = 607.5, truncated to 607,
                        // which can exceed the height spec.
                        if (mAspectRatio >= 1
                                && previewWidth < MeasureSpec.getSize(widthSpec)) {
                            previewWidth = MeasureSpec.getSize(widthSpec);
                            previewHeight = (int) (previewWidth / mAspectRatio);
                        } else if (mAspectRatio < 1
                                && previewWidth <= MeasureSpec
                                .getSize(widthSpec)
                                && previewHeight < parentHeight) {
                            previewHeight = parentHeight;
                            previewWidth = (int) (previewHeight * mAspectRatio + 0.5);
                        }
                    }
                } else {
                    // Height limited.
                    previewHeight = (int) (previewWidth / mAspectRatio + 0.5);
                }
            }

            // Add the padding of the border.
            previewWidth += hPadding;
            previewHeight += vPadding;

            // Ask children to follow the new preview dimension.
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(previewWidth,
                            MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(previewHeight,
                            MeasureSpec.EXACTLY));
        }
    }

    private OnSizeChangedListener mListener;

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (mListener != null) {
            mListener.onSizeChanged(w, h);
        }
    }

    public interface OnSizeChangedListener {
        public void onSizeChanged(int width, int height);
    }
}
