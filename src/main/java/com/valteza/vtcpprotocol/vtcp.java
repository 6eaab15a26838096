/*
 * Static bridge to the "vtcp" native protocol library. Native methods encode, decode, connect,
 * initialise and send protocol requests, each request taking a requestId first and returning an
 * int. The static srv methods pass traffic back into the app. Responses and exceptions go to
 * VtcpQCallManager, notifications go to ConnectManager, and outgoing byte buffers go to
 * ConnectManager's sender. No instance state is used, so every caller shares the same native
 * session and the same two singletons.
 */
package com.valteza.vtcpprotocol;

import com.valteza.connect.ConnectManager;
import com.valteza.vtcp.VtcpQCallManager;

public class vtcp {
    /**
     * Document kind codes 0 to 4, kept as plain ints like the int docType parameters of CreateDoc
     * and QueryDocList.
     */
    public static final int DocType_Audio = 3;
    public static final int DocType_Classify = 0;
    public static final int DocType_Document = 1;
    public static final int DocType_Url = 4;
    public static final int DocType_Video = 2;
    /**
     * View kind codes 0 to 3, which match the int viewType parameter of CreateView. The spelling
     * ViewType_Docment is part of the public name.
     */
    public static final int ViewType_Docment = 0;
    public static final int ViewType_audio = 2;
    public static final int ViewType_video = 1;
    public static final int ViewType_web = 3;
    private static String lastNotify;
    private static long lastResponeTime;

    /**
     * Connection state changes are accepted and then ignored, so nothing in Java reacts to them.
     */
    public static void srvConnectState(int n) {}

    /**
     * Exceptions go to the same onResponse as normal responses. The receiver can tell them apart
     * only by code and data, not by the path they took.
     */
    public static void srvException(int code, String data) {
        VtcpQCallManager.getInstance().onResponse(code, data);
    }

    public static void srvResp(int code, String data) {
        VtcpQCallManager.getInstance().onResponse(code, data);
    }

    /**
     * Notifications go to ConnectManager instead of the request call manager, so they bypass any
     * per-request handling.
     */
    public static void srvNotify(int type, String data) {
        ConnectManager.getInstance().srvNotify(type, data);
    }

    /**
     * A null buffer is dropped without a message. Otherwise the whole array is sent, with
     * buf.length as the count.
     */
    public static void srvSendData(int type, byte[] buf) {
        if (buf != null) {
            ConnectManager.getInstance().getSender().sendData(buf, buf.length);
        }
    }

    /**
     * vtcpCode turns a String into a native-encoded byte array, and vtcpDecode reverses it.
     */
    public static native byte[] vtcpCode(String data);

    /**
     * Opens the native connection to host and port and returns an int status from native code.
     */
    public static native int vtcpConnect(String host, int port);

    /**
     * Returns the bytes of a heartbeat packet built by native code. The caller decides when and
     * how to send it.
     */
    public static native byte[] vtcpCreateHeartPacket();

    public static native String vtcpDecode(byte[] data);

    /**
     * Initialises the native protocol layer with an int type. It has to run before any request
     * that depends on native state.
     */
    public static native int vtcpInit(int type);

    /**
     * The request methods below all take a caller-chosen requestId first. They hand their
     * arguments straight to native code and return its int result.
     */
    public static native int ActiveView(int requestId, String viewId);

    public static native int AddPaintingObject(int requestId, String viewId, String pageId, String object);

    public static native int AddVideoDevwithCount(int requestId, int count);

    public static native int AwardsUserControlwithuserId(int requestId, int userId);

    public static native int AwardsUserSpeekwithuserId(int requestId, int userId);

    public static native int BroadcastUserVideowithuserId(int requestId, int userId, long deviceId);

    public static native int CancelBroadcastUserVideowithuserId(int requestId, int userId, long deviceId);

    public static native int CancelControl(int requestId);

    public static native int CancelNotice(int requestId);

    public static native int CancelReceiveVideowithuserId(int requestId, int userId, long deviceId);

    public static native int CancelSpeek(int requestId);

    public static native int CancelUserControlwithuserId(int requestId, int userId);

    public static native int CancelUserSpeekwithuserId(int requestId, int userId);

    public static native int CloseConnect(int requestId);

    public static native int ControlUserCamerawithuserId(int requestId, int userId, int command);

    public static native int CreateDoc(int requestId, String docId, String parentId, String name, int docType, String url, String extra);

    public static native int CreateView(int requestId, String viewId, int viewType, String info);

    public static native int DeleteDoc(int requestId, String docId);

    public static native int IssuedNoticewithbulletinInfo(int requestId, String bulletinInfo);

    public static native int KickUserwithdiscardUserId(int requestId, int discardUserId, int reason, String message);

    public static native int LockRoomwithlocked(int requestId, int locked);

    public static native int LoginRoomwithtoken(int requestId, String token, int mode);

    public static native int LoginwithuserName(int requestId, String userName, String password, int userType, String deviceInfo, String extra);

    public static native int ModifyPaintingObject(int requestId, String viewId, String pageId, String object);

    public static native int MoveDoc(int requestId, String docId, String parentId);

    public static native int OpenDocument(int requestId, String docId, String info);

    public static native int PrivateTalkwithreceivers(int requestId, String receivers);

    public static native int QueryDocList(int requestId, String parentId, int docType);

    public static native int QueryRoomInfowithtoken(int requestId, String token);

    public static native int QueryVersionwithBlock(int requestId);

    public static native int ReadyRecvData(int requestId);

    public static native int RemovePaintingObject(int requestId, String viewId, String pageId, String object);

    public static native int RemoveView(int requestId, String viewId);

    public static native int RenameDoc(int requestId, String docId, String name);

    public static native int ReportAudioDeviceInfo(int requestId, String deviceInfo);

    public static native int ReportDeviceInfowithdeviceInfo(int requestId, String deviceInfo);

    public static native int RequestControl(int requestId);

    public static native int RequestReceiveVideowithuserId(int requestId, int userId, long deviceId);

    public static native int RequestRemoteConfigMsgwithuserId(int requestId, int userId);

    public static native int RequestSpeek(int requestId);

    /**
     * Receivers are passed as one String, not an array, so its format is set by the native side.
     */
    public static native int SendChatMessagewithsender(int requestId, int sender, String senderName, int type, String receivers, String message);

    /**
     * fileSize is an int, so sizes above 2147483647 bytes cannot be expressed through this call.
     */
    public static native int SendFilewithfileSize(int requestId, int fileSize, String fileName, String url, String receivers);

    public static native int SendTransferMsgwithreceivers(int requestId, String receivers, String message);

    public static native int SendWndChangeInfowithwndInfo(int requestId, String wndInfo);

    public static native int SetAllowSendFilewithallow(int requestId, int allow);

    public static native int SetRemoteConfigMsgwithuserId(int requestId, int userId, String key, String value, String extra);

    public static native int SetRoomModewithmode(int requestId, int mode);

    public static native int SetViewOptions(int requestId, String viewId, String options);

    public static native int UserLogout(int requestId);

    /**
     * Page, position, size and zoom are all passed as longs, unlike the int ids used elsewhere.
     */
    public static native int ZoomPagePosInfo(int requestId, String viewId, long page, long x, long y, long width, long height, long zoom);

    static {
        // This runs on the first use of the class, before any native method can be called. Without
        // it, native calls fail with UnsatisfiedLinkError.
        System.loadLibrary("vtcp");
    }
}
