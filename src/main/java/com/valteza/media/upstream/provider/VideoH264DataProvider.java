/*
 * Supplies H.264 data from the camera. Preview frames arrive in onPreivewDataCallBack and go to
 * the ICameraVideoCodec encoder, while providerData pulls encoded output back from it. The codec
 * reports its parameters, including SPS and PPS, through onPrepared, which sets isProvideReady.
 * open and reset start or reinitialise the codec and then poll that flag, so each of their waits
 * blocks the calling thread for about a second at most. Camera face and orientation changes are
 * forwarded to the codec.
 */
package com.valteza.media.upstream.provider;

import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.valteza.media.upstream.CodecParams;
import com.valteza.media.upstream.CodecPrepareListener;
import com.valteza.media.upstream.camera.ICameraControl;
import com.valteza.media.upstream.encoder.ICameraVideoCodec;

public class VideoH264DataProvider implements IDataProvider ,
        ICameraControl.CameraPreivewDataCallBack ,
        CodecPrepareListener ,
        ICameraControl.CameraMetraInfoChangedCallBack {



    ICameraControl iCameraControl ;

    ICameraVideoCodec  iCameraVideoCodec;

    /**
     * Set in onPrepared and read by the polling loops in open and reset; it is volatile so the
     * update is visible across threads.
     */
    private volatile boolean isProvideReady = false;

    private CodecParams codecParams;

    OnSpsPPsChangedCallBack  pPsChangedCallBack;

    /**
     * True while reset is reinitialising the codec; during that window providerData returns 0
     * instead of fetching.
     */
    private boolean isReset = false;

    public VideoH264DataProvider( @NonNull  ICameraControl iCameraControl , @NonNull  ICameraVideoCodec videoTransportCodec) {
        this.iCameraVideoCodec = videoTransportCodec;
        this.iCameraControl = iCameraControl;
        this.iCameraControl.setPreviewDataCallBack(this);
        this.iCameraVideoCodec.setCodecPrepareListener(this);
        this.iCameraControl.setCameraFaceChangeListener(this);
    }

    @Override
    public ICameraVideoCodec getCodec() {
        return iCameraVideoCodec;
    }

    @Override
    public void open() throws Exception {
        if(iCameraVideoCodec == null || iCameraControl == null ){
            return;
        }

        if(!iCameraControl.isPreivewing()) {
            iCameraControl.startPreview();
        }

        // Polls every 50 ms and breaks once the counter reaches 21, so the wait lasts at most 21 ×
        // 50 = 1050 ms before the check below decides.
        int waitcount =0 ;
        while (!iCameraControl.isPreivewing()){
            SystemClock.sleep(50);
            if(++waitcount > 20){
                break;
            }
        }

        if(!iCameraControl.isPreivewing()){
            throw  new IllegalStateException("can not start camera preview,please check device,or reStart App");
        }
        iCameraVideoCodec.setVideoQuality(iCameraControl.getRealVideoQuality());
        iCameraVideoCodec.start();

        waitcount = 0;
        // Waits the same way, up to about 1050 ms, for onPrepared to mark the provider ready; if
        // that never happens, open throws.
        while (!isProvideReady){
            SystemClock.sleep(50);
            if(++waitcount > 20){
                break;
            }
        }
        if(!isProvideReady){
            throw  new IllegalStateException("can not prepare ,find sps,pps error");
        }
    }

    @Override
    public int providerData(byte[] data, int offet) throws InterruptedException {
        if(iCameraVideoCodec == null || iCameraControl == null || !isProvideReady || isReset){
            return 0;
        }
        return iCameraVideoCodec.fetch(data,offet,50L);
    }

    @Override
    public CodecParams getCodecParams() {
        return codecParams;
    }

    @Override
    public void close() {
        if(iCameraVideoCodec == null || iCameraControl == null ){
            return;
        }
        iCameraVideoCodec.stop();
        if(iCameraControl != null ) {
            iCameraControl.stopPreview();
        }
        isProvideReady = false;
    }

    @Override
    public void  release() {
        if(iCameraVideoCodec == null || iCameraControl == null ){
            return;
        }
        iCameraVideoCodec.release();
        // With both references nulled, later calls to open, close, release, providerData and
        // onPreivewDataCallBack return early through their null checks.
        iCameraVideoCodec = null;

        iCameraControl.setPreviewDataCallBack(null);
        iCameraControl = null;
        isProvideReady = false;
    }

    @Override
    public void reset() {
        // Clearing isProvideReady makes providerData return 0 and lets the wait below detect the
        // onPrepared call that follows reInit. Unlike open, reset does not restart preview; it
        // only waits for it.
        isReset = true;
        isProvideReady = false;
        int waitcount =0 ;
        while (!iCameraControl.isPreivewing()){
            SystemClock.sleep(50);
            if(++waitcount > 20){
                break;
            }
        }

        if(!iCameraControl.isPreivewing()){
            throw  new IllegalStateException("can not start camera preview,please check device,or reStart App");
        }
        iCameraVideoCodec.setVideoQuality(iCameraControl.getRealVideoQuality());
        iCameraVideoCodec.reInit();
        waitcount = 0;
        while (!isProvideReady){
            SystemClock.sleep(50);
            if(++waitcount > 20){
                break;
            }
        }
        // isReset is cleared before the readiness check, so providerData is unblocked even when
        // reset throws. It still returns 0 until isProvideReady becomes true.
        isReset = false;
        if(!isProvideReady){
            throw  new IllegalStateException("can not prepare ,find sps,pps error");
        }
    }

    @Override
    public int getMinBufferSize() {
        return iCameraVideoCodec.getMinBufferSize();
    }

    @Override
    public void addDataProviderPrepareSpsInfoListner(OnSpsPPsChangedCallBack pPsChangedCallBack) {
        this.pPsChangedCallBack = pPsChangedCallBack;
    }

    @Override
    public void onPreivewDataCallBack(byte[] data, int ble) {
        if(iCameraVideoCodec == null ){
            return;
        }
        try {
            iCameraVideoCodec.encode(data, 0, ble);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepared(CodecParams cp) {
        this.codecParams = cp.clone();
        // Runs on every prepare, including the one after reInit, so the listener hears about each
        // new SPS/PPS pair.
        if(!isProvideReady){
            isProvideReady = true;
        }
        if(pPsChangedCallBack != null ) {
            pPsChangedCallBack.onSpsInfoChanged(cp.sps, cp.pps);
        }
    }

    @Override
    public void onFaceChange(int face) {
        // The field is copied to a local first, so a concurrent release that nulls
        // iCameraVideoCodec cannot cause a null dereference between the check and the call.
        ICameraVideoCodec codec = iCameraVideoCodec;
        if(codec == null ){
            return;
        }
        codec.updateFace(face);
    }

    @Override
    public void onOrientaionChange(int orientation) {
        ICameraVideoCodec codec = iCameraVideoCodec;
        if(codec == null ){
            return;
        }
        codec.udpateOrientaion(orientation);
    }
}
