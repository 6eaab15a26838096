/*
 * Contract for a renderer that can be started, stopped and given new track information, and that
 * reports its start and stop to a listener.
 */
package com.valteza.media.player.render;

import com.valteza.media.player.source.Track;

public interface IVideoRender {
    void start();
    void stop();
    void udpateTrackInfo(Track track);
    void setRenderStateChange(RenderStateChangeListener stateChange);

    public interface RenderStateChangeListener {
        void onRenderStart();
        void onRenderStoped();
    }
}
