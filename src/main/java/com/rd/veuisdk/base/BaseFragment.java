/*
 * Base for the UI fragments. onCreateView builds the root view once per view creation and stores
 * it in mRoot, which the $ helper searches. Subclasses supply only the layout id and the initView
 * setup.
 */
package com.rd.veuisdk.base;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment base of the UI SDK's screens: inflates getLayoutId() and hands the view to initView.
 */
public abstract class BaseFragment extends Fragment {

    protected View mRoot;

    public abstract int getLayoutId();

    public abstract void initView(View contentView);

    /**
     * Shorthand for findViewById on mRoot, with the return type inferred from the assignment; it
     * works only after onCreateView has set mRoot.
     */
    public final <T extends View> T $(@IdRes int id) {
        return mRoot.findViewById(id);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRoot = inflater.inflate(getLayoutId(), container, false);
        initView(mRoot);
        return mRoot;
    }
}
