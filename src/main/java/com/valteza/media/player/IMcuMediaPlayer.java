/*
 * Contract for a player that renders a stream URI onto a TextureView, switches between video and
 * audio-only modes, records, and reports events through nested listener interfaces. Error and info
 * codes are int constants passed to OnErrorListener and OnInfoListener. Fields declared in an
 * interface are implicitly public, static and final.
 */
package com.valteza.media.player;

import android.view.TextureView;

public interface IMcuMediaPlayer {
    void setDisplay(TextureView view);

    void setVideoUri(String uri);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnMediaModeChangeListener(OnMediaModeChangeListener listener);

    void setOnBandInfoChangeListener(OnBandInfoChangeListener listener);

    void setMeidaMode(MediaMode mode);

    void pausePlay();

    void startPlay();

    void stopPlay();

    void release();

    boolean isPlaying();

    int getVideoHeight();

    int getVideoWidth();

    void startRecord();

    void stopRecord();

    boolean isRecording();

    void setRecordFinishListener(MediaRecordListener listener);

    /**
     * Error codes are counted from 0 separately from the info codes, so a value such as 0 only has
     * meaning together with the listener that receives it.
     */
    static int MEDIA_ERROR_IO = 0;
    static int MEDIA_ERROR_UNSUPPORTED = 1;
    static int MEDIA_ERROR_TIMED_OUT = 2;
    static int MEDIA_ERROR_DISCONNECT= 3;

    static int MEDIA_INFO_CONNECT_SUCCESS = 0;
    static int MEDIA_INFO_VIDEO_RENDERING_START= 1;

    public MediaMode getMediaMode();

    static interface OnErrorListener{
        boolean onError(IMcuMediaPlayer mediaPlayer, int errorCode, int errorInfo);
    }

    static interface OnInfoListener{
        boolean onInfo(IMcuMediaPlayer mediaPlayer, int infoCode, int info);
    }

    static interface  OnPreparedListener{
        void onPrepared(IMcuMediaPlayer mediaPlayer);
    }

    static interface  OnMediaModeChangeListener{
        void onMediaModeChanaged(IMcuMediaPlayer.MediaMode mode);
    }

    static interface OnBandInfoChangeListener{
        /**
         * Receives two int values: band and absoulteSize.
         */
        void onBandInfoChange(int band, int absoulteSize);
    }

    /**
     * Carries two events: recording started, and recording finished with a file string.
     */
    static  interface MediaRecordListener{
        void onRecordFinished(String file);
        void onStartRecord();
    }

    /**
     * getMode maps VIDEO to 0 and AUDIO to 1.
     */
    public static  enum MediaMode {
        VIDEO(0), AUDIO(1);
        MediaMode(int mode) {
            this.mode = mode;
        }

        int mode;
        public int getMode() {
            return mode;
        }
    }
}
