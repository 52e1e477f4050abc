/*
 * Paged base activity subclass whose overrides return 0 for the layout resource and null for both
 * the view model and the layout manager.
 */
package com.rd.reson8.ui.message;

import android.support.v7.widget.RecyclerView;

import com.rd.reson8.common.AbstractPageBaseActivity;
import com.rd.reson8.common.livedata.AbstractPageFlexViewModel;

public class SelectFriendActivity extends AbstractPageBaseActivity {
    @Override
    public int getLayoutRes() {
        return 0;
    }

    @Override
    public AbstractPageFlexViewModel createViewModel() {
        return null;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return null;
    }
}
