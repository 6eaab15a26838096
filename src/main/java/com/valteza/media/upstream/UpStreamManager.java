/*
 * Keeps one shared registry of streams keyed by stream id and builds each stream the first time it
 * is started. The runtime type of the quality object picks video or audio. The manager then wires
 * a codec from a factory, a data provider and a MeidaSenderProxy into a VideoStream or
 * AudioStream, and starts it unless it is already streaming. stop, reset and isStreaming look the
 * stream up by id and act only on an existing, running one. setCameraControl must come before a
 * video stream is created, because the provider captures the camera control at that moment.
 * release() stops and releases every stream and the camera control, then empties the registry.
 */
package com.valteza.media.upstream;

import android.media.MediaRecorder;

import com.valteza.media.upstream.camera.ICameraControl;
import com.valteza.media.upstream.encoder.CodecForAudio;
import com.valteza.media.upstream.encoder.CodecForVideo;
import com.valteza.media.upstream.encoder.IAudioAACCodec;
import com.valteza.media.upstream.encoder.ICameraVideoCodec;
import com.valteza.media.upstream.provider.AudioAACDataProvider;
import com.valteza.media.upstream.provider.VideoH264DataProvider;
import com.valteza.media.upstream.record.AudioRecorder;
import com.valteza.media.upstream.record.IAudioControl;
import com.valteza.media.upstream.video.AudioStream;
import com.valteza.media.upstream.video.VideoStream;

import java.util.HashMap;
import java.util.Map;

/**
 * 推流相关的管理类
 */
public class UpStreamManager {

    private final static UpStreamManager mStreamManager = new UpStreamManager();

    private ICameraControl iCameraControl;

    /**
     * Streams stay registered after stop(); only release() removes them. A later startStream with
     * the same id restarts the existing stream with its original ip, ports and quality.
     */
    private Map<Integer, IStream> mStreams = new HashMap<>();

    public synchronized static UpStreamManager getInstance() {
        return mStreamManager;
    }

    private UpStreamManager() {

    }


    public void setCameraControl(ICameraControl iCameraControl) {
        this.iCameraControl = iCameraControl;
    }

    public boolean isStreaming(int streamId) {
        IStream stream = mStreams.get(streamId);
        if (stream == null) {
            return false;
        } else {
            return stream.isStreaming();
        }
    }


    public IStream getStream(int streamId) {
        return mStreams.get(streamId);
    }


    public void resetStream(int streamId) {
        IStream stream = mStreams.get(streamId);
        if (stream != null && stream.isStreaming()) {
            stream.reset();
        }
    }

    /**
     * The ip, ports and quality are used only when the id is new. If quality is neither
     * VideoQuality nor AudioQuality, null is stored and nothing starts, so the next call tries to
     * create the stream again.
     */
    public void startStream(int streamId, int userId, String ip, int audioPort, int videoPort, Object quality) {
        IStream stream = mStreams.get(streamId);
        if (stream == null) {
            stream = createStream(streamId, userId, ip, audioPort, videoPort, quality);
            mStreams.put(streamId, stream);
        }

        if (stream != null && !stream.isStreaming()) {
            stream.start();
        }
    }


    public void stopStream(int streamId) {
        IStream stream = mStreams.get(streamId);
        if (stream != null && stream.isStreaming()) {
            stream.stop();
        }
    }


    /**
     * Calls stop() on every stream, running or not, before releasing it.
     */
    public void release() {
        for (Map.Entry<Integer, IStream> entry : mStreams.entrySet()) {
            IStream iStream = entry.getValue();
            if (iStream == null) {
                continue;
            }

            iStream.stop();
            iStream.release();
        }

        if (iCameraControl != null) {
            iCameraControl.release();
        }

        mStreams.clear();
        iCameraControl = null;
    }

    private IStream createStream(int streamId, int userId, String ip, int audioPort, int videoPort, Object quality) {

        IStream stream = null;
        if (quality instanceof VideoQuality) {
            VideoQuality videoQuality = (VideoQuality) quality;
            ICameraVideoCodec iVideoCodec = CodecForVideo.FACTORY.createVideoCodec(true);
            // Byte size of one YUV 4:2:0 frame: width*height luma bytes plus half that again for
            // chroma. For example, 1280x720 gives 1280*720*3/2 = 1382400.
            int frameSize = videoQuality.resX * videoQuality.resY * 3 / 2;
            MeidaSenderProxy.Builder builder = new MeidaSenderProxy.Builder();
            // The stream id doubles as the ssid. sps and pps are not set on this builder.
            builder.setMediaType(MeidaSenderProxy.MediaType.VIDEO)
                    .setAudioPort(audioPort)
                    .setVideoPort(videoPort)
                    .setVideoIp(ip)
                    .setSsid(streamId)
                    .setUserid(userId)
                    .setFrameRate(videoQuality.framerate)
                    .setBitrate(videoQuality.bitrate);

            MeidaSenderProxy meidaSenderProxy = builder.build();

            VideoH264DataProvider provider = new VideoH264DataProvider(iCameraControl, iVideoCodec);
            stream = new VideoStream(meidaSenderProxy, provider, frameSize);

        } else if (quality instanceof AudioQuality) {
            AudioQuality audioQuality = (AudioQuality) quality;
            IAudioAACCodec iAudioCodec = CodecForAudio.FACTORY.createAudioCodec(true);

            MeidaSenderProxy.Builder builder = new MeidaSenderProxy.Builder();
            builder.setMediaType(MeidaSenderProxy.MediaType.AUDIO)
                    .setAudioPort(audioPort)
                    .setVideoPort(videoPort)
                    .setAudioIp(ip)
                    .setSsid(streamId)
                    .setUserid(userId)
                    .setSampleRate(audioQuality.samplingRate)
                    .setChannel(audioQuality.chanel)
                    .setBitrate(audioQuality.bitRate);

            // VOICE_COMMUNICATION is the Android capture source tuned for voice calls.
            IAudioControl iAudioControl = AudioRecorder.FACTORY.createAudioRecorder(audioQuality, MediaRecorder.AudioSource.VOICE_COMMUNICATION);
            MeidaSenderProxy meidaSenderProxy = builder.build();
            AudioAACDataProvider provider = new AudioAACDataProvider(iAudioControl, iAudioCodec);

            // Passes 0 where the video stream receives its frame size.
            stream = new AudioStream(meidaSenderProxy, provider, 0);
        }

        return stream;
    }

}
