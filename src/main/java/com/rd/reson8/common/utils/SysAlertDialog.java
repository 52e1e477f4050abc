/*
 * Creates and shows the app's dialogs and toasts from static methods. Alert overloads taking
 * resource ids resolve them to strings, with 0 becoming null, and all alerts funnel into
 * createAlertDialog, which drops empty buttons. One loading dialog is tracked in a static field:
 * showLoadingDialog replaces it and cancelLoadingDialog removes it. Every other dialog is returned
 * to the caller, who owns dismissing it.
 */
package com.rd.reson8.common.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.rd.reson8.common.R;
import com.rd.reson8.common.widget.CircleProgressDialog;

/**
 * The app's dialogs: alerts with one or two buttons, list menus, a bottom sheet for a custom
 * view, a single loading dialog, progress dialogs and short self-hiding messages.
 */
public class SysAlertDialog {

    /**
     * Holds the current loading dialog until cancelLoadingDialog runs or showLoadingDialog
     * replaces it; null means none is tracked.
     */
    private static Dialog mLoadingDialog;

    // ---- self-hiding messages ----

    public static void showAutoHideDialog(Context context, String message) {
        // Uses no title and the short duration.
        showAutoHideDialog(context, null, message, Toast.LENGTH_SHORT);
    }

    /**
     * @param duration {@link Toast#LENGTH_SHORT} or {@link Toast#LENGTH_LONG}
     */
    public static void showAutoHideDialog(Context context, String title, String message, int duration) {
        // A null context shows nothing rather than throwing.
        if (context == null) {
            return;
        }
        // Joins the non-empty parts: title "Tip" and message "Saved" give "Tip\nSaved"; if only
        // one is non-empty, that one is shown alone.
        String text;
        if (TextUtils.isEmpty(title)) {
            text = message;
        } else if (TextUtils.isEmpty(message)) {
            text = title;
        } else {
            text = title + "\n" + message;
        }
        // When both title and message are empty, no toast is made.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The application context keeps the toast independent of the calling activity. Any
        // duration other than LENGTH_LONG, for example 5000, falls back to LENGTH_SHORT.
        Toast.makeText(context.getApplicationContext(), text,
                duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    // ---- loading dialog (one at a time) ----

    public static void showLoadingDialog(Context context, int msgId) {
        // The resource id is resolved here, so an id of 0 or an invalid id makes getString throw
        // instead of showing an empty dialog.
        showLoadingDialog(context, context.getString(msgId));
    }

    public static void showLoadingDialog(Context context, String message) {
        // Dismisses the previous loading dialog first; otherwise it would stay on screen with
        // nothing left referencing it that could close it.
        cancelLoadingDialog();
        Dialog dialog = new Dialog(context, R.style.CustomViewDialog);
        dialog.setContentView(R.layout.dialog_loading);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tvDialogMessage);
        tvMessage.setText(message);
        // An empty or null message hides the text view, so only the rest of dialog_loading is
        // visible.
        tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        // Neither the back key nor a touch outside closes it, so cancelLoadingDialog is the only
        // way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        mLoadingDialog = dialog;
        dialog.show();
    }

    public static void cancelLoadingDialog() {
        // The field is cleared before dismissing, so a second cancel call does nothing even if
        // dismiss throws.
        Dialog dialog = mLoadingDialog;
        mLoadingDialog = null;
        // A dialog that is no longer showing is simply dropped.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                // the window of a finished activity is already gone
            }
        }
    }

    // ---- progress dialog ----

    /**
     * @param cancelable whether the back key closes the dialog
     * @param showCancel whether the dialog offers a cancel button
     */
    public static CircleProgressDialog showCircleProgressDialog(Context context, String message, boolean cancelable, boolean showCancel) {
        // The dialog is returned so the caller can push progress into it and dismiss it; this
        // class keeps no reference to it.
        CircleProgressDialog dialog = new CircleProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelButtonVisible(showCancel);
        dialog.show();
        return dialog;
    }

    // ---- alerts ----

    /**
     * Message with a positive and an optional negative button (string resources, 0 = none).
     */
    public static Dialog showAlertDialog(Context context, int msgId, int positiveId, DialogInterface.OnClickListener positiveListener,
                                         int negativeId, DialogInterface.OnClickListener negativeListener) {
        // A title id of 0 becomes a null title, so the alert has no title bar text.
        return showAlertDialog(context, 0, msgId, positiveId, positiveListener, negativeId, negativeListener);
    }

    public static Dialog showAlertDialog(Context context, int titleId, int msgId, int positiveId, DialogInterface.OnClickListener positiveListener,
                                         int negativeId, DialogInterface.OnClickListener negativeListener) {
        // getString turns each 0 id into null, which createAlertDialog treats as an absent title
        // or button.
        return showAlertDialog(context, getString(context, titleId), getString(context, msgId), getString(context, positiveId),
                positiveListener, getString(context, negativeId), negativeListener);
    }

    public static Dialog showAlertDialog(Context context, String message, String positive, DialogInterface.OnClickListener positiveListener,
                                         String negative, DialogInterface.OnClickListener negativeListener) {
        // Delegates with no title.
        return showAlertDialog(context, null, message, positive, positiveListener, negative, negativeListener);
    }

    public static Dialog showAlertDialog(Context context, String title, String message, String positive, DialogInterface.OnClickListener positiveListener,
                                         String negative, DialogInterface.OnClickListener negativeListener) {
        // Shown alerts are always cancelable by the back key and have no cancel listener.
        Dialog dialog = createAlertDialog(context, title, message, positive, positiveListener, negative, negativeListener, true, null);
        dialog.show();
        return dialog;
    }

    /**
     * Builds the alert without showing it. A button without text is left out; a button without
     * listener just closes the dialog.
     */
    public static Dialog createAlertDialog(Context context, String title, String message, String positive,
                                           DialogInterface.OnClickListener positiveListener, String negative,
                                           DialogInterface.OnClickListener negativeListener, boolean cancelable,
                                           DialogInterface.OnCancelListener cancelListener) {
        // A null message is passed through as is; the builder shows no message text for it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.rdMeterialDialog);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        if (!TextUtils.isEmpty(positive)) {
            // DISMISS is used when no listener is given, so a tap still closes the dialog.
            builder.setPositiveButton(positive, positiveListener != null ? positiveListener : DISMISS);
        }
        if (!TextUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, negativeListener != null ? negativeListener : DISMISS);
        }
        builder.setCancelable(cancelable);
        if (cancelListener != null) {
            builder.setOnCancelListener(cancelListener);
        }
        // Returned unshown, so the caller can change it before calling show.
        return builder.create();
    }

    /**
     * Asks whether to go on without wifi.
     */
    public static Dialog showNoWifiAlertDialog(Context context, DialogInterface.OnClickListener positiveListener,
                                               DialogInterface.OnClickListener negativeListener) {
        // Title, message and both button labels all come from string resources.
        return showAlertDialog(context, context.getString(R.string.dialog_tips), context.getString(R.string.no_wifi_alert),
                context.getString(R.string.no_wifi_continue), positiveListener,
                context.getString(R.string.cancel), negativeListener);
    }

    // ---- menus ----

    public static Dialog showListviewAlertMenu(Context context, String title, CharSequence[] items,
                                               DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener cancelListener) {
        // Menus are cancelable by default.
        return showListviewAlertMenu(context, title, items, listener, cancelListener, true);
    }

    public static Dialog showListviewAlertMenu(Context context, String title, CharSequence[] items,
                                               DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener cancelListener,
                                               boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.rdMeterialDialog);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // The listener receives the index of the tapped item in items.
        builder.setItems(items, listener);
        builder.setCancelable(cancelable);
        if (cancelListener != null) {
            builder.setOnCancelListener(cancelListener);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * Shows the view in a full-width dialog at the bottom of the screen.
     */
    public static Dialog showBottomPopDialog(Context context, View contentView) {
        // Uses the same custom style as the loading dialog, but a touch outside closes this one.
        Dialog dialog = new Dialog(context, R.style.CustomViewDialog);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Full width and content height, anchored to the bottom edge by the gravity set above.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        dialog.show();
        return dialog;
    }

    /**
     * Stateless, so one shared instance serves as the fallback button action for every alert.
     */
    private static final DialogInterface.OnClickListener DISMISS = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    /**
     * Maps 0 to null so that "no resource" flows through the String overloads as an empty part.
     */
    private static String getString(Context context, int resId) {
        return resId != 0 ? context.getString(resId) : null;
    }
}
