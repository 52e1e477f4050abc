package com.rd.reson8.ui.user;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

/**
 * One way of inviting friends on the add-friends page: its icon and its name. The name resource
 * also tells InviteItemHolder what a click on the row does.
 */
public class InviteWays {
    private final int mIconResourceId;
    private final int mNameResourceId;

    public InviteWays(@DrawableRes int iconResourceId, @StringRes int nameResourceId) {
        mIconResourceId = iconResourceId;
        mNameResourceId = nameResourceId;
    }

    public int getIconResourceId() {
        return mIconResourceId;
    }

    public int getNameResourceId() {
        return mNameResourceId;
    }
}
