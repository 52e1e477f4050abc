package com.rd.reson8.common.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * Applies theme attributes (R.attr.themeColorPrimary, themeTitleTextColor, ...) of the context's
 * current theme (ThemeDay / ThemeNight) to views.
 */
public class ResourceHelper {

    private final Context mContext;

    private ResourceHelper(Context context) {
        mContext = context;
    }

    public static ResourceHelper getInstance(Context context) {
        return new ResourceHelper(context);
    }

    /**
     * Sets the text colour from a colour attribute (a colour value or a colour resource).
     */
    public void setTextColorByAttr(TextView textView, int attr) {
        TypedValue value = resolve(attr);
        if (value == null) {
            return;
        }
        if (value.resourceId != 0) {
            textView.setTextColor(mContext.getResources().getColorStateList(value.resourceId, mContext.getTheme()));
        } else if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            textView.setTextColor(value.data);
        }
    }

    /**
     * Sets the background from an attribute that names a drawable or a colour.
     */
    public void setBackgroundResourceByAttr(View view, int attr) {
        TypedValue value = resolve(attr);
        if (value == null || view == null) {
            return;
        }
        if (value.resourceId != 0) {
            view.setBackgroundResource(value.resourceId);
        } else if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            view.setBackgroundColor(value.data);
        }
    }

    /**
     * Sets the four compound drawables from drawable attributes; 0 leaves that side empty.
     */
    public void setTextViewCompoundDrawables(TextView textView, int leftAttr, int topAttr, int rightAttr, int bottomAttr) {
        textView.setCompoundDrawablesWithIntrinsicBounds(getResourceId(leftAttr), getResourceId(topAttr),
                getResourceId(rightAttr), getResourceId(bottomAttr));
    }

    private int getResourceId(int attr) {
        if (attr == 0) {
            return 0;
        }
        TypedValue value = resolve(attr);
        return value != null ? value.resourceId : 0;
    }

    private TypedValue resolve(int attr) {
        TypedValue value = new TypedValue();
        if (mContext.getTheme().resolveAttribute(attr, value, true)) {
            return value;
        }
        return null;
    }
}
