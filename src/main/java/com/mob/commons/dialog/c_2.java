/*
 * Hosts a consent dialog inside a FakeActivity and reports the user's choice. onCreate applies a
 * theme and sets the content view built by b, then each onResume builds and shows a b_2 dialog.
 * The dialog listener sends agree, disagree and error through b(boolean), which submits the choice
 * to MobSDK, hands it to the callback on a new thread and finishes the activity. The callback held
 * in a_3 is the only state shared across these steps.
 */
package com.mob.commons.dialog;

import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.mob.RHolder;
import com.mob.commons.dialog.a.b;
import com.mob.commons.dialog.b.a;
import com.mob.tools.FakeActivity;
import com.mob.tools.MobLog;

/**
 * 内置窗口：显示同意对话框并回调结果
 */
public class c_2 extends FakeActivity {
    /**
     * May be null, in which case a(callback, result) delivers nothing.
     */
    private OperationCallback<Boolean> a_3;

    public c_2(OperationCallback<Boolean> callback) {
        this.a_3 = callback;
    }

    @Override
    public void onCreate() {
        int res = RHolder.getInstance().getActivityThemeId();
        try {
            activity.setTheme(res);
        } catch (Throwable t) {
            MobLog.getInstance().e(t);
            try {
                res = a.getStyleRes(activity, "mobcommon_TranslucentTheme");
                activity.setTheme(res);
            } catch (Throwable t2) {
                MobLog.getInstance().e(t2);
                a(a_3, t);
                activity.finish();
            }
        }
        super.onCreate();

        b builder = new b(activity);
        setContentView(builder.a());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each resume builds and shows a fresh dialog.
        a();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void a() {
        d policyInfo = a_2.a().c();
        b_2 dialog = new b_2(activity, policyInfo, new OnDialogListener() {
            @Override
            public void onAgree() {
                b(true);
            }

            @Override
            public void onDisagree() {
                b(false);
            }

            @Override
            public void onError(Throwable throwable) {
                // The error path finishes here and again inside b(false), and it reports a
                // refusal.
                activity.finish();
                b(false);
            }
        });
        dialog.show();
    }

    private void a(boolean result) {
        // The outcome of the submission is only logged and never reaches a_3.
        MobSDK.submitPermissionGrantResult(result, a_2.a().b(), new OperationCallback<Void>() {
            @Override
            public void onComplete(Void data) {
                MobLog.getInstance().d("Submit pp grnt rst: S.");
            }

            @Override
            public void onFailure(Throwable throwable) {
                MobLog.getInstance().d("Submit pp grnt rst: F.");
            }
        });
    }

    private void b(boolean result) {
        // The submission is started first, then the callback is scheduled on its own thread, then
        // the activity finishes. Neither step waits for the one before.
        a(result);
        a(a_3, result);
        activity.finish();
    }

    /**
     * 异步线程中返回回调结果
     */
    private void a(final OperationCallback<Boolean> callback, final Object result) {
        if (callback == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only Throwable and Boolean results are delivered, and any other type is
                    // dropped. Exceptions thrown by the callback are logged, not propagated.
                    if (result instanceof Throwable) {
                        callback.onFailure((Throwable) result);
                    } else if (result instanceof Boolean) {
                        callback.onComplete((Boolean) result);
                    }
                } catch (Throwable t) {
                    MobLog.getInstance().e(t);
                }
            }
        }).start();
    }
}
