/*
 * Common fragment base that tracks two flags: isShowing, which is true while the view exists, and
 * mbCurrentIsVisible, which is set by the visibility hint, hide/show, resume/pause and view
 * destruction. In onCreate it applies the day or night theme from the user config to the context
 * and registers with ThemeManager, and in onDestroy it unregisters. It also reaches user,
 * live-info and config data through ServiceLocator, and offers helpers for toasts, smooth-scroll
 * layout managers, view visibility with an optional animation, and second/millisecond conversion.
 */
package com.rd.reson8.common.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.common.R;
import com.rd.reson8.common.ThemeManager;
import com.rd.reson8.common.listener.ThemeChangeObserver;
import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.reson8.tcloud.model.LiveInfo;
import com.rd.reson8.tcloud.model.UserConfig;
import com.rd.reson8.tcloud.model.UserInfo;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import eu.davidea.flexibleadapter.common.SmoothScrollStaggeredLayoutManager;

public class BaseFragment extends Fragment implements FlexibleAdapter.OnItemClickListener,
        ThemeChangeObserver {

    /**
     * Instance field holding the runtime subclass name, so subclass field initialisers that read
     * TAG see it already set.
     */
    protected String TAG = getClass().getSimpleName();

    public static final int BACK_OK = 0;

    /**
     * $ dereferences this directly, so a subclass must assign it before calling $.
     */
    protected View mRoot;
    protected boolean isShowing = false;
    /**
     * Whichever of resume, pause, hint, hide/show or destroy-view ran last sets this; for example,
     * a fragment hidden and then resumed reads true.
     */
    private boolean mbCurrentIsVisible = false;

    /**
     * The return type is inferred at the call site; an id that is not found gives null, and a
     * wrong target type fails with ClassCastException where the result is used.
     */
    public final <T extends View> T $(@IdRes int id) {
        return mRoot.findViewById(id);
    }

    protected UserInfo getCurrentUser() {
        // Each accessor asks ServiceLocator with the host activity on every call, and nothing is
        // cached here.
        return ServiceLocator.getInstance(getActivity()).getCurrentUser();
    }

    protected LiveInfo getLiveInfo() {
        return ServiceLocator.getInstance(getActivity()).getCurrentLiveInfo();
    }

    protected UserConfig getUesrConfig() {
        return ServiceLocator.getInstance(getActivity()).getUserConfig();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set on the context before super.onCreate, so views inflated later pick it
        // up. The observer registered here is removed again in onDestroy.
        setupActivityBeforeCreate();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public boolean currentIsVisible() {
        return mbCurrentIsVisible;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Reads the hint back after super has stored it, so the flag follows the stored hint.
        if (getUserVisibleHint()) {
            mbCurrentIsVisible = true;
        } else {
            mbCurrentIsVisible = false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mbCurrentIsVisible = false;
        } else {
            mbCurrentIsVisible = true;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isShowing = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        mbCurrentIsVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        mbCurrentIsVisible = false;
    }

    //注意,1.onDestroyView 事件在实现Fragment中 不一定能被调用到。不要全部依赖onDestroyView 做回收工作；
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isShowing = false;
        mbCurrentIsVisible = false;

    }

    @Override
    public void onDestroy() {
        // Pairs with the registerObserver call made in setupActivityBeforeCreate.
        ThemeManager.unregisterObserver(this);
        super.onDestroy();
    }


    /**
     * Default result is BACK_OK (0); subclasses may return other codes.
     */
    public int onBackPressed() {
        return BACK_OK;
    }

    /**
     * Multiplies seconds by 1000 and truncates toward zero; for example, 1.2345f gives 1234.
     */
    protected int s2ms(float ns) {
        return (int) (ns * 1000);
    }

    protected float ms2s(float ms) {
        // Float division keeps the fraction; for example, 1500 gives 1.5.
        return ms / 1000;
    }

    public void onToast(int strId) {
        onToast(getString(strId));
    }

    public void onToast(String text) {
        SysAlertDialog.showAutoHideDialog(getContext(), null, text, 0);
    }

    public ServiceLocator getServiceLocator() {
        return ServiceLocator.getInstance(getActivity());
    }

    protected LinearLayoutManager createLinearLayoutManager() {
        return createLinearLayoutManager(LinearLayoutManager.VERTICAL);
    }

    protected LinearLayoutManager createLinearLayoutManager(int orientation) {
        // reverseLayout is false, so items are laid out from the start of the list.
        return new SmoothScrollLinearLayoutManager(getActivity(), orientation, false);
    }

    protected GridLayoutManager createGridLayoutManager(int columnCount) {
        return new SmoothScrollGridLayoutManager(getActivity(), columnCount);
    }

    protected StaggeredGridLayoutManager createStaggeredGridLayoutManager(int columnCount) {
        return new SmoothScrollStaggeredLayoutManager(getActivity(), columnCount);
    }

    @Override
    public boolean onItemClick(int position) {
        return false;
    }

    private void setupActivityBeforeCreate() {
        // Runs in onCreate, after onAttach, so the activity and context are available for the
        // config lookup and the setTheme call.
        switchCurrentTheme(getUesrConfig().isNightMode());
        ThemeManager.registerObserver(this);
    }


    @Override
    public void switchCurrentTheme(boolean isNightMode) {
        // Theme callbacks can arrive while the fragment is detached; in that case nothing is
        // changed.
        if (getContext() != null) {
            if (isNightMode) {
                // setTheme affects only views inflated afterwards, and views that already exist
                // keep their current styling.
                getContext().setTheme(R.style.ThemeNight);
            } else {
                getContext().setTheme(R.style.ThemeDay);
            }
        }
    }

    @Override
    public void notifyByThemeChanged(boolean isNightMode) {

    }

    public void setViewVisibility(int nViewId, boolean bVisiable) {
        // false maps to GONE, not INVISIBLE, and an animation id of 0 means no animation.
        setViewVisibility(nViewId, bVisiable ? View.VISIBLE : View.GONE, 0);
    }

    protected void setViewVisibility(View parent, int nViewId, boolean bVisiable) {
        setViewVisibility(parent, nViewId, bVisiable, 0);
    }

    /**
     * Unlike the getView-based overload, this one does not check that the parent holds a view with
     * this id.
     */
    protected void setViewVisibility(View parent, int nViewId, boolean bVisiable, int nAnimationResId) {
        View v = parent.findViewById(nViewId);
        int i = bVisiable ? View.VISIBLE : View.GONE;
        v.clearAnimation();
        // Calling clearAnimation first cancels a running animation, and a new one is loaded only
        // for an id above 0 and an actual change in visibility.
        if (nAnimationResId > 0 && v.getVisibility() != i) {
            v.setAnimation(AnimationUtils.loadAnimation(getActivity(), nAnimationResId));
        }
        v.setVisibility(i);
    }


    protected void setViewVisibility(int nViewId, int visibility, int nAnimationResId) {
        // getView is null before the view is created and after it is destroyed; the call then does
        // nothing.
        if (getView() != null) {
            View v = getView().findViewById(nViewId);
            if (v != null) {
                v.clearAnimation();
                if (nAnimationResId > 0 && v.getVisibility() != visibility) {
                    v.setAnimation(AnimationUtils.loadAnimation(getActivity(), nAnimationResId));
                }
                v.setVisibility(visibility);
            }
        }
    }
}
