/*
 * Holds nothing: its constructor accepts a data source and ignores it.
 */
package com.valteza.media.player.source;

public class AudioInputStream {

    public AudioInputStream(IDataSource source) {
    }
}
