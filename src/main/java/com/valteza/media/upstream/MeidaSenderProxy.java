/*
 * Wraps one native TvAudio or TvVideo sender. The nested Builder fixes the MediaType and
 * connection settings at build time. Callers must run config() first, which creates the sender and
 * applies ports and, for video, the SSRC and SPS/PPS. startSender() and sendToTarget() then push
 * encoded AAC frames or H.264 NAL units. stopSender() shuts the sender down, closes the AAC debug
 * file and clears the configured flag, so config() can run again. For video, sps and pps must be
 * non-null before config(), because their lengths are read directly.
 */
package com.valteza.media.upstream;

import android.os.Environment;
import android.util.Log;

import com.valteza.utils.FileWriter;
import com.valteza.vtcptvdevice_38ver.TvAudio;
import com.valteza.vtcptvdevice_38ver.TvVideo;

import java.io.FileNotFoundException;

/**
 * 接口媒体发送，主要用来代理和远程接口交互
 */

public class MeidaSenderProxy {

    public static enum MediaType {
        AUDIO, VIDEO,
    }

    public String videoIp;
    public String audioIp;

    public int videoPort;
    public int audioPort;

    public int channel;
    public int bitrate;
    public int sampleRate;
    public int frameRate;
    public int userid;
    public int ssid;

    public byte[] sps;
    public byte[] pps;
    public MediaType mediaType;

    /**
     * Set by config() and cleared by stopSender(). While it is false, startSender and stopSender
     * return at once.
     */
    private boolean haveMediaSendConfiged = false;

    protected TvVideo tvVideo;
    protected TvAudio tvAudio;

    /**
     * When this is true and an audio debug file exists, each AAC frame sent is also written to
     * that file.
     */
    private boolean debug = true;

    /**
     * Created only in configAudio(); stopSender() closes it and sets it back to null.
     */
    FileWriter fileWriter;

    /**
     * Private, so instances come only from Builder.build(), which passes the media type.
     */
    private MeidaSenderProxy(MediaType type) {
        mediaType = type;

    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public boolean isHaveMediaSendConfiged() {
        return haveMediaSendConfiged;
    }

    /**
     * Runs at most once until stopSender() clears the flag. The flag is set even if configAudio
     * could not open its debug file, because that exception is caught.
     */
    public void config() {
        if (haveMediaSendConfiged) return;
        if (mediaType == MediaType.AUDIO) {
            configAudio();
        } else {
            configVideo();
        }
        haveMediaSendConfiged = true;
    }

    /**
     * Audio applies the AAC configuration again after startup, as configAudio already did. Video
     * sends the stored SPS/PPS again once the session is up.
     */
    public void startSender() {
        if (!haveMediaSendConfiged) return;
        if (mediaType == MediaType.AUDIO) {

            tvAudio.startupAudio(userid, audioIp, audioPort, ssid);
            tvAudio.AudioconfigAAC(sampleRate, 1L, 16L);
        } else {
            tvVideo.startupVideo(userid, videoIp, videoPort, 30, videoPort + 1, ssid);
            tvVideo.VideoSetSpsPps(sps, sps.length, pps, pps.length, false);
        }
    }

    /**
     * Tears down whichever sender was configured and drops it, so the next config() creates a
     * fresh TvAudio or TvVideo.
     */
    public void stopSender() {

        if (!haveMediaSendConfiged) return;

        if (mediaType == MediaType.AUDIO) {
            stopAudio();
        } else {
            stopVideo();
        }
        if (fileWriter != null) {
            fileWriter.closeFile();
            fileWriter = null;
        }
        haveMediaSendConfiged = false;
    }

    /**
     * Pushes the current sps/pps to the video sender, for instance after setSps/setPps. tvVideo
     * must already exist from config(), or this throws a NullPointerException.
     */
    public void udpateVideoInfo() {
        if (mediaType == MediaType.VIDEO) {
            tvVideo.VideoSetSpsPps(sps, sps.length, pps, pps.length, false);
        }
    }


    /**
     * Audio frames go to the AAC session unchanged. Video frames must begin with an Annex B start
     * code, either 00 00 00 01 or 00 00 01.
     */
    public void sendToTarget(byte[] data, int position, int size) {
        if (mediaType == MediaType.AUDIO) {
            if (fileWriter != null && debug) {
                fileWriter.writeData(data, 0, size);
            }
            tvAudio.AudioSessionAddAACData(data, size, 0L);
        } else {
            int offset = 0;
            // The start-code length sets offset: three leading zeros mean a 4-byte code, anything
            // else is taken as 3 bytes. For example, 00 00 00 01 65 gives offset 4 and type 0x65 &
            // 0x1F = 5, an IDR slice.
            if (data[0] == 0 && data[1] == 0 && data[2] == 0) {
                //开始码为0，0，0，1的，sps，以及idr frame，都要去掉开始码，
                offset = 4;
            } else {
                offset = 3;
            }

            // The low five bits of the NAL header byte are the H.264 nal_unit_type: 7 is SPS, 8 is
            // PPS, 5 is an IDR slice.
            int type = data[offset] & 0x1F;

            // In-band SPS/PPS is only logged. It is still forwarded below, and the stored sps/pps
            // stay unchanged.
            if (type == 7 || type == 8) {
                Log.e("MeidaSenderProxy", "SPS or PPS present in the stream.");

            } else if (type == 5) {
                // 关键帧前重新设置 SPS 和 PPS
                tvVideo.VideoSetSpsPps(sps, sps.length, pps, pps.length, false);
            }

            // Every frame, whatever its type, is passed whole with its size and the start-code
            // length.
            tvVideo.VideoSessionAddH264Data(data, size, offset);
        }
    }

    private void stopVideo() {
        if (tvVideo != null) {
            tvVideo.shutdownVideo();
        }

        tvVideo = null;

    }

    private void stopAudio() {

        if (tvAudio != null) {
            tvAudio.shutdownAudio();
        }
        tvAudio = null;

    }

    /**
     * Creates TvAudio on first use, applies both ports and the AAC configuration, then opens
     * aac.aac on external storage. A FileNotFoundException is only printed.
     */
    private void configAudio() {
        if (tvAudio == null) {
            tvAudio = new TvAudio();
        }
        tvAudio.initPort(videoPort, audioPort);
        tvAudio.AudioconfigAAC(sampleRate, 1L, 16L);

        fileWriter = new FileWriter();

        try {
            fileWriter.openFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/aac.aac");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }


    }

    /**
     * Creates TvVideo on first use. sps and pps must be non-null here because their lengths are
     * read.
     */
    private void configVideo() {
        if (tvVideo == null) {
            tvVideo = new TvVideo();

        }
        tvVideo.initPort(videoPort, audioPort);
        tvVideo.UpdateVideoSsrc(ssid);
        tvVideo.VideoSetSpsPps(sps, sps.length, pps, pps.length, false);
    }

    public int getVideoPort() {
        return videoPort;
    }

    public void setVideoPort(int videoPort) {
        this.videoPort = videoPort;
    }

    public int getAudioPort() {
        return audioPort;
    }

    public void setAudioPort(int audioPort) {
        this.audioPort = audioPort;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getSsid() {
        return ssid;
    }

    public void setSsid(int ssid) {
        this.ssid = ssid;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public String getVideoIp() {
        return videoIp;
    }

    public void setVideoIp(String videoIp) {
        this.videoIp = videoIp;
    }

    public String getAudioIp() {
        return audioIp;
    }

    public void setAudioIp(String audioIp) {
        this.audioIp = audioIp;
    }

    public byte[] getSps() {
        return sps;
    }

    /**
     * Stores the reference without copying. On a configured sender, udpateVideoInfo() must be
     * called to apply the new value.
     */
    public void setSps(byte[] sps) {
        this.sps = sps;
    }

    public byte[] getPps() {
        return pps;
    }

    public void setPps(byte[] pps) {
        this.pps = pps;
    }


    /**
     * Collects settings and copies them into a new proxy in build(). Unset ints stay 0 and unset
     * arrays or IPs stay null. build() does not call config().
     */
    public static class Builder {

        protected byte[] sps;
        protected byte[] pps;
        protected String videoIp;
        protected String audioIp;

        protected int videoPort;
        protected int audioPort;

        protected int bitrate;
        protected int userid;
        protected int ssid;

        protected int frameRate;

        protected int sampleRate;
        protected int channel;

        MediaType mediaType;


        public Builder setUserid(int userid) {
            this.userid = userid;
            return this;
        }

        public Builder setSsid(int ssid) {
            this.ssid = ssid;
            return this;
        }

        public Builder setAudioIp(String ip) {
            this.audioIp = ip;
            return this;
        }

        public Builder setVideoIp(String ip) {
            this.videoIp = ip;
            return this;
        }

        public Builder setBitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public Builder setVideoPort(int port) {
            this.videoPort = port;
            return this;
        }

        public Builder setAudioPort(int port) {
            this.audioPort = port;
            return this;
        }

        public Builder setSps(byte[] data) {
            this.sps = data;
            return this;
        }

        public Builder setPps(byte[] data) {
            this.pps = data;
            return this;
        }

        public Builder setFrameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public Builder setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }

        public Builder setChannel(int chanel) {
            this.channel = chanel;
            return this;
        }


        public Builder setMediaType(MediaType type) {
            this.mediaType = type;
            return this;
        }

        /**
         * If no media type was set it stays null, and config() then takes the video path because
         * it tests only for AUDIO.
         */
        public MeidaSenderProxy build() {
            MeidaSenderProxy sender = new MeidaSenderProxy(mediaType);
            sender.setBitrate(bitrate);
            sender.setUserid(userid);
            sender.setSsid(ssid);
            sender.setFrameRate(frameRate);
            sender.setPps(pps);
            sender.setSps(sps);
            sender.setAudioIp(audioIp);
            sender.setVideoIp(videoIp);
            sender.setVideoPort(videoPort);
            sender.setAudioPort(audioPort);
            sender.setSampleRate(sampleRate);
            sender.setChannel(channel);
            return sender;
        }
    }


}
