/*
 * Static helpers that open screens. Four forward to static starters of app activities. The others
 * build an Intent and start it for a result, which is delivered to the given Activity's
 * onActivityResult under requestCode. The crop, image-pick and camera helpers go through
 * startForResult, which only starts an Intent that some installed activity can handle.
 * showChooseUI and showUploadFileUI start app activities directly.
 */
package com.valteza.ct.managers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.valteza.ct.ui.activity.FileIntentChooseActivity;
import com.valteza.ct.ui.activity.PhoneUpdateNickNameActivity;
import com.valteza.ct.ui.activity.PhoneUpdatePwdActivity;
import com.valteza.ct.ui.activity.PhoneUploadFileToFTPActivity;
import com.valteza.ct.ui.activity.PhoneVLiveLandScapeActivity;
import com.valteza.ct.ui.activity.RoomLayoutChangeDialogStyleActivity;

import java.io.File;

/**
 * 页面跳转；返回 boolean 的方法在没有能处理该 Intent 的应用时返回 false
 */
public class UINavigationManager {

    public static void showLive(Context ctx) {
        PhoneVLiveLandScapeActivity.showVLiveWithLandScape(ctx);
    }

    public static void showModifyPasswordUI(Context ctx) {
        PhoneUpdatePwdActivity.show(ctx);
    }

    public static void showUpdateUserNickNameUI(Context ctx) {
        PhoneUpdateNickNameActivity.show(ctx);
    }

    public static void showLayoutManagerUI(Context ctx) {
        RoomLayoutChangeDialogStyleActivity.showWindowInfoControl(ctx);
    }

    /**
     * 选择上传方式（相册、拍照、服务器文档），结果带回 fid、fileName、filePath
     */
    public static void showChooseUI(Activity activity, Bundle extras, int requestCode) {
        Intent intent = new Intent(activity, FileIntentChooseActivity.class);
        intent.putExtras(extras);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 系统裁剪：裁剪 src，结果写入 out
     */
    public static boolean showPhotoCropUI(Activity activity, File src, Uri out, int requestCode) {
        Uri srcUri;
        try {
            srcUri = OutputMediaUriManager.getOutputMediaFileUri(src);
        } catch (IllegalArgumentException e) {
            // src 不在 FileProvider 的共享目录下，无法交给裁剪应用
            return false;
        }
        // The grant flags let the crop app read srcUri. aspectX and aspectY of 1 ask for a square
        // crop, and return-data false together with EXTRA_OUTPUT asks that the result go to out
        // instead of into the result Intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(srcUri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        return startForResult(activity, intent, requestCode);
    }

    /**
     * 从相册选择图片，结果的 getData() 是所选图片的 Uri
     */
    public static boolean showContentPickUI(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        return startForResult(activity, intent, requestCode);
    }

    /**
     * 拍照，照片保存到 savePath
     */
    public static boolean showTakePhotoUI(Activity activity, String savePath, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Any exception from building this Uri reaches the caller, since nothing catches it here;
        // the grant flags let the camera app write to it.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, OutputMediaUriManager.getOutputMediaFileUri(new File(savePath)));
        return startForResult(activity, intent, requestCode);
    }

    /**
     * 上传 path 指向的文件；src 带有 userid、roomid、ip、port
     */
    public static void showUploadFileUI(Activity activity, Intent src, String path, int requestCode) {
        Intent intent = new Intent(activity, PhoneUploadFileToFTPActivity.class);
        // src's extras are copied first, so the path and fileName put below replace any entries of
        // the same name from src.
        intent.putExtras(src);
        String fileName = new File(path).getName();
        // Only a dot after the first character cuts the extension. Examples: "docs/report.v2.pdf"
        // gives "report.v2"; ".nomedia" has its dot at 0 and stays whole; "readme" has no dot (-1)
        // and stays as it is.
        int dot = fileName.lastIndexOf('.');
        intent.putExtra("path", path);
        intent.putExtra("fileName", dot > 0 ? fileName.substring(0, dot) : fileName);
        activity.startActivityForResult(intent, requestCode);
    }

    private static boolean startForResult(Activity activity, Intent intent, int requestCode) {
        // Checking first avoids the ActivityNotFoundException that startActivityForResult throws
        // when no activity matches the Intent.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivityForResult(intent, requestCode);
        return true;
    }
}
