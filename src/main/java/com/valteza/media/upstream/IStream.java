/*
 * Lifecycle contract for one upstream media stream: start, stop, reset, pause, release, a bitrate
 * change and a query of its streaming state.
 */
package com.valteza.media.upstream;

public interface IStream {



    /** 启动视频流 */
    void start();

    /** 停止视频流 */
    void stop();

    /** 重置视频流 */
    void reset();

    /** 销毁视频流 */
    void release();

    /** 设置视频流是否暂停 */
    void pause(boolean pauseStream);

    boolean isStreaming();

    /**
     * 更改码率
     * @param newBitrate 要更改的新码率
     */
    void changeBitRate(int newBitrate);

}
