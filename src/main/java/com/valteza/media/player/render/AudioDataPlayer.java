/*
 * Plays 16-bit PCM through an AudioTrack in stream mode, either through direct write calls or
 * through a loop in run that drains a piped stream into the track. play starts the track and marks
 * the player running, and write is ignored until then. stop clears the running flag, which ends
 * both the run loop and fill, and stops the track. release also frees the track and closes both
 * pipe ends, after which the object cannot be used.
 */
package com.valteza.media.player.render;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.util.Log;

import com.valteza.media.upstream.AudioQuality;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

public class AudioDataPlayer implements Runnable {
    private static final String TAG = "AudioDataPlayer";
    private boolean isRunning;
    private Thread playerThread;
    private AudioTrack audioTrack = null;
    private AudioQuality audioQuality;
    private int bufferSize;

    private PipedOutputStream outPutStream;
    private PipedInputStream inputStream;

    public AudioDataPlayer(AudioQuality quality) {
        this.audioQuality = (AudioQuality) quality.clone();
        // The minimum buffer size comes from the platform for the configured rate. Any chanel
        // value other than 1 is treated as stereo.
        this.bufferSize = AudioTrack.getMinBufferSize(audioQuality.samplingRate, (audioQuality.chanel == 1) ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        // round the buffer to a whole number of 10 ms frames
        int frameSize = 2 * audioQuality.chanel * ((audioQuality.samplingRate / 100));
        // Example: at 44100 Hz stereo a frame is 2*2*441 = 1764 bytes. A minimum of 5000 gives
        // times 2.83, so the buffer becomes 2*1764 = 3528 and then doubles to 7056. A minimum
        // smaller than one frame is raised to one frame.
        float times = bufferSize * 1.0f / frameSize;
        if (times > 1)
            bufferSize = (int) (Math.floor(times) * frameSize);
        else bufferSize = frameSize;
        bufferSize *= 2;
        this.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, audioQuality.samplingRate, (audioQuality.chanel == 1) ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        this.audioTrack.setStereoVolume(1.0f, 1.0f);
        this.audioTrack.getAudioSessionId();
        outPutStream = new PipedOutputStream();
        // The pipe holds five buffers, so a writer can run that far ahead of the reader before it
        // blocks.
        inputStream = new PipedInputStream(bufferSize*5);
        Log.e(TAG, "audiotrack config state:" + audioTrack.getState());
    }

    public void write(byte[] buffer, int offset, int len) {
        // Data written before play succeeds, or after stop, is discarded rather than queued.
        if (!isRunning) return;
        audioTrack.write(buffer, offset, len);
    }

    public void play() {
        if (isRunning) return;
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            audioTrack.play();
            if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                isRunning = true;
            }
            Log.e(TAG, "audioTrack statePlay:" + audioTrack.getPlayState());
        }
    }

    public void stop() {
        if (!isRunning) return;
        isRunning = false;
        // The player thread gets 50 ms to finish after the interrupt. The track is stopped whether
        // or not the thread has finished.
        if (playerThread != null&&!playerThread.isInterrupted()) {
            playerThread.interrupt();
            try {
                playerThread.join(50);
            } catch (InterruptedException e) {
                e.printStackTrace();

            }
        }
        try {
            if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                audioTrack.stop();
                Log.e(TAG, "audioTrack statePlay:" + audioTrack.getPlayState());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        playerThread = null;
        Log.e(TAG, "stop play");
    }

    public void release() {
        stop();
        try{
            audioTrack.release();
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            if (inputStream!=null)
                inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (outPutStream!=null)
                outPutStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        audioTrack = null;
        playerThread=null;
        inputStream=null;
        outPutStream=null;
        Log.e(TAG, "stop release");
    }

    public void run() {
        {
            try {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);
                // run requires play to have succeeded first. Otherwise the exception is caught
                // below and the running flag is cleared.
                if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING)
                    throw new IllegalStateException("audio track start error!");
                Log.e(TAG, "start play");
                // The pipe ends are connected only when the loop starts. Connecting an already
                // connected pipe throws, and the catch below then ends the loop.
                inputStream.connect(outPutStream);
                byte[] buffer = new byte[bufferSize];
                int readBytes = 0;
                isRunning = true;
                while (!Thread.interrupted()&&isRunning) {
                    // Only whole buffers are read. When fewer than bufferSize bytes are waiting,
                    // the loop sleeps 8 ms and tries again, so a trailing partial buffer stays in
                    // the pipe.
                    if (inputStream.available() >= bufferSize) {
                        readBytes = inputStream.read(buffer, 0, bufferSize);
                     }else{
                        SystemClock.sleep(8);
                        readBytes = 0;
                    }
                    if (readBytes > 0) {
                        // On failure write returns a negative error code. Each code is logged and
                        // the loop continues.
                        int writeSize=audioTrack.write(buffer, 0, readBytes);
                        if(writeSize==AudioTrack.ERROR_INVALID_OPERATION){
                            Log.e(TAG, "the track isn't properly initialized");
                        }else if(writeSize==AudioTrack.ERROR_BAD_VALUE){
                            Log.e(TAG, "the parameters don't resolve to valid data and indexes");
                        }else if(writeSize==AudioTrack.ERROR_DEAD_OBJECT){
                            Log.e(TAG, "the AudioTrack is not valid anymore and  needs to be recreated");
                        }else if(writeSize==AudioTrack.ERROR){
                            Log.e(TAG, " in case of other error");
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                isRunning = false;
            }
        }
    }

    public int getBufferSize() {
        return bufferSize;
    }

    protected int fill(byte[] data, int offset, int length) throws IOException {
        int sum = 0;
        // Blocks until length bytes arrive. It returns a partial count once isRunning turns false,
        // and throws when the writer has closed the pipe.
        while (sum < length && isRunning) {
            int size = inputStream.read(data, offset + sum, length - sum);
            if (size < 0) {
                throw new IOException("End of stream");
            } else sum += size;
            SystemClock.sleep(2);
        }
        return sum;
    }

    public boolean isPlaying() {
        return isRunning;
    }


}
