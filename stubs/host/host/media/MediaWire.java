/*
 * Stand-in wire protocol between the native media libraries' stand-ins (the TvVideo/TvAudio and
 * RtspClient shadows) and MediaServer; the real protocols of the native libraries can't be had.
 * Everything is TCP (a video frame of a few hundred KB does not fit a UDP datagram).
 *
 * Sender -> server (video port 10002, audio port 10003):
 *   hello   int MAGIC, byte kind ('V' video | 'A' audio), long userId, long ssid
 *   then messages (see below): 'P' sps+pps ([int len][sps][int len][pps], no start codes),
 *   'V' one encoder buffer (Annex-B), 'C' audio config ([int rate][int channels][int bits]),
 *   'A' one ADTS frame, 'E' end of stream.
 * Viewer <-> server (live port 10554), an RTSP-like exchange:
 *   viewer: "PLAY rtsp://<host>:<port>/vlive?r=<room>&q=<quality>&t=1&u=<user> VLIVE/1.0" CRLF
 *   server: "VLIVE/1.0 200 OK" CRLF (or "VLIVE/1.0 4xx reason" CRLF and close), then messages:
 *   'G' playing, 'W' video size ([int w][int h]), 'S' SPS NAL, 'Q' PPS NAL, 'V' access unit
 *   (Annex-B), 'C' AAC config ([int rate][int channels][2-byte AudioSpecificConfig]), 'A' ADTS frame,
 *   'R' bit rates of the last second ([int video bit/s][int audio bit/s]).
 *   viewer, any time after: "MODE 0" (video+audio) or "MODE 1" (audio only), "TEARDOWN".
 *   Instead of PLAY a line "BIND <room> <user>" tells the server which room a user's senders are in.
 * A message is [byte type][int payload length][long timestamp ms][payload], big-endian.
 */
package host.media;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class MediaWire {
    public static final int MAGIC = 0x56544D53;
    public static final int VIDEO_PORT = 10002;
    public static final int AUDIO_PORT = 10003;
    public static final int LIVE_PORT = 10554;
    public static final String VERSION = "VLIVE/1.0";
    static final int MAX_PAYLOAD = 16 << 20;
    static final int CONNECT_TIMEOUT_MS = 3000;

    /** One framed message. */
    public static class Message {
        public final int type;
        public final long timestamp;
        public final byte[] data;

        public Message(int type, long timestamp, byte[] data) {
            this.type = type;
            this.timestamp = timestamp;
            this.data = data;
        }
    }

    public static void write(DataOutputStream out, int type, long timestamp, byte[] data, int offset, int length)
            throws IOException {
        out.writeByte(type);
        out.writeInt(length);
        out.writeLong(timestamp);
        out.write(data, offset, length);
    }

    public static Message read(DataInputStream in) throws IOException {
        int type = in.readUnsignedByte();
        int length = in.readInt();
        if (length < 0 || length > MAX_PAYLOAD) {
            throw new IOException("bad message length " + length);
        }
        long timestamp = in.readLong();
        byte[] data = new byte[length];
        in.readFully(data);
        return new Message(type, timestamp, data);
    }

    /** Payload of two length-prefixed byte arrays (sps+pps). */
    public static byte[] pair(byte[] a, int aLength, byte[] b, int bLength) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeInt(aLength);
            out.write(a, 0, aLength);
            out.writeInt(bLength);
            out.write(b, 0, bLength);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    public static byte[] ints(int... values) {
        byte[] out = new byte[values.length * 4];
        for (int i = 0; i < values.length; i++) {
            putInt(out, i * 4, values[i]);
        }
        return out;
    }

    public static void putInt(byte[] out, int offset, int v) {
        out[offset] = (byte) (v >> 24);
        out[offset + 1] = (byte) (v >> 16);
        out[offset + 2] = (byte) (v >> 8);
        out[offset + 3] = (byte) v;
    }

    public static int getInt(byte[] in, int offset) {
        return ((in[offset] & 0xFF) << 24) | ((in[offset + 1] & 0xFF) << 16)
                | ((in[offset + 2] & 0xFF) << 8) | (in[offset + 3] & 0xFF);
    }

    /** A CRLF- or LF-terminated ASCII line, or null at end of stream. */
    public static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                line.append((char) c);
            }
            if (line.length() > 4096) {
                throw new IOException("line too long");
            }
        }
        return c == -1 && line.length() == 0 ? null : line.toString();
    }

    public static void writeLine(DataOutputStream out, String line) throws IOException {
        out.write((line + "\r\n").getBytes(StandardCharsets.US_ASCII));
        out.flush();
    }

    /** Query parameters of a URL like rtsp://h:p/vlive?r=1&q=1&t=1&u=2. */
    public static Map<String, String> query(String url) {
        Map<String, String> map = new HashMap<>();
        int q = url.indexOf('?');
        if (q < 0) {
            return map;
        }
        for (String part : url.substring(q + 1).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                map.put(part.substring(0, eq), part.substring(eq + 1));
            }
        }
        return map;
    }

    /**
     * The sending half used by the TvVideo and TvAudio stand-ins: one TCP session to the media
     * server, reopened (at most once a second) if it breaks.
     */
    static class Sender {
        private final int kind;
        private String ip;
        private int port;
        private long userId;
        private long ssid;
        private Socket socket;
        private DataOutputStream out;
        private long startedAt;
        private long lastAttempt;
        private boolean started;
        /** Re-sent on every (re)connect: the last sps/pps or audio config. */
        byte[] setup;

        Sender(int kind) {
            this.kind = kind;
        }

        synchronized int startup(String ip, int port, long userId, long ssid) {
            close(false);
            this.ip = ip;
            this.port = port;
            this.userId = userId;
            this.ssid = ssid;
            this.started = true;
            this.startedAt = System.currentTimeMillis();
            return connect() ? 0 : -1;
        }

        void setSsid(long ssid) {
            this.ssid = ssid;
        }

        private boolean connect() {
            lastAttempt = System.currentTimeMillis();
            try {
                Socket s = new Socket();
                s.setTcpNoDelay(true);
                s.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT_MS);
                DataOutputStream o = new DataOutputStream(new BufferedOutputStream(s.getOutputStream(), 65536));
                o.writeInt(MAGIC);
                o.writeByte(kind);
                o.writeLong(userId);
                o.writeLong(ssid);
                if (setup != null) {
                    write(o, kind == 'V' ? 'P' : 'C', 0, setup, 0, setup.length);
                }
                o.flush();
                socket = s;
                out = o;
                return true;
            } catch (IOException e) {
                System.err.println("media sender: cannot reach " + ip + ":" + port + " (" + e.getMessage() + ")");
                return false;
            }
        }

        /** Sends one message; returns 0, or -1 when the server can't be reached. */
        synchronized int send(int type, byte[] data, int offset, int length) {
            if (type == 'P' || type == 'C') {
                byte[] copy = new byte[length];
                System.arraycopy(data, offset, copy, 0, length);
                if (java.util.Arrays.equals(copy, setup) && out != null) {
                    return 0;
                }
                setup = copy;
            }
            if (!started) {
                return -1;
            }
            if (out == null && (System.currentTimeMillis() - lastAttempt < 1000 || !connect())) {
                return -1;
            }
            try {
                write(out, type, System.currentTimeMillis() - startedAt, data, offset, length);
                out.flush();
                return 0;
            } catch (IOException e) {
                close(false);
                started = true;
                return -1;
            }
        }

        synchronized void close(boolean graceful) {
            started = false;
            if (socket == null) {
                return;
            }
            try {
                if (graceful) {
                    write(out, 'E', System.currentTimeMillis() - startedAt, new byte[0], 0, 0);
                    out.flush();
                }
            } catch (IOException ignored) {
                // the server went away first
            }
            try {
                socket.close();
            } catch (IOException ignored) {
                // nothing left to do
            }
            socket = null;
            out = null;
        }
    }

    static DataInputStream input(Socket socket) throws IOException {
        return new DataInputStream(new BufferedInputStream(socket.getInputStream(), 65536));
    }
}
