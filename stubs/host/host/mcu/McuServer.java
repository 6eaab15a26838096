/*
 * Stand-in for the conference (MCU) server, which can't be had. TLS on port 10001 with the key pair
 * of stubs/data/mcu-standin.p12 (the app trusts its certificate, src/main/assets/mcu_server.crt);
 * frames as in host.vtcp.VtcpFrame, spoken by the stand-in of the native vtcp library. Users and
 * rooms come from host.StandInData (web FID == MCU userId); documents from host.docs.DocStore (the
 * room's document store, filled by the upload stand-in; the web stand-in serves its files at /doc/).
 * Every request is decided from the request and the room's state; replies go to the caller, and
 * notifications to the room (at most 10 a second to each client, the pace the app takes them).
 * Media addresses handed out point at the media and FTP stand-ins on the conference address.
 */
package host.mcu;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import host.StandInData;
import host.docs.DocStore;
import host.vtcp.VtcpFrame;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

public class McuServer {

    public static final int PORT = 10001;
    public static final String KEYSTORE_PASSWORD = "standin";
    static final int LIVE_PORT = 10554, VIDEO_PORT = 10002, AUDIO_PORT = 10003, FTP_PORT = 10021;
    static final int DOC_PAGE = 20;
    static final long NOTIFY_GAP_MS = 100;
    /** MCU roles (beans/vtcp_common, UserListAdapter.setRoleType). */
    static final int TEACHER = 0, STUDENT = 1, ASSISTANT = 2, TERMINAL = 3, RECORDER = 4;

    static final Set<String> VIEW_OPS = new HashSet<>(Arrays.asList("CreateView", "OpenDocument", "ActiveView",
            "RemoveView", "ZoomPagePosInfo", "AddPaintingObject", "RemovePaintingObject", "ModifyPaintingObject"));
    static final String LOGIN = "::vtmcu_LoginException", PERMIT = "::vtmcu_PermitException",
            DOC_NOT_EXIST = "::vtmcu_DocNotExistException", VIEW_NOT_EXIST = "::vtmcu_ViewNotExistException",
            VIEW_EXIST = "::vtmcu_ViewExistException", RUNTIME = "::vtmcu_ServerRuntimeError",
            PAINT_NOT_EXIST = "::vtmcu_PaintingObjectNotExistException";

    private final StandInData data;
    private final File keystore;
    private final DocStore docs;
    private final int port;
    private final Gson gson = new Gson();
    private final Map<Integer, Room> rooms = new HashMap<>();
    /** Logged-in sessions by user id. */
    private final Map<Integer, Session> online = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    /** md5 given by CreateDoc, by document id. */
    private final Map<String, String> md5s = new HashMap<>();
    private int nextSsid = 1;
    private ServerSocket server;

    /** A refused request: the client turns exceptionName into its exception type. */
    static class Refusal extends Exception {
        final String name;

        Refusal(String name, String message) {
            super(message);
            this.name = name;
        }
    }

    static class View {
        String id, name;
        String docId;
        JsonObject position;
        final Map<String, JsonElement> paintings = new LinkedHashMap<>();
    }

    class Room {
        final StandInData.Room info;
        final List<Session> members = new ArrayList<>();
        int controlMode, locked;
        JsonElement wndInfo;
        int wndUserId;
        final Map<String, View> views = new LinkedHashMap<>();
        String activeView;
        /** Video broadcasts as {userId, ssid}. */
        final List<int[]> broadcasts = new ArrayList<>();

        Room(StandInData.Room info) {
            this.info = info;
        }
    }

    /** One client connection; after login it is a user, after room login a room member. */
    class Session {
        final Socket socket;
        final OutputStream out;
        final BlockingQueue<byte[]> notifies = new LinkedBlockingQueue<>();
        StandInData.User user;
        int accessType;
        String userOs = "";
        Room room;
        int role, speekState, controlState, audioSsid;
        boolean stateSent;
        final List<Integer> videoSsids = new ArrayList<>();

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        void write(byte[] frame) throws IOException {
            synchronized (out) {
                out.write(frame);
                out.flush();
            }
        }

        void push(JsonObject message) {
            notifies.add(new VtcpFrame(VtcpFrame.NOTIFY, 0, message.toString()).encode());
        }

        /** Closes the connection after what is queued for it has been sent. */
        void close() {
            notifies.add(new byte[0]);
        }

        void writeNotifications() {
            try {
                while (true) {
                    byte[] frame = notifies.take();
                    if (frame.length == 0) break;
                    write(frame);
                    Thread.sleep(NOTIFY_GAP_MS);
                }
            } catch (IOException | InterruptedException e) {
                // connection gone
            }
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    public McuServer(StandInData data, File keystore, DocStore docs, int port) {
        this.data = data;
        this.keystore = keystore;
        this.docs = docs;
        this.port = port;
    }

    public void start() throws IOException, GeneralSecurityException {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        server = context.getServerSocketFactory().createServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress("0.0.0.0", port));
        ((SSLServerSocket) server).setNeedClientAuth(false);
        thread("mcu accept", this::acceptLoop);
    }

    public void stop() throws IOException {
        server.close();
        synchronized (this) {
            for (Session s : new ArrayList<>(online.values())) s.close();
        }
    }

    /** Number of users now in the room (the web API's FCurUser). */
    public synchronized int currentUsers(int roomId) {
        Room room = rooms.get(roomId);
        return room == null ? 0 : room.members.size();
    }

    private static void thread(String name, Runnable body) {
        Thread t = new Thread(body, name);
        t.setDaemon(true);
        t.start();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                thread("mcu client " + socket.getRemoteSocketAddress(), () -> serve(socket));
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void serve(Socket socket) {
        Session s;
        try {
            ((SSLSocket) socket).startHandshake();
            s = new Session(socket);
            // connect verification, looked for by ConnectManager.srvNotify
            s.write(new VtcpFrame(VtcpFrame.NOTIFY, 0, "{ \"MessageType\" : 3 }").encode());
        } catch (IOException e) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // nothing to close
            }
            return;
        }
        thread("mcu notify " + socket.getRemoteSocketAddress(), s::writeNotifications);
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            while (true) {
                VtcpFrame frame = VtcpFrame.read(in);
                if (frame.kind != VtcpFrame.REQUEST) continue; // heartbeats keep nothing
                JsonObject request = new JsonParser().parse(frame.json).getAsJsonObject();
                VtcpFrame reply;
                try {
                    JsonObject result;
                    synchronized (this) {
                        try {
                            result = handle(s, request.get("operation").getAsString(), request);
                        } catch (RuntimeException e) { // malformed arguments
                            throw new Refusal(RUNTIME, String.valueOf(e.getMessage()));
                        }
                    }
                    reply = result == null ? null : new VtcpFrame(VtcpFrame.RESPONSE, frame.requestId, result.toString());
                } catch (Refusal r) {
                    JsonObject e = new JsonObject();
                    e.addProperty("State", 1);
                    e.addProperty("errorCode", 1);
                    e.addProperty("exceptionName", r.name);
                    e.addProperty("errorMessage", r.getMessage());
                    reply = new VtcpFrame(VtcpFrame.EXCEPTION, frame.requestId, e.toString());
                }
                if (reply != null) s.write(reply.encode());
            }
        } catch (IOException | RuntimeException e) {
            // end of stream or a broken frame: the client is gone
        }
        synchronized (this) {
            logout(s);
        }
        s.close();
    }

    private JsonObject handle(Session s, String op, JsonObject a) throws Refusal {
        switch (op) {
            case "LoginwithuserName":
                return login(s, a);
            case "LoginRoomwithtoken":
                return loginRoom(s, a);
            case "UserLogout":
                logout(s);
                return null;
        }
        Room room = s.room;
        if (room == null) throw new Refusal(PERMIT, "未进入教室");
        JsonObject n;
        switch (op) {
            case "ReportAudioDeviceInfo":
                if (!s.stateSent) sendRoomState(s);
                s.stateSent = true;
                return null;
            case "AddVideoDevwithCount": {
                JsonArray ssids = new JsonArray();
                for (int i = 0; i < num(a, "count"); i++) {
                    s.videoSsids.add(nextSsid);
                    ssids.add(nextSsid++);
                }
                n = notice("NotifyAddVideoDev", s.user.id);
                n.add("ssids", ssids);
                toOthers(room, s, n);
                JsonObject r = ok(s);
                r.add("ssids", ssids);
                return r;
            }
            case "RequestSpeek":
                setSpeek(s, isManager(s) || room.controlMode == 0 ? 2 : 1);
                return ok(s);
            case "CancelSpeek":
                setSpeek(s, 0);
                return ok(s);
            case "AwardsUserSpeekwithuserId":
                requireManager(s);
                setSpeek(member(room, num(a, "userId")), 2);
                return ok(s);
            case "CancelUserSpeekwithuserId":
                requireManager(s);
                setSpeek(member(room, num(a, "userId")), 0);
                return ok(s);
            case "RequestControl":
                giveControl(s);
                return ok(s);
            case "CancelControl":
                setControl(s, 0);
                return ok(s);
            case "AwardsUserControlwithuserId":
                requireManager(s);
                giveControl(member(room, num(a, "userId")));
                return ok(s);
            case "CancelUserControlwithuserId":
                requireManager(s);
                setControl(member(room, num(a, "userId")), 0);
                return ok(s);
            case "SetRoomModewithmode":
                requirePresenter(s);
                room.controlMode = num(a, "mode");
                n = notice("NotifyRoomMode", s.user.id);
                n.addProperty("mode", room.controlMode);
                toAll(room, n);
                return ok(s);
            case "LockRoomwithlocked":
                requireManager(s);
                room.locked = num(a, "locked");
                n = notice("NotifyLockRoom", s.user.id);
                n.addProperty("looked", room.locked);
                toAll(room, n);
                return ok(s);
            case "SendChatMessagewithsender":
                chat(s, a);
                return null;
            case "IssuedNoticewithbulletinInfo":
                requireManager(s);
                n = notice("NotifyBulletin", s.user.id);
                n.add("bulletinInfo", json(a, "bulletinInfo"));
                toAll(room, n);
                return ok(s);
            case "CancelNotice":
                requireManager(s);
                toAll(room, notice("NotifyCancelBulletin", s.user.id));
                return ok(s);
            case "SendWndChangeInfowithwndInfo":
                if (s.controlState != 2) throw new Refusal(PERMIT, "您没有主控权");
                room.wndInfo = json(a, "wndInfo");
                room.wndUserId = s.user.id;
                n = notice("NotifyWndChangeInfo", s.user.id);
                n.add("wndInfo", room.wndInfo);
                toOthers(room, s, n);
                return ok(s);
            case "BroadcastUserVideowithuserId":
            case "CancelBroadcastUserVideowithuserId":
                broadcast(s, a, op.startsWith("Broadcast"));
                return ok(s);
            case "QueryDocList":
                return queryDocList(s, a);
            case "CreateDoc": // (docId, parentId, name, type, file extension, md5) of an uploaded document
                document(str(a, "docId"));
                md5s.put(str(a, "docId"), str(a, "md5"));
                return ok(s);
        }
        // views of documents and their painting, shared by the presenter
        if (!VIEW_OPS.contains(op)) throw new Refusal(RUNTIME, "不支持的操作 " + op);
        requirePresenter(s);
        switch (op) {
            case "CreateView": {
                if (room.views.containsKey(str(a, "viewId"))) throw new Refusal(VIEW_EXIST, "视图已存在");
                View v = new View();
                v.id = str(a, "viewId");
                v.name = str(a, "name");
                room.views.put(v.id, v);
                toOthers(room, s, viewCreated(v));
                return ok(s);
            }
            case "OpenDocument": {
                View v = view(room, str(a, "viewId"));
                v.docId = document(str(a, "docId")).id;
                toOthers(room, s, documentOpened(v));
                JsonObject r = ok(s);
                r.add("docDetail", docDetail(v.docId));
                return r;
            }
            case "ActiveView":
                room.activeView = view(room, str(a, "viewId")).id;
                toOthers(room, s, viewActivated(room.activeView));
                return ok(s);
            case "RemoveView": {
                JsonArray ids = json(a, "viewIds").getAsJsonArray();
                for (JsonElement id : ids) {
                    room.views.remove(id.getAsString());
                    if (id.getAsString().equals(room.activeView)) room.activeView = null;
                }
                n = notice("SrvReqRemoveView", s.user.id);
                n.add("objs", ids);
                toOthers(room, s, n);
                return ok(s);
            }
            case "ZoomPagePosInfo": {
                View v = view(room, str(a, "viewId"));
                v.position = notice("SrvReqZoomPagePosInfo", s.user.id);
                v.position.addProperty("id", v.id);
                for (String key : new String[] {"bookMarkIndex", "rotate", "zoom", "page", "x", "y"}) {
                    v.position.add(key, a.get(key));
                }
                toOthers(room, s, v.position);
                return ok(s);
            }
            case "AddPaintingObject": {
                View v = view(room, str(a, "viewId"));
                JsonArray objs = json(a, "objs").getAsJsonArray();
                for (JsonElement obj : objs) {
                    v.paintings.put(obj.getAsJsonObject().get("id").getAsString(), obj);
                }
                toOthers(room, s, paintingsAdded(v, str(a, "docId"), objs));
                return ok(s);
            }
            case "RemovePaintingObject": {
                View v = view(room, str(a, "viewId"));
                JsonArray ids = json(a, "objIds").getAsJsonArray();
                int removed = 0;
                for (JsonElement id : ids) {
                    if (v.paintings.remove(id.getAsString()) != null) removed++;
                }
                if (ids.size() > 0 && removed == 0) throw new Refusal(PAINT_NOT_EXIST, "标注不存在");
                n = notice("SrvReqRemovePaintingObject", s.user.id);
                n.addProperty("viewId", v.id);
                n.addProperty("docId", str(a, "docId"));
                n.add("objIds", ids);
                toOthers(room, s, n);
                return ok(s);
            }
            case "ModifyPaintingObject": {
                View v = view(room, str(a, "viewId"));
                JsonObject obj = json(a, "obj").getAsJsonObject();
                String id = obj.get("id").getAsString();
                if (!v.paintings.containsKey(id)) throw new Refusal(PAINT_NOT_EXIST, "标注不存在");
                v.paintings.put(id, obj);
                return ok(s);
            }
        }
        throw new Refusal(RUNTIME, "不支持的操作 " + op);
    }

    // ---- login, room login, logout, kick ----

    private JsonObject login(Session s, JsonObject a) throws Refusal {
        StandInData.User user = data.authenticate(str(a, "userName"), str(a, "password"));
        if (user == null) throw new Refusal(LOGIN, "用户名或密码错误");
        if (s.user != null && s.user != user) logout(s);
        Session old = online.get(user.id);
        if (old != null && old != s) {
            JsonObject n = notice("NotifyUserKicked", user.id);
            n.addProperty("reason", "您的账号已在其他地方登录");
            old.push(n);
            logout(old);
            old.close();
        }
        s.user = user;
        s.accessType = num(a, "accessType");
        s.userOs = str(a, "deviceInfo");
        online.put(user.id, s);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.id);
        JsonObject r = ok(s);
        r.addProperty("token", token);
        r.addProperty("tokenBase64", Base64.getEncoder().encodeToString(token.getBytes(StandardCharsets.UTF_8)));
        return r;
    }

    private JsonObject loginRoom(Session s, JsonObject a) throws Refusal {
        Integer userId = tokens.get(str(a, "token"));
        if (userId == null || s.user == null || s.user.id != userId) throw new Refusal(LOGIN, "登录已失效，请重新登录");
        StandInData.Room info = data.room(num(a, "roomId"));
        if (info == null) throw new Refusal(LOGIN, "教室不存在");
        int webRole = data.role(info, s.user);
        if (webRole == 0) throw new Refusal(LOGIN, "您不是该教室的成员");
        Room room = rooms.get(info.id);
        if (room == null) {
            room = new Room(info);
            rooms.put(info.id, room);
        }
        if (s.room != null) leaveRoom(s);
        int role = mcuRole(webRole);
        if (room.locked == 1 && role != TEACHER && role != ASSISTANT) throw new Refusal(LOGIN, "教室已锁定");
        if (room.members.size() >= info.capacity) throw new Refusal(LOGIN, "教室人数已满");
        s.room = room;
        s.role = role;
        s.speekState = 0;
        s.controlState = 0;
        s.stateSent = false;
        s.videoSsids.clear();
        s.audioSsid = nextSsid++;
        room.members.add(s);

        JsonObject n = notice("NotifyUserLogin", s.user.id);
        n.addProperty("nickName", s.user.nickname());
        n.addProperty("accessType", s.accessType);
        n.addProperty("userRole", s.role);
        n.addProperty("audioSsid", s.audioSsid);
        toOthers(room, s, n);

        JsonObject roomInfo = new JsonObject();
        roomInfo.addProperty("roomId", info.id);
        roomInfo.addProperty("roomName", info.name);
        roomInfo.addProperty("controlMode", room.controlMode);
        roomInfo.addProperty("locked", room.locked);
        roomInfo.addProperty("allowSendFileToAnyone", 0);
        roomInfo.add("liveAddress", address(LIVE_PORT));
        roomInfo.add("ftpServerAddress", address(FTP_PORT));
        roomInfo.add("audioServerAddress", address(AUDIO_PORT));
        roomInfo.add("videoServerAddress", address(VIDEO_PORT));
        JsonArray users = new JsonArray();
        for (Session m : room.members) {
            JsonObject u = new JsonObject();
            u.addProperty("id", m.user.id);
            u.addProperty("nickName", m.user.nickname());
            u.addProperty("accessType", m.accessType);
            u.addProperty("role", m.role);
            u.addProperty("speekState", m.speekState);
            u.addProperty("controlState", m.controlState);
            u.addProperty("userOs", m.userOs);
            u.add("Videossids", gson.toJsonTree(m.videoSsids));
            JsonArray audio = new JsonArray();
            audio.add(m.audioSsid);
            u.add("Audiossids", audio);
            users.add(u);
        }
        JsonObject r = ok(s);
        r.add("roomInfo", roomInfo);
        r.add("userArray", users);
        return r;
    }

    /** Leaves the room and ends the login (UserLogout, end of connection, kick). */
    private void logout(Session s) {
        leaveRoom(s);
        if (s.user != null && online.get(s.user.id) == s) online.remove(s.user.id);
        s.user = null;
    }

    private void leaveRoom(Session s) {
        Room room = s.room;
        if (room == null) return;
        room.members.remove(s);
        for (Iterator<int[]> it = room.broadcasts.iterator(); it.hasNext(); ) {
            if (it.next()[0] == s.user.id) it.remove();
        }
        s.room = null;
        toAll(room, notice("NotifyUserQuit", s.user.id));
    }

    /** What a member joining late needs to see: views, documents, painting, layout, video broadcasts. */
    private void sendRoomState(Session s) {
        Room room = s.room;
        for (View v : room.views.values()) {
            s.push(viewCreated(v));
            if (v.docId != null) s.push(documentOpened(v));
            if (v.position != null) s.push(v.position);
            if (!v.paintings.isEmpty()) {
                JsonArray objs = new JsonArray();
                for (JsonElement obj : v.paintings.values()) objs.add(obj);
                s.push(paintingsAdded(v, v.docId == null ? "" : v.docId, objs));
            }
        }
        if (room.activeView != null) s.push(viewActivated(room.activeView));
        if (room.wndInfo != null) {
            JsonObject n = notice("NotifyWndChangeInfo", room.wndUserId);
            n.add("wndInfo", room.wndInfo);
            s.push(n);
        }
        for (int[] b : room.broadcasts) {
            if (b[0] != s.user.id) s.push(videoNotice("NotifyStartRecvVideo", b[0], b[1], 1));
        }
    }

    // ---- speak, control, chat, video ----

    private void setSpeek(Session m, int state) {
        m.speekState = state;
        JsonObject n = notice("NotifyUserSpeekState", m.user.id);
        n.addProperty("speekState", state);
        toAll(m.room, n);
    }

    private void giveControl(Session m) {
        for (Session other : m.room.members) {
            if (other != m && other.controlState == 2) setControl(other, 0);
        }
        setControl(m, 2);
    }

    private void setControl(Session m, int state) {
        m.controlState = state;
        JsonObject n = notice("NotifyUserControlState", m.user.id);
        n.addProperty("controlState", state);
        toAll(m.room, n);
    }

    private void chat(Session s, JsonObject a) {
        JsonObject n = notice("NotifyChatMessage", s.user.id);
        n.addProperty("type", 0);
        n.addProperty("name", s.user.nickname());
        n.addProperty("text", str(a, "text"));
        n.addProperty("time", new SimpleDateFormat("HH:mm:ss").format(new Date()));
        Set<Integer> receivers = new HashSet<>();
        for (JsonElement id : json(a, "receivers").getAsJsonArray()) receivers.add(id.getAsInt());
        for (Session m : s.room.members) {
            if (receivers.contains(m.user.id)) m.push(n);
        }
    }

    private void broadcast(Session s, JsonObject a, boolean start) throws Refusal {
        int userId = num(a, "userId");
        int ssid = num(a, "ssid");
        if (userId != s.user.id) requireManager(s);
        Session target = member(s.room, userId);
        if (!target.videoSsids.contains(ssid)) throw new Refusal(RUNTIME, "视频设备不存在");
        int[] found = null;
        for (int[] b : s.room.broadcasts) {
            if (b[0] == userId && b[1] == ssid) found = b;
        }
        if (start == (found != null)) return; // already so
        if (start) {
            s.room.broadcasts.add(new int[] {userId, ssid});
            JsonObject n = videoNotice("NotifyStartSendVideo", userId, ssid, -1);
            n.add("videoServerAddress", address(VIDEO_PORT));
            target.push(n);
        } else {
            s.room.broadcasts.remove(found);
            target.push(videoNotice("NotifyStopSendVideo", userId, ssid, -1));
        }
        toOthers(s.room, target, videoNotice(start ? "NotifyStartRecvVideo" : "NotifyStopRecvVideo", userId, ssid,
                start ? 1 : 0));
    }

    // ---- documents ----

    private JsonObject queryDocList(Session s, JsonObject a) {
        List<DocStore.Doc> children = docs.list(str(a, "parentId"));
        int offset = Math.max(0, num(a, "offset"));
        JsonObject r = ok(s);
        r.addProperty("total", children.size());
        r.add("docList", gson.toJsonTree(
                children.subList(Math.min(offset, children.size()), Math.min(offset + DOC_PAGE, children.size()))));
        return r;
    }

    private DocStore.Doc document(String id) throws Refusal {
        DocStore.Doc doc = docs.doc(id);
        if (doc == null || doc.type != 1) throw new Refusal(DOC_NOT_EXIST, "文档不存在");
        return doc;
    }

    /** url minus its last extension is what the app downloads (from the web stand-in's /doc/). */
    private JsonObject docDetail(String docId) {
        JsonObject d = new JsonObject();
        d.addProperty("id", docId);
        d.addProperty("name", docs.doc(docId).name);
        d.addProperty("type", 1);
        d.addProperty("md5", md5s.containsKey(docId) ? md5s.get(docId) : "");
        d.addProperty("url", docs.urlFor(docId, data.conferenceAddress));
        return d;
    }

    private View view(Room room, String id) throws Refusal {
        View v = room.views.get(id);
        if (v == null) throw new Refusal(VIEW_NOT_EXIST, "视图不存在");
        return v;
    }

    private JsonObject viewCreated(View v) {
        JsonObject n = notice("SrvReqCreateView", 0);
        n.addProperty("id", v.id);
        n.addProperty("name", v.name);
        return n;
    }

    private JsonObject documentOpened(View v) {
        JsonObject n = notice("SrvReqOpenDocument", 0);
        n.addProperty("viewId", v.id);
        n.add("docDetail", docDetail(v.docId));
        return n;
    }

    private JsonObject viewActivated(String viewId) {
        JsonObject n = notice("SrvReqActiveView", 0);
        n.addProperty("id", viewId);
        return n;
    }

    private JsonObject paintingsAdded(View v, String docId, JsonArray objs) {
        JsonObject n = notice("SrvReqAddPaintingObject", 0);
        n.addProperty("viewId", v.id);
        n.addProperty("docId", docId);
        n.add("objs", objs);
        return n;
    }

    // ---- helpers ----

    private static int mcuRole(int webRole) {
        switch (webRole) {
            case 3: return TEACHER;
            case 4: return TERMINAL;
            case 5: return ASSISTANT;
            case 6: return RECORDER;
            default: return STUDENT; // 1 visitor, 2 student
        }
    }

    private static boolean isManager(Session s) {
        return s.role == TEACHER || s.role == ASSISTANT;
    }

    private static void requireManager(Session s) throws Refusal {
        if (!isManager(s)) throw new Refusal(PERMIT, "只有老师和助教可以操作");
    }

    /** Teacher, assistant, or whoever holds control. */
    private static void requirePresenter(Session s) throws Refusal {
        if (!isManager(s) && s.controlState != 2) throw new Refusal(PERMIT, "您没有主控权");
    }

    private static Session member(Room room, int userId) throws Refusal {
        for (Session m : room.members) {
            if (m.user.id == userId) return m;
        }
        throw new Refusal(RUNTIME, "用户不在教室中");
    }

    private JsonObject address(int port) {
        JsonObject o = new JsonObject();
        o.addProperty("ip", data.conferenceAddress);
        o.addProperty("port", port);
        return o;
    }

    private static JsonObject ok(Session s) {
        JsonObject r = new JsonObject();
        r.addProperty("State", 0);
        r.addProperty("userId", s.user == null ? 0 : s.user.id);
        return r;
    }

    private static JsonObject notice(String operation, int userId) {
        JsonObject n = new JsonObject();
        n.addProperty("operation", operation);
        n.addProperty("userId", userId);
        return n;
    }

    private static JsonObject videoNotice(String operation, int userId, int ssid, int broadCast) {
        JsonObject n = notice(operation, userId);
        n.addProperty("ssid", ssid);
        if (broadCast >= 0) n.addProperty("broadCast", broadCast);
        return n;
    }

    private static void toAll(Room room, JsonObject n) {
        for (Session m : room.members) m.push(n);
    }

    private static void toOthers(Room room, Session except, JsonObject n) {
        for (Session m : room.members) {
            if (m != except) m.push(n);
        }
    }

    private static String str(JsonObject a, String key) {
        JsonElement e = a.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject a, String key) {
        JsonElement e = a.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    /** An argument that carries JSON text. */
    private static JsonElement json(JsonObject a, String key) {
        return new JsonParser().parse(str(a, key));
    }
}
