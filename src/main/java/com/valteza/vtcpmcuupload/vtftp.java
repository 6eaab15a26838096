/*
 * Java side of a native file uploader. Loading the class loads the "vtftp" library and runs
 * native_init once. After that, uploadMucFile and uploadCancel go to native code, and completed
 * and progress pass results on to the one listener held in progressListener.
 */
package com.valteza.vtcpmcuupload;

import android.util.Log;

public class vtftp {
	
	private OnUpLoadProgressListener progressListener;
	
	public interface OnUpLoadProgressListener{
		/**
		 * 成功
		 * @param filePath
		 */
		void onSuccess(String filePath);
		/**
		 * 失败
		 */
		void onFailure();
		/**
		 * 进度
		 * @param progress
		 */
		void progress(int progress);
	}
	
	/* Set by native code */
	@SuppressWarnings("unused")
	private int mNativeContext;

	private static native final void native_init();
	
	public native void uploadMucFile(String path, String peer, String url, int file_id, long file_size, long block_size, int speed_bytes_per_second);
	public native void uploadCancel();

	@Override
	protected void finalize() {
		// When the garbage collector finalizes this object, any upload still bound to it is
		// cancelled.
		uploadCancel();
	}

	static {
		System.loadLibrary("vtftp");
		native_init();
	}
	
	public void setProgressListener(OnUpLoadProgressListener progressListener) {
		this.progressListener = progressListener;
	}
	
	public void completed(int code,String path){
		// A code of 1 means success. Any other value is treated as failure, and the path is not
		// given to onFailure.
		if(code==1){
			Log.e("debug", "Success "+path);
		}else{
			Log.e("debug", "Faile "+path);
		}
		if(progressListener!=null){
			if(code==1){
				progressListener.onSuccess(path);
			}else{
				progressListener.onFailure();
			}
		}
	}
	
	public void progress(long down, long total){
		if(progressListener!=null){
			// The percentage is computed in float. For example, down 50 of total 200 gives 25. If
			// total is 0, the cast turns NaN into 0 and Infinity into Integer.MAX_VALUE.
			progressListener.progress((int)(down*1.0f/total*100));
		}
	}
}
