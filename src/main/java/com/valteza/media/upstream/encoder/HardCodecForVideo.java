/*
 * Encodes raw video frames to H.264 with an Android MediaCodec encoder. The encoder is picked by a
 * fixed codec name first, then by constant-bitrate, variable-bitrate or constant-quality support,
 * in that order. config creates and configures the codec, and doStart needs that codec; doStop
 * releases the codec and nulls it, so config must run again before another doStart. Encoded bytes
 * come out through doFetchSub, which also watches for the output format change and passes the SPS
 * and PPS, with their start codes removed, to the prepare listener. searchSPSandPPS is a separate
 * path: it queues one frame and polls output until both parameter sets are found.
 */
package com.valteza.media.upstream.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Bundle;
import android.util.Log;

import com.valteza.media.upstream.CodecParams;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * 使用mediacodec对h264进行硬编码
 *
 */

public class HardCodecForVideo extends CodecForVideo {

    private final static String TAG = "HardCodecForVideo";

    /**
     * MIME type used to filter encoders by supported type and to read their capabilities; the
     * output format itself is built from MediaFormat.MIMETYPE_VIDEO_AVC.
     */
    private   static String mMimeType="video/avc";
    /**
     * Legacy buffer arrays read after start; the indices from dequeueInputBuffer and
     * dequeueOutputBuffer point into them, and outputBuffers is read again on
     * INFO_OUTPUT_BUFFERS_CHANGED.
     */
    private ByteBuffer[] inputBuffers;
    private ByteBuffer[] outputBuffers;
    private MediaCodec mediaCodec;
    /**
     * Output format from the most recent INFO_OUTPUT_FORMAT_CHANGED, cleared by doStop.
     */
    private MediaFormat currentFormat;
    /**
     * One BufferInfo is reused by every dequeueOutputBuffer call, so its size only describes the
     * buffer just dequeued.
     */
    private MediaCodec.BufferInfo bufferInfo;

    @Override
    protected boolean config() {
        // initMediaCodec leaves the codec configured but not started; isRunning stays false until
        // doStart, so changeBitRate leaves the codec alone before then.
        mediaCodec = initMediaCodec();
        if (mediaCodec==null) return false;
        bufferInfo = new MediaCodec.BufferInfo();
        isRunning = false;
        Log.e(TAG, "config" );
        return true;
    }

    @Override
    protected boolean doStart() {
        if (mediaCodec==null) return false;
        mediaCodec.start();
        // The buffer arrays are only valid after start(), which is why they are read here and not
        // in config.
        inputBuffers =  mediaCodec.getInputBuffers();
        outputBuffers = mediaCodec.getOutputBuffers();
        isRunning = true;
        Log.e(TAG, "doStart" );
        return true;
    }

    @Override
    protected void doStop() {
        if (mediaCodec!=null){
            try {
                // flush drops pending buffers; if it fails the error is only printed, so stop and
                // release still run.
                mediaCodec.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    mediaCodec.stop();
                } finally {
                    // release is in a finally so the codec is freed even when stop throws.
                    mediaCodec.release();
                }
            }
        }
        // With the fields cleared, doStart and doEncode return false until config creates a new
        // codec.
        inputBuffers = null;
        outputBuffers = null;
        currentFormat=null;
        mediaCodec =null;
        Log.e(TAG, "stop" );
    }




    @Override
    protected int doFetchSub(byte[] buf, int offset, long timeoutUs) {
        int bytes_cnt = 0;
        // Waits up to timeoutUs microseconds for encoded output; negative indices are status
        // codes, handled below, and they give a return value of 0.
        int index = mediaCodec.dequeueOutputBuffer(bufferInfo, timeoutUs);
        if (index >= 0) {
            ByteBuffer buffer = outputBuffers[index];
            // With a null buf the encoded data is thrown away but the buffer is still released,
            // which drains the codec; otherwise bufferInfo.size bytes go to the start of buf, so
            // buf must hold at least that many.
            if(buf!=null) {
                buffer.position(0);
                buffer.get(buf, 0, bufferInfo.size);
            }
            // The buffer has to go back to the codec before it can be dequeued again; false means
            // nothing is rendered to a surface.
            mediaCodec.releaseOutputBuffer(index, false);
            bytes_cnt = bufferInfo.size;
        }else if(index==MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED){
            outputBuffers = mediaCodec.getOutputBuffers();
        }else if(index==MediaCodec.INFO_OUTPUT_FORMAT_CHANGED){
            currentFormat = mediaCodec.getOutputFormat();
            Log.e(TAG, currentFormat.toString());
            // csd-0 and csd-1 carry the SPS and PPS, and the code assumes each starts with a
            // four-byte 00 00 00 01 start code, which the copies below skip; for example, a
            // 14-byte csd-0 gives a 10-byte SPS.
            ByteBuffer sps = currentFormat.getByteBuffer("csd-0");
            // Without csd-0 the listener is not notified and 0 is returned.
            if (sps == null) return bytes_cnt;
            ByteBuffer pps = currentFormat.getByteBuffer("csd-1");
            byte[] spsData = new byte[sps.capacity() -4];
            sps.position(4);
            sps.get(spsData, 0, spsData.length);
            byte[] ppsData = new byte[pps.capacity() -4];
            pps.position(4);
            pps.get(ppsData, 0, ppsData.length);
            // codecParams is created on first use and overwritten on later format changes, so each
            // notification carries the latest SPS, PPS and quality.
            if(codecParams==null){
                codecParams=new CodecParams();
            }
            codecParams.sps= Arrays.copyOf(spsData,spsData.length);
            codecParams.pps=Arrays.copyOf(ppsData,ppsData.length);
            codecParams.quality=mQuality;
            listener.onPrepared(codecParams);
            isPictureInfoFinded=true;
        }else if(index==MediaCodec.INFO_TRY_AGAIN_LATER){

        }else {
            Log.e(TAG,"Message: "+index);
        }
        return bytes_cnt;
    }

    @Override
    protected boolean doEncode(byte[] buf, int offset, int length) {
        if (mediaCodec==null) return false;
        // A timeout of 0 makes this non-blocking: when the codec holds every input buffer, the
        // frame is dropped and false is returned.
        int index = mediaCodec.dequeueInputBuffer(0);
        if (index >= 0) {
            inputBuffers[index].clear();
           // The whole buf array is copied, so the queued size, read from the buffer position
           // after put, equals buf.length.
           inputBuffers[index].put(buf, 0, buf.length);
            // The presentation time is the monotonic clock in microseconds; for example,
            // 5,000,000,000 ns becomes 5,000,000 us.
            mediaCodec.queueInputBuffer(index, 0, inputBuffers[index].position(),
                    System.nanoTime() / 1000, 0);
            return true;
        }
        return false;
    }

    @Override
    protected boolean findSpsPPsInfo(byte[] buf, int offset) {
        // Works on the live codec, so doStart must have run first for inputBuffers to be set.
        boolean result = searchSPSandPPS(buf, mediaCodec);
        return result;
    }


    /**
     * Logs the message and throws IllegalStateException when condition is false; here it checks
     * that an input buffer can take the whole frame.
     */
    private void check(boolean condition, String message) {
        if (!condition) {
            Log.e(TAG, message);
            throw new IllegalStateException(message);
        }
    }


    /**
     * Queues dat as one frame, then polls output until both the SPS and the PPS are found, either
     * in the output format or in a short start-code-delimited buffer; on success they go into
     * codecParams, which must already exist, and true is returned.
     */
    protected boolean searchSPSandPPS(byte[] dat, MediaCodec MediaCodec) {
        // Non-blocking; if no input buffer is free, the frame is not queued, but output is still
        // polled for parameter sets from earlier frames.
        int index = MediaCodec.dequeueInputBuffer(0);
        if (index >= 0) {
            check(inputBuffers[index].capacity() >= dat.length,
                    "The input buffer is not big enough.");
            inputBuffers[index].clear();
            inputBuffers[index].put(dat, 0, dat.length);
            MediaCodec.queueInputBuffer(index, 0, dat.length, System.nanoTime() / 1000, 0);
        }else {
            Log.e(TAG, "No buffer available !");
        }
        // Scratch space for small output buffers; only buffers under 128 bytes are parsed, and
        // larger ones are released without being inspected.
        byte buf[] = new byte[128];
        byte[] sps =null;
        byte[] pps = null;
        while (sps == null || pps == null) {
            // Each poll waits at most 50 microseconds, and the first INFO_TRY_AGAIN_LATER ends the
            // search, so this returns quickly when the codec has nothing ready.
            index = MediaCodec.dequeueOutputBuffer(bufferInfo, 50);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) break;
            else if (index ==  MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
               // A format change carries both sets in csd-0 and csd-1; their first four bytes are
               // skipped as in doFetchSub, and the loop ends.
               MediaFormat mMediaFormat = MediaCodec.getOutputFormat();
               ByteBuffer spsBuffer = mMediaFormat.getByteBuffer("csd-0");
               ByteBuffer ppsBuffer = mMediaFormat.getByteBuffer("csd-1");
               sps = new byte[spsBuffer.capacity() - 4];
               spsBuffer.position(4);
               spsBuffer.get(sps, 0, sps.length);
               pps = new byte[ppsBuffer.capacity() - 4];
               ppsBuffer.position(4);
               ppsBuffer.get(pps, 0, pps.length);
               Log.i(TAG,"searchSPSandPPS: "+ mMediaFormat.toString());
               break;
            } else if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                outputBuffers = MediaCodec.getOutputBuffers();
            } else if (index >= 0) {
                int len = bufferInfo.size;
                if (len < 128) {
                    outputBuffers[index].get(buf, 0, len);
                    // Parsing only starts when the buffer opens with a 00 00 00 01 start code.
                    if (len > 0 && buf[0] == 0 && buf[1] == 0 && buf[2] == 0 && buf[3] == 1) {
                        int i = 4;
                        int start = 4;
                        // split the buffer at every 00 00 00 01 start code
                        for (; i < len; i = start) {
                            // Moves i to the next start code, or to within three bytes of the end;
                            // start marks the first byte of the current unit, just after its start
                            // code.
                            while ((buf[i + 0] != 0 || buf[i + 1] != 0 || buf[i + 2] != 0 || buf[i + 3] != 1)
                                    && i + 3 < len) {
                                i++;
                            }
                            // With no further start code, the current unit runs to the end of the
                            // data.
                            if (i + 3 >= len) i = len;
                            // The low five bits of the first byte give the unit type; 7 is stored
                            // as the SPS and any other type as the PPS. Example: 00 00 00 01 67 AA
                            // BB 00 00 00 01 68 CC (len 13) gives start 4, i 7, SPS 67 AA BB, then
                            // start 11, i 13, PPS 68 CC.
                            if ((buf[start] & 0x1F) == 7) {
                                sps = new byte[i - start];
                                System.arraycopy(buf, start, sps, 0, sps.length);
                            } else {
                                pps = new byte[i - start];
                                System.arraycopy(buf, start, pps, 0, pps.length);
                            }
                            start = i + 4;
                        }
                    }
                }
                // Every dequeued output buffer is released, whether it was parsed or not.
                MediaCodec.releaseOutputBuffer(index, false);
            }
            if (sps != null && pps != null)
                break;
        }
        // If either set is still missing when the poll loop stops, this fails and codecParams is
        // left unchanged.
        if (sps == null || pps == null) {
            Log.e(TAG, "Could not determine the SPS & PPS.");
            return false;
        }
        codecParams.sps= Arrays.copyOf(sps,sps.length);
        codecParams.pps=Arrays.copyOf(pps,pps.length);
        return true;
    }


    /**
     * 初始化h264硬编码编码器  现在只关心媒体格式就可以
     */
    private MediaCodec initMediaCodec() {
        // A rotation of 90 or 270 degrees swaps the dimensions; for example, resX 1280 and resY
        // 720 at 90 degrees configure a 720x1280 encoder.
        int widthSize = mQuality.resX;
        int heightSize = mQuality.resY;
        if(mQuality.degree==90||mQuality.degree==270){
            widthSize = mQuality.resY;
            heightSize = mQuality.resX;

        }
        // A null name filter means the first suitable encoder in each pass is taken.
        MediaCodecInfo vmci =chooseVideoEncoderInfo(null);
        MediaCodecInfo.CodecCapabilities vcc = null;
        if(vmci!=null) {
             vcc= vmci.getCapabilitiesForType(mMimeType);
        }
        MediaCodecInfo.EncoderCapabilities vec = null;
        if(vmci!=null) {
            vec=vcc.getEncoderCapabilities();
        }
        // On failure the current mediaCodec field is returned, and it is null unless a codec was
        // created earlier and not yet stopped.
        if(vmci==null) return mediaCodec;
        int vrcm = chooseVideoEncoder(vmci);
        // 0 means the codec offers neither YUV420 planar nor semi-planar input.
        if(vrcm==0) return mediaCodec;
        // formatColor keeps the chosen input color format in the base class.
        formatColor=vrcm;
        try {
            mediaCodec = MediaCodec.createByCodecName(vmci.getName());
        }catch (IOException e){
            Log.e(TAG,"create vencoder failed.");
            e.printStackTrace();
            return mediaCodec;
        }
        MediaCodec.BufferInfo vbi = new MediaCodec.BufferInfo();
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, widthSize, heightSize);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, vrcm);
        // Constant bitrate is requested even when the encoder came from the variable-bitrate or
        // constant-quality pass.
        format.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);

        // For these two encoder names the configured bitrate is eight times mQuality.bitrate, so
        // 500000 becomes 4000000; other encoders get it unchanged.
        if (vmci.getName().equals("OMX.IMG.TOPAZ.VIDEO.Encoder")
                | vmci.getName().equals("OMX.hisi.video.encoder.avc")) {
            format.setInteger(MediaFormat.KEY_BIT_RATE, mQuality.bitrate *8);
        } else {
            format.setInteger(MediaFormat.KEY_BIT_RATE, mQuality.bitrate);
        }
        Log.e(TAG, "设置恒定码流");

        format.setInteger(MediaFormat.KEY_FRAME_RATE, mQuality.framerate);
        // Requests a key frame every 2 seconds.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 2);

        Log.e(TAG, String.format("vencoder %s, color=%d, bitrate=%d, fps=%d, gop=%d, size=%dx%d",
                vmci.getName(), vrcm, mQuality.bitrate, mQuality.framerate, 1, mQuality.resX, mQuality.resY));

        // Configured as an encoder with no surface and no crypto; the codec is not started until
        // doStart.
        mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        return mediaCodec;
    }

    /**
     * Searches the codec list in passes: any codec with one fixed name, then the first AVC encoder
     * supporting CBR, then VBR, then CQ. A non-null allowedEncodeName also requires the codec name
     * to contain that text, and the first match in the earliest pass wins.
     */
    private MediaCodecInfo chooseVideoEncoderInfo( String allowedEncodeName) {
       int n_vencoder = MediaCodecList.getCodecCount();
       MediaCodecInfo mci = null;
       for (int i = 0; i <n_vencoder; i++) {
              mci = MediaCodecList.getCodecInfoAt(i);

              // This pass checks only the name, not isEncoder or the supported types.
              if(mci.getName().equals("OMX.qcom.video.encoder.avc")){
                  return mci;
              }

       }

       for (int i = 0; i <n_vencoder; i++) {
            mci = MediaCodecList.getCodecInfoAt(i);
            if (!mci.isEncoder()) {
              continue;
            }
            String[] types = mci.getSupportedTypes();
            for (int j =0; j < types.length; j++) {
                 if (types[j].equalsIgnoreCase(mMimeType)) {
                       MediaCodecInfo.CodecCapabilities  vcc = mci.getCapabilitiesForType(mMimeType);

                        MediaCodecInfo.EncoderCapabilities  vec = vcc.getEncoderCapabilities();
                        if (vec.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR)) {
                                        Log.e(TAG,"chooseVideoEncoderInfo  恒定码流=>"+ mci.getName() + " for " + mMimeType);
                                        if (allowedEncodeName==null){
                                            return mci;
                                        }else {
                                            if(mci.getName().contains(allowedEncodeName))
                                                return mci;
                                        }
                        }
                   }
            }

        }
        Log.e(TAG,"chooseVideoEncoderInfo => 没有找到恒定码流编码器 for " + mMimeType);

        for (int i = 0; i < n_vencoder; i++) {
               mci = MediaCodecList.getCodecInfoAt(i);
               if (!mci.isEncoder())continue;

               String[] types = mci.getSupportedTypes();
               for (int j =0; j < types.length; j++) {
                       if (types[j].equalsIgnoreCase(mMimeType)) {
                            MediaCodecInfo.CodecCapabilities  vcc = mci.getCapabilitiesForType(mMimeType);

                            MediaCodecInfo.EncoderCapabilities  vec = vcc.getEncoderCapabilities();
                            if (vec.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR)) {
                                Log.e(TAG,"chooseVideoEncoderInfo  动态码流=>"+ mci.getName() + " for " + mMimeType);
                                if (allowedEncodeName==null){
                                    return mci;
                                }else {
                                    if(mci.getName().contains(allowedEncodeName))
                                        return mci;
                                }
                            }
                       }

               }

        }
        Log.e(TAG,"chooseVideoEncoderInfo => 没有找到动态码流码器 for " + mMimeType);

        for (int i = 0; i <n_vencoder; i++) {
              mci = MediaCodecList.getCodecInfoAt(i);
              if (!mci.isEncoder()){
                continue;
              }
              String[] types = mci.getSupportedTypes();
              for (int j = 0; j < types.length; j++) {
                    if (types[j].equalsIgnoreCase(mMimeType)) {
                          MediaCodecInfo.CodecCapabilities vcc = mci.getCapabilitiesForType(mMimeType);
                          MediaCodecInfo.EncoderCapabilities vec = vcc.getEncoderCapabilities();
                          if (vec.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ)) {
                                   Log.e(TAG,"chooseVideoEncoderInfo  恒定质量=>"+ mci.getName() + " for " + mMimeType);
                                  if (allowedEncodeName==null){
                                      return mci;
                                  }else {
                                      if(mci.getName().contains(allowedEncodeName))
                                          return mci;
                                  }
                          }
                    }
              }

        }

        // With no codecs listed at all, mci is still null here.
        Log.e(TAG,"chooseVideoEncoderInfo => 没有找到恒定质量编码器 for " + mMimeType);
        // falls back to the last codec inspected
        return mci;
    }


    /**
     * Returns the larger of COLOR_FormatYUV420Planar (19) and COLOR_FormatYUV420SemiPlanar (21)
     * among the supported color formats, so semi-planar wins when both are offered; returns 0 when
     * neither is.
     */
    private int chooseVideoEncoder(MediaCodecInfo vmci) {
       MediaCodecInfo.CodecCapabilities vcc = vmci.getCapabilitiesForType(mMimeType);
        int matchedForamtColor = 0;
        for (int i = 0; i < vcc.colorFormats.length; i++) {
            int cf = vcc.colorFormats[i];
            if (cf == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar ||
                  cf == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
                    if (cf > matchedForamtColor)
                          matchedForamtColor = cf;
            }
        }
        for (int i = 0; i < vcc.profileLevels.length; i++) {
            MediaCodecInfo.CodecProfileLevel pl = vcc.profileLevels[i];
        }

        return matchedForamtColor;
    }

    @Override
    public void changeBitRate(int newRate) {
        // The new bitrate reaches a running codec without a restart; when the codec is not running
        // it is only logged and is not stored for later.
        Bundle param = new Bundle();
        param.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, newRate);
        if (isRunning && mediaCodec != null) {
            mediaCodec.setParameters(param);
        }
        Log.e(TAG,"changeBitRate=>"+newRate);
    }

    @Override
    public void reInit() {
        // Restarts through the inherited stop and start; any exception is printed and swallowed,
        // so callers get no sign of failure.
        try {
            stop();
            start();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
