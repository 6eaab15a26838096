/*
 * Stand-in for the native "vtcp" protocol library (libvtcp.so), which can't be had: a Robolectric
 * shadow of com.valteza.vtcpprotocol.vtcp (registered in src/test/resources/robolectric.properties),
 * for the natives the app calls.
 * Each request native encodes {"operation", arguments by their real meaning} with its requestId into
 * one VtcpFrame and hands it to vtcp.srvSendData before returning, never answering inside the call.
 * vtcpDecode reassembles frames across reads and calls srvResp / srvException / srvNotify for each.
 * The heartbeat native sends its frame itself (the app drops the returned bytes), at most every 5 s.
 * vtcpCode and vtcpInit call nothing back (they run inside the ConnectManager constructor).
 */
package host.vtcp;

import com.google.gson.JsonObject;
import com.valteza.vtcpprotocol.vtcp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

/**
 * decoder and decodeThread are guarded by the decoder monitor. callers links each requestId to the
 * thread that sent it, so vtcpDecode holds back a response or exception until that thread is
 * waiting or has ended, or until 2 s pass. A notification containing "MessageType" is held up to 1
 * s until some timed-waiting thread is inside ConnectManager.connect. Each request native builds
 * its JSON from name-value pairs, adding Numbers as JSON numbers and casting any other value to
 * String, and returns 0; vtcpDecode returns null.
 */
@Implements(vtcp.class)
public class ShadowVtcp {
    private static final long HEARTBEAT_MS = 5000;
    private static final VtcpFrame.Decoder decoder = new VtcpFrame.Decoder();
    /** Threads that sent a request and will wait for its answer, by requestId. */
    private static final Map<Integer, Thread> callers = new ConcurrentHashMap<>();
    private static Thread decodeThread;
    private static long lastHeartbeat;

    @Implementation
    protected static byte[] vtcpCode(String data) {
        return new VtcpFrame(VtcpFrame.REQUEST, 0, data).encode();
    }

    @Implementation
    protected static int vtcpInit(int type) {
        synchronized (decoder) {
            decoder.reset();
        }
        return 0;
    }

    @Implementation
    protected static byte[] vtcpCreateHeartPacket() {
        // SystemClock.sleep in HeartBeat does not wait under Robolectric, so the pace is kept here.
        long wait = lastHeartbeat + HEARTBEAT_MS - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt(); // heartbeat stopped
                return null;
            }
        }
        lastHeartbeat = System.currentTimeMillis();
        byte[] frame = new VtcpFrame(VtcpFrame.HEARTBEAT, 0, "{}").encode();
        vtcp.srvSendData(0, frame);
        return frame;
    }

    @Implementation
    protected static String vtcpDecode(byte[] data) {
        synchronized (decoder) {
            if (decodeThread != Thread.currentThread()) {
                // Each connection has its own Receiver thread: bytes left by an old one are dropped.
                decodeThread = Thread.currentThread();
                decoder.reset();
            }
            for (VtcpFrame frame : decoder.feed(data)) {
                if (frame.kind == VtcpFrame.RESPONSE || frame.kind == VtcpFrame.EXCEPTION) {
                    awaitCaller(frame.requestId);
                    if (frame.kind == VtcpFrame.RESPONSE) {
                        vtcp.srvResp(frame.requestId, frame.json);
                    } else {
                        vtcp.srvException(frame.requestId, frame.json);
                    }
                } else if (frame.kind == VtcpFrame.NOTIFY) {
                    if (frame.json.contains("\"MessageType\"")) {
                        awaitConnectingThread();
                    }
                    vtcp.srvNotify(0, frame.json);
                }
            }
        }
        return null;
    }

    /**
     * VtcpCall waits for its answer only after the request native returns, and an answer given
     * before that wait is lost; so an answer is handed over once its caller is waiting (at most 2 s).
     */
    private static void awaitCaller(int requestId) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(2);
        while (System.nanoTime() < end) {
            Thread caller = callers.get(requestId);
            if (caller != null) {
                Thread.State state = caller.getState();
                if (state == Thread.State.WAITING || state == Thread.State.TIMED_WAITING
                        || state == Thread.State.TERMINATED) {
                    break;
                }
            }
            LockSupport.parkNanos(100_000);
        }
        callers.remove(requestId);
    }

    /** Same for the connect verification: ConnectManager.connect waits for it after starting the Receiver. */
    private static void awaitConnectingThread() {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(1);
        while (System.nanoTime() < end) {
            for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                if (e.getKey().getState() != Thread.State.TIMED_WAITING) continue;
                for (StackTraceElement el : e.getValue()) {
                    if (el.getClassName().equals("com.valteza.connect.ConnectManager")
                            && el.getMethodName().equals("connect")) {
                        return;
                    }
                }
            }
            LockSupport.parkNanos(1_000_000);
        }
    }

    /** Encodes one request: names and values alternate in args. */
    private static int send(int requestId, String operation, Object... args) {
        JsonObject request = new JsonObject();
        request.addProperty("operation", operation);
        for (int i = 0; i < args.length; i += 2) {
            Object value = args[i + 1];
            if (value instanceof Number) {
                request.addProperty((String) args[i], (Number) value);
            } else {
                request.addProperty((String) args[i], (String) value);
            }
        }
        vtcp.srvSendData(0, new VtcpFrame(VtcpFrame.REQUEST, requestId, request.toString()).encode());
        callers.put(requestId, Thread.currentThread());
        return 0;
    }

    @Implementation
    protected static int ActiveView(int requestId, String viewId) {
        return send(requestId, "ActiveView", "viewId", viewId);
    }

    @Implementation
    protected static int AddPaintingObject(int requestId, String viewId, String pageId, String object) {
        return send(requestId, "AddPaintingObject", "viewId", viewId, "docId", pageId, "objs", object);
    }

    @Implementation
    protected static int AddVideoDevwithCount(int requestId, int count) {
        return send(requestId, "AddVideoDevwithCount", "count", count);
    }

    @Implementation
    protected static int AwardsUserControlwithuserId(int requestId, int userId) {
        return send(requestId, "AwardsUserControlwithuserId", "userId", userId);
    }

    @Implementation
    protected static int AwardsUserSpeekwithuserId(int requestId, int userId) {
        return send(requestId, "AwardsUserSpeekwithuserId", "userId", userId);
    }

    @Implementation
    protected static int BroadcastUserVideowithuserId(int requestId, int userId, long deviceId) {
        return send(requestId, "BroadcastUserVideowithuserId", "userId", userId, "ssid", deviceId);
    }

    @Implementation
    protected static int CancelBroadcastUserVideowithuserId(int requestId, int userId, long deviceId) {
        return send(requestId, "CancelBroadcastUserVideowithuserId", "userId", userId, "ssid", deviceId);
    }

    @Implementation
    protected static int CancelControl(int requestId) {
        return send(requestId, "CancelControl");
    }

    @Implementation
    protected static int CancelNotice(int requestId) {
        return send(requestId, "CancelNotice");
    }

    @Implementation
    protected static int CancelSpeek(int requestId) {
        return send(requestId, "CancelSpeek");
    }

    @Implementation
    protected static int CancelUserControlwithuserId(int requestId, int userId) {
        return send(requestId, "CancelUserControlwithuserId", "userId", userId);
    }

    @Implementation
    protected static int CancelUserSpeekwithuserId(int requestId, int userId) {
        return send(requestId, "CancelUserSpeekwithuserId", "userId", userId);
    }

    @Implementation
    protected static int CreateDoc(int requestId, String docId, String parentId, String name, int docType, String url, String extra) {
        return send(requestId, "CreateDoc", "docId", docId, "parentId", parentId, "name", name, "type", docType,
                "ext", url, "md5", extra);
    }

    @Implementation
    protected static int CreateView(int requestId, String viewId, int viewType, String info) {
        return send(requestId, "CreateView", "viewId", viewId, "viewType", viewType, "name", info);
    }

    @Implementation
    protected static int DeleteDoc(int requestId, String docId) {
        return send(requestId, "DeleteDoc", "docIds", docId);
    }

    @Implementation
    protected static int IssuedNoticewithbulletinInfo(int requestId, String bulletinInfo) {
        return send(requestId, "IssuedNoticewithbulletinInfo", "bulletinInfo", bulletinInfo);
    }

    @Implementation
    protected static int LockRoomwithlocked(int requestId, int locked) {
        return send(requestId, "LockRoomwithlocked", "locked", locked);
    }

    @Implementation
    protected static int LoginRoomwithtoken(int requestId, String token, int mode) {
        return send(requestId, "LoginRoomwithtoken", "token", token, "roomId", mode);
    }

    @Implementation
    protected static int LoginwithuserName(int requestId, String userName, String password, int userType, String deviceInfo, String extra) {
        return send(requestId, "LoginwithuserName", "userName", userName, "password", password, "accessType", userType,
                "deviceInfo", deviceInfo, "clientVer", extra);
    }

    @Implementation
    protected static int ModifyPaintingObject(int requestId, String viewId, String pageId, String object) {
        return send(requestId, "ModifyPaintingObject", "viewId", viewId, "docId", pageId, "obj", object);
    }

    @Implementation
    protected static int OpenDocument(int requestId, String docId, String info) {
        return send(requestId, "OpenDocument", "viewId", docId, "docId", info);
    }

    @Implementation
    protected static int QueryDocList(int requestId, String parentId, int docType) {
        return send(requestId, "QueryDocList", "parentId", parentId, "offset", docType);
    }

    @Implementation
    protected static int RemovePaintingObject(int requestId, String viewId, String pageId, String object) {
        return send(requestId, "RemovePaintingObject", "viewId", viewId, "docId", pageId, "objIds", object);
    }

    @Implementation
    protected static int RemoveView(int requestId, String viewId) {
        return send(requestId, "RemoveView", "viewIds", viewId);
    }

    @Implementation
    protected static int ReportAudioDeviceInfo(int requestId, String deviceInfo) {
        return send(requestId, "ReportAudioDeviceInfo", "audioDeviceInfo", deviceInfo);
    }

    @Implementation
    protected static int RequestControl(int requestId) {
        return send(requestId, "RequestControl");
    }

    @Implementation
    protected static int RequestSpeek(int requestId) {
        return send(requestId, "RequestSpeek");
    }

    @Implementation
    protected static int SendChatMessagewithsender(int requestId, int sender, String senderName, int type, String receivers, String message) {
        // the app passes (senderId, receivers JSON, colour, text, font JSON) in these slots
        return send(requestId, "SendChatMessagewithsender", "sender", sender, "receivers", senderName, "color", type,
                "text", receivers, "font", message);
    }

    @Implementation
    protected static int SendWndChangeInfowithwndInfo(int requestId, String wndInfo) {
        return send(requestId, "SendWndChangeInfowithwndInfo", "wndInfo", wndInfo);
    }

    @Implementation
    protected static int SetRoomModewithmode(int requestId, int mode) {
        return send(requestId, "SetRoomModewithmode", "mode", mode);
    }

    @Implementation
    protected static int UserLogout(int requestId) {
        return send(requestId, "UserLogout");
    }

    @Implementation
    protected static int ZoomPagePosInfo(int requestId, String viewId, long page, long x, long y, long width, long height, long zoom) {
        // the app passes (viewId, bookMarkIndex, rotate, zoom, page, x, y) in these slots
        return send(requestId, "ZoomPagePosInfo", "viewId", viewId, "bookMarkIndex", page, "rotate", x, "zoom", y,
                "page", width, "x", height, "y", zoom);
    }
}
