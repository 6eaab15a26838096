/*
 * Stand-in for the room's FTP upload server (the peer of the native "vtftp" library), which can't be
 * had. A tiny TCP protocol on port 10021, spoken by host.docs.ShadowVtftp: the client sends
 * int roomId, int userId, UTF file name, long size, then the file's bytes; the server stores the file
 * in its DocStore and answers int code (1 stored, 0 failed) and UTF fid (or the reason).
 */
package host.docs;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class UploadServer {

    public static final int PORT = 10021;

    private final DocStore store;
    private ServerSocket server;

    public UploadServer(DocStore store) {
        this.store = store;
    }

    public void start() throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress("0.0.0.0", PORT));
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread upload = new Thread(() -> receive(socket), "upload-" + socket.getPort());
                    upload.setDaemon(true);
                    upload.start();
                } catch (IOException e) {
                    if (!server.isClosed()) e.printStackTrace();
                }
            }
        }, "upload-server");
        accept.setDaemon(true);
        accept.start();
    }

    public void stop() throws IOException {
        server.close();
    }

    private void receive(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(30000);
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            int roomId = in.readInt();
            int userId = in.readInt();
            String name = new File(in.readUTF()).getName();
            long size = in.readLong();
            String fid;
            try {
                if (name.isEmpty() || size < 0) throw new IOException("Bad file name or size");
                fid = store.store(name, in, size);
            } catch (IOException e) {
                out.writeInt(0);
                out.writeUTF(String.valueOf(e.getMessage()));
                return;
            }
            System.out.println("upload: room " + roomId + " user " + userId + " " + name + " (" + size + " bytes) -> " + fid);
            out.writeInt(1);
            out.writeUTF(fid);
        } catch (IOException e) {
            System.out.println("upload: " + e);
        }
    }
}
