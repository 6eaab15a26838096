/*
 * Reuses VideoStream's read-and-send loop unchanged; run() picks the audio path from the sender's
 * media type, not from this subclass.
 */
package com.valteza.media.upstream.video;

import com.valteza.media.upstream.MeidaSenderProxy;
import com.valteza.media.upstream.provider.IDataProvider;

public class AudioStream extends VideoStream {

    /**
     * Hides the inherited TAG field; logging inside VideoStream's own methods still uses that
     * class's TAG.
     */
    String TAG = AudioStream.class.getSimpleName();

    public AudioStream(MeidaSenderProxy meidaSender, IDataProvider dataProvider, int sleepInterval) {

        super(meidaSender, dataProvider, sleepInterval);
    }
}
