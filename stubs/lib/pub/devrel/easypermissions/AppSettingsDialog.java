/*
 * Stand-in for pub.devrel.easypermissions 1.x AppSettingsDialog, which can't be had: only 3.0.0
 * is served and it needs AndroidX. A dialog with a title and rationale whose positive button opens
 * this app's page in the system settings, started for the given request code so the activity
 * hears back in onActivityResult.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AppSettingsDialog {
    private final Activity mActivity;
    private final String mTitle;
    private final String mRationale;
    private final int mRequestCode;

    private AppSettingsDialog(Activity activity, String title, String rationale, int requestCode) {
        mActivity = activity;
        mTitle = title;
        mRationale = rationale;
        mRequestCode = requestCode;
    }

    public void show() {
        new AlertDialog.Builder(mActivity)
                .setTitle(mTitle)
                .setMessage(mRationale)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", mActivity.getPackageName(), null));
                        mActivity.startActivityForResult(intent, mRequestCode);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static class Builder {
        private final Activity mActivity;
        private String mTitle;
        private String mRationale;
        private int mRequestCode;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setTitle(int titleResId) {
            mTitle = mActivity.getString(titleResId);
            return this;
        }

        public Builder setRationale(String rationale) {
            mRationale = rationale;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            mRequestCode = requestCode;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(mActivity, mTitle, mRationale, mRequestCode);
        }
    }
}
