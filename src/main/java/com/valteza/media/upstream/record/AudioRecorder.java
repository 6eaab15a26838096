/*
 * Captures 16-bit PCM on its own daemon thread and pushes each filled chunk to a registered
 * callback. startRecorder only launches the thread. run then calls config, which builds and starts
 * the AudioRecord and attaches echo cancellation, noise suppression and gain control when the
 * device offers them. It then reads in a loop until isRunning is cleared, and its finally block
 * releases everything on that same thread. Instances come from FACTORY, because the constructor is
 * private.
 */
package com.valteza.media.upstream.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.util.Log;

import com.valteza.media.upstream.AudioQuality;

public class AudioRecorder implements IAudioControl,Runnable  {
    private static final String TAG = "AudioRecorder";
    private AudioQuality audioQuality;
    private Thread mThread = null;
    private AudioRecord mAudioRecord;
    private int bufferSize;
    protected int mAudioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
    /**
     * 录音数据回调
     */
    private AudioRecordDataCallBack audioRecordDataCallBack;

    private AudioRecorder(AudioQuality audioQuality , int audioSource ){
        this.audioQuality = audioQuality;
        this.mAudioSource = audioSource;
    }

    AcousticEchoCanceler aec;       /**回音消除器**/
    NoiseSuppressor ns;             /**降噪**/
    AutomaticGainControl autoGC;    /**自动增益**/

    public  static  IAudioControl.AudioFactory FACTORY = new IAudioControl.AudioFactory() {
        @Override
        public IAudioControl createAudioRecorder(AudioQuality audioQuality, int audioSource) {
            return new AudioRecorder(audioQuality,audioSource);
        }
    };

    private boolean isAudioRecordConfiged = false;
    private  void config() throws Exception {

        // This local shadows the field until it is copied over. The platform minimum is doubled,
        // so a reported 3584 bytes becomes 7168, and that size is used for the AudioRecord buffer,
        // for each read in run and for getMinBufferSize.
        int bufferSize = AudioRecord.getMinBufferSize(
                this.audioQuality.samplingRate,
                this.audioQuality.chanel == 1 ? AudioFormat.CHANNEL_IN_MONO:AudioFormat.CHANNEL_IN_STEREO,
                AudioFormat.ENCODING_PCM_16BIT);
        bufferSize *= 2;
        this.bufferSize = bufferSize;
        mAudioRecord = new AudioRecord(
                this.mAudioSource,
                this.audioQuality.samplingRate,
                this.audioQuality.chanel == 1 ? AudioFormat.CHANNEL_IN_MONO:AudioFormat.CHANNEL_IN_STEREO,
                AudioFormat.ENCODING_PCM_16BIT,
        bufferSize);

        mAudioRecord.startRecording();
        Log.e(TAG,"startRecording");

        // The effects are bound to this session id. create can return null, so each result is
        // checked before it is enabled.
        int sid = mAudioRecord.getAudioSessionId();

        if (AcousticEchoCanceler.isAvailable()) {
            aec = AcousticEchoCanceler.create(sid);
            if (aec != null) {
                aec.setEnabled(true);
                Log.e(TAG,"AcousticEchoCanceler enable");
            }
        }else{
            Log.e(TAG,"AcousticEchoCanceler not usable");
        }

        if(NoiseSuppressor.isAvailable()){
            ns = NoiseSuppressor.create(sid);
            if (ns != null) {
                ns.setEnabled(true);
                Log.e(TAG,"NoiseSuppressor enable");
            }
        }else{
            Log.e(TAG,"NoiseSuppressor not usable");
        }

        if(AutomaticGainControl.isAvailable()){
            autoGC = AutomaticGainControl.create(sid);
            if(autoGC != null ){
                autoGC.setEnabled(true);
                Log.e(TAG,"AutomaticGainControl enable");
            }
        }else{
            Log.e(TAG,"AutomaticGainControl not usable");
        }
    }

    /**
     * 所需要的最小buffer size
     *
     * @return 最小 buffer size
     */
    public int getMinBufferSize() {
        // This stays 0 until config has run on the recording thread, because that is where
        // bufferSize is assigned.
        return bufferSize;
    }

    @Override
    public void startRecorder() throws Exception {
        if (isRunning) {
            return;
        }
        // A new thread is made only when none is alive. If a previous thread is still alive, this
        // call starts nothing and isRunning stays false.
        if (mThread == null || !mThread.isAlive()) {
            isRunning = true;
            mThread = new Thread(this);
            mThread.setDaemon(true);
            mThread.setName("audio Recorder");
            mThread.start();
        }
    }

    @Override
    public void setAudioRecordDataCallBack(AudioRecordDataCallBack audioRecordDataCallBack) {
        this.audioRecordDataCallBack = audioRecordDataCallBack;
    }

    @Override
    public void stopRecorder() throws IllegalStateException {
        // Only clears the flag. The loop in run exits after its current read, and the finally
        // block then releases the AudioRecord on that thread.
        isRunning = false;
    }

    private boolean isRunning = false;

    public AudioQuality getAudioQuality(){
        return this.audioQuality;
    }

    @Override
    public void release() {
        if(isRunning){
            this.isRunning = false;
            // Interrupts the thread and joins it for at most 50 ms, then returns even if the
            // cleanup in run has not finished.
            if (mThread != null && !mThread.isInterrupted()) {
                mThread.interrupt();

                try {
                    mThread.join(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        if(audioRecordDataCallBack != null){
            this.audioRecordDataCallBack = null;
        }
    }

    @Override
    public void run() {
        try {
            config();
            // The buffer is allocated once and reused for every read, so the callback gets the
            // same array each time, and the next read overwrites its contents.
            byte[] readdata = new byte[bufferSize];
            Log.e(TAG,"run buffer size:"+bufferSize);
            while (isRunning) {
                if (mAudioRecord != null && mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {

                    int audioSamplesNumRead = mAudioRecord.read(readdata, 0, bufferSize);
                    // Error codes are only logged and the loop keeps reading. Zero-length reads
                    // are skipped, and only a positive count is passed on as the size.
                    if(
                            audioSamplesNumRead == AudioRecord.ERROR_INVALID_OPERATION
                                    ||
                            audioSamplesNumRead == AudioRecord.ERROR_BAD_VALUE){
                        Log.e(TAG ,"An error occured with the AudioRecord API !");
                    } else {
                        if(audioSamplesNumRead > 0){
                            if(audioRecordDataCallBack != null){
                                this.audioRecordDataCallBack.onAudioRecordDataCallBack(readdata,audioSamplesNumRead);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the flag after a failure, such as the AudioRecord constructor throwing in
            // config, lets a later startRecorder launch a new thread.
            isRunning = false;
        }finally {
            // config() may have failed before the AudioRecord was created
            if(mAudioRecord != null){
                if (mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    mAudioRecord.stop();
                }
                mAudioRecord.release();
                if(ns != null){
                    ns.setEnabled(false);
                    ns.release();
                    ns = null;
                }
                if(aec != null){
                    aec.setEnabled(false);
                    aec.release();
                    aec = null;
                }
                if(autoGC != null ){
                    autoGC.setEnabled(false);
                    autoGC.release();
                    autoGC = null;
                }
                mAudioRecord = null;
                // Nulling mThread lets startRecorder create a fresh thread once this one ends.
                mThread = null;
                Log.e(TAG,"stopRecorder");
            }
        }
    }
}
