/*
 * The constructor registers the object with the application, which then sends it every activity's
 * lifecycle events. Only resume and pause of the given context are passed on, to onResumed and
 * onPaused, which subclasses override. The registration keeps this object, and so the context,
 * referenced until unregisterSelf is called.
 */
package com.rd.reson8.common.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Watches the activity a view lives in: reports when it is resumed or paused. Registers itself
 * with the application on creation; {@link #unregisterSelf()} ends it.
 */
public abstract class ActivityLifecycleCallbacksBase implements Application.ActivityLifecycleCallbacks {

    private final Context mContext;
    private final Application mApplication;

    public ActivityLifecycleCallbacksBase(Context context) {
        mContext = context;
        // The cast fails if the application context is not an Application.
        mApplication = (Application) context.getApplicationContext();
        mApplication.registerActivityLifecycleCallbacks(this);
    }

    public void unregisterSelf() {
        mApplication.unregisterActivityLifecycleCallbacks(this);
    }

    protected void onResumed() {
    }

    protected void onPaused() {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // A reference comparison, so the context must be the Activity itself; a wrapping context
        // never matches.
        if (activity == mContext) {
            onResumed();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity == mContext) {
            onPaused();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
