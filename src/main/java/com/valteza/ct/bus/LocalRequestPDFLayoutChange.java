/*
 * Event requesting a PDF layout change, carrying two flags: full-screen display and whether video
 * is shown.
 */
package com.valteza.ct.bus;

/**
 * 更新PDF显示样式:是否全屏显示,是否显示视频
 */
public class LocalRequestPDFLayoutChange {
    public boolean isFullScreen;
    public boolean isVideo;

    public LocalRequestPDFLayoutChange(boolean isFullScreen, boolean isVideo) {
        this.isFullScreen = isFullScreen;
        this.isVideo = isVideo;
    }
}
