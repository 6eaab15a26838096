/*
 * Stand-in for the native "vtcpRtspClient" library, which can't be had: a Robolectric shadow of
 * com.valteza.vtcprtspclient.RtspClient (its static natives). connectServer returns at once and plays
 * the live URL from its own thread against MediaServer (protocol: MediaWire), delivering what arrives
 * through RtspClient's static callbacks as the native client does: RtspState 0 (connected), 3 (playing),
 * 1 (connect failed), 2 (disconnected); video size, SPS and PPS (no start code), H.264 access units,
 * AAC config and ADTS frames, and once a second the bit rates (video first: the app shows the first).
 * startRecordAV writes what arrives: the H.264 elementary stream (SPS, PPS, then from the next IDR) to
 * the given path, the ADTS audio next to it with ".aac" in place of the extension.
 */
package host.media;

import com.valteza.vtcprtspclient.RtspClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

/**
 * The static session holds at most one Session, and connectServer tears down any earlier one
 * before it starts a daemon reader thread. disConnectServer sets closing first, so the reader's
 * failure and disconnect paths then report no state, and it waits up to 500 ms for the reader
 * unless the reader itself calls it. The Session monitor guards the recording fields, so record
 * calls on the reader thread never interleave with startRecord or stopRecord from callers.
 * stopRecordAV(false) deletes both files, and the record and live-mode calls return -1 while no
 * session exists.
 */
@Implements(RtspClient.class)
public class RtspClientShadow {
    private static final byte[] START_CODE = {0, 0, 0, 1};
    private static Session session;

    /** One play session: a socket to the live address and the thread reading it. */
    static class Session implements Runnable {
        final String url;
        final Thread thread;
        volatile Socket socket;
        volatile DataOutputStream out;
        volatile boolean closing;
        byte[] sps;
        byte[] pps;
        OutputStream recordVideo;
        OutputStream recordAudio;
        File recordVideoFile;
        File recordAudioFile;
        boolean recordWaitIdr;

        Session(String url) {
            this.url = url;
            thread = new Thread(this, "vtcpRtspClient");
            thread.setDaemon(true);
        }

        @Override
        public void run() {
            DataInputStream in;
            try {
                URI uri = new URI(url);
                Socket s = new Socket();
                s.setTcpNoDelay(true);
                s.connect(new InetSocketAddress(uri.getHost(), uri.getPort() > 0 ? uri.getPort() : MediaWire.LIVE_PORT),
                        MediaWire.CONNECT_TIMEOUT_MS);
                socket = s;
                out = new DataOutputStream(s.getOutputStream());
                MediaWire.writeLine(out, "PLAY " + url + " " + MediaWire.VERSION);
                in = MediaWire.input(s);
                String status = MediaWire.readLine(in);
                if (status == null || !status.startsWith(MediaWire.VERSION + " 200")) {
                    throw new IOException("refused: " + status);
                }
            } catch (Exception e) {
                if (!closing) {
                    System.err.println("rtsp client: " + url + ": " + e.getMessage());
                    state(RtspClient.RTPS_STATE_CONNECT_FAILE);
                }
                close();
                return;
            }
            RtspClient.isConnected = true;
            state(RtspClient.RTPS_STATE_CONNECT_OK);
            try {
                while (!closing) {
                    deliver(MediaWire.read(in));
                }
            } catch (IOException e) {
                // the server closed or we were told to stop
            }
            RtspClient.isConnected = false;
            if (!closing) {
                state(RtspClient.RTPS_STATE_DISCONNECT);
            }
            close();
        }

        private void deliver(MediaWire.Message m) {
            byte[] d = m.data;
            try {
                switch (m.type) {
                    case 'G':
                        RtspClient.RtspState(0, RtspClient.RTPS_STATE_PLAY);
                        break;
                    case 'W':
                        RtspClient.RtspVideoSize(0, MediaWire.getInt(d, 0), MediaWire.getInt(d, 4));
                        break;
                    case 'S':
                        sps = d;
                        RtspClient.RtspH264Sps(0, d, d.length, m.timestamp);
                        break;
                    case 'Q':
                        pps = d;
                        RtspClient.RtspH264Pps(0, d, d.length, m.timestamp);
                        break;
                    case 'V':
                        record(true, d);
                        RtspClient.RtspH264Data(0, d, d.length, m.timestamp);
                        break;
                    case 'C':
                        RtspClient.RtspAACConfig(0, MediaWire.getInt(d, 0), MediaWire.getInt(d, 4),
                                java.util.Arrays.copyOfRange(d, 8, d.length), d.length - 8);
                        break;
                    case 'A':
                        record(false, d);
                        RtspClient.RtspAACData(0, d, d.length, m.timestamp);
                        break;
                    case 'R':
                        RtspClient.RtspAvRate(0, MediaWire.getInt(d, 0), MediaWire.getInt(d, 4));
                        break;
                    default:
                        break;
                }
            } catch (Throwable t) {
                // a native thread carries on when the Java side throws
                System.err.println("rtsp client: callback " + (char) m.type + " threw " + t);
            }
        }

        private void state(int state) {
            try {
                RtspClient.RtspState(0, state);
            } catch (Throwable t) {
                System.err.println("rtsp client: RtspState(" + state + ") threw " + t);
            }
        }

        synchronized void record(boolean video, byte[] d) {
            try {
                if (video && recordVideo != null) {
                    if (recordWaitIdr) {
                        if (!isIdr(d) || sps == null || pps == null) {
                            return;
                        }
                        recordVideo.write(START_CODE);
                        recordVideo.write(sps);
                        recordVideo.write(START_CODE);
                        recordVideo.write(pps);
                        recordWaitIdr = false;
                    }
                    recordVideo.write(d);
                } else if (!video && recordAudio != null) {
                    recordAudio.write(d);
                }
            } catch (IOException e) {
                System.err.println("rtsp client: recording: " + e.getMessage());
            }
        }

        synchronized int startRecord(String path) {
            stopRecord(true);
            try {
                recordVideoFile = new File(path);
                String name = path.contains(".") ? path.substring(0, path.lastIndexOf('.')) : path;
                recordAudioFile = new File(name + ".aac");
                recordVideo = new FileOutputStream(recordVideoFile);
                recordAudio = new FileOutputStream(recordAudioFile);
                recordWaitIdr = true;
                return 0;
            } catch (IOException e) {
                stopRecord(false);
                return -1;
            }
        }

        synchronized int stopRecord(boolean save) {
            if (recordVideo == null && recordAudio == null) {
                return -1;
            }
            for (OutputStream o : new OutputStream[]{recordVideo, recordAudio}) {
                try {
                    if (o != null) {
                        o.close();
                    }
                } catch (IOException ignored) {
                    // nothing more to write
                }
            }
            if (!save) {
                recordVideoFile.delete();
                recordAudioFile.delete();
            }
            recordVideo = null;
            recordAudio = null;
            return 0;
        }

        void send(String line) {
            DataOutputStream o = out;
            if (o == null) {
                return;
            }
            try {
                synchronized (o) {
                    MediaWire.writeLine(o, line);
                }
            } catch (IOException ignored) {
                // the reading side notices the broken connection
            }
        }

        void close() {
            Socket s = socket;
            if (s != null) {
                try {
                    s.close();
                } catch (IOException ignored) {
                    // already closed
                }
            }
        }
    }

    static boolean isIdr(byte[] d) {
        for (int[] nal : host.device.CodecH264.nals(d, 0, d.length)) {
            if ((d[nal[0]] & 0x1F) == host.device.CodecH264.NAL_IDR) {
                return true;
            }
        }
        return false;
    }

    @Implementation
    protected static synchronized int connectServer(String url, boolean overTcp) {
        disConnectServer();
        session = new Session(url);
        session.thread.start();
        return 0;
    }

    @Implementation
    protected static synchronized int disConnectServer() {
        Session s = session;
        session = null;
        if (s == null) {
            return 0;
        }
        s.closing = true;
        s.send("TEARDOWN");
        s.stopRecord(true);
        s.close();
        if (Thread.currentThread() != s.thread) {
            try {
                s.thread.join(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        RtspClient.isConnected = false;
        return 0;
    }

    @Implementation
    protected static synchronized int rtspLiveMode(int mode) {
        if (session == null) {
            return -1;
        }
        session.send("MODE " + mode);
        return 0;
    }

    @Implementation
    protected static synchronized int startRecordAV(String path) {
        return session == null ? -1 : session.startRecord(path);
    }

    @Implementation
    protected static synchronized int stopRecordAV(boolean save) {
        return session == null ? -1 : session.stopRecord(save);
    }

    @Implementation
    protected static int didEnterBackground() {
        return 0;
    }

    @Implementation
    protected static int willEnterForeground() {
        return 0;
    }
}
