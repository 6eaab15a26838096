/*
 * Callback that receives the CodecParams object passed to onPrepared.
 */
package com.valteza.media.upstream;

public interface CodecPrepareListener {

    void onPrepared(CodecParams param);
}
