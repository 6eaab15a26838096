package com.valteza.ct;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import host.mcu.McuServer;
import host.vtcp.VtcpFrame;

/** The other user of a room: a plain connection to the conference stand-in, in its frames. */
class SecondClient implements AutoCloseable {
    /**
     * Holds every notification JSON text seen by call and read; it is never cleared, so callers
     * see the whole history.
     */
    final List<String> notices = new ArrayList<>();
    private final SSLSocket socket;
    private final DataInputStream in;
    private final OutputStream out;
    /**
     * Last id handed out by send; it starts at 0, so the first request gets 1.
     */
    private int requestId;

    SecondClient(String user, String password, int roomId) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (java.io.FileInputStream file = new java.io.FileInputStream("stubs/data/mcu-standin.p12")) {
            keys.load(file, McuServer.KEYSTORE_PASSWORD.toCharArray());
        }
        // The keystore serves as the trust store, so the handshake only succeeds against a
        // certificate chain it holds; no client key is offered, since the key managers are null.
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keys);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, trust.getTrustManagers(), null);
        socket = (SSLSocket) context.getSocketFactory().createSocket("127.0.0.1", McuServer.PORT);
        in = new DataInputStream(socket.getInputStream());
        out = socket.getOutputStream();
        // A refused login answer has no token field, so getAsString fails here and not at room
        // entry.
        String token = call("LoginwithuserName", "userName", user, "password", password, "accessType", 3,
                "deviceInfo", "second client").get("token").getAsString();
        // Room entry reuses that token; its answer is not checked.
        call("LoginRoomwithtoken", "token", token, "roomId", roomId);
    }

    /** Sends a request (operation, then argument names and values) and returns its answer. */
    synchronized JsonObject call(String operation, Object... args) throws Exception {
        int id = send(operation, args);
        // The timeout is set after sending and applies to each read, so the call fails if the
        // server is silent for 5 s, yet it waits on while other frames keep coming.
        socket.setSoTimeout(5000);
        while (true) {
            VtcpFrame frame = VtcpFrame.read(in);
            // Answers to other ids are dropped, such as those of requests sent earlier with send.
            if (frame.kind == VtcpFrame.NOTIFY) {
                notices.add(frame.json);
            } else if (frame.requestId == id) {
                return new JsonParser().parse(frame.json).getAsJsonObject();
            }
        }
    }

    /** Sends a request without waiting (the server answers some, such as chat, only by notifications). */
    synchronized int send(String operation, Object... args) throws Exception {
        JsonObject request = new JsonObject();
        request.addProperty("operation", operation);
        // Arguments come in name/value pairs, and a name that is not a String throws
        // ClassCastException. Numbers stay JSON numbers and JsonElements are nested as given.
        // Anything else becomes String.valueOf text, so null becomes "null".
        for (int i = 0; i < args.length; i += 2) {
            Object value = args[i + 1];
            if (value instanceof Number) {
                request.addProperty((String) args[i], (Number) value);
            } else if (value instanceof com.google.gson.JsonElement) {
                request.add((String) args[i], (com.google.gson.JsonElement) value);
            } else {
                request.addProperty((String) args[i], String.valueOf(value));
            }
        }
        // The id is taken only after the request is built, so a bad argument does not use one up.
        int id = ++requestId;
        out.write(new VtcpFrame(VtcpFrame.REQUEST, id, request.toString()).encode());
        out.flush();
        return id;
    }

    /** Reads the notifications that came so far (waiting up to ms for the first). */
    synchronized List<String> read(int ms) throws Exception {
        // The first read waits up to ms; after any frame the timeout drops to 100 ms, so the loop
        // ends after 100 ms of silence. Every frame, answers included, is stored as a notification
        // here.
        socket.setSoTimeout(ms);
        try {
            while (true) {
                notices.add(VtcpFrame.read(in).json);
                socket.setSoTimeout(100);
            }
        } catch (java.net.SocketTimeoutException e) {
            // The timeout is the normal way out; the list returned is notices itself, not a copy.
            return notices;
        }
    }

    @Override
    public void close() throws Exception {
        // Closing the socket also ends its streams; no logout request is sent.
        socket.close();
    }
}
