/*
 * Event carrying whether the video control area is now shown.
 */
package com.valteza.ct.bus;

/**
 * BUS消息====通知视频控制区域的显示隐藏状态改变
 */

public class LocalVideoControlVisibleChanged {
    public boolean isShow;

    public LocalVideoControlVisibleChanged(boolean isShow) {
        this.isShow = isShow;
    }
}
