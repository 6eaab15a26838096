/*
 * Turns an image-picker result Intent into a File. It first asks GetPathFromUri4kitkat for a path
 * to the Intent's Uri; when that gives an empty path, it queries the content resolver for the
 * MediaStore DATA column.
 */
package com.valteza.ct.managers;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.valteza.ct.GlobleContext;
import com.valteza.ct.utils.GetPathFromUri4kitkat;

import java.io.File;

public class PictureUrlParserManager {
    public static File parseFromIntent(Intent data){
        Uri uri = data.getData();
        String srcPath = GetPathFromUri4kitkat.getPath(GlobleContext.getContext(), uri);
        // The cursor is closed in finally. A null cursor or empty result leaves srcPath unchanged,
        // and a null path makes the method return null.
        if(TextUtils.isEmpty(srcPath)) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = GlobleContext.getContext().getContentResolver().query(uri,
                    filePathColumn, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                        srcPath = cursor.getString(columnIndex);
                    }
                } finally {
                    cursor.close();
                }
            }
        }

        if (srcPath == null) {
            return null;
        }
        File srcImgFile = new File(srcPath);

        return srcImgFile;
    }
}
