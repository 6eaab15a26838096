/*
 * Video renderer that receives encoded frames from a source callback and pushes them into the
 * decoder once the decoder has started. A private lock serializes those pushes with
 * udpateTrackInfo. That method stops the decoder, builds and starts one for the new track, so no
 * packet is pushed while the decoder is being swapped.
 */
package com.valteza.media.player.render;

import com.valteza.media.player.decoder.DecoderFactory;
import com.valteza.media.player.decoder.IMediaDecoder;
import com.valteza.media.player.source.IDataSource;
import com.valteza.media.player.source.Track;

public class MediaCodecVideoRender extends AbsRender implements IDataSource.VideoDataCallBack {
     private Object lock=new Object();
     public MediaCodecVideoRender(Track track, IDataSource source) {
          super(track, source);
          dataSource.registVideoDataCallBack(this);
     }
     @Override
     public void onRecievedVideoData(byte[] data,int size) {
          synchronized(lock){
               if (!mStarted)return;
               mDecoder.push(data, size);
          }
     }
     @Override
     public void udpateTrackInfo(Track track) {
          synchronized (lock){
               mDecoder.stop();
               mDecoder = DecoderFactory.createDecoder(track);
               mDecoder.setDecoderStateChangeListner(this);
               mDecoder.start();
          }
     }
     @Override
     public void onDecoderStarted(IMediaDecoder decoder) {
          mStarted=true;
          super.onDecoderStarted(decoder);
     }
     @Override
     public void stop() {
         // The callback is removed before super.stop, since the base stop clears dataSource.
         dataSource.registVideoDataCallBack(null);
          super.stop();
     }
}
