/*
 * Runs a background reader that pulls encoded video or audio from an IDataProvider and pushes it
 * through a MeidaSenderProxy. start() sets the volatile running flag and launches a daemon thread
 * executing run(). run() registers for SPS/PPS changes, opens the provider, copies codec
 * parameters into the sender, configures and starts it, then loops reading into one reused buffer.
 * The loop ends when stop() clears the flag or the sender stops reporting itself configured.
 * pause() only drops data inside the loop, while release() stops the thread and nulls both
 * collaborators.
 */
package com.valteza.media.upstream.video;

import android.os.Process;
import android.util.Base64;
import android.util.Log;

import com.valteza.media.upstream.AudioQuality;
import com.valteza.media.upstream.IStream;
import com.valteza.media.upstream.MeidaSenderProxy;
import com.valteza.media.upstream.VideoQuality;
import com.valteza.media.upstream.provider.IDataProvider;

public class VideoStream implements IStream, Runnable {

    String TAG = VideoStream.class.getSimpleName();
    protected Thread readDataThread;
    protected MeidaSenderProxy meidaSenderProxy;
    /**
     * Volatile because stop() writes it from another thread while the loop in run() reads it on
     * each pass.
     */
    protected volatile boolean isRunning = false;
    protected boolean isPause;
    protected IDataProvider dataProvider;
    /**
     * Allocated once per run() at the provider's minimum size; each read refills it from offset 0
     * and only the first len bytes are sent.
     */
    byte[] tempData = null;

    public VideoStream(MeidaSenderProxy meidaSenderProxy,
                       IDataProvider dataProvider, int sleepInterval) {

        this.meidaSenderProxy = meidaSenderProxy;
        this.dataProvider = dataProvider;
    }

    @Override
    public void run() {

        // This throw comes before the try, so the finally block does not run and isRunning is left
        // true.
        if (meidaSenderProxy == null) {
            throw new IllegalStateException("sender is not usable");
        }
        Log.e(TAG, "stream started");
        try {
            MeidaSenderProxy.MediaType type=meidaSenderProxy.getMediaType();
            // Registered before open() so SPS/PPS changes reported from then on replace the
            // sender's copies; clone() keeps the sender from sharing the provider's arrays.
            dataProvider.addDataProviderPrepareSpsInfoListner(new IDataProvider.OnSpsPPsChangedCallBack() {
                @Override
                public void onSpsInfoChanged(byte[] sps, byte[] pps) {
                    meidaSenderProxy.setPps(pps.clone());
                    meidaSenderProxy.setSps(sps.clone());
                }
            });
            dataProvider.open();
            int bufferSize = 0;

            // Video supplies SPS/PPS and frame rate; any other media type is treated as audio and
            // supplies sample rate and channel count.
            if (type==MeidaSenderProxy.MediaType.VIDEO) {
                // Affects the reader thread itself, since run() executes on it.
                Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
                final VideoQuality videoQuality = dataProvider.getCodecParams().quality;
                /***
                 * 编码器第一次初始化后产生的spsinfo
                 */
                meidaSenderProxy.setPps(dataProvider.getCodecParams().pps.clone());
                meidaSenderProxy.setSps(dataProvider.getCodecParams().sps.clone());
                meidaSenderProxy.setFrameRate(videoQuality.framerate);
                int sleepInterval = 1000 / meidaSenderProxy.getFrameRate();
                bufferSize = dataProvider.getMinBufferSize();

                Log.e(TAG, "pps:" + Base64.encodeToString(meidaSenderProxy.pps, Base64.NO_WRAP) + ",sps:" + Base64.encodeToString(meidaSenderProxy.sps, Base64.NO_WRAP));
            } else {
                AudioQuality audioQuality = dataProvider.getCodecParams().audioQuality;
                meidaSenderProxy.setSampleRate(audioQuality.samplingRate);
                meidaSenderProxy.setChannel(audioQuality.chanel);
                bufferSize = dataProvider.getMinBufferSize();
            }
            // Sender parameters must be set before config(), and config() must come before
            // startSender(); the loop condition then depends on the sender reporting it is
            // configured.
            meidaSenderProxy.config();
            meidaSenderProxy.startSender();
            tempData = new byte[bufferSize];

            while (isRunning && meidaSenderProxy.isHaveMediaSendConfiged()) {
                int len = 0;
                try {
                    len = dataProvider.providerData(tempData, 0);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    Log.e(TAG, "IllegalStateException  restart encoder and try again");
                    // The failed read is skipped and providerData is called again at once, with no
                    // delay, while the stream is running.
                    continue;
                }
                // Data is still read while paused so the provider keeps draining; zero-length
                // reads and paused data are dropped.
                if (len>0&&!isPause) {

                    meidaSenderProxy.sendToTarget(tempData, 0, len);
                }
            }
        } catch (Exception e) {
            // Any other failure, including during setup, ends the stream, and the finally block
            // still closes the provider and stops the sender.
            e.printStackTrace();
        } finally {

            if (dataProvider != null) {
                dataProvider.close();
            }
            if (meidaSenderProxy != null) {
                meidaSenderProxy.stopSender();
            }
            // Cleared here too so a stream that ended on its own can be started again.
            isRunning = false;
            Log.e(TAG, "stream end");
        }
    }

    @Override
    public void start() {

        // isRunning is set before the thread starts, so a quick repeated call returns here instead
        // of making a second reader.
        if (isRunning) {
            return;
        }
        isRunning = true;
        readDataThread = new Thread(this);
        // Daemon, so the reader never keeps the process alive by itself.
        readDataThread.setDaemon(true);
        readDataThread.start();
    }

    @Override
    public void stop() {

        isRunning = false;
        if (readDataThread != null && readDataThread.isAlive()) {
            readDataThread.interrupt();
            try {
                // Waits at most 100 ms; the reference is dropped even if the reader has not
                // finished, so run()'s cleanup may still be in progress.
                readDataThread.join(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                readDataThread = null;
            }
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public void pause(boolean pause) {

        isPause = pause;
    }

    @Override
    public void release() {

        // Stops the reader before releasing the provider; afterwards the references are null, so
        // changeBitRate and resetEncoder do nothing.
        if (isRunning) {
            stop();
        }
        dataProvider.release();
        readDataThread = null;
        dataProvider = null;
        meidaSenderProxy = null;
        Log.e(TAG, "stream release");
    }

    public boolean isStreaming() {

        return isRunning;
    }

    @Override
    public void changeBitRate(int bitRate) {

        if (dataProvider != null) {
            dataProvider.getCodec().changeBitRate(bitRate);
        }
    }

    public void resetEncoder() {

        if (dataProvider != null) {
            // The sender's SPS/PPS copies are refreshed from the reset provider first, so the
            // update call below sees the new values.
            dataProvider.reset();
            meidaSenderProxy.setPps(dataProvider.getCodecParams().pps.clone());
            meidaSenderProxy.setSps(dataProvider.getCodecParams().sps.clone());
            /***
             * 编码器重刷后更新打包类
             */
            meidaSenderProxy.udpateVideoInfo();
        }
    }

}
