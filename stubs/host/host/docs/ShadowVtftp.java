/*
 * Stand-in for the native "vtftp" library (libvtftp.so), which can't be had: a Robolectric shadow of
 * com.valteza.vtcpmcuupload.vtftp. uploadMucFile sends the file on its own thread to the upload
 * stand-in (host.docs.UploadServer's protocol), calling progress(done, total) while sending and
 * completed(1, fid) when the server has stored it, or completed(0, reason) on failure. It follows
 * the call site (UploadFileModel): (path, "", ip, port, roomId, userId, 1). uploadCancel may come at
 * any time, from any thread, also from inside completed; a cancelled upload calls back no more.
 */
package host.docs;

import com.valteza.vtcpmcuupload.vtftp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

@Implements(vtftp.class)
public class ShadowVtftp {

    @RealObject
    private vtftp realObject;
    private volatile Upload current;

    @Implementation
    protected static void native_init() {
    }

    @Implementation
    protected void uploadMucFile(String path, String peer, String url, int file_id, long file_size, long block_size,
            int speed_bytes_per_second) {
        uploadCancel();
        Upload upload = new Upload(path, url, file_id, (int) file_size, (int) block_size);
        current = upload;
        Thread thread = new Thread(upload, "vtftp-upload");
        thread.setDaemon(true);
        thread.start();
    }

    @Implementation
    protected void uploadCancel() {
        Upload upload = current;
        current = null;
        if (upload != null) upload.cancel();
    }

    private class Upload implements Runnable {
        final String path, ip;
        final int port, roomId, userId;
        volatile boolean cancelled;
        volatile Socket socket;

        Upload(String path, String ip, int port, int roomId, int userId) {
            this.path = path;
            this.ip = ip;
            this.port = port;
            this.roomId = roomId;
            this.userId = userId;
        }

        void cancel() {
            cancelled = true;
            Socket s = socket;
            if (s != null) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
        }

        @Override
        public void run() {
            int code;
            String result;
            File file = new File(path);
            try (InputStream in = new FileInputStream(file); Socket s = new Socket()) {
                socket = s;
                if (cancelled) return;
                s.connect(new InetSocketAddress(ip, port), 10000);
                s.setSoTimeout(30000);
                DataOutputStream out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
                long total = file.length();
                out.writeInt(roomId);
                out.writeInt(userId);
                out.writeUTF(file.getName());
                out.writeLong(total);
                byte[] buf = new byte[8192];
                long done = 0;
                for (int n; done < total && (n = in.read(buf, 0, (int) Math.min(buf.length, total - done))) > 0; ) {
                    out.write(buf, 0, n);
                    done += n;
                    if (!cancelled) realObject.progress(done, total);
                }
                if (done < total) throw new IOException(path + " ended " + (total - done) + " bytes short");
                out.flush();
                DataInputStream reply = new DataInputStream(s.getInputStream());
                code = reply.readInt();
                result = reply.readUTF();
            } catch (IOException e) {
                code = 0;
                result = e.toString();
            }
            if (!cancelled) realObject.completed(code, result);
        }
    }
}
