/*
 * Base renderer that builds a decoder for one track, listens for the decoder's start and stop
 * callbacks, and passes them on to a render-state listener. Only decoder callbacks set mStarted,
 * so subclasses that feed data check it before pushing. After stop, the decoder and source
 * references are dropped, so the same instance cannot be started again.
 */
package com.valteza.media.player.render;

import com.valteza.media.player.decoder.DecoderFactory;
import com.valteza.media.player.decoder.IMediaDecoder;
import com.valteza.media.player.source.IDataSource;
import com.valteza.media.player.source.Track;

public abstract class AbsRender implements IVideoRender, IMediaDecoder.DecoderStateListener {
    private static final String TAG = "MediaCodecVideoRender";
    protected boolean mStarted;
    protected IDataSource dataSource;
    protected IVideoRender.RenderStateChangeListener renderStateChange;
    public boolean isStarted() {
        return mStarted;
    }
    protected IMediaDecoder mDecoder;
    public AbsRender(Track track, IDataSource source) {
        // If the factory returns null, start and stop below do nothing.
        this.mDecoder = DecoderFactory.createDecoder(track);
        this.dataSource = source;
        if (mDecoder != null) {
            mDecoder.setDecoderStateChangeListner(this);
        }
    }
    @Override
    public void start() {
        if (mDecoder == null) return;
        mDecoder.start();
    }
    @Override
    public void stop() {
        if (mDecoder == null) return;
        // The decoder is stopped only if it has reported a start. The listener is detached
        // afterwards so that late callbacks no longer reach this renderer.
        if (mStarted) mDecoder.stop();
        mDecoder.setDecoderStateChangeListner(null);
        mDecoder = null;
        dataSource=null;
        this.renderStateChange = null;
    }
    @Override
    public void udpateTrackInfo(Track track) {

    }
    @Override
    public void setRenderStateChange(IVideoRender.RenderStateChangeListener stateChange) {
        this.renderStateChange = stateChange;
    }
    @Override
    public void onDecoderStarted(IMediaDecoder decoder) {
        mStarted = true;
        if (renderStateChange != null) renderStateChange.onRenderStart();
    }
    @Override
    public void onDecoderStoped(IMediaDecoder decoder) {
        mStarted = false;
        if (renderStateChange != null) renderStateChange.onRenderStoped();
    }
}
