/*
 * Exposes one entry point for an SDK that stores global settings and listener lists in static
 * Configs fields and offers one method per remote operation, either an HTTP web call or a VTCP
 * call. Every operation method first runs checkConfig. That check requires a web root address
 * starting with "http", set through setWebRootAddress; without one, the callback gets an
 * IllegalStateException and nothing is sent. If the check passes, the method builds an Observable
 * from the HTTP or VTCP service factory and hands it, with the callback, to
 * SubscribeManager.subscribe. Each call returns at once, and results arrive only through the
 * callback.
 */
package com.valteza.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valteza.Configs;
import com.valteza.beans.AudioDeviceInfo;
import com.valteza.beans.BulletinInfo;
import com.valteza.beans.FontConfigBean;
import com.valteza.beans.ResponseEntity;
import com.valteza.beans.RoomInfo;
import com.valteza.beans.UserInfo;
import com.valteza.beans.UserPicInfo;
import com.valteza.beans.VersionInfo;
import com.valteza.beans.VtcpActiveViewResult;
import com.valteza.beans.VtcpAddPaintingObjectResult;
import com.valteza.beans.VtcpAwardsUserControlResult;
import com.valteza.beans.VtcpAwardsUserSpeekResult;
import com.valteza.beans.VtcpBroadcastUserVideoResult;
import com.valteza.beans.VtcpCancelBroadcastUserVideoResult;
import com.valteza.beans.VtcpCancelControlResult;
import com.valteza.beans.VtcpCancelNoticeResult;
import com.valteza.beans.VtcpCancelSpeekResult;
import com.valteza.beans.VtcpCancelUserControlResult;
import com.valteza.beans.VtcpCancelUserSpeekResult;
import com.valteza.beans.VtcpCreateDocResult;
import com.valteza.beans.VtcpCreateViewResult;
import com.valteza.beans.VtcpDeleteDocResult;
import com.valteza.beans.VtcpIssuedNoticeResult;
import com.valteza.beans.VtcpLockRoomResult;
import com.valteza.beans.VtcpLoginMcuResult;
import com.valteza.beans.VtcpLoginResult;
import com.valteza.beans.VtcpLogoutResult;
import com.valteza.beans.VtcpModifyPaintingObjectResult;
import com.valteza.beans.VtcpOpenDocumentResult;
import com.valteza.beans.VtcpQueryDocListResult;
import com.valteza.beans.VtcpRemovePaintingObjectResult;
import com.valteza.beans.VtcpRemoveViewResult;
import com.valteza.beans.VtcpReportAVIfoResult;
import com.valteza.beans.VtcpRequestControlResult;
import com.valteza.beans.VtcpRequestSpeekResult;
import com.valteza.beans.VtcpSendChatMessageResult;
import com.valteza.beans.VtcpSetCurrentScreenLayoutResult;
import com.valteza.beans.VtcpSetRoomModeResult;
import com.valteza.beans.VtcpWindowInfo;
import com.valteza.beans.VtcpZoomPagePosInfoResult;
import com.valteza.beans.params.VtcpConnectMcuParams;
import com.valteza.beans.params.VtcpLoginMcuParams;
import com.valteza.beans.params.VtcpLoginRoomParams;
import com.valteza.beans.params.WebListRoomParams;
import com.valteza.beans.params.WebLoginParams;
import com.valteza.connect.VtcpConnectStateListener;
import com.valteza.http.HttpApiServiceFactory;
import com.valteza.pdf.ghrapic.DrawObject;
import com.valteza.vtcp.VtcpApiServiceFactory;
import com.valteza.vtcp.VtcpNotifyListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Settings and listener lists live in static Configs fields, so they are shared process-wide. The
 * private constructor leaves getInstance as the only way to get an instance.
 */
public class ApiInterface {
    private static ApiInterface apiInterface;
    private boolean haveConfiged = false;

    private ApiInterface() {
    }

    public static ApiInterface getInstance() {
        // The instance is created on the first call, and every later call returns the same object.
        if (apiInterface == null) {
            apiInterface = new ApiInterface();
        }
        return apiInterface;
    }

    /**
     * 先调此方法
     *
     * @param context
     * @param needLog 是否需要打印log
     */
    public void initSDK(Context context, boolean SSL, boolean needLog, String cacheDir) {
        // These four values go into static Configs fields. Calling initSDK again overwrites all of
        // them for every user of the SDK.
        Configs.setGlobleContextRef(context);
        Configs.isDebug = needLog;
        Configs.SSL = SSL;
        Configs.cacheDir = cacheDir;
        haveConfiged = true;
    }


    private boolean checkConfig(SubscriberResult listener) {
        if (Configs.HttpRootAddress == null || !Configs.HttpRootAddress.startsWith("http")) {
            if (listener != null) {
                // The failure is reported through the callback, not thrown. With a null listener
                // the caller gets no signal beyond the false return, which makes the operation
                // return early.
                listener.onClientException(new IllegalStateException("crashed"));
            }
            return false;
        }
        return true;
    }

    /**
     * 要调用所有的http接口之前，需要先调用此接口设置 http根地址
     * 改地址是对外的web接口地址
     *
     * @param httpRootAddress http根地址，必须以http开头
     */
    public void setWebRootAddress(String httpRootAddress) {
        // An invalid value is dropped silently and the previous address is kept. If no valid
        // address was ever set, checkConfig keeps failing.
        if (httpRootAddress == null || !httpRootAddress.startsWith("http")) {
            return;
        }
        Configs.HttpRootAddress = httpRootAddress;
    }

    /**
     * 添加连接状态监听
     *
     * @param listener
     */
    public void addVtcpConnectStateListener(VtcpConnectStateListener listener) {
        // Duplicates are ignored, so a listener added twice is stored once and a single remove
        // call drops it.
        if (listener != null && !Configs.connectStateListeners.contains(listener)) {
            Configs.connectStateListeners.add(listener);
        }
    }

    /**
     * 移除连接状态监听
     *
     * @param listener
     */
    public void removeVtcpConnectStateListener(VtcpConnectStateListener listener) {
        // Removing null, or a listener that was never added, does nothing.
        if (listener != null && Configs.connectStateListeners.contains(listener)) {
            Configs.connectStateListeners.remove(listener);
        }
    }

    /**
     * 添加VTCP通知监听
     *
     * @param listener
     */
    public void addNotifyListener(VtcpNotifyListener listener) {
        if (listener != null) {
            // The lock is the shared list object itself. This makes the contains check and the add
            // one step for any other code that also synchronizes on Configs.notifyListeners.
            synchronized (Configs.notifyListeners) {
                if (!Configs.notifyListeners.contains(listener)) {
                    Configs.notifyListeners.add(listener);
                }
            }
        }
    }

    /**
     * 移除VTCP通知监听
     *
     * @param listener
     */
    public void removeNotifyListener(VtcpNotifyListener listener) {
        if (listener != null) {
            synchronized (Configs.notifyListeners) {
                // This uses the same lock as addNotifyListener, so the membership test and the
                // removal stay together.
                if (Configs.notifyListeners.contains(listener)) {
                    Configs.notifyListeners.remove(listener);
                }
            }
        }
    }


    /**
     * 发起Web登录操作
     *
     * @param params
     * @param callBack
     */
    public void httpWebLogin(@NonNull WebLoginParams params, SubscriberResult<ResponseEntity<UserInfo>> callBack) {
        if (!checkConfig(callBack)) {
            return;
        }
        // Only uname, password, accessType and userOs are taken from the params and passed to
        // login.
        SubscribeManager.subscribe(HttpApiServiceFactory.getFactory().getHttpApiService().login(params.uname, params.password, params.accessType, params.userOs), callBack);
    }


    /**
     * 获取房间列表
     *
     * @param params
     * @param callBack
     */
    public void httpListRooms(@NonNull WebListRoomParams params, SubscriberResult<ResponseEntity<List<RoomInfo>>> callBack) {
        if (!checkConfig(callBack)) {
            return;
        }
        // Only the httpToken field of the params is forwarded to roomQuery.
        SubscribeManager.subscribe(HttpApiServiceFactory.getFactory().getHttpApiService().roomQuery(params.httpToken), callBack);
    }


    /**
     * version
     *
     * @param version
     * @param callBack
     */
    public void httpVersionCheck(@NonNull String version, SubscriberResult<ResponseEntity<VersionInfo>> callBack) {
        if (!checkConfig(callBack)) {
            return;
        }
        // The version string is passed unchanged to checkAppVersion, and success delivers a
        // ResponseEntity whose payload type is VersionInfo.
        SubscribeManager.subscribe(HttpApiServiceFactory.getFactory().getHttpApiService().checkAppVersion(version), callBack);
    }


    /**
     * 获取用户头像信息
     *
     * @param callBack
     */
    public void httpGetUserAvatorUrl(String mToken, SubscriberResult<ResponseEntity<UserPicInfo[]>> callBack) {
        if (!checkConfig(callBack)) {
            return;
        }
        // The token is forwarded as given; this method does not check it for null or emptiness.
        SubscribeManager.subscribe(HttpApiServiceFactory.getFactory().getHttpApiService().queryFaceHeadUrl(mToken), callBack);
    }

    /**
     * 上传用户头像
     *
     * @param imageUrl 本地图片文件路径
     */
    public void httpUploadUserIcon(String mAuthToken, String imageUrl, SubscriberResult<ResponseEntity<Void>> callBack) {
        if (!checkConfig(callBack)) {
            return;
        }
        // The path is not validated here. File only wraps it, and OkHttp reads the file when it
        // writes the request body, not at this line.
        File file = new File(imageUrl);
        // 创建 RequestBody，用于封装请求输出流，
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        // MultipartBody.Part  和后端约定好Key，这里的partName是用picData
        MultipartBody.Part body = MultipartBody.Part.createFormData("picData", file.getName(), requestFile);
        // Plain form fields go in this map rather than in the multipart part, and the auth token
        // is the only one added.
        Map<String, Object> stringRequestBodyMap = new HashMap<>();
        stringRequestBodyMap.put("token", mAuthToken);
        SubscribeManager.subscribe(HttpApiServiceFactory.getFactory().getHttpApiService().uploadFaceHead(stringRequestBodyMap, body), callBack);
    }


    /**
     * Despite having no http prefix in its name, this uses the same HTTP service and the same
     * root-address check as the methods above, forwarding the token and the new name to
     * setNickName.
     */
    public void updateUserNickName(String authToken, String newName, SubscriberResult<ResponseEntity<Void>> callBack) {
        if (!checkConfig(callBack)) {
            return;
        }
        SubscribeManager.subscribe(HttpApiServiceFactory.getFactory().getHttpApiService().setNickName(authToken, newName), callBack);
    }

    /**
     * 修改用户密码
     *
     * @param authToken
     * @param userName
     * @param password
     * @param callBack
     */
    public void httpUpdateUserPwd(String authToken, String userName, String password, String pid, SubscriberResult<ResponseEntity<Void>> callBack) {
        if (!checkConfig(callBack)) {
            return;
        }
        // pid is forwarded as the fourth argument, after authToken, userName and password.
        SubscribeManager.subscribe(HttpApiServiceFactory.getFactory().getHttpApiService().modifPassword(authToken, userName, password, pid), callBack);
    }


    /**
     * 用户反馈
     *
     * @param sToken
     * @param contact
     * @param detail
     * @param callBack
     */
    public void httpFeedback(String sToken, String contact, String detail, SubscriberResult<ResponseEntity<Void>> callBack) {
        if (!checkConfig(callBack)) {
            return;
        }
        // The service receives detail before contact, the reverse of this method's parameter
        // order, plus an empty string as a fourth argument.
        SubscribeManager.subscribe(HttpApiServiceFactory.getFactory().getHttpApiService().feedback(sToken, detail, contact, ""), callBack);
    }


    /**
     * 连接MCU
     */
    public void vtcpConnectToMcu(@NonNull VtcpConnectMcuParams params, SubscriberResult<ResponseEntity<Void>> callBack) {
        if (!checkConfig(callBack)) {
            return;
        }
        // Forwards ip, port and trustManger from the params to connectToMCU. The payload type is
        // Void, so success means only that the entity's errcode was 0.
        SubscribeManager.subscribe(VtcpApiServiceFactory.getFactory().getVtcpService().connectToMCU(params.ip, params.port, params.trustManger), callBack);

    }

    /**
     * Sends name, password, accessType, osName and sofVer from the params to loginMCU, and success
     * delivers a VtcpLoginMcuResult.
     */
    public void Login(@NonNull VtcpLoginMcuParams params, SubscriberResult<ResponseEntity<VtcpLoginMcuResult>> callBack) {
        if (!checkConfig(callBack)) {
            return;
        }
        SubscribeManager.subscribe(VtcpApiServiceFactory.getFactory().getVtcpService().loginMCU(params.name, params.password,
                params.accessType, params.osName, params.sofVer), callBack);

    }

    /**
     * Only roomid and token are taken from the params and passed to loginRoom.
     */
    public void LoginRoom(@NonNull VtcpLoginRoomParams params, SubscriberResult<ResponseEntity<VtcpLoginResult>> callBack) {
        if (!checkConfig(callBack)) {
            return;
        }
        SubscribeManager.subscribe(VtcpApiServiceFactory.getFactory().getVtcpService().loginRoom(params.roomid, params.token), callBack);

    }

    /**
     * Reports the video device by its index. The result type is shared with ReportAudioDeviceInfo
     * below.
     */
    public void AddVideoDev(int devindex, SubscriberResult<ResponseEntity<VtcpReportAVIfoResult>> callBack) {
        if (!checkConfig(callBack)) {
            return;
        }
        SubscribeManager.subscribe(VtcpApiServiceFactory.getFactory().getVtcpService().reportVideoDevice(devindex), callBack);
    }


    /**
     * The whole AudioDeviceInfo object goes to reportAudioDevice rather than individual fields.
     */
    public void ReportAudioDeviceInfo(@NonNull AudioDeviceInfo params, SubscriberResult<ResponseEntity<VtcpReportAVIfoResult>> callBack) {
        if (!checkConfig(callBack)) {
            return;
        }
        SubscribeManager.subscribe(VtcpApiServiceFactory.getFactory().getVtcpService().reportAudioDevice(params), callBack);
    }

    public void UserLogout(SubscriberResult<ResponseEntity<VtcpLogoutResult>> callBack) {
        if (!checkConfig(callBack)) {
            return;
        }
        // The value passed to logOutRoom is always 0, and callers cannot choose another value
        // through this method.
        SubscribeManager.subscribe(VtcpApiServiceFactory.getFactory().getVtcpService().logOutRoom(0), callBack);
    }

    /**
     * RequestSpeek and CancelSpeek take no user id, while AwardsUserSpeek and CancelUserSpeek
     * below pass a userID through unchanged. All four follow the same check-then-subscribe
     * pattern.
     */
    public void RequestSpeek(SubscriberResult<ResponseEntity<VtcpRequestSpeekResult>> callBack) {
        if (!checkConfig(callBack)) {
            return;
        }
        SubscribeManager.subscribe(VtcpApiServiceFactory.getFactory().getVtcpService().RequestSpeek(), callBack);
    }

    public void CancelSpeek(SubscriberResult<ResponseEntity<VtcpCancelSpeekResult>> callBack) {
        if (!checkConfig(callBack)) {
            return;
        }
        SubscribeManager.subscribe(VtcpApiServiceFactory.getFactory().getVtcpService().CancelSpeek(), callBack);
    }

    public void AwardsUserSpeek(int userID, SubscriberResult<ResponseEntity<VtcpAwardsUserSpeekResult>> callBack) {
        if (!checkConfig(callBack)) {
            return;
        }
        SubscribeManager.subscribe(VtcpApiServiceFactory.getFactory().getVtcpService().AwardsUserSpeek(userID), callBack);
    }

    public void CancelUserSpeek(int userID, SubscriberResult<ResponseEntity<VtcpCancelUserSpeekResult>> callBack) {
        if (!checkConfig(callBack)) {
            return;
        }
        SubscribeManager.subscribe(VtcpApiServiceFactory.getFactory().getVtcpService().CancelUserSpeek(userID), callBack);
    }


    /**
     * 请求控制
     *
     * @param callBack
     */
    public void RequestControl(SubscriberResult<ResponseEntity<VtcpRequestControlResult>> callBack) {
        if (!checkConfig(callBack)) {
            return;
        }
        SubscribeManager.subscribe(VtcpApiServiceFactory.getFactory().getVtcpService().RequestControl(), callBack);
    }


    /**
     * 取消控制
     *
     * @param callBack
     */
    public void CancelControl(SubscriberResult<ResponseEntity<VtcpCancelControlResult>> callBack) {
        if (!checkConfig(callBack)) {
            return;
        }
        SubscribeManager.subscribe(VtcpApiServiceFactory.getFactory().getVtcpService().CancelControl(), callBack);
    }

    /**
     * These have the same shape as the speech methods: RequestControl and CancelControl carry no
     * id, and these two pass userID through unchanged.
     */
    public void AwardsUserControl(int userID, SubscriberResult<ResponseEntity<VtcpAwardsUserControlResult>> callBack) {
        if (!checkConfig(callBack)) {
            return;
        }
        SubscribeManager.subscribe(VtcpApiServiceFactory.getFactory().getVtcpService().AwardsUserControl(userID), callBack);
    }

    public void CancelUserControl(int userID, SubscriberResult<ResponseEntity<VtcpCancelUserControlResult>> callBack) {
        if (!checkConfig(callBack)) {
            return;
        }
        SubscribeManager.subscribe(VtcpApiServiceFactory.getFactory().getVtcpService().CancelUserControl(userID), callBack);
    }

    /**
     * Both userID and videoDeviceId are forwarded. CancelBroadcastUserVideo below takes the same
     * pair of arguments.
     */
    public void BroadcastUserVideo(int userID, int videoDeviceId, SubscriberResult<ResponseEntity<VtcpBroadcastUserVideoResult>> callBack) {
        if (!checkConfig(callBack)) {
            return;
        }
        SubscribeManager.subscribe(VtcpApiServiceFactory.getFactory().getVtcpService().BroadcastUserVideo(userID, videoDeviceId), callBack);
    }

    public void CancelBroadcastUserVideo(int userID, int videoDeviceId, SubscriberResult<ResponseEntity<VtcpCancelBroadcastUserVideoResult>> callBack) {
        if (!checkConfig(callBack)) {
            return;
        }
        SubscribeManager.subscribe(VtcpApiServiceFactory.getFactory().getVtcpService().CancelBroadcastUserVideo(userID, videoDeviceId), callBack);
    }

    /**
     * lock is an int passed through unchanged, and no range check happens in this class.
     */
    public void LockRoom(int lock, SubscriberResult<ResponseEntity<VtcpLockRoomResult>> callBack) {
        if (!checkConfig(callBack)) {
            return;
        }
        SubscribeManager.subscribe(VtcpApiServiceFactory.getFactory().getVtcpService().LockRoom(lock), callBack);
    }

    /**
     * roomModel is forwarded unchanged, with no validation in this class.
     */
    public void SetRoomMode(int roomModel, SubscriberResult<ResponseEntity<VtcpSetRoomModeResult>> callBack) {
        if (!checkConfig(callBack)) {
            return;
        }
        SubscribeManager.subscribe(VtcpApiServiceFactory.getFactory().getVtcpService().SetRoomMode(roomModel), callBack);
    }

    public void SendChatMessage(int chatMode, @NonNull int[] toUserIds, int attr, @NonNull String message,
                                @NonNull FontConfigBean font, SubscriberResult<ResponseEntity<VtcpSendChatMessageResult>> callBack) {
        if (!checkConfig(callBack)) {
            return;
        }
        SubscribeManager.subscribe(VtcpApiServiceFactory.getFactory().getVtcpService().SendChatMessage(chatMode, toUserIds, attr, message, font), callBack);
    }

    /**
     * The whole BulletinInfo is forwarded, while CancelNotice below takes no argument besides the
     * callback.
     */
    public void IssuedNotice(@NonNull BulletinInfo bulletinInfo, SubscriberResult<ResponseEntity<VtcpIssuedNoticeResult>> callBack) {
        if (!checkConfig(callBack)) {
            return;
        }
        SubscribeManager.subscribe(VtcpApiServiceFactory.getFactory().getVtcpService().IssuedNotice(bulletinInfo), callBack);
    }

    public void CancelNotice(SubscriberResult<ResponseEntity<VtcpCancelNoticeResult>> callBack) {
        if (!checkConfig(callBack)) {
            return;
        }
        SubscribeManager.subscribe(VtcpApiServiceFactory.getFactory().getVtcpService().CancelNotice(), callBack);
    }

    /**
     * The argument is a VtcpWindowInfo, but the result type delivered on success is
     * VtcpSetCurrentScreenLayoutResult.
     */
    public void SendWndChangeInfowithwndInfo(VtcpWindowInfo windowInfo, SubscriberResult<ResponseEntity<VtcpSetCurrentScreenLayoutResult>> callBack) {
        if (!checkConfig(callBack)) {
            return;
        }
        SubscribeManager.subscribe(VtcpApiServiceFactory.getFactory().getVtcpService().SendWndChangeInfowithwndInfo(windowInfo), callBack);
    }


    /**
     * docPath and the int hostid are forwarded. QueryAllDocListInCurrentLevel below takes hostid
     * as a String and delivers the same result type.
     */
    public void QueryDocList(@NonNull String docPath, int hostid, SubscriberResult<ResponseEntity<VtcpQueryDocListResult>> callBack) {
        if (!checkConfig(callBack)) {
            return;
        }
        SubscribeManager.subscribe(VtcpApiServiceFactory.getFactory().getVtcpService().QueryDocList(docPath, hostid), callBack);
    }

    public void QueryAllDocListInCurrentLevel(String hostid, SubscriberResult<ResponseEntity<VtcpQueryDocListResult>> callBack) {
        if (!checkConfig(callBack)) {
            return;
        }
        SubscribeManager.subscribe(VtcpApiServiceFactory.getFactory().getVtcpService().QueryAllDocListInCurrentLevel(hostid), callBack);
    }

    public void CreateDoc(@NonNull String docName, @NonNull String key, @NonNull String pid, int createType,
                          @NonNull String docParentPath, String taskId, SubscriberResult<ResponseEntity<VtcpCreateDocResult>> callBack) {
        if (!checkConfig(callBack)) {
            return;
        }
        SubscribeManager.subscribe(VtcpApiServiceFactory.getFactory().getVtcpService().CreateDoc(docName, key, pid, createType, docParentPath, taskId), callBack);
    }


    /**
     * The whole array of paths goes to DeleteDoc in a single service call.
     */
    public void DeleteDoc(String[] docPath, SubscriberResult<ResponseEntity<VtcpDeleteDocResult>> callBack) {
        if (!checkConfig(callBack)) {
            return;
        }
        SubscribeManager.subscribe(VtcpApiServiceFactory.getFactory().getVtcpService().DeleteDoc(docPath), callBack);
    }

    public void openFtpFile(@NonNull String ftpHost, @NonNull String ftpPort, @Nullable String filepath, SubscriberResult<ResponseEntity<Void>> callBack) {
        if (!checkConfig(callBack)) {
            return;
        }
        SubscribeManager.subscribe(VtcpApiServiceFactory.getFactory().getVtcpService().openFtpFile(ftpHost, ftpPort, filepath), callBack);
    }

    /**
     * docId, docType and sTaskid are passed to CreateView in this order.
     */
    public void CreateView(@NonNull String docId, int docType, @NonNull String sTaskid, SubscriberResult<ResponseEntity<VtcpCreateViewResult>> callBack) {
        if (!checkConfig(callBack)) {
            return;
        }
        SubscribeManager.subscribe(VtcpApiServiceFactory.getFactory().getVtcpService().CreateView(docId, docType, sTaskid), callBack);
    }

    public void ActiveView(@NonNull String viewId, SubscriberResult<ResponseEntity<VtcpActiveViewResult>> callBack) {
        if (!checkConfig(callBack)) {
            return;
        }
        SubscribeManager.subscribe(VtcpApiServiceFactory.getFactory().getVtcpService().ActiveView(viewId), callBack);
    }

    /**
     * The whole array of view ids is passed to RemoveView in one call.
     */
    public void RemoveView(@NonNull String[] viewid, SubscriberResult<ResponseEntity<VtcpRemoveViewResult>> callBack) {
        if (!checkConfig(callBack)) {
            return;
        }
        SubscribeManager.subscribe(VtcpApiServiceFactory.getFactory().getVtcpService().RemoveView(viewid), callBack);
    }

    /**
     * The view id comes before the document id, in the same order as the service's OpenDocument
     * call.
     */
    public void OpenDocument(@NonNull String viewid, @NonNull String docid, SubscriberResult<ResponseEntity<VtcpOpenDocumentResult>> callBack) {
        if (!checkConfig(callBack)) {
            return;
        }
        SubscribeManager.subscribe(VtcpApiServiceFactory.getFactory().getVtcpService().OpenDocument(viewid, docid), callBack);
    }

    /**
     * All six long values, from pageIndex to fliphorflopver, are forwarded unchanged in this
     * order, with no bounds checks in this class.
     */
    public void ZoomPagePosInfo(String docid, long pageIndex, long xScroll, long yScroll, long rotate, long zoomRatio, long fliphorflopver
            , SubscriberResult<ResponseEntity<VtcpZoomPagePosInfoResult>> callBack) {
        if (!checkConfig(callBack)) {
            return;
        }
        SubscribeManager.subscribe(VtcpApiServiceFactory.getFactory().getVtcpService().ZoomPagePosInfo(docid, pageIndex, xScroll, yScroll, rotate, zoomRatio, fliphorflopver), callBack);
    }

    /**
     * This overloads the array version below: Java picks this one for a single DrawObject and the
     * other for a DrawObject[].
     */
    public void AddPaintingObject(String viewid, String docid, DrawObject poPaintingObject
            , SubscriberResult<ResponseEntity<VtcpAddPaintingObjectResult>> callBack) {
        if (!checkConfig(callBack)) {
            return;
        }
        SubscribeManager.subscribe(VtcpApiServiceFactory.getFactory().getVtcpService().AddPaintingObject(viewid, docid, poPaintingObject), callBack);
    }

    public void AddPaintingObject(String viewid, String docid, DrawObject[] paintingobject
            , SubscriberResult<ResponseEntity<VtcpAddPaintingObjectResult>> callBack) {
        if (!checkConfig(callBack)) {
            return;
        }
        SubscribeManager.subscribe(VtcpApiServiceFactory.getFactory().getVtcpService().AddPaintingObject(viewid, docid, paintingobject), callBack);
    }

    /**
     * The change is given as a String named paintingObjectxml rather than a DrawObject, unlike the
     * add and remove methods.
     */
    public void ModifyPaintingObject(String viewid, String docid, String paintingObjectxml
            , SubscriberResult<ResponseEntity<VtcpModifyPaintingObjectResult>> callBack) {
        if (!checkConfig(callBack)) {
            return;
        }
        SubscribeManager.subscribe(VtcpApiServiceFactory.getFactory().getVtcpService().ModifyPaintingObject(viewid, docid, paintingObjectxml), callBack);
    }

    /**
     * Removal takes a List of DrawObject, while the add methods take a single object or an array.
     */
    public void RemovePaintingObject(String viewid, String docid, List<DrawObject> list
            , SubscriberResult<ResponseEntity<VtcpRemovePaintingObjectResult>> callBack) {
        if (!checkConfig(callBack)) {
            return;
        }
        SubscribeManager.subscribe(VtcpApiServiceFactory.getFactory().getVtcpService().RemovePaintingObject(viewid, docid, list), callBack);
    }


    /**
     * 一步式登录接口
     *
     * @param nRoomId          房间号
     * @param mMcuIp           服务器IP
     * @param mMcuPort         服务器port
     * @param loginLoginName   登录名
     * @param loginLoginPwd    登录密码
     * @param nLoginLoginType  登录类型  0匿名登录，1为注册用户登录
     * @param strLoginObjCode  登录医生id
     * @param strLoginPersonId 登录id 为医生的id
     * @param callBack
     */
    public void loginMCUWithOneStep(int nRoomId,
                                    String mMcuIp,
                                    int mMcuPort,
                                    String loginLoginName,
                                    String loginLoginPwd,
                                    int nLoginLoginType,
                                    String strLoginObjCode,
                                    String strLoginPersonId,
                                    SubscriberResult<ResponseEntity<VtcpLoginResult>> callBack) {

        if (!checkConfig(callBack)) {
            return;
        }
        // This is the only call in this class that hands the service a Context. It reads it back
        // through Configs.getContext() instead of taking one as a parameter, and initSDK is where
        // this class gives Configs a context.
        SubscribeManager.subscribe(VtcpApiServiceFactory.getFactory().getVtcpService().loginMCUWithOneStep(Configs.getContext(),
                nRoomId, mMcuIp, mMcuPort, loginLoginName, loginLoginPwd, nLoginLoginType, strLoginObjCode, strLoginPersonId), callBack);

    }
}
