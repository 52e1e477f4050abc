/*
 * ImageView that animates its own rotation to counter the device orientation.
 */
package com.rd.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可随设备方向旋转内容的图片控件
 */
public class RotateImageView extends ImageView implements Rotatable {

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateImageView(Context context) {
        super(context);
    }

    @Override
    public void setOrientation(int degree) {
        // 与 RotateRelativeLayout 相同：方向角度取反
        int to = Math.abs(-degree + 360) % 360;
        // Example: 90 gives 270 and 270 gives 90; a value not a multiple of 90, such as 45 (giving
        // 315), falls back to 0. The 200 ms animation starts from the current rotation.
        if (to % 90 != 0) {
            to = 0;
        }
        animate().rotation(to).setDuration(200).start();
    }
}
