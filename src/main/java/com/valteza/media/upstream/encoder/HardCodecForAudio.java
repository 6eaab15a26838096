/*
 * Encodes audio with an Android MediaCodec AAC-LC encoder. config builds and configures the codec
 * from the sampling rate, bit rate, channel count and buffer size, and doStart starts it and
 * caches its buffer arrays. doStop stops and releases the codec. doEncode queues PCM into a free
 * input buffer without waiting. doFetchSub takes one encoded frame, prefixes a 7-byte ADTS header
 * built by addAdtsHead and returns the total length. Outside a config-to-doStop cycle the codec is
 * null, and each hook then returns false or 0.
 */
package com.valteza.media.upstream.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 功能 :硬编码实现
 */
public class HardCodecForAudio extends CodecForAudio {
    private static final String TAG = "HardCodecForAudio";
    /**
     * AAC audio sampling rates
     * (0: 96000 HZ, 1: 88200 HZ, 2: 64000 HZ, 3: 48000 HZ, 4: 44100 HZ,
     * 5: 32000 HZ, 6: 24000 HZ, 7: 22050 HZ, 8: 16000 HZ, 9: 12000 HZ,
     * 10: 11025 HZ, 11: 8000 HZ)
     */
    public static final int[] AUDIO_SAMPLING_RATES = {
            96000, // 0
            88200, // 1
            64000, // 2
            48000, // 3
            44100, // 4
            32000, // 5
            24000, // 6
            22050, // 7
            16000, // 8
            12000, // 9
            11025, // 10
            8000, // 11
            7350, // 12
            -1, // 13
            -1, // 14
            -1, // 15
    };

    /**
     * AAC audio object types
     */
    private static final String[] AUDIO_OBJECT_TYPES = {
            "NULL",
            "AAC Main",
            "AAC LC (Low Complexity)",
            "AAC SSR (Scalable Sample Rate)",
            "AAC LTP (Long Term Prediction)"
    };


    private MediaCodec mMediaCodec;
    private ByteBuffer[] inputBuffers;
    private ByteBuffer[] outputBuffers;
    private MediaCodec.BufferInfo bufferInfo = null;
    //记录采样率在列表中的数组id
    private int mSamplingRateIndex;

    HardCodecForAudio() {

    }

    @Override
    protected boolean config()throws IOException {

        // Finds the ADTS index for the sampling rate: 44100 gives 4. An unlisted rate leaves the
        // index at its previous value, which is 0 on first use.
        for (int i = 0; i < AUDIO_SAMPLING_RATES.length; i++) {
            if (AUDIO_SAMPLING_RATES[i] == audioQuality.samplingRate) {
                mSamplingRateIndex = i;
                break;
            }
        }
        //根据mime创建一个编码器
        mMediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        MediaFormat mediaFormat = new MediaFormat();
        mediaFormat.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, audioQuality.bitRate);
        mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, audioQuality.chanel);
        mediaFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, audioQuality.samplingRate);
        //使用AAC LC作为编码器
        mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        //设置最大输入缓冲大小
        mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, bufferSize);
        //配置编码器,CONFIGURE_FLAG_ENCODE用于指定哪一个参数指定的是一个编码器组件
        mMediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // Reused by every doFetchSub call to receive the size of the dequeued output.
        bufferInfo = new MediaCodec.BufferInfo();
        Log.e(TAG, mediaFormat.toString() + " codec:" + mMediaCodec.toString());
        // Always reports success; a failure in createEncoderByType or configure throws instead.
        return true;
    }

    @Override
    protected boolean doStart() {
        // False if config never ran or doStop has already released the codec.
        if (mMediaCodec == null) {
            return false;
        }
        mMediaCodec.start();
        //获取输入输出缓冲
        inputBuffers = mMediaCodec.getInputBuffers();
        outputBuffers = mMediaCodec.getOutputBuffers();
        Log.e(TAG, "doStart");
        return true;
    }

    @Override
    protected void doStop() {
        if (mMediaCodec != null) {
            try {
                if (mMediaCodec != null) {
                    mMediaCodec.stop();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // release runs even when stop throws, so the codec is freed either way.
                try {
                    if (mMediaCodec != null) {
                        mMediaCodec.release();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        inputBuffers = null;
        outputBuffers = null;
        // Nulled so that the hooks return early until config runs again.
        mMediaCodec = null;
        Log.e(TAG, "stop");
    }


    //ADTS是一种常见的AAC封装格式
    //保存adts的头部
    protected byte[] adtsHeader = new byte[7];

    /**
     * Add ADTS header at the beginning of each and every AAC packet.
     * This is needed as MediaCodec encoder generates a packet of raw
     * AAC data.
     * <p/>
     * Note the frameLength must count in the ADTS header itself.
     */
    protected void addAdtsHead(int frameLength, int sampleRateIndex, int channelCount) {
        // fill in ADTS data
        adtsHeader[0] = (byte) 0xFF; //syncword
        adtsHeader[1] = (byte) 0xF9; //syncword, MPEG-2, layer 0, 无CRC
        // With LC (value 2), 44100 Hz (index 4) and stereo, this byte is (1<<6)+(4<<2)+(2>>2) =
        // 80. With frameLength 207, byte 4 is 207>>3 = 25 and byte 5 is ((207&7)<<5)|0x1f = 255.
        adtsHeader[2] = (byte) (((MediaCodecInfo.CodecProfileLevel.AACObjectLC - 1) << 6) + (sampleRateIndex << 2) + (channelCount >> 2));
        //profile:2 采样率索引:4 私有位:1 声道配置高1位
        adtsHeader[3] = (byte) (((channelCount & 3) << 6) + (frameLength >> 11));
        //声道配置低2位 + 帧长度高2位
        adtsHeader[4] = (byte) ((frameLength & 0x7FF) >> 3);
        //帧长度中间8位
        adtsHeader[5] = (byte) (((frameLength & 7) << 5) | 0x1f);
        //帧长度低3位 + buffer fullness高5位
        adtsHeader[6] = (byte) 0xFC;
        //buffer fullness低6位 + 原始数据帧数减去1:2 = 00
    }

    //只对外提供经过封装的AAC数据包
    @Override
    protected int doFetchSub(byte[] dst, int offset, long timeoutUs) {
        if (mMediaCodec == null) {
            return 0;
        }
        //查询是否已经获得编码后的数据
        int index = mMediaCodec.dequeueOutputBuffer(bufferInfo, timeoutUs);
        // A non-negative index is an encoded frame; negative values are status codes.
        if (index >= 0) { //获得编码后的数据
            ByteBuffer buffer;
            buffer = outputBuffers[index];
            // The length counts the header, so a 200-byte frame returns 207.
            int length = bufferInfo.size + 7;
            //每一次取出来的就是一帧,可以直接传输
            if (dst != null) {
                ((Buffer) buffer).position(0);
                // The payload goes to dst[7] onward, and the header is then copied to dst[0..6],
                // so dst must hold at least bufferInfo.size + 7 bytes.
                buffer.get(dst, 7, bufferInfo.size);
                addAdtsHead(length, mSamplingRateIndex, audioQuality.chanel);
                System.arraycopy(adtsHeader, 0, dst, 0, 7);
            }
            //释放
            mMediaCodec.releaseOutputBuffer(index, false);
            // When dst is null, the frame is still released and its length returned, so that frame
            // is discarded.
            return length;
        } else if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            // The codec replaced its output buffers; the array is refreshed and 0 is returned, so
            // the caller must fetch again.
            outputBuffers = mMediaCodec.getOutputBuffers();
        } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {

        } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {

        } else {
            // Any other code is logged; every case without a frame returns 0.
            Log.e(TAG,"Message: " + index);
        }
        return 0;
    }

    @Override
    protected boolean doEncode(byte[] data, int offset, int length) throws Exception {
        if (mMediaCodec == null) {
            return false;
        }
        //查询输入队列中和缓冲块中可用的Ibuffer Index,不等待,可用就会返回索引
        int inputBufferIndex = mMediaCodec.dequeueInputBuffer(0);
        // With a 0 timeout and no free input buffer, the data is dropped and false is returned.
        if (inputBufferIndex >= 0) {
            //选择一个缓冲块
            ((Buffer) inputBuffers[inputBufferIndex]).clear();
            //数据写入
            inputBuffers[inputBufferIndex].put(data, offset, length);
            //将input数据（就是当前选择的buffer内容）刷入输入队列
            mMediaCodec.queueInputBuffer(inputBufferIndex, 0, inputBuffers[inputBufferIndex].position(), System.nanoTime() / 1000, 0);
            // The buffer was queued with a size equal to length and a timestamp in microseconds
            // from System.nanoTime.
            return true;
        }
        return false;
    }
}
