package com.valteza.ct.managers;

import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.valteza.ct.GlobleContext;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OutputMediaUriManager {

	
	public static Uri getOutputMediaFileUri(File path) {
		Uri uriForFile = FileProvider.getUriForFile(GlobleContext.getContext(),
				"com.valteza.ct.Provider", path);
		return uriForFile;

	}

	/** Create a File for saving an image or video */
	public static File getOutputMediaFile() {
		// To be safe, you should check that the SDCard is mounted
		// using Environment.getExternalStorageState() before doing this.

		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"MyCameraApp");
		// This location works best if you want the created images to be shared
		// between applications and persist after your app has been uninstalled.

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d("MyCameraApp", "failed to create directory");
				return null;
			}
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		File mediaFile = new File(mediaStorageDir.getPath() + File.separator
				+ "IMG_" + timeStamp + ".jpg");
		
		return mediaFile;
	}
}
