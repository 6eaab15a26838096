/*
 * Media source backed by a static RTSP client that it registers itself with as the callback. It
 * gathers H.264 parameter sets and the frame size into a video track, builds an audio track from
 * the AAC config, and hands frames to the registered video and audio callbacks. open, close and
 * track notifications are all posted to the supplied handler, so listeners run on that handler's
 * thread. Video is withheld until the first IDR frame, and audio is withheld until then too
 * through the shared isFirstIFrame flag.
 */
package com.valteza.media.player.source;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.valteza.media.player.MediaPacket;
import com.valteza.vtcprtspclient.RtspClient;

import java.util.Arrays;
import java.util.LinkedList;

public class RtspMediaDataSource implements IDataSource, RtspClient.RtspClientHandle {
    private final String TAG = "RtspMediaDataSource";
    Track videoTrack;
    private boolean mOpened;
    private Object syncLock=new Object();
    private Handler mWorkHander;
    private int RtspState = 2;
    private LinkedList<MediaPacket> mediaPackets = null;
    private IDataSource.DataSourceStateListener dataSourceStateListener;
    private IDataSource.VideoDataCallBack videoDataCallBack;
    private IDataSource.AudioDataCallBack audioDataCallBack;
    private boolean isFirstIFrame=true;
    private String mSource;
    private int dataSourceState=DATASOURCE_CLOSED;
    public RtspMediaDataSource(Handler workHandler, String mSource) {
        this.mWorkHander = workHandler;
        this.mSource = mSource;
    }
    @Override
    public void close() {
        if (!mOpened) return;
        if (mWorkHander == null) return;
        // The disconnect runs on the handler thread, and doClose checks mOpened again there.
        mWorkHander.post(new Runnable() {
            @Override
            public void run() {
                doClose();
            }
        });

    }
    @Override
    public int getSourceState() {
        return dataSourceState;
    }
    private void doClose() {
        if (!mOpened) return;
        RtspClient.SetCallback(null);
        RtspClient.disConnectServer();
        RtspState = 2;
        videoDataCallBack = null;
        audioDataCallBack = null;
        mediaPackets.clear();
        mediaPackets = null;
        mWorkHander = null;
        dataSourceStateListener=null;
        mOpened = false;
        Log.e(TAG, "close");
    }

    @Override
    public void open() {
        // Because doClose sets the handler to null, an instance that has been closed ignores any
        // later open.
        if (mWorkHander == null) return;
        if (mOpened) return;
        mWorkHander.post(new Runnable() {
            @Override
            public void run() {
                doOpen();
            }
        });
    }

    private void doOpen() {
        if (mOpened) return;
        mediaPackets = new LinkedList<>();
        RtspClient.SetCallback(this);
        RtspClient.connectServer(mSource, false);
        mOpened = true;
        Log.e(TAG, "open:" + mSource);
    }

    @Override
    public void setDataSourceStateListener(DataSourceStateListener dataSourceStateListener) {
        this.dataSourceStateListener=dataSourceStateListener;
    }

    @Override
    public void registVideoDataCallBack(VideoDataCallBack callBack) {
        this.videoDataCallBack=callBack;
    }

    @Override
    public void registAudioDataCallBack(AudioDataCallBack callBack) {
        this.audioDataCallBack=callBack;
    }

    @Override
    public MediaPacket read() {
        synchronized (syncLock){
            if (mediaPackets.isEmpty()) return null;
            return mediaPackets.remove(0);
        }
    }
    @Override
    public void RtspState(int armId, int state) {
        RtspState = state;
        Log.e(TAG, "RtspState " + state);
        // States 0 and 3 mark the source prepared. States 1, 2 and 5 mark it closed and are also
        // sent to the handler as a message with what 100 and the raw state in arg1. Any other
        // value only updates the field.
        if (RtspState == 0
                || RtspState == 3) {
            dataSourceState=DATASOURCE_PREPARED;
        } else if (state == 5
                || state == 2
                || 1 == state) {
            dataSourceState=DATASOURCE_CLOSED;
            Message message = mWorkHander.obtainMessage();
            message.what = 100;
            message.arg1 = state;
            mWorkHander.sendMessage(message);
        }
    }
    @Override
    public void RtspAvRate(int armId, int v_rate, int a_rate) {
        // The rates are forwarded as a message with what 300, with the video rate in arg1 and the
        // audio rate in arg2.
        Message mesage = mWorkHander.obtainMessage();
        mesage.what = 300;
        mesage.arg1 = v_rate;
        mesage.arg2 = a_rate;
        mWorkHander.sendMessage(mesage);
    }

    @Override
    public void RtspH264Sps(int clientId, byte[] sps, int spsLength) {
        // SPS, PPS and frame size can arrive in any order, so each callback creates the pending
        // track if needed and then checks whether it is complete.
        if (videoTrack == null) {
            videoTrack = new Track(0, "video/avc");
        }
        if (videoTrack != null) {
            videoTrack.addParam("sps", Arrays.copyOf(sps, spsLength));
        }
        notifyStartPlay();
        Log.e(TAG, "RtspH264Sps");
    }

    @Override
    public void RtspH264Pps(int clientId, byte[] pps, int spsLength) {
        if (videoTrack == null) {
            videoTrack = new Track(0, "video/avc");
        }
        if (videoTrack != null) {
            videoTrack.addParam("pps", Arrays.copyOf(pps, spsLength));
            Log.e(TAG, "RtspH264Pps");
            notifyStartPlay();
        }
    }

    /**
     * Fires only once SPS, PPS and width are all present; height is set together with width. The
     * completed track is captured in a final local and videoTrack is then cleared. The next
     * parameter set therefore starts a new track, while the posted runnable still sees the
     * finished one.
     */
    private synchronized void notifyStartPlay() {
        if (videoTrack != null
                && videoTrack.getParam("sps") != null
                && videoTrack.getParam("pps") != null
                && videoTrack.getParam("width") != null
                ) {
            final Track track = videoTrack;
            // A delay of 0 queues the notification on the handler thread instead of calling the
            // listener directly from this callback.
            mWorkHander.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dataSourceStateListener != null)
                        dataSourceStateListener.onFindTrackInfo(RtspMediaDataSource.this, track);
                }
            }, 0);
            videoTrack = null;
        }
    }

    @Override
    public void RtspVideoSize(int clientId, int Width, int Height) {
        if (videoTrack == null) {
            videoTrack = new Track(0, "video/avc");
        }
        videoTrack.addParam("width", Width);
        videoTrack.addParam("height", Height);
        Log.e(TAG, videoTrack.toString());
        notifyStartPlay();
    }

    @Override
    public void RtspH264Data(int clientId, byte[] data, int size, long timestamp) {  if (isFirstIFrame) {
        int offset = 0;
        int type = -1;
        // A start code of 00 00 01 gives offset 3 and 00 00 00 01 gives offset 4. With no start
        // code, the first byte is taken as the NAL header.
        if (data[0] == 0 && data[1] == 0) {
            if (data[2] == 1) {
                offset = 3;
            } else if (data[3] == 1) {
                offset = 4;
            }
        }
        // The low five bits of the H.264 NAL header give the unit type, and type 5 is an IDR
        // slice. For example, with a buffer 00 00 00 01 65 the type is 0x65 & 0x1f = 5, and gating
        // ends.
        type = (data[offset] & 0x1f);
        // drop packets until the first key frame arrives
        if (type != 5) {
            return;
        } else isFirstIFrame=false;
    }
        if(videoDataCallBack!=null){
            videoDataCallBack.onRecievedVideoData(data,size);
        }
    }

    @Override
    public void RtspAACConfig(int clientId, int sampleRate, int channelCount, byte[] config, int configLength) {
        // A config with more than two channels or a zero sample rate is ignored, so no audio track
        // is announced.
        if (channelCount > 2 || sampleRate == 0) {
            return;
        }
        final Track audioTrack = new Track(1, "audio/mp4a-latm");
        audioTrack.addParam("channel-count", channelCount);
        audioTrack.addParam("sample-rate", sampleRate);
        Log.e(TAG, audioTrack.toString());
        mWorkHander.post(new Runnable() {
            @Override
            public void run() {
                if (dataSourceStateListener != null)
                    dataSourceStateListener.onFindTrackInfo(RtspMediaDataSource.this, audioTrack);
            }
        });
    }

    @Override
    public void RtspAACData(int clientId, final byte[] data, int size) {
        // Audio is dropped until the first IDR frame has been passed on, so audio delivery starts
        // at the same point as video.
        if (isFirstIFrame) {
           return;
        }
        if(audioDataCallBack!=null){
            audioDataCallBack.onRecievedAudioData(data,size);
        }
    }
    public void startRecord(String path){
        RtspClient.startRecordAV(path);
    }
    public void stopRecord(){
        RtspClient.stopRecordAV(true);
    }
    public void setMode(int mMode) {
        RtspClient.rtspLiveMode(mMode);
    }
}
