/*
 * Stand-in for the conference's media servers (the MCU's video/audio receivers and its live RTSP
 * server), which can't be had. Devices send their camera (port 10002) and microphone (port 10003)
 * streams tagged with user and ssid; viewers of rtsp://<liveAddress>/vlive?r=<room>&...&u=<user>
 * (port 10554) get the room's stream: the latest-started video sender and the latest-started speaker
 * of the room, passed through as sent (no mixing, no transcoding; q is accepted and not used).
 * A user's room is learnt from the u= and r= of that user's own viewer connections, or told with
 * bind() / a "BIND <room> <user>" line; senders of users in no known room are shown in every room.
 * Wire format: MediaWire. Started in-process with start() (host.Servers).
 */
package host.media;

import host.device.CodecAac;
import host.device.CodecH264;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class MediaServer {
    private static final int QUEUE = 96;

    /** What one device sends: a camera (video) or microphone (audio) stream. */
    static class Stream {
        final boolean video;
        final long userId;
        final long ssid;
        final long order;
        volatile byte[] sps;
        volatile byte[] pps;
        volatile int width;
        volatile int height;
        volatile int sampleRate;
        volatile int channels;

        Stream(boolean video, long userId, long ssid, long order) {
            this.video = video;
            this.userId = userId;
            this.ssid = ssid;
            this.order = order;
        }
    }

    /** One player connected to the live address. */
    class Viewer {
        final Socket socket;
        final long room;
        final long userId;
        final BlockingQueue<MediaWire.Message> queue = new ArrayBlockingQueue<>(QUEUE);
        volatile boolean audioOnly;
        volatile boolean closed;
        Stream video;
        Stream audio;
        byte[] sentSps;
        byte[] sentPps;
        int sentWidth;
        int sentHeight;
        boolean waitIdr = true;
        long videoBytes;
        long audioBytes;

        Viewer(Socket socket, long room, long userId) {
            this.socket = socket;
            this.room = room;
            this.userId = userId;
        }

        synchronized void onVideo(Stream s, MediaWire.Message m, boolean idr) {
            if (audioOnly || closed) {
                return;
            }
            if (s != video) {
                if (!idr || s != pick(room, true)) {
                    return;
                }
                video = s;
                waitIdr = true;
            }
            if (waitIdr) {
                if (!idr || s.sps == null || s.pps == null) {
                    return;
                }
                announce(s, m.timestamp);
                waitIdr = false;
            }
            if (!queue.offer(m)) {
                waitIdr = true;
            } else {
                videoBytes += m.data.length;
            }
        }

        private void announce(Stream s, long ts) {
            if (s.width != sentWidth || s.height != sentHeight || !Arrays.equals(s.sps, sentSps)
                    || !Arrays.equals(s.pps, sentPps)) {
                queue.offer(new MediaWire.Message('W', ts, MediaWire.ints(s.width, s.height)));
                queue.offer(new MediaWire.Message('S', ts, s.sps));
                queue.offer(new MediaWire.Message('Q', ts, s.pps));
                sentWidth = s.width;
                sentHeight = s.height;
                sentSps = s.sps;
                sentPps = s.pps;
            }
        }

        synchronized void onAudio(Stream s, MediaWire.Message m) {
            if (closed) {
                return;
            }
            if (s != audio) {
                if (s != pick(room, false)) {
                    return;
                }
                boolean same = audio != null && audio.sampleRate == s.sampleRate && audio.channels == s.channels;
                audio = s;
                if (!same) {
                    queue.offer(new MediaWire.Message('C', m.timestamp, audioConfig(s)));
                }
            }
            if (queue.offer(m)) {
                audioBytes += m.data.length;
            }
        }

        synchronized void setAudioOnly(boolean on) {
            if (audioOnly && !on) {
                waitIdr = true;
            }
            audioOnly = on;
        }

        synchronized void reportRates() {
            queue.offer(new MediaWire.Message('R', 0, MediaWire.ints((int) (videoBytes * 8), (int) (audioBytes * 8))));
            videoBytes = 0;
            audioBytes = 0;
        }
    }

    private int videoPort;
    private int audioPort;
    private int livePort;
    private final List<ServerSocket> listeners = new CopyOnWriteArrayList<>();
    private final List<Stream> streams = new CopyOnWriteArrayList<>();
    private final List<Viewer> viewers = new CopyOnWriteArrayList<>();
    private final List<Socket> senders = new CopyOnWriteArrayList<>();
    private final Map<Long, Long> roomOfUser = new ConcurrentHashMap<>();
    private final AtomicLong order = new AtomicLong();
    private volatile boolean running;

    public MediaServer() {
        this(MediaWire.VIDEO_PORT, MediaWire.AUDIO_PORT, MediaWire.LIVE_PORT);
    }

    public MediaServer(int videoPort, int audioPort, int livePort) {
        this.videoPort = videoPort;
        this.audioPort = audioPort;
        this.livePort = livePort;
    }

    /** Opens the three ports and serves them from daemon threads. */
    public synchronized MediaServer start() throws IOException {
        if (running) {
            return this;
        }
        running = true;
        try {
            videoPort = listen(videoPort, "video");
            audioPort = listen(audioPort, "audio");
            livePort = listen(livePort, "live");
        } catch (IOException e) {
            stop();
            throw e;
        }
        daemon("media-rates", new Runnable() {
            @Override
            public void run() {
                while (running) {
                    sleep(1000);
                    for (Viewer v : viewers) {
                        v.reportRates();
                    }
                }
            }
        });
        return this;
    }

    public synchronized void stop() {
        running = false;
        for (ServerSocket s : listeners) {
            closeQuietly(s);
        }
        listeners.clear();
        for (Viewer v : viewers) {
            v.closed = true;
            closeQuietly(v.socket);
        }
        for (Socket s : senders) {
            closeQuietly(s);
        }
    }

    /** Tells the server that a user's senders belong to a room. */
    public void bind(long room, long userId) {
        roomOfUser.put(userId, room);
    }

    /** Number of streams being received (video and audio). */
    public int streamCount() {
        return streams.size();
    }

    /** The ports served (after start, the bound ones when 0 was asked for). */
    public int videoPort() {
        return videoPort;
    }

    public int audioPort() {
        return audioPort;
    }

    public int livePort() {
        return livePort;
    }

    private int listen(int port, final String what) throws IOException {
        final ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(port));
        listeners.add(server);
        daemon("media-" + what + "-accept", new Runnable() {
            @Override
            public void run() {
                while (running) {
                    final Socket socket;
                    try {
                        socket = server.accept();
                        socket.setTcpNoDelay(true);
                    } catch (IOException e) {
                        return;
                    }
                    daemon("media-" + what, new Runnable() {
                        @Override
                        public void run() {
                            if (what.equals("live")) {
                                serveViewer(socket);
                            } else {
                                receive(socket, what.equals("video"));
                            }
                        }
                    });
                }
            }
        });
        return server.getLocalPort();
    }

    // ------------------------------------------------------------------ senders

    private void receive(Socket socket, boolean videoPortUsed) {
        Stream stream = null;
        senders.add(socket);
        try {
            DataInputStream in = MediaWire.input(socket);
            if (in.readInt() != MediaWire.MAGIC) {
                return;
            }
            boolean video = in.readByte() == 'V';
            stream = new Stream(video, in.readLong(), in.readLong(), order.incrementAndGet());
            streams.add(stream);
            log((video ? "video" : "audio") + " from user " + stream.userId + " ssid " + stream.ssid
                    + (video != videoPortUsed ? " (on the other port)" : ""));
            while (true) {
                MediaWire.Message m = MediaWire.read(in);
                if (m.type == 'E') {
                    break;
                }
                handle(stream, m);
            }
        } catch (EOFException | SocketException e) {
            // the device went away
        } catch (IOException e) {
            log("sender error: " + e.getMessage());
        } finally {
            if (stream != null) {
                streams.remove(stream);
                log((stream.video ? "video" : "audio") + " of user " + stream.userId + " ended");
            }
            senders.remove(socket);
            closeQuietly(socket);
        }
    }

    private void handle(Stream s, MediaWire.Message m) {
        switch (m.type) {
            case 'P': {
                int spsLength = MediaWire.getInt(m.data, 0);
                byte[] sps = Arrays.copyOfRange(m.data, 4, 4 + spsLength);
                byte[] pps = Arrays.copyOfRange(m.data, 8 + spsLength, m.data.length);
                CodecH264.Sps parsed = CodecH264.parseSps(sps, 0, sps.length);
                if (parsed != null) {
                    s.width = parsed.width;
                    s.height = parsed.height;
                    s.sps = sps;
                    s.pps = pps;
                }
                break;
            }
            case 'V': {
                boolean idr = false;
                for (int[] nal : CodecH264.nals(m.data, 0, m.data.length)) {
                    if ((m.data[nal[0]] & 0x1F) == CodecH264.NAL_IDR) {
                        idr = true;
                    }
                }
                for (Viewer v : viewers) {
                    if (sees(v.room, s)) {
                        v.onVideo(s, m, idr);
                    }
                }
                break;
            }
            case 'C':
                if (s.sampleRate == 0) {
                    s.sampleRate = MediaWire.getInt(m.data, 0);
                    s.channels = MediaWire.getInt(m.data, 4);
                }
                break;
            case 'A': {
                int[] adts = CodecAac.parseHeader(m.data, 0, m.data.length);
                if (adts == null) {
                    break;
                }
                s.sampleRate = CodecAac.sampleRate(adts[2]);
                s.channels = adts[3];
                for (Viewer v : viewers) {
                    if (sees(v.room, s)) {
                        v.onAudio(s, m);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    private boolean sees(long room, Stream s) {
        Long r = roomOfUser.get(s.userId);
        return r == null || r == room;
    }

    /** The room's current video (or audio) stream: the latest started one still sending. */
    Stream pick(long room, boolean video) {
        Stream best = null;
        for (Stream s : streams) {
            if (s.video == video && sees(room, s) && (!video || s.sps != null)
                    && (best == null || s.order > best.order)) {
                best = s;
            }
        }
        return best;
    }

    private static byte[] audioConfig(Stream s) {
        int rateIndex = CodecAac.sampleRateIndex(s.sampleRate);
        int asc = (2 << 11) | (rateIndex << 7) | (s.channels << 3);
        byte[] config = MediaWire.ints(s.sampleRate, s.channels, 0);
        config = Arrays.copyOf(config, 10);
        config[8] = (byte) (asc >> 8);
        config[9] = (byte) asc;
        return config;
    }

    // ------------------------------------------------------------------ viewers

    private void serveViewer(final Socket socket) {
        Viewer viewer = null;
        try {
            DataInputStream in = MediaWire.input(socket);
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream(), 65536));
            String request = MediaWire.readLine(in);
            String[] words = request == null ? new String[0] : request.trim().split(" +");
            if (words.length == 3 && words[0].equals("BIND")) {
                bind(Long.parseLong(words[1]), Long.parseLong(words[2]));
                MediaWire.writeLine(out, MediaWire.VERSION + " 200 OK");
                return;
            }
            if (words.length < 2 || !words[0].equals("PLAY")) {
                MediaWire.writeLine(out, MediaWire.VERSION + " 400 Bad Request");
                return;
            }
            Map<String, String> query = MediaWire.query(words[1]);
            long room;
            long user;
            try {
                room = Long.parseLong(query.get("r"));
                user = query.containsKey("u") ? Long.parseLong(query.get("u")) : -1;
            } catch (NumberFormatException e) {
                MediaWire.writeLine(out, MediaWire.VERSION + " 404 No such room");
                return;
            }
            if (user >= 0) {
                bind(room, user);
            }
            MediaWire.writeLine(out, MediaWire.VERSION + " 200 OK");
            viewer = new Viewer(socket, room, user);
            viewer.queue.offer(new MediaWire.Message('G', 0, new byte[0]));
            log("viewer of room " + room + " (user " + user + ")");
            viewers.add(viewer);
            startWriter(viewer, out);
            String line;
            while ((line = MediaWire.readLine(in)) != null) {
                if (line.startsWith("MODE")) {
                    viewer.setAudioOnly(line.trim().endsWith("1"));
                } else if (line.startsWith("TEARDOWN")) {
                    break;
                }
            }
        } catch (IOException | RuntimeException e) {
            // the viewer went away
        } finally {
            if (viewer != null) {
                viewer.closed = true;
                viewers.remove(viewer);
                log("viewer of room " + viewer.room + " left");
            }
            closeQuietly(socket);
        }
    }

    private void startWriter(final Viewer viewer, final DataOutputStream out) {
        daemon("media-viewer-out", new Runnable() {
            @Override
            public void run() {
                try {
                    while (!viewer.closed) {
                        MediaWire.Message m = viewer.queue.poll(200, TimeUnit.MILLISECONDS);
                        if (m == null) {
                            continue;
                        }
                        MediaWire.write(out, m.type, m.timestamp, m.data, 0, m.data.length);
                        if (viewer.queue.isEmpty()) {
                            out.flush();
                        }
                    }
                } catch (IOException | InterruptedException e) {
                    // the viewer went away
                } finally {
                    viewer.closed = true;
                    closeQuietly(viewer.socket);
                }
            }
        });
    }

    // ------------------------------------------------------------------ helpers

    private static void daemon(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private static void log(String s) {
        System.out.println("[media] " + s);
    }
}
