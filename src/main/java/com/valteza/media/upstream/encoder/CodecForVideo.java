/*
 * Drives a camera video encoder. Each raw frame passed to encode is copied into a pooled buffer
 * and converted to I420 by YuvConvertHelper under a lock. The converted frame is then searched for
 * SPS/PPS until they are found, and after that it goes to the subclass doEncode. start configures
 * once, sizing the conversion buffer and helper from the quality and rotation, then sets the state
 * to RUNNING or ERROR from doStart; stop tears this down and clears haveConfiged so the next start
 * configures again. encode and fetch check the state and isUpdating without the lock, and an
 * orientation change restarts the codec on a background thread.
 */
package com.valteza.media.upstream.encoder;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.util.Pools;

import com.valteza.media.upstream.CodecParams;
import com.valteza.media.upstream.CodecPrepareListener;
import com.valteza.media.upstream.VideoQuality;
import com.valteza.media.upstream.YuvConvertHelper;

/**
 * 功能 :封装视频编码(H.264)
 */
public abstract class CodecForVideo implements ICameraVideoCodec {
    /**
     * Only hardware codecs are built; a non-hardware request returns null.
     */
    public static ICameraVideoCodec.Factory FACTORY = new Factory() {
        @Override
        public ICameraVideoCodec createVideoCodec(boolean isHardWare) {
            if (isHardWare) {
                return new HardCodecForVideo();
            } else {
                return null;
            }
        }
    };

    protected VideoQuality mQuality;
    protected boolean isRunning = false;
    /**
     * start sets this to RUNNING or ERROR, stop sets STOPPED, and release returns it to UNINIT.
     */
    protected VideoCodecState videoCodecStateTracker = VideoCodecState.UNINIT;
    protected CodecPrepareListener listener;
    protected CodecParams codecParams;
    protected int yuvSize = 0;
    private Object object = new Object();
    protected boolean isPictureInfoFinded = false;
    protected boolean haveConfiged = false;
    private byte[] yuvConvertOutput = null;
    private YuvConvertHelper yuvConvertHelper;
    protected int formatColor = 19;
    //yuv缓冲池
    protected Pools.SynchronizedPool<byte[]> yuvPools = null;
    /**
     * Set by release; a pending orientation thread checks it and skips the restart.
     */
    boolean isReleased = false;

    /**
     * True while an orientation restart is in progress; encode and fetch return early until start
     * clears it.
     */
    private boolean isUpdating = false;



    @Override
    public void start() {
        // This check runs outside the lock; an already running codec is left as is.
        if (videoCodecStateTracker == VideoCodecState.RUNNING) {
            return;
        }
        // Cleared here so that frames flow again after an orientation restart.
        isUpdating = false;

        synchronized (object) {
            //只会初始化一次
            if (!haveConfiged) {
                if (config()) {
                    // One I420 frame is a full Y plane plus U and V at a quarter each: 640x480
                    // gives 307200 + 153600 = 460800 bytes.
                    yuvSize = mQuality.resX * mQuality.resY + (mQuality.resX * mQuality.resY + 1) / 2;//大小假定要宽高都是偶数?
                    yuvConvertOutput = new byte[yuvSize];
                    codecParams = new CodecParams();
                    codecParams.quality = mQuality.clone();
                    yuvConvertHelper = new YuvConvertHelper();
                    //源格式因为没有旋转故尺寸与给定尺寸一致，但是目的格式时如果有旋转则尺寸与给定尺寸的宽高刚好相反，
                    int srcWidth = mQuality.resX;
                    int srcheight = mQuality.resY;
                    // For 90 or 270 degrees the second size pair is swapped: resX 640 and resY 480
                    // pass 480x640.
                    if (mQuality.degree == 90 || mQuality.degree == 270) {
                        srcWidth = mQuality.resY;
                        srcheight = mQuality.resX;
                    }
                    yuvConvertHelper._init(mQuality.resX, mQuality.resY, srcWidth, srcheight);
                    // Keeps up to five spare input buffers for obtain to reuse.
                    yuvPools = new Pools.SynchronizedPool<byte[]>(5);
                    haveConfiged = true;
                }

            }
            //不设置就是无效
            if (haveConfiged) {
                // Runs on every start, including after stop, once config has run again.
                if (doStart()) {
                    videoCodecStateTracker = VideoCodecState.RUNNING;
                } else {//发送初始化错误
                    videoCodecStateTracker = VideoCodecState.ERROR;
                }
            }
        }
    }

    protected abstract boolean config();

    //进行资源分配
    protected abstract boolean doStart();

    /**
     * A pooled buffer is reused only when its length equals yuvSize; a missing or mismatched one,
     * for example after a resolution change, is replaced by a new array.
     */
    protected byte[] obtain() {
        byte[] cache = yuvPools.acquire();
        if (cache == null) {
            cache = new byte[yuvSize];
        } else if (cache != null && cache.length != yuvSize) {
            cache = new byte[yuvSize];
        }
        return cache;
    }

    @Override
    public void encode(byte[] data, int offset, int length) throws Exception {
        if (videoCodecStateTracker != VideoCodecState.RUNNING || isUpdating || mQuality == null || yuvConvertOutput == null) {
            return;
        }

        //从缓冲池取一块缓冲保存输入数据
        byte[] converter = obtain();
        // length must not exceed yuvSize, or arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(data, offset, converter, 0, length);

        synchronized (object) {
            // stop may have released the helper between the state check and this point; the frame
            // is then dropped.
            if (yuvConvertHelper == null || !yuvConvertHelper.isInited)
                return;

            //YUV格式转换成H264支持的格式,对切换宽高做了保留,
            yuvConvertHelper._ConvertToI420(converter, length, yuvConvertOutput, mQuality.face, mQuality.degree, formatColor);
        }
        // The copy isn't needed after conversion, so it goes back to the pool.
        yuvPools.release(converter);
        // Until SPS/PPS are found, frames go to findSpsPPsInfo instead of doEncode; stop resets
        // the flag so each restart searches again.
        if (!isPictureInfoFinded && isRunning) { //这个时机点可能不对,每次打开都应该从新寻找
            //查找sps/pps信息
            boolean isFinded = findSpsPPsInfo(yuvConvertOutput, length);
            if (isFinded) {
                if (listener != null) {
                    listener.onPrepared(codecParams);
                }
                isPictureInfoFinded = true;
            }
        } else {
            //取数据进行编码操作
            doEncode(yuvConvertOutput, offset, length);
        }
    }

    protected abstract boolean findSpsPPsInfo(byte[] input, int length);

    //进行编码操作
    protected abstract boolean doEncode(byte[] data, int offset, int length) throws Exception;


    @Override
    public int fetch(byte[] dst, int offset, long timeoutUs) {
        if (videoCodecStateTracker != VideoCodecState.RUNNING || isUpdating) {
            return 0;
        }
        return doFetchSub(dst,offset,timeoutUs);
    }

    //进行编码数据的fetch操作
    protected abstract int doFetchSub(byte[] dst, int offset, long timeoutUs);

    @Override
    public void stop() {
        synchronized (object) {
            // The state changes first so that unlocked encode and fetch calls return early while
            // doStop runs.
            videoCodecStateTracker = VideoCodecState.STOPPED;
            doStop();
            //释放yuv转换资源
            if (yuvConvertHelper != null)
                yuvConvertHelper._release();
            yuvConvertHelper = null;
            isRunning = false;
            codecParams = null;
            // Forces config to run on the next start, which rebuilds the helper released here.
            haveConfiged = false;
            isPictureInfoFinded = false;
        }

    }

    protected abstract void doStop();

    @Override
    public void release() {
        try {
            // stop is triggered only by RUNNING or ERROR; the finally block resets everything and
            // marks the codec released either way.
            if (videoCodecStateTracker == VideoCodecState.RUNNING || videoCodecStateTracker == VideoCodecState.ERROR) {
                stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            codecParams = null;
            mQuality = null;
            listener = null;
            yuvConvertHelper = null;
            yuvConvertOutput = null;
            isRunning = false;
            isPictureInfoFinded = false;
            haveConfiged = false;
            videoCodecStateTracker = VideoCodecState.UNINIT;
            isReleased = true;
        }
    }

    @Override
    public VideoCodecState getVideoCodecState() {
        return videoCodecStateTracker;
    }

    @Override
    public void setCodecPrepareListener(CodecPrepareListener listener) {
        this.listener = listener;
    }

    @Override
    public CodecParams getCodecParams() {
        return codecParams;
    }


    @Override
    public void setVideoQuality(@NonNull VideoQuality vq) {
        // The clone keeps later changes by the caller out of the codec's settings.
        this.mQuality = vq.clone();
    }

    @Override
    public void updateFace(int face) {//这个的更新需要处理吗？
        mQuality.face = face;
    }

    Thread changeThread = null;

    @Override
    public void udpateOrientaion(int degree) {
        if (degree != mQuality.degree) {
            mQuality.degree = degree;
            // A restart thread starts only when none is pending and isRunning is set; otherwise
            // only the stored degree changes, and it applies on the next start.
            if (changeThread == null && isRunning) {
                changeThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if(isReleased) {
                            return;
                        }
                        // Blocks encode and fetch through the stop, the 100 ms pause and the
                        // start, which clears the flag.
                        isUpdating = true;
                        stop();
                        SystemClock.sleep(100);
                        start();
                        // Cleared after the restart so that a later orientation change can start a
                        // new thread.
                        changeThread = null;
                    }
                });
                changeThread.start();
            }
        }
    }

    /**
     * Twice the pixel count: 640x480 gives 614400, more than the 460800-byte I420 frame in either
     * orientation.
     */
    @Override
    public int getMinBufferSize() {
        //必须解决方向切换尺寸无效的问题,直接配置最大尺寸
        return mQuality.resX*mQuality.resY*2;
    }
}
