/*
 * Contract for a media source that is opened and closed and reports one of three state constants.
 * It hands out packets through read and delivers track info, encoded video and encoded audio
 * through separately registered listeners.
 */
package com.valteza.media.player.source;

import com.valteza.media.player.MediaPacket;

public interface IDataSource {
    int DATASOURCE_PREPARED=1;
    int DATASOURCE_ERROR=2;
    int DATASOURCE_CLOSED=3;
     void open();
     void close();
     MediaPacket read();
     int getSourceState();
     void setDataSourceStateListener(DataSourceStateListener dataSourceStateListener);
     void registVideoDataCallBack(VideoDataCallBack callBack);
     void registAudioDataCallBack(AudioDataCallBack callBack);

     public interface DataSourceStateListener {
        void onFindTrackInfo(IDataSource source,Track track);
    }
     public interface VideoDataCallBack {
        void onRecievedVideoData(byte[] data,int size);
    }

     public interface AudioDataCallBack {
        void onRecievedAudioData(byte[] data,int size);
    }

}
