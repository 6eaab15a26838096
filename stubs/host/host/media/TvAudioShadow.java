/*
 * Stand-in for the audio half of the native "OtherTvDevice" library, which can't be had: a
 * Robolectric shadow of com.valteza.vtcptvdevice_38ver.TvAudio. startupAudio opens a session to the
 * media server at the ip and port given, tagged with the user and ssid; the AAC configuration and
 * each ADTS frame are sent there (protocol: MediaWire).
 */
package host.media;

import com.valteza.vtcptvdevice_38ver.TvAudio;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;

@Implements(TvAudio.class)
public class TvAudioShadow {
    private final MediaWire.Sender sender = new MediaWire.Sender('A');
    private long audioPort;

    @Implementation
    protected static void native_initDev(boolean bSimple) {
    }

    @Implementation
    protected int initPort(long lvport, long lcport) {
        audioPort = lcport;
        return 0;
    }

    /** Called as (userId, serverIp, audioPort, ssid). */
    @Implementation
    protected int startupAudio(long userId, String ip, long port, long ssid) {
        return sender.startup(ip, (int) (port > 0 ? port : audioPort), userId, ssid);
    }

    /** Called as (sampleRate, channels, bits per sample). */
    @Implementation
    protected int AudioconfigAAC(long sampleRate, long channels, long config) {
        byte[] setup = MediaWire.ints((int) sampleRate, (int) channels, (int) config);
        sender.send('C', setup, 0, setup.length);
        return 0;
    }

    @Implementation
    protected int UpdateAudioSsrc(long lssrc) {
        sender.setSsid(lssrc);
        return 0;
    }

    /** One ADTS frame (7-byte header + raw data). */
    @Implementation
    protected int AudioSessionAddAACData(byte[] data, long datalen, long drift) {
        return sender.send('A', data, 0, (int) datalen);
    }

    @Implementation
    protected int AudioSessionAddAACDataEx(Object data, long datalen, long drift) {
        ByteBuffer buffer = ((ByteBuffer) data).duplicate();
        byte[] bytes = new byte[(int) datalen];
        buffer.get(bytes);
        return sender.send('A', bytes, 0, bytes.length);
    }

    @Implementation
    protected int shutdownAudio() {
        sender.close(true);
        return 0;
    }
}
