/*
 * Describes one media track by an id, a MIME type string and a map of named format parameters,
 * which callers fill with addParam and read back with getParam.
 */
package com.valteza.media.player.source;

import java.util.HashMap;

public class Track {
    public int trackId;//0:video 1:audio
    public String mineMap;
    private HashMap<String,Object> trackInfo;

    public Track(int trackId, String mineMap) {
        this.trackId = trackId;
        this.mineMap = mineMap;
        trackInfo=new HashMap<>();
    }
    public <T> void  addParam(String field,T value){
        trackInfo.put(field,value);
    }
    /**
     * The cast is unchecked, so reading a parameter as the wrong type fails with
     * ClassCastException at the caller's assignment. A missing key returns null.
     */
    public <T> T getParam(String field){
        return (T) trackInfo.get(field);
    }

    @Override
    public String toString() {
        return "Track{" +
                "trackId=" + trackId +
                ", mineMap='" + mineMap + '\'' +
                ", trackInfo=" + trackInfo +
                '}';
    }

    public void release(){
        this.trackInfo.clear();
        trackId=0;
        mineMap=null;
    }
}
