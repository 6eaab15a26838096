/*
 * Stand-in for the umeng share SDK, which can't be had (not served by any reachable repository).
 * Opens a share board at the bottom listing the platforms asked for. Picking one reports onStart,
 * then checks that the platform is configured and that its app (WeChat: com.tencent.mm, QQ:
 * com.tencent.mobileqq) is installed; if not, it reports onError as the SDK does. Otherwise it
 * hands the link (title, description, url) to that app with ACTION_SEND and reports onResult.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareAction {
    private final Activity mActivity;
    private UMWeb mWeb;
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * The config is not read here, so the board always looks the same, while in the umeng SDK a
     * ShareBoardConfig sets how its share board looks.
     */
    public void open(ShareBoardConfig config) {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = mActivity.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);

        LinearLayout row = new LinearLayout(mActivity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setBackgroundColor(Color.WHITE);
        row.setPadding(padding, padding, padding, padding);
        for (final SHARE_MEDIA media : mDisplayList) {
            TextView item = new TextView(mActivity);
            item.setText(media == SHARE_MEDIA.WEIXIN ? "微信" : "QQ");
            item.setTextColor(Color.WHITE);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.setGravity(Gravity.CENTER);
            item.setBackgroundColor(media == SHARE_MEDIA.WEIXIN ? 0xFF1AAD19 : 0xFF12B7F5);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    share(media);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (56 * density), 1);
            params.setMargins(padding / 2, 0, padding / 2, 0);
            row.addView(item, params);
        }
        dialog.setContentView(row);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static String packageOf(SHARE_MEDIA media) {
        return media == SHARE_MEDIA.WEIXIN ? "com.tencent.mm" : "com.tencent.mobileqq";
    }

    private boolean isInstalled(String packageName) {
        try {
            mActivity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void share(SHARE_MEDIA media) {
        if (mListener != null) {
            mListener.onStart(media);
        }
        if (!PlatformConfig.isConfigured(media)) {
            if (mListener != null) {
                mListener.onError(media, new IllegalStateException(media + " is not configured in PlatformConfig"));
            }
            return;
        }
        String packageName = packageOf(media);
        if (!isInstalled(packageName)) {
            if (mListener != null) {
                mListener.onError(media, new IllegalStateException(media + " client is not installed (" + packageName + ")"));
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(packageName);
        if (mWeb != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, mWeb.getTitle());
            intent.putExtra(Intent.EXTRA_TEXT, mWeb.getTitle() + "\n" + mWeb.getDescription() + "\n" + mWeb.toUrl());
        }
        try {
            // onResult is reported as soon as the platform app opens, whether or not the user then
            // shares. The umeng SDK reports onResult only once the platform says the share
            // succeeded.
            mActivity.startActivity(intent);
            if (mListener != null) {
                mListener.onResult(media);
            }
        } catch (ActivityNotFoundException e) {
            if (mListener != null) {
                mListener.onError(media, e);
            }
        }
    }
}
