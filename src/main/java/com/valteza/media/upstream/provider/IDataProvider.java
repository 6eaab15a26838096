/*
 * Common contract for the audio and video sources that an upstream sender reads from. open starts
 * capture and encoding, providerData copies encoded bytes into the caller's buffer and returns the
 * count, and close, release and reset manage the lifecycle.
 */
package com.valteza.media.upstream.provider;

import com.valteza.media.upstream.CodecParams;
import com.valteza.media.upstream.encoder.ICameraVideoCodec;

import java.io.IOException;

public interface IDataProvider {

    public void open() throws Exception ;

    /***
     * @param data 填充的数据 大小请设置为@getMinBufferSize
     * @param offset 开始填充的位置
     */
    public int providerData(byte[] data, int offset) throws InterruptedException, IOException;


    /**
     * 获取数据的类型（ accc 或者 h264）
     */
    public CodecParams getCodecParams();

    public void close();

    public void release();

    public void reset();

    public int getMinBufferSize();

    public void addDataProviderPrepareSpsInfoListner(OnSpsPPsChangedCallBack pPsChangedCallBack);

    public  ICameraVideoCodec getCodec();

    public  interface OnSpsPPsChangedCallBack{
        public void onSpsInfoChanged(byte[] sps ,byte[] pps);

    }


}
