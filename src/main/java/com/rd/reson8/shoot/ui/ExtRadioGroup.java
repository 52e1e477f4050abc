/*
 * Builds a horizontal row of equally weighted text options from a string array and keeps one of
 * them marked as checked. addMenu rebuilds the children. Each click handler calls setCheckedId and
 * then notifies the listener, but only when the choice changes. refresh recolors every child by
 * comparing its child index with mCheckedId.
 */
package com.rd.reson8.shoot.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rd.reson8.shoot.R;

/**
 * 一排文字选项（如录制速度），单选
 */
public class ExtRadioGroup extends LinearLayout {

    public interface IGroupListener {
        void onItemChanged(int itemId);
    }

    private IGroupListener mIListener;
    private String[] mMenus;
    /**
     * Child index of the checked option; it matches menu positions because addMenu adds one
     * TextView per entry, in order.
     */
    private int mCheckedId = 0;
    private int mCheckedColor = Color.WHITE;
    private int mNormalColor = Color.LTGRAY;

    public ExtRadioGroup(Context context) {
        this(context, null);
    }

    public ExtRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setIListener(IGroupListener listener) {
        mIListener = listener;
    }

    public void setCheckedColor(int color) {
        mCheckedColor = color;
        refresh();
    }

    /**
     * 速度选项（R.array.record_speed）
     */
    public void addMenu(int checkedId) {
        addMenu(checkedId, getResources().getStringArray(R.array.record_speed));
    }

    public void addMenu(int checkedId, String[] menus) {
        // Removing the old children first keeps child indexes aligned with the new menu positions,
        // which refresh and the click handlers rely on.
        removeAllViews();
        mMenus = menus;
        mCheckedId = checkedId;
        for (int i = 0; i < menus.length; i++) {
            TextView tv = new TextView(getContext());
            tv.setText(menus[i]);
            tv.setGravity(Gravity.CENTER);
            // Copied into a final local so each click handler captures its own position.
            final int id = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the option that is already checked does nothing, so the listener
                    // fires only on a real change.
                    if (id != mCheckedId) {
                        setCheckedId(id);
                        if (mIListener != null) {
                            mIListener.onItemChanged(id);
                        }
                    }
                }
            });
            // Zero width with weight 1 splits the row evenly among the options.
            addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        refresh();
    }

    public String getCurrent(int itemId) {
        if (mMenus != null && itemId >= 0 && itemId < mMenus.length) {
            return mMenus[itemId];
        }
        // Out-of-range ids, or a group without menus, yield an empty string instead of throwing.
        return "";
    }

    public int getCheckedId() {
        return mCheckedId;
    }

    /**
     * Does not notify the listener, so programmatic changes stay silent.
     */
    public void setCheckedId(int checkedId) {
        mCheckedId = checkedId;
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == mCheckedId ? mCheckedColor : mNormalColor);
                child.setSelected(i == mCheckedId);
            }
        }
    }

    public void recycle() {
        mIListener = null;
        // Drops the listener and all option views; addMenu must run again before the group is
        // usable.
        removeAllViews();
    }
}
