/*
 * Drives one android.hardware.Camera through its lifecycle: createCamera opens it on a dedicated
 * looper thread, updateCamera applies a supported resolution, NV21 format, frame-rate range and
 * display orientation and starts preview on a TextureView, and stopPreview, closeCamera and
 * release tear it down. Flags mOpened, mPreviewStarted, mUpdated and mUnlocked carry the state
 * between these calls, and changing quality, orientation or surface clears mUpdated so the next
 * updateCamera reconfigures. Frames arrive in onPreviewFrame through recycled buffers sized by
 * getYuvBuffer and go to the data callback. Lifecycle events are reported to CameraCallBack, and
 * facing or orientation changes to CameraMetraInfoChangedCallBack.
 */
package com.valteza.media.upstream.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.util.Log;
import android.view.TextureView;

import com.valteza.media.upstream.VideoQuality;
import com.valteza.utils.WindowUtils;

import java.io.IOException;
import java.util.concurrent.Semaphore;

public class CameraControlImpl implements ICameraControl, Camera.PreviewCallback {

	private static final String TAG = "CameraControlImpl";

	private VideoQuality mVideoQuality = VideoQuality.DEFAULT_VIDEO_QUALITY;
	/**
	 * True once updateCamera has applied the current settings and started preview; while set,
	 * updateCamera returns at once.
	 */
	private boolean mUpdated = false;
	private boolean mPreviewStarted = false;
	private boolean mOpened = false;
	private int mCameraId = 0;
	/**
	 * Records a Camera.unlock call so lockCamera reconnects only when the camera is actually
	 * unlocked.
	 */
	private boolean mUnlocked;
	private boolean mSurfaceReady;
	private TextureView mCameraDisplaySurface;
	private Camera mCamera;
	private boolean mCameraOpenedManually;
	private int mOrientation = 90; // 屏幕角度
	private CameraCallBack cameraCallBack;
	private CameraPreivewDataCallBack cameraPreivewDataCallBack; // 摄像头数据回调
	private CameraMetraInfoChangedCallBack faceChangeListener;
	/**
	 * When set, attaching an available surface starts preview even if preview was not running
	 * before.
	 */
	private boolean isForceStartPreview = false;
	/**
	 * Looper of the thread that opened the camera; closeCamera quits it so that thread ends.
	 */
	protected Looper mCameraLooper;
	protected Thread mCameraThread;

	public CameraControlImpl(int id) {
		mCameraId = id;
	}

	private boolean checkSurfaceReady() {
		return mCameraDisplaySurface != null && mCameraDisplaySurface.isAvailable();
	}

	/** 设置 屏幕角度 */
	public void setPreviewOrientation(int orientation) {
		// Only a changed angle notifies the listener and invalidates the setup, but the degree is
		// always copied into mVideoQuality, where updateCamera reads it for setDisplayOrientation.
		if (orientation != mOrientation) {
			mOrientation = orientation;
			if (null != faceChangeListener) {
				faceChangeListener.onOrientaionChange(mOrientation);
			}
			mUpdated = false;
		}

		if (null != mVideoQuality) {
			mVideoQuality.degree = orientation;
		}
	}

	public void setVideoQuality(VideoQuality videoQuality) {
		// An equal quality returns early and keeps mUpdated, so no reconfiguration happens;
		// otherwise a clone is stored.
		if (mVideoQuality.equals(videoQuality)) {
			return;
		}
		mVideoQuality = videoQuality.clone();
		mUpdated = false;
	}

	public void setDisplayerSurface(final TextureView surface) throws Exception {
		if (mCameraDisplaySurface == surface)
			return;
		// Captured before stopPreview clears mPreviewStarted, so preview can resume on the new
		// surface.
		final boolean isPreivewing = mPreviewStarted;
		if (mPreviewStarted)
			stopPreview();

		if (mCameraDisplaySurface != null) {
			// The old view's listener is removed so its surface events no longer start or stop
			// this camera.
			mCameraDisplaySurface.setSurfaceTextureListener(null);
			mCameraDisplaySurface = null;
		}
		if (surface != null) {
			mCameraDisplaySurface = surface;

			// A ready surface is used at once; otherwise preview starts from
			// onSurfaceTextureAvailable.
			if (surface.isAvailable()) {
				mUpdated = false;
				if (isForceStartPreview || isPreivewing)
					startPreview();
			} else {
				surface.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {

					@Override
					public void onSurfaceTextureUpdated(SurfaceTexture surface) {
					}

					@Override
					public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
					}

					@Override
					public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
						mSurfaceReady = false;
						stopPreview();
						// Returning true lets the TextureView release its SurfaceTexture itself.
						return true;
					}

					@Override
					public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
						mSurfaceReady = true;
						// Also starts when the camera is already open; exceptions are only printed
						// because the listener method cannot throw.
						if (isForceStartPreview || isPreivewing || mOpened) // 激活监听
							try {
								startPreview();
							} catch (Exception e) {
								e.printStackTrace();
							}
					}
				});
			}
		}
	}

	public TextureView getDisplaySurface() {
		return mCameraDisplaySurface;
	}

	// Opens the camera on its own looper thread and waits until it is open
	private void openCamera() {
		if (mCamera != null)
			return;

		// Zero permits make acquireUninterruptibly block until the camera thread has tried to open
		// the camera.
		final Semaphore lock = new Semaphore(0);
		final RuntimeException[] exception = new RuntimeException[1];

		mCameraThread = new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				mCameraLooper = Looper.myLooper();
				try {
					// Opening on a thread with a looper makes the camera deliver its callbacks,
					// including the error callback, to that looper.
					mCamera = Camera.open(mCameraId);
					mOpened = true;
				} catch (RuntimeException e) {
					// The array lets the anonymous class hand back the failure; quitting first
					// makes Looper.loop return at once so the thread ends.
					exception[0] = e;
					mCameraLooper.quit();
				} finally {
					lock.release();
					// Keeps the thread alive to deliver camera callbacks until closeCamera quits
					// the looper.
					Looper.loop();
				}
			}
		});
		mCameraThread.start();
		lock.acquireUninterruptibly();
		if (exception[0] != null)
			throw new RuntimeException(exception[0].getMessage());
		Log.e(TAG, "cameraOpend");
	}

	public void createCamera() {
		if (mCamera == null) {
			openCamera();
			mUpdated = false;
			mUnlocked = false;
			mCamera.setErrorCallback(new Camera.ErrorCallback() {
				@Override
				public void onError(int error, Camera camera) {
					if (error == Camera.CAMERA_ERROR_SERVER_DIED) {
						// the camera has to be released in this case
						Log.e(TAG, "Media server died !");
						mCameraOpenedManually = false;
						// Runs on the camera looper thread, so closeCamera also quits the looper
						// it is running on.
						closeCamera();
					} else {
						Log.e(TAG, "Error unknown with the camera: " + error);
					}
				}
			});

			if (null != this.cameraCallBack) {
				cameraCallBack.onCameraCreated(this);
			}
		}
		Log.e(TAG, "camera create success");
	}

	public void startPreview() throws Exception {
		mCameraOpenedManually = true;
		// If preview is not running, createCamera does nothing for an open camera and updateCamera
		// does nothing when mUpdated is still set.
		if (!mPreviewStarted) {
			createCamera();
			updateCamera();
		}
	}

	/**
	 * Switch between the front facing and the back facing camera.
	 */
	public void switchCamera() throws Exception {
		if (mCamera == null)
			return;
		int numberOfCameras = Camera.getNumberOfCameras();
		if (numberOfCameras == 1) {
			Log.e(TAG, "only one camera find");
			return;
		}
		// Captured before stopPreview resets mPreviewStarted so preview can be restarted after
		// reopening.
		boolean streaming = mCamera != null && mPreviewStarted;
		lockCamera();
		// A facing constant is chosen from the current value; setCamera then replaces mCameraId
		// with the index of the first camera having that facing, leaving it unchanged if none
		// matches.
		mCameraId = mCameraId == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_FRONT
				: Camera.CameraInfo.CAMERA_FACING_BACK;

		setCamera(mCameraId);
		if (null != faceChangeListener) {
			faceChangeListener.onFaceChange(mCameraId);
		}
		
		stopPreview();

		// The camera is closed and opened again because a Camera object stays bound to the id it
		// was opened with.
		closeCamera();
		createCamera();
		if (streaming) {
			startPreview();
		}
		Log.e(TAG, "switchCamera");
	}

	public void stopPreview() {
		mCameraOpenedManually = false;
		if (mCamera != null) {
			if (!mOpened)
				return;
			lockCamera();
			if (mPreviewStarted) {
				mCamera.stopPreview();
				mPreviewStarted = false;
			}
			try {
				// Detaching the texture and clearing mUpdated makes the next updateCamera reattach
				// and reconfigure.
				mCamera.setPreviewTexture(null);
				mUpdated = false;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void closeCamera() {
		if (mCamera != null) {
			// 释放摄像头
			lockCamera();
			try {
				// Frame callbacks are cleared before release so onPreviewFrame no longer receives
				// frames from this camera.
				mCamera.setPreviewCallback(null);
				mCamera.setPreviewCallbackWithBuffer(null);
				if (mPreviewStarted)
					mCamera.stopPreview();
				mCamera.setPreviewTexture(null);
			} catch (Exception ex) {
				ex.printStackTrace();
				Log.e(TAG, ex.getMessage() != null ? ex.getMessage() : "unknown error");
			} finally {
				// The finally block releases the camera even when a teardown step throws.
				if (mCamera != null)
					mCamera.release();
			}
			mCameraLooper.quit();
			
			if (cameraCallBack != null) {
				cameraCallBack.onCameraClosed(this);
			}
		}
		// The flags are reset even when no camera was open.
		mUpdated = false;
		mOpened = false;
		mUnlocked = false;
		mPreviewStarted = false;
		mCameraOpenedManually = false;
		mCamera = null;
		Log.e(TAG, "closeCamera");
	}

	public void release() {
		// Closes only an opened camera, then drops the lifecycle and orientation listeners and the
		// surface, so they must be set again before reuse.
		if (mOpened)
			closeCamera();
		mUnlocked = false;
		mPreviewStarted = false;
		mCamera = null;
		cameraCallBack = null;
		faceChangeListener = null;
		mCameraDisplaySurface = null;
		mOpened = false;
		Log.e(TAG, "release");
	}

	public void updateCamera() throws Exception {
		// Skips work when the settings are already applied or no camera is open.
		if (mUpdated || mCamera == null)
			return;
		// mCamera没有打开，更新无意义
		lockCamera();
		// Preview must be stopped before preview parameters are changed.
		if (mPreviewStarted) {
			mPreviewStarted = false;
			mCamera.stopPreview();
		}

		// Returns with mUpdated still false, so a later call, for example from
		// onSurfaceTextureAvailable, retries the setup.
		if (!checkSurfaceReady()) {
			Log.e(TAG, "camera preview surface is not avalible");
			return;
		}
		try {

			Camera.Parameters parameters = mCamera.getParameters();
			// 调整展示宽高
			mVideoQuality = VideoQuality.determineClosestSupportedResolution(parameters, mVideoQuality);
			// 调整帧率
			int[] range = VideoQuality.determineMaximumSupportedFramerate(parameters);
			parameters.setPreviewFormat(ImageFormat.NV21);
			parameters.setPreviewSize(mVideoQuality.resX, mVideoQuality.resY);
			parameters.setPreviewFpsRange(range[0], range[1]);
			int prvWidth = parameters.getPreviewSize().width;
			int prvHeight = parameters.getPreviewSize().height;
			mCamera.setParameters(parameters);

			mCamera.setDisplayOrientation(mVideoQuality.degree);
			
			mCamera.setPreviewCallbackWithBuffer(this);
			// Two buffers let the camera fill one while the other is processed; onPreviewFrame
			// queues each buffer again after use.
			final int yuvSize = getYuvBuffer(mVideoQuality.resX, mVideoQuality.resY); // yuv输出宽高
			// 预先放入两个回调buffer
			for (int i = 0; i < 2; i++)
				mCamera.addCallbackBuffer(new byte[yuvSize]);
			mVideoQuality.face = mCameraId;
			mCamera.setParameters(parameters);
			mCamera.setPreviewTexture(this.mCameraDisplaySurface.getSurfaceTexture());
			mCamera.startPreview();
			mPreviewStarted = true;
			mUpdated = true;
			Log.e(TAG, "updateCamera width:" + mVideoQuality.resX + ", height:" + mVideoQuality.resY + ",prvWidth:"
					+ prvWidth + ",prvHeight:" + prvHeight + " yuvsize:" + yuvSize + ",mOrientation:"
					+ mVideoQuality.degree);

			if (cameraCallBack != null) {
				cameraCallBack.onCameraPreivewStarted(this);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			closeCamera();
			throw ex;
		}
	}

	@Override
	public void setPreviewViewCallBack(CameraCallBack cameraCallBack) {
		this.cameraCallBack = cameraCallBack;
	}

	@Override
	public void setPreviewDataCallBack(CameraPreivewDataCallBack cameraPreivewDataCallBack) {
		this.cameraPreivewDataCallBack = cameraPreivewDataCallBack;
	}

	@Override
	public void setCameraFaceChangeListener(CameraMetraInfoChangedCallBack faceChangeListener) {
		this.faceChangeListener = faceChangeListener;
	}

	/**
	 * 断开摄像头(unlock)，此方法和reConnectToCameraServer配对使用
	 */
	@Override
	public void disConnectToCameraServer() {
		if (mCamera == null)
			return;
		unlockCamera();
	}

	@Override
	public void reConnectToCameraServer() {
		if (mCamera == null)
			return;
		lockCamera();
	}

	/**
	 * 当开启视频测试的时候，视频的宽高可能会不相符， 这种情况下执行此方法去获得真实参数
	 * 
	 * @return the actual {@link VideoQuality}
	 */
	public VideoQuality getRealVideoQuality() {
		return mVideoQuality;
	}

	public boolean isPreivewing() {
		return this.mPreviewStarted;
	}

	public int getCameraId() {
		return this.mCameraId;
	}

	@Override
	public void setCameraId(int cameraId) {
		setCamera(cameraId);
	}

	public void forceStartPreview(boolean b) {
		isForceStartPreview = b;
	}

	protected void lockCamera() {
		// Reconnect errors are only logged and the flag is cleared anyway.
		if (mUnlocked) {
			Log.d(TAG, "Locking camera");
			try {
				mCamera.reconnect();
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
			mUnlocked = false;
		}
	}

	protected void unlockCamera() {
		if (!mUnlocked) {
			Log.d(TAG, "Unlocking camera");
			try {
				mCamera.unlock();
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
			mUnlocked = true;
		}
	}

	/**
	 * The argument is treated as a facing value and is mapped to the index of the first camera
	 * with that facing.
	 */
	public void setCamera(int cameraId) {
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		int numberOfCameras = Camera.getNumberOfCameras();
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.getCameraInfo(i, cameraInfo);
			if (cameraInfo.facing == cameraId) {
				this.mCameraId = i;
				Log.e(TAG, "setCamera " + this.mCameraId);
				break;
			}
		}
	}

	/** 计算yuv buffer大小 */
	protected int getYuvBuffer(int resX, int resY) {
		// image real size should be aligned with 16 on camera screen
		int page = (int) Math.ceil(resX / 16.0);
		// Example 176x144: page 11, stride 176, y_size 25344; pageUV 6, c_stride 96, c_size 6912;
		// total 39168, more than the unpadded 38016.
		int stride = page * 16;
		int y_size = stride * resY * 1;
		// c_stride = stride / 2 aligned with 16, c_size = c_stride * resY / 2
		int pageUV = (int) Math.ceil(resX / 32.0);
		int c_stride = pageUV * 16;
		int c_size = c_stride * resY / 2;
		return y_size + 2 * c_size;
	}

	/** 裸数据回调 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The data callback gets the array itself, which is then queued again for refilling, so a
		// consumer that keeps the frame must copy it.
		if (data == null)
			return;
		if (null != cameraPreivewDataCallBack)
			cameraPreivewDataCallBack.onPreivewDataCallBack(data, data.length);

		// 加到buffer queue中
		camera.addCallbackBuffer(data);
	}

	/**
	 * 获得屏幕对camera的角度
	 * 
	 * @param cameraId
	 *            摄像头ID
	 * @param ctx
	 *            上下文
	 */
	public static int getDegree(int cameraId, Context ctx) {
		final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, cameraInfo);

		int rotationAngle = WindowUtils.getDeviceRotationDegree(ctx);
		
		// Example: a front camera with orientation 270 at rotation 0 gives 270, then (360 - 270) %
		// 360 = 90.
		if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			// compensate the mirror
			return (360 - (cameraInfo.orientation + rotationAngle) % 360) % 360;
		} else {
			// Example: a back camera with orientation 90 at rotation 90 gives (90 - 90 + 360) %
			// 360 = 0.
			return (cameraInfo.orientation - rotationAngle + 360) % 360;
		}
	}

}
