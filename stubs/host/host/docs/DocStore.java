/*
 * Stand-in for the conference system's document store (the room FTP), which can't be had. Keeps a
 * tree of folders (type 0) and documents (type 1), each with a 32-digit hex id, in memory, and the
 * documents' files in one folder. That folder is the one the web API stand-in serves under
 * /doc/<name> (give both the same folder). The files of a seed folder (stubs/data/docs) are copied
 * there and listed in a root folder named after it; uploads (host.docs.UploadServer) are stored as
 * <fid>.<ext> and listed at the root. The conference server stand-in calls list, doc and urlFor for
 * QueryDocList, CreateDoc and OpenDocument.
 */
package host.docs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class DocStore {

    /** The parent id of the top level, as the app asks for it. */
    public static final String ROOT = "00000000000000000000000000000000";

    /** A folder or document; the fields are those of the app's VtcpQueryDocListResult.FTPFileBean. */
    public static class Doc {
        public final String id;
        public final String name;
        public final String parentId;
        /** 0 folder, 1 document. */
        public final int type;
        transient final File file;

        Doc(String id, String name, String parentId, int type, File file) {
            this.id = id;
            this.name = name;
            this.parentId = parentId;
            this.type = type;
            this.file = file;
        }
    }

    private final File dir;
    private final Map<String, Doc> docs = new LinkedHashMap<>();

    /** Stores documents in dir; the files directly in seed are copied there and listed in a folder. */
    public DocStore(File seed, File dir) throws IOException {
        this.dir = dir;
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
        File[] files = seed.listFiles(File::isFile);
        if (files == null) return;
        Arrays.sort(files);
        String folder = idOf("folder/" + seed.getName());
        docs.put(folder, new Doc(folder, seed.getName(), ROOT, 0, null));
        for (File file : files) {
            File copy = new File(dir, file.getName());
            if (!copy.getCanonicalFile().equals(file.getCanonicalFile())) {
                Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            String id = idOf(seed.getName() + "/" + file.getName());
            docs.put(id, new Doc(id, file.getName(), folder, 1, copy));
        }
    }

    /** A store in target/standin-docs, seeded with stubs/data/docs. */
    public DocStore() throws IOException {
        this(new File("stubs/data/docs"), new File("target/standin-docs"));
    }

    /** The folder the documents' files are in, to be served by the web API stand-in. */
    public File dir() {
        return dir;
    }

    /** The folders and documents whose parent is parentId, folders first. */
    public synchronized List<Doc> list(String parentId) {
        List<Doc> list = new ArrayList<>();
        for (int type = 0; type <= 1; type++) {
            for (Doc doc : docs.values()) {
                if (doc.type == type && doc.parentId.equals(parentId)) list.add(doc);
            }
        }
        return list;
    }

    /**
     * Reads size bytes of the document name from in, stores it at the top level and gives its id (fid).
     * Nothing is kept if in ends early.
     */
    public String store(String name, InputStream in, long size) throws IOException {
        String fid = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
        int dot = name.lastIndexOf('.');
        File file = new File(dir, fid + (dot >= 0 ? name.substring(dot).toLowerCase(Locale.ROOT) : ""));
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (long left = size; left > 0; ) {
                int n = in.read(buf, 0, (int) Math.min(buf.length, left));
                if (n < 0) throw new IOException("Upload of " + name + " ended " + left + " bytes short");
                out.write(buf, 0, n);
                left -= n;
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        }
        synchronized (this) {
            docs.put(fid, new Doc(fid, name, ROOT, 1, file));
        }
        return fid;
    }

    /** The folder or document with this id, or null. */
    public synchronized Doc doc(String id) {
        return docs.get(id);
    }

    /** The stored file of the document, or null. */
    public File fileFor(String fid) {
        Doc doc = doc(fid);
        return doc == null ? null : doc.file;
    }

    /** The document's download url on the web API stand-in at host, or null. */
    public String urlFor(String fid, String host) {
        File file = fileFor(fid);
        if (file == null) return null;
        try {
            return "http://" + host + ":1080/doc/" + URLEncoder.encode(file.getName(), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String idOf(String path) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(path.getBytes(StandardCharsets.UTF_8));
            StringBuilder id = new StringBuilder();
            for (byte b : md5) {
                id.append(String.format("%02X", b));
            }
            return id.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
