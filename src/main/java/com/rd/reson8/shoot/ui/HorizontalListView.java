/*
 * Shows a horizontally scrolling row of items, each with an icon above its text, inside a single
 * LinearLayout child, and keeps at most one item selected. Both taps and selectListItem go through
 * select. select lets the listener veto the choice in onBeforeSelect, marks only the matching
 * child as selected, and then reports onSelected with a flag that says whether the user tapped.
 * mSelectedId holds the current choice, so choosing it again is ignored unless repeat selection is
 * on.
 */
package com.rd.reson8.shoot.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 横向的图标+文字列表，单选
 */
public class HorizontalListView extends HorizontalScrollView {

    public interface OnListViewItemSelectListener {
        /**
         * @return false 不允许选中
         */
        boolean onBeforeSelect(View view, int nItemId);

        void onSelected(View view, int nItemId, boolean user);
    }

    private LinearLayout mContent;
    private OnListViewItemSelectListener mListener;
    private boolean mRepeatSelection = false;
    private boolean mCheckFastRepeat = true;
    /**
     * -1 means nothing is selected. removeAllListItem resets it, so a new item that reuses the old
     * id can be selected again.
     */
    private int mSelectedId = -1;

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContent);
    }

    public void addListItem(final int id, int drawableId, int textId) {
        TextView item = new TextView(getContext());
        item.setId(id);
        item.setText(textId);
        item.setGravity(Gravity.CENTER);
        item.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap always reports user as true. selectListItem passes on whatever flag the
                // caller gives.
                select(v, id, true);
            }
        });
        mContent.addView(item);
    }

    public void removeAllListItem() {
        mContent.removeAllViews();
        mSelectedId = -1;
    }

    public void setRepeatSelection(boolean repeat) {
        mRepeatSelection = repeat;
    }

    public void setCheckFastRepeat(boolean check) {
        mCheckFastRepeat = check;
    }

    public void setListItemSelectListener(OnListViewItemSelectListener listener) {
        mListener = listener;
    }

    public void selectListItem(int id, boolean user) {
        // If no child has this id, v is null and select still runs. The listener then receives
        // null, and every child is deselected.
        View v = mContent.findViewById(id);
        select(v, id, user);
    }

    private void select(View v, int id, boolean user) {
        // This check runs before the listener is asked, so choosing the current item again never
        // reaches onBeforeSelect unless repeat selection is on.
        if (id == mSelectedId && !mRepeatSelection) {
            return;
        }
        if (mListener != null && !mListener.onBeforeSelect(v, id)) {
            return;
        }
        mSelectedId = id;
        for (int i = 0; i < mContent.getChildCount(); i++) {
            View child = mContent.getChildAt(i);
            child.setSelected(child.getId() == id);
        }
        if (mListener != null) {
            mListener.onSelected(v, id, user);
        }
    }

    public void recycle() {
        mListener = null;
        mContent.removeAllViews();
    }
}
