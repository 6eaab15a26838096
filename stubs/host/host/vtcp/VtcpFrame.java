/*
 * Wire format shared by the stand-in of the native "vtcp" library (ShadowVtcp) and the stand-in
 * conference server (host.mcu.McuServer); the real library and its format can't be had.
 * One frame = [int32 big-endian length of what follows][byte kind][int32 big-endian requestId][UTF-8 JSON].
 * Kinds: client to server 'Q' request {"operation":..., arguments by name}, 'H' heartbeat;
 * server to client 'R' response, 'E' exception (both to the request's id), 'N' notification (id 0).
 */
package host.vtcp;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class VtcpFrame {
    public static final byte REQUEST = 'Q';
    public static final byte HEARTBEAT = 'H';
    public static final byte RESPONSE = 'R';
    public static final byte EXCEPTION = 'E';
    public static final byte NOTIFY = 'N';
    /** Longest frame accepted; anything longer means the stream is out of step. */
    static final int MAX_LENGTH = 16 << 20;

    public final byte kind;
    public final int requestId;
    public final String json;

    public VtcpFrame(byte kind, int requestId, String json) {
        this.kind = kind;
        this.requestId = requestId;
        this.json = json;
    }

    public byte[] encode() {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        return ByteBuffer.allocate(9 + body.length).putInt(5 + body.length).put(kind).putInt(requestId)
                .put(body).array();
    }

    /** Reads one frame from a stream (server side); EOFException at the end of the stream. */
    public static VtcpFrame read(DataInputStream in) throws IOException {
        int length = in.readInt();
        if (length < 5 || length > MAX_LENGTH) throw new IOException("bad frame length " + length);
        byte kind = in.readByte();
        int id = in.readInt();
        byte[] body = new byte[length - 5];
        in.readFully(body);
        return new VtcpFrame(kind, id, new String(body, StandardCharsets.UTF_8));
    }

    /** Reassembles frames from chunks split or merged anywhere (client side). */
    public static final class Decoder {
        private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

        public void reset() {
            pending.reset();
        }

        public List<VtcpFrame> feed(byte[] chunk) {
            pending.write(chunk, 0, chunk.length);
            ByteBuffer buf = ByteBuffer.wrap(pending.toByteArray());
            List<VtcpFrame> frames = new ArrayList<>();
            while (buf.remaining() >= 4) {
                int length = buf.getInt(buf.position());
                if (length < 5 || length > MAX_LENGTH) {
                    buf.position(buf.limit()); // out of step: drop what is buffered
                    break;
                }
                if (buf.remaining() < 4 + length) break;
                buf.getInt();
                byte kind = buf.get();
                int id = buf.getInt();
                byte[] body = new byte[length - 5];
                buf.get(body);
                frames.add(new VtcpFrame(kind, id, new String(body, StandardCharsets.UTF_8)));
            }
            pending.reset();
            pending.write(buf.array(), buf.position(), buf.remaining());
            return frames;
        }
    }
}
