/*
 * Stand-in for the video half of the native "OtherTvDevice" library, which can't be had: a
 * Robolectric shadow of com.valteza.vtcptvdevice_38ver.TvVideo. startupVideo opens a session to the
 * media server at the ip and port given, tagged with the user and ssid (UpdateVideoSsrc or startup's
 * last argument); each encoder buffer and each change of SPS/PPS is sent there (protocol: MediaWire).
 */
package host.media;

import com.valteza.vtcptvdevice_38ver.TvVideo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;

@Implements(TvVideo.class)
public class TvVideoShadow {
    private final MediaWire.Sender sender = new MediaWire.Sender('V');
    private long videoPort;

    @Implementation
    protected static void native_initDev(boolean bSimple) {
    }

    @Implementation
    protected int initPort(long lvport, long lcport) {
        videoPort = lvport;
        return 0;
    }

    @Implementation
    protected int UpdateVideoSsrc(long lssrc) {
        sender.setSsid(lssrc);
        return 0;
    }

    @Implementation
    protected int VideoSetSpsPps(byte[] sps, long sps_len, byte[] pps, long pps_len, boolean bKeyFrame) {
        byte[] pair = MediaWire.pair(sps, (int) sps_len, pps, (int) pps_len);
        sender.send('P', pair, 0, pair.length);
        return 0;
    }

    /** Called as (userId, serverIp, videoPort, frame rate, videoPort + 1, ssid). */
    @Implementation
    protected int startupVideo(long userId, String ip, long port, int frameRate, long rtcpPort, long ssid) {
        return sender.startup(ip, (int) (port > 0 ? port : videoPort), userId, ssid);
    }

    /** One encoder buffer; its first NAL starts after drift start-code bytes. */
    @Implementation
    protected int VideoSessionAddH264Data(byte[] data, long datalen, long drift) {
        return sender.send('V', data, 0, (int) datalen);
    }

    @Implementation
    protected int VideoSessionAddH264DataEx(Object data, long datalen, long drift) {
        ByteBuffer buffer = ((ByteBuffer) data).duplicate();
        byte[] bytes = new byte[(int) datalen];
        buffer.get(bytes);
        return sender.send('V', bytes, 0, bytes.length);
    }

    @Implementation
    protected int shutdownVideo() {
        sender.close(true);
        return 0;
    }
}
