/*
 * Collects UI helpers for a follow button, for dp conversion and for the activity's root view,
 * plus intents that open a link or install an APK. The follow-state methods come in a boolean form
 * and an int form. Each short overload passes true for showing text, and each long overload sets
 * the label, text color and top icon of the given TextView.
 */
package com.rd.reson8.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.common.R;

import java.io.File;

public class Utils {

    /**
     * Codes accepted by the int form of refreshFollowState: 0 is not followed, 1 is followed and 2
     * is mutual.
     */
    public static final int FOLLOW_STATE_NULL   = 0;
    public static final int FOLLOW_STATE_FOLLOW = 1;
    public static final int FOLLOW_STATE_FRIEND = 2;

    static String           TAG                 = "utils";

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The cast truncates toward zero, so 10 dp at density 1.5 gives 15 px, while 1.3 dp at
        // density 1.5 gives 1.95 and therefore 1 px.
        return (int) (dpValue * scale);
    }

    public static void onToast(Context context, String text) {
        SysAlertDialog.showAutoHideDialog(context, text);
    }

    public static ViewGroup getRootView(Context context) {
        // The context must be an Activity or the cast throws. The result is the first child of the
        // content frame, which is the view given to setContentView, and getChildAt returns null if
        // no view was set.
        return ((ViewGroup) ((ViewGroup) ((Activity) context).getWindow().getDecorView()
                .findViewById(android.R.id.content)).getChildAt(0));
    }

    public static void refreshFollowState(TextView tvFollow, boolean isFollow) {
        refreshFollowState(tvFollow, isFollow, true);
    }

    /**
     * 刷新关注状态
     *
     * @param tvFollow
     * @param isFollow
     * @param isShowText
     */
    public static void refreshFollowState(TextView tvFollow, boolean isFollow, boolean isShowText) {
        // The followed look takes its color from a theme attribute through ResourceHelper, while
        // the not-followed look uses a fixed color resource. When isShowText is false the current
        // text stays, but the color and the icon above the text still change.
        if (isFollow) {
            if (isShowText) {
                tvFollow.setText(R.string.followed);
            }
            ResourceHelper helper = ResourceHelper.getInstance(tvFollow.getContext());
            helper.setTextColorByAttr(tvFollow, R.attr.themeFollowedTextColor);
            tvFollow.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tv_followed_this_user, 0, 0);
        } else {
            if (isShowText) {
                tvFollow.setText(R.string.follow_me);
            }
            tvFollow.setTextColor(tvFollow.getResources().getColor(R.color.main_titlebar_text_color));
            tvFollow.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tv_follow_this_user, 0, 0);
        }
    }

    public static void refreshFollowState(TextView tvFollow, int state) {
        refreshFollowState(tvFollow, state, true);
    }

    /**
     * @param tvFollow
     * @param isShowText
     * @param state      <li> FOLLOW_STATE_NULL = 0; <li/> <li> FOLLOW_STATE_FOLLOW = 1;<li/> <li>
     *                   FOLLOW_STATE_FRIEND = 2;<li/>
     */
    public static void refreshFollowState(TextView tvFollow, int state, boolean isShowText) {
        // A state other than 0, 1 or 2 matches no branch and leaves the view unchanged.
        if (state == FOLLOW_STATE_NULL) {
            if (isShowText) {
                tvFollow.setText(R.string.follow_me);
            }
            tvFollow.setTextColor(tvFollow.getResources().getColor(R.color.main_titlebar_text_color));
            tvFollow.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tv_follow_this_user, 0, 0);
        } else if (state == FOLLOW_STATE_FOLLOW) {
            if (isShowText) {
                tvFollow.setText(R.string.followed);
            }
            ResourceHelper helper = ResourceHelper.getInstance(tvFollow.getContext());
            helper.setTextColorByAttr(tvFollow, R.attr.themeFollowedTextColor);
            tvFollow.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tv_followed_this_user, 0, 0);
        } else if (state == FOLLOW_STATE_FRIEND) {
            if (isShowText) {
                tvFollow.setText(R.string.follow_mutual);
            }
            tvFollow.setTextColor(tvFollow.getResources().getColor(R.color.main_titlebar_text_color));
            tvFollow.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tv_follow_mutual_this_user, 0, 0);
        }
    }

    public static void openBrowser(Context context, String url) {
        // Any exception, such as no installed app that can view the URI, is printed and swallowed,
        // so the caller gets no sign that the call failed.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void installApk(Context context, String mFilePath) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        File file = new File(mFilePath);
        // If the file does not exist, nothing is started and the call returns silently.
        if (file != null && file.exists()) {
            if (CoreUtils.hasN()) {
                // The authority is the package name plus ".AAfileProvider", so for a package p the
                // provider must be declared as p.AAfileProvider.
                Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".AAfileProvider", file);//在AndroidManifest中的android:authorities值
                // Lets the installer read the content URI, which it could not open without this
                // grant; the caller may be a receiver's context, which needs a new task.
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                // On this path the file is passed as a plain file URI, and only the new-task flag
                // is set, with no read grant.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = Uri.fromFile(file);
                i.setDataAndType(uri, "application/vnd.android.package-archive");
            }
            context.startActivity(i);
        }
    }
}
