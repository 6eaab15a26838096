/*
 * Wraps a native library, loaded when the class is initialized, that converts raw camera frames to
 * I420. Call _init with the frame size and the format constants below first. _ConvertToI420 does
 * nothing until then, and _release frees the native state so init can run again. The isInited flag
 * turns repeated init or release calls into no-ops.
 */
package com.valteza.media.upstream;

/**
 * 颜色格式转换辅助类
 */



public class YuvConvertHelper {

    static {
        System.loadLibrary("yuvConvert");
    }

    public volatile boolean isInited = false;

    public static final int NV21 = 0;
    public static final int YV12 = 1;
    public static final int YUV420P = 2;
    public static final int YUV420SP = 3;
    public static final int NV12 = 4;



    /**
     * 将输入数据转换为 I420 格式
     */
    private native void ConvertToI420(byte[] input, int inputSize, byte[] output, int outputSize, int width, int height);

    public void _ConvertToI420(byte[] input, int inputSize, byte[] output, int outputSize, int width, int height){
        if (isInited){
            ConvertToI420(input, inputSize, output, outputSize, width, height);
        }
    }

    private native void init(int width, int height, int inputFormat, int outputFormat);

    public void _init(int width, int height, int inputFormat, int outputFormat) {
        if (!isInited){
            init(width, height, inputFormat, outputFormat);
            isInited = true;
        }
    }

    public void _release(){
        if (isInited){
            release();
            isInited = false;
        }
    }

    private native void release();






}
