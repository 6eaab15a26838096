/*
 * Stand-in for the conference system's HTTP web API server, which can't be had. Plain HTTP on port
 * 1080 (the app fixes the port), serving what com.valteza.http.IHttpApiService and
 * ct/managers/AppUpdateManager call, plus document downloads:
 *   POST /login, /listRoom, /setNickName, /setPwd, /feedback, /getFace, /checkAppVersion (form),
 *   POST /setFace?token=... (multipart, part picData), GET /checkAppVersion?AccessType=android,
 *   GET /face/<userId> (the uploaded avatar), GET /doc/<name> (a file of the documents folder, found
 *   also without its last extension, as SimpleDownloader asks for it).
 * Envelope {"errcode","message","data"} with the beans' field names (UserInfo, RoomInfo, VersionInfo,
 * UserPicInfo); the GET version check answers {"error","message","data"} (ct/beans/VersionResult).
 * Users and rooms come from host.StandInData; tokens, changes and feedback are kept in memory.
 */
package host.web;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import host.StandInData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.IntUnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebApiServer {

    public static final int PORT = 1080;

    /** Feedback sent through /feedback. */
    public static class Feedback {
        public final int userId;
        public final String contact;
        public final String content;
        public final String title;

        Feedback(int userId, String contact, String content, String title) {
            this.userId = userId;
            this.contact = contact;
            this.content = content;
            this.title = title;
        }
    }

    /** The newest app version this server offers (the app's versionName/versionCode) and the oldest allowed. */
    public volatile String newVersion = "1.0";
    public volatile int newVersionCode = 1;
    public volatile String minVersion = "1.0";

    private final StandInData data;
    private final File docsDir;
    private final IntUnaryOperator currentUsers;
    private final Map<String, StandInData.User> tokens = new ConcurrentHashMap<>();
    private final List<Feedback> feedbacks = new CopyOnWriteArrayList<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer server;
    private ExecutorService executor;

    private final Map<String, AtomicInteger> requests = new ConcurrentHashMap<>();

    /** currentUsers gives the number of users now in a room (FCurUser), by room id. */
    public WebApiServer(StandInData data, File docsDir, IntUnaryOperator currentUsers) {
        this.data = data;
        this.docsDir = docsDir;
        this.currentUsers = currentUsers;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("0.0.0.0", PORT), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** How many requests came for a path. */
    public int requests(String path) {
        AtomicInteger count = requests.get(path);
        return count == null ? 0 : count.get();
    }

    public List<Feedback> feedbacks() {
        return Collections.unmodifiableList(feedbacks);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            requests.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String root = "http://" + (ex.getRequestHeaders().getFirst("Host") != null
                    ? ex.getRequestHeaders().getFirst("Host") : data.conferenceAddress + ":" + PORT) + "/";
            if (path.startsWith("/doc/")) {
                sendDocument(ex, path.substring("/doc/".length()));
                return;
            }
            if (path.startsWith("/face/")) {
                StandInData.User user = data.user(parseInt(path.substring("/face/".length())));
                byte[] face = user == null ? null : user.face();
                send(ex, face == null ? 404 : 200, face == null ? "text/plain" : imageType(face),
                        face == null ? "No avatar".getBytes(StandardCharsets.UTF_8) : face);
                return;
            }
            if (ex.getRequestMethod().equals("GET") && path.equals("/checkAppVersion")) {
                Map<String, Object> reply = new LinkedHashMap<>();
                boolean android = "android".equals(params.get("AccessType"));
                reply.put("error", android ? 0 : 1);
                reply.put("message", android ? "ok" : "Unsupported AccessType: " + params.get("AccessType"));
                reply.put("data", android ? versionInfo(root, null) : null);
                sendJson(ex, reply);
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] pic = null;
            if (type != null && type.startsWith("multipart/form-data")) {
                pic = part(body, type, "picData");
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            Map<String, Object> reply = call(path, params, pic, root);
            if (reply == null) {
                send(ex, 404, "text/plain", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                sendJson(ex, reply);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Map<String, Object> call(String path, Map<String, String> p, byte[] pic, String root) {
        switch (path) {
            case "/login": {
                StandInData.User user = data.authenticate(p.get("uname"), p.get("pwd"));
                if (user == null) return reply(1, "Wrong user name or password", null);
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, user);
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("FID", user.id);
                info.put("FToken", token);
                info.put("FState", 0);
                info.put("FSignName", "");
                info.put("FNickName", user.nickname());
                return reply(0, "Login succeeded", info);
            }
            case "/checkAppVersion": {
                String version = p.get("token");
                if (isEmpty(version)) return reply(1, "No app version given", null);
                return reply(0, "ok", versionInfo(root, version));
            }
            case "/listRoom": case "/setNickName": case "/setPwd": case "/feedback": case "/setFace": case "/getFace":
                break;
            default:
                return null;
        }
        StandInData.User user = p.get("token") == null ? null : tokens.get(p.get("token"));
        if (user == null) return reply(2, "Invalid token, please log in again", null);
        switch (path) {
            case "/listRoom": {
                List<Map<String, Object>> rooms = new ArrayList<>();
                for (StandInData.Room room : data.rooms()) {
                    int role = data.role(room, user);
                    if (role == 0) continue;
                    Map<String, Object> info = new LinkedHashMap<>();
                    info.put("name", room.name);
                    info.put("FID", room.id);
                    info.put("FName", room.name);
                    info.put("FUserRole", String.valueOf(role));
                    info.put("FCurUser", currentUsers.applyAsInt(room.id));
                    info.put("FAddress", data.conferenceAddress);
                    info.put("FMaxUser", room.capacity);
                    info.put("currentRoom", false);
                    rooms.add(info);
                }
                return reply(0, rooms.size() + " rooms", rooms);
            }
            case "/setNickName":
                if (isEmpty(p.get("nickName"))) return reply(1, "Nickname is empty", null);
                data.setNickname(user, p.get("nickName"));
                return reply(0, "Nickname changed", null);
            case "/setPwd":
                if (!user.name.equals(p.get("uname"))) return reply(1, "User name does not match the login", null);
                if (isEmpty(p.get("newPwd"))) return reply(1, "New password is empty", null);
                if (!data.changePassword(user, p.get("oldPwd"), p.get("newPwd"))) {
                    return reply(1, "Old password is wrong", null);
                }
                return reply(0, "Password changed", null);
            case "/feedback":
                if (isEmpty(p.get("content"))) return reply(1, "Feedback content is empty", null);
                feedbacks.add(new Feedback(user.id, p.get("contact"), p.get("content"), p.get("title")));
                return reply(0, "Thank you for your feedback", null);
            case "/setFace":
                if (pic == null || pic.length == 0) return reply(1, "No picData image uploaded", null);
                if (imageType(pic).equals("application/octet-stream")) {
                    return reply(1, "picData is not a PNG, JPEG, GIF, BMP or WebP image", null);
                }
                data.setFace(user, pic);
                return reply(0, "Avatar changed", null);
            default: { // "/getFace"
                byte[] face = user.face();
                List<Map<String, Object>> pics = new ArrayList<>();
                if (face != null) {
                    pics.add(Collections.<String, Object>singletonMap("FPicUrl",
                            root + "face/" + user.id + "?v=" + Integer.toHexString(Arrays.hashCode(face))));
                }
                return reply(0, pics.size() + " pictures", pics);
            }
        }
    }

    private Map<String, Object> versionInfo(String root, String clientVersion) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("FMinVersion", minVersion);
        info.put("FNewVersion", newVersion);
        info.put("FUpdateAddress", root + "doc/app-" + newVersion + ".apk");
        info.put("FUpdateLog", clientVersion == null ? "Version " + newVersion
                : compareVersions(clientVersion, newVersion) < 0
                ? "Version " + newVersion + " is available (installed: " + clientVersion + ")"
                : "Version " + clientVersion + " is up to date");
        info.put("FNewValue", newVersionCode);
        return info;
    }

    /** Serves docsDir/name, or else the first file whose name without its last extension is name. */
    private void sendDocument(HttpExchange ex, String name) throws IOException {
        name = URLDecoder.decode(name, "UTF-8");
        File file = null;
        if (!name.isEmpty() && !name.contains("/") && !name.contains("\\") && !name.startsWith(".")) {
            file = new File(docsDir, name);
            String[] names = docsDir.list();
            if (!file.isFile() && names != null) {
                Arrays.sort(names);
                for (String candidate : names) {
                    int dot = candidate.lastIndexOf('.');
                    if (dot > 0 && candidate.substring(0, dot).equals(name)) {
                        file = new File(docsDir, candidate);
                        break;
                    }
                }
            }
        }
        if (file == null || !file.isFile()) {
            send(ex, 404, "text/plain", ("No document " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, file.getName().endsWith(".pdf") ? "application/pdf" : "application/octet-stream",
                Files.readAllBytes(file.toPath()));
    }

    private static Map<String, Object> reply(int errcode, String message, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("errcode", errcode);
        reply.put("message", message);
        reply.put("data", data);
        return reply;
    }

    private void sendJson(HttpExchange ex, Map<String, Object> reply) throws IOException {
        System.out.println("web: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> "
                + (reply.containsKey("errcode") ? reply.get("errcode") : reply.get("error")) + " " + reply.get("message"));
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The body of the multipart part with the given name, or null. */
    static byte[] part(byte[] body, String contentType, String name) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!m.find()) return null;
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        Pattern disposition = Pattern.compile("(?is).*content-disposition:[^\r\n]*\\bname=\"" + Pattern.quote(name) + "\".*");
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int headStart = pos + delimiter.length + 2;
            int next = indexOf(body, delimiter, headStart);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            if (next < 0 || headEnd < 0) return null;
            if (headEnd < next && disposition.matcher(new String(body, headStart, headEnd - headStart,
                    StandardCharsets.UTF_8)).matches()) {
                return Arrays.copyOfRange(body, headEnd + 4, next - 2);
            }
            pos = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** The MIME type told by the image's first bytes, or application/octet-stream. */
    static String imageType(byte[] b) {
        String head = new String(b, 0, Math.min(b.length, 12), StandardCharsets.ISO_8859_1);
        if (head.startsWith("\u0089PNG")) return "image/png";
        if (head.startsWith("\u00ff\u00d8")) return "image/jpeg";
        if (head.startsWith("GIF8")) return "image/gif";
        if (head.startsWith("BM")) return "image/bmp";
        if (head.startsWith("RIFF") && head.length() == 12 && head.endsWith("WEBP")) return "image/webp";
        return "application/octet-stream";
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? parseInt(x[i]) : 0, i < y.length ? parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    /** The leading digits of s as a number, 0 if none. */
    private static int parseInt(String s) {
        String digits = s.replaceAll("\\D.*", "");
        return digits.isEmpty() || digits.length() > 9 ? 0 : Integer.parseInt(digits);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
