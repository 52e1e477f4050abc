/*
 * Stand-in for EasyPermissions (pub.devrel:easypermissions, not served by Maven Central): written from the
 * app's callers over ActivityCompat/ContextCompat, only the members the app uses.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

/**
 * Dialog that sends the user to the app's system settings to grant permissions denied for good; the
 * settings screen is started for the request code, so the host hears back in onActivityResult.
 */
public class AppSettingsDialog {

    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Activity mActivity;
    private final Fragment mFragment;
    private final String mTitle, mRationale, mPositive, mNegative;
    private final int mRequestCode;

    private AppSettingsDialog(Builder b) {
        mActivity = b.mActivity;
        mFragment = b.mFragment;
        mTitle = b.mTitle;
        mRationale = b.mRationale;
        mPositive = b.mPositive;
        mNegative = b.mNegative;
        mRequestCode = b.mRequestCode;
    }

    public void show() {
        final Context context = mActivity != null ? mActivity : mFragment.getActivity();
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(mTitle)
                .setMessage(mRationale)
                .setPositiveButton(mPositive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null));
                        if (mFragment != null) {
                            mFragment.startActivityForResult(intent, mRequestCode);
                        } else {
                            mActivity.startActivityForResult(intent, mRequestCode);
                        }
                    }
                })
                .setNegativeButton(mNegative, null)
                .show();
    }

    public static class Builder {
        private final Activity mActivity;
        private final Fragment mFragment;
        private final Context mContext;
        private String mTitle, mRationale, mPositive, mNegative;
        private int mRequestCode = DEFAULT_SETTINGS_REQ_CODE;

        public Builder(Activity activity) {
            mActivity = activity;
            mFragment = null;
            mContext = activity;
        }

        public Builder(Fragment fragment) {
            mActivity = null;
            mFragment = fragment;
            mContext = fragment.getContext();
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setTitle(int title) {
            return setTitle(mContext.getString(title));
        }

        public Builder setRationale(String rationale) {
            mRationale = rationale;
            return this;
        }

        public Builder setRationale(int rationale) {
            return setRationale(mContext.getString(rationale));
        }

        public Builder setPositiveButton(String text) {
            mPositive = text;
            return this;
        }

        public Builder setPositiveButton(int text) {
            return setPositiveButton(mContext.getString(text));
        }

        public Builder setNegativeButton(String text) {
            mNegative = text;
            return this;
        }

        public Builder setNegativeButton(int text) {
            return setNegativeButton(mContext.getString(text));
        }

        public Builder setRequestCode(int requestCode) {
            mRequestCode = requestCode;
            return this;
        }

        public AppSettingsDialog build() {
            // Only the button texts get defaults here, so an unset title or rationale stays null.
            // The library fills in its own default title and rationale instead.
            if (mPositive == null) mPositive = mContext.getString(android.R.string.ok);
            if (mNegative == null) mNegative = mContext.getString(android.R.string.cancel);
            return new AppSettingsDialog(this);
        }
    }
}
