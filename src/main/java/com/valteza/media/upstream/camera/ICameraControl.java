/*
 * Declares the camera control contract that callers use to configure, open, preview, switch and
 * release a camera, together with three callback interfaces through which an implementation
 * reports lifecycle events, raw preview frames and facing or orientation changes.
 * CameraControlImpl implements it on top of android.hardware.Camera.
 */
package com.valteza.media.upstream.camera;

import android.view.TextureView;

import com.valteza.media.upstream.VideoQuality;

public interface ICameraControl {

    /**
     * 设置分辨率
     *
     * @param videoQuality
     */
    public void setVideoQuality(VideoQuality videoQuality);

    /**
     * Passing null detaches the current surface.
     */
    public void setDisplayerSurface(TextureView surface) throws Exception;

    /**
     * 当开启视频测试的时候，视频的宽高可能会不相符，
     * 这种情况下执行此方法去获得真实参数
     *
     * @return the actual {@link VideoQuality}
     */
    public VideoQuality getRealVideoQuality();

    public void setPreviewOrientation(int orientation);

    public TextureView getDisplaySurface();

    public boolean isPreivewing();

    /**
     * 创建摄像头
     */
    public void createCamera();

    /**
     * 启动摄像头预览
     *
     * @throws Exception the Exception
     */
    public void startPreview() throws Exception;

    /**
     * Toggles between the front and back camera and restarts preview if it was running.
     */
    public void switchCamera() throws Exception;

    public int getCameraId();

    public void setCameraId(int i);

    /**
     * When true, attaching an available surface starts preview.
     */
    public void forceStartPreview(boolean fale);

    /**
     * 关闭摄像头预览
     */
    public void stopPreview();

    /**
     * 关闭摄像头
     */
    public void closeCamera();

    /**
     * Closes the camera and drops the surface and listeners.
     */
    public void release();

    /**
     * Applies pending settings and starts preview onto the display surface.
     */
    public void updateCamera() throws Exception;

    /**
     * 摄像头创建和启动预览的回调
     *
     * @param callBack
     */
    public void setPreviewViewCallBack(CameraCallBack callBack);

    /**
     * 预览裸数据回调
     *
     * @param callBack
     */
    public void setPreviewDataCallBack(CameraPreivewDataCallBack callBack);

    /**
     * @param faceChangeListener the faceChangeListener to set
     */
    public void setCameraFaceChangeListener(CameraMetraInfoChangedCallBack faceChangeListener);

    /**
     * 断开camera连接
     */
    public void disConnectToCameraServer();

    /**
     * 重新连接camera
     */
    public void reConnectToCameraServer();

    /**
     * 摄像头预览view的回调
     */
    public interface CameraCallBack {

        public void onCameraCreated(ICameraControl iCameraControl);

        public void onCameraPreivewStarted(ICameraControl iCameraControl);

        public void onCameraClosed(ICameraControl iCameraControl);
    }

    public interface CameraPreivewDataCallBack {
        /**
         * setSize is the length of the data array.
         */
        public void onPreivewDataCallBack(byte[] data, int setSize);
    }

    /**
     * 摄像头信息(角度，朝向)发生改变的回调接口
     */
    public interface CameraMetraInfoChangedCallBack {
        /**
         * 前后摄像头发生切换
         *
         * @param faceId 当前的哪个摄像头
         */
        public void onFaceChange(int faceId);

        /**
         * Called when the preview rotation angle is changed
         */
        public void onOrientaionChange(int angle);
    }


}
