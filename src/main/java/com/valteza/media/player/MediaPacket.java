package com.valteza.media.player;

import android.support.v4.util.Pools;

public class MediaPacket {

    public static final int DEFAULTSIZE = 300 * 1024;

    public int type;//类型: video audio

    public int len;//有效数据长度

    // 数据体
    public byte[] data;

    public int capacity;

    private static final Pools.SynchronizedPool<MediaPacket> pool = new Pools.SynchronizedPool<>(
            10);

    public MediaPacket(int capacity) {
        this.capacity = capacity;
        data = new byte[capacity];
    }

    /**
     * Copies len bytes starting at offset to the start of this packet's buffer
     * and records len as the data length.
     */
    public synchronized void set(byte[] data, int offset, int len) {
        if (data == null || len <= 0) {
            return;
        }
        System.arraycopy(data, offset, this.data, 0, len);
        this.len = len;
    }

    public static MediaPacket obtain() {
        MediaPacket rs = pool.acquire();
        if (rs == null) {
            rs = new MediaPacket(DEFAULTSIZE);
        }
        return rs;
    }

    public void recyle() {
        len = 0;
        pool.release(this);
    }
}
